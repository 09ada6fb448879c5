/*
 * Builds a JSON POST request. params() calls gather key/value pairs in insertion order, url()
 * keeps the last non-empty URL, and sercurity(true) makes build() pass the JSON text through
 * CommonUtils.postNetEncryptData before wrapping it. build() stores the okhttp Request in the
 * inherited field and returns a PostCall that enqueues it.
 */
package demo.okhttp.builder;

import android.text.TextUtils;

import demo.Utils.AESUtils;
import demo.Utils.CommonUtils;
import demo.Utils.RSAUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class PostBuilder extends BaseBuilder {

    @Override
    public PostBuilder tag(Object tag) {
        return this;
    }

    @Override
    public PostBuilder url(String url) {
        if (!TextUtils.isEmpty(url)) {
            this.url = url;
        }
        return this;
    }

    @Override
    public PostCall build() {

        // With no params the body is the empty object {}.
        JSONObject jsonObject=params == null ? new JSONObject() : new JSONObject(params);

        String body="";

        // The flag is read here, so sercurity() has to be called before build() to take effect.
        if(isSecurity) {
            body = CommonUtils.postNetEncryptData(jsonObject.toString());
        }else{
            body=jsonObject.toString();
        }

        // The content type is JSON UTF-8 whether or not the body was encrypted.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);

        // Uses the url field as it stands, so url() must have received a non-empty string before
        // build().
        build = new Request.Builder().url(url).post(requestBody).build();

        return new PostCall();
    }

    private String netEncrypt(String data,String sendTime){
        try {
            String traceId=UUID.randomUUID().toString();
            String bodyData=AESUtils.encrypt(traceId, sendTime);
            String keys= RSAUtils.encrypt(traceId);

            Map<String,String> map= new HashMap<String,String>();
            map.put("traceid",keys);
            map.put("data",bodyData);

            return CommonUtils.ObjectTojsonStr(map);
        }catch (Exception e){

        }
        return "null";
    }

    @Override
    public PostBuilder params(Object K, Object V) {
        // Created on first use; insertion order is kept and a repeated key replaces its earlier
        // value.
        if (params == null) {
            params = new LinkedHashMap<Object, Object>();
        }
        params.put(K, V);
        return this;
    }

    public PostBuilder sercurity(boolean type){
        isSecurity=type;
        return this;
    }

    public PostBuilder params(Map<Object, Object> params) {
        // A null map is swapped for an empty one, so it merges nothing.
        if (params == null) {
            params = new LinkedHashMap<Object, Object>();
        }
        if (this.params == null) {
            this.params = new LinkedHashMap<Object, Object>();
        }
        this.params.putAll(params);
        return this;
    }

    /**
     * Adds nothing of its own; execute() delegates to BaseCall, which enqueues the Request made by
     * build().
     */
    public class PostCall extends BaseBuilder.BaseCall {
        @Override
        public void execute(Callback callback) {
            super.execute(callback);
        }
    }

}
