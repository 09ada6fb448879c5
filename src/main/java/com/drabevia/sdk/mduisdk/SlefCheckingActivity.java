package com.drabevia.sdk.mduisdk;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.drabevia.sdk.mduisdk.common.AdData;
import com.drabevia.sdk.mduisdk.download.ApkUtil;
import com.drabevia.sdk.mduisdk.download.AdLogger;
import com.drabevia.sdk.mduisdk.download.DeviceInfo;
import com.drabevia.sdk.mduisdk.download.PrefHelper;
import com.drabevia.sdk.mduisdk.download.WeChatShare;
import com.drabevia.sdk.mduisdk.model.CpaWebModel;
import com.tencent.smtt.sdk.QbSdk;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public class SlefCheckingActivity extends AsoWebViewActivity{

    private TextView miniProgramView;
    private TextView shareView;
    private TextView fastAppView;
    private TextView cpaView;
    private TextView hotNewsView;
    private WebView webView;
    private final static int ShowBasicMsgWhatId = 1;
    private final static int ShowBasicParamsWhatId = 2;
    private final static int ShowPermissionWhatId = 3;
    private final static int ShowX5WhatId = 4;
    private final static int ShowJsBridgeTestWhatId = 5;
    private final static int ShowCpaWhatId = 16;

    private final static int TEST_WECHAT_MINIPROGRAM = 6;
    private final static int TEST_WECHAT_SHARE = 7;
    private final static int TEST_DEEPLINK = 8;
    private final static int TEST_HOTWORD_AD = 9;

    private Context appContext;
    private TextView basicMsgView;
    private TextView basicParamsView;
    private TextView permissionView;
    private TextView x5ResultView;
    private TextView functionsView;
    private TextView functionDefectView;
    private LinearLayout basicMsgLayout;
    private LinearLayout basicParamsLayout;
    private LinearLayout initLayout;
    private LinearLayout permissionLayout;
    private TextView basicMsgDefectView;
    private String basicMsgText = "";
    private String missingJsMethods = "";
    private Handler handler;
    private  String []jsMethodNames = {"shareArticle","baiduJsUrl","checkAppInstalled","clickTaskItem","clickTbsAd","downloadApkByUrl",
            "finishPage","getAppKey","getAppList","getBaseParams","getCid","getCuid","getHardwareMessage","getImei","getNetWorkTypeInteger",
            "getOaid","getScreenHeight","getScreenResolution","getScreenWidth","getSdkVersion","getToken","getTopActivity","getTopPackage",
            "homePage","isAppInstalled","isGuideClickPage","isNetworkConnected","isPhonePermission","isRoot","isSdkInited","isUsageAccessPermission",
            "isWifiProxy","isWritePermission","isX5Core","launchGet","launchPost","openApp","openAppByDeeplink","openDownloadPage","openMiniProgram",
            "openOutsideTask","openUrl","openUrlBySystemBrowser","openUrlInCurrentPage","openYyzOutsideTask","pageInitFinish","requestFlowWindowPermission",
            "setPageTitle","showFeedbackEntrance","showFloatWindow","showTips","taskDetailShow","tb618Status"};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slef_checking);

        appContext = getApplicationContext();

        initViews();

        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what){
                    case ShowBasicMsgWhatId:
                        // 1 显示基本信息
                        showBasicMsg();
                        handler.sendEmptyMessageDelayed(ShowBasicParamsWhatId, 1000);
                        break;

                    case ShowBasicParamsWhatId:
                        // 2 显示基本参数
                        showBasicParams();
                        handler.sendEmptyMessageDelayed(ShowPermissionWhatId, 1000);
                        break;

                    case ShowPermissionWhatId:
                        // 3 显示权限
                        showPermissions();
                        handler.sendEmptyMessageDelayed(ShowX5WhatId, 1000);
                        break;

                    case ShowX5WhatId:
                        // 4 初始化结果和x5结果
                        showX5Result();
                        handler.sendEmptyMessageDelayed(ShowJsBridgeTestWhatId, 1000);
                        break;

                    case ShowJsBridgeTestWhatId:
                        // 5 jsbridge测试结果
                        showJsBridgeTest();
                        handler.sendEmptyMessageDelayed(TEST_WECHAT_MINIPROGRAM, 1000);
                        break;

                    case TEST_WECHAT_MINIPROGRAM:
                        // 6 测试微信小程序请求
                        checkWeChatMiniProgram();
                        break;

                    case TEST_WECHAT_SHARE:
                        // 7 测试微信分享
                        checkWeChatShare();
                        break;

                    case TEST_DEEPLINK:
                        // 8 测试快应用deeplink
                        checkFastApp();
                        break;

                    case TEST_HOTWORD_AD:
                        // 9 测试热词广告
                        checkHotNews();
                        break;

                    case ShowCpaWhatId:
                        startCpaCheck();
                        break;

                }
            }
        };

        cpaWebModel = new CpaWebModel(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (ApkUtil.hasUsageAccessSetting(appContext) && !ApkUtil.isUsageAccessGranted(appContext)) {
                TipActivity2.start(SlefCheckingActivity.this, false);
                showLongToast("请打开权限");
                permissionPending = true;
            } else {
                handler.sendEmptyMessageDelayed(ShowBasicMsgWhatId, 2000);
            }
        }else{
            handler.sendEmptyMessageDelayed(ShowBasicMsgWhatId, 2000);
        }

    }

    private boolean waitingForReturn;
    boolean permissionPending;
    @Override
    protected void onResume() {
        super.onResume();

        if(waitingForReturn){
            waitingForReturn = false;
            handler.sendEmptyMessageDelayed(TEST_WECHAT_SHARE, 2000);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (ApkUtil.hasUsageAccessSetting(appContext) && !ApkUtil.isUsageAccessGranted(appContext)) {

            } else {
                if (permissionPending) {
                    permissionPending = false;
                    handler.sendEmptyMessageDelayed(ShowBasicMsgWhatId, 2000);
                }
            }
        }

        if(isHotwordTaskFinish()){
            hotNewsView.setText("9、搜索赚自检：OK");
            handler.sendEmptyMessageDelayed(ShowCpaWhatId, 2000);
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void initViews() {

        webView = (WebView) findViewById(R.id.webview);
        webView.addJavascriptInterface(this, "midong");
        initWebSettingForWebkit(webView, null);
        webView.loadUrl("file:///android_asset/test.html");

        basicMsgLayout = (LinearLayout) findViewById(R.id.ll_basic_msg);
        basicMsgView = (TextView) findViewById(R.id.tv_basic_msg);
        basicParamsLayout = (LinearLayout) findViewById(R.id.ll_basic_params);
        basicMsgDefectView = (TextView) findViewById(R.id.tv_basic_msg_defect);
        basicParamsView = (TextView) findViewById(R.id.tv_basic_params);
        permissionLayout = (LinearLayout) findViewById(R.id.ll_permission);
        permissionView = (TextView) findViewById(R.id.tv_permission);
        initLayout = (LinearLayout) findViewById(R.id.ll_init);
        x5ResultView = (TextView) findViewById(R.id.tv_x5_result);
        functionDefectView = (TextView) findViewById(R.id.tv_function_defect);
        functionsView =(TextView) findViewById(R.id.tv_functions);
        miniProgramView =(TextView) findViewById(R.id.tv_mini);
        shareView =(TextView) findViewById(R.id.tv_share);
        fastAppView =(TextView) findViewById(R.id.tv_fast_app);
        cpaView =(TextView) findViewById(R.id.tv_cpa);
        hotNewsView =(TextView) findViewById(R.id.tv_hot_news);
    }

    /**
     * 显示基本信息
     */
    private void showBasicMsg() {
        basicMsgLayout.setVisibility(View.VISIBLE);
        basicMsgText += "系统版本：" + Build.VERSION.RELEASE + "   包名：" + getPackageName() + "\n";
        basicMsgText += "手机型号：" + Build.MODEL + "\n";
        basicMsgText += "签名MD5：" + getAppSignatureMd5();
        basicMsgView.setText(basicMsgText);
    }

    /**
     * 显示基本参数
     */
    private void showBasicParams() {
        basicParamsLayout.setVisibility(View.VISIBLE);

        PrefHelper prefHelper = PrefHelper.getInstance(SlefCheckingActivity.this);
        String cid = prefHelper.getString(ApiConstant.KEY_CID);
        String cuid = prefHelper.getString(ApiConstant.KEY_CUID);
        String appKey = prefHelper.getString(ApiConstant.APP_KEY);

        String defectMsg;
        if (TextUtils.isEmpty(cid) || TextUtils.isEmpty(cuid) || TextUtils.isEmpty(appKey)) {
            defectMsg = "2、基本参数不完整，sdk初始化异常";
        } else {
            defectMsg = "2、SDK初始化所需参数：完整";
        }
        basicMsgDefectView.setText(defectMsg);

        String text="";
        text += "cid："+cid+"   appKey："+appKey+"   cuid："+cuid+"\n";
        text += "sdkVersion："+AdManager.sdkVersion+"    imei："+DeviceInfo.getImei(this)+"\n";
        text += "oaid："+DeviceInfo.getOaid(this);

        basicParamsView.setText(text);
    }

    /**
     * 展示权限
     */
    private void showPermissions() {
        permissionLayout.setVisibility(View.VISIBLE);
        String text="";
        // 电话
        text += "电话权限——";
        text += (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)==PackageManager.PERMISSION_GRANTED)? "已申请":"未申请";
        // 使用记录
        text += "     访问使用情况权限——";
        text += (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && ApkUtil.hasUsageAccessSetting(this) && !ApkUtil.isUsageAccessGranted(this))? "未申请":"已申请";
        text += "\n";

        // 存储
        text += "存储权限——";
        text += (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)==PackageManager.PERMISSION_GRANTED)? "已申请":"未申请";
        // 悬浮窗
        text += "     悬浮窗权限——";
        text += ApkUtil.canDrawOverlays(this)? "已申请":"未申请";
        permissionView.setText(text);
    }

    /**
     * 展示x5和初始化结果
     */
    private void showX5Result() {
        initLayout.setVisibility(View.VISIBLE);
        String text = "";
        text+=QbSdk.canLoadX5(this)? "成功":"失败";
        text+="    sdk初始化：";
        text+=AdManager.getInstance(this).initialized? "成功":"失败";

        x5ResultView.setText(text);
    }

    private void showJsBridgeTest() {
        webView.loadUrl("javascript:jsText('1')");
        functionDefectView.setVisibility(View.VISIBLE);
    }

    /**
     * 测试微信小程序
     */
    private void checkWeChatMiniProgram() {
        miniProgramView.setVisibility(View.VISIBLE);

        AdManager.getInstance(this)
                .getWeChatTaskList(this, new GetAdListListener() {
                    @Override
                    public void onLoadAdSuccess(List<AdData> adList) {
                        // 微信任务列表
                        if (adList.size() > 0) {
                            AdManager.getInstance(appContext).openMiniProgram(SlefCheckingActivity.this, adList.get(0));
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    String[] topApp = ApkUtil.getTopAppInfo(appContext);

                                    if (topApp != null) {
                                        String activity = topApp[1];
                                        Log.e("selfcheck", "activity:" + activity);
                                        if ("com.tencent.mm.plugin.base.stub.WXBizEntryActivity".equals(activity)) {
                                            miniProgramView.setText("6、小程序自检：签名MD5不一致");
                                        }else if ("com.tencent.mm.plugin.account.ui.SimpleLoginUI".equals(activity)) {
                                            miniProgramView.setText("6、小程序自检：微信未登录");
                                        } else {
                                            miniProgramView.setText("6、小程序自检：OK");
                                        }
                                        Intent launchIntent = new Intent(appContext, MdEmptyActivity.class);
                                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        appContext.startActivity(launchIntent);

                                        waitingForReturn = true;
                                    }

                                }
                            }, 2000);
                        }

                    }

                    @Override
                    public void onLoadAdFailure(String error) {
                        miniProgramView.setText("6、小程序自检：功能异常、" + error);
                        handler.sendEmptyMessageDelayed(TEST_WECHAT_SHARE, 2000);
                    }
                },-1);
    }

    private void checkWeChatShare() {
        shareView.setVisibility(View.VISIBLE);

        PrefHelper prefHelper = PrefHelper.getInstance(appContext);
        String wechatId = prefHelper.getString(ApiConstant.WECHAT_APP_ID);
        if(TextUtils.isEmpty(wechatId)){
            shareView.setText("7、微转任务自检：应用未设置微信appid");
            handler.sendEmptyMessageDelayed(TEST_DEEPLINK, 2000);
        }else{
            // 微转任务
            boolean shareResult = WeChatShare.shareWebPage(
                    appContext,
                    wechatId,
                    "https://media.example/art_images/1608275822569_13085.jpg?x-oss-process=image/quality,Q_40",
                    "timeline",
                    "又是阳性！这里进入战时状态，地毯式消杀",
                    "https://open.weixin.qq.com/connect/oauth2/authorize?appid=WECHAT_APPID_PLACEHOLDER&%72%65%64%69%72%65%63%74%5F%75%72%69=http://share.example/d0a3bfe60e3d40ba3f31a69edf5b6856&response_type=code&scope=snsapi_base&state=STATE",
                    "又是阳性！这里进入战时状态，地毯式消杀"
            );

            if(shareResult){
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String[] topApp = ApkUtil.getTopAppInfo(appContext);

                        if (topApp != null) {
                            String activity = topApp[1];
                            Log.e("selfcheck", "activity:" + activity);
                            if ("com.tencent.mm.ui.transmit.SelectConversationUI".equals(activity)) {
                                shareView.setText("7、微转任务自检：OK");
                            }else if ("com.tencent.mm.plugin.account.ui.SimpleLoginUI".equals(activity)) {
                                shareView.setText("7、微转任务自检：微信未登录");
                            } else {
                                shareView.setText("7、微转任务自检：功能异常、分享失败");
                            }
                            Intent launchIntent = new Intent(appContext, MdEmptyActivity.class);
                            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            appContext.startActivity(launchIntent);

                            handler.sendEmptyMessageDelayed(TEST_DEEPLINK, 2000);
                        }
                    }
                }, 2000);
            }else{
                shareView.setText("7、微转任务自检：功能异常、分享失败");
                handler.sendEmptyMessageDelayed(TEST_DEEPLINK, 2000);
            }
        }
    }

    private void checkFastApp() {
        fastAppView.setVisibility(View.VISIBLE);

        Uri deepLink = Uri.parse("https://hapjs.org/app/midong.qucik.browser");
        try {
            Intent intent = Intent.parseUri(deepLink.toString(), Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            startActivity(intent);
        } catch (Exception e) {
            AdLogger.logError("selfcheck", "DEEPLINK startActivity Exception:" + e.getMessage());
            e.printStackTrace();
        }

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                String[] topApp = ApkUtil.getTopAppInfo(appContext);

                if (topApp != null) {
                    String packageName = topApp[0];
                    Log.e("selfcheck", "packageName:" + packageName);

                    if (("com.huawei.fastapp".equals(packageName)) ||
                            ("com.vivo.hybrid".equals(packageName)) ||
                            ("com.nearme.instant.platform".equals(packageName)) ||
                            ("com.miui.hybrid".equals(packageName))) {
                        fastAppView.setText("8、快应用自检：OK");
                    } else {
                        fastAppView.setText("8、快应用自检：功能异常、打开失败");
                    }

                    Intent launchIntent = new Intent(appContext, MdEmptyActivity.class);
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    appContext.startActivity(launchIntent);

                    handler.sendEmptyMessageDelayed(TEST_HOTWORD_AD, 2000);
                }
            }
        }, 4000);
    }

    /**
     * 获取当前安装包签名的md5
     */
    public String getAppSignatureMd5() {
        try {
            PackageInfo packageInfo = this.getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            byte[] signbyte = packageInfo.signatures[0].toByteArray();
            return md5Hex(signbyte);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 计算byte数据的MD5（十六进制）
     */
    public static String md5Hex(byte[] buffer) {
        StringBuffer sb = new StringBuffer();
        try {
            MessageDigest m = MessageDigest.getInstance("MD5");
            m.reset();
            m.update(buffer);
            byte[] digest = m.digest();
            for (int i = 0; i < digest.length; i++) {
                if (Integer.toHexString(0xFF & digest[i]).length() == 1) {
                    sb.append("0").append(Integer.toHexString(0xFF & digest[i]));
                } else {
                    sb.append(Integer.toHexString(0xFF & digest[i]));
                }
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    @JavascriptInterface
    public void getFunctions(final String functions) {
        AdLogger.logInfo("AsoWebViewActivity", "getFunctions:" + functions);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                functionsView.setText(functions);

                for (int i = 0; i < jsMethodNames.length; i++) {
                    String jsMethod = jsMethodNames[i];
                    if (!functions.contains(jsMethod)) {
                        missingJsMethods += jsMethod;
                        missingJsMethods += ",";
                    }
                }

                if (TextUtils.isEmpty(missingJsMethods)) {
                    functionDefectView.setText("5、Js方法注册：完整未缺失");
                } else {
                    functionDefectView.setText("5、Js方法有缺失：" + missingJsMethods );
                }
                functionDefectView.setVisibility(View.VISIBLE);
            }
        });
    }


    private String cpaUrl = "mdtec://capItemClick?accounts=&activities=&activity_duration=1&app_id=10368&app_ids=&area_ids=&auto_download=0&createtime=2019-12-02%2011%3A49%3A16&day_limit=600&deep_desc=&deep_example=&deep_price=&deep_ratio=0&description=%E6%89%93%E5%BC%80%E5%BA%94%E7%94%A8%EF%BC%8C%E5%8A%A1%E5%BF%85%E6%89%8B%E6%9C%BA%E5%8F%B7%E6%B3%A8%E5%86%8C%E7%99%BB%E5%BD%95%EF%BC%8C%E9%80%89%E6%8B%A9%E8%BA%AB%E4%BB%BD%E3%80%81%E5%AE%8C%E5%96%84%E8%B5%84%E6%96%99%EF%BC%8C%E8%BF%9B%E5%85%A5%E4%B8%BB%E9%A1%B5%E4%BD%93%E9%AA%8C%E8%AF%BE%E7%A8%8B%E8%AE%B2%E8%A7%A33%E5%88%86%E9%92%9F%EF%BC%8C%E8%BD%BB%E6%9D%BE%E8%8E%B7%E5%BE%97%E5%A5%96%E5%8A%B1%EF%BC%81&download_link=http%3A%2F%2Ffiles.example%2Fapk%2Fdemo-app.apk&downloaded=1&duration=15&exchange=85&exdw=%E9%87%91%E5%B8%81&from=md&guide_img=&guide_img_enable=0&id=1749&installed=1&isTest=0&is_filter_package=1&is_update_install=0&isonline=1&logo=https%3A%2F%2Fpic.example%2Fuploads%2F20191205%2Flogo.png&minios=&name=%E7%A4%BA%E4%BE%8B%E5%BA%94%E7%94%A8&package_name=com.example.demoapp&price=25.5%E9%87%91%E5%B8%81&price_all=45.9&price_all_exdw=45.9%E9%87%91%E5%B8%81&priority=0&priority_top=0&rewarded_count=0&scene_code=scpaiy&sign_activities=&sign_description=%E6%89%93%E5%BC%80%E5%BA%94%E7%94%A8%EF%BC%8C%E4%BD%93%E9%AA%8C%E5%90%84%E9%A1%B9%E5%8A%9F%E8%83%BD3%E5%88%86%E9%92%9F%E5%8D%B3%E5%8F%AF%E8%8E%B7%E5%BE%97%E5%A5%96%E5%8A%B1%E3%80%82&sign_duration=120&sign_interval=1%2C2%2C3%2C4%2C5%2C6%2C7&sign_price=0.075%2C0.0375%2C0.0375%2C0.0225%2C0.0225%2C0.0225%2C0.0225&sign_price_total=20.4&sign_price_total_exdw=20.4%E9%87%91%E5%B8%81&sign_prop=100%2C100%2C100%2C100%2C100%2C100%2C100&sign_tabone=1&sign_tasks=&sign_times=&size=64.36&task_prop=100&time_interval=00%3A00-23%3A59&total_left=0&total_limit=9999999&ttl=1800&tuia_adid=&tuia_url=&type=CPD&updatetime=2019-12-10%2009%3A21%3A43&uprice=0.3&uprice_all=0.54&usign_price_total=0.24&a=1&cid=20&cuid=CUID_PLACEHOLDER&imei=000000000000000&isX5Success=1&oaid=00000000-0000-0000-0000-000000000000&rdo=0&sdkversion=3.1.0.12&sign=SIGN_PLACEHOLDER&token=TOKEN_PLACEHOLDER&isSignType=0&isAutoDownload=1&buttonName=%E6%B5%8B%E8%AF%95%E5%B9%BF%E5%91%8Ademo&isFlowWindowForceOpen=1";

    private void startCpaCheck() {
        cpaView.setVisibility(View.VISIBLE);

        Uri cpaDeeplink = Uri.parse(cpaUrl);

        AdManager.getInstance(this).setDownloadListener(new AppDownloadListener() {
            @Override
            public void onDownloadStart(String packageName) {
                showCpaStatus("下载开始");
            }

            @Override
            public void onDownloadFail(String packageName) {
                showCpaStatus("下载失败");
            }

            @Override
            public void onDownloadSuccess(String packageName) {
                showCpaStatus("下载成功");
            }

            @Override
            public void onProgressUpdate(String packageName, int progress) {
                showCpaStatus("下载中-" + progress);
            }
        });

        AdManager.getInstance(this).setRewardListener(new RewardListener() {
            @Override
            public void doTaskSuccess(String taskId) {
                showCpaStatus("cpa功能正常");

                Intent launchIntent = new Intent(appContext, MdEmptyActivity.class);
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                appContext.startActivity(launchIntent);
            }

            @Override
            public void doTaskFail(String taskId) {
                showCpaStatus("cpa功能正常");

                Intent launchIntent = new Intent(appContext, MdEmptyActivity.class);
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                appContext.startActivity(launchIntent);
            }
        });

        dealCpaClick(cpaDeeplink, cpaUrl);
    }

    private void showCpaStatus(final String taskProgress) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                cpaView.setText("10、CPA任务自检：" +taskProgress);
            }
        });
    }

    private void checkHotNews() {
        hotNewsView.setVisibility(View.VISIBLE);

        openHotwordTask(
                "https://api.xiangkanwang.com/v1/page/jump/?keyword=%E7%9B%96%E5%B0%94%E5%8A%A0%E6%9C%B5%E8%BA%AB%E6%9D%90&pid=pols204&predict_billname=baidu%7C1023851i&type=hot&uid=000000000000000",
                "盖尔加朵身材",
                1,
                0,
                15,
                "38.25积分",
                0,
                "看1篇可得38.25积分"
        );

    }

}
