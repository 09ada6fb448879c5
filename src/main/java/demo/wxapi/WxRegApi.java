/*
 * Wraps the WeChat open SDK for login and link sharing. getInstance keeps one shared instance and
 * records the context from its first call only. regToWx must run before wxLogin or wxShare,
 * because it creates the api both send requests through. wxShare builds a webpage message whose
 * thumbnail goes through comBitmapOption. That method shrinks the app icon by decoding it at
 * growing sample sizes until its PNG bytes fit the limit.
 */
package demo.wxapi;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.wyddz.sy.R;

import demo.game.SDKConfig;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class WxRegApi {
    public static Context contexts;
    public static Activity mainActivity;
    private static WxRegApi wxRegApi;
    private IWXAPI api;
    public static CallBack loginCallBack;

    /**
     * Later calls ignore their argument; the first context must be an Activity, or the cast throws
     * ClassCastException.
     */
    public static WxRegApi getInstance(Context context) {
        if (wxRegApi == null) {
            wxRegApi = new WxRegApi();
            contexts = context;
            mainActivity = (Activity) context;
        }
        return wxRegApi;
    }

    public void regToWx() {
        //通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(contexts, SDKConfig.WX_APP_ID, true);

        //将应用的appId注册到微信
        api.registerApp(SDKConfig.WX_APP_ID);
    }

    public interface CallBack {
        void func(String content);
    }

    /**
     * The callback gets "" at once only when WeChat is not installed. Otherwise it is kept in the
     * static loginCallBack, which this class never calls. Any exception, for example from api
     * still being null before regToWx, is caught without calling the callback.
     */
    public void wxLogin(CallBack callBack) {
        try {
            if (!api.isWXAppInstalled()) {
                Toast.makeText(contexts, "请先安装微信!", Toast.LENGTH_LONG).show();
                callBack.func("");
                return;
            }
            loginCallBack = callBack;
            //发送授权请求
            final SendAuth.Req req = new SendAuth.Req();
            // 授权作用域
            req.scope = "snsapi_userinfo";
            // 应用的状态值，授权请求后原样带回
            req.state = "diandi_wx_login";
            api.sendReq(req);
        } catch (Exception e) {
        }
    }


    //链接分享
    public void wxShare(String url) {
        WXWebpageObject webpage = new WXWebpageObject();
        // The passed value becomes the code query parameter, and the channel from SDKConfig fills
        // both channel parameters.
        webpage.webpageUrl = "http://res.example/shareWeb/download.html?code="+url+"&channel="+SDKConfig.channel()+"&from=wx&channelCode="+SDKConfig.channel();

        WXMediaMessage msg = new WXMediaMessage(webpage);

        msg.title = "送你388元红包!";
        msg.description = "昨日人均分红361.24元，永久每天领取哦，不信来试试!";

        // The thumbnail starts as the app icon and is shrunk, because the message carries it as
        // raw PNG bytes.
        Bitmap thumb = BitmapFactory.decodeResource(mainActivity.getResources(), R.drawable.icon);

        msg.thumbData = comBitmapOption(thumb);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // WXSceneSession sends the link to a chat.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    private String buildTransaction(final String type) {
        // Gives each request its own id: the type followed by the current time in milliseconds,
        // for example "webpage" plus the time, or the bare time when type is null.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


    /**
     * 压缩图片，直到 PNG 数据不超过 32768 字节
     *
     * @param source
     * @return
     */
    public static byte[] comBitmapOption(Bitmap source) {
        //原先源数据
        ByteArrayOutputStream oldBaos = new ByteArrayOutputStream();
        // The full-size PNG bytes are captured before bmpToByteArray recycles source, so the loop
        // can still decode from them.
        source.compress(Bitmap.CompressFormat.PNG, 100, oldBaos);

        ByteArrayInputStream bais = null;
        Bitmap bitmap = null;
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        int ratio = 1;
        // Passing true recycles source, so the caller's bitmap cannot be drawn after this method
        // returns.
        byte[] newBytes = bmpToByteArray(source, true);
        // Each pass raises inSampleSize by one and decodes a smaller copy from the saved bytes.
        // For example, at ratio 2 a 512x512 icon decodes at about 256x256, a quarter of the
        // pixels, before being measured again.
        while (newBytes.length > 32768) {
            ++ratio;
            bais = new ByteArrayInputStream(oldBaos.toByteArray());
            newOpts.inSampleSize = ratio;
            bitmap = BitmapFactory.decodeStream(bais, null, newOpts);

            bitmap.compress(Bitmap.CompressFormat.PNG, 100, oldBaos);
            newBytes = bmpToByteArray(bitmap, true);
        }

        try {
            oldBaos.close();
            if (bais != null) {
                bais.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return newBytes;
    }

    /**
     * bitmap转为byte数组
     *
     * @param image
     * @param needRecycle
     * @return
     */
    public static byte[] bmpToByteArray(Bitmap image, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality of 100 is ignored, and the byte count depends only on
        // the bitmap's size and content.
        image.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            // Recycling happens after compress, so the returned bytes are already complete.
            image.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
}
