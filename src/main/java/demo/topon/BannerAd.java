/*
 * Manages one bottom-anchored banner for a placement on SyAdManager's activity. The constructor
 * sets up the layout params and starts a load, and loadBannerAd creates and loads a view only when
 * none exists. showBannerAd adds the view to the activity content on the UI thread, or starts a
 * load if there is no view. destroyBannerAd removes and destroys the view, clears the field and
 * loads a replacement for the next show.
 */
package demo.topon;

import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

import java.util.HashMap;
import java.util.Map;

public class BannerAd {

    /**
     * Bottom-gravity params with MATCH_PARENT width (-1) and WRAP_CONTENT height (-2), used when
     * the view is added to the activity content.
     */
    private FrameLayout.LayoutParams mParams;
    private String TAG="BannerAd::";
    private ATBannerView mBannerView;

    public String placementId=null;
    public double ecpm=0;

    public BannerAd(String placementId) {
        this.placementId = placementId;
        init();
    }


    /*显示banner广告*/
    public void showBannerAd() {
        // With no view yet this only starts a load and shows nothing; a later call adds the view.
        if(mBannerView==null){
            Log.d(TAG,"showBannerAd mBannerView is null");
            loadBannerAd();
            return;
        }
        // View changes go through the UI thread; adding a view that already has a parent throws,
        // and the catch only prints it.
        SyAdManager.mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        SyAdManager.mActivity.addContentView(mBannerView, mParams);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
    }


    /*移除banner广告view*/
    public void destroyBannerAd() {
        // There is nothing to remove, so this just starts a load.
        if(mBannerView==null){
            loadBannerAd();
            return;
        }
        SyAdManager.mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final ViewGroup parent = (ViewGroup) mBannerView.getParent();

                        if (parent != null) {
                            parent.removeView(mBannerView);
                            mBannerView.destroy();
                            Log.d(TAG, "destroyBannerAd");
                        } else {
                            mBannerView.destroy();
                            Log.d(TAG, "destroyBannerAd mBannerView.getParent() is null");
                        }
                        // The field must be cleared before reloading, because loadBannerAd returns
                        // early while a view exists.
                        mBannerView = null;
                        loadBannerAd();
                    }catch(Exception e){
                        e.printStackTrace();
                        Log.d(TAG,"destroyBannerAd Exception "+e);
                        mBannerView.destroy();
                        mBannerView = null;
                    }
                }
            });
    }


    private void init() {
        mParams = new FrameLayout.LayoutParams(-1, -2);
        mParams.gravity = Gravity.BOTTOM;
        loadBannerAd();
    }


    //banner加载函数
    public void loadBannerAd() {
        // Keeps one view per instance; a new one is made only after destroyBannerAd clears the
        // field.
        if (mBannerView != null) return;
        mBannerView = new ATBannerView(SyAdManager.mActivity);
        mBannerView.setPlacementId(placementId);
        mBannerView.setBannerAdListener(new ATBannerListener() {

            @Override
            public void onBannerLoaded() {
                Log.d(TAG, "onBannerLoaded");
            }

            @Override
            public void onBannerFailed(AdError adError) {
                Log.d(TAG, "onBannerFailed");
            }

            @Override
            public void onBannerClicked(ATAdInfo entity) {

            }

            @Override
            public void onBannerShow(ATAdInfo entity) {
                // Each show reports an ECPM event with the ad's eCPM and this placement.
                SyAdManager.uploadData("ECPM",SyAdManager.BANNER,entity.getEcpm(), placementId,"");

            }

            @Override
            public void onBannerClose(ATAdInfo entity) {
                // A user close removes and destroys the view, then preloads a fresh one.
                destroyBannerAd();
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo entity) {

            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {

            }
        });

        //代码里设置宽高
        int devicesWidth= SyAdManager.getDevicesWidth();
        // The view gets the device width from SyAdManager and wrap-content height; the same width
        // goes to the SDK in the local extras below.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(devicesWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        mBannerView.setLayoutParams(layoutParams);
        Map<String,Object> localExtra = new HashMap<>();
        localExtra.put("key_width",devicesWidth);
        localExtra.put("key_height",0);
        mBannerView.setLocalExtra(localExtra);
        mBannerView.loadAd();

    }

}
