package demo.AppSySDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import demo.AppDriver;

import static demo.AppDriver.await;
import static demo.AppDriver.logged;
import static demo.AppDriver.sent;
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

        final String[] channel = new String[1];
        AppsSySDK.getInstance().getConversionChannel(c -> channel[0] = c);
        await("the device's channel", () -> channel[0] != null);
        assertTrue(channel[0].matches("channel[123]"));
    }
}
