package demo.AppSySDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import demo.AppDriver;
import demo.MainActivity;
import demo.Utils.SPUtils;
import demo.run.Device;
import demo.topon.SyAdManager;

import static demo.AppDriver.await;
import static demo.AppDriver.logged;
import static demo.AppDriver.received;
import static org.junit.Assert.assertEquals;

/** Job 11: conversion uploads at login and the next day, the action config, activation, and the key-behaviour rules. */
@RunWith(RobolectricTestRunner.class)
public class CustomActionUploadTest {

    @Test
    public void loginUploadsTheChannelPackageThenTheNextDayAgainAndTheFirstVideoActivates() throws Exception {
        MainActivity main = AppDriver.start().get();
        AppsSySDK.getInstance().uploadOpenId("u-conv");
        await("the action config", () -> logged(AppsSySDK.TAG, "key_type:1 apNeed:1.0"));
        assertEquals(1, received("transform/upload").size());
        assertEquals("1", DataStorageUtils.get(main, "action_type", ""));

        AppsSySDK.getInstance().uploadOpenId("u-conv");                 // the same day: no second upload
        DataStorageUtils.put(main, "first_login_time", System.currentTimeMillis() - 24 * 3600 * 1000L);
        AppsSySDK.getInstance().uploadOpenId("u-conv");                 // the next day
        AppsSySDK.getInstance().uploadOpenId("u-conv");
        await("the next-day upload", () -> logged(AppsSySDK.TAG, "loginNextDayUpload success"));
        Device.run(300);
        assertEquals(2, received("transform/upload").size());

        SyAdManager.uploadData("START", SyAdManager.REWARD_VIDEO, 20.0, "A", "");
        SyAdManager.uploadData("START", SyAdManager.REWARD_VIDEO, 20.0, "A", "");
        await("the activation", () -> received("transform/activate").size() == 1);
        Device.run(300);
        assertEquals(1, received("transform/activate").size());
    }

    @Test
    public void eachKeyTypeUploadsItsKeyBehaviourOnlyWhenItsRuleIsMet() throws Exception {
        MainActivity main = AppDriver.start().get();
        double[][] videos = {
                {50, 150, 80},                                          // 1, 3: the 3rd video, best eCPM >= 100
                {400, 400, 400},                                        // 2, 4: AP >= 1 with an average eCPM >= 100
                {90, 120, 120},                                         // 5, 6: the 3rd video, average eCPM >= 100
                {150, 60, 100, 120}};                                   // 7, 8: today, the 3rd video of eCPM >= 100
        int[] rule = {0, 1, 0, 1, 2, 2, 3, 3};        for (int type = 1; type <= 8; type++) {
            main.getSharedPreferences(SPUtils.FILE_NAME, 0).edit().clear().commit();
            SPUtils.put(main, "yidun_user_status", 1);                  // no activation in the way
            DataStorageUtils.put(main, "action_channel", "channel1");
            DataStorageUtils.put(main, "action_type", "" + type);
            CustomActionUpload.getInstance().checkActionConfig();
            final int keyType = type;
            await("the config of key type " + type, () -> logged(AppsSySDK.TAG, "key_type:" + keyType + " apNeed"));
            CustomActionUpload.getInstance().setToday(System.currentTimeMillis());
            double[] ecpms = videos[rule[type - 1]];
            int uploads = received("ocean/customAction").size();
            for (int i = 0; i < ecpms.length - 1; i++) {
                AppsSySDK.getInstance().uploadAdStartData(SyAdManager.REWARD_VIDEO, ecpms[i]);
            }
            Device.run(300);
            assertEquals("key type " + type + " before its last video", uploads, received("ocean/customAction").size());
            AppsSySDK.getInstance().uploadAdStartData(SyAdManager.REWARD_VIDEO, ecpms[ecpms.length - 1]);
            await("the key behaviour of type " + type, () -> received("ocean/customAction").size() == uploads + 1);
        }
        // AP milestones 0 and 0.5 once each for key types 2 and 4, however many videos pass them
        assertEquals(4, ShadowLog.getLogsForTag("MobclickAgent").stream().filter(l -> l.msg.startsWith("onEventObject AP ")).count());
    }
}
