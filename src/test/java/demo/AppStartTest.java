package demo;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.anythink.core.api.ATSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import demo.Utils.CommonUtils;
import demo.Utils.SPUtils;
import demo.run.Device;
import demo.game.GameUpload;
import demo.game.SDKConfig;
import demo.topon.SplashAdShowActivity;
import demo.topon.SyAdManager;

import static demo.AppDriver.app;
import static demo.AppDriver.await;
import static demo.AppDriver.logged;
import static demo.AppDriver.received;
import static demo.AppDriver.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1, 8 and 12: the app's start (and its phone-identifier request), the splash ad, and what is uploaded on pause. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startCreatesThePartsShowsTheSplashAndComesBackToItAfterAMinuteAway() throws Exception {
        ATSDK.fill(SDKConfig.topon_NativeId_B, 5);
        ActivityController<MainActivity> main = AppDriver.start();
        assertTrue(logged("ATSDK", "init appId:" + SDKConfig.topon_id));
        assertTrue(logged("MicroMsg.SDK.WXApiImplV10", "appId = " + SDKConfig.WX_APP_ID));
        await("the native preload", () -> logged("NativeAd::", "onNativeAdLoaded success placementId: " + SDKConfig.topon_NativeId_B));
        await("the device's first upload", () -> app().getSharedPreferences("initDevice", 0).getInt("isuploaddevice", 0) == 1);

        Intent splash = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(SplashAdShowActivity.class.getName(), splash.getComponent().getClassName());

        String[] phoneState = {Manifest.permission.READ_PHONE_STATE};
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(main.get()).getNextStartedActivity().getAction());
        assertEquals(CommonUtils.Code_READ_PHONE_STATE, shadowOf(main.get()).getLastRequestedPermission().requestCode);
        main.get().onRequestPermissionsResult(CommonUtils.Code_READ_PHONE_STATE, phoneState, new int[]{PackageManager.PERMISSION_DENIED});
        Device.run(300);
        assertFalse(sent("deviceDataV2", Device.IMEI));       // refused: the app goes on without it
        shadowOf(app()).grantPermissions(phoneState);
        main.get().onRequestPermissionsResult(CommonUtils.Code_READ_PHONE_STATE, phoneState, new int[]{PackageManager.PERMISSION_GRANTED});
        await("the device's IMEI uploaded", () -> sent("deviceDataV2", "\"imei\":\"" + Device.IMEI + "\""));
        int deviceUploads = received("deviceDataV2").size();

        SplashAdShowActivity noAd = Robolectric.buildActivity(SplashAdShowActivity.class, splash).setup().get();
        await("the splash without an ad gives up", noAd::isFinishing);
        assertTrue(logged("SplashAd::", "onNoAdError"));

        ATSDK.fill(SDKConfig.topon_splashId, 8);
        SplashAdShowActivity shown = Robolectric.buildActivity(SplashAdShowActivity.class, splash).setup().get();
        await("the splash shown and dismissed", shown::isFinishing);
        await("the splash's ad count", () -> sent("advertLog", "\"types\":5"));

        main.pause().resume();                               // back within a minute: no splash
        assertNull(shadowOf(main.get()).getNextStartedActivity());
        main.pause();
        Field pauseTime = SyAdManager.class.getDeclaredField("pauseTime");
        pauseTime.setAccessible(true);
        pauseTime.setInt(null, pauseTime.getInt(null) - 61);  // the user was away 61 s
        main.resume();
        assertEquals(SplashAdShowActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());

        Robolectric.buildActivity(MainActivity.class).setup();  // the next start uploads the device no more
        Device.run(500);
        assertEquals(deviceUploads, received("deviceDataV2").size());
    }

    @Test
    public void apAndDiamondsAreUploadedOnPauseAndTheApRestarts() throws Exception {
        ActivityController<MainActivity> main = AppDriver.start();
        SPUtils.put(main.get(), "user_openid", "openid-ap");
        SPUtils.put(main.get(), "user_unionid", "unionid-ap");
        SyAdManager.uploadData("START", SyAdManager.INTERSTITIAL, 250.0, "", "");
        GameUpload.getInstance().addBTC("120", "80");
        main.pause();
        await("the AP upload", () -> sent("userProfit", "\"profit\":0.25"));
        await("the diamonds upload", () -> sent("updateDiamond", "\"now_diamond\":80"));
        assertTrue(sent("updateDiamond", "\"total_diamond\":120"));
        await("the AP restarts from 0", () -> "0.0".equals(SPUtils.get(main.get(), "user_ap", "")));
    }
}
