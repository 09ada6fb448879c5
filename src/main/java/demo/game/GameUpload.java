/*
 * Routes game-side requests to HttpData and keeps the user's login, channel and ad earnings in
 * local storage through one shared instance. gameHttpData and uploadSkyCashData parse a JSON
 * string, pick a handler by its "type", pass the "data" map to an HttpData call and return the raw
 * server result through CallBack. gameLogin stores openid, unionid and user_info from the WxRegApi
 * login, and checkLogin, openid() and unionid() read them later. For user_data a stored channel is
 * ensured first, and the reply's game_setting and server time then feed SyAdManager and
 * CustomActionUpload. Shown ads add to a stored ap total and to capped per-type counts, and
 * onPause and onDestroy upload that total and the latest diamond pair from addBTC.
 */
package demo.game;

import android.util.Log;

import com.drabevia.sdk.mduisdk.AdManager;
import com.drabevia.sdk.mduisdk.CommonCallBack;

import demo.AppSySDK.AppsSySDK;
import demo.AppSySDK.CustomActionUpload;
import demo.MainActivity;
import demo.Utils.CommonUtils;
import demo.Utils.LogUtil;
import demo.Utils.SPUtils;
import demo.topon.SyAdManager;
import demo.wxapi.WxRegApi;

import java.util.HashMap;
import java.util.Map;

public class GameUpload {
    /**
     * Single shared instance, created on the first getInstance call and reused afterwards.
     */
    private static GameUpload instance;

    private GameUpload() {

    }

    public static GameUpload getInstance() {
        if (instance == null) {
            instance = new GameUpload();
        }
        return instance;
    }

    private String TAG = "GameUpload::";
    /**
     * Latest diamond pair from addBTC, kept as strings. It stays null until addBTC runs, and
     * uploadBTC does nothing while it is null. It is not cleared after an upload, so each onPause
     * or onDestroy sends the same pair again.
     */
    private Map<String, Object> BtcData;
    /**
     * 我的游戏名称和不同系的平台
     */
    public String game() {
        // game and os come straight from SDKConfig, while channel, openid and unionid read the
        // stored values below and give an empty string when nothing is stored.
        return  SDKConfig.game;
    }

    public int os() {
        return  SDKConfig.os;
    }

    public String channel() {
        return  getUserChannel();
    }

    public String openid() {
        return  getUserOpenID();
    }

    public String unionid() {
        return getUserUnionID();
    }

    /**
     * 我的检查登录用户接口
     */
    public void checkLogin(CallBack back) {
        // A stored openid is the only test for a logged-in user: an empty one means gameLogin has
        // not stored a login, and the callback then gets an empty string.
        String openId = getUserOpenID();
        getUserUnionID();
        if (openId.equals("")) {
            back.func("");
        } else {
            // The returned user_info is the JSON string that gameLogin stored, not a fresh server
            // read.
            String user_info = getUserInfo();
            LogUtil.d(TAG, "checkLogin user_info: " + user_info);
            back.func(user_info);
        }
    }

    /**
     * 我的游戏用户登录接口
     */
    public void gameLogin(final CallBack callBack) {
        // The login result arrives asynchronously in the WxRegApi callback. callBack receives an
        // empty string when data is missing or any step throws, and the user_info JSON otherwise.
        WxRegApi.getInstance(MainActivity.m_mainActivity).wxLogin(new WxRegApi.CallBack() {
            @Override
            public void func(String arg) {
                // 处理数据
                try {
                    Log.d(TAG, "arg: " + arg);
                    Map map = CommonUtils.jsonStrToObject(arg);
                    Log.d(TAG, "map : " + map);
                    // The reply is read as a map whose "data" holds a "user_info" map; a null or
                    // empty data ends the login with an empty string.
                    Map data = (Map) map.get("data");
                    if (data == null || data.isEmpty()) {
                        callBack.func("");
                        return;
                    }
                    // A missing user_info makes the next get throw, and the catch reports that as
                    // an empty string too.
                    Map user_info = (Map) data.get("user_info");

                    //记录登录信息
                    String text_openid = (String) user_info.get("active_openid");
                    String text_unionid = (String) user_info.get("unionid");
                    String user_info_str = CommonUtils.ObjectTojsonStr(user_info);
                    // openid, unionid and user_info are stored before callBack runs, so checkLogin
                    // and the unionid used by later uploads already see the new login.
                    setUserOpenID(text_openid);
                    setUserUnionID(text_unionid);
                    setUserInfo(user_info_str);
                    callBack.func(user_info_str);

                    LogUtil.d(TAG, "gameLogin success user_info: " + user_info);
                } catch (Exception e) {
                    e.printStackTrace();
                    callBack.func("");
                }
            }
        });
    }

