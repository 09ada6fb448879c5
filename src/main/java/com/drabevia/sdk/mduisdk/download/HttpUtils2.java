/*
 * Sends HTTP requests through ThreadExecutor and hands the response text, or an error string, to a
 * CommonCallBack from inside the submitted Runnable. The reporting methods build form or query
 * parameters from device data and stored preferences, often encrypting them into a single sign
 * field, and send them through httpPost, or through postParams and httpGet. uploadShow and
 * uploadStatistic share the static uploadResults list and allUploadsOk flag. uploadShow resets
 * both, starts one getWithHeaders call per monitor URL, and after 2000 ms reads them to send a
 * single summary report. Every sending method returns before its request finishes.
 */
package com.drabevia.sdk.mduisdk.download;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.Log;

import com.drabevia.sdk.mduisdk.AdManager;
import com.drabevia.sdk.mduisdk.ApiConstant;
import com.drabevia.sdk.mduisdk.CommonCallBack;
import com.drabevia.sdk.mduisdk.ThreadExecutor;
import com.drabevia.sdk.mduisdk.url.UrlConstant;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * http请求
 */
public class HttpUtils2 {

    /**
     * Holds one JSON string per monitor request in the current uploadShow round, in the order the
     * requests complete. uploadShow clears it, the request callbacks fill it, and the delayed
     * summary reads it.
     */
    public static List<String> uploadResults = new ArrayList<>();//广告监测上传结果
    /**
     * True until any monitor request in the current round reaches onFailure. uploadShow sets it
     * back to true before starting a round, so a failure from an earlier round does not carry
     * over.
     */
    public static boolean allUploadsOk = true;//所有广告监测均成功标志

    //检测网络状态
    public static boolean isNetworkAvailable(Activity activity) {
        Context context = activity.getApplicationContext();
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no connectivity service available, the device is reported as offline.
        if (connectivity == null) {
            return false;
        } else {
            // Returns true as soon as any listed network is CONNECTED. For example, Wi-Fi
            // disconnected and mobile connected gives true.
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null && info.length > 0) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        // Reached when the array is null or empty, or when no entry is CONNECTED.
        return false;
    }

