package demo.run;

import android.content.Intent;

import com.anythink.core.api.ATSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import demo.MainActivity;
import demo.game.SDKConfig;
import demo.topon.SplashAdShowActivity;
import standin.StandInServers;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android would, under Robolectric: MainActivity created and resumed, the screens it
 * starts opened, the stand-in servers and ad network answering; runs a few seconds, then closes the app.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        StandInServers.start();
        // the stand-in ad network has an ad for each placement
        double ecpm = 10;
        for (String id : new String[]{SDKConfig.topon_splashId, SDKConfig.topon_bannerId,
                SDKConfig.topon_rewardVideoId_A, SDKConfig.topon_rewardVideoId_B, SDKConfig.topon_rewardVideoId_C,
                SDKConfig.topon_rewardVideoId_D, SDKConfig.topon_rewardVideoId_E, SDKConfig.topon_rewardVideoId_F,
                SDKConfig.topon_fullVideoId_A, SDKConfig.topon_fullVideoId_B, SDKConfig.topon_fullVideoId_C,
                SDKConfig.topon_InterstitialId_A, SDKConfig.topon_InterstitialId_B, SDKConfig.topon_InterstitialId_C,
                SDKConfig.topon_NativeId_A, SDKConfig.topon_NativeId_B, SDKConfig.topon_NativeId_C}) {
            ATSDK.fill(id, ecpm++);
        }
        Device.phone(RuntimeEnvironment.getApplication());
        Device.weChat(RuntimeEnvironment.getApplication());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Device.run(3000);
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        if (next != null && next.getComponent().getClassName().equals(SplashAdShowActivity.class.getName())) {
            Robolectric.buildActivity(SplashAdShowActivity.class, next).setup();
        }
        Device.run(3000);
        main.pause().stop().destroy();
        Device.run(2000);
    }

}
