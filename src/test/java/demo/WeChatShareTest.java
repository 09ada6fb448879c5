package demo;

import android.content.Intent;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.util.Random;

import demo.run.Device;
import demo.wxapi.WxRegApi;

import static demo.AppDriver.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 14: the WeChat link share, its thumb at most 32768 bytes. */
@RunWith(RobolectricTestRunner.class)
public class WeChatShareTest {

    @Test
    public void shareSendsTheLinkWithItsThumbToWeChat() throws Exception {
        AppDriver.start();
        Device.weChat(app());
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // the screens started before
        }
        WxRegApi.getInstance(app()).wxShare("INVITE7");
        Intent toWeChat = shadowOf(app()).getNextStartedActivity();
        SendMessageToWX.Req req = new SendMessageToWX.Req(toWeChat.getExtras());
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertTrue(((WXWebpageObject) req.message.mediaObject).webpageUrl.contains("code=INVITE7&"));
        assertTrue(req.message.thumbData.length > 0 && req.message.thumbData.length <= 32768);
    }

    @Test
    public void aLargePictureIsShrunkToAThumbOfAtMost32768Bytes() {
        Bitmap picture = Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888);
        Random random = new Random(1);
        for (int x = 0; x < 600; x++) {
            for (int y = 0; y < 600; y++) {
                picture.setPixel(x, y, random.nextInt());
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        assertTrue(png.size() > 32768);
        byte[] thumb = WxRegApi.comBitmapOption(picture);
        assertTrue(thumb.length + " bytes", thumb.length <= 32768);
    }
}