    public static void httpGet(final String url, final CommonCallBack callback) {
        final String urlString = url + "&sdkversion=" + AdManager.sdkVersion;
        ThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection urlConnection = null;
                BufferedReader reader = null;
                InputStream in = null;

                try {
                    URL httpURL = new URL(urlString);
                    urlConnection = (HttpURLConnection) httpURL.openConnection();
                    urlConnection.setDoInput(true);
                    // Both timeouts are 15 seconds. A timeout throws, and the catch block passes
                    // the exception message to onFailure.
                    urlConnection.setReadTimeout(15000);
                    urlConnection.setConnectTimeout(15000);
                    urlConnection.setRequestMethod("GET");
                    urlConnection.setUseCaches(false);
                    urlConnection.setRequestProperty("Connection", "Keep-Alive");
                    // getResponseCode sends the request and blocks this worker thread until the
                    // status line arrives or a timeout fires.
                    int responseCode = urlConnection.getResponseCode();
                    LogUtil2.info("HttpsUtils", "urlString:" + urlString + "   responseCode:" + responseCode);
                    // Only exactly 200 counts as success. A 204, or a redirect the connection does
                    // not follow, reaches onFailure as "204" or "302".
                    if (responseCode == 200) {
                        in = urlConnection.getInputStream();
                        if (in == null) {
                            if (callback != null) {
                                callback.onFailure("response null");

                            }
                            return;
                        } else {
                            StringBuffer buffer = new StringBuffer();
                            reader = new BufferedReader(new InputStreamReader(in));
                            String line = null;

                            // readLine drops line terminators, and each line is re-appended with
                            // "\r\n". A body of "a\nb" therefore arrives as "a\r\nb\r\n", and a
                            // non-empty body always ends with "\r\n".
                            while ((line = reader.readLine()) != null) {
                                buffer.append(line).append("\r\n");
                            }
                            if (callback != null) {
                                callback.onSuccess(buffer.toString());
                            }
                            // The return still runs the finally block, so the reader and
                            // connection are closed after onSuccess has returned.
                            return;
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailure(responseCode + "");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("hyw4", "HttpGet Exception:" + e.getMessage());
                    if (callback != null) {
                        callback.onFailure(e.getMessage());
                    }
                } finally {
                    // Closing the reader also closes the InputStreamReader and the stream it
                    // wraps. The later in.close() then acts on a stream that is already closed.
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                    }
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * 静默 Get
     *
     * @param url
     * @param callback
     */
    public static void httpGetQuiet(final String url, final CommonCallBack callback) {
        // Behaves like httpGet, but sends url exactly as given, with no sdkversion suffix and no
        // log of the URL or status code.
        ThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection urlConnection = null;
                BufferedReader reader = null;
                InputStream in = null;
                try {
                    URL httpURL = new URL(url);
                    urlConnection = (HttpURLConnection) httpURL.openConnection();
                    urlConnection.setDoInput(true);
                    urlConnection.setReadTimeout(15000);
                    urlConnection.setConnectTimeout(15000);
                    urlConnection.setRequestMethod("GET");
                    urlConnection.setUseCaches(false);
                    urlConnection.setRequestProperty("Connection", "Keep-Alive");
                    int responseCode = urlConnection.getResponseCode();
                    if (responseCode == 200) {
                        in = urlConnection.getInputStream();
                        if (in == null) {
                            if (callback != null) {
                                callback.onFailure("response null");
                            }
                            return;
                        } else {
                            StringBuffer buffer = new StringBuffer();
                            reader = new BufferedReader(new InputStreamReader(in));
                            String line = null;

                            while ((line = reader.readLine()) != null) {
                                buffer.append(line).append("\r\n");
                            }
                            if (callback != null) {
                                callback.onSuccess(buffer.toString());
                            }
                            return;
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailure(responseCode + "");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onFailure(e.getMessage());
                    }
                } finally {
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                    }
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * post请求
     *
     * @param url
     * @param param
     * @param callback
     */
    public static void httpPost(final String url, final String param, final CommonCallBack callback) {
        // param is the form-encoded body, so the caller must URL-encode each value. "&sdkversion="
        // and the version are appended before writing. For example, "a=1" is sent as
        // "a=1&sdkversion=" followed by the version.
        ThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection urlConnection = null;
                BufferedReader reader = null;
                InputStream in = null;
                try {
                    URL httpURL = new URL(url);
                    urlConnection = (HttpURLConnection) httpURL.openConnection();
                    urlConnection.setDoOutput(true);
                    urlConnection.setDoInput(true);
                    urlConnection.setReadTimeout(15000);
                    urlConnection.setConnectTimeout(15000);
                    urlConnection.setRequestMethod("POST");
                    urlConnection.setUseCaches(false);
                    urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    urlConnection.setRequestProperty("Connection", "Keep-Alive");
                    urlConnection.setRequestProperty("Charset", "UTF-8");
                    // The body has to be written and its stream closed before getResponseCode,
                    // because that call sends the request.
                    DataOutputStream os = new DataOutputStream(urlConnection.getOutputStream());

                    // Encoded as UTF-8, which matches the Charset header set above.
                    os.write((param + "&sdkversion=" + AdManager.sdkVersion).getBytes("UTF-8"));
                    os.flush();
                    os.close();
                    int responseCode = urlConnection.getResponseCode();
                    LogUtil2.info("HttpsUtils", "urlString:" + url + "   responseCode:" + responseCode);
                    if (responseCode == 200) {
                        in = urlConnection.getInputStream();
                        if (in == null) {
                            if (callback != null) {
                                callback.onFailure("response null");

                            }
                            return;
                        } else {
                            StringBuffer buffer = new StringBuffer();
                            reader = new BufferedReader(new InputStreamReader(in));
                            String line = null;

                            while ((line = reader.readLine()) != null) {
                                buffer.append(line).append("\r\n");
                            }
                            if (callback != null) {
                                callback.onSuccess(buffer.toString());
                            }
                            return;
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailure(responseCode + "");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onFailure(e.getMessage());
                    }
                } finally {
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                    }
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds a full GET URL from params with UrlConstant.buildDdUrl and sends it through httpGet,
     * which adds sdkversion. Success means the JSON reply has "code" equal to 1, and the caller
     * then gets onSuccess("1").
     */
    public static void postParams(Map<String, Object> params, Context mContext, final CommonCallBack callback) {
        String url = UrlConstant.buildDdUrl(params);
        httpGet(url, new CommonCallBack() {

            @Override
            public void onSuccess(String msg) {
                // A null body produces neither callback.
                if (msg != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(msg);
                        // A missing or non-numeric "code" becomes -1, which is handled as a
                        // failure.
                        int code = jsonObject.optInt("code", -1);
                        String errorMsg = jsonObject.optString("msg");
                        if (code == 1) {
                            if (callback != null)
                                callback.onSuccess("" + code);
                        } else {
                            // optString returns "" when "msg" is absent, so the caller receives an
                            // empty failure message. This branch calls callback without the null
                            // check used elsewhere.
                            callback.onFailure("" + errorMsg);
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (callback != null) {
                            callback.onFailure(e.getMessage());
                        }
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                // Transport failures are forwarded unchanged, for example "500" or a timeout
                // message.
                if (callback != null) {
                    callback.onFailure(msg);

                }
            }
        });
    }

    /**
     * Builds the body as "&key=value" pairs with URL-encoded values and keys left as they are. For
     * example, {"m":"a b"} becomes "&m=a+b", so the body starts with "&". Pair order follows
     * HashMap iteration. A null value makes URLEncoder.encode throw before any request is made.
     */
    public static void postCrashReport(HashMap<String, String> params) {
        StringBuilder builder = new StringBuilder();
        for (String key : params.keySet()) {
            builder.append("&" + key + "=");
            builder.append(URLEncoder.encode(params.get(key)));
        }
        String temp = builder.toString();
        String url = UrlConstant.getCrashUrl();
        // The reply is only logged and parsed. Nothing is returned to the caller.
        httpPost(url, temp, new CommonCallBack() {

            @Override
            public void onSuccess(String msg) {
                LogUtil2.info("HttpsUtils", "postCrash onSuccess:" + msg);
                try {
                    JSONObject jsonObject = new JSONObject(msg);
                    // optInt falls back to 0 when "code" is missing, so only an explicit 1 takes
                    // the inner branch.
                    int code = jsonObject.optInt("code");
                    if (code == 1) {
                        JSONObject data = jsonObject.optJSONObject("data");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String msg) {
                LogUtil2.info("HttpsUtils", "posAntiSafeToken onFailure:" + msg);
            }
        });
    }

    /**
     * 任务完成上报
     *
     * @param ctx
     * @param taskId
     */
    public static void postTaskRecord(Context ctx, String taskId, CommonCallBack callBack) {
        // Joins cuid, cid, imei and taskId as plain text, encrypts the string with
        // CipherUtil.encrypt, and URL-encodes the result as sign. sdkversion and token are sent as
        // clear fields next to it. httpPost appends its own sdkversion, so the body carries that
        // field twice.
        final String url = UrlConstant.getOutsideTaskOkUrl(ctx);
        StringBuilder builder = new StringBuilder();
        String imei = DeviceInfo.getImei(ctx);
        String cuid = PrefHelper.getInstance(ctx).getString(ApiConstant.KEY_CUID);
        String cid = PrefHelper.getInstance(ctx).getString(ApiConstant.KEY_CID);
        // "token" is read from preferences by its literal key, not through ApiConstant.
        String token = PrefHelper.getInstance(ctx).getString("token");
        builder.append("cuid=" + cuid);
        builder.append("&cid=" + cid);
        builder.append("&imei=" + imei);
        builder.append("&taskId=" + taskId);
        Log.e("hyw", "params:" + builder.toString());
        String temp = "sign=" + URLEncoder.encode(CipherUtil.encrypt(builder.toString())) + "&sdkversion=" + AdManager.sdkVersion + "&token=" + token;
        // The log masks the token by replacing the exact "&token=" plus token substring with
        // "&token=***".
        Log.e("hyw", "params:" + temp.replace("&token=" + token, "&token=***"));

        HttpUtils2.httpPost(url, temp, callBack);
    }


    /**
     * Builds and sends exactly the same parameters as postTaskRecord. The only difference is the
     * target, UrlConstant.getOutsideAwardUrl.
     */
    public static void postTaskRecordAlt(Context ctx, String taskId, CommonCallBack callBack) {
        final String url = UrlConstant.getOutsideAwardUrl(ctx);
        StringBuilder builder = new StringBuilder();
        String imei = DeviceInfo.getImei(ctx);
        String cuid = PrefHelper.getInstance(ctx).getString(ApiConstant.KEY_CUID);
        String cid = PrefHelper.getInstance(ctx).getString(ApiConstant.KEY_CID);
        String token = PrefHelper.getInstance(ctx).getString("token");
        builder.append("cuid=" + cuid);
        builder.append("&cid=" + cid);
        builder.append("&imei=" + imei);
        builder.append("&taskId=" + taskId);
        Log.e("hyw", "params:" + builder.toString());
        String temp = "sign=" + URLEncoder.encode(CipherUtil.encrypt(builder.toString())) + "&sdkversion=" + AdManager.sdkVersion + "&token=" + token;
        Log.e("hyw", "params:" + temp.replace("&token=" + token, "&token=***"));

        HttpUtils2.httpPost(url, temp, callBack);
    }

    /**
     * 上传任务监测
     *
     * @param taskName     任务名字
     * @param adid         广告id
     * @param time         任务用时
     * @param activitys    任务页面路径(历史记录)
     * @param type         任务类型
     * @param from         三方渠道
     * @param packageName  应用包名
     * @param isFinish     是否完成
     */
    public static void postCpaMonitor(Context ctx, String taskName, String adid, double time, String activitys,
                                      String type, String from, String packageName, boolean isFinish) {
        LogUtil2.info("mdsdk", "postCpaMonitor taskName:" + taskName + "   adid:" + adid + "   time:" + time +
                "activitys:" + activitys + "   type:" + type + "   from:" + from + "  packageNameL" +
                packageName + "  isFinish:" + isFinish);
        String imei = DeviceInfo.getImei(ctx);
        String cid = PrefHelper.getInstance(ctx).getString(ApiConstant.KEY_CID);
        String cuid = PrefHelper.getInstance(ctx).getString(ApiConstant.KEY_CUID);
        String sdkVersion = AdManager.sdkVersion;
        // Values go into the plain text without URL encoding. A value containing "&" or "=" would
        // blur the field boundaries inside the encrypted text, and only the cipher output is
        // URL-encoded afterwards.
        String sign = "taskName=" + taskName + "&adid=" + adid + "&time=" + time + "&from=" + from
                + "&activitys=" + activitys + "&type=" + type + "&isFinish=" + isFinish + "&packageName=" + packageName;
        sign = URLEncoder.encode(CipherUtil.encrypt(sign));
        // imei, cid and cuid are sent in clear beside sign. The other task fields travel only
        // inside sign.
        String temp = "sign=" + sign + "&imei=" + imei + "&cid=" + cid + "&cuid=" + cuid + "&sdkversion=" + sdkVersion;
        LogUtil2.info("mdsdk", "postCpaMonitor params:" + temp);
        String url = UrlConstant.getCpaMonitorUrl();
        // The outcome is only logged, and the caller of postCpaMonitor is never notified.
        HttpUtils2.httpPost(url, temp, new CommonCallBack() {
            @Override
            public void onSuccess(String msg) {
                LogUtil2.info("mdsdk", "postCpaMonitor onSuccess:" + msg);
            }

            @Override
            public void onFailure(String msg) {
                LogUtil2.info("mdsdk", "postCpaMonitor onFailure:" + msg);
            }
        });
    }

    /**
     * 618 商品购买成功回调
     *
     * @param ctx
     */
    public static void postTb618Order(Context ctx, String adid, CommonCallBack callback) {
        String imei = DeviceInfo.getImei(ctx);
        String cid = PrefHelper.getInstance(ctx).getString(ApiConstant.KEY_CID);
        String cuid = PrefHelper.getInstance(ctx).getString(ApiConstant.KEY_CUID);
        String sdkVersion = AdManager.sdkVersion;
        // The plain text covers the clear fields plus oaid and adid. Those two travel only inside
        // sign.
        String sign = "imei=" + imei + "&cid=" + cid + "&cuid=" + cuid
                + "&sdkversion=" + sdkVersion + "&oaid=" + PrefHelper.getInstance(ctx).getString(ApiConstant.KEY_OAID) + "&adid=" + adid;
        sign = URLEncoder.encode(CipherUtil.encrypt(sign));
        String temp = "sign=" + sign + "&imei=" + imei + "&cid=" + cid + "&cuid=" + cuid + "&sdkversion=" + sdkVersion;
        LogUtil2.info("mdsdk", "posttb618Order params:" + temp);
        String url = UrlConstant.getTb618OrderOkUrl();
        HttpUtils2.httpPost(url, temp, new CommonCallBack() {
            @Override
            public void onSuccess(String msg) {
                LogUtil2.info("mdsdk", "posttb618Order onSuccess:" + msg);
                // Calls callback without a null check, so callers must pass a non-null callback.
                callback.onSuccess(msg);
            }

            @Override
            public void onFailure(String msg) {
                LogUtil2.info("mdsdk", "posttb618Order onFailure:" + msg);
                callback.onFailure(msg);
            }
        });
    }

    /**
     * post json
     *
     * @param url
     * @param param
     * @param callback
     */
    public static void postJson(final String url, final String param, final CommonCallBack callback) {
        // Sends param as the JSON body, using the platform default charset from getBytes(). No
        // sdkversion is added. If param is null, the exception is raised inside the try block and
        // reported through onFailure with its message.
        LogUtil2.info("HttpsUtils", "urlString:" + url);
        ThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection urlConnection = null;
                BufferedReader reader = null;
                InputStream in = null;
                try {
                    URL httpURL = new URL(url);
                    urlConnection = (HttpURLConnection) httpURL.openConnection();
                    urlConnection.setDoOutput(true);
                    urlConnection.setDoInput(true);
                    urlConnection.setReadTimeout(15000);
                    urlConnection.setConnectTimeout(15000);
                    urlConnection.setRequestMethod("POST");
                    urlConnection.setUseCaches(false);
                    urlConnection.setRequestProperty("Content-Type", "application/json");
                    urlConnection.setRequestProperty("Connection", "Keep-Alive");
                    urlConnection.setRequestProperty("Charset", "UTF-8");
                    DataOutputStream os = new DataOutputStream(urlConnection.getOutputStream());

                    os.write(param.getBytes());
                    os.flush();
                    os.close();
                    int responseCode = urlConnection.getResponseCode();
                    LogUtil2.info("HttpsUtils", "responseCode:" + responseCode);
                    if (responseCode == 200) {
                        in = urlConnection.getInputStream();
                        if (in == null) {
                            if (callback != null) {
                                callback.onFailure("response null");

                            }
                            return;
                        } else {
                            StringBuffer buffer = new StringBuffer();
                            reader = new BufferedReader(new InputStreamReader(in));
                            String line = null;

                            while ((line = reader.readLine()) != null) {
                                buffer.append(line).append("\r\n");
                            }
                            if (callback != null) {
                                callback.onSuccess(buffer.toString());
                            }
                            return;
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailure(responseCode + "");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onFailure(e.getMessage());
                    }
                } finally {
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                    }
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Reports a JSON string with "header" (every response header as an array) and "body". On
     * success both are filled. On a non-2xx status or an exception the callback gets the same
     * shape, with an empty body if the headers were read, or "{}" if the failure happened before
     * that.
     */
    public static void getWithHeaders(final String url, final CommonCallBack<String> cb) {
        // Created outside the Runnable so that every outcome branch can serialize whatever was
        // collected up to that point.
        final Map<String, String> map = new HashMap<>();
        ThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection urlConnection = null;
                BufferedReader reader = null;
                InputStream in = null;
                Map<String, List<String>> headers;
                JSONObject jsonObject;
                try {
                    URL httpURL = new URL(url);
                    urlConnection = (HttpURLConnection) httpURL.openConnection();
                    urlConnection.setDoInput(true);
                    // Timeouts here are 10 seconds, shorter than the 15 seconds used by the other
                    // request methods.
                    urlConnection.setReadTimeout(10000);
                    urlConnection.setConnectTimeout(10000);
                    urlConnection.setRequestMethod("GET");
                    urlConnection.setUseCaches(false);
                    urlConnection.setRequestProperty("Connection", "Keep-Alive");
                    // Reading the header fields sends the request. The map is copied into a
                    // HashMap so the null key can be removed from it.
                    headers = new HashMap<>(urlConnection.getHeaderFields());
                    headers.remove(null);//状态行的键为 null，JSONObject 不接受
                    // Each header's list of values becomes a JSON array. For example, Content-Type
                    // ["text/html"] serializes as {"Content-Type":["text/html"]}.
                    jsonObject = new JSONObject(headers);
                    String header = jsonObject.toString();
                    map.put("header", header);
                    // Pre-set to "" so that every failure JSON still contains a body key.
                    map.put("body", "");
                    int responseCode = urlConnection.getResponseCode();
                    // Accepts any status from 200 to 300 inclusive, unlike the other request
                    // methods, which require exactly 200.
                    if (responseCode >= 200 && responseCode <= 300) {
                        in = urlConnection.getInputStream();
                        if (in == null) {
                            if (cb != null) {
                                // This path reports only the status code, for example "200", and
                                // not the header JSON.
                                cb.onFailure(responseCode + "");
                            }
                            return;
                        } else {
                            StringBuffer buffer = new StringBuffer();
                            reader = new BufferedReader(new InputStreamReader(in));
                            String line = null;

                            while ((line = reader.readLine()) != null) {
                                buffer.append(line).append("\r\n");
                            }
                            String body = buffer.toString();
                            map.put("body", body);
                            if (cb != null) {
                                cb.onSuccess(new JSONObject(map).toString());
                            }
                            return;
                        }
                    } else {
                        if (cb != null) {
                            // For statuses outside 200 to 300, the caller still receives the
                            // headers, with the body left as "".
                            cb.onFailure(new JSONObject(map).toString());
                        }
                    }
                } catch (Exception e) {
                    LogUtil2.error("mdsdk", "请求失败 exception " + e.toString());
                    e.printStackTrace();
                    if (cb != null) {
                        // If the exception came before the header was stored, the map is empty and
                        // the failure text is "{}".
                        cb.onFailure(new JSONObject(map).toString());
                    }
                } finally {
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException ex) {
                            LogUtil2.error("mdsdk", "请求失败 IOException " + ex.toString());
                            ex.printStackTrace();
                        }
                    }
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException ex) {
                            LogUtil2.error("mdsdk", "请求失败 IOException " + ex.toString());
                            ex.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * 展示监测上报
     *
     * @param monitorList
     */
    public static void uploadShow(final List<String> monitorList, final String type, final String reportType, final Context context, final String adid) {
        // Starts one asynchronous monitor request per URL and sends one summary 2000 ms later. The
        // summary includes only the results that have arrived by then. The Handler is created on
        // the calling thread, so that thread needs a Looper.
        LogUtil2.info("HttpUtil", "uploadShow type:" + type + "    reportType:" + reportType);
        // The reset happens before any request starts, so results from the previous round are
        // dropped.
        uploadResults.clear();
        allUploadsOk = true;
        if (monitorList != null) {
            // Requests run at the same time. Results are appended in the order they complete, not
            // in list order.
            for (String url : monitorList) {
                getWithHeaders(url, new CommonCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        uploadResults.add(s);
                    }

                    @Override
                    public void onFailure(String s) {
                        uploadResults.add(s);
                        allUploadsOk = false;
                    }
                });
            }
        }


        //上报完成后上报
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs on the calling thread's Looper 2000 ms after the requests were started. It
                // reads the shared list and flag as they stand at that moment.
                try {
                    // reportCode is "1" unless some failure has been recorded. A null or empty
                    // monitorList therefore gives "1" with the message "[]".
                    if (allUploadsOk) {
                        //上传广告上报成功
                        uploadStatistic(type, reportType, "1", context, new JSONArray(uploadResults).toString(), adid);
                    } else {
                        //上传广告上报失败
                        uploadStatistic(type, reportType, "0", context, new JSONArray(uploadResults).toString(), adid);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }, 2000);

    }

    /**
     * Packs the outcome into a parameter map and sends it through postParams, which turns the map
     * into a GET URL. Success or failure of this report is only logged.
     */
    public static void uploadStatistic(String type, String reportType, String resultCode, Context context, String msg, String adid) {
        LogUtil2.info("HttpsUtils", "staticsticUpload:" + type + "   reportType:" + reportType);
        String imei = DeviceInfo.getImei(context);
        String cid = PrefHelper.getInstance(context).getString(ApiConstant.KEY_CID);
        Map<String, Object> reportMap = new HashMap<>();

        reportMap.put("type", type);

        reportMap.put("cid", cid);
        reportMap.put("imei", imei);

        //广告上报监测上报
        reportMap.put("reportType", reportType);

        reportMap.put("adid", adid);
        // "1" or "0", as chosen by uploadShow.
        reportMap.put("reportCode", resultCode);

        // The JSON array text of all collected monitor results, each being the JSON string built
        // by getWithHeaders.
        reportMap.put("reportMsg", msg);
        LogUtil2.debug("HttpsUtils", "map:" + reportMap);
        HttpUtils2.postParams(reportMap, null, new CommonCallBack() {

            @Override
            public void onSuccess(String msg) {
                LogUtil2.debug("HttpsUtils", "statisticClick dd onSuccess:" + msg);
            }

            @Override
            public void onFailure(String msg) {
                LogUtil2.info("HttpsUtils", "statisticClick dd onFailure:" + msg);
            }
        });
    }

    /**
     * 分享上报
     */
    public static void postShareUrl(Context ctx, String shareTarget, String shareTitle, String shareUrl) {
        // Only the three share fields are URL-encoded. imei, cid, cuid, sdkversion and token go in
        // as they are. httpPost then appends sdkversion a second time.
        String imei = DeviceInfo.getImei(ctx);
        String cid = PrefHelper.getInstance(ctx).getString(ApiConstant.KEY_CID);
        String cuid = PrefHelper.getInstance(ctx).getString(ApiConstant.KEY_CUID);
        String sdkVersion = AdManager.sdkVersion;
        String token = PrefHelper.getInstance(ctx).getString("token");
        StringBuilder param = new StringBuilder();
        param.append("imei=" + imei);
        param.append("&cid=" + cid);
        param.append("&cuid=" + cuid);
        param.append("&sdkversion=" + sdkVersion);
        param.append("&token=" + token);
        param.append("&shareTarget=" + URLEncoder.encode(shareTarget));
        param.append("&shareTitle=" + URLEncoder.encode(shareTitle));
        param.append("&shareUrl=" + URLEncoder.encode(shareUrl));
        // The token is masked in the log in the same way as in postTaskRecord.
        LogUtil2.info("mdsdk", "posttb618Order params:" + param.toString().replace("&token=" + token, "&token=***"));
        String url = UrlConstant.getWxShareUrl();
        Log.e("mdsdk", "UrlConstant.getShareUploadUrl():" + UrlConstant.getWxShareUrl());
        // The reply is only logged. postShareUrl takes no callback.
        HttpUtils2.httpPost(url, param.toString(), new CommonCallBack() {
            @Override
            public void onSuccess(String msg) {
                LogUtil2.info("mdsdk", "postShareUploadUrl onSuccess:" + msg);

            }

            @Override
            public void onFailure(String msg) {
                LogUtil2.info("mdsdk", "postShareUploadUrl onFailure:" + msg);
            }
        });
    }
}
