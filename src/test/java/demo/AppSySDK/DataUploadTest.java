package demo.AppSySDK;

import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import demo.AppDriver;

import static demo.AppDriver.app;
import static demo.AppDriver.await;
import static demo.AppDriver.logged;
import static demo.AppDriver.received;
import static demo.AppDriver.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 10: the data SDK's statistics, each signed and accepted by the data server. */
@RunWith(RobolectricTestRunner.class)
public class DataUploadTest {

    @Test
    public void statisticsReachTheDataServerSigned() throws Exception {
        AppDriver.start();
        String ok = "{\"code\":0,\"msg\":\"ok\"";
        await("the device", () -> logged(AppsSySDK.TAG, "DeviceData type: FIRST resule:" + ok));
        AppsSySDK.getInstance().uploadOpenId("u-stats");
        await("the user info", () -> logged(AppsSySDK.TAG, "UserInfo  result" + ok));

        Field start = DataUpload.class.getDeclaredField("duration");
        start.setAccessible(true);
        start.setInt(DataUpload.getInstance(), start.getInt(DataUpload.getInstance()) - 30);   // 30 s in the game
        DataUpload.getInstance().endDuration();
        await("the duration", () -> logged(AppsSySDK.TAG, "UserDuration  result" + ok));
        assertTrue(sent("userDuration", "\"duration\":3"));

        DataUpload.getInstance().UserPlayVideo(33.0);
        await("the played video", () -> logged(AppsSySDK.TAG, "UserPlayVideo  result" + ok));

        DataUpload.getInstance().addEcpmData(3, 12.345);
        DataUpload.getInstance().addEcpmData(3, 12.345);
        DataUpload.getInstance().UserAdEcpm("test");
        await("the eCPM batch", () -> logged(AppsSySDK.TAG, "UserAdEcpm  result: " + ok));
        assertTrue(sent("advertData", "\"3\":{\"12.35\":2}"));

        // refused by the server (403 with a body): the device stays to be sent again, the eCPM batch is kept
        AppsSySDK.getInstance().signKey = "not the data SDK's key";
        SharedPreferences device = app().getSharedPreferences("initDevice", 0);
        device.edit().clear().commit();
        DataUpload.getInstance().DeviceData(DataUpload.DEVICES_DATA_FIRST);
        await("the refused device", () -> logged(AppsSySDK.TAG, "DeviceData type: FIRST resule:{\"code\":1"));
        assertEquals(0, device.getInt("isuploaddevice", 0));
        DataUpload.getInstance().addEcpmData(5, 40.0);
        DataUpload.getInstance().UserAdEcpm("test");
        await("the refused eCPM batch", () -> received("advertData").size() == 2);
        AppsSySDK.getInstance().signKey = "DATA_SDK_SIGN_KEY";
        await("the eCPM batch sent again", () -> {
            DataUpload.getInstance().UserAdEcpm("test");
            return received("advertData").size() == 3;
        });
        assertTrue(received("advertData").get(2).contains("\"5\":{\"40.00\":1}"));

        final String[] channel = new String[1];
        AppsSySDK.getInstance().getConversionChannel(c -> channel[0] = c);
        await("the device's channel", () -> channel[0] != null);
        assertTrue(channel[0].matches("channel[123]"));
    }
}
