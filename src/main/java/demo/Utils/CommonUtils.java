/*
 * Turns server JSON replies into maps, and builds and opens encrypted envelopes. netEncrypt makes
 * a random UUID string as AES key, encrypts the payload with AESUtils, encrypts that key with
 * RSAUtils into "traceid" and serializes both as JSON; netDecrypt reverses this from a reply's
 * "traceid" and "data". The reply readers accept only a "code" of 0.
 */
package demo.Utils;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.anythink.core.api.AdError;

import java.lang.reflect.Constructor;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class CommonUtils {
    private static final String TAG = "CommonUtils";
    public static int Code_INSTALLPACKAGES = 1002;
    public static int Code_PERMISSION = 1001;
    public static int Code_READ_PHONE_STATE = 1021;//读取手机识别码

    /**
     * Any reflection failure, such as a missing constructor, is swallowed and yields null, so
     * callers must check the result.
     */
    public static AdError getAdError(String code,String message,String eg,String ig) {//反射创建广告错误对象
        try {
            Constructor<AdError> declaredConstructor = AdError.class.getDeclaredConstructor(String.class, String.class, String.class, String.class);
            declaredConstructor.setAccessible(true);
            return declaredConstructor.newInstance(code, message, eg, ig);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Never returns null: a non-zero code, a missing "data", a missing "code"
     * (NullPointerException) or a "data" that is not a JSON object (ClassCastException) all give
     * an empty HashMap.
     */
    public static Map getHttpData(String result) {
        try {
            Map map = jsonStrToObject(result);
            // Going through toString accepts the code whether fastjson delivered it as a number or
            // a string, e.g. 0 or "0".
            int code = Integer.parseInt(map.get("code").toString());
            if(code == 0){
                Map data = (Map) map.get("data");
                if(data!=null){
                    return data;
                }else {
                    return new HashMap();
                }
            }else {
                LogUtil.d(TAG, "getHttpData data is null  result:"+ result + "code: " + code);
                return new HashMap();
            }
        }catch (Exception e) {
            LogUtil.d(TAG, "getHttpData  Exception: " + e);
            return new HashMap();
        }
    }


    public static Map jsonStrToObject(String json) {
        return (Map) JSON.parse(json);
    }

    public static String ObjectTojsonStr(Map obj) {
        return JSON.toJSONString(obj);
    }


    public static int getSecondTimestampTwo(Date date) {
        if (null == date) {
            return 0;
        }
        // Seconds since the epoch, truncated: 1500 ms gives 1. Integer.valueOf throws
        // NumberFormatException once the seconds exceed Integer.MAX_VALUE.
        String timestamp = String.valueOf(date.getTime() / 1000);
        return Integer.valueOf(timestamp);
    }

    public static String getType(Object o) {
        return o.getClass().toString();
    }

    private static String netEncrypt(String key, String data) {
        // The text "null", not a null reference, is what a failure at any step returns.
        String envelope = "null";
        try {
            // The 36-character UUID string is fully RSA-encrypted, but AESUtils keys only on its
            // first 16 bytes; netDecrypt recovers the whole string and truncates it the same way,
            // so both ends agree.
            String aesKey = UUID.randomUUID().toString();//生成AES密钥
            String encryptedData = AESUtils.encrypt(aesKey, data);//数据AES加密
            String traceid = RSAUtils.encrypt(aesKey);//AES密钥RSA加密
            Map<String, Object> body = new HashMap<>();
            body.put("traceid", traceid);//标识字符
            body.put("data", encryptedData);//请求数据
            envelope = CommonUtils.ObjectTojsonStr(body);
        } catch (Exception e) {
            LogUtil.d("netEncrypt", "error => " + e);
        }
        return envelope;
    }

    private static String netDecrypt(String traceid, String data) {
        String result = "null";
        try {
            String aesKey = RSAUtils.decrypt(traceid);
            result = AESUtils.decrypt(aesKey, data);
        } catch (Exception e) {
            LogUtil.d("netDecrypt", "error => " + e);
        }
        return result;
    }

    public static String postNetEncryptData(String data) {
        return netEncrypt("", data);
    }

    /**
     * Unlike getHttpData nothing is caught here: a reply without "code" throws to the caller; a
     * non-zero code or failed decryption gives the string "null".
     */
    public static String getNetDecryptData(String result) {
        String resultdata;
        Map map = jsonStrToObject(result);
        Log.d(TAG, "getNetDecryptData: "+map);
        int code = Integer.parseInt(map.get("code").toString());
        if (code == 0) {
            resultdata = netDecrypt((String) map.get("traceid"), (String) map.get("data"));
            Log.d(TAG, "getNetDecryptData: data"+resultdata);
        } else {
            resultdata = "null";
        }
        return resultdata;
    }

    /**
     * Returns null, not an empty map, for a non-zero code, so callers must check it.
     */
    public static Map getNetDecryptData2Map(String result){
        Map map = jsonStrToObject(result);
        Log.d(TAG, "getNetDecryptData: "+map);
        int code = Integer.parseInt(map.get("code").toString());
        if (code == 0) {
            String resultdata = netDecrypt((String) map.get("traceid"), (String) map.get("data"));
            Log.d(TAG, "getNetDecryptData: data"+resultdata);
            return jsonStrToObject(resultdata);
        }
        return null;
    }

    /**
     * 解析服务器返回数据
     */
    public static Map parsingServerData(String result){

        try {
            Map map = jsonStrToObject(result);
            int code = Integer.parseInt(map.get("code").toString());
            if(code == 0){
                Map data = (Map) map.get("data");
                if(data!=null){
                    return data;
                }else {
                    return new HashMap();
                }
            }else {
                return new HashMap();
            }
        }catch (Exception e) {
            LogUtil.d(TAG, "getHttpData  Exception: " + e);
            return new HashMap();
        }


    }




}
