package com.drabevia.sdk.mduisdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.drabevia.sdk.mduisdk.common.AdData;
import com.drabevia.sdk.mduisdk.common.AdInfo;
import com.drabevia.sdk.mduisdk.download.AdLogger;
import com.drabevia.sdk.mduisdk.download.ApkDownloadManager;
import com.drabevia.sdk.mduisdk.download.ApkUtil;
import com.drabevia.sdk.mduisdk.download.HttpUtils2;
import com.drabevia.sdk.mduisdk.download.PrefHelper;
import com.drabevia.sdk.mduisdk.download.SignUtil;
import com.drabevia.sdk.mduisdk.download.ToastUtil;
import com.drabevia.sdk.mduisdk.shouguan.TaskCacheBean;
import com.drabevia.sdk.mduisdk.url.UrlConstant;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.QbSdk;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 积分墙 SDK 入口：初始化、微信任务、CPA 任务（打开 H5、下载、打开已装应用并跟踪）
 */
public class AdManager {
    private static final String TAG = "AdManager";
    public static String sdkVersion = "3.1.0.12";
    public static boolean isTestEnv = false;
    public static boolean isX5Success = false;

    private static AdManager instance;
    public boolean initialized = false;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AppDownloadListener downloadListener;
    private RewardListener rewardListener;
    private TaskCacheBean currentTask;

