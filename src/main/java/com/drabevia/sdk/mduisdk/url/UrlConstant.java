/*
 * Builds the URLs that the SDK opens in web pages or calls over HTTP. Each method picks a test or
 * production endpoint from AdManager.isTestEnv, or uses a URL stored in PrefHelper, and appends
 * query values read at call time: cid, cuid and token from preferences, identifiers from
 * DeviceInfo, and AdManager.sdkVersion. buildBaseParams produces the shared cid/cuid/device/time
 * string. getCommonParams encrypts that string into a sign value, and getWeChatUrl hashes it with
 * a stored secret. getAppListUrl and getAppIsMyUrl instead encrypt their own parameter strings,
 * which carry a JSON device profile. reportYyzShow is the only method that sends a request rather
 * than returning a URL.
 */
package com.drabevia.sdk.mduisdk.url;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.drabevia.sdk.mduisdk.AdManager;
import com.drabevia.sdk.mduisdk.ApiConstant;
import com.drabevia.sdk.mduisdk.AppConfig;
import com.drabevia.sdk.mduisdk.CommonCallBack;
import com.drabevia.sdk.mduisdk.common.AdData;
import com.drabevia.sdk.mduisdk.download.AdLogger;
import com.drabevia.sdk.mduisdk.download.CipherUtil;
import com.drabevia.sdk.mduisdk.download.DeviceInfo;
import com.drabevia.sdk.mduisdk.download.HttpUtils2;
import com.drabevia.sdk.mduisdk.download.PrefHelper;
import com.drabevia.sdk.mduisdk.download.SignUtil;
import com.drabevia.sdk.mduisdk.download.ToastUtil;
import com.drabevia.sdk.mduisdk.model.ScreenShotBean;