    /**
     * 我的游戏用户网络数据接口
     */
    public void gameHttpData(String arg, final CallBack back) {
        try {
            // arg must be a JSON object with a "type" key. A missing key throws inside the try,
            // and an unknown type matches no case; in both cases back is never called.
            Map map = CommonUtils.jsonStrToObject(arg);
            String api_type = map.get("type").toString();
            switch (api_type) {
                case "user_data": //检查渠道后获取游戏用户数据
                    checkUserChannel(back);
                    break;
                case "user_data_upload": //上传游戏用户数据
                    uploadGameUserData((Map) map.get("data"), back);
                    break;
                case "user_ecpm": //上传游戏用户 ecpm 数据
                    gameUserEcpmData((Map) map.get("data"), back);
                    break;
                case "user_cash_ecpm": //游戏数据现金获取接口
                    gameEcpmCashData((Map) map.get("data"), back);
                    break;
                case "user_cash_video": //游戏视频现金获取接口
                    gameVideoCashData((Map) map.get("data"), back);
                    break;
                case "yidun":
                    // Reports activityid together with the stored unionid; this case never calls
                    // back.
                    Map map_yidun = (Map) map.get("data");
                    String activityid_yidun = (String) map_yidun.get("activityid");
                    YiDunManager.getInstance().uploadOther(activityid_yidun, unionid());
                    break;
                case "red_data":
                    gameRedData(back);
                    break;
                case "supply":
                    //补单上传 ecpm 数据
                    uploadSupplyEcpm((Map) map.get("data"), back);
                    break;
                case "cash_info":
                    cashInfo((Map) map.get("data"), back);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查用户渠道
     *
     * @param callBack
     */
    private void checkUserChannel(final CallBack callBack) {
        // An empty stored channel means none has been fetched yet.
        String user_channel = getUserChannel();
        if (user_channel.equals("")) {
            //没有渠道时先获取渠道
            AppsSySDK.getInstance().getConversionChannel(new AppsSySDK.CallBack() {
                @Override
                public void func(String channel) {
                    // The channel is stored before gameUserData runs, so later user_data requests
                    // skip the conversion lookup and go straight to the server.
                    setUserChannel(channel);
                    gameUserData(callBack);
                    // 上报 Unionid 登录
                    YiDunManager.getInstance().uploadWxLogin("login", getUserUnionID());
                }
            });
        } else {
            gameUserData(callBack);
        }
    }

    /**
     * 游戏用户网络数据接口
     */
    private void gameUserData(final CallBack callBack) {
        HttpData.userData(new HttpData.CallBack() {
            @Override
            public void func(String resultData) {
                // The raw result goes to the caller first, so parsing problems below never change
                // what the caller receives.
                callBack.func(resultData);
                AppsSySDK.getInstance().uploadOpenId(unionid());
                //处理通用的数据 resultData
                // 检查数据
                try {
                    Map map = HttpData.parsingServerData(resultData);
                    // An empty parsed result stops here and leaves the reward video resources and
                    // the current day unchanged.
                    if (map.isEmpty()) {
                        LogUtil.d(TAG, "gameUserData resultData not data");
                        return;
                    }
                    // game_setting and the server time under the "timestemp" key are read next. A
                    // missing time key makes toString throw; the catch logs it, and neither
                    // SyAdManager nor CustomActionUpload is updated.
                    Map game_setting = (Map) map.get("game_setting");

                    // 解析游戏服务器 时间
                    long time = Long.parseLong(map.get("timestemp").toString());
                    SyAdManager.loadRewardVideoAdResoures(game_setting, time);
                    CustomActionUpload.getInstance().setToday(time);
                    LogUtil.d(TAG, "gameUserData is success");

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    private void cashInfo(Map data, final CallBack back) {
        HttpData.cashInfo(new HttpData.CallBack() {
            @Override
            public void func(String resultData) {
                back.func(resultData);
            }
        });
    }

    /**
     * 上传游戏用户数据
     */
    private void uploadGameUserData(Map data, final CallBack back) {
        HttpData.uploadUserData(data, new HttpData.CallBack() {
            @Override
            public void func(String resultData) {
                back.func(resultData);
            }
        });
    }

    /**
     * 上传游戏用户 ecpm 数据
     *
     * @param data
     * @param back
     */
    private void gameUserEcpmData(Map data, final CallBack back) {
        HttpData.userEcpmData(data, new HttpData.CallBack() {
            @Override
            public void func(String resultData) {
                back.func(resultData);
                //流程控制
                try {
                    Map map = HttpData.parsingServerData(resultData);
                    // Only game_setting is re-applied here, to refresh the reward video maximums;
                    // a null or empty parsed result leaves them as they were.
                    if (map == null || map.isEmpty()) {
                        return;
                    }
                    //更新游戏配置
                    Map game_setting = (Map) map.get("game_setting");
                    SyAdManager.refreRewardVideoAdNumMax(game_setting);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 游戏数据转化现金 接口
     * @param data
     * @param back
     */
    private void gameEcpmCashData(Map data, final CallBack back) {
        HttpData.userEcpmCash(data, new HttpData.CallBack() {
            @Override
            public void func(String resultData) {
                back.func(resultData);
            }
        });
    }

    /**
     * 游戏视频现金 接口
     * @param data
     * @param back
     */
    private void gameVideoCashData(Map data, final CallBack back) {
        HttpData.userVideoCash(data, new HttpData.CallBack() {
            @Override
            public void func(String resultData) {
                back.func(resultData);
            }
        });
    }

    /**
     * 补单 上传 ecpm 数据
     */
    private void uploadSupplyEcpm(Map data, final CallBack back) {
        HttpData.uploadSupplyEcpm(data, new HttpData.CallBack() {
            @Override
            public void func(String resultData) {
                back.func(resultData);
            }
        });
    }


    private void gameRedData(CallBack back) {
        HttpData.redData(new HttpData.CallBack() {
            @Override
            public void func(String resultData) {
                back.func(resultData);
            }
        });
    }


    /**
     * 上传广告数据（完成广告展示）
     * @param adType
     * @param ap
     * @param adId
     * @param adList
     */
    public void uploadAdStartData(int adType, double ap,String adId,String adList) {
        // For each shown ad, the ap value is first added to the stored total and then the per-type
        // count is reported. Reward videos alone also upload the play with its ad id and list.
        addUserAP(ap);
        uploadUserAdCount(adType, ap);
        if(adType == SyAdManager.REWARD_VIDEO){
            HttpData.uploadVideoPlay( ap,adId,adList);
        }
    }

    /**
     * Interstitial, native and splash ads each keep a stored count, which is read, incremented and
     * reported while it is at most 10, and saved only when the HttpData callback runs. For
     * example, a stored 9 reports 10 and saves 10; the next ad gives 11, which is over the cap, so
     * nothing more is sent for that type. Any other adType, such as reward video, matches no case.
     */
    private void uploadUserAdCount(int adType,double money) {
        switch (adType) {
            case SyAdManager.INTERSTITIAL:
                //插屏广告
                int count_interstial = GameSPUtil.getGameInterstitialAdCount();
                count_interstial++;
                LogUtil.d(GameUpload.class,"插屏广告次数 " + count_interstial);
                if (count_interstial <= 10) {
                    //上报成功后再记录次数
                    int interstialCount = count_interstial;
                    HttpData.userAdvertCount(adType,count_interstial, money,new HttpData.CallBack() {
                        @Override
                        public void func(String resultData) {
                            GameSPUtil.setGameInterstitialAdCount(interstialCount);
                            LogUtil.d(GameUpload.class,"插屏广告回调 " + interstialCount);
                        }
                    });
                }

                break;
            case SyAdManager.NATIVE:
                //视频流广告
                int count_express = GameSPUtil.getGameNativeExpressCount();
                count_express++;
                LogUtil.d(GameUpload.class,"视频流次数 " + count_express);

                if (count_express <= 10) {
                    //上报成功后再记录次数
                    int expressCount = count_express;
                    HttpData.userAdvertCount(adType,count_express, money,new HttpData.CallBack() {
                        @Override
                        public void func(String resultData) {
                            GameSPUtil.setGameNativeExpressCount(expressCount);
                            LogUtil.d(GameUpload.class,"视频流回调 " + expressCount);
                        }
                    });
                }
                break;
            case SyAdManager.SPLASH:
                //开屏广告
                int shCount = GameSPUtil.getGameSplashAdShowCount();
                shCount++;
                LogUtil.d(GameUpload.class,"开屏广告次数 " + shCount);
                if (shCount <= 10) {
                    int splashCount = shCount;
                    HttpData.userAdvertCount(adType,splashCount, money,new HttpData.CallBack() {
                        @Override
                        public void func(String resultData) {
                            GameSPUtil.setGameSplashAdShowCount(splashCount);
                            LogUtil.d(GameUpload.class,"开屏广告回调 " + splashCount);
                        }
                    });
                }
                break;
        }
    }


    /**
     * @des 正常广告
     */
    private void addUserAP(double i_ap) {
        try {
            // Incoming values are divided by 1000 before being added; for example, 1500 added to a
            // stored 2.0 gives 3.5.
            double ap = i_ap / 1000;
			double ap_now = ap + getUserAP();
            setUserAP(ap_now);
            LogUtil.d(TAG,"addUserAP ap_now: " + ap_now);
        }catch (Exception e){
            e.printStackTrace();
            LogUtil.d(TAG,"addUserAP Exception " + e);
        }
    }

    private void uploadUserAp() {
        // Without a stored openid nothing is sent, and the ap total stays stored for a later pause
        // or destroy.
        if(openid().equals("")){
            LogUtil.d(TAG,"uploadUserAp openid is null");
            return;
        }
        double ap = getUserAP();
        LogUtil.d(TAG,"uploadUserAp ap: " + ap);
        HttpData.uploadAP(ap,new HttpData.CallBack() {
            @Override
            public void func(String resultData) {
                // A null result or the text "null" counts as a failed upload, so the stored total
                // is kept.
                if(resultData == null || resultData.equals("null")){
                    return;
                }
                // Subtracts only the uploaded amount instead of zeroing, so ap added while the
                // request was pending is kept: 3.5 is sent, 0.8 is added meanwhile, and 4.3 minus
                // 3.5 leaves 0.8.
                setUserAP(getUserAP() - ap);
            }
        });
    }


    /**
     * 记录钻石数据，在 onPause / onDestroy 时上传
     */
    public void addBTC(String totalDiamond,String nowDiamond) {
        // Each call replaces the previous pair, so only the latest values are uploaded.
        Map map = new HashMap();
        map.put("totalDiamond",totalDiamond);
        map.put("nowDiamond",nowDiamond);
        BtcData = map;
        LogUtil.d(TAG,"updateBtcNum_httpData_: " + map);
    }

    private void uploadBTC() {
        if(BtcData == null){
            return;
        }
        // Both values must be integer strings; this call is not wrapped in a try, so a
        // NumberFormatException from Integer.parseInt reaches the onPause or onDestroy caller.
        HttpData.uploadBTC(Integer.parseInt(BtcData.get("totalDiamond").toString()),
                Integer.parseInt(BtcData.get("nowDiamond").toString()));
    }

    public void initJifenqiang(String gameId) {
        // The user id joins os, game and gameId with colons; for example, os 1, game "g" and
        // gameId "42" give "1:g:42".
        String user_id = SDKConfig.os + ":" + SDKConfig.game + ":" + gameId;
        if(user_id!=null) {
            // AdManager is initialised with the SDKConfig id and key, that user id and the device
            // imei from AppsSySDK; success and failure are only logged.
            AdManager.getInstance(MainActivity.m_mainActivity).init(MainActivity.m_mainActivity, SDKConfig.yyz_id, user_id, SDKConfig.yyz_key,  AppsSySDK.getInstance().imei, new CommonCallBack() {
                @Override
                public void onSuccess(String msg) {
                    LogUtil.e(TAG,"init onSuccess:" + msg +"appid===" + SDKConfig.yyz_id);
                }

                @Override
                public void onFailure(String msg) {
                    LogUtil.e(TAG,"init onFailure:" + msg);
                }
            });
        }
    }

    /**
     * onPause and onDestroy both flush the pending ap total and the diamond pair; onResume does
     * nothing.
     */
    public void onPause(){
        uploadUserAp();
        uploadBTC();
    }
    public void onResume(){

    }

    public void onDestroy(){
        uploadUserAp();
        uploadBTC();
    }

    /**
     * 写入用户信息
     */
    private void setUserInfo(String text) {
        try {
            // The identity values sit under fixed SPUtils keys with MainActivity.m_mainActivity as
            // context, and checkLogin and the getters below read them back.
            SPUtils.put(MainActivity.m_mainActivity, "user_info", text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取用户信息
     */
    private String getUserInfo() {
        try {
            // A null stored value becomes an empty string through the check, and a non-String
            // value becomes one through the catch of the failed cast.
            Object text = SPUtils.get(MainActivity.m_mainActivity, "user_info", "");
            if(text == null){
                text = "";
            }
            return (String) text;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
    /**
     * 写入用户unionId
     */
    private void setUserUnionID(String text) {
        try {
            SPUtils.put(MainActivity.m_mainActivity, "user_unionid", text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取用户unionId
     */
    private String getUserUnionID() {
        try {
            Object text = SPUtils.get(MainActivity.m_mainActivity, "user_unionid", "");
            if(text == null){
                text = "";
            }
            return (String) text;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 写入用户openId
     */
    private void setUserOpenID(String text) {
        try {
            SPUtils.put(MainActivity.m_mainActivity, "user_openid", text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 获取用户openId
     * 游戏的账号
     */
    private String getUserOpenID() {
        try {
            Object o = SPUtils.get(MainActivity.m_mainActivity, "user_openid", "");
            if(o == null){
               o = "";
            }
            return (String) o;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d(TAG,"getUseropenId Exception:" + e);
            return "";
        }
    }
    /**
     * 写入用户渠道
     */
    private void setUserChannel(String text) {
        try {
            SPUtils.put(MainActivity.m_mainActivity, "user_channel", text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private String getUserChannel() {
        try {
            Object o = SPUtils.get(MainActivity.m_mainActivity, "user_channel", "");
            if(o == null){
                o = "";
            }
            return (String) o;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d(TAG,"getUserChannel Exception:" + e);
            return "";
        }
    }
    /**
     * 写入用户ap
     */
    private void setUserAP(double ap) {
        try {
            // ap is stored as text by string concatenation, for example 3.5 as "3.5", and
            // getUserAP parses it back.
            SPUtils.put(MainActivity.m_mainActivity, "user_ap", ap + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 获取用户ap
     */
    private double getUserAP() {
        try {
            Object text = SPUtils.get(MainActivity.m_mainActivity, "user_ap", "");
            // A missing or empty value maps to 0, and text that does not parse as a double also
            // ends in the catch with 0.
            if(text == null || text.equals("")){
                text = "0";
            }
            return Double.parseDouble(text.toString());
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d(TAG,"getUserAP Exception:" + e);
            return 0;
        }
    }


    /**
     * 按 type 分发 skycash 请求
     */
    public void uploadSkyCashData(String arg, final CallBack back) {
        // Works like gameHttpData for the skycash types: the "data" map is forwarded and the raw
        // result returned, and a missing or unknown type calls nothing back.
        try {
            Map map = CommonUtils.jsonStrToObject(arg);
            String api_type = map.get("type").toString();
            Log.d(TAG,"HttpData_uploadSkyCashData: " + api_type);
            switch (api_type) {
                case "skycash_startSign":
                    skycash_startSign((Map) map.get("data"),back);
                    break;
                case "skycash_signInfo":
                    skycash_signInfo((Map) map.get("data"),back);
                    break;
                case "skycash_finishSign":
                    skycash_finishSign((Map) map.get("data"),back);
                    break;
                case "skycash_inVideoSign":
                    skycash_inVideoSign((Map) map.get("data"),back);
                    break;
                case "skycash_gameCashData":
                    skycash_gameCashData((Map) map.get("data"),back);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void skycash_startSign(Map i_map, final CallBack back) {
        HttpData.skycash_startSign(i_map,new HttpData.CallBack() {
            @Override
            public void func(String resultData) {
                back.func(resultData);
            }
        });
    }

    public void skycash_signInfo(Map i_map, final CallBack back) {
        HttpData.skycash_signInfo(i_map,new HttpData.CallBack() {
            @Override
            public void func(String resultData) {
                back.func(resultData);
            }
        });
    }

    public void skycash_finishSign(Map i_map, final CallBack back) {
        HttpData.skycash_finishSign(i_map,new HttpData.CallBack() {
            @Override
            public void func(String resultData) {
                back.func(resultData);
            }
        });
    }

    public void skycash_inVideoSign(Map i_map, final CallBack back) {
        HttpData.skycash_inVideoSign(i_map,new HttpData.CallBack() {
            @Override
            public void func(String resultData) {
                back.func(resultData);
            }
        });
    }

    private void skycash_gameCashData(Map data, final CallBack back) {
        // The skycash_gameCashData type is forwarded to HttpData.skycash_tjhcCash, and its result
        // is passed back unchanged.
        HttpData.skycash_tjhcCash(data, new HttpData.CallBack() {
            @Override
            public void func(String resultData) {
                back.func(resultData);
            }
        });
    }

    /**
     * Receives a raw server result string, the stored user_info, or an empty string when no login
     * is stored or the login fails.
     */
    public interface CallBack {
        void func(String resultData);
    }
}
