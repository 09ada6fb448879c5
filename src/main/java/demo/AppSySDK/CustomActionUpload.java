/*
 * Sends this install's device identifiers to a monitoring server, fetches an action config for the
 * channel that server returns, then counts ad views and eCPM values on the device to decide when
 * to post one key-behavior event. loginUpload stores the returned channel, action type and
 * platform, then calls checkActionConfig, which starts initActionConfig only when both stored
 * strings are non-empty. initActionConfig fills videoNeed, ecpmNeed, apNeed and key_type and sets
 * isInitConfig; until then every add tracker returns at once. Each tracker acts only for certain
 * key_type values, keeps its counters through the get/set helpers at the end of the class, and
 * calls keybehaviorsUpload when its threshold is met. Every request in this class runs on its own
 * new thread and catches its exceptions.
 */
package demo.AppSySDK;

import android.util.Log;

import demo.MainActivity;
import demo.Utils.DateUtils;
import demo.Utils.LogUtil;
import demo.Utils.SPUtils;
import demo.game.GameSPUtil;
import demo.game.PlatformManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;
import org.springframework.util.DigestUtils;

/**
 * @Description 通用版本接口上传
 */
public class CustomActionUpload {
    private final String Tag = "CustomActionUpload-> ";
    /**
     * Base address for the transform/upload and ocean/customAction endpoints; the config request
     * builds its address from AppsSySDK.ServerUrl instead.
     */
    private final String URL = "https://monitor.example/launch/api/advert/";

    private static CustomActionUpload instance = null;

    private CustomActionUpload() {
    }

    /**
     * Created on the first call and returned on every later one.
     */
    public static CustomActionUpload getInstance() {
        if (instance == null) {
            instance = new CustomActionUpload();
        }
        return instance;
    }

    /**
     * These accessors read the shared SDK object on each call, so a request gets whatever values
     * it holds at the moment the request is built.
     */
    private String game() {
        return AppsSySDK.getInstance().game;
    }

    private int os() {
        return AppsSySDK.getInstance().os;
    }

    private String oaid() {
        return AppsSySDK.getInstance().oaid;
    }

    private String androidId() {
        return AppsSySDK.getInstance().androidId;
    }

    private String imei() {
        return AppsSySDK.getInstance().imei;
    }

    private String gaid() {
        return AppsSySDK.getInstance().gaid;
    }

    private String signKey() {
        return AppsSySDK.getInstance().signKey;
    }


