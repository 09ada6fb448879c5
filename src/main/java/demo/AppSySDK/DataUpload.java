/*
 * Reports device identifiers, user info, play time and ad eCPM data to endpoints under
 * AppsSySDK.ServerUrl, each as a JSON POST sent on its own background thread with a new
 * OkHttpClient. Identity values are read from the AppsSySDK singleton at send time. Most requests
 * sign a query-style string of their fields, a fresh random trace id and the sign key, and send
 * the MD5 hex digest as "sign". Shared state covers three things: eCPM counts held in two static
 * maps that the volatile isUpload flag switches between, the start second of the current play
 * period, and SharedPreferences counters that limit how often the device and user-info reports
 * run. initConfig starts the play clock, so it has to run before endDuration gives useful numbers.
 */
package demo.AppSySDK;

import android.content.Context;

import demo.Utils.LogUtil;

import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;
import org.springframework.util.DigestUtils;

public class DataUpload {
    /**
     * Prefix added after AppsSySDK.TAG to every log line from this class.
     */
    private static final String Tag = "DataUpload-> ";
    private static DataUpload instance;
    /**
     * Maps an ad type, as a decimal string, to a map from an eCPM formatted with two decimals to
     * how often that value was seen. For example, addEcpmData(3, 1.5) called twice gives {"3":
     * {"1.50": 2}} in a locale that uses a dot. The whole map is sent as "ads_data".
     */
    private static Map<String, Map> ecpmMap = new HashMap<>();
    /**
     * Gets the same kind of counts while an upload is in flight, so the map being sent is not
     * changed. It is merged into ecpmMap only after a successful send.
     */
    private static Map<String, Map> ecpmMapTmp = new HashMap<>();
    /**
     * Set to true by UserAdEcpm before its worker starts. Set back to false on success in
     * clearEcpmData, or on any failure path. It is volatile so callers on other threads see the
     * worker's reset.
     */
    private static volatile Boolean isUpload = false;

    private DataUpload()
    {
    }

    /**
     * Creates the single instance on the first call and returns it on every later call.
     */
    public static DataUpload getInstance()
    {
        if (instance == null)
        {
            instance = new DataUpload();
        }

        return instance;
    }

    /**
     * These accessors read the current AppsSySDK field each time, so a value set there before a
     * request starts is the one that request uses.
     */
    private String game()
    {
        return AppsSySDK.getInstance().game;
    }

    private int os()
    {
        return AppsSySDK.getInstance().os;
    }

    private String oaid()
    {
        return AppsSySDK.getInstance().oaid;
    }

    private String androidId()
    {
        return AppsSySDK.getInstance().androidId;
    }

    private String imei()
    {
        return AppsSySDK.getInstance().imei;
    }

    private String gaid()
    {
        return AppsSySDK.getInstance().gaid;
    }

    private String signKey()
    {
        return AppsSySDK.getInstance().signKey;
    }

    private String openid() { return  AppsSySDK.getInstance().openid;}

    /**
     * Type tags for DeviceData. Only FIRST records a completed report in preferences.
     */
    public static String DEVICES_DATA_FIRST = "FIRST";
    public static String DEVICES_DATA_SECOND = "SECOND";

    /**
     * The clock restarts on every call. The first device report is sent only while the
     * "initDevice" counter is still 0, that is, until a FIRST report gets a successful response.
     */
    public void initConfig()
    {
        startDuration();
        if (ReadData("initDevice") > 0 )
            return;
//      第一次 设备数据
        DeviceData(DEVICES_DATA_FIRST);
    }

