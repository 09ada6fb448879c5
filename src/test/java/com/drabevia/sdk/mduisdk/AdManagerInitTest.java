package com.drabevia.sdk.mduisdk;

import com.drabevia.sdk.mduisdk.download.PrefHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import demo.AppDriver;
import demo.MainActivity;
import demo.game.GameUpload;
import demo.game.SDKConfig;

import static demo.AppDriver.app;
import static demo.AppDriver.await;
import static demo.AppDriver.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 15: the game starts the offerwall SDK, which keeps what the SDK server answers. */
@RunWith(RobolectricTestRunner.class)
public class AdManagerInitTest {

    @Test
    public void theGameStartsTheOfferwallWithItsIds() throws Exception {
        AppDriver.start();
        GameUpload.getInstance().initJifenqiang("1001");
        await("the SDK's init", () -> AdManager.getInstance(app()).initialized);
        assertTrue(logged("GameUpload::", "init onSuccess"));
        PrefHelper pref = PrefHelper.getInstance(app());
        assertEquals(SDKConfig.yyz_id, pref.getString(ApiConstant.KEY_CID));
        assertEquals("1:wyddz:1001", pref.getString(ApiConstant.KEY_CUID));
        assertEquals(32, pref.getString("token").length());
        assertFalse(pref.getString(ApiConstant.KEY_SIGN_SECRET).isEmpty());
    }

    @Test
    public void anEmptyCidIsToastedAndRefusedByTheServer() throws Exception {
        MainActivity main = AppDriver.start().get();
        final String[] failure = new String[1];
        AdManager.getInstance(main).init(main, "", "1:wyddz:7", SDKConfig.yyz_key, "", new CommonCallBack() {
            @Override
            public void onSuccess(String msg) {
            }

            @Override
            public void onFailure(String msg) {
                failure[0] = msg;
            }
        });
        ShadowLooper.idleMainLooper();
        assertEquals("cid为空，请检查初始化参数", ShadowToast.getTextOfLatestToast());
        await("the server's answer", () -> failure[0] != null);
        assertEquals("cid error", failure[0]);
        assertFalse(AdManager.getInstance(main).initialized);
    }
}
