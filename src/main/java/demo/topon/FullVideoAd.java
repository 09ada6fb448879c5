/*
 * Keeps three preloaded full-screen units, keyed A, B and C in a static map, and shows the ready
 * one with the highest eCPM, reporting the result through a SyAdManager.CallBack. Each instance
 * starts loading in its constructor, and isLoading lets one load run at a time per unit. isReady
 * is set when a load succeeds and cleared when a show is attempted. The callback saved at show
 * time gets "success" when the ad closes, and the caller gets "failed" when no unit is ready, the
 * chosen unit is not ready, or showing throws.
 */
package demo.topon;

import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FullVideoAd {

    private String TAG="FullVideoAd::";
    /**
     * Shared by all instances and empty until loadAdResoures runs; with an empty map
     * showFullVideoAd reports "failed".
     */
    private static Map<String,FullVideoAd> fullVideoMap=new HashMap<>();
    private boolean isLoading=false;
    public String placementId =null;
    public double ecpm=0;
    private boolean isReady=false;
    private SyAdManager.CallBack videoFunc;
    private ATInterstitial mFullVideoAd;

    public FullVideoAd(String placementId) {
        this.placementId = placementId;
        loadFullVideolAd();
    }

    /**
     * A false result also starts a load (ignored while one is running), so each poll doubles as a
     * retry.
     */
    public Boolean checkIsReady(){

        if (isReady){
            return true;
        }

        loadFullVideolAd();

        return false;
    }

    public void showAd(final SyAdManager.CallBack callBack){
        SyAdManager.mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Readiness is checked with the SDK at show time; isReady is cleared on both
                    // branches, so this unit is not chosen again until a new load succeeds.
                    if (mFullVideoAd.isAdReady()){
                        isReady=false;
                        // Saved before show so onInterstitialAdClose reports to this caller.
                        videoFunc=callBack;
                        mFullVideoAd.show(SyAdManager.mActivity);
                    }else{
                        isReady=false;
                        loadFullVideolAd();
                        callBack.onPlayComplete("failed");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    callBack.onPlayComplete("failed");
                }
            }
        });
    }

    public void loadFullVideolAd(){

        // While a load is in flight, further calls return at once and keep the current
        // ATInterstitial.
        if (isLoading) return;
        isLoading=true;

        mFullVideoAd = new ATInterstitial(SyAdManager.mActivity, placementId);
        mFullVideoAd.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
                isReady=true;
                isLoading=false;
                try {
                    // eCPM of the loaded top ad, used to rank units; falls back to 0 if the lookup
                    // throws.
                    ecpm=mFullVideoAd.checkAdStatus().getATTopAdInfo().getEcpm();
                    Log.d(TAG, "onFullVideoAdLoaded placementId: "+placementId+" ecpm: "+ecpm);

                }catch (Exception e){
                    ecpm=0;
                    Log.d(TAG, "onFullVideoAdLoaded placementId: "+placementId+" Exception: "+e);
                }
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                // Clearing the flag lets the next checkIsReady or showAd retry the load.
                isLoading=false;
                Log.d(TAG, "onFullVideoLoadFail placementId: "+placementId+" error:"+adError.getCode());
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo entity) {

            }

            @Override
            public void onInterstitialAdShow(ATAdInfo entity) {
                try {
                    double ecpm = entity.getEcpm();
                    // Reports a START event with the shown ad's eCPM and this placement.
                    SyAdManager.uploadData("START", SyAdManager.FULL_VIDEO, ecpm, placementId, "");
                    Log.d(TAG, "onFullVideoAdShow placementId: "+placementId+" ecpm: "+ecpm);

                }catch (Exception e){
                    Log.d(TAG, "onFullVideoAdShow placementId: "+placementId+" Exception: "+e);
                }
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo entity) {
                Double price = entity.getEcpm();
                // Close reports "success" to the saved callback, then preloads the next ad.
                videoFunc.onPlayComplete("success");

                loadFullVideolAd();
                Log.d(TAG, "onInterstitialAdClose  placementId: "+placementId+" ecpm: "+price);
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo entity) {

            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo entity) {

            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {

            }
        });
        mFullVideoAd.load();
    }

    public static void loadAdResoures(){
        fullVideoMap.put("A",new FullVideoAd(SyAdManager.fullVideoId("A")));
        fullVideoMap.put("B",new FullVideoAd(SyAdManager.fullVideoId("B")));
        fullVideoMap.put("C",new FullVideoAd(SyAdManager.fullVideoId("C")));
    }


    /*全屏视频广告*/
    public static void showFullVideoAd(SyAdManager.CallBack callBack){

        Iterator<String> it = fullVideoMap.keySet().iterator();
        FullVideoAd tmpFullVideo=null;
        double maxEcpm=0;
        while (it.hasNext()){
            String key =it.next();
            FullVideoAd fullVideo= fullVideoMap.get(key);
            if (fullVideo.checkIsReady()){
                // The first ready unit, or one with strictly higher eCPM, wins. With A ready at
                // 1.5, B not ready and C ready at 2.0, C is shown and B's check starts a load.
                // Equal eCPMs keep whichever came first in HashMap order.
                if(tmpFullVideo==null || maxEcpm<fullVideo.ecpm){
                    tmpFullVideo=fullVideo;
                    maxEcpm=fullVideo.ecpm;
                }
            }
        }

        if (tmpFullVideo==null){
            callBack.onPlayComplete("failed");
        }else{
            tmpFullVideo.showAd(callBack);
        }
    }

}
