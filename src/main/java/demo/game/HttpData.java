/*
 * Sends game, channel, OS and user identifiers, plus values for each call, to a game backend and
 * hands the server's reply to a caller-supplied CallBack. Most methods build a HashMap and wrap it
 * in a JSONObject. They pass the JSON text through postNetEncryptData, POST it synchronously with
 * a new OkHttpClient on a freshly started thread, and run the reply through getNetDecryptData
 * before calling CallBack.func. Encryption pairs a per-request UUID, used as the AES key text,
 * with an RSA-encrypted copy of that UUID; replies are unwrapped in the reverse order. Callbacks
 * report failure as the four-character string "null", not a Java null. redData and cashInfo skip
 * decryption, and the three exchange methods add an MD5 sign field.
 */
package demo.game;

import android.util.Log;

import demo.AppSySDK.AppsSySDK;
import demo.Utils.AESUtils;
import demo.Utils.CommonUtils;
import demo.Utils.LogUtil;
import demo.Utils.RSAUtils;
import demo.okhttp.HttpUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;
import org.springframework.util.DigestUtils;

/**
 * Holds only static members, so every method is called without an instance. Requests share nothing
 * but the base URL and the GameUpload, AppsSySDK and SDKConfig values, which are read again on
 * each call.
 */
public class HttpData {

    /**
     * Log tag prefix used by most log calls here; a few calls pass their own literal tag instead.
     */
    private static final String TAG = "HttpData::";

    /**
     * Receives the decrypted data text, the raw response body (redData, cashInfo) or the literal
     * "null". In the methods that start a Thread it runs on that worker thread, so Android view
     * updates made from it must be posted to the main thread.
     */
    public interface CallBack {
        void func(String data);
    }

    /**
     * Base for every endpoint. Each method appends its path, e.g. httpUrl + "userData", so the
     * value must keep its trailing slash.
     */
    public final static String httpUrl = "http://api.example:81/api/game/";

