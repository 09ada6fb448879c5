/*
 * Keeps three interstitial units, keyed A, B and C in a static map; each starts loading when
 * constructed and runs one load at a time. showInterstitialAd shows the ready unit with the
 * highest eCPM and gives no result back to the caller. A show reports a START event with its eCPM,
 * and closing the ad starts the next load.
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

public class InterstitialAd {
    private String TAG="InterstitialAd::";
    private boolean isLoading=false;
    private ATInterstitial mInterstitialAd;

    public String placementId =null;
    public double ecpm=0;
    private boolean isReady=false;

    /**
     * Filled by loadAdResoures; until then showInterstitialAd finds nothing and returns.
     */
    private static Map<String,InterstitialAd> interstitialMap=new HashMap<String,InterstitialAd>();


    public InterstitialAd(String placementId) {
        this.placementId = placementId;
        loadInterstitialAd();
    }


    /**
     * Returns true once a load has succeeded and the unit has not been shown since; otherwise it
     * starts a load (ignored while one runs) and returns false.
     */
    public Boolean checkIsReady(){
        if (isReady){
            return true;
        }

        loadInterstitialAd();

        return false;
    }



    public void showAd(){
        SyAdManager.mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // If the SDK reports not ready, only a reload is started and nothing is
                        // shown; isReady keeps its value on this branch.
                        if (mInterstitialAd.isAdReady()){
                            isReady=false;
                            mInterstitialAd.show(SyAdManager.mActivity);
                        }else{
                            loadInterstitialAd();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
    }

    public void loadInterstitialAd(){

        // Prevents overlapping loads; each load that gets past this check replaces mInterstitialAd
        // with a new instance.
        if (isLoading) return;
        isLoading=true;

        mInterstitialAd = new ATInterstitial(SyAdManager.mActivity, placementId);
        mInterstitialAd.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
                isLoading=false;
                isReady=true;
                try {
                    // The stored eCPM drives the choice in showInterstitialAd; 0 if the status
                    // lookup throws.
                    ecpm=mInterstitialAd.checkAdStatus().getATTopAdInfo().getEcpm();
                    Log.d(TAG, "onInterstitialAdLoaded placementId: "+placementId+" ecpm: "+ecpm);
                }catch (Exception e){
                    ecpm=0;
                    Log.d(TAG, "onInterstitialAdLoaded placementId: "+placementId+" Exception: "+e);
                }

            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                // Clearing the flag allows the next checkIsReady or showAd call to retry.
                isLoading=false;
                Log.d(TAG,"onInterstitialAdLoadFail  placementId: "+placementId+" error:"+adError.getCode());
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo entity) {

            }

            @Override
            public void onInterstitialAdShow(ATAdInfo entity) {
                double ecpm=entity.getEcpm();
                // Reports a START event with the shown ad's eCPM and this placement.
                SyAdManager.uploadData("START",SyAdManager.INTERSTITIAL,ecpm, placementId,"");
                Log.d(TAG,"onInterstitialAdShow placementId: "+placementId+" ecpm: "+ecpm);
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo entity) {
                // Preloads the next ad as soon as this one closes.
                loadInterstitialAd();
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

        mInterstitialAd.load();
    }


    public static void loadAdResoures(){
        interstitialMap.put("A",new InterstitialAd(SyAdManager.interstitialId("A")));
        interstitialMap.put("B",new InterstitialAd(SyAdManager.interstitialId("B")));
        interstitialMap.put("C",new InterstitialAd(SyAdManager.interstitialId("C")));
    }


    public static void showInterstitialAd(){
        Iterator<String> it = interstitialMap.keySet().iterator();
        InterstitialAd tmpInter=null;
        double maxEcpm=0;
        while (it.hasNext()){
            String key =it.next();
            InterstitialAd inter= interstitialMap.get(key);
            if (inter.checkIsReady()){
                // Only a strictly higher eCPM replaces the current pick: ready eCPMs 0.8, 1.2, 1.2
                // in iteration order pick the first 1.2 unit.
                if(tmpInter==null || maxEcpm<inter.ecpm){
                    tmpInter=inter;
                    maxEcpm=inter.ecpm;
                }
            }
        }

        // No unit is ready, so this returns without showing or notifying anyone; the checks above
        // may have started loads.
        if (tmpInter==null){
            return;
        }

        tmpInter.showAd();

    }
}
