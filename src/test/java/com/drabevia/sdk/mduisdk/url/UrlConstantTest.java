package com.drabevia.sdk.mduisdk.url;

import com.drabevia.sdk.mduisdk.AdManager;
import com.drabevia.sdk.mduisdk.ApiConstant;
import com.drabevia.sdk.mduisdk.AppConfig;
import com.drabevia.sdk.mduisdk.download.CipherUtil;
import com.drabevia.sdk.mduisdk.download.PrefHelper;
import com.drabevia.sdk.mduisdk.download.SignUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLDecoder;

import demo.AppDriver;
import demo.MainActivity;
import demo.game.GameUpload;

import static demo.AppDriver.app;
import static demo.AppDriver.await;
import static demo.AppDriver.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs 20 and 21: page and API URLs carry the stored ids and a sign; the request cipher and sign. */
@RunWith(RobolectricTestRunner.class)
public class UrlConstantTest {

    private static String param(String url, String name) {
        for (String pair : url.substring(url.indexOf('?') + 1).split("&")) {
            if (pair.startsWith(name + "=")) {
                return pair.substring(name.length() + 1);
            }
        }
        return null;
    }

    @Test
    public void urlsCarryTheStoredIdsAndASignTheServerCanCheck() throws Exception {
        MainActivity main = AppDriver.start().get();
        GameUpload.getInstance().initJifenqiang("1001");
        await("the SDK's init", () -> AdManager.getInstance(app()).initialized);
        PrefHelper pref = PrefHelper.getInstance(main);

        String common = UrlConstant.getCommonParams(main);
        assertTrue(common.contains("&cid=20&cuid=1:wyddz:1001&"));
        assertTrue(common.contains("&token=" + pref.getString("token") + "&"));
        String base = CipherUtil.decrypt(AppConfig.cipherKey, URLDecoder.decode(param("?" + common.substring(1), "sign"), "UTF-8"));
        assertTrue(base.startsWith("cid=20&cuid=1:wyddz:1001&deviceid="));

        String mini = UrlConstant.getMiniListUrl(main, 1, 2);
        String signed = mini.substring(mini.indexOf('?') + 1, mini.indexOf("&status="));
        assertEquals(SignUtil.sign(signed + pref.getString(ApiConstant.KEY_SIGN_SECRET)), param(mini, "sign"));
        assertTrue(mini.contains("&status=1&type=2&"));

        assertTrue(UrlConstant.getKkzOutUrl(main).startsWith("http://ad.sdkvendor.example/api/cps/indexout?cid=20&cuid="));
        AdManager.isTestEnv = true;
        assertEquals("http://" + AppConfig.TEST_HOST + "/api/ads/appinit", UrlConstant.getAppInitUrl());
        AdManager.isTestEnv = false;
        assertEquals(ApiConstant.appInitUrl(), UrlConstant.getAppInitUrl());

        UrlConstant.reportYyzShow(main, "home");
        await("the yyz show report", () -> sent("dd/index", "page_type=home"));
    }

    @Test
    public void theCipherOpensWhatItSealsOnlyWithItsKeyAndTheSignIsMd5() {
        String plain = "cuid=1:wyddz:1001&cid=20&taskId=t9";
        String sealed = CipherUtil.encrypt(plain);
        assertEquals(plain, CipherUtil.decrypt(AppConfig.cipherKey, sealed));
        assertEquals("", CipherUtil.decrypt("AnotherKey123456", sealed));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", SignUtil.sign("abc"));
    }
}
