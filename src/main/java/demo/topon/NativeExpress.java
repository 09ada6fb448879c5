/*
 * Shows a native ad at the bottom of the screen from one of three AnyThink native placements,
 * keyed "A", "B" and "C", and picks the ready one with the highest eCPM. Each instance builds an
 * ATNative requester when it is constructed and starts loading at once. A successful load renders
 * the ad into one reused ATNativeAdView and marks the instance ready. The static map and the
 * static currently-shown instance are shared by all instances. loadAdResoures must run before
 * showNativeAd; with an empty map nothing is shown.
 */
package demo.topon;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;

import demo.MainActivity;

import java.util.HashMap;
import java.util.Map;

public class NativeExpress {
    private String TAG = "NativeAd::";
    /**
     * Built from MainActivity.m_mainActivity when the object is created, so that activity must
     * already be set; it renders the ad and supplies the click view.
     */
    final NativeDemoRender anyThinkRender = new NativeDemoRender(MainActivity.m_mainActivity);
    public String placementId = null;
    private boolean isLoading = false; //原生广告未请求成功，是否已请求中
    private ATNative atNatives; //原生广告请求类
    private ATNativeAdView anyThinkNativeAdView = null;  //原生广告
    private NativeAd mNativeAd;

    private FrameLayout.LayoutParams mParams;
    public double ecpm = 0;
    /**
     * Set true by a successful load and cleared by showAd or a render exception; checkIsReady
     * starts a new load whenever it is false.
     */
    private boolean isReady = false;

    /**
     * Filled only by loadAdResoures; showNativeAd reads from it.
     */
    private static Map<String, NativeExpress> _nativeMap = new HashMap<>();

    /**
     * Holds the instance whose view is on screen, or null; while set, showNativeAd returns without
     * doing anything.
     */
    private static NativeExpress _nativeAd = null;


    public NativeExpress(String id)
    {
        placementId = id;
        init();
    }

    /**
     * Returns true if a loaded ad is waiting. Otherwise it starts a request, which is ignored if
     * one is already pending, and returns false so the caller can try again later.
     */
    public Boolean checkIsReady()
    {
        Log.d(TAG, "checkIsReady :" + isReady + " placementId:" + placementId);
        if (isReady)
        {
            return true;
        }
        
        loadNativeAd();
        return false;
    }