import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UrlConstant {

    /**
     * Static flag shared through the class; it starts as false until some caller assigns it.
     */
    public static boolean initialized;

    /**
     * Returns the mini-page URL with a signed copy of the base parameters. The signature is a
     * SignUtil hash over those parameters with the stored sign secret appended. The secret is used
     * only in the hash and is never placed in the URL.
     */
    public static String getWeChatUrl(Activity activity) {
        String url = PrefHelper.getInstance(activity).getString(ApiConstant.KEY_WECHAT_URL);
        // With no stored URL, a built-in address for the current environment is used. Its host
        // parameter ends with "&" so more parameters can follow.
        if (TextUtils.isEmpty(url)) {
            if (AdManager.isTestEnv) {
                url = "http://test.minih5.sdkvendor.example/#/?api_host=http://testad.sdkvendor.example/api/&";
            } else {
                url = "http://minih5.sdkvendor.example/#/?api_host=http://ad.sdkvendor.example/api/&";
            }
        }

        String cid = PrefHelper.getInstance(activity).getString(ApiConstant.KEY_CID);
        String cuid = PrefHelper.getInstance(activity).getString(ApiConstant.KEY_CUID);
        String signKey = PrefHelper.getInstance(activity).getString(ApiConstant.KEY_SIGN_SECRET);
        // The base string is built once and reused for both the hash and the query.
        // buildBaseParams embeds the current time in milliseconds, so a second call would produce
        // a string that no longer matches the sign.
        StringBuilder sb = new StringBuilder(buildBaseParams(activity, cid, cuid));
        // For example, with base "cid=7&cuid=42&...&time=<millis>&vimie=..." and secret S, the
        // hash input is that base followed directly by S, with no separator.
        String sign = SignUtil.sign(sb.toString() + signKey);
        String sdkVersion = AdManager.sdkVersion;
        String oaid = DeviceInfo.getOaid(activity);

        // Adds a separator so the base parameters start a new field after whatever query text the
        // stored or default URL already ends with.
        url = url + "&";
        StringBuilder urlBuilder = new StringBuilder(url);
        urlBuilder.append(sb.toString());
        urlBuilder.append("&sign=" + sign);
        urlBuilder.append("&sdkversion=" + sdkVersion);
        urlBuilder.append("&oaid=" + oaid);
        // The log gets the encrypted form of the finished URL, so the plain token-free query is
        // not written out as text.
        AdLogger.log("UrlConstant", "WeChat:" + CipherUtil.encrypt(urlBuilder.toString()));
        return urlBuilder.toString();
    }

    /**
     * Stored CPA page URL followed by the common signed parameters. There is no empty check here,
     * so the result is whatever getString returns with the parameters appended.
     */
    public static String getCpaUrl(Activity activity) {
        String url = PrefHelper.getInstance(activity).getString(ApiConstant.KEY_CPA_URL) + getCommonParams(activity);
        AdLogger.log("UrlConstant", "Cpa:" + CipherUtil.encrypt(url));
        return url;
    }

    /**
     * Shows a toast when the novel URL is not configured, but still continues and returns the
     * stored value with the common parameters appended.
     */
    public static String getNovelUrl(Activity activity) {
        String url = PrefHelper.getInstance(activity).getString(ApiConstant.KEY_NOVEL_URL);
        if (TextUtils.isEmpty(url)) {
            ToastUtil.show(activity, "小说任务未配置");
        }
        url = url + getCommonParams(activity);
        AdLogger.log("UrlConstant", "Novel:" + CipherUtil.encrypt(url));
        return url;
    }

    /**
     * Same flow as getNovelUrl, but it takes any Context and reads the news URL key.
     */
    public static String getNewsUrl(Context context) {
        String url = PrefHelper.getInstance(context).getString(ApiConstant.KEY_NEWS_URL);
        if (TextUtils.isEmpty(url)) {
            ToastUtil.show(context, "看看赚任务未配置");
        }
        url = url + getCommonParams(context);
        AdLogger.log("UrlConstant", "News:" + CipherUtil.encrypt(url));
        return url;
    }

    /**
     * Stored URL plus common parameters, logged in encrypted form. It performs no emptiness check.
     */
    public static String getYyzUrl(Context context) {
        String url = PrefHelper.getInstance(context).getString(ApiConstant.KEY_YYZ_URL) + getCommonParams(context);
        AdLogger.log("UrlConstant", "getYyzUrl:" + CipherUtil.encrypt(url));
        return url;
    }

    /**
     * The preference key is the prefix with the task id appended. For example, enterTaskId 3 reads
     * KEY_ENTER_TASK_URL_PREFIX + "3", so each entry task has its own stored URL.
     */
    public static String getEnterTaskUrl(Context context, int enterTaskId) {
        String url = PrefHelper.getInstance(context).getString(ApiConstant.KEY_ENTER_TASK_URL_PREFIX + enterTaskId)
                + getCommonParams(context);
        AdLogger.log("UrlConstant", "getEnterTaskUrl:" + CipherUtil.encrypt(url));
        return url;
    }

    /**
     * Stored high-task URL plus common parameters, with the same pattern as getYyzUrl.
     */
    public static String getHighTaskUrl(Context context) {
        String url = PrefHelper.getInstance(context).getString(ApiConstant.KEY_HIGH_TASK_URL) + getCommonParams(context);
        AdLogger.log("UrlConstant", "getHighTaskUrl:" + CipherUtil.encrypt(url));
        return url;
    }

    /**
     * Returns a fragment starting with "&" that callers append straight onto a URL that already
     * has a query. The sign value is the encrypted base-parameter string, URL-encoded because the
     * ciphertext may hold characters that are reserved in a query.
     */
    public static String getCommonParams(Context context) {
        String cid = PrefHelper.getInstance(context).getString(ApiConstant.KEY_CID);
        String cuid = PrefHelper.getInstance(context).getString(ApiConstant.KEY_CUID);
        // Each call builds fresh base parameters with the current time, so two calls a millisecond
        // apart give different sign values.
        String sign = URLEncoder.encode(CipherUtil.encrypt(buildBaseParams(context, cid, cuid)));
        String token = PrefHelper.getInstance(context).getString("token");

        StringBuilder sb = new StringBuilder();
        sb.append("&sign=" + sign);
        sb.append("&token=" + token);
        sb.append("&cid=" + cid);
        sb.append("&cuid=" + cuid);
        sb.append("&imei=" + DeviceInfo.getImei(context));
        sb.append("&oaid=" + DeviceInfo.getOaid(context));
        sb.append("&sdkversion=" + AdManager.sdkVersion);
        // The boolean is sent as 1 or 0 rather than true or false.
        sb.append("&isX5Success=" + (AdManager.isX5Success ? 1 : 0));

        return sb.toString();
    }

    /**
     * Builds a page URL that carries only plain identifiers. It has no sign and no token, so
     * nothing here depends on the encrypted parameters.
     */
    public static String getYyzH5Url(Context context) {
        String url = "";
        if (AdManager.isTestEnv) {
            url = "http://test.yyzh5.sdkvendor.example/#/?";
        } else {
            url = "http://yyzh5.sdkvendor.example/#/?";
        }

        StringBuilder sb = new StringBuilder(url);

        String cid = PrefHelper.getInstance(context).getString(ApiConstant.KEY_CID);
        String cuid = PrefHelper.getInstance(context).getString(ApiConstant.KEY_CUID);
        String imei = DeviceInfo.getImei(context);
        String sdkVersion = AdManager.sdkVersion;

        sb.append("cid=" + cid);
        sb.append("&cuid=" + cuid);
        sb.append("&imei=" + imei);
        sb.append("&sdkversion=" + sdkVersion);
        return sb.toString();
    }

    /**
     * Produces the parameter string that is encrypted or hashed elsewhere. An empty cid or cuid
     * only triggers a warning toast; building continues and that empty value goes into the string.
     * Values are not URL-encoded.
     */
    public static String buildBaseParams(Context context, String cid, String cuid) {
        if (TextUtils.isEmpty(cid)) {
            ToastUtil.show(context, "cid为空，请检查初始化参数");
        }
        if (TextUtils.isEmpty(cuid)) {
            ToastUtil.show(context, "用户id为空，请先登录");
        }
        StringBuilder sb = new StringBuilder();
        sb.append("cid=" + cid);
        sb.append("&cuid=" + cuid);
        sb.append("&deviceid=" + DeviceInfo.getImei(context));
        sb.append("&osversion=" + android.os.Build.VERSION.RELEASE);
        // Spaces are removed from the model name, so "Pixel 5" becomes "Pixel5". This keeps the
        // unencoded query free of spaces.
        sb.append("&phonemodel=" + Build.MODEL.replaceAll(" ", ""));
        // A millisecond timestamp makes every result unique, which is why callers must sign and
        // send the same instance.
        sb.append("&time=" + System.currentTimeMillis());
        sb.append("&vimie=" + DeviceInfo.getVimie(context));
        return sb.toString();
    }

    /**
     * Appends every map entry as "&key=value" after the fixed product and version fields. The
     * order follows the map's own iteration order. A null value is written as the text "null" by
     * StringBuilder.append(Object). Keys and values are not encoded.
     */
    public static String buildDdUrl(Map<String, Object> map) {
        String ddUrl = "";
        if (AdManager.isTestEnv) {
            ddUrl = "http://testad.sdkvendor.example/api/dd?";
        } else {
            ddUrl = "http://ad.sdkvendor.example/api/dd?";
        }
        StringBuilder sb = new StringBuilder(ddUrl);
        sb.append("product=sdk");
        sb.append("&sdkversion=" + AdManager.sdkVersion);
        for (String key : map.keySet()) {
            sb.append("&" + key + "=");
            sb.append(map.get(key));
        }
        return sb.toString();
    }

    /**
     * Returns only the crash endpoint for the current environment; it adds no parameters.
     */
    public static String getCrashUrl() {
        String ddUrl = "";
        if (AdManager.isTestEnv) {
            ddUrl = "http://testad.sdkvendor.example/api/dd/crash/";
        } else {
            ddUrl = "http://ad.sdkvendor.example/api/dd/crash/";
        }
        return ddUrl;
    }

    //易赚赚上报
    public static void reportYyzShow(Context context, String type) {
        // Sends a display report, with the page type taken from the argument. The caller receives
        // nothing back; the success or failure callbacks below only write to the log.
        String ddUrl = "";
        if (AdManager.isTestEnv) {
            ddUrl = "http://testad.sdkvendor.example/api/dd/index?";
        } else {
            ddUrl = "http://ad.sdkvendor.example/api/dd/index?";
        }
        StringBuilder sb = new StringBuilder(ddUrl);
        sb.append("product=sdk");
        sb.append("&type=yyz.display");

        String cid = PrefHelper.getInstance(context).getString(ApiConstant.KEY_CID);
        String cuid = PrefHelper.getInstance(context).getString(ApiConstant.KEY_CUID);
        String imei = DeviceInfo.getImei(context);
        String oaid = DeviceInfo.getOaid(context);
        String sdkVersion = AdManager.sdkVersion;
        sb.append("&cid=" + cid);
        sb.append("&cuid=" + cuid);
        sb.append("&imei=" + imei);
        sb.append("&oaid=" + oaid);
        sb.append("&sdkversion=" + sdkVersion);
        sb.append("&page_type=" + type);

        Log.e("sdkdev","url.toString() :" + sb.toString());
        // The GET request is built from the plain, unsigned query assembled above.
        HttpUtils2.httpGet(sb.toString(), new CommonCallBack() {
            @Override
            public void onSuccess(String json) {
                Log.e("sdkdev", "getYyzShowUpload onSuccess:" + json);
            }

            @Override
            public void onFailure(String error) {
                Log.e("sdkdev", "getYyzShowUpload onFailure:" + error);
            }
        });
    }
    /**
     * The test URL is derived from AppConfig.TEST_HOST, while production comes from ApiConstant.
     * Changing the test host therefore does not affect production.
     */
    public static String getMdicUrl() {
        String ddUrl = "";
        if (AdManager.isTestEnv) {
            ddUrl = "http://" + AppConfig.TEST_HOST + "/api/ads/mdic";
        } else {
            ddUrl = ApiConstant.mdicUrl();
        }
        return ddUrl;
    }

    /**
     * Same test-host versus ApiConstant split as getMdicUrl, for the app-init endpoint.
     */
    public static String getAppInitUrl() {
        String ddUrl = "";
        if (AdManager.isTestEnv) {
            ddUrl = "http://" + AppConfig.TEST_HOST + "/api/ads/appinit";
        } else {
            ddUrl = ApiConstant.appInitUrl();
        }
        return ddUrl;
    }

    /**
     * Unlike the neighbouring getters, the production address here is a literal in this method
     * rather than an ApiConstant value.
     */
    public static String getAppInstallListUrl() {
        String ddUrl = "";
        if (AdManager.isTestEnv) {
            ddUrl = "http://" + AppConfig.TEST_HOST + "/api/ads/appinstalllist";
        } else {
            ddUrl = "http://ad.sdkvendor.example/api/ads/appinstalllist";
        }
        return ddUrl;
    }

    /**
     * Test host from AppConfig, production from ApiConstant.monitorUrl.
     */
    public static String getMonitorUrl() {
        String ddUrl = "";
        if (AdManager.isTestEnv) {
            ddUrl = "http://" + AppConfig.TEST_HOST + "/api/ads/monitor";
        } else {
            ddUrl = ApiConstant.monitorUrl();
        }
        return ddUrl;
    }

    /**
     * Test host from AppConfig, production from ApiConstant.addRecordUrl.
     */
    public static String getAddRecordUrl() {
        String ddUrl = "";
        if (AdManager.isTestEnv) {
            ddUrl = "http://" + AppConfig.TEST_HOST + "/api/ads/addrecord";
        } else {
            ddUrl = ApiConstant.addRecordUrl();
        }
        return ddUrl;
    }

    /**
     * Builds an unsigned URL. cid starts the query with "?" and the other values follow with "&".
     * The token travels in plain text, and the logged copy is encrypted.
     */
    public static String getKkzOutUrl(Context mContext) {
        StringBuilder sb = new StringBuilder();
        String url = "";
        if (AdManager.isTestEnv) {
            url = "http://" + AppConfig.TEST_HOST + "/api/cps/indexout";
        } else {
            url = "http://ad.sdkvendor.example/api/cps/indexout";
        }
        sb.append(url);
        String token = PrefHelper.getInstance(mContext).getString("token");
        String cid = PrefHelper.getInstance(mContext).getString(ApiConstant.KEY_CID);
        String cuid = PrefHelper.getInstance(mContext).getString(ApiConstant.KEY_CUID);
        sb.append("?cid=" + cid);
        sb.append("&cuid=" + cuid);
        sb.append("&token=" + token);
        sb.append("&imei=" + DeviceInfo.getImei(mContext));
        sb.append("&sdkversion=" + AdManager.sdkVersion);

        AdLogger.log("UrlConstant", "getKkzOutUrl:" + CipherUtil.encrypt(sb.toString()));
        return sb.toString();
    }

    /**
     * Returns only the endpoint; callers must add any parameters themselves.
     */
    public static String getOutsideTaskOkUrl(Context mContext) {
        String ddUrl = "";
        if (AdManager.isTestEnv) {
            ddUrl = "http://" + AppConfig.TEST_HOST + "/api/cps/outsidetaskok";
        } else {
            ddUrl = "http://ad.sdkvendor.example/api/cps/outsidetaskok";
        }
        return ddUrl;
    }

    /**
     * Returns only the endpoint for the outside-award call, with no parameters.
     */
    public static String getOutsideAwardUrl(Context mContext) {
        String ddUrl = "";
        if (AdManager.isTestEnv) {
            ddUrl = "http://" + AppConfig.TEST_HOST + "/api/cps/outsideaward";
        } else {
            ddUrl = "http://ad.sdkvendor.example/api/cps/outsideaward";
        }
        return ddUrl;
    }

    /**
     * Fixed monitor endpoint for the current environment, ending in "/" so a path segment can
     * follow.
     */
    public static String getCpaMonitorUrl() {
        String ddUrl = "";
        if (AdManager.isTestEnv) {
            ddUrl = "http://testad.sdkvendor.example/api/cpa/monitor/";
        } else {
            ddUrl = "http://ad.sdkvendor.example/api/cpa/monitor/";
        }
        return ddUrl;
    }

    /**
     * Fixed order endpoint, also ending in "/".
     */
    public static String getTb618OrderOkUrl() {
        String ddUrl = "";
        if (AdManager.isTestEnv) {
            ddUrl = "http://testad.sdkvendor.example/api/tb618/orderok/";
        } else {
            ddUrl = "http://ad.sdkvendor.example/api/tb618/orderok/";
        }
        return ddUrl;
    }

    //获取截图列表
    public static String getScreenshotListUrl() {
        // Bare list endpoint; callers supply the query.
        String url = "";
        if (AdManager.isTestEnv) {
            url = "http://testad.sdkvendor.example/api/screenshot/getlist";
        } else {
            url = "http://ad.sdkvendor.example/api/screenshot/getlist";
        }
        return url;
    }

    //取消领取文件(截图任务)
    public static String getScreenshotCancelUrl() {
        // Bare cancel endpoint for the current environment.
        String url = "";
        if (AdManager.isTestEnv) {
            url = "http://testad.sdkvendor.example/api/screenshot/cancela";
        } else {
            url = "http://ad.sdkvendor.example/api/screenshot/cancela";
        }
        return url;
    }

    //通过id获取任务状态
    public static String getAsoMissionStatusUrl() {
        // Bare mission-status endpoint; the mission id is supplied by the caller.
        String url = "";
        if (AdManager.isTestEnv) {
            url = "http://testad.sdkvendor.example/api/aso/missionstatus";
        } else {
            url = "http://ad.sdkvendor.example/api/aso/missionstatus";
        }
        return url;
    }

    /**
     * Builds a signed list URL. The base string matches buildBaseParams without vimie, and it is
     * hashed with the stored secret like getWeChatUrl.
     */
    public static String getMiniListUrl(Context context, int status, int type) {
        String url = "";
        if (AdManager.isTestEnv) {
            url = "http://testad.sdkvendor.example/api/ads/minilist";
        } else {
            url = "http://ad.sdkvendor.example/api/ads/minilist";
        }

        StringBuilder baseParams = new StringBuilder();
        String cid = PrefHelper.getInstance(context).getString(ApiConstant.KEY_CID);
        String cuid = PrefHelper.getInstance(context).getString(ApiConstant.KEY_CUID);
        String signKey = PrefHelper.getInstance(context).getString(ApiConstant.KEY_SIGN_SECRET);
        baseParams.append("cid=" + cid);
        baseParams.append("&cuid=" + cuid);
        baseParams.append("&deviceid=" + DeviceInfo.getImei(context));
        baseParams.append("&osversion=" + android.os.Build.VERSION.RELEASE);
        baseParams.append("&phonemodel=" + Build.MODEL.replaceAll(" ", ""));
        baseParams.append("&time=" + System.currentTimeMillis());

        // The hash is taken before status and type are appended, so those two filters are sent but
        // are not part of the signed text.
        String sign = SignUtil.sign(baseParams.toString() + signKey);

        // A value of -1 means the filter is left out. For example, status 0 with type -1 adds
        // "&status=0" only.
        if (status != -1) {
            baseParams.append("&status=" + status);
        }
        if (type != -1) {
            baseParams.append("&type=" + type);
        }
        baseParams.append("&sign=" + sign);
        baseParams.append("&sdkversion=" + AdManager.sdkVersion);
        // Because the parameter string has no leading "&", a "?" is added between it and the
        // endpoint.
        url = url + "?" + baseParams.toString();
        url = url + "&isDataSdk=1";
        return url;
    }

    /**
     * @param pageNo  从1开始
     */
    public static String getAppListUrl(Context context, int pageNo) {
        // The variable first holds the token and is then replaced by the full endpoint, which has
        // the token as its first query value.
        String url = PrefHelper.getInstance(context).getString("token");
        // Page 1 uses the list endpoint, and any other page number uses the load-more endpoint.
        // Both are followed by the same signed parameters.
        if (pageNo == 1) {
            if (AdManager.isTestEnv) {
                url = "http://testad.sdkvendor.example/api/ads/applist?token=" + url;
            } else {
                url = "http://ad.sdkvendor.example/api/ads/applist?token=" + url;
            }
        } else {//加载更多
            if (AdManager.isTestEnv) {
                url = "http://testad.sdkvendor.example/api/ads/getsignlist?token=" + url;
            } else {
                url = "http://ad.sdkvendor.example/api/ads/getsignlist?token=" + url;
            }
        }
        // Device profile sent inside the encrypted parameters. A JSONException is only printed, so
        // the profile can be sent incomplete.
        JSONObject object = new JSONObject();
        try {
            object.put("bright", "" + DeviceInfo.getBrightness(context));
            object.put("connectionType", DeviceInfo.getConnectionType(context));
            object.put("operatorType", DeviceInfo.getOperatorType(context));
            object.put("screenWidth", DeviceInfo.getScreenWidth(context));
            object.put("screenHeight", DeviceInfo.getScreenHeight(context));
            object.put("density", DeviceInfo.getDensity(context));
            object.put("userAgent", DeviceInfo.getUserAgent(context));
            object.put("vendor", DeviceInfo.getVendor());
            object.put("model", android.os.Build.MODEL);
            object.put("osVersion", android.os.Build.VERSION.RELEASE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StringBuilder sb = new StringBuilder();
        String cid = PrefHelper.getInstance(context).getString(ApiConstant.KEY_CID);
        String cuid = PrefHelper.getInstance(context).getString(ApiConstant.KEY_CUID);
        // Page size is fixed at 50 items.
        String pageSize = "50";
        sb.append("cid=" + cid);
        sb.append("&cuid=" + cuid);
        sb.append("&pageSize=" + pageSize);
        sb.append("&pageNo=1");//请求页数
        sb.append("&time=" + System.currentTimeMillis());//时间
        sb.append("&extra=" + object.toString());//扩展字段
        sb.append("&sdkversion=" + AdManager.sdkVersion);
        sb.append("&isDataSdk=1");
        // Only token, sign and isDataSdk appear in the visible query. Every other value, including
        // the JSON profile, travels inside this encrypted and URL-encoded sign.
        String sign = URLEncoder.encode(CipherUtil.encrypt(sb.toString()));
        url = url + "&sign=" + sign;
        url += "&isDataSdk=1";
        return url;
    }
    /**
     * 需要加密
     * @param id applinkid
     */
    public static String getAppIsMyUrl(Context context,String id,String from,String pkg) {
        // The request id, source and package travel only inside the encrypted sign. The visible
        // query holds just the token, sign and isDataSdk.
        Log.e("sdkdev","from222；"+from);
        PrefHelper pref = PrefHelper.getInstance(context);
        // This is the same device profile as in getAppListUrl, and it is likewise tolerant of
        // JSONException.
        JSONObject object = new JSONObject();
        try {
            object.put("bright", ""+DeviceInfo.getBrightness(context));
            object.put("connectionType", DeviceInfo.getConnectionType(context));
            object.put("operatorType", DeviceInfo.getOperatorType(context));
            object.put("screenWidth", DeviceInfo.getScreenWidth(context));
            object.put("screenHeight", DeviceInfo.getScreenHeight(context));
            object.put("density", DeviceInfo.getDensity(context));
            object.put("userAgent", DeviceInfo.getUserAgent(context));
            object.put("vendor", DeviceInfo.getVendor());
            object.put("model", android.os.Build.MODEL);
            object.put("osVersion", android.os.Build.VERSION.RELEASE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String cuid = PrefHelper.getInstance(context).getString(ApiConstant.KEY_CUID);
        // The plain parameter string is encrypted as a whole. Values such as the JSON profile are
        // not encoded before encryption, only the ciphertext is.
        String params = "applinkid="+id+"&time="+System.currentTimeMillis()+"&extra="+object.toString()+"&from="+from+"&package="+pkg+"&cid="+pref.getString(ApiConstant.KEY_CID)+"&cuid="+cuid;
        String url = PrefHelper.getInstance(context).getString("token");
        if (AdManager.isTestEnv) {
            // The sign is computed inside each branch, so both environments carry the same
            // encrypted value.
            url = "http://testad.sdkvendor.example/api/ads/appismy?token=" + url +"&sign="+URLEncoder.encode(CipherUtil.encrypt(params));
        } else {
            url = "http://ad.sdkvendor.example/api/ads/appismy?token=" + url+"&sign="+URLEncoder.encode(CipherUtil.encrypt(params));
        }
        url += "&isDataSdk=1";
        return url;
    }
    /**
     * The page path ends with the bean id. The query then begins with whatever
     * ScreenShotBean.toString returns, so that method's output must already be in key=value form
     * for the appended "&cid=..." fields to parse.
     */
    public static String getScreenShotDetailUrl(Context mContext, ScreenShotBean bean) {
        String url = "";
        if (AdManager.isTestEnv) {
            url = "http://test.cpah5.sdkvendor.example/#/screenshot-detail/" + bean.getId() + "?" + bean.toString();
        } else {
            url = "http://cpah5.sdkvendor.example/#/screenshot-detail/" + bean.getId() + "?" + bean.toString();
        }
        String cid = PrefHelper.getInstance(mContext).getString(ApiConstant.KEY_CID);
        String token = PrefHelper.getInstance(mContext).getString("token");
        String cuid = PrefHelper.getInstance(mContext).getString(ApiConstant.KEY_CUID);
        url = url + "&cid=" + cid
                + "&token=" + token
                + "&sdkversion=" + AdManager.sdkVersion
                + "&isDataSdk=" + "1"
                + "&cuid=" + cuid;
        return url;
    }
    /**
     * Same as getScreenShotDetailUrl, plus a ratio rendered by Java's double formatting. For
     * example, 1.5 becomes "ratio=1.5" and 2 becomes "ratio=2.0".
     */
    public static String getScreenShotDetailRatioUrl(Context mContext, ScreenShotBean bean,double ratio) {
        String url = "";
        if (AdManager.isTestEnv) {
            url = "http://test.cpah5.sdkvendor.example/#/screenshot-detail/" + bean.getId() + "?" + bean.toString();
        } else {
            url = "http://cpah5.sdkvendor.example/#/screenshot-detail/" + bean.getId() + "?" + bean.toString();
        }
        String cid = PrefHelper.getInstance(mContext).getString(ApiConstant.KEY_CID);
        String token = PrefHelper.getInstance(mContext).getString("token");
        String cuid = PrefHelper.getInstance(mContext).getString(ApiConstant.KEY_CUID);
        url = url + "&cid=" + cid
                + "&token=" + token
                + "&sdkversion=" + AdManager.sdkVersion
                + "&isDataSdk=" + "1"
                + "&cuid=" + cuid
                + "&ratio=" + ratio;
        // Logs the encrypted URL under its own tag instead of going through AdLogger.
        Log.e("sdkdev3","getScreenShotDetailUrl:" + CipherUtil.encrypt(url));
        return url;
    }
    /**
     * Task page URL with plain cid, token, imei and cuid. It carries no sign.
     */
    public static String getTaskUrl(Context mContext) {
        String url = "";
        if (AdManager.isTestEnv) {
            url = "http://test.cpah5.sdkvendor.example/#/task?";
        } else {
            url = "http://cpah5.sdkvendor.example/#/task?";
        }
        String cid = PrefHelper.getInstance(mContext).getString(ApiConstant.KEY_CID);
        String token = PrefHelper.getInstance(mContext).getString("token");
        String imei = DeviceInfo.getImei(mContext);
        String cuid = PrefHelper.getInstance(mContext).getString(ApiConstant.KEY_CUID);
        url = url + "&cid=" + cid
                + "&token=" + token
                + "&sdkversion=" + AdManager.sdkVersion
                + "&imei=" + imei
                + "&isDataSdk=" + "1"
                + "&cuid=" + cuid;
        return url;
    }
    /**
     * Same as getTaskUrl with a trailing ratio. For example, a ratio of 0.8 is written as
     * "ratio=0.8".
     */
    public static String getTaskRatioUrl(Context mContext,double ratio) {
        String url = "";
        if (AdManager.isTestEnv) {
            url = "http://test.cpah5.sdkvendor.example/#/task?";
        } else {
            url = "http://cpah5.sdkvendor.example/#/task?";
        }
        String cid = PrefHelper.getInstance(mContext).getString(ApiConstant.KEY_CID);
        String token = PrefHelper.getInstance(mContext).getString("token");
        String imei = DeviceInfo.getImei(mContext);
        String cuid = PrefHelper.getInstance(mContext).getString(ApiConstant.KEY_CUID);
        url = url + "&cid=" + cid
                + "&token=" + token
                + "&sdkversion=" + AdManager.sdkVersion
                + "&imei=" + imei
                + "&isDataSdk=" + "1"
                + "&cuid=" + cuid
                + "&ratio=" + ratio;
        return url;
    }
    /**
     * The stored detail prefix is followed directly by the ad id, then a query describing the ad.
     * Name, guide, logo and exdw are URL-encoded while the other fields are written raw.
     * URLEncoder.encode throws on null, so those four fields must be non-null.
     */
    public static String getAdDetailUrl(Context mContext,AdData adData) {
        String url = PrefHelper.getInstance(mContext).getString(ApiConstant.KEY_AD_DETAIL_URL);
        StringBuilder sb = new StringBuilder(url);
        sb.append(adData.getId()+"?createtime="+adData.getCreated()+"&adname="+ URLEncoder.encode(adData.getName()));
        sb.append("&guide="+ URLEncoder.encode(adData.getGuide())+"&icon="+URLEncoder.encode(adData.getLogo()));
        sb.append("&submit_prop="+adData.getTask_prop()+"&pkg="+adData.getPackage_name()+"&adtype="+adData.getAdtype());
        sb.append("&points="+adData.getUprice()+"&exdw="+URLEncoder.encode(adData.getExdw())+"&id="+adData.getId());
        sb.append("&request_time="+adData.getRequest_time()+"&type="+adData.getType()+"&from="+adData.getFrom());
        String cid = PrefHelper.getInstance(mContext).getString(ApiConstant.KEY_CID);
        String cuid = PrefHelper.getInstance(mContext).getString(ApiConstant.KEY_CUID);
        // The token falls back to an empty string here, so a missing token produces "token="
        // instead of depending on getString's result.
        String token = PrefHelper.getInstance(mContext).getStringWithDefault("token", "");
        String imei = DeviceInfo.getImei(mContext);
        sb.append("&cid="+cid+"&cuid="+cuid+"&token="+token+"&imei="+imei);
        sb.append("&sdkversion="+ AdManager.sdkVersion+"&isDataSdk=1");
        return sb.toString();
    }

    /**
     * Unlike most getters, this one uses https for both environments. It builds its query from
     * plain token, cid, imei and cuid.
     */
    public static String getQuickH5Url(Context mContext) {
        String url = AdManager.isTestEnv?"https://testad.sdkvendor.example/api/cps/quickh5":"https://ad.sdkvendor.example/api/cps/quickh5";
        StringBuilder sb = new StringBuilder(url);
        String cid = PrefHelper.getInstance(mContext).getString(ApiConstant.KEY_CID);
        String cuid = PrefHelper.getInstance(mContext).getString(ApiConstant.KEY_CUID);
        String token = PrefHelper.getInstance(mContext).getString("token");
        String imei = DeviceInfo.getImei(mContext);
        sb.append("?token="+token+"&cid="+cid+"&imei="+imei+"&cuid="+cuid+"&sdkversion="+AdManager.sdkVersion);
        String tempUrl = sb.toString();
        AdLogger.log("UrlConstant", "getQuickh5Url:" + CipherUtil.encrypt(tempUrl));
        return tempUrl;
    }

    /**
     * The test address uses http on AppConfig.TEST_HOST, and production uses a fixed https
     * address.
     */
    public static String getWxShareUrl() {
        return AdManager.isTestEnv?"http://"+AppConfig.TEST_HOST+"/api/wxs/share":"https://ad.sdkvendor.example/api/wxs/share";
    }
}
