package com.drabevia.sdk.mduisdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.drabevia.sdk.mduisdk.download.AdLogger;
import com.drabevia.sdk.mduisdk.model.CpaWebModel;

/**
 * SDK 网页界面的基类：WebView 设置、CPA 任务链接、搜索（热词）任务
 */
public class AsoWebViewActivity extends Activity {
    protected CpaWebModel cpaWebModel;

    private long hotwordStartTime;
    private int hotwordDuration;

    public void initWebSettingForWebkit(WebView webView, WebViewClient client) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        webView.setWebViewClient(client != null ? client : new WebViewClient());
    }

    public void showLongToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * CPA 任务链接（mdtec://capItemClick?...）交给 CpaWebModel
     */
    public void dealCpaClick(Uri uri, String url) {
        AdLogger.info("AsoWebViewActivity", "dealCpaClick:" + url);
        cpaWebModel.dealAppInfo(uri);
    }

    /**
     * 打开热词搜索页；页面打开满 duration 秒后任务完成
     */
    public void openHotwordTask(String url, String keyword, int pageCount, int type, int duration, String price,
                                int index, String desc) {
        AdLogger.info("AsoWebViewActivity", "openHotwordTask keyword:" + keyword + " duration:" + duration + " " + desc);
        hotwordDuration = duration;
        hotwordStartTime = SystemClock.elapsedRealtime();
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * 搜索任务是否已完成（完成后只报告一次）
     */
    public boolean isHotwordTaskFinish() {
        if (hotwordStartTime == 0 || SystemClock.elapsedRealtime() - hotwordStartTime < hotwordDuration * 1000L) {
            return false;
        }
        hotwordStartTime = 0;
        return true;
    }
}
