/*
 * Runs one JavaScript snippet in a WebView with a "javascript:" prefix. On KitKat and later it
 * uses evaluateJavascript, with a JsEvalCallback that logs the result. On older versions it loads
 * the snippet as a URL, which gives no result back.
 */
package com.drabevia.sdk.mduisdk.ad;

import android.os.Build;

import com.drabevia.sdk.mduisdk.download.AdLogger;
import com.tencent.smtt.sdk.WebView;

class JsEvalTask implements Runnable {
    final WebView webView;
    final String script;

    JsEvalTask(PangleJsBridge bridge, WebView webView, String script) {
        this.webView = webView;
        this.script = script;
    }

    @Override
    public void run() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript("javascript:" + script, new JsEvalCallback(this));
        } else {
            AdLogger.debug("ToutiaoAdModel", "callH5Action action:" + script);
            webView.loadUrl("javascript:" + script);
        }
    }
}
