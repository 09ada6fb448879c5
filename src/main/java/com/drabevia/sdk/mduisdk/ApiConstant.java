package com.drabevia.sdk.mduisdk;

/**
 * 存储的键和服务器地址；appinit 应答 data 里的字段按同名键保存
 */
public class ApiConstant {
    public static final String KEY_CID = "cid";
    public static final String KEY_CUID = "cuid";
    public static final String APP_KEY = "app_key";
    public static final String KEY_IMEI = "imei";
    public static final String KEY_OAID = "oaid";
    public static final String KEY_TOKEN = "token";
    public static final String KEY_SIGN_SECRET = "sign_secret";
    public static final String WECHAT_APP_ID = "wechat_app_id";
    public static final String KEY_WECHAT_URL = "wechat_url";
    public static final String KEY_CPA_URL = "cpa_url";
    public static final String KEY_NOVEL_URL = "novel_url";
    public static final String KEY_NEWS_URL = "news_url";
    public static final String KEY_YYZ_URL = "yyz_url";
    public static final String KEY_HIGH_TASK_URL = "high_task_url";
    public static final String KEY_AD_DETAIL_URL = "ad_detail_url";
    public static final String KEY_ENTER_TASK_URL_PREFIX = "enter_task_url_";

    //任务步骤上报码：下载成功
    public static final int CODE_DOWNLOAD_SUCCESS = 2;

    private static final String HOST = "https://ad.sdkvendor.example";

    public static String mdicUrl() {
        return HOST + "/api/ads/mdic";
    }

    public static String appInitUrl() {
        return HOST + "/api/ads/appinit";
    }

    public static String monitorUrl() {
        return HOST + "/api/ads/monitor";
    }

    public static String addRecordUrl() {
        return HOST + "/api/ads/addrecord";
    }
}