    /**
     * 登录时上传渠道包识别接口
     */
    public void loginUpload() {
        // When transform upload is off, nothing is sent and no channel data is saved, so
        // checkActionConfig finds empty stored values later.
        if(!AppsSySDK.getInstance().istransformUpload){
            return;
        }
        new Thread(new Runnable() {
            public void run() {
                // A new client is made for each call; execute below blocks until the server
                // answers, which is why all of this runs off the calling thread.
                OkHttpClient client = new OkHttpClient();
                final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
                final String game = game();
                final String imei = imei();
                final String oaid = oaid();
                final String androidid = androidId();
                final String gaid = gaid();
                final int os = os();

                // Empty identifiers are left out of the JSON body rather than sent as blank
                // strings; game and os are always included.
                Map<String, Object> map = new HashMap<>();
                if (!imei.equals("")) {
                    map.put("imei", imei);
                }
                if (!oaid.equals("")) {
                    map.put("oaid", oaid);
                }
                if (!androidid.equals("")) {
                    map.put("androidid", androidid);
                }
                if (!gaid.equals("")) {
                    map.put("gaid", gaid);
                }
                map.put("game", game);
                map.put("os", os);

                try {
                    RequestBody body = RequestBody.create(JSON, new JSONObject(map).toString());
                    final String url = URL + "transform/upload";
                    Request request = new Request.Builder()
                            .url(url)
                            .post(body)
                            .build();
                    Response resp = client.newCall(request).execute();
                    final ResponseBody responseBody = resp.body();
                    if (responseBody != null) {
                        final String result = responseBody.string();
                        if (result != null) {
                            LogUtil.d(AppsSySDK.TAG, Tag + "loginUpload success  result：" + result);
                            // getHttpData turns the response text into a map; when that map is
                            // empty, nothing is saved and no config is requested.
                            Map<String, Object> map_result = AppsSySDK.getInstance().getHttpData(result);
                            if (!map_result.isEmpty()) {
                                String channel = (String) map_result.get("channel");
                                String action_type = (String) map_result.get("action_type");
                                // The cast needs an Integer; any other type throws
                                // ClassCastException, caught below before the setters run, so none
                                // of the three values is stored.
                                int platform = (int)map_result.get("platform");
                                //保存值
                                setActionChannel(channel);
                                // The values are saved before checkActionConfig because it and
                                // initActionConfig read them back from storage, not from these
                                // locals.
                                setActionType(action_type);
                                setPlatformType(platform);
                                //初始化配置
                                checkActionConfig();
                            }
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 次日登录时上传渠道包识别接口
     */
    public void loginNextDayUpload() {
        // Sends the same identifier payload to the same endpoint as loginUpload, but the reply is
        // only logged; stored channel data and thresholds stay as they were.
        if(!AppsSySDK.getInstance().istransformUpload){
            return;
        }
        new Thread(new Runnable() {
            public void run() {
                OkHttpClient client = new OkHttpClient();
                final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
                final String game = game();
                final String imei = imei();
                final String oaid = oaid();
                final String androidid = androidId();
                final String gaid = gaid();
                final int os = os();

                Map<String, Object> map = new HashMap<>();
                if (!imei.equals("")) {
                    map.put("imei", imei);
                }
                if (!oaid.equals("")) {
                    map.put("oaid", oaid);
                }
                if (!androidid.equals("")) {
                    map.put("androidid", androidid);
                }
                if (!gaid.equals("")) {
                    map.put("gaid", gaid);
                }
                map.put("game", game);
                map.put("os", os);

                try {
                    RequestBody body = RequestBody.create(JSON, new JSONObject(map).toString());
                    final String url = URL + "transform/upload";
                    Request request = new Request.Builder()
                            .url(url)
                            .post(body)
                            .build();
                    Response resp = client.newCall(request).execute();
                    final ResponseBody responseBody = resp.body();
                    if (responseBody != null) {
                        final String result = responseBody.string();
                        if (result != null) {
                            LogUtil.d(AppsSySDK.TAG, Tag + "loginNextDayUpload success  result：" + result);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 登录或侧启激活后调用，检测渠道和行为是否有效，并请求配置
     */
    public void checkActionConfig() {
        //是否启动通用版上传
        if (!AppsSySDK.getInstance().iscustomActionUpload) {
            return;
        }
        // Both values come from storage and fall back to empty strings, so until a successful
        // loginUpload this check fails and no config is requested.
        String action_channel = getActionChannel();
        String action_type = getActionType();
        LogUtil.d(AppsSySDK.TAG, Tag + "checkActionConfig  action_channel：" + action_channel + " action_type：" + action_type);
        if (!action_channel.equals("") && !action_type.equals("")) {
            //可上传，请求配置接口
            initActionConfig(action_channel, action_type);
        }
    }

    /**
     * 初始化数据结果
     */
    private volatile boolean isInitConfig = false;
    /**
     * Defaults used until initActionConfig replaces them; a key missing from the config response
     * keeps the field's current value.
     */
    private int videoNeed = 10;                     //需要视频次数
    private double ecpmNeed = 100;                  //需要ecpm
    private double apNeed = 2;                      //需要累计的ap
    private int key_type = 1;                       //行为类型

    /**
     * 请求配置接口，配置数据
     */
    private void initActionConfig(String action_channel, String action_type) {
        new Thread(new Runnable() {
            public void run() {
                OkHttpClient client = new OkHttpClient();
                final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
                final String game = game();
                final int os = os();
                // The signed string uses a fixed key order; for example os 1, game g, channel c
                // and type t give os=1&game=g&channel=c&action_type=t&key= followed by the sign
                // key. The MD5 hex of that string's default-charset bytes is sent as sign.
                String sign_string = String.format("os=%d&game=%s&channel=%s&action_type=%s&key=%s",
                        os, game, action_channel, action_type, signKey());

                final String sign = DigestUtils.md5DigestAsHex(sign_string.getBytes());
                Map<String, Object> map = new HashMap<>();
                map.put("game", game);
                map.put("os", os);
                map.put("channel", action_channel);
                map.put("action_type", action_type);
                map.put("sign", sign);
                // platform is read from storage with a default of 1; it is sent in the body but is
                // not part of the signed string.
                map.put("platform", getPlatformType());
                try {
                    RequestBody body = RequestBody.create(JSON, new JSONObject(map).toString());
                    // Unlike the other requests, this one is built from AppsSySDK.ServerUrl rather
                    // than URL.
                    String url = AppsSySDK.ServerUrl + "ocean/actionConfig";
                    Request request = new Request.Builder()
                            .url(url)
                            .post(body)
                            .build();
                    Response resp = client.newCall(request).execute();
                    final ResponseBody responseBody = resp.body();
                    if (responseBody != null) {
                        final String result = responseBody.string();
                        if (result != null) {
                            Map<String, Object> map_result = AppsSySDK.getInstance().getHttpData(result);
                            if (!map_result.isEmpty()) {
                                // Each value goes through toString and is then parsed, so both
                                // numbers and numeric strings are accepted. A value that will not
                                // parse throws NumberFormatException, caught below; fields parsed
                                // before it are already updated, and isInitConfig is not set on
                                // this call.
                                if (map_result.get("custom_action_ecpm") != null) {
                                    String temp = map_result.get("custom_action_ecpm").toString();
                                    ecpmNeed = Double.parseDouble(temp);
                                }
                                if (map_result.get("custom_action_video") != null) {
                                    String temp = map_result.get("custom_action_video").toString();
                                    videoNeed = Integer.parseInt(temp);
                                }
                                if (map_result.get("action_type") != null) {
                                    String temp = map_result.get("action_type").toString();
                                    key_type = Integer.parseInt(temp);
                                }
                                if (map_result.get("custom_action_ap") != null) {
                                    String temp = map_result.get("custom_action_ap").toString();
                                    apNeed = Double.parseDouble(temp);
                                }
                                // Written after the four thresholds; because this field is
                                // volatile, a thread that reads true also sees those new values.
                                isInitConfig = true;
                                LogUtil.d(AppsSySDK.TAG, Tag + "initActionConfig  ecpmNeed:" + ecpmNeed
                                        + " videoNeed:" + videoNeed
                                        + " key_type:" + key_type
                                        + " apNeed:" + apNeed);
                            } else {
                                LogUtil.d(AppsSySDK.TAG, Tag + "initActionConfig  data is null");
                            }
                        }
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    LogUtil.d(AppsSySDK.TAG, Tag + "initActionConfig  IOException:" + e);

                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.d(AppsSySDK.TAG, Tag + "initActionConfig  Exception:" + e);
                }
            }
        }).start();
    }

    /**
     * Kept only in memory and false until setToday runs, so addIpuAndSetEcpm does nothing until
     * that call is made on this instance.
     */
    private boolean isToday = false;

    /**
     * 是否属于当天24小时内
     */
    public void setToday(long time) {
        try {
            // A stored time of 0 means no start has been saved yet; the first call saves time as
            // the start of the window and counts as today.
            long save_time = GameSPUtil.getEcpmTodayTime();
            if (save_time == 0) {
                GameSPUtil.setEcpmTodayTime(time);
                isToday = true;
            } else {
                // Each later call measures from that first saved time, not from the previous call;
                // for example, a call 30 hours after it sets isToday to false.
                float hour = DateUtils.differentHours(save_time, time);
                isToday = hour <= 24;
                Log.d(Tag, "检测是否是当天24小时内 " + isToday + " hour:" + hour + " save_time" + save_time + " time" + time);
            }
        } catch (Exception e) {
            Log.d(Tag, "检测是否是当天24小时内 Exception:" + e);
        }
    }

    /**
     * 增加iPu - 检测ecpm (插屏、激励视频)
     */
    public void addIpuAndSetEcpm(double ecpm) {
        // Handles key types 7 and 8. It counts only ads whose eCPM reaches ecpmNeed, and only
        // while the 24-hour window is open.
        if (!isInitConfig) {
            return;
        }
        if (7 != key_type && 8 != key_type) {
            return;
        }
        if (!isToday) {
            return;
        }
        try {
            // Only qualifying views raise the stored count. With videoNeed 10 and ecpmNeed 100,
            // the tenth view at eCPM 100 or more triggers the upload. The count keeps rising after
            // that, but there is no second upload because the test is equality.
            int video = GameSPUtil.getTodayEcpmCount();
            if (ecpm >= ecpmNeed) {
                video++;
                GameSPUtil.setTodayEcpmCount(video);
                if (video == videoNeed) {
                    Log.d(Tag, "当天视频次数达到设定ecpm - 关键行为上传");
                    keybehaviorsUpload();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(AppsSySDK.TAG, Tag + "检测ipu+ecpm关键行为 Exception " + e);
        }
    }

    /**
     * 增加iPu - 检测ecpm (激励视频、插屏)
     */
    public void addIpuAndEcpm(double ecpm) {
        // Handles key types 1 and 3: counts every ad view and tracks the highest eCPM seen.
        if (!isInitConfig) {
            return;
        }
        if (1 != key_type && 3 != key_type) {
            return;
        }
        try {
            // The count can reach videoNeed + 1. When the count equals videoNeed, this call still
            // passes the check, increments to videoNeed + 1 and saves it; after that every call
            // returns here. With videoNeed 10, the upload test can pass only on the call that
            // brings the count to 10.
            int temp_video = getVideoNum();
            if (videoNeed < temp_video) {
                return;
            }
            temp_video++;
            setVideoNum(temp_video);

            // The stored ecpm is the highest value seen, not a sum. The upload needs that maximum
            // to be at least ecpmNeed on the exact call where the count equals videoNeed, so a
            // high eCPM that arrives later does not trigger it.
            double temp_ecpm = getEcpm();
            if (ecpm > temp_ecpm) {
                setEcpm(ecpm);
                temp_ecpm = ecpm;
            }
            if (ecpmNeed <= temp_ecpm && videoNeed == temp_video) {
                LogUtil.d(AppsSySDK.TAG, Tag + "检测ipu+ecpm关键行为 达标 ecpm:" + temp_ecpm + " video:" + temp_video);
                keybehaviorsUpload();
            } else {
                if (ecpmNeed > temp_ecpm) {
                    LogUtil.d(AppsSySDK.TAG, Tag + "检测ipu+ecpm关键行为 ecpm未达标 now:" + temp_ecpm + " need:" + ecpmNeed);
                }
                if (videoNeed > temp_video) {
                    LogUtil.d(AppsSySDK.TAG, Tag + "检测ipu+ecpm关键行为 video未达标 now:" + temp_video + " need:" + videoNeed);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d(AppsSySDK.TAG, Tag + "检测ipu+ecpm关键行为 Exception " + e);
        }
    }

    /**
     * 增加ap
     */
    public void addAp(double ecpm) {
        // Handles key types 2 and 4, together with addVideoNumAndEcpm, which keeps the count and
        // eCPM total this method averages.
        if (!isInitConfig) {
            return;
        }
        if (2 != key_type && 4 != key_type) {
            return;
        }
        try {
            // Each call adds eCPM / 1000 to ap; for example, eCPM 300 adds 0.3. Once stored ap
            // reaches apNeed, later calls stop here, so the upload below can happen only on the
            // call where ap first reaches apNeed.
            double temp_ap = getApNum();
            if (apNeed <= temp_ap) {
                return;
            }
            double ap_now = temp_ap + ecpm / 1000.0;
            setApNum(ap_now);

            // temp_start is the first multiple of 0.5 strictly above the old ap, or 0 when ap is
            // 0; old ap 0.7 gives 1.0, and old ap 1.0 gives 1.5. The loop reports each such step
            // up to the new ap but below apNeed. For example, with apNeed 2, old ap 0.7 and eCPM
            // 900, ap becomes 1.6 and steps 1.0 and 1.5 are reported.
            double temp_start = temp_ap > 0 ? (Math.floor(temp_ap / 0.5) + 1) * 0.5 : 0;
            while (apNeed > temp_start && temp_start <= ap_now) {
                PlatformManager.statisticalYMEvents("AP", "" + temp_start);
                temp_start += 0.5;
            }

            if (apNeed <= ap_now) {
                try {
                    // The average uses the total and count stored by addVideoNumAndEcpm. With a
                    // count of 0, the double division gives Infinity for a positive total and NaN
                    // for a zero total rather than throwing.
                    double all_ecpm = getAllEcpm();
                    int video = getVideoNum();
                    double average_ecpm = all_ecpm / video;
                    if (average_ecpm >= ecpmNeed) {
                        LogUtil.d(AppsSySDK.TAG, Tag + "检测ap关键行为 达标 ap_now:" + ap_now + " ap_need:" + apNeed);
                        keybehaviorsUpload();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (apNeed > ap_now) {
                LogUtil.d(AppsSySDK.TAG, Tag + "检测ap关键行为 ap未达标 now:" + ap_now + " ap_need:" + apNeed);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 增加iPu 记录总ecpm
     */
    public void addIpuAndAverageEcpm(double ecpm) {
        // Handles key types 5 and 6, with the same count limit as addIpuAndEcpm, but tests the
        // running average eCPM instead of the highest.
        if (!isInitConfig) {
            return;
        }
        if (5 != key_type && 6 != key_type) {
            return;
        }
        try {
            int temp_video = getVideoNum();
            if (videoNeed < temp_video) {
                return;
            }
            temp_video++;
            setVideoNum(temp_video);
            // The total is saved before the test; for example, with videoNeed 3 and eCPMs 80, 120
            // and 130, the third call averages 110 and meets an ecpmNeed of 100.
            double temp_ecpm = getAllEcpm();
            temp_ecpm += ecpm;
            setAllEcpm(temp_ecpm);
            double average_ecpm = temp_ecpm / temp_video;
            if (videoNeed == temp_video && ecpmNeed <= average_ecpm) {
                LogUtil.d(AppsSySDK.TAG, Tag + "检测ipu+平均ecpm关键行为 达标 average_ecpm:" + average_ecpm + " video:" + temp_video);
                keybehaviorsUpload();
            } else {
                if (ecpmNeed > average_ecpm) {
                    LogUtil.d(AppsSySDK.TAG, Tag + "检测ipu+平均ecpm关键行为 average_ecpm未达标 now:" + average_ecpm + " need:" + ecpmNeed);
                }
                if (videoNeed > temp_video) {
                    LogUtil.d(AppsSySDK.TAG, Tag + "检测ipu+平均ecpm关键行为 video未达标 now:" + temp_video + " need:" + videoNeed);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d(AppsSySDK.TAG, Tag + "检测ipu+ecpm关键行为 Exception " + e);
        }
    }

    /**
     * 增加iPu和ecpm记录
     */
    public void addVideoNumAndEcpm(double ecpm) {
        // Only bookkeeping for key types 2 and 4: it raises the shared view count and eCPM total
        // that addAp averages, and never uploads by itself. It uses the same video and all_ecpm
        // keys as addIpuAndAverageEcpm, which runs only for other key types.
        if (!isInitConfig) {
            return;
        }
        if (2 != key_type && 4 != key_type) {
            return;
        }
        try {
            int temp_video = getVideoNum();
            if (videoNeed < temp_video) {
                return;
            }
            temp_video++;
            setVideoNum(temp_video);
            double temp_ecpm = getAllEcpm();
            temp_ecpm += ecpm;
            setAllEcpm(temp_ecpm);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d(AppsSySDK.TAG, Tag + "检测ipu+ecpm关键行为 Exception " + e);
        }
    }



    /**
     * 获取用户状态
     */
    public int getUserStatus() {
        // Reads the value through SPUtils with default 0; a null becomes 0, and anything that does
        // not parse as an integer returns 0 through the catch.
        try {
            Object object = SPUtils.get(MainActivity.m_mainActivity, "yidun_user_status", 0);
            if (object == null) {
                object = 0;
            }
            return Integer.parseInt(object.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }


    /**
     * 激活后第一次触发视频调用上传通用版激活转化接口
     */
    public void uploadActivateVideoCount(double ecpm) {
        // The flag is set before the status check, so the activation upload is tried at most once
        // while the flag stays stored. It is skipped for good if the status is nonzero at that
        // moment.
        if (getActivateVideoNum()==0){//增加激活后第一次视频时的激活转化上传
            setActivateVideoNum(1);
            if (getUserStatus()==0) {
                AppsSySDK.getInstance().uploadActivateTransformation(1);
            }
        }
    }

    /**
     * 上传关键行为
     */
    private void keybehaviorsUpload() {
        // Nothing here prevents repeats; the callers' equality and threshold checks limit how
        // often this runs. The body carries the same identifier fields as loginUpload.
        new Thread(new Runnable() {
            public void run() {
                OkHttpClient client = new OkHttpClient();
                final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
                final String game = AppsSySDK.getInstance().game;
                final String imei = AppsSySDK.getInstance().imei;
                final String oaid = AppsSySDK.getInstance().oaid;
                final String androidid = AppsSySDK.getInstance().androidId;
                final String gaid = AppsSySDK.getInstance().gaid;
                final int os = AppsSySDK.getInstance().os;

                Map<String, Object> map = new HashMap<>();
                if (!imei.equals("")) {
                    map.put("imei", imei);
                }
                if (!oaid.equals("")) {
                    map.put("oaid", oaid);
                }
                if (!androidid.equals("")) {
                    map.put("androidid", androidid);
                }
                if (!gaid.equals("")) {
                    map.put("gaid", gaid);
                }
                map.put("game", game);
                map.put("os", os);

                try {
                    RequestBody body = RequestBody.create(JSON, new JSONObject(map).toString());
                    String url = URL + "ocean/customAction";
                    Request request = new Request.Builder()
                            .url(url)
                            .post(body)
                            .build();
                    Response resp = client.newCall(request).execute();
                    final ResponseBody responseBody = resp.body();
                    if (responseBody != null) {
                        final String result = responseBody.string();
                        if (result != null) {
                            LogUtil.d(AppsSySDK.TAG, Tag + "关键行为上传成功  result" + result);
                        }
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }



    /**
     * 存值方法
     */
    private static void setActionChannel(String action_channel) {
        try {
            // Values are kept through DataStorageUtils by key name on the SDK's activity. Every
            // setter and getter below catches its exceptions, and the getters fall back to an
            // empty string, 0 or 1.
            DataStorageUtils.put(AppsSySDK.getInstance().mActivity, "action_channel", action_channel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String getActionChannel() {
        try {
            Object object = DataStorageUtils.get(AppsSySDK.getInstance().mActivity, "action_channel", "");
            if (object == null) {
                object = "";
            }
            return (String) object;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private static void setActionType(String action_type) {
        try {
            DataStorageUtils.put(AppsSySDK.getInstance().mActivity, "action_type", action_type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String getActionType() {
        try {
            Object object = DataStorageUtils.get(AppsSySDK.getInstance().mActivity, "action_type", "");
            if (object == null) {
                object = "";
            }
            return (String) object;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Doubles are stored as strings and parsed back, with null or empty treated as 0; ints are
     * stored directly and cast back.
     */
    private static void setEcpm(double ecpm) {
        try {
            DataStorageUtils.put(AppsSySDK.getInstance().mActivity, "ecpm", "" + ecpm);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static double getEcpm() {
        try {
            Object object = DataStorageUtils.get(AppsSySDK.getInstance().mActivity, "ecpm", "");
            if (object == null || object.equals("")) {
                object = "0";
            }
            return Double.parseDouble(object.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    private static void setPlatformType(int platformType) {
        try {
            DataStorageUtils.put(AppsSySDK.getInstance().mActivity, "platform_type", platformType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static int getPlatformType() {
        try {
            // Defaults to 1 when nothing is stored, the same value returned when reading fails.
            Object object = DataStorageUtils.get(AppsSySDK.getInstance().mActivity, "platform_type", 1);
            if (object == null) {
                object = 1;
            }
            // The cast needs the stored object to be an Integer; otherwise the catch returns 1.
            return (int) object;
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }
    }


    private static void setVideoNum(int video) {
        try {
            DataStorageUtils.put(AppsSySDK.getInstance().mActivity, "video", video);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared view count; addIpuAndEcpm, addIpuAndAverageEcpm and addVideoNumAndEcpm raise it, and
     * addAp reads it.
     */
    private static int getVideoNum() {
        try {
            Object object = DataStorageUtils.get(AppsSySDK.getInstance().mActivity, "video", 0);
            if (object == null) {
                object = 0;
            }
            return (int) object;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Flag for uploadActivateVideoCount; 0 means the first video after activation has not been
     * seen yet.
     */
    private static void setActivateVideoNum(int video) {
        try {
            DataStorageUtils.put(AppsSySDK.getInstance().mActivity, "activate_video", video);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static int getActivateVideoNum() {
        try {
            Object object = DataStorageUtils.get(AppsSySDK.getInstance().mActivity, "activate_video", 0);
            if (object == null) {
                object = 0;
            }
            return (int) object;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    private static void setApNum(double ap) {
        try {
            DataStorageUtils.put(AppsSySDK.getInstance().mActivity, "ap", "" + ap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Running ap total kept by addAp, stored as a string.
     */
    private static double getApNum() {
        try {
            Object object = DataStorageUtils.get(AppsSySDK.getInstance().mActivity, "ap", "");
            if (object == null || object.equals("")) {
                object = "0";
            }
            return Double.parseDouble(object.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    private static void setAllEcpm(double ecpm) {
        try {
            DataStorageUtils.put(AppsSySDK.getInstance().mActivity, "all_ecpm", "" + ecpm);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Running eCPM total shared by addAp, addIpuAndAverageEcpm and addVideoNumAndEcpm.
     */
    private static double getAllEcpm() {
        try {
            Object object = DataStorageUtils.get(AppsSySDK.getInstance().mActivity, "all_ecpm", "");
            if (object == null || object.equals("")) {
                object = "0";
            }
            return Double.parseDouble(object.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

}
