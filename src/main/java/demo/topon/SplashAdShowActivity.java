/*
 * Shows a full-screen splash ad in its own activity, and closes the activity when the ad is
 * dismissed or cannot be filled. onCreate builds the ad with extra request info and the screen
 * size. It then either shows a ready ad at once or loads one, and onAdLoaded does the show.
 * onAdShow reports the eCPM, and both exit callbacks go through jumpToMainActivity.
 */
package demo.topon;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATMediationRequestInfo;
import com.anythink.core.api.AdError;
import com.anythink.network.toutiao.TTATRequestInfo;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;
import com.anythink.splashad.api.IATSplashEyeAd;
import com.wyddz.sy.R;

import demo.game.SDKConfig;

import java.util.HashMap;
import java.util.Map;

public class SplashAdShowActivity extends Activity implements ATSplashAdListener {
    ATSplashAd splashAd;
    private final String TAG = "SplashAd::";
    FrameLayout container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_ad_show);
        container = (FrameLayout) findViewById(R.id.splash_ad_container);


        String splashId = SyAdManager.splashId();

        // Extra request info for the network whose app and slot ids come from SDKConfig, tagged
        // with the same placement id as the splash ad itself.
        ATMediationRequestInfo requestInfo = new TTATRequestInfo(SDKConfig.tt_id, SDKConfig.tt_splashId, false);
        requestInfo.setAdSourceId(splashId);

        // The last argument is the fetch timeout in milliseconds, so 5000 allows 5 seconds.
        splashAd = new ATSplashAd(this, splashId, requestInfo, this, 5000);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        // Pass the screen size to the ad as its requested size
        Map<String, Object> localMap = new HashMap<>();
        localMap.put("key_width", width);
        localMap.put("key_height", height);
        splashAd.setLocalExtra(localMap);

        // Either path ends in show with the same container: right away when an ad is already
        // cached, or later in onAdLoaded after loadAd.
        if (splashAd.isAdReady()) {
            // show(Activity activity, ViewGroup container)
            splashAd.show(this, container);
        } else {
            splashAd.loadAd();
        }
    }

    @Override
    public void onAdLoaded() {
        Log.d(TAG, "onAdLoaded---------");
        splashAd.show(this, container);
    }

    @Override
    public void onNoAdError(AdError adError) {
        // A failed load leaves through the same exit as a dismissal, so the user is not left on an
        // empty splash screen.
        Log.d(TAG, "onNoAdError---------:" + adError.printStackTrace());
        jumpToMainActivity();
    }

    @Override
    public void onAdShow(ATAdInfo entity) {
        SyAdManager.uploadData("START", SyAdManager.SPLASH, entity.getEcpm(), "", "");
        Log.d(TAG, "onAdShow:\n" + entity.toString());
    }

    @Override
    public void onAdClick(ATAdInfo entity) {
    }

    @Override
    public void onAdDismiss(ATAdInfo entity, IATSplashEyeAd splashEyeAd) {
        jumpToMainActivity();
    }

    /**
     * Makes jumpToMainActivity act once, even if both onNoAdError and onAdDismiss fire.
     */
    boolean hasHandleJump = false;

    /**
     * Finishes this activity, returning to the screen that launched it, then re-arms SyAdManager's
     * resume splash and restamps its pause time.
     */
    public void jumpToMainActivity() {
        if (!hasHandleJump) {
            hasHandleJump = true;
            finish();
            SyAdManager.resetShowSplashAd();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (splashAd != null) {
            // Releases the SDK's splash resources when the activity is destroyed.
            splashAd.onDestory();
        }
    }
}