    /**
     * Sends the device identifiers to "deviceDataV2" and logs the reply. The type only decides
     * whether success is recorded.
     */
    public void DeviceData(final String type)
    {
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    OkHttpClient client = new OkHttpClient();
                    MediaType JSON = MediaType.parse("application/json; charset=utf-8");
                    String traceId = UUID.randomUUID().toString();
                    String _game = game();
                    String _imei = imei();
                    String _oaid = oaid();
                    String _androidid = androidId();
                    String _gaid = gaid();
                    int _os = os();
                    // The signed string always includes imei, oaid and androidid, even when they
                    // are empty and left out of the body. gaid is sent but not signed. Example: os
                    // 1, game "g" and an empty imei start the string with
                    // "os=1&game=g&imei=&oaid=".
                    String sign = String.format("os=%d&game=%s&imei=%s&oaid=%s&androidid=%s&traceid=%s&key=%s", _os, _game, _imei, _oaid, _androidid, traceId, signKey());
                    String md5 = DigestUtils.md5DigestAsHex(sign.getBytes());
                    Map<String, Object> data = new HashMap<String, Object>();
                    // Empty identifiers are dropped from the JSON body.
                    if (!_imei.equals("")){
                        data.put("imei", _imei);
                    }
                    if (!_oaid.equals("")){
                        data.put("oaid", _oaid);
                    }
                    if (!_androidid.equals("")){
                        data.put("androidid", _androidid);
                    }
                    if (!_gaid.equals("")){
                        data.put("gaid", _gaid);
                    }
                    data.put("game", _game);
                    data.put("os", _os);
                    data.put("traceid", traceId);
                    data.put("sign", md5);

                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        RequestBody body = RequestBody.create(JSON, jsonObject.toString());
                        Request request = new Request.Builder().url(AppsSySDK.ServerUrl + "deviceDataV2").post(body).build();//统计设备信息
                        // execute blocks until the reply arrives, which is why all of this runs on
                        // the worker thread.
                        Response response = client.newCall(request).execute();
                        if (response.body() != null) {
                            String result = response.body().string();
                            if (result != null){
                                LogUtil.d(AppsSySDK.TAG, Tag + "DeviceData type: "+ type + " resule:"+result);
                            }
                            // Only a FIRST report with a 2xx status writes 1. A failed first
                            // report leaves the counter at 0, so the next initConfig tries again.
                            if (type.equals(DEVICES_DATA_FIRST) && response.isSuccessful()){
                                WriteData("initDevice", 1);
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        } catch (NullPointerException e) {
            // This catch only covers creating and starting the thread. Exceptions inside run are
            // handled by the inner catches.
            e.printStackTrace();
        }
    }

    /**
     * Uses the "userInfo" preference counter. Counts 0 and 1 send a report and 2 or more return at
     * once, so at most two reports are recorded. Two calls made before the first write both read
     * the same count.
     */
    public void UserInfo()
    {
        try {
            // Read once on the caller's thread and captured as final so the worker can write count
            // + 1 back.
            final int count = ReadData("userInfo");
            if (count > 1) {
                return;
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    OkHttpClient client = new OkHttpClient();
                    MediaType JSON = MediaType.parse("application/json; charset=utf-8");
                    String traceId = UUID.randomUUID().toString();
                    String _game = game();
                    String _imei = imei();
                    String _oaid = oaid();
                    String _androidid = androidId();
                    String _gaid = gaid();
                    String _openid = openid();
                    int _os = os();
                    // Same fields as the device signature, with openid placed after game.
                    String sign = String.format("os=%d&game=%s&openid=%s&imei=%s&oaid=%s&androidid=%s&traceid=%s&key=%s",
                                        _os, _game, _openid, _imei, _oaid, _androidid, traceId, signKey());
                    String md5 = DigestUtils.md5DigestAsHex(sign.getBytes());
                    Map<String, Object> data = new HashMap<String, Object>();
                    if (!_imei.equals("")){
                        data.put("imei", _imei);
                    }
                    if (!_oaid.equals("")){
                        data.put("oaid", _oaid);
                    }
                    if (!_androidid.equals("")){
                        data.put("androidid", _androidid);
                    }
                    if (!_gaid.equals("")){
                        data.put("gaid", _gaid);
                    }
                    data.put("game", _game);
                    data.put("os", _os);
                    data.put("traceid", traceId);
                    data.put("openid", _openid);
                    data.put("sign", md5);

                    try {
                        JSONObject jsonObject = new JSONObject(data);

                        RequestBody body = RequestBody.create(JSON, jsonObject.toString());
                        Request request = new Request.Builder().url(AppsSySDK.ServerUrl + "userInfoV2").post(body).build();
                        Response response = client.newCall(request).execute();
                        if (response.body() != null) {
                            String result = response.body().string();
                            if (result != null){
                                LogUtil.d(AppsSySDK.TAG, Tag + "UserInfo  result"+result);
                            }
                            // The counter goes up whenever a body is present, whatever the HTTP
                            // status, so a rejected reply still uses up one of the two sends.
                            WriteData("userInfo", count + 1);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Epoch second when the current play period started. It stays 0 until startDuration runs.
     */
    private int duration = 0;
    public void startDuration()
    {
        duration = getSecondTimestampTwo(new Date());
    }
    /**
     * Reports only periods longer than 5 seconds. Shorter gaps leave the start untouched, so they
     * add up. Example: start at 1000, a call at 1004 gives a delta of 4 and does nothing; a call
     * at 1010 sends 10 and restarts the clock at the current second.
     */
    public void endDuration()
    {
        int timenow = getSecondTimestampTwo(new Date());
        int delta = (timenow - duration);
        if (delta > 5 ) {
            // When openid is empty, UserDuration returns without sending, but the clock is still
            // reset below, so those seconds are not reported later.
            UserDuration(delta);
            duration = getSecondTimestampTwo(new Date());
        }
    }
    /**
     * The parameter hides the duration field. Inside run, duration is the elapsed seconds passed
     * in, not the start time.
     */
    private void UserDuration(final int duration)
    {
        if (openid().equals("")) {
            LogUtil.d(AppsSySDK.TAG, Tag + "UserDuration openid is null");
            return;
        }
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    OkHttpClient client = new OkHttpClient();
                    MediaType JSON = MediaType.parse("application/json; charset=utf-8");
                    String traceId = UUID.randomUUID().toString();
                    String _game = game();
                    String _imei = imei();
                    String _oaid = oaid();
                    String _androidid = androidId();
                    String _openid = openid();
                    int _os = os();
                    // The elapsed seconds are signed and sent. gaid is neither signed nor sent
                    // here.
                    String sign = String.format("os=%d&game=%s&openid=%s&duration=%d&imei=%s&oaid=%s&androidid=%s&traceid=%s&key=%s",
                            _os, _game, _openid, duration, _imei, _oaid, _androidid, traceId, signKey());
                    String md5 = DigestUtils.md5DigestAsHex(sign.getBytes());
                    Map<String, Object> data = new HashMap<String, Object>();
                    if (!_imei.equals("")){
                        data.put("imei", _imei);
                    }
                    if (!_oaid.equals("")){
                        data.put("oaid", _oaid);
                    }
                    if (!_androidid.equals("")){
                        data.put("androidid", _androidid);
                    }
                    data.put("game", _game);
                    data.put("os", _os);
                    data.put("traceid", traceId);
                    data.put("openid", _openid);
                    data.put("duration", duration);
                    data.put("sign", md5);

                    try {
                        JSONObject jsonObject = new JSONObject(data);

                        RequestBody body = RequestBody.create(JSON, jsonObject.toString());
                        Request request = new Request.Builder().url(AppsSySDK.ServerUrl + "userDuration").post(body).build();
                        Response response = client.newCall(request).execute();
                        if (response.body() != null) {
                            String result = response.body().string();
                            if (result != null){
                                LogUtil.d(AppsSySDK.TAG, Tag + "UserDuration  result"+result);
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports one video play with its eCPM as "ec". The ec value is not part of the signature, and
     * nothing is sent without an openid.
     */
    public void UserPlayVideo(final double ecpm)
    {
        if (openid().equals("")) {
            LogUtil.d(AppsSySDK.TAG, Tag + "UserPlayVideo openid is null");
            return;
        }
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    OkHttpClient client = new OkHttpClient();
                    MediaType JSON = MediaType.parse("application/json; charset=utf-8");
                    String traceId = UUID.randomUUID().toString();
                    String _game = game();
                    String _imei = imei();
                    String _oaid = oaid();
                    String _androidid = androidId();
                    String _openid = openid();
                    int _os = os();
                    String sign = String.format("os=%d&game=%s&openid=%s&imei=%s&oaid=%s&androidid=%s&traceid=%s&key=%s",
                            _os, _game, _openid, _imei, _oaid, _androidid, traceId, signKey());
                    String md5 = DigestUtils.md5DigestAsHex(sign.getBytes());
                    Map<String, Object> data = new HashMap<String, Object>();
                    if (!_imei.equals("")){
                        data.put("imei", _imei);
                    }
                    if (!_oaid.equals("")){
                        data.put("oaid", _oaid);
                    }
                    if (!_androidid.equals("")){
                        data.put("androidid", _androidid);
                    }
                    data.put("game", _game);
                    data.put("os", _os);
                    data.put("traceid", traceId);
                    data.put("openid", _openid);
                    data.put("sign", md5);
                    data.put("ec", ecpm);

                    try {
                        JSONObject jsonObject = new JSONObject(data);

                        RequestBody body = RequestBody.create(JSON, jsonObject.toString());
                        Request request = new Request.Builder().url(AppsSySDK.ServerUrl + "userPlay").post(body).build();
                        Response response = client.newCall(request).execute();
                        if (response.body() != null) {
                            String result = response.body().string();
                            if (result != null){
                                LogUtil.d(AppsSySDK.TAG, Tag + "UserPlayVideo  result"+result);
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns at once when an upload is already running, when nothing has been collected, or when
     * there is no openid. Otherwise it sends the whole ecpmMap to "advertData".
     */
    public void UserAdEcpm(final String source)
    {
        try {
            if ( isUpload ||ecpmMap.isEmpty() || openid().equals("")) {
                LogUtil.d(AppsSySDK.TAG, Tag + "UserAdEcpm uploading or ecpmMap no data or openis is null ");
                return;
            }
            // Set before the thread starts, so a second call right after this one sees the flag
            // and returns.
            isUpload = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    OkHttpClient client = new OkHttpClient();
                    MediaType JSON = MediaType.parse("application/json; charset=utf-8");
                    String traceId = UUID.randomUUID().toString();
                    String _game = game();
                    String _imei = imei();
                    String _oaid = oaid();
                    String _androidid = androidId();
                    String _openid = openid();
                    int _os = os();
                    String sign = String.format("os=%d&game=%s&openid=%s&imei=%s&oaid=%s&androidid=%s&traceid=%s&key=%s",
                            _os, _game, _openid, _imei, _oaid, _androidid, traceId, signKey());
                    String md5 = DigestUtils.md5DigestAsHex(sign.getBytes());
                    Map<String, Object> data = new HashMap<String, Object>();
                    if (!_imei.equals("")){
                        data.put("imei", _imei);
                    }
                    if (!_oaid.equals("")){
                        data.put("oaid", _oaid);
                    }
                    if (!_androidid.equals("")){
                        data.put("androidid", _androidid);
                    }
                    data.put("game", _game);
                    data.put("os", _os);
                    data.put("traceid", traceId);
                    data.put("openid", _openid);
                    // The map itself is put here and converted when the JSONObject is built. While
                    // the flag is set, addEcpmData writes to ecpmMapTmp instead, so ecpmMap does
                    // not change during that conversion.
                    data.put("ads_data", ecpmMap);
                    data.put("sign", md5);

                    try {
                        JSONObject jsonObject = new JSONObject(data);

                        RequestBody body = RequestBody.create(JSON, jsonObject.toString());
                        Request request = new Request.Builder().url(AppsSySDK.ServerUrl + "advertData").post(body).build();
                        Response response = client.newCall(request).execute();
                        if (response.body() != null) {
                            String result = response.body().string();
                            // A non-null reply with a 2xx status clears the sent counts. Any other
                            // outcome only resets the flag, so the same counts are sent again by
                            // the next call.
                            if (result != null && response.isSuccessful()){
                                LogUtil.d(AppsSySDK.TAG, Tag + "UserAdEcpm  result: "+result);
                                clearEcpmData();
                            } else {
                                isUpload = false;
                            }
                        } else {
                            isUpload = false;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        isUpload = false;
                    } catch (Exception e) {
                        e.printStackTrace();
                        isUpload = false;
                    }
                }
            }).start();
        } catch (NullPointerException e) {
            e.printStackTrace();
            isUpload = false;
        }
    }

    /**
     * Synchronized with clearEcpmData so a new count cannot land between clearing and merging. The
     * flag decides which map gets the count.
     */
    public synchronized void addEcpmData(int type, Double ecpm)
    {
        Integer count = 1;
        String sType = (type+"");
        // Counts are keyed by the value rounded to two decimals, so eCPMs that round to the same
        // text share one counter.
        String sEcpm = String.format("%.2f", ecpm);
        if (!isUpload){
            Map ecpmData = ecpmMap.get(sType);
            if (ecpmData == null) {
                ecpmData = new HashMap();
            }
            // A key seen for the first time starts at 1. Otherwise its stored count is increased
            // by one.
            Integer num = (Integer)ecpmData.get(sEcpm);
            if (num == null) {
                ecpmData.put(sEcpm, count);
            } else {
                ecpmData.put(sEcpm, ++num);
            }
            ecpmMap.put(sType, ecpmData);
            LogUtil.d(AppsSySDK.TAG, Tag + "addEcpmData ecpmMap :" + ecpmMap);
        } else {
            // an upload is in progress, collect into the temporary map
            Map ecpmData = ecpmMapTmp.get(sType);
            if (ecpmData == null) {
                ecpmData = new HashMap();
            }
            Integer num = (Integer)ecpmData.get(sEcpm);
            if (num == null) {
                ecpmData.put(sEcpm, count);
            } else {
                ecpmData.put(sEcpm, ++num);
            }
            ecpmMapTmp.put(sType, ecpmData);
            LogUtil.d(AppsSySDK.TAG, Tag + "addEcpmData ecpmMapTmp :" + ecpmMapTmp);
        }
    }

    /**
     * Runs on the upload worker after a successful send. It resets the flag, drops the sent counts
     * and moves anything collected during the send into the now-empty ecpmMap. No type can clash
     * during the move, because ecpmMap was just cleared.
     */
    private synchronized void clearEcpmData()
    {
        isUpload = false;
        ecpmMap.clear();
        if (!ecpmMapTmp.isEmpty()) {
            // Each inner map is moved as the same object, not copied, before the temporary map is
            // cleared.
            for (Map.Entry entry : ecpmMapTmp.entrySet()) {
                ecpmMap.put((String)entry.getKey(), (Map)entry.getValue());
            }
            ecpmMapTmp.clear();
        }
    }

    /**
     * Posts the identifiers without a signature to "deviceInfo" and parses the reply with
     * AppsSySDK.getHttpData. The callback runs on the worker thread. It receives the "channel"
     * value when the parsed map has entries, which can be null if that key is missing, and "" when
     * the map is empty or an exception occurs. It is not called when the body is null.
     */
    public void getConversionChannel(final AppsSySDK.CallBack callBack)
    {
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient();
                MediaType JSON = MediaType.parse("application/json; charset=utf-8");
                String _game = game();
                String _imei = imei();
                String _oaid = oaid();
                String _androidid = androidId();
                String _gaid = gaid();
                int _os = os();
                Map<String, Object> data = new HashMap<String, Object>();
                if (!_imei.equals("")){
                    data.put("imei", _imei);
                }
                if (!_oaid.equals("")){
                    data.put("oaid", _oaid);
                }
                if (!_androidid.equals("")){
                    data.put("androidid", _androidid);
                }
                if (!_gaid.equals("")){
                    data.put("gaid", _gaid);
                }

                data.put("game", _game);
                data.put("os", _os);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    RequestBody body = RequestBody.create(JSON, jsonObject.toString());
                    String url = AppsSySDK.ServerUrl + "deviceInfo";
                    Request request = new Request.Builder().url(url).post(body).build();
                    Response response = client.newCall(request).execute();
                    if (response.body() != null) {
                        String result = response.body().string();
                        if (result != null) {
                            LogUtil.d(AppsSySDK.TAG, Tag + "getConversionChannel  result："+result);
                            Map map = AppsSySDK.getInstance().getHttpData(result);
                            if (!map.isEmpty()) {
                                String channel = (String) map.get("channel");
                                callBack.func(channel);
                            } else {
                                callBack.func("");
                            }
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    callBack.func("");
                } catch (Exception e) {
                    e.printStackTrace();
                    callBack.func("");
                }
            }
        }).start();
    }

    /**
     * The 62 characters a nonce may use: digits, then lower-case and upper-case letters.
     */
    private final String SYMBOLS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private final Random RANDOM = new SecureRandom();
    /**
     * Builds a 32-character string, drawing each character on its own from SYMBOLS with
     * SecureRandom.
     */
    public String generateNonceStr() {
        char[] nonceChars = new char[32];
        for (int index = 0; index < nonceChars.length; ++index) {
            nonceChars[index] = SYMBOLS.charAt(RANDOM.nextInt(SYMBOLS.length()));
        }
        return new String(nonceChars);
    }

    /**
     * Returns the MD5 of the string's default-charset bytes as 32 lower-case hex digits. It throws
     * a RuntimeException if the platform has no MD5.
     */
    public String md5(String str){
        byte[] digest = null;
        try {
            digest=MessageDigest.getInstance("md5").digest(str.getBytes());
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("没有这个md5算法！");
        }
        //16是表示转换为16进制数
        String md5Str = new BigInteger(1, digest).toString(16);
        // Left-pads with zeros back to 32 digits. Example: a digest whose first byte is 0x0a gives
        // 31 hex digits, so one '0' is added in front.
        int space = 32 - md5Str.length();
        for (int i = 0; i < space; i++) {
            md5Str = '0'  + md5Str;
        }
        return md5Str;
    }

    /**
     * Converts a date to whole epoch seconds by dividing the milliseconds by 1000, and returns 0
     * for null. The value goes through a String before it is parsed back to an int.
     */
    private int getSecondTimestampTwo(Date date){
        if (null == date) {
            return 0;
        }
        String timestamp = String.valueOf(date.getTime()/1000);
        return Integer.valueOf(timestamp);
    }

    /**
     * Each counter lives in its own preferences file named by xmlname, always under the key
     * "isuploaddevice". commit writes synchronously, and the callers that use it here run on
     * worker threads.
     */
    private void WriteData(String xmlname, int value )
    {
        AppsSySDK.getInstance().mActivity.getSharedPreferences(xmlname, Context.MODE_PRIVATE).edit().putInt("isuploaddevice", value).commit();
    }

    /**
     * Returns 0 when the file or the key does not exist yet. That 0 is the "never done" state that
     * initConfig and UserInfo check for.
     */
    private int ReadData(String xmlname)
    {
        return AppsSySDK.getInstance().mActivity.getSharedPreferences(xmlname, Context.MODE_PRIVATE).getInt("isuploaddevice", 0);
    }
}
