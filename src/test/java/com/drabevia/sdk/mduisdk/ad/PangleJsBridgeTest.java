package com.drabevia.sdk.mduisdk.ad;

import android.app.Activity;

import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 22: the Pangle ad callbacks become receivePangleResult(...) calls in the X5 WebView. */
@RunWith(RobolectricTestRunner.class)
public class PangleJsBridgeTest {

    @Test
    public void callbacksRunInTheWebViewWithTheirTextQuoted() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebView webView = new WebView(activity);
        PangleJsBridge bridge = new PangleJsBridge(activity, webView);
        android.webkit.WebView page = (android.webkit.WebView) webView.getView();
        bridge.callback.onDisplay();
        shadowOf(activity.getMainLooper()).idle();
        assertEquals("javascript:receivePangleResult('display')", shadowOf(page).getLastEvaluatedJavascript());
        bridge.callback.onLoadFail("it's \\ bad\nnews");
        shadowOf(activity.getMainLooper()).idle();
        assertEquals("javascript:receivePangleResult('load_fail','it\\'s \\\\ bad\\nnews')", shadowOf(page).getLastEvaluatedJavascript());
    }
}
