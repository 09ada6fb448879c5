package com.drabevia.sdk.mduisdk;

import android.content.Context;

import com.drabevia.sdk.mduisdk.download.CipherUtil;
import com.drabevia.sdk.mduisdk.download.DeviceInfo;
import com.drabevia.sdk.mduisdk.download.HttpUtils2;
import com.drabevia.sdk.mduisdk.download.LogUtil2;
import com.drabevia.sdk.mduisdk.download.PrefHelper;
import com.drabevia.sdk.mduisdk.url.UrlConstant;

import java.net.URLEncoder;

/**
 * 上报任务的一个步骤（如下载成功）
 */
public class SubmitTask implements Runnable {
    private final Context context;
    private final String adId;
    private final int code;
    private final String from;
    private final String packageName;

    public SubmitTask(Context context, String adId, int code, String from, String packageName) {
        this.context = context;
        this.adId = adId;
        this.code = code;
        this.from = from;
        this.packageName = packageName;
    }

    @Override
    public void run() {
        PrefHelper pref = PrefHelper.getInstance(context);
        String params = "adid=" + adId + "&code=" + code + "&from=" + from + "&package=" + packageName
                + "&cid=" + pref.getString(ApiConstant.KEY_CID) + "&cuid=" + pref.getString(ApiConstant.KEY_CUID)
                + "&imei=" + DeviceInfo.getImei(context);
        String body = "sign=" + URLEncoder.encode(CipherUtil.encrypt(params)) + "&token=" + pref.getString(ApiConstant.KEY_TOKEN);
        HttpUtils2.httpPost(UrlConstant.getAddRecordUrl(), body, new CommonCallBack() {
            @Override
            public void onSuccess(String msg) {
                LogUtil2.info("SubmitTask", "code " + code + " onSuccess:" + msg);
            }

            @Override
            public void onFailure(String msg) {
                LogUtil2.info("SubmitTask", "code " + code + " onFailure:" + msg);
            }
        });
    }
}
