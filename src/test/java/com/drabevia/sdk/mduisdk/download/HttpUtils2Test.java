package com.drabevia.sdk.mduisdk.download;

import com.drabevia.sdk.mduisdk.AdManager;
import com.drabevia.sdk.mduisdk.CommonCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import demo.AppDriver;
import demo.MainActivity;
import demo.game.GameUpload;

import static demo.AppDriver.app;
import static demo.AppDriver.await;
import static demo.AppDriver.received;
import static demo.AppDriver.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 19: the SDK's server reports, each answered by the SDK server. */
@RunWith(RobolectricTestRunner.class)
public class HttpUtils2Test {
    private final Map<String, String> answers = new ConcurrentHashMap<>();

    private CommonCallBack<String> answer(final String name) {
        return new CommonCallBack<String>() {
            @Override
            public void onSuccess(String msg) {
                answers.put(name, "ok " + msg);
            }

            @Override
            public void onFailure(String msg) {
                answers.put(name, "fail " + msg);
            }
        };
    }

    private String await(final String name) throws InterruptedException {
        AppDriver.await(name, () -> answers.containsKey(name));
        return answers.get(name);
    }

    @Test
    public void reportsReachTheSdkServer() throws Exception {
        MainActivity main = AppDriver.start().get();
        GameUpload.getInstance().initJifenqiang("1001");
        AppDriver.await("the SDK's init", () -> AdManager.getInstance(app()).initialized);
        String api = "http://ad.sdkvendor.example/api/";

        HttpUtils2.httpGet(api + "ads/monitor?from=get", answer("get"));
        assertTrue(await("get").startsWith("ok {\"code\":1"));
        assertTrue(sent("ads/monitor", "from=get, sdkversion=" + AdManager.sdkVersion));
        HttpUtils2.httpGetQuiet("http://files.example/apk/missing-app.apk", answer("quiet"));
        assertEquals("fail 404", await("quiet"));
        HttpUtils2.httpPost(api + "ads/monitor", "from=post", answer("post"));
        assertTrue(await("post").startsWith("ok {\"code\":1"));
        HttpUtils2.postJson(api + "ads/mdic", "{\"from\":\"json\"}", answer("json"));
        assertTrue(await("json").startsWith("ok {\"code\":1"));
        HttpUtils2.getWithHeaders(api + "ads/monitor?from=headers", answer("headers"));
        assertTrue(await("headers").contains("\"header\""));

        Map<String, Object> params = new HashMap<>();
        params.put("type", "click");
        HttpUtils2.postParams(params, main, answer("params"));
        assertEquals("ok 1", await("params"));
        HashMap<String, String> crash = new HashMap<>();
        crash.put("error", "npe");
        HttpUtils2.postCrashReport(crash);
        AppDriver.await("the crash report", () -> sent("dd/crash/", "error=npe"));

        HttpUtils2.postTaskRecord(main, "t1", answer("task"));
        assertTrue(await("task").contains("\"code\":1"));
        HttpUtils2.postTaskRecord(main, "t1", answer("task again"));
        assertTrue(await("task again").contains("task already rewarded"));
        HttpUtils2.postTaskRecordAlt(main, "t1", answer("award"));
        assertTrue(await("award").contains("\"code\":1"));
        HttpUtils2.postCpaMonitor(main, "Demo", "ad7", 12, "a.Main", "CPD", "md", "com.example.cpa", true);
        AppDriver.await("the task monitor", () -> sent("cpa/monitor/", "taskName=Demo&adid=ad7&time=12.0"));
        HttpUtils2.postTb618Order(main, "ad8", answer("tb618"));
        assertTrue(await("tb618").contains("\"code\":1"));
        HttpUtils2.postShareUrl(main, "session", "title", "http://share.example/a");
        AppDriver.await("the share report", () -> sent("wxs/share", "shareUrl=http://share.example/a"));
        assertTrue(HttpUtils2.isNetworkAvailable(main));
    }

    private static boolean reported(String adid, String code) {
        for (String body : received("dd")) {
            if (body.contains("adid=" + adid) && body.contains("reportCode=" + code)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aShowIsReportedAfterItsMonitorsWithWhetherAllAnswered() throws Exception {
        MainActivity main = AppDriver.start().get();
        String monitor = "http://ad.sdkvendor.example/api/ads/monitor?show=";
        HttpUtils2.uploadShow(Arrays.asList(monitor + "s1", monitor + "s2"), "cpa", "show", main, "ad5");
        AppDriver.await("the monitors", () -> HttpUtils2.uploadResults.size() == 2);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        AppDriver.await("the show report", () -> reported("ad5", "1"));

        HttpUtils2.uploadShow(Arrays.asList(monitor + "s3", "http://files.example/apk/missing-app.apk"), "cpa", "show", main, "ad6");
        AppDriver.await("the monitors", () -> HttpUtils2.uploadResults.size() == 2);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        AppDriver.await("the failed show report", () -> reported("ad6", "0"));
    }
}