    //用户请求数据
    public static void userData(final CallBack callBack) {
        // The outer catch only sees a NullPointerException raised while creating or starting the
        // thread. Anything thrown inside run() happens later on the worker thread and is handled
        // by the inner catches instead.
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // A new client for each call. The execute() below blocks, so running it on
                    // this worker thread keeps network access off the caller's thread, which
                    // Android forbids on the main thread.
                    OkHttpClient client = new OkHttpClient();
                    MediaType JSON = MediaType.parse("application/json; charset=utf-8");
                    // JSONObject(Map) turns each entry into a JSON member, so these keys are the
                    // field names the server receives. Here openid comes from openid() while
                    // user_id comes from unionid().
                    Map maps = new HashMap();
                    //设置对应json 字段
                    maps.put("game", GameUpload.getInstance().game());
                    maps.put("channel", GameUpload.getInstance().channel());
                    maps.put("os", GameUpload.getInstance().os());
                    maps.put("openid", GameUpload.getInstance().openid());
                    maps.put("user_id", GameUpload.getInstance().unionid());
                    // The device id is read from the AppsSySDK singleton's public field at the
                    // moment the request is built.
                    maps.put("androidid", AppsSySDK.getInstance().androidId);
                    //拼接对应json
                    JSONObject jsonObject = new JSONObject(maps);
                    try {
                        // The body is not the plain fields but the envelope text {"traceid":...,
                        // "data":...} returned by postNetEncryptData.
                        RequestBody body = RequestBody.create(JSON, HttpData.postNetEncryptData(jsonObject.toString()));
                        Request request = new Request.Builder().url(HttpData.httpUrl + "userData").post(body).build();
                        // Synchronous call. It returns only when the server answers or OkHttp
                        // gives up, and network errors surface as IOException in the catch below.
                        Response response = client.newCall(request).execute();
                        // Only a non-null body leads to a callback from this branch.
                        if (response.body() != null) {
                            String data = response.body().string();
                            //解密 {"code":0,"msg":"ok","traceid":"xxx","data":"xxx"}，这里解密获取 data 的数据
                            String json = getNetDecryptData(data);
                            LogUtil.d(TAG, "userData success " + json);
                            callBack.func(json);
                        }
                    } catch (IOException e) {
                        // IOException covers connection and body-read failures. The generic catch
                        // below covers JSON, number-parsing and crypto errors. Both report "null"
                        // to the caller.
                        e.printStackTrace();
                        callBack.func("null");
                    } catch (Exception e) {
                        e.printStackTrace();
                        callBack.func("null");
                    }
                }
            }).start();
        } catch (NullPointerException e) {
            e.printStackTrace();
            callBack.func("null");
        }
    }

    /**
     * 上传用户自身数据 到云端
     *
     * @param data     需要上传数据 放在 text 的值里
     * @param callBack
     */
    public static void uploadUserData(final Map data, final CallBack callBack) {
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    OkHttpClient client = new OkHttpClient();
                    MediaType JSON = MediaType.parse("application/json; charset=utf-8");
                    // The caller's payload travels under the text key and is forwarded as
                    // cache_data; the cast requires the value to be a String when present.
                    String text = (String) data.get("text");
                    //设置对应json 字段
                    Map maps = new HashMap();
                    maps.put("game", GameUpload.getInstance().game());
                    maps.put("channel", GameUpload.getInstance().channel());
                    maps.put("os", GameUpload.getInstance().os());
                    maps.put("openid", GameUpload.getInstance().openid());
                    maps.put("user_id", GameUpload.getInstance().unionid());
                    // Only this request carries cache_data; the other identifying fields match
                    // userData.
                    maps.put("cache_data", text);
                    maps.put("androidid", AppsSySDK.getInstance().androidId);
                    //拼接对应json
                    JSONObject jsonObject = new JSONObject(maps);
                    try {
                        RequestBody body = RequestBody.create(JSON, HttpData.postNetEncryptData(jsonObject.toString()));
                        // Same envelope and reply handling as userData; only the endpoint and the
                        // extra cache_data field differ.
                        Request request = new Request.Builder().url(HttpData.httpUrl + "cacheData").post(body).build();
                        Response response = client.newCall(request).execute();
                        if (response.body() != null) {
                            String body1 = response.body().string();
                            //解密 {"code":0,"msg":"ok","traceid":"xxx","data":"xxx"}，这里解密获取 data 的数据
                            String json = getNetDecryptData(body1);
                            LogUtil.d(TAG, "uploadUserData success " + json);
                            callBack.func(json);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        callBack.func("null");
                    } catch (Exception e) {
                        e.printStackTrace();
                        callBack.func("null");
                    }
                }
            }).start();
        } catch (NullPointerException e) {
            e.printStackTrace();
            callBack.func("null");
        }
    }


    /// 获取游戏对应兑换列表
    public static void cashInfo(final CallBack callBack) {
        // Logs only the method name; the request parameters are not logged.
        Log.d(TAG, "cashInfo: " );
        try {
            // Built through the project's HttpUtils builder instead of a raw OkHttpClient, with
            // sercurity(false) passed as is. The fields are sent as params: game and os come from
            // SDKConfig rather than GameUpload, and openid is filled from unionid().
            HttpUtils.post().sercurity(false).url(httpUrl + "cashInfo")
                    .params("game", SDKConfig.game)
                    .params("os", SDKConfig.os)
                    .params("channel", GameUpload.getInstance().channel())
                    .params("openid", GameUpload.getInstance().unionid())
                    .build().execute(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // OkHttp reports transport failures here; they are mapped to "null" like the
                    // other methods.
                    Log.e(TAG, "onFailure: " + e);
                    callBack.func("null");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String strs = response.body().string();
                    // Any non-null text is passed through unchanged, including an envelope whose
                    // code is not 0, because getNetDecryptData is never applied. The caller must
                    // inspect code itself.
                    if (strs == null) {
                        callBack.func("null");
                    } else {
                        callBack.func(strs);
                    }
                }
            });
        } catch (Exception e) {
            // Catches exceptions thrown synchronously while the builder chain runs, not those
            // raised later inside onFailure or onResponse.
            e.printStackTrace();
            callBack.func("null");
        }
    }

    /**
     * 用户广告次数
     *
     * @param types    广告类型
     * @param count    广告次数
     * @param ecpm     广告 收益
     * @param callBack
     */
    public static void userAdvertCount(final int types, final int count, final double ecpm, final CallBack callBack) {
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Same thread, client and envelope pattern as userData, posting ad-count
                    // fields to advertLog.
                    OkHttpClient client = new OkHttpClient();
                    MediaType JSON = MediaType.parse("application/json; charset=utf-8");
                    //设置对应json 字段
                    Map maps = new HashMap();
                    maps.put("game", GameUpload.getInstance().game());
                    maps.put("channel", GameUpload.getInstance().channel());
                    maps.put("os", GameUpload.getInstance().os());
                    // The openid field is filled from unionid() here, unlike userData, which uses
                    // openid() for that key.
                    maps.put("openid", GameUpload.getInstance().unionid());
                    maps.put("ecpm", ecpm);
                    // The Android ID is sent under the key uuid here, whereas userData and
                    // uploadUserData send it as androidid.
                    maps.put("uuid", AppsSySDK.getInstance().androidId);
                    maps.put("types", types);  // 广告类型 1插屏 2 视频 3 banner
                    maps.put("count", count);  // 次数
                    // Logs the plain map before encryption, so the fields are visible in the log
                    // even though the body is encrypted.
                    LogUtil.d(TAG, "maps: " + maps);
                    //拼接对应json
                    JSONObject jsonObject = new JSONObject(maps);
                    try {
                        RequestBody body = RequestBody.create(JSON, HttpData.postNetEncryptData(jsonObject.toString()));
                        // The reply goes through getNetDecryptData, so the callback receives the
                        // decrypted data text or "null".
                        Request request = new Request.Builder().url(HttpData.httpUrl + "advertLog").post(body).build();
                        Response response = client.newCall(request).execute();
                        if (response.body() != null) {
                            String body1 = response.body().string();
                            //解密 {"code":0,"msg":"ok","traceid":"xxx","data":"xxx"}，这里解密获取 data 的数据
                            String json = getNetDecryptData(body1);
                            LogUtil.d(TAG, "userAdvertCount success " + json);
                            callBack.func(json);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        callBack.func("null");
                    } catch (Exception e) {
                        e.printStackTrace();
                        callBack.func("null");
                    }
                }
            }).start();
        } catch (NullPointerException e) {
            e.printStackTrace();
            callBack.func("null");
        }
    }

    // 托管用户收益上报
    public static void userEcpmData(final Map data, final CallBack callBack) {
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    OkHttpClient client = new OkHttpClient();
                    MediaType JSON = MediaType.parse("application/json; charset=utf-8");
                    try {
                        // Parsed inside the try, so a missing ecpm key (NullPointerException) or a
                        // non-numeric one such as "abc" (NumberFormatException) ends in a "null"
                        // callback. The text "12.5" and a Double 12.5 both give 12.5.
                        double ecpm = Double.parseDouble(data.get("ecpm").toString());
                        //设置对应json 字段
                        Map maps = new HashMap();
                        maps.put("game", GameUpload.getInstance().game());
                        maps.put("channel", GameUpload.getInstance().channel());
                        maps.put("os", GameUpload.getInstance().os());
                        maps.put("openid", GameUpload.getInstance().unionid());
                        // Only ecpm is added to the identifying fields; no device id is sent on
                        // this request.
                        maps.put("ecpm", ecpm);
                        //拼接对应json
                        JSONObject jsonObject = new JSONObject(maps);
                        RequestBody body = RequestBody.create(JSON, HttpData.postNetEncryptData(jsonObject.toString()));
                        // Posts to userInfoV2 with the same encrypted envelope and decrypted reply
                        // handling.
                        Request request = new Request.Builder().url(HttpData.httpUrl + "userInfoV2").post(body).build();
                        Response response = client.newCall(request).execute();
                        if (response.body() != null) {
                            String body1 = response.body().string();
                            //解密 {"code":0,"msg":"ok","traceid":"xxx","data":"xxx"}，这里解密获取 data 的数据
                            String json = getNetDecryptData(body1);
                            LogUtil.d(TAG, "userEcpmData success " + json);
                            callBack.func(json);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        callBack.func("null");
                    } catch (Exception e) {
                        e.printStackTrace();
                        callBack.func("null");
                    }
                }
            }).start();
        } catch (NullPointerException e) {
            e.printStackTrace();
            callBack.func("null");
        }
    }

    /**
     * 用户收益 硬广兑换
     *
     * @param data 这里提现必须需要传 两个参数 amount (兑换金额) , goods_id (兑换选项id)
     */
    public static void userEcpmCash(final Map data, final CallBack callBack) {
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    OkHttpClient client = new OkHttpClient();
                    MediaType JSON = MediaType.parse("application/json; charset=utf-8");
                    try {
                        //设置对应json 字段
                        Map param = new HashMap();
                        // amount must be an integer, either as text or as an Integer: "10" gives
                        // 10. Values like "10.5", "abc" or a missing key throw here, inside the
                        // try, and are reported as "null".
                        int cash = Integer.parseInt(data.get("amount").toString());
                        // goods_id is required; a missing key throws a NullPointerException, which
                        // ends in the "null" callback.
                        String goods_id = data.get("goods_id").toString();

                        param.put("game", SDKConfig.WX_GAME);   //公众号对应游戏 英文标识
                        param.put("data_game", GameUpload.getInstance().game());  //游戏的标识
                        param.put("channel", GameUpload.getInstance().channel()); //对应渠道 标识
                        param.put("os", GameUpload.getInstance().os()); //1 安卓 2 苹果
                        param.put("user_id", GameUpload.getInstance().unionid());
                        param.put("amount", cash); //兑换的金额
                        param.put("level", 0);      //兑换等级，默认传0
                        param.put("goods_id", goods_id);    //兑换id

                        // Fields are joined in a fixed order: amount, gameid, goods_id, user_id,
                        // then key. gameid takes the data_game value, not game. For amount 10,
                        // data_game g1, goods_id 7 and user_id u, the text begins
                        // "amount=10&gameid=g1&goods_id=7&user_id=u&key=". Changing the order or
                        // any value changes the digest.
                        String md5Str = "amount=" + param.get("amount") + "&gameid=" + param.get("data_game") + "&goods_id="
                                + param.get("goods_id") + "&user_id=" + param.get("user_id") + "&key=YOUR_SIGN_KEY";
                        // md5DigestAsHex returns 32 lowercase hex characters. getBytes() uses the
                        // platform default charset, UTF-8 on Android, so non-ASCII ids are hashed
                        // as UTF-8 bytes.
                        param.put("sign", DigestUtils.md5DigestAsHex(md5Str.getBytes()));

                        //拼接对应json
                        JSONObject jsonObject = new JSONObject(param);
                        // The sign is computed before the JSONObject is built, so it travels
                        // inside the encrypted envelope with the other fields.
                        RequestBody body = RequestBody.create(JSON, HttpData.postNetEncryptData(jsonObject.toString()));
                        // Exchange endpoint for this method; the reply is decrypted before the
                        // callback.
                        Request request = new Request.Builder().url(HttpData.httpUrl + "v2/ecpmCash").post(body).build();
                        Response response = client.newCall(request).execute();
                        if (response.body() != null) {
                            String body1 = response.body().string();
                            //解密 {"code":0,"msg":"ok","traceid":"xxx","data":"xxx"}，这里解密获取 data 的数据
                            String json = getNetDecryptData(body1);
                            LogUtil.d(TAG, "userEcpmCash success => " + json);
                            callBack.func(json);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        callBack.func("null");
                    } catch (Exception e) {
                        e.printStackTrace();
                        callBack.func("null");
                    }
                }
            }).start();
        } catch (NullPointerException e) {
            e.printStackTrace();
            callBack.func("null");
        }
    }

    /**
     * 用户收益 视频兑换
     *
     * @param data 这里提现必须需要传 两个参数 amount (兑换金额) , goods_id (兑换选项id)
     */
    public static void userVideoCash(final Map data, final CallBack callBack) {
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    OkHttpClient client = new OkHttpClient();
                    MediaType JSON = MediaType.parse("application/json; charset=utf-8");
                    try {
                        //设置对应json 字段
                        Map param = new HashMap();
                        // Same input rules as userEcpmCash: amount must parse as an int and
                        // goods_id must be present, or the callback receives "null".
                        int cash = Integer.parseInt(data.get("amount").toString());
                        String goods_id = data.get("goods_id").toString();

                        param.put("game", SDKConfig.WX_GAME);   //公众号对应游戏 英文标识
                        param.put("data_game", GameUpload.getInstance().game());  //游戏的标识
                        param.put("channel", GameUpload.getInstance().channel()); //对应渠道 标识
                        param.put("os", GameUpload.getInstance().os()); //1 安卓 2 苹果
                        param.put("user_id", GameUpload.getInstance().unionid());
                        param.put("amount", cash); //兑换的金额
                        param.put("level", 0);      //兑换等级，默认传0
                        param.put("goods_id", goods_id);    //兑换id

                        // Identical signing text to userEcpmCash; both the field order and the use
                        // of data_game for gameid must stay the same here.
                        String md5Str = "amount=" + param.get("amount") + "&gameid=" + param.get("data_game") + "&goods_id="
                                + param.get("goods_id") + "&user_id=" + param.get("user_id") + "&key=YOUR_SIGN_KEY";
                        param.put("sign", DigestUtils.md5DigestAsHex(md5Str.getBytes()));

                        //拼接对应json
                        JSONObject jsonObject = new JSONObject(param);
                        RequestBody body = RequestBody.create(JSON, HttpData.postNetEncryptData(jsonObject.toString()));
                        // Only this endpoint path distinguishes the method from userEcpmCash;
                        // fields, sign and reply handling are the same.
                        Request request = new Request.Builder().url(HttpData.httpUrl + "v3/userCash").post(body).build();
                        Response response = client.newCall(request).execute();
                        if (response.body() != null) {
                            String body1 = response.body().string();
                            //解密 {"code":0,"msg":"ok","traceid":"xxx","data":"xxx"}，这里解密获取 data 的数据
                            String json = getNetDecryptData(body1);
                            LogUtil.d(TAG, "userVideoCash success => " + json);
                            callBack.func(json);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        callBack.func("null");
                    } catch (Exception e) {
                        e.printStackTrace();
                        callBack.func("null");
                    }
                }
            }).start();
        } catch (NullPointerException e) {
            e.printStackTrace();
            callBack.func("null");
        }
    }


    /**
     * 上传服务器 - 触发后台助力事件
     *
     * @param data     类型放在 type 的值里
     * @param callBack
     */
    public static void uploadSupplyEcpm(final Map data, final CallBack callBack) {
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    OkHttpClient client = new OkHttpClient();
                    MediaType JSON = MediaType.parse("application/json; charset=utf-8");
                    String types = "";
                    //设置对应json 字段
                    if (data.get("type") != null) {
                        types = (String) data.get("type");
                    }
                    Map maps = new HashMap();
                    maps.put("game", GameUpload.getInstance().game());
                    maps.put("channel", GameUpload.getInstance().channel());
                    maps.put("os", GameUpload.getInstance().os());
                    maps.put("openid", GameUpload.getInstance().unionid());
                    // Sent as the types field alongside the usual identifiers; openid is filled
                    // from unionid().
                    maps.put("types", types);
                    //拼接对应json
                    try {
                        JSONObject jsonObject = new JSONObject(maps);
                        LogUtil.d(TAG, "uploadSupplyEcpm postJson => " + jsonObject);
                        RequestBody body = RequestBody.create(JSON, HttpData.postNetEncryptData(jsonObject.toString()));
                        // Posts to supplyEcpm and decrypts the reply before handing it to the
                        // callback.
                        Request request = new Request.Builder().url(HttpData.httpUrl + "supplyEcpm").post(body).build();
                        Response response = client.newCall(request).execute();
                        if (response.body() != null) {
                            String body1 = response.body().string();
                            //解密 {"code":0,"msg":"ok","traceid":"xxx","data":"xxx"}，这里解密获取 data 的数据
                            String json = getNetDecryptData(body1);
                            // Uses the literal tag "HttpData" rather than TAG.
                            LogUtil.d("HttpData", "supplyEcpm getJson => " + json);
                            callBack.func(json);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        callBack.func("null");
                    } catch (Exception e) {
                        e.printStackTrace();
                        callBack.func("null");
                    }
                }
            }).start();
        } catch (NullPointerException e) {
            e.printStackTrace();
            callBack.func("null");
        }
    }


    public static void redData(final CallBack callBack) {
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    OkHttpClient client = new OkHttpClient();
                    MediaType JSON = MediaType.parse("application/json; charset=utf-8");
                    //设置对应json 字段
                    Map maps = new HashMap();
                    // Only the game identifier from SDKConfig is sent; no user, channel or device
                    // fields.
                    maps.put("game", SDKConfig.game);
                    //拼接对应json（不加密）
                    try {
                        // Sent as plain JSON through CommonUtils.ObjectTojsonStr, not through
                        // postNetEncryptData, so the server receives the field directly.
                        RequestBody body = RequestBody.create(JSON, CommonUtils.ObjectTojsonStr(maps));
                        Request request = new Request.Builder().url(HttpData.httpUrl + "redData").post(body).build();
                        Response response = client.newCall(request).execute();
                        if (response.body() != null) {
                            // Passed on without getNetDecryptData, so the caller receives the
                            // whole response text, including any code and msg members.
                            String result = response.body().string();
                            callBack.func(result);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        callBack.func("null");
                    } catch (Exception e) {
                        e.printStackTrace();
                        callBack.func("null");
                    }
                }
            }).start();
        } catch (NullPointerException e) {
            e.printStackTrace();
            callBack.func("null");
        }
    }


    /**
     * 上报视频广告的 ECPM
     *
     * @param ecpm          当前的 ECPM 值
     * @param platformType  平台类型，A、B、C 时 video_type 为 1，否则为 0
     * @param placementName 当前的 Placement 名字
     */
    public static void uploadVideoPlay(final double ecpm, final String platformType, final String placementName) {
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The comparison is case-sensitive: "B" gives video_type 1, while "b" or "X"
                    // give 0. platformType must not be null, because equals is called on it.
                    int videoType = 0;
                    if (platformType.equals("A") || platformType.equals("B") || platformType.equals("C")) {
                        videoType = 1;
                    }
                    OkHttpClient client = new OkHttpClient();
                    MediaType JSON = MediaType.parse("application/json; charset=utf-8");
                    //设置对应json 字段
                    String videoId = UUID.randomUUID().toString();
                    Map maps = new HashMap();
                    maps.put("game", GameUpload.getInstance().game());
                    maps.put("channel", GameUpload.getInstance().channel());
                    maps.put("os", GameUpload.getInstance().os());
                    maps.put("openid", GameUpload.getInstance().unionid());
                    maps.put("traceid", videoId);
                    maps.put("ecpm", ecpm);  //上报 当前的 ECPM 值
                    maps.put("video_type", videoType);
                    // The placement name is sent under ad_platform, while platformType itself is
                    // not sent, only the derived video_type.
                    maps.put("ad_platform", placementName);  //上报 当前的 Placement名字
                    //拼接对应json
                    try {
                        JSONObject jsonObject = new JSONObject(maps);
                        // Same encrypted envelope as the other upload methods, posted to
                        // videoEcpm.
                        RequestBody body = RequestBody.create(JSON, HttpData.postNetEncryptData(jsonObject.toString()));
                        Request request = new Request.Builder().url(HttpData.httpUrl + "videoEcpm").post(body).build();
                        Response response = client.newCall(request).execute();
                        if (response.body() != null) {
                            String data = response.body().string();
                            //解密 {"code":0,"msg":"ok","traceid":"xxx","data":"xxx"}，这里解密获取 data 的数据
                            String json = getNetDecryptData(data);
                            // This method takes no CallBack: the decrypted reply is only logged,
                            // and errors below are only printed.
                            LogUtil.d(TAG, "uploadVideoPlay success " + json);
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
     * 上报关卡收益 AP
     *
     * @param ap 当前关卡总 收益 AP
     */
    public static void uploadAP(final double ap, final CallBack callBack) {
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    OkHttpClient client = new OkHttpClient();
                    MediaType JSON = MediaType.parse("application/json; charset=utf-8");
                    //设置对应json 字段
                    String traceId = UUID.randomUUID().toString();
                    Map maps = new HashMap();
                    maps.put("game", GameUpload.getInstance().game());
                    maps.put("channel", GameUpload.getInstance().channel());
                    maps.put("os", GameUpload.getInstance().os());
                    maps.put("openid", GameUpload.getInstance().unionid());
                    maps.put("traceid", traceId);
                    // The double is placed in the map as is, so JSONObject writes it as a JSON
                    // number under profit.
                    maps.put("profit", ap);  //上报 该关卡的总 有效 AP 点数
                    //拼接对应json
                    try {
                        JSONObject jsonObject = new JSONObject(maps);
                        RequestBody body = RequestBody.create(JSON, HttpData.postNetEncryptData(jsonObject.toString()));
                        // Posts to userProfit; the reply is decrypted and passed to the callback.
                        Request request = new Request.Builder().url(HttpData.httpUrl + "userProfit").post(body).build();
                        Response response = client.newCall(request).execute();
                        if (response.body() != null) {
                            String back = response.body().string();
                            //解密 {"code":0,"msg":"ok","traceid":"xxx","data":"xxx"}，这里解密获取 data 的数据
                            String json = getNetDecryptData(back);
                            // The callback runs before the log line, so a slow or throwing
                            // callback delays or skips that log.
                            callBack.func(json);
                            LogUtil.d(TAG, "uploadAP success " + json);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        callBack.func("null");
                    } catch (Exception e) {
                        e.printStackTrace();
                        callBack.func("null");
                    }
                }
            }).start();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }


    /**
     * 上报用户钻石数据
     *
     * @param totalDiamond 总钻石值
     * @param nowDiamond   现有钻石值
     */
    public static void uploadBTC(final int totalDiamond, final int nowDiamond) {
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    OkHttpClient client = new OkHttpClient();
                    MediaType JSON = MediaType.parse("application/json; charset=utf-8");
                    //设置对应json 字段
                    String traceId = UUID.randomUUID().toString();
                    Map maps = new HashMap();
                    maps.put("game", GameUpload.getInstance().game());
                    maps.put("channel", GameUpload.getInstance().channel());
                    maps.put("os", GameUpload.getInstance().os());
                    maps.put("openid", GameUpload.getInstance().unionid());
                    maps.put("traceid", traceId);
                    maps.put("total_diamond", totalDiamond); // 从开始游戏到现在，总共收获的钻石、碎片等游戏内货币，不会因为消耗而减少
                    maps.put("now_diamond", nowDiamond); // 现在拥有的钻石、碎片等游戏内货币，会因为抽卡、升级人物等活动导致减少
                    //拼接对应json
                    try {
                        JSONObject jsonObject = new JSONObject(maps);
                        RequestBody body = RequestBody.create(JSON, HttpData.postNetEncryptData(jsonObject.toString()));
                        // Posts both diamond counts to updateDiamond inside the encrypted
                        // envelope.
                        Request request = new Request.Builder().url(HttpData.httpUrl + "updateDiamond").post(body).build();
                        Response response = client.newCall(request).execute();
                        if (response.body() != null) {
                            String data = response.body().string();
                            //解密 {"code":0,"msg":"ok","traceid":"xxx","data":"xxx"}，这里解密获取 data 的数据
                            String json = getNetDecryptData(data);
                            // No CallBack here: the decrypted reply is only logged, and failures
                            // are only printed.
                            LogUtil.d(TAG, "uploadBTC success " + json);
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


    // ********************************************************************
    private static String netEncrypt(String url, String jsonData) {
        try {
            // A new UUID for each request is used as the AES key text, so every body is encrypted
            // under a different key. The RSA-encrypted copy of that UUID is sent beside the
            // ciphertext as traceid.
            String traceId = UUID.randomUUID().toString();
            // AES加密数据   traceId 作为 key, 明文json 作为 content
            String netData = AESUtils.encrypt(traceId, jsonData);
            // RSA 加密  traceId
            String newTraceId = RSAUtils.encrypt(traceId);
            // 返回数据组合
            Map temp = new HashMap();
            // Output shape: {"traceid": RSA(uuid), "data": AES(uuid, json)}. getNetDecryptData
            // expects replies in the same two-member layout.
            temp.put("traceid", newTraceId);
            temp.put("data", netData);
            // Serialised with CommonUtils rather than JSONObject; this string becomes the request
            // body.
            return CommonUtils.ObjectTojsonStr(temp);
        } catch (Exception e) {
            LogUtil.d("netEncrypt", "error => " + e);
        }
        // Reached only after an exception in key generation, encryption or serialisation. Callers
        // post this text unchanged as the request body.
        return "null";
    }

    /**
     * 对接口返回数据data值进行解密
     *
     * @param traceId {"traceid":"{encrypt}"}
     * @param data    {"data":"{encrypt}"}
     * @return
     */
    private static String netDecrypt(String traceId, String data) {
        // Reverse of netEncrypt: RSA-decrypt the received traceid to recover the AES key text,
        // then AES-decrypt data with it. Any failure is logged and yields "null", so the caller
        // cannot tell a decryption error from a non-zero code.
        try {
            // RSA 解密  traceId
            traceId = RSAUtils.decrypt(traceId);
            // AES解密数据   traceId 作为 key  data 为 解密json
            String netData = AESUtils.decrypt(traceId, data);
            return netData;
        } catch (Exception e) {
            LogUtil.d("netDecrypt", "error => " + e);
        }
        return "null";
    }

    /**
     * netEncrypt 封装
     *
     * @param data json字符串数据
     * @return 加密后post的json
     */
    static String postNetEncryptData(String data) {
        // Package-level entry point used by every encrypted request in this class; it returns the
        // envelope text or "null".
        return netEncrypt("", data);
    }

    /**
     * netDecrypt的封装
     *
     * @param json 由http请求返回的json数据（密文）
     * @return 返回明文json
     */
    static String getNetDecryptData(String json) {
        /**
         * {
         *     "code": 0,
         *     "msg": "ok",
         *     "traceid": "{encrypt}",
         *     "data": "{encrypt}"
         * }
         *
         */
        // 转MAP
        Map temp = CommonUtils.jsonStrToObject(json);
        // 获取 code 值
        int code = Integer.parseInt(temp.get("code").toString());
        // 判断 code 值是否有效
        if (code == 0) {
            // 获取 traceId 值，用于解密数据
            String traceId = (String) temp.get("traceid");
            // 获取 data 值
            String data = (String) temp.get("data");
            // 对数据进行解密操作
            return netDecrypt(traceId, data);
        }
        // Any non-zero code, e.g. {"code":1,"msg":"..."}, yields "null" without attempting
        // decryption. A missing or non-numeric code, or a traceid or data member that is not a
        // string, throws instead, so each caller wraps this call in its own catch.
        return "null";
    }
    // ********************************************************************
    /**
     * 获取后台参数
     *
     * @param json 由http请求返回的json数据
     * @return 返回 data 对应的map
     */

    public static Map parsingServerData(String json) {
        // Holds an empty map until parsing succeeds; it is replaced by the parsed object and then
        // by its data member.
        Map temp = new HashMap();
        // Every path ends with a non-null map. A non-zero code, a missing data member or any
        // exception (bad JSON, missing code, data that is not a Map) gives an empty HashMap. No
        // decryption happens here, so the data member must already be plain JSON.
        try {
            temp = CommonUtils.jsonStrToObject(json);
            // With the parser returning nested objects as Maps, {"code":0,"data":{"gold":5}}
            // returns {gold=5} and {"code":3,"data":{"gold":5}} returns {}.
            int code = Integer.parseInt(temp.get("code").toString());
            //当返回数据不足时就返回已为空的map
            if (code == 0) {
                //获取后台数据
                temp = (Map) temp.get("data");
                if (temp == null) {
                    temp = new HashMap();
                }
            } else {
                temp = new HashMap();
            }
        } catch (Exception e) {
            // Exceptions are logged at debug level and swallowed; the caller only sees the empty
            // map.
            LogUtil.d(TAG, "getHttpData " + " Exception: " + e);
            temp = new HashMap();
        }
        return temp;
    }


    // ******************************************************卡牌上报*************************************************

    //卡牌活动开始
    public static void skycash_startSign(final Map data, final CallBack callBack) {
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    OkHttpClient client = new OkHttpClient();
                    MediaType JSON = MediaType.parse("application/json; charset=utf-8");
                    // Logs the caller's raw map before the request fields are assembled.
                    Log.d(TAG, "skycash_startSign postJson => " + data);
                    // goods_id is optional and defaults to "". Any present value is converted with
                    // toString, so an Integer 7 is sent as "7".
                    String goods_id = "";
                    if (data.get("goods_id") != null) {
                        goods_id = data.get("goods_id").toString();
                    }
                    //设置对应json 字段
                    Map maps = new HashMap();
                    maps.put("game", GameUpload.getInstance().game());
                    maps.put("channel", GameUpload.getInstance().channel());
                    maps.put("os", GameUpload.getInstance().os());
                    maps.put("openid", GameUpload.getInstance().unionid());
                    maps.put("goods_id", goods_id);
                    //拼接对应json
                    JSONObject jsonObject = null;
                    try {
                        // Same envelope and reply handling as the upload methods; the JSON is
                        // logged before encryption.
                        jsonObject = new JSONObject(maps);
                        Log.d(TAG, "skycash_startSign postJson => " + jsonObject);
                        RequestBody body = RequestBody.create(JSON, HttpData.postNetEncryptData(jsonObject.toString()));
                        // Posts to startSign; the callback receives the decrypted data text or
                        // "null".
                        Request request = new Request.Builder().url(HttpData.httpUrl + "startSign").post(body).build();
                        Response response = client.newCall(request).execute();
                        if (response.body() != null) {
                            String back = response.body().string();
                            //解密
                            String json = getNetDecryptData(back);
                            Log.d(TAG, "skycash_startSign back => " + json);
                            callBack.func(json);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        callBack.func("null");
                    } catch (Exception e) {
                        e.printStackTrace();
                        callBack.func("null");
                    }
                }
            }).start();
        } catch (NullPointerException e) {
            e.printStackTrace();
            callBack.func("null");
        }
    }


    //卡牌活动查询阶段
    public static void skycash_signInfo(final Map data, final CallBack callBack) {
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    OkHttpClient client = new OkHttpClient();
                    MediaType JSON = MediaType.parse("application/json; charset=utf-8");
                    // Same optional goods_id rule as skycash_startSign: an absent value becomes
                    // "", and any other value is sent through toString.
                    String goods_id = "";
                    if (data.get("goods_id") != null) {
                        goods_id = data.get("goods_id").toString();
                    }
                    //设置对应json 字段
                    Map maps = new HashMap();
                    maps.put("game", GameUpload.getInstance().game());
                    maps.put("channel", GameUpload.getInstance().channel());
                    maps.put("os", GameUpload.getInstance().os());
                    maps.put("openid", GameUpload.getInstance().unionid());
                    maps.put("goods_id", goods_id);
                    //拼接对应json
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(maps);
                        Log.d(TAG, "signInfo postJson => " + jsonObject);
                        // The envelope is held in a variable so it can be logged, in its encrypted
                        // form, before it is sent.
                        String postJson = HttpData.postNetEncryptData(jsonObject.toString());
                        Log.d(TAG, "signInfo jsonStr => " + postJson);
                        RequestBody body = RequestBody.create(JSON, postJson);
                        // Posts to signInfo; the decrypted reply is logged and then passed to the
                        // callback.
                        Request request = new Request.Builder().url(HttpData.httpUrl + "signInfo").post(body).build();
                        Response response = client.newCall(request).execute();
                        if (response.body() != null) {
                            String back = response.body().string();
                            //解密
                            String backStr = getNetDecryptData(back);
                            Log.d(TAG, "signInfo jsonStr callback=> " + backStr);
                            callBack.func(backStr);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        callBack.func("null");
                    } catch (Exception e) {
                        e.printStackTrace();
                        callBack.func("null");
                    }
                }
            }).start();
        } catch (NullPointerException e) {
            e.printStackTrace();
            callBack.func("null");
        }
    }

    //卡牌活动 看游戏内视频
    public static void skycash_inVideoSign(final Map data, final CallBack callBack) {
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    OkHttpClient client = new OkHttpClient();
                    MediaType JSON = MediaType.parse("application/json; charset=utf-8");
                    // Same optional goods_id handling as the other card-activity requests.
                    String goods_id = "";
                    if (data.get("goods_id") != null) {
                        goods_id = data.get("goods_id").toString();
                    }
                    //设置对应json 字段
                    Map maps = new HashMap();
                    maps.put("game", GameUpload.getInstance().game());
                    maps.put("channel", GameUpload.getInstance().channel());
                    maps.put("os", GameUpload.getInstance().os());
                    maps.put("openid", GameUpload.getInstance().unionid());
                    maps.put("goods_id", goods_id);
                    //拼接对应json
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(maps);
                        Log.d(TAG, "uploadSupplyEcpm postJson => " + jsonObject);
                        RequestBody body = RequestBody.create(JSON, HttpData.postNetEncryptData(jsonObject.toString()));
                        // Posts to inVideoSign; the decrypted reply goes to the callback without
                        // being logged.
                        Request request = new Request.Builder().url(HttpData.httpUrl + "inVideoSign").post(body).build();
                        Response response = client.newCall(request).execute();
                        if (response.body() != null) {
                            String back = response.body().string();
                            //解密
                            String json = getNetDecryptData(back);
                            callBack.func(json);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        callBack.func("null");
                    } catch (Exception e) {
                        e.printStackTrace();
                        callBack.func("null");
                    }
                }
            }).start();
        } catch (NullPointerException e) {
            e.printStackTrace();
            callBack.func("null");
        }
    }

    //卡牌活动完结 加油翻牌子
    public static void skycash_finishSign(final Map data, final CallBack callBack) {
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    OkHttpClient client = new OkHttpClient();
                    MediaType JSON = MediaType.parse("application/json; charset=utf-8");
                    // Same optional goods_id handling as the other card-activity requests.
                    String goods_id = "";
                    if (data.get("goods_id") != null) {
                        goods_id = data.get("goods_id").toString();
                    }
                    //设置对应json 字段
                    Map maps = new HashMap();
                    maps.put("game", GameUpload.getInstance().game());
                    maps.put("channel", GameUpload.getInstance().channel());
                    maps.put("os", GameUpload.getInstance().os());
                    maps.put("openid", GameUpload.getInstance().unionid());
                    maps.put("goods_id", goods_id);
                    //拼接对应json
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(maps);
                        Log.d(TAG, "uploadSupplyEcpm postJson => " + jsonObject);
                        RequestBody body = RequestBody.create(JSON, HttpData.postNetEncryptData(jsonObject.toString()));
                        // Posts to finishSign; the decrypted reply goes to the callback without
                        // being logged.
                        Request request = new Request.Builder().url(HttpData.httpUrl + "finishSign").post(body).build();
                        Response response = client.newCall(request).execute();
                        if (response.body() != null) {
                            String back = response.body().string();
                            //解密
                            String json = getNetDecryptData(back);
                            callBack.func(json);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        callBack.func("null");
                    } catch (Exception e) {
                        e.printStackTrace();
                        callBack.func("null");
                    }
                }
            }).start();
        } catch (NullPointerException e) {
            e.printStackTrace();
            callBack.func("null");
        }
    }


    // tjhcCash 兑换接口
    public static void skycash_tjhcCash(final Map data, final CallBack callBack) {
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    OkHttpClient client = new OkHttpClient();
                    MediaType JSON = MediaType.parse("application/json; charset=utf-8");
                    try {
                        //设置对应json 字段
                        Map param = new HashMap();
                        // amount must parse as an int and goods_id must be present; otherwise the
                        // exception is caught below and the callback receives "null".
                        int cash = Integer.parseInt(data.get("amount").toString());
                        String goods_id = data.get("goods_id").toString();

                        param.put("game", SDKConfig.WX_GAME);   //公众号对应游戏 英文标识
                        param.put("data_game", GameUpload.getInstance().game());  //游戏的标识
                        param.put("channel", GameUpload.getInstance().channel()); //对应渠道 标识
                        param.put("os", GameUpload.getInstance().os()); //1 安卓 2 苹果
                        param.put("user_id", GameUpload.getInstance().unionid());
                        param.put("amount", cash); //兑换的金额
                        param.put("level", 0);      //兑换等级，默认传0
                        param.put("goods_id", goods_id);    //兑换id

                        // Same signing text and field order as userEcpmCash, so the digest for
                        // equal inputs is identical across the three exchange methods.
                        String md5Str = "amount=" + param.get("amount") + "&gameid=" + param.get("data_game") + "&goods_id="
                                + param.get("goods_id") + "&user_id=" + param.get("user_id") + "&key=YOUR_SIGN_KEY";
                        param.put("sign", DigestUtils.md5DigestAsHex(md5Str.getBytes()));

                        //拼接对应json
                        JSONObject jsonObject = new JSONObject(param);
                        // Logs the plain JSON, including the sign, before it is encrypted.
                        Log.d(TAG, "skycash_tjhcCash postJson " + jsonObject);
                        RequestBody body = RequestBody.create(JSON, HttpData.postNetEncryptData(jsonObject.toString()));
                        // Posts to tjhcCash; the reply is decrypted, logged and passed to the
                        // callback.
                        Request request = new Request.Builder().url(HttpData.httpUrl + "tjhcCash").post(body).build();
                        Response response = client.newCall(request).execute();
                        if (response.body() != null) {
                            String body1 = response.body().string();
                            //解密 {"code":0,"msg":"ok","traceid":"xxx","data":"xxx"}，这里解密获取 data 的数据
                            String json = getNetDecryptData(body1);
                            Log.d(TAG, "skycash_tjhcCash success => " + json);
                            callBack.func(json);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        callBack.func("null");
                    } catch (Exception e) {
                        e.printStackTrace();
                        callBack.func("null");
                    }
                }
            }).start();
        } catch (NullPointerException e) {
            e.printStackTrace();
            callBack.func("null");
        }
    }


}