    private AdManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager(context);
        }
        return instance;
    }

    /**
     * 保存游戏传入的参数，向服务器 appinit，保存应答里的 token 与各页面地址
     */
    public void init(Activity activity, String cid, String cuid, String appKey, String imei, final CommonCallBack callBack) {
        final PrefHelper pref = PrefHelper.getInstance(activity);
        pref.putString(ApiConstant.KEY_CID, cid);
        pref.putString(ApiConstant.KEY_CUID, cuid);
        pref.putString(ApiConstant.APP_KEY, appKey);
        pref.putString(ApiConstant.KEY_IMEI, imei == null ? "" : imei);
        isX5Success = QbSdk.canLoadX5(activity);
        String params = UrlConstant.buildBaseParams(activity, cid, cuid);
        String body = params + "&sign=" + SignUtil.sign(params + appKey);
        HttpUtils2.httpPost(UrlConstant.getAppInitUrl(), body, new CommonCallBack() {
            @Override
            public void onSuccess(String msg) {
                try {
                    JSONObject json = new JSONObject(msg);
                    if (json.optInt("code") != 1) {
                        initialized = false;
                        callBack.onFailure(json.optString("msg"));
                        return;
                    }
                    JSONObject data = json.getJSONObject("data");
                    Iterator<String> keys = data.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        pref.putString(key, data.optString(key));
                    }
                    initialized = true;
                    callBack.onSuccess(msg);
                } catch (Exception e) {
                    initialized = false;
                    callBack.onFailure(e.getMessage());
                }
            }

            @Override
            public void onFailure(String msg) {
                initialized = false;
                callBack.onFailure(msg);
            }
        });
    }

    public AppDownloadListener getDownloadListener() {
        return downloadListener;
    }

    public void setDownloadListener(AppDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public void setRewardListener(RewardListener rewardListener) {
        this.rewardListener = rewardListener;
    }

    /**
     * 微信小程序任务列表
     */
    public void getWeChatTaskList(Activity activity, final GetAdListListener listener, int status) {
        HttpUtils2.httpGet(UrlConstant.getMiniListUrl(activity, status, -1), new CommonCallBack() {
            @Override
            public void onSuccess(String msg) {
                try {
                    JSONObject json = new JSONObject(msg);
                    if (json.optInt("code") != 1) {
                        onFailure(json.optString("msg"));
                        return;
                    }
                    JSONArray data = json.optJSONArray("data");
                    final List<AdData> list = data == null ? new ArrayList<AdData>() : JSON.parseArray(data.toString(), AdData.class);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onLoadAdSuccess(list);
                        }
                    });
                } catch (Exception e) {
                    onFailure(e.getMessage());
                }
            }

            @Override
            public void onFailure(final String msg) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onLoadAdFailure(msg);
                    }
                });
            }
        });
    }

    /**
     * 打开小程序任务
     */
    public void openMiniProgram(Activity activity, AdData adData) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, PrefHelper.getInstance(activity).getString(ApiConstant.WECHAT_APP_ID), false);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = adData.getMiniProgramId();
        req.path = adData.getJumpurl();
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        if (!api.sendReq(req)) {
            ToastUtil.show(activity, "打开小程序失败");
        }
    }

    /**
     * CPA 任务：H5 打开页面；已安装则打开并跟踪前台时长；否则下载
     *
     * @param isSign 1 为签到任务（按签到时长）
     */
    public void openOrDownLoadApps(Activity activity, AdInfo.AdItem item, int isSign) {
        if ("http".equals(item.getType())) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getDownloadLink()));
            activity.startActivity(intent);
            return;
        }
        if (ApkUtil.isInstalled(activity, item.getPackageName())) {
            Intent launch = activity.getPackageManager().getLaunchIntentForPackage(item.getPackageName());
            if (launch == null) {
                ToastUtil.show(activity, "打开" + item.getName() + "失败");
                return;
            }
            TaskCacheBean task = new TaskCacheBean();
            task.setTaskId(item.getId());
            task.setCuid(PrefHelper.getInstance(activity).getString(ApiConstant.KEY_CUID));
            task.setDuration(isSign == 1 ? item.getSignDuration() : item.getDuration());
            task.setActivities(TextUtils.isEmpty(item.getActivities()) ? new ArrayList<String>()
                    : new ArrayList<String>(Arrays.asList(item.getActivities().split(","))));
            currentTask = task;
            activity.startActivity(launch);
            followTask(item, task);
            return;
        }
        AppInfoHelper.setCurrentAppInfo(new AppInfo(item.getId(), item.getPackageName(), item.getType(), item.getFrom(),
                item.getName(), item.getDescription(), item.getLastGuideImg(), item.getButtonName()));
        ApkDownloadManager manager = ApkDownloadManager.getInstance(activity);
        manager.setMessageHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // -1 下载异常，大于 100 为服务器的错误码；其余为进度
                AppInfo appInfo = AppInfoHelper.getCurrentAppInfo();
                if ((msg.what == -1 || msg.what > 100) && downloadListener != null && appInfo != null) {
                    downloadListener.onDownloadFail(appInfo.getId());
                }
            }
        });
        if (downloadListener != null) {
            downloadListener.onDownloadStart(item.getId());
        }
        manager.startDownload(item.getDownloadLink(), item.getName(), item.getPackageName());
    }

    /**
     * 每秒查看前台应用，任务应用在前台满任务时长即完成；提前离开则失败
     */
    private void followTask(final AdInfo.AdItem item, final TaskCacheBean task) {
        mainHandler.postDelayed(new Runnable() {
            private int seconds = 0;
            private final List<String> pages = new ArrayList<>();

            @Override
            public void run() {
                if (task != currentTask) {
                    return;
                }
                String[] top = ApkUtil.getTopAppInfo(context);
                boolean inFront = top != null && item.getPackageName().equals(top[0]);
                if (inFront) {
                    seconds++;
                    if (!pages.contains(top[1])) {
                        pages.add(top[1]);
                    }
                    if (seconds < task.getDuration()) {
                        mainHandler.postDelayed(this, 1000);
                        return;
                    }
                }
                currentTask = null;
                boolean finish = seconds >= task.getDuration();
                AdLogger.info(TAG, "task " + task.getTaskId() + " followed " + seconds + "s finish:" + finish);
                HttpUtils2.postCpaMonitor(context, item.getName(), task.getTaskId(), seconds, TextUtils.join(",", pages),
                        item.getType(), item.getFrom(), item.getPackageName(), finish);
                if (!finish) {
                    taskResult(task.getTaskId(), false);
                    return;
                }
                HttpUtils2.postTaskRecord(context, task.getTaskId(), new CommonCallBack() {
                    @Override
                    public void onSuccess(String msg) {
                        boolean ok;
                        try {
                            ok = new JSONObject(msg).optInt("code") == 1;
                        } catch (Exception e) {
                            ok = false;
                        }
                        taskResult(task.getTaskId(), ok);
                    }

                    @Override
                    public void onFailure(String msg) {
                        taskResult(task.getTaskId(), false);
                    }
                });
            }
        }, 1000);
    }

    private void taskResult(final String taskId, final boolean success) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (rewardListener == null) {
                    return;
                }
                if (success) {
                    rewardListener.doTaskSuccess(taskId);
                } else {
                    rewardListener.doTaskFail(taskId);
                }
            }
        });
    }
}
