package demo.AppSySDK;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import demo.Utils.CommonUtils;
import demo.Utils.DateUtils;
import demo.Utils.LogUtil;
import demo.game.SDKConfig;
import demo.topon.SyAdManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;
import org.springframework.util.DigestUtils;

/**
 * 数据 SDK：设备信息、登录与广告数据分发到 DataUpload（统计）和 CustomActionUpload（转化）
 */
public class AppsSySDK {
    public static final String TAG = "AppsSySDK";
    public static final String ServerUrl = "https://monitor.example/launch/api/advert/";

    private static AppsSySDK instance;

    public Activity mActivity;
    public String game = SDKConfig.game;
    public int os = SDKConfig.os;
    public String oaid = "";
    public String androidId = "";
    public String imei = "";
    public String gaid = "";
    public String signKey = "DATA_SDK_SIGN_KEY";
    public String openid = "";
    public boolean istransformUpload = true;      //是否上传渠道包识别
    public boolean iscustomActionUpload = true;   //是否启动通用版关键行为上传

    private AppsSySDK() {
    }

    public static AppsSySDK getInstance() {
        if (instance == null) {
            instance = new AppsSySDK();
        }
        return instance;
    }

    public interface CallBack {
        void func(String data);
    }

    /**
     * 初始化：读取设备标识
     */
    public void init(Activity activity) {
        mActivity = activity;
        String id = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        androidId = id == null ? "" : id;
        if (activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            try {
                TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
                String deviceId = tm.getDeviceId();
                imei = deviceId == null ? "" : deviceId;
            } catch (Exception e) {
                LogUtil.d(TAG, "imei Exception: " + e);
            }
        }
        LogUtil.d(TAG, "init androidId:" + androidId + " imei:" + imei);
    }

    public Map getHttpData(String result) {
        return CommonUtils.getHttpData(result);
    }

    public void getConversionChannel(CallBack callBack) {
        DataUpload.getInstance().getConversionChannel(callBack);
    }

    /**
     * 用户登录后：上报用户信息，首次登录上传渠道包识别，次日登录再上传一次，并请求关键行为配置
     */
    public void uploadOpenId(String openid) {
        if (openid == null || openid.equals("")) {
            return;
        }
        this.openid = openid;
        DataUpload.getInstance().UserInfo();
        long now = System.currentTimeMillis();
        long firstLogin = (long) DataStorageUtils.get(mActivity, "first_login_time", 0L);
        if (firstLogin == 0) {
            DataStorageUtils.put(mActivity, "first_login_time", now);
            CustomActionUpload.getInstance().loginUpload();
            return;
        }
        CustomActionUpload.getInstance().checkActionConfig();
        try {
            int day = DateUtils.differentDays(DateUtils.timeStampDate(firstLogin), DateUtils.timeStampDate(now));
            if (day == 1 && (int) DataStorageUtils.get(mActivity, "next_day_upload", 0) == 0) {
                DataStorageUtils.put(mActivity, "next_day_upload", 1);
                CustomActionUpload.getInstance().loginNextDayUpload();
            }
        } catch (Exception e) {
            LogUtil.d(TAG, "uploadOpenId Exception: " + e);
        }
    }

    /**
     * 广告展示：统计 ecpm，检测关键行为
     */
    public void uploadAdStartData(int type, double ecpm) {
        DataUpload.getInstance().addEcpmData(type, ecpm);
        DataUpload.getInstance().UserAdEcpm("START");
        CustomActionUpload action = CustomActionUpload.getInstance();
        action.addAp(ecpm);
        if (type == SyAdManager.REWARD_VIDEO || type == SyAdManager.INTERSTITIAL) {
            action.addIpuAndSetEcpm(ecpm);
            action.addIpuAndEcpm(ecpm);
            action.addIpuAndAverageEcpm(ecpm);
            action.addVideoNumAndEcpm(ecpm);
        }
        if (type == SyAdManager.REWARD_VIDEO) {
            action.uploadActivateVideoCount(ecpm);
        }
    }

    /**
     * 广告播放完成：激励视频上报播放
     */
    public void uploadAdEndData(int type, double ecpm) {
        if (type == SyAdManager.REWARD_VIDEO) {
            DataUpload.getInstance().UserPlayVideo(ecpm);
        }
    }

    /**
     * 上传通用版激活转化
     */
    public void uploadActivateTransformation(final int type) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient();
                MediaType JSON = MediaType.parse("application/json; charset=utf-8");
                String traceId = UUID.randomUUID().toString();
                String sign = String.format("os=%d&game=%s&type=%d&androidid=%s&traceid=%s&key=%s",
                        os, game, type, androidId, traceId, signKey);
                Map<String, Object> data = new HashMap<String, Object>();
                data.put("game", game);
                data.put("os", os);
                data.put("type", type);
                data.put("imei", imei);
                data.put("oaid", oaid);
                data.put("androidid", androidId);
                data.put("openid", openid);
                data.put("traceid", traceId);
                data.put("sign", DigestUtils.md5DigestAsHex(sign.getBytes()));
                try {
                    RequestBody body = RequestBody.create(JSON, new JSONObject(data).toString());
                    Request request = new Request.Builder().url(ServerUrl + "transform/activate").post(body).build();
                    Response response = client.newCall(request).execute();
                    if (response.body() != null) {
                        LogUtil.d(TAG, "uploadActivateTransformation result: " + response.body().string());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