    public void showAd()
    {
        SyAdManager.mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (anyThinkNativeAdView != null ) {
                    try
                    {
                        // Cleared before the view is attached so this ad is not picked again while
                        // it is on screen. It stays cleared even if addContentView throws.
                        isReady = false;
                        SyAdManager.mActivity.addContentView(anyThinkNativeAdView, mParams);
                    }
                    catch (Exception ex)
                    {
                        ex.printStackTrace();
                        Log.d(TAG, "showAd Exception  " + ex);
                    }
                } else {
                    Log.d(TAG, "showAd anyThinkNativeAdView is null");
                }
            }
        });
    }

    public void hideAd()
    {
        SyAdManager.mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (anyThinkNativeAdView != null ) {
                    // Reloads only after a real removal, so the next ad is fetched once the old
                    // one leaves the screen; hiding an unattached view starts no load.
                    ViewGroup parent = (ViewGroup) anyThinkNativeAdView.getParent();
                    if(parent != null)
                    {
                        parent.removeView(anyThinkNativeAdView);
                        NativeExpress.this.loadNativeAd();
                    }
                    else
                    {
                        Log.d(TAG, "hideAd parent is null");
                    }
                }
            }
        });
    }

    private void init()
    {
        mParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT);
        // Full width and anchored to the bottom of the activity content.
        mParams.gravity = Gravity.BOTTOM;
        
        //获取屏幕信息
        WindowManager wm = (WindowManager) MainActivity.m_mainActivity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);

        //获取当前屏幕的密度
        float density = dm.density;

        int minAd_height = 300;    //广告的高度为300dp
        // For example, density 2.75 gives (int)(2.75 * 300) = 825 px, and this fixed height
        // replaces WRAP_CONTENT.
        int canShowAd_height = (int)(density * minAd_height);

        mParams.height = canShowAd_height;

        if (anyThinkNativeAdView == null)
        {
            anyThinkNativeAdView = new ATNativeAdView(MainActivity.m_mainActivity.getApplicationContext());
        }

        if (atNatives == null)
        {

            atNatives = new ATNative(MainActivity.m_mainActivity, placementId, new ATNativeNetworkListener() {
                @Override
                public void onNativeAdLoaded() {
                    // Clearing the flag here lets the next loadNativeAd call send a request.
                    isLoading = false;

                    NativeAd nativeAd = atNatives.getNativeAd();
                    if ( nativeAd != null ) {
                        isReady = true;
                        // The previous ad is destroyed before it is replaced, so each instance
                        // holds only one NativeAd.
                        if (mNativeAd != null) {
                            mNativeAd.destory();
                        }
                        mNativeAd = nativeAd;

                        // Listeners are attached to the new ad before it is rendered and prepared.
                        nativeEventListener();

                        try {
                            ecpm = mNativeAd.getAdInfo().getEcpm();

                            // Renders into the shared view, then prepare registers the renderer's
                            // click view for clicks.
                            mNativeAd.renderAdView(anyThinkNativeAdView, anyThinkRender);
                            anyThinkNativeAdView.setVisibility(View.VISIBLE);
                            mNativeAd.prepare(anyThinkNativeAdView, anyThinkRender.getClickView(), null);

                            Log.d(TAG, "onNativeAdLoaded success placementId: " + placementId + " ecpm: " + ecpm + " isReady:" + isReady);
                        } catch (Exception e) {
                            // After any render failure the slot counts as not ready with eCPM 0,
                            // so showNativeAd skips it until a later load succeeds.
                            ecpm = 0;
                            isReady = false;
                            Log.d(TAG, "onNativeAdLoaded success placementId: " + placementId + " Exception: " + e);
                        }
                    }
                    else
                    {
                        Log.d(TAG, "onNativeAdLoaded  mNativeAd is null placementId: " + placementId);
                    }
                }

                @Override
                public void onNativeAdLoadFail(AdError adError) {
                    // No retry is made here; the next request comes from checkIsReady or hideAd.
                    Log.d(TAG, "onNativeAdLoadFail" + adError.getFullErrorInfo() + " placementId: " + placementId);
                    isLoading = false;
                }
            });
        }
        loadNativeAd();
    }

    public void loadNativeAd() {
        // Allows at most one request per instance; the flag is cleared only in the load callbacks.
        if(isLoading)
        {
            return ;
        }
        isLoading = true;
        if (atNatives != null) {
            Log.i(TAG, "loadNativeAd placementId: " + placementId);
            int viewWidth = SyAdManager.getDevicesWidth();
            // The width comes from the device and the height is passed as 0 in the local extras.
            int viewHeight = 0;
            Map<String, Object> localExtra = new HashMap<>();
            localExtra.put("key_width", viewWidth ); //设置广告的宽
            localExtra.put("key_height", viewHeight);//设置广告的高
            atNatives.setLocalExtra(localExtra);

            atNatives.makeAdRequest();
        } else {
            Log.i(TAG, "loadNativeAd atNatives is null placementId: " + placementId);
        }
    }

    private void nativeEventListener() {
        mNativeAd.setNativeEventListener(new ATNativeEventListener() {
            @Override
            public void onAdImpressed(ATNativeAdView view, ATAdInfo entity) {

                // Reports the eCPM from the impression's own info, which may differ from the ecpm
                // field saved at load time.
                double price = entity.getEcpm();
                SyAdManager.uploadData("START", SyAdManager.NATIVE, price, placementId, "");//真正展示才能上传数据
                
                Log.i(TAG, "onAdImpressed placementId:" + placementId + "ecpm: " + price);
            }

            @Override
            public void onAdClicked(ATNativeAdView view, ATAdInfo entity) {
            }

            @Override
            public void onAdVideoStart(ATNativeAdView view) {
            }

            @Override
            public void onAdVideoEnd(ATNativeAdView view) {
            }

            @Override
            public void onAdVideoProgress(ATNativeAdView view, int progress) {
            }
        });
        mNativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
            @Override
            public void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo flowAdInfo) {
                // The close button removes the view and triggers a reload. Clearing the shown
                // instance lets another ad be shown later.
                NativeExpress.this.hideAd();
                _nativeAd = null;
            }
        });
    }

    public static void loadAdResoures(){
        // Each constructor starts its own first request.
        NativeExpress nativeExpressA = new NativeExpress(SyAdManager.nativeId("A"));
        NativeExpress nativeExpressB = new NativeExpress(SyAdManager.nativeId("B"));
        NativeExpress nativeExpressC = new NativeExpress(SyAdManager.nativeId("C"));
        
        _nativeMap.put("A", nativeExpressA);
        _nativeMap.put("B", nativeExpressB);
        _nativeMap.put("C", nativeExpressC);
    }

    public static void showNativeAd(){

        if(_nativeAd != null)
        {
            //已经有一个展示的了
            return ;
        }

        double maxEcpm = 0;
        NativeExpress nativeAdTem = null;
        // Every slot that is not ready starts a load as a side effect. The first ready slot is
        // always taken, even at eCPM 0, and a later slot replaces it only with a strictly higher
        // eCPM. HashMap order decides ties. Example: A ready at 1.2, B not ready, C ready at 3.5
        // shows C.
        for ( String key : _nativeMap.keySet() ){
            NativeExpress nativeExpress = _nativeMap.get(key);

            if(nativeExpress.checkIsReady())
            {
                double ecpm = nativeExpress.ecpm;
                if(nativeAdTem == null || maxEcpm < ecpm)
                {
                    maxEcpm = ecpm;
                    nativeAdTem = nativeExpress;
                }
            }
        } 

        // No slot is ready, but loads are now pending, so a later call can succeed.
        if(nativeAdTem == null)
        {
            return ;
        }

        _nativeAd = nativeAdTem;
        _nativeAd.showAd();
    }

    public static void hideNativeAd(){
        if(_nativeAd == null)
        {
            return ;
        }

        _nativeAd.hideAd();
        // Cleared at once, even though hideAd removes the view later on the UI thread.
        _nativeAd = null;
    }
}
