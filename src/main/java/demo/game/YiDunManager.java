package demo.game;

import demo.AppSySDK.AppsSySDK;
import demo.MainActivity;
import demo.Utils.CommonUtils;
import demo.Utils.LogUtil;
import demo.Utils.SPUtils;
import demo.okhttp.HttpUtils;
import demo.okhttp.callback.JsonCallback;

import java.util.Map;

import okhttp3.Call;

/**
 * 易盾风控上报，服务器返回的用户状态存为 yidun_user_status
 */
public class YiDunManager {
    private static final String TAG = "YiDunManager::";
    private static YiDunManager instance;

    private YiDunManager() {
    }

    public static YiDunManager getInstance() {
        if (instance == null) {
            instance = new YiDunManager();
        }
        return instance;
    }

    /**
     * 微信登录上报
     */
    public void uploadWxLogin(String type, String unionid) {
        upload("login", type, unionid);
    }

    /**
     * 游戏活动上报
     */
    public void uploadOther(String activityid, String unionid) {
        upload("activity", activityid, unionid);
    }

    private void upload(String scene, String value, String unionid) {
        HttpUtils.post().url(HttpData.httpUrl + "yidun")
                .params("game", SDKConfig.game)
                .params("os", SDKConfig.os)
                .params("androidid", AppsSySDK.getInstance().androidId)
                .params("user_id", unionid)
                .params("scene", scene)
                .params("value", value)
                .sercurity(true)
                .build()
                .execute(new JsonCallback() {
                    @Override
                    public void onResponse(String response) {
                        Map data = CommonUtils.getHttpData(CommonUtils.getNetDecryptData(response));
                        if (data.get("status") != null) {
                            int status = Integer.parseInt(data.get("status").toString());
                            SPUtils.put(MainActivity.m_mainActivity, "yidun_user_status", status);
                            LogUtil.d(TAG, scene + " user status: " + status);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        LogUtil.d(TAG, scene + " onError: " + e);
                    }
                });
    }
}
