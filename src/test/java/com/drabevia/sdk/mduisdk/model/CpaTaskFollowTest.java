package com.drabevia.sdk.mduisdk.model;

import android.net.Uri;

import com.drabevia.sdk.mduisdk.AdManager;
import com.drabevia.sdk.mduisdk.TaskEvents;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import demo.AppDriver;
import demo.MainActivity;
import demo.game.GameUpload;
import demo.run.Device;

import static demo.AppDriver.app;
import static demo.AppDriver.await;
import static demo.AppDriver.sent;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** An installed task app is opened and followed: its time in front decides, the SDK server rewards once. */
@RunWith(RobolectricTestRunner.class)
public class CpaTaskFollowTest {

    @Test
    public void theTaskSucceedsAfterItsDurationInFrontOnceAndFailsWhenLeftEarly() throws Exception {
        MainActivity main = AppDriver.start().get();
        GameUpload.getInstance().initJifenqiang("1001");
        await("the SDK's init", () -> AdManager.getInstance(app()).initialized);
        Device.install(app(), "com.example.cpa", "com.example.cpa.Main");
        TaskEvents taskEvents = new TaskEvents();
        List<String> results = taskEvents.list;
        AdManager.getInstance(main).setRewardListener(taskEvents);
        CpaWebModel model = new CpaWebModel(main);
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // the screens started before
        }

        for (int round = 0; round < 2; round++) {                      // the second time it is rewarded no more
            model.dealAppInfo(Uri.parse(CpaWebModelTest.LINK));
            assertEquals("com.example.cpa", shadowOf(app()).getNextStartedActivity().getComponent().getPackageName());
            Device.front(app(), "com.example.cpa", "com.example.cpa.Main");
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            int done = round + 1;
            await("the task's result", () -> results.size() == done);
        }
        assertEquals("success 77", results.get(0));
        assertEquals("fail 77", results.get(1));
        await("the task's monitor", () -> sent("cpa/monitor/", "isFinish=true"));

        model.dealAppInfo(Uri.parse(CpaWebModelTest.LINK.replace("id=77", "id=78")));
        Device.front(app(), "com.example.cpa", "com.example.cpa.Main");
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Device.front(app(), app().getPackageName(), MainActivity.class.getName());   // back in the game too early
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        await("the early return's result", () -> results.size() == 3);
        assertEquals("fail 78", results.get(2));
        await("the early return's monitor", () -> sent("cpa/monitor/", "adid=78&time=2.0"));
    }
}
