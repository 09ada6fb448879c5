package com.drabevia.sdk.mduisdk.download;

import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信网页分享（微转任务），发出后上报
 */
public class WeChatShare {

    /**
     * @param scene "timeline" 朋友圈，其他为会话
     * @return 微信是否接受了请求
     */
    public static boolean shareWebPage(Context context, String appId, String image, String scene, String title,
                                       String url, String desc) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId, false);
        api.registerApp(appId);
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = desc;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = "timeline".equals(scene) ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        boolean result = api.sendReq(req);
        AdLogger.info("WeChatShare", "shareWebPage image:" + image + " result:" + result);
        if (result) {
            HttpUtils2.postShareUrl(context, scene, title, url);
        }
        return result;
    }
}
