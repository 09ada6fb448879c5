/*
 * Wraps one rewarded-video ad unit per waterfall key (A to F), keeps each instance in a static
 * map, enforces daily play and click caps stored in shared preferences, and shows the ready ad
 * with the highest eCPM on request. loadRewardVideoAdResoures must run first: it detects a new day
 * from the saved timestamp, resets daily counters, bumps the login-day count and builds each
 * instance, whose constructor starts a load. Listener callbacks update ready state, eCPM and
 * counters, report results to the caller's SyAdManager.CallBack as a JSON string, and reload after
 * each close. For certain package names on first launch, load results from every key are gathered
 * and posted to a remote endpoint; a successful post stops further collection.
 */
package demo.topon;

import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.umeng.analytics.MobclickAgent;

import demo.MainActivity;
import demo.Utils.CommonUtils;
import demo.Utils.DateUtils;
import demo.Utils.SPUtils;
import demo.game.GameUpload;
import demo.game.SDKConfig;
import demo.okhttp.HttpUtils;
import demo.okhttp.callback.JsonCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class RewardVideoAd {

    /**
     * Click counts are pooled in pairs, so A and D, B and E, C and F share one stored counter; see
     * checkClickVideoKey.
     */
    private static final String A_and_D = "A_and_D";
    private static final String B_and_E = "B_and_E";
    private static final String C_and_F = "C_and_F";

    private static final String TAG = "RewardVideoAd::";

    /**
     *  平台关键字
     *  A,a
     *  B,b
     *  C,c
     *  D,d
     *  E,e
     *  F,f
     */

    private boolean isLoading = false;   //是否加载中
    /**
     * Set by onReward, then read and cleared in onRewardedVideoAdClosed, so a close without a
     * prior reward reports noFinish unless the show name is cash.
     */
    private Boolean isFinish = false;
    /**
     * True after a successful load; cleared in showAd so the same loaded ad is not picked twice.
     */
    private boolean isReady = false;
    /**
     * Reset at each loadAd, so only the first click on a loaded ad adds to the daily click count.
     */
    private boolean isClickVideo = false;
    private String platformType = "A";   //加载类型  topon后台广告位key
    private int playNumMax = 30;         //播放上限
    private int video_click_limit_max = 40;         //点击上限
    /**
     *  激励视频广告位
     */
    public  String rewardType = "1";      //奖品类型  D、E、F 平台为 0
    public String placementId = null;
    /**
     * eCPM of the top ad from checkAdStatus after loading, or 0 if reading it threw;
     * showRewardVideoAd ranks instances by it.
     */
    public double ecpm = 0;
    /**
     * Seconds timestamp taken when a load starts, used only to log how long the load took.
     */
    public  int loadingTime = 0;
    /**
     * Load results gathered for the first-load report, at most one entry per group.
     */
    private static List<Map<Object, Object>> list;

    /**
     * Computed once in loadRewardVideoAdResoures; together with isFirstLoadAd it gates the
     * first-load report.
     */
    private static boolean isCheckPacket;

    //视频平台类型
    private static  String[] video_limit_type = {"A","B","C","D","E","F"};

    ATRewardVideoAd mRewardVideoAd;

    /**
     * Keyed by platform letter and filled by loadRewardVideoAdResoures; HashMap order decides
     * which instance wins an eCPM tie.
     */
    private static Map<String,RewardVideoAd> videoMap = new HashMap<>();

    /**
     * Callback from the latest showAd; the play-failed and closed listeners report through it.
     */
    private SyAdManager.CallBack videoFunc;
    /**
     * Label from the latest showRewardVideoAd call; the value cash makes an unrewarded close still
     * report success.
     */
    private static String name ="";
    /**
     * True while the stored flag calculation_first_loadAd is 0; cleared after the report post
     * succeeds.
     */
    private static boolean isFirstLoadAd = false;

    /**
     * Static guard so the resource setup runs at most once per process.
     */
    private static boolean isLoadResoures = false;


    /**
     * 奖励视频广告构造函数
     * @param type 平台类型
     * @param id   广告位ID
     * @param play_max 每日播放上限
     * @param video_click_max 每日点击上限
     * */
    public RewardVideoAd(String type, String id,int play_max,int video_click_max) {
        platformType = type;
        placementId = id;
        playNumMax = play_max;
        video_click_limit_max = video_click_max;
        // Keys D, E and F get rewardType 0 and the rest keep 1; showRewardVideoAd only considers
        // instances whose rewardType equals the requested type.
        if (platformType.equals("D")||platformType.equals("E")||platformType.equals("F")){
            rewardType = "0";
        }
        String param = "RewardVideoAd platformType:"+platformType+" placementId:"+placementId+" playNumMax:"+playNumMax+" rewardType:"+rewardType;
        Log.d(TAG, param);
        // Starts loading at once; loadAd skips the load when today's caps are already reached.
        loadAd();
    }

    /**
     * Returns the cached ready flag; when not ready it also calls loadAd, so polling retries
     * loading, and loadAd ignores calls while a load is in flight.
     */
    public boolean checkIsReady(){
        if (isReady){
            return true;
        }else{
            loadAd();
            return false;
        }
    }

    public void showAd(SyAdManager.CallBack callback){
        // Runs on the UI thread. The callback is stored before show so this show's listener events
        // reach it, and an exception from show reports failed straight to the callback.
        SyAdManager.mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    isReady = false;
                    videoFunc = callback;
                    mRewardVideoAd.show(SyAdManager.mActivity);
                }catch (Exception e) {
                    e.printStackTrace();
                    callback.onPlayComplete("{\"type\":\"failed\"}");
                }
            }
        });
    }

    /**
     * Splits the package name on dots, requires more than two segments and tests only the second
     * one; for example com.xzzncdx.game gives parts com, xzzncdx, game and returns true, while a
     * two-segment name returns false.
     */
    private static boolean checkPacket(){
        String pack =  MainActivity.m_mainActivity.getApplication().getPackageName();
        String[] parts = pack.split("\\.");
        if (parts.length > 2){
            if (parts[1].contains("zzncd")){
                return  true;
            }
            if (parts[1].contains("kdels")){
                return  true;
            }
        }
        return false;
    }

    /**
     * Synchronized because load callbacks from several instances feed the shared list. A result
     * for a group already listed is dropped, and the post fires only when the list size equals the
     * number of configured types; with A to F that means the sixth distinct group. On success the
     * stored flag becomes 1 and collection stops; on error the list is emptied so later loads
     * start over.
     */
    private synchronized static void calculationFirstLoadAd(Map<Object, Object> pAd) {
            if (list == null){
                list = new ArrayList<>();
            }
            for (Map<Object, Object> ad : list) {
                if (ad.get("group").equals(pAd.get("group"))) {
                    return;
                }
            }
            list.add(pAd);
            if (list.size()!= video_limit_type.length) {
                return;
            }
        int os = SDKConfig.os;
        String game = SDKConfig.game;
        String channel = SDKConfig.channel();
        String unionid = GameUpload.getInstance().unionid();
        // Sends the collected list together with os, game and channel from SDKConfig and the user
        // id from GameUpload.
        HttpUtils.post().url("http://proxygame.example:81/api/game/adgroupInfo")
                .params("ad_info", list)
                .params("os", os)
                .params("game", game)
                .params("channel", channel)
                .params("user_id", unionid)
                .sercurity(false)
                .build()
                .execute(new JsonCallback() {
                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, "onResponse: " +response);
                        setCalculationFirstLoadAd(1);
                        isFirstLoadAd = false;
                        list.clear();
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        Log.d(TAG, "onError:" +"call "+call+" e "+e);
                        list.clear();
                    }
                });
    }


    /**
     *  设置视频平台类型
     * */
    public static void setVideo_limit_type(String[] num) {
        // Replaces the key list used to build instances and to size the first-load report, so it
        // must be called before loadRewardVideoAdResoures to change which instances exist.
        video_limit_type = num;
        Log.d("TAG", "setVideo_limit_type: "+num);
    }

    /**
     * 首次打开加载所有广告位对象
     * */
    public static void loadRewardVideoAdResoures(Map appInfo, long timestemp){
        if (isLoadResoures)return;
        isLoadResoures = true;
        isFirstLoadAd = getCalculationFirstLoadAd() == 0;
        isCheckPacket = checkPacket();
        // Defaults to true, so if date handling throws, the daily counters are still reset and the
        // login day still increments.
        boolean isNewDay = true; //检测是否是新一天

        try {
            String _save_time = DateUtils.timeStampDate(getSaveTime());
            String _timestemp = DateUtils.timeStampDate(timestemp);
            // Any nonzero day difference counts as a new day. The saved time is rewritten only
            // then, so it keeps the first timestamp seen on each day.
            int day = DateUtils.differentDays(_save_time, _timestemp);
            isNewDay = day != 0;

            if (isNewDay) {
                setSaveTime(timestemp);
            }
            Log.d("RewardVideoAd_","检测是否是新一天 "+isNewDay+" day:"+day+" _save_time"+_save_time+" _timestemp"+_timestemp);
        }catch (Exception e){
            e.printStackTrace();
        }



        //设置登陆天数
        if (isNewDay){
            // Counts the new days seen; a value of 1 makes checkPlayMax and checkClickMax send the
            // extra first-day event.
            int loginDay = getLoginDay();
            loginDay++;
            setLoginDay(loginDay);
        }

        for (int i = 0; i < video_limit_type.length  ; i++) {
            String platformType = video_limit_type[i];
            // Resets this key's counters and cap-reported flags; paired click counters get reset
            // twice, once per letter.
            if (isNewDay){
                //设置每日播放次数
                setPlayVideoNum(platformType,0);
                //设置每日点击次数
                setClickVideoNum(platformType,0);
                //设置友盟播放达上限
                setUMPlayMax(platformType,0);
                //设置友盟点击达上限
                setUMClickMax(platformType,0);
            }
            // 设置预设默认值
            int play_max = 30;
            // Defaults used when appInfo lacks the keys or parsing fails.
            int click_max = 40;

            try {
                // Lookups use lowercase keys; for example A reads a_video_limit and
                // a_click_video_limit. If the play limit parses but the click limit throws, play
                // keeps the parsed value and click stays 40.
                String _type = platformType.toLowerCase();
                if (appInfo!=null){
                    if(appInfo.get(_type+"_video_limit")!=null){
                        play_max = Integer.parseInt(appInfo.get(_type+"_video_limit").toString());
                    }
                    if(appInfo.get(_type+"_click_video_limit")!=null){
                        click_max = Integer.parseInt(appInfo.get(_type+"_click_video_limit").toString());
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
                Log.d("RewardVideoAd_","预加载 Exception:"+e);
            }

            // The placement ID comes from SyAdManager.rewardVideoId, and the constructor starts
            // the first load.
            RewardVideoAd ad = new RewardVideoAd(platformType, SyAdManager.rewardVideoId(platformType),play_max,click_max);
            videoMap.put(platformType ,ad);
        }
    }

    /**
     * Stored under the pair key; for example D writes click_video_A_and_D, the same entry A uses.
     */
    private static void setClickVideoNum(String type,int num){
        try {
            SPUtils.put(SyAdManager.mActivity,"click_video_"+checkClickVideoKey(type),num);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A missing or null value gives 0, and any exception, such as a stored value of another type,
     * also returns 0.
     */
    private static int getClickVideoNum(String type){
        int num = 0;
        try {
            Object obj = SPUtils.get(SyAdManager.mActivity,"click_video_"+checkClickVideoKey(type),0);
            if (obj==null){
                obj = 0;
            }
            num = (int)obj;
        }catch (Exception e){
            e.printStackTrace();
        }
        return num;
    }

    public  static  String[] getVideo_limit_type(){
        return  video_limit_type;
    }

    /**
     * Reports a reached play cap to the analytics SDK once per key per day, because the flag is
     * set to 1 here and reset to 0 only on a new day. On login day 1 a second event is sent as
     * well.
     */
    private static void checkPlayMax(String type){
        int isMax = getUMPlayMax(type);
        if (isMax == 0){
            setUMPlayMax(type,1);
            Map<String, Object> map = new HashMap<>();
            map.put("video_hy_zhanshi_xianzhi",type);
            MobclickAgent.onEventObject(SyAdManager.mActivity, "video_hy_zhanshi_xianzhi", map);
            if (1 == getLoginDay()) {
                Map<String, Object> map1 = new HashMap<>();
                map1.put("video_xz_zhanshi_xianzhi",type);
                MobclickAgent.onEventObject(SyAdManager.mActivity, "video_xz_zhanshi_xianzhi",map1);
                Log.d("RewardVideoAd.class", "触发播放上限统计且是新增 platformType： " + type);
            } else {
                Log.d("RewardVideoAd.class", "触发播放上限统计 platformType： " + type);
            }
        }
    }

    /**
     *  刷新每日次数上限
     * */
    public static void refreRewardVideoAdNumMax(Map appInfo){
        try {
            if (videoMap.isEmpty()){
                Log.d("RewardVideoAd_","刷新激励视频视频次数上限 videoMap is null");
                loadRewardVideoAdResoures(appInfo,System.currentTimeMillis());
                return;
            }
            for( Map.Entry<String, RewardVideoAd> entry: videoMap.entrySet() ) {
                String key = entry.getKey();
                RewardVideoAd ad = entry.getValue();
                String _type = key.toLowerCase();
                if (appInfo!=null){
                    if(appInfo.get(_type+"_video_limit")!=null){
                        int videoMax = Integer.parseInt(appInfo.get(_type+"_video_limit").toString());
                        if (ad.playNumMax != videoMax){
                            ad.playNumMax = videoMax;
                            Log.d("RewardVideoAd_","刷新激励视频视频次数上限 type:"+ key + " video_limit_max:"+videoMax);
                        }
                    }
                    if(appInfo.get(_type+"_click_video_limit")!=null){
                        int click_video_limit_max = Integer.parseInt(appInfo.get(_type+"_click_video_limit").toString()) ;
                        if (ad.video_click_limit_max != click_video_limit_max){
                            ad.video_click_limit_max = click_video_limit_max;
                            Log.d("RewardVideoAd_","刷新激励视频视频次数上限 type:"+ key + " click_video_limit_max:"+click_video_limit_max);
                        }
                    }

                }
            }
        }catch (Exception e){
            Log.d("RewardVideoAd_","refreRewardVideoAdNumMax Exception:"+e);
        }
    }

    /**
     *  播放已就绪且ecpm最高的视频
     * */
    public static void showRewardVideoAd(String _name,String type,SyAdManager.CallBack callback){
        name = _name;
        double max_ecpm = 0;
        RewardVideoAd videoAd = null;
        // Calls checkIsReady on every instance, which also starts loading each one that is not
        // ready. Among ready ones with a matching rewardType, the first match is taken regardless
        // of eCPM and later ones replace it only with a strictly higher eCPM. For example, with A
        // at 5 and B at 8 (both type 1) and D at 20 (type 0), a request for 1 picks B.
        for (String key : videoMap.keySet()) {
            RewardVideoAd ad =  videoMap.get(key);
            if (ad.checkIsReady()){
                if ((videoAd == null || max_ecpm < ad.ecpm) &&  type.equals(ad.rewardType)){
                    max_ecpm =  ad.ecpm;
                    videoAd = ad;
                }
            }
        }

        // With no ready match, failure is reported synchronously on the caller's thread.
        if (videoAd ==null){
            callback.onPlayComplete("{\"type\":\"failed\"}");
        }else{
            videoAd.showAd(callback);
        }
    }

    private static void setSaveTime(long time){
        try {
            SPUtils.put(SyAdManager.mActivity,"save_time",time);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * The default is 0L so the cast to long succeeds; on any exception it returns 0.
     */
    private static long getSaveTime(){
        long num = 0;
        try {
            Object obj = SPUtils.get(SyAdManager.mActivity,"save_time",0L);
            num = (long)obj;
        }catch (Exception e){
            e.printStackTrace();
        }
        return num;
    }

    /**
     * Play counts are kept per letter, not per pair.
     */
    private static void setPlayVideoNum(String type,int num){
        try {
            SPUtils.put(SyAdManager.mActivity,"video_"+type,num);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private static int getPlayVideoNum(String type){
        int num = 0;
        try {
            Object obj = SPUtils.get(SyAdManager.mActivity,"video_"+type,0);
            if (obj==null){
                obj = 0;
            }
            num = (int)obj;
        }catch (Exception e){
            e.printStackTrace();
        }
        return num;
    }

    /**
     * Letters outside A to F map to an empty suffix and so share the counter click_video_.
     */
    private static String checkClickVideoKey(String type){
        String key= "";
        switch (type){
            case "C":
            case "F":
                key = C_and_F;
                break;
            case "A":
            case "D":
                key = A_and_D;
                break;
            case "B":
            case "E":
                key = B_and_E;
                break;
        }

        return key;
    }

    /**
     * Same once-per-day reporting as checkPlayMax, but for clicks; the flag is per letter while
     * counts are pooled, so both letters of a pair can report.
     */
    private static void checkClickMax(String type){
        int isMax = getUMClickMax(type);
        if (isMax == 0){
            setUMClickMax(type,1);
            Map<String, Object> map = new HashMap<>();
            map.put("video_hy_dianji_xianzhi",type);
            MobclickAgent.onEventObject(SyAdManager.mActivity, "video_hy_dianji_xianzhi", map);
            if (1 == getLoginDay()) {
                Map<String, Object> map1 = new HashMap<>();
                map1.put("video_xz_dianji_xianzhi",type);
                MobclickAgent.onEventObject(SyAdManager.mActivity, "video_xz_dianji_xianzhi",map1);
                Log.d("RewardVideoAd.class", "触发点击上限统计且是新增 platformType： " + type);
            } else {
                Log.d("RewardVideoAd.class", "触发点击上限统计 platformType： " + type);
            }
        }
    }

    private static int getLoginDay(){
        int num = 0;
        try {
            Object obj = SPUtils.get(SyAdManager.mActivity,"video_login_day",0);
            if (obj==null){
                obj = 0;
            }
            num = (int)obj;
        }catch (Exception e){
            e.printStackTrace();
        }
        return num;
    }

    private static void setLoginDay(int num){
        try {
            SPUtils.put(SyAdManager.mActivity,"video_login_day",num);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private static void setUMPlayMax(String type,int num){
        try {
            SPUtils.put(SyAdManager.mActivity,"um_video_play_max_"+type,num);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private static int getUMPlayMax(String type){
        int num = 0;
        try {
            Object obj = SPUtils.get(SyAdManager.mActivity,"um_video_play_max_"+type,0);
            if (obj==null){
                obj = 0;
            }
            num = (int)obj;
        }catch (Exception e){
            e.printStackTrace();
        }
        return num;
    }

    private static void setUMClickMax(String type,int num){
        try {
            SPUtils.put(SyAdManager.mActivity,"um_video_click_max_"+type,num);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private static int getUMClickMax(String type){
        int num = 0;
        try {
            Object obj = SPUtils.get(SyAdManager.mActivity,"um_video_click_max_"+type,0);
            if (obj==null){
                obj = 0;
            }
            num = (int)obj;
        }catch (Exception e){
            e.printStackTrace();
        }
        return num;
    }

    /**
     * The value 0 means the first-load report has not yet been posted successfully.
     */
    private static int getCalculationFirstLoadAd(){
        int num = 0;
        try {
            Object obj = SPUtils.get(SyAdManager.mActivity,"calculation_first_loadAd",0);
            if (obj==null){
                obj = 0;
            }
            num = (int)obj;
        }catch (Exception e){
            e.printStackTrace();
        }
        return num;
    }

    private static void setCalculationFirstLoadAd(int num){
        try {
            SPUtils.put(SyAdManager.mActivity,"calculation_first_loadAd",num);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 加载广告
     * */
    public void loadAd(){

        // Loads only while both counters are below their caps; for example playNumMax 30 with 30
        // recorded plays skips the load and calls checkPlayMax. The click count is the pooled one,
        // so clicks on A also count against D.
        int now_video = getPlayVideoNum(platformType);
        int now_click_video  = getClickVideoNum(platformType);
        if (playNumMax > now_video && video_click_limit_max > now_click_video) {

            // Prevents overlapping loads; the loaded and failed callbacks clear it.
            if (isLoading) return;

            isLoading = true;
            isClickVideo = false;
            loadingTime =  CommonUtils.getSecondTimestampTwo(new Date());
            // A new ad object is created on each load, replacing the reference that showAd uses.
            mRewardVideoAd = new ATRewardVideoAd(SyAdManager.mActivity, placementId);
            mRewardVideoAd.setAdListener(new ATRewardVideoListener() {

                //播放开始
                @Override
                public void onRewardedVideoAdPlayStart(ATAdInfo adInfo) {

                    Double _ecpm = adInfo.getEcpm();

                    // The network firm ID becomes a display name that is uploaded with the START
                    // event.
                    String str = getNetworkPlacementName(adInfo.getNetworkFirmId());
                    SyAdManager.uploadData("START",SyAdManager.REWARD_VIDEO,_ecpm,platformType,str);
                    Log.d(TAG, "onRewardedVideoAdPlayStart platformType: " + platformType+" adsourceId:"+adInfo.getNetworkPlacementId()+" _ecpm: "+_ecpm);

                }
                //播放出错
                @Override
                public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo adInfo) {
                    // Reports failure to the stored callback, then reloads.
                    videoFunc.onPlayComplete("{\"type\":\"failed\"}");
                    loadAd();
                }
                //播放完成
                @Override
                public void onRewardedVideoAdPlayEnd(ATAdInfo adInfo) {

                }
                //播放关闭
                @Override
                public void onRewardedVideoAdClosed(ATAdInfo adInfo) {

                    Double _ecpm = adInfo.getEcpm();
                    String str = getNetworkPlacementName(adInfo.getNetworkFirmId());
                    String result = "success";
                    // Only rewarded plays upload END and add to the daily play count. An
                    // unrewarded close still returns success when the show name is cash; otherwise
                    // it returns noFinish.
                    if (isFinish){
                        SyAdManager.uploadData("END",SyAdManager.REWARD_VIDEO,_ecpm,platformType,str);
                        int play_video = getPlayVideoNum(platformType);
                        play_video = play_video+1;
                        setPlayVideoNum(platformType,play_video);
                    }else if (name.equals("cash")){
                        Log.d(TAG, "onRewardedVideoAdClosed:cash " +result);
                    }else{
                        result = "noFinish";
                    }
                    isFinish = false;
                    String info = "瀑布流类型："+platformType+" 平台类型："+str+" 广告位ID："+adInfo.getNetworkPlacementId()+" ecpm："+_ecpm+" 日期:"+DateUtils.timeStampDate(System.currentTimeMillis());
                    String param = videoFuncParam(result,"" + _ecpm,info);
                    videoFunc.onPlayComplete(param);
                    // After reporting, resets the splash state and reloads; loadAd stops reloading
                    // once a cap is reached.
                    SyAdManager.resetShowSplashAd();
                    loadAd();

                }
                //奖励触发
                @Override
                public void onReward(ATAdInfo adInfo) {
                    //视频播放完成 奖励触发
                    Log.d(TAG, "onReward:" + adInfo);
                    isFinish = true;
                }
                //点击触发
                @Override
                public void onRewardedVideoAdPlayClicked(ATAdInfo adInfo) {
                    // Counts only the first click per loaded ad.
                    if (isClickVideo)return;
                    int click = getClickVideoNum(platformType);
                    click = click +1;
                    setClickVideoNum(platformType,click);
                    isClickVideo = true;
                }
                //加载完成
                @Override
                public void onRewardedVideoAdLoaded() {
                    // Cleared before reading status, so an exception below does not block later
                    // loads.
                    isLoading = false;
                     try {
                         ATAdStatusInfo ati = mRewardVideoAd.checkAdStatus();
                         isReady = ati.isReady();
                         ecpm = ati.getATTopAdInfo().getEcpm();
                         String adsourceId = ati.getATTopAdInfo().getNetworkPlacementId();
                         int adsourcePlatform = ati.getATTopAdInfo().getNetworkFirmId();
                         int time = CommonUtils.getSecondTimestampTwo(new Date()) - loadingTime;
                         // Adds this key's real platform and eCPM to the first-load report.
                         if (isFirstLoadAd && isCheckPacket){
                             Map<Object, Object> pAd = new HashMap<>();
                             pAd.put("group", platformType);
                             pAd.put("platform", adsourcePlatform);
                             pAd.put("ecpm", ecpm);
                             Log.d(TAG, "onRewardedVideoAdLoaded: " + pAd);
                             calculationFirstLoadAd(pAd);
                         }
                         Log.d(TAG, "onRewardedVideoAdLoaded platformType:"+platformType+" ecpm: "+ecpm+" time: "+time+" adsourceId:"+adsourceId+" adsourcePlatform:"+adsourcePlatform);
                     }catch (Exception e){
                         // isReady may already be set when a later read throws; only eCPM falls
                         // back to 0.
                         ecpm = 0;
                         Log.d(TAG, "onRewardedVideoAdLoaded platformType:"+platformType+" Exception :"+e);
                     }
                }
                //加载失败
                @Override
                public void onRewardedVideoAdFailed(AdError error) {
                    // Failed loads still go into the report with -1 platform and eCPM, so every
                    // key counts toward the size the post waits for.
                    double ecpm = -1;
                    int adsourcePlatform = -1;
                    try {
                        if (isFirstLoadAd && isCheckPacket) {
                            Map<Object, Object> pAd = new HashMap<>();
                            pAd.put("group", platformType);
                            pAd.put("platform", adsourcePlatform);
                            pAd.put("ecpm", ecpm);
                            Log.d(TAG, "onRewardedVideoAdFailed: " + pAd);
                            calculationFirstLoadAd(pAd);
                        }
                    } catch (Exception e1) {
                        Log.e(TAG, "onRewardedVideoAdFailed: ", e1);
                    }

                    isLoading = false;
                    Log.d(TAG," platformType："+platformType+"=====error:"+error);
                }
            });

            // Attaches the user ID and a colon-joined string of os, game, channel, user ID, open
            // ID and Android ID to the load.
            Map<String, Object> localMap = new HashMap<>();
            localMap.put("user_id", SyAdManager.userId());
            localMap.put("user_custom_data", SDKConfig.os + ":" + SDKConfig.game + ":" + SDKConfig.channel() + ":" +
                    SyAdManager.userId() + ":" + SyAdManager.openId()+ ":" + SyAdManager.androidId());
            mRewardVideoAd.setLocalExtra(localMap);

            mRewardVideoAd.load();
        }else{
            // Each cap is checked on its own, so hitting both sends both reports.
            if (playNumMax <= now_video){
                Log.d(TAG, "当前平台今日看视频数已达上限 "+platformType+" now_video:"+now_video+" max_video:"+playNumMax);
                checkPlayMax(platformType);
            }
            if (video_click_limit_max <= now_click_video){
                Log.d(TAG, "当前平台今日点击视频数已达上限 "+platformType+" video_click_limit_max "+video_click_limit_max+" now_click_video "+now_click_video);
                checkClickMax(platformType);
            }
        }
    }

    /**
     * Builds the JSON sent to the callback, with eCPM passed as a string.
     */
    private String videoFuncParam(String type,String ecpm,String info){
        Map map = new HashMap();
        map.put("type", type);
        map.put("ecpm", ecpm);
        map.put("info", info);
        return CommonUtils.ObjectTojsonStr(map);
    }

    /**
     * Maps three network firm IDs to display names; any other ID gives an empty string.
     */
    private String getNetworkPlacementName(int network){
        String str = "";
        if (network == 8){
            str = "优量汇";
        }else if(network == 15){
            str = "穿山甲";
        }else if (network == 28){
            str = "快手";
        }
        return str;
    }
}
