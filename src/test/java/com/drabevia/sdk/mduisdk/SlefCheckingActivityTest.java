package com.drabevia.sdk.mduisdk;

import android.app.AppOpsManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.wyddz.sy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import demo.AppDriver;
import demo.game.GameUpload;
import demo.run.Device;
import demo.run.SelfCheck;

import static demo.AppDriver.app;
import static demo.AppDriver.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 16: the self-check screen through its ten steps, its complaint when the SDK lacks its ids, and the usage-access tip. */
@RunWith(RobolectricTestRunner.class)
public class SlefCheckingActivityTest {

    private static String text(SlefCheckingActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void selfCheckRunsItsTenSteps() throws Exception {
        AppDriver.start();
        GameUpload.getInstance().initJifenqiang("1001");
        await("the SDK's init", () -> AdManager.getInstance(app()).initialized);
        SlefCheckingActivity screen = SelfCheck.run(app());
        assertTrue(text(screen, R.id.tv_basic_msg).contains("包名：com.wyddz.sy"));
        assertEquals("2、SDK初始化所需参数：完整", text(screen, R.id.tv_basic_msg_defect));
        assertTrue(text(screen, R.id.tv_basic_params).startsWith("cid：20   appKey：YYZ_APP_KEY   cuid：1:wyddz:1001"));
        assertTrue(text(screen, R.id.tv_permission).contains("访问使用情况权限——已申请"));
        assertTrue(text(screen, R.id.tv_x5_result).endsWith("sdk初始化：成功"));
        assertTrue(text(screen, R.id.tv_function_defect).startsWith("5、Js方法有缺失：shareArticle,"));
        assertEquals("6、小程序自检：OK", text(screen, R.id.tv_mini));
        assertEquals("7、微转任务自检：OK", text(screen, R.id.tv_share));
        assertEquals("8、快应用自检：OK", text(screen, R.id.tv_fast_app));
        assertEquals("9、搜索赚自检：OK", text(screen, R.id.tv_hot_news));
        assertEquals("10、CPA任务自检：下载成功", text(screen, R.id.tv_cpa));
    }

    @Test
    public void withoutTheSdksIdsTheSecondStepSaysTheyAreIncomplete() throws Exception {
        Device.phone(app());
        SlefCheckingActivity screen = Robolectric.buildActivity(SlefCheckingActivity.class).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals("2、基本参数不完整，sdk初始化异常", text(screen, R.id.tv_basic_msg_defect));
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);              // a failed step, and the next ones go on
        await("the mini program step", () -> text(screen, R.id.tv_mini).startsWith("6、小程序自检：功能异常"));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals("7、微转任务自检：应用未设置微信appid", text(screen, R.id.tv_share));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_fast_app).getVisibility());
    }

    @Test
    public void withoutUsageAccessItSendsTheUserToTheSettingsAndStartsOnceGranted() {
        Device.phone(app());
        Intent usageSettings = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        ResolveInfo settingsScreen = new ResolveInfo();
        settingsScreen.activityInfo = new ActivityInfo();
        settingsScreen.activityInfo.packageName = "com.android.settings";
        settingsScreen.activityInfo.name = "UsageAccessSettings";
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(usageSettings, settingsScreen);
        shadowOf(app().getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                android.os.Process.myUid(), app().getPackageName(), AppOpsManager.MODE_IGNORED);
        ActivityController<SlefCheckingActivity> screen = Robolectric.buildActivity(SlefCheckingActivity.class).setup();
        assertEquals("请打开权限", ShadowToast.getTextOfLatestToast());
        Intent tip = shadowOf(app()).getNextStartedActivity();
        assertEquals(TipActivity2.class.getName(), tip.getComponent().getClassName());
        TipActivity2 tipScreen = Robolectric.buildActivity(TipActivity2.class, tip).setup().get();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(app()).getNextStartedActivity().getAction());
        assertTrue(tipScreen.isFinishing());

        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(View.GONE, screen.get().findViewById(R.id.ll_basic_msg).getVisibility());
        Device.usageAccess(app());                                 // the user grants it and comes back
        screen.pause().resume();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, screen.get().findViewById(R.id.ll_basic_msg).getVisibility());
    }
}
