/*
 * Connects an AdManager2 instance to a page shown in a WebView. Each ad event reported to the
 * listener becomes a call to the page's receivePangleResult function with an event name such as
 * 'load_success' or 'click'. Scripts are built as strings, logged, and handed to JsEvalTask on the
 * activity's UI thread. Register, unregister and clear calls are also posted to the UI thread, so
 * they take effect after the current UI work rather than when the method returns.
 */
package com.drabevia.sdk.mduisdk.ad;

import android.app.Activity;
import android.text.TextUtils;

import com.drabevia.sdk.mduisdk.download.AdLogger;
import com.tencent.smtt.sdk.WebView;

public class PangleJsBridge {

    private WebView webView;
    private Activity activity;
    private AdManager2 adManager;
    AdManager2.AdListener callback;

    public PangleJsBridge(Activity activity, WebView webView){
        this.activity = activity;
        this.webView = webView;

        adManager = new AdManager2(activity);


        // The same listener instance is handed to registerCallback, unregisterCallback and
        // clearCallback.
        callback = new AdManager2.AdListener() {

            @Override
            public void onLoadSuccess() {
                evaluateScript(webView, "receivePangleResult('load_success')");
            }


            @Override
            public void onLoadFail(String msg) {
                // The message is escaped so that quotes or line breaks cannot end the string
                // literal; for example, it's becomes 'it\'s'. A null message gives null, which
                // string concatenation turns into the text 'null'.
                evaluateScript(webView, "receivePangleResult('load_fail','"+escapeJs(msg)+"')");
            }

            @Override
            public void onClose() {
                evaluateScript(webView, "receivePangleResult('close')");
            }


            @Override
            public void onClick() {
                evaluateScript(webView, "receivePangleResult('click')");
            }


            @Override
            public void onDisplay() {
                evaluateScript(webView, "receivePangleResult('display')");
            }


            @Override
            public void onComplete() {
                evaluateScript(webView, "receivePangleResult('complete')");
            }


            @Override
            public void onSkip() {
                evaluateScript(webView, "receivePangleResult('skip')");
            }
        };
    }

    // Escapes a value so it can sit inside a single-quoted JS string literal.
    private static String escapeJs(String value) {
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    public AdManager2 getAdManager(){
        return adManager;
    }

    public void registerCallback(){
        // Posted rather than called directly, so this method returns before the listener is passed
        // to AdManager2.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                adManager.registerCallback(callback);
            }
        });
    }

    public void unregisterCallback() {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                adManager.unregisterCallback(callback);
            }
        });
    }

    public void clearCallback() {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                adManager.clearCallback(callback);
            }
        });
    }


    public void evaluateScript(WebView webView, String script){
        
        AdLogger.debug("ToutiaoAdModel", "callH5Action:" + script);
        // A null WebView, or a null or empty script, is dropped after logging and nothing is run.
        if (webView != null && !TextUtils.isEmpty(script)) {
            try {
                activity.runOnUiThread(new JsEvalTask(this, webView, script));
            } catch (Exception e) {
                AdLogger.error("jdoe", "callH5Action Exception:" + e.getMessage());
                e.printStackTrace();
            }
        }
    }
}
