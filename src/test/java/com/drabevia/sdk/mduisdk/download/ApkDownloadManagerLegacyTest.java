package com.drabevia.sdk.mduisdk.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import demo.AppDriver;
import demo.MainActivity;

import static com.drabevia.sdk.mduisdk.download.ApkDownloadTest.apk;
import static com.drabevia.sdk.mduisdk.download.ApkDownloadTest.drainStarted;
import static demo.AppDriver.app;
import static demo.AppDriver.await;
import static demo.AppDriver.received;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 18: the legacy APK download manager. */
@RunWith(RobolectricTestRunner.class)
public class ApkDownloadManagerLegacyTest {
    private final List<Integer> messages = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            messages.add(msg.what);
        }
    };

    @Test
    public void legacyDownloadFollowsTheRedirectAndInstallsAtFullProgress() throws Exception {
        MainActivity main = AppDriver.start().get();
        drainStarted();
        ApkDownloadManagerLegacy legacy = ApkDownloadManagerLegacy.getInstance(main);
        legacy.setMessageHandler(handler);
        legacy.startDownload("http://files.example/redirect/other-app.apk", "Legacy", "com.example.legacy");
        await("the legacy download", () -> messages.contains(100));
        await("the install", () -> shadowOf(app()).peekNextStartedActivity() != null);
        assertTrue(shadowOf(app()).getNextStartedActivity().getData().toString().endsWith("Legacy.apk"));
        assertEquals(64 * 1024, apk("Legacy").length());

        String missing = "http://files.example/apk/missing-app.apk";              // refused, then tried again
        legacy.startDownload(missing, "Missing", "com.example.missing");
        await("the refusal", () -> messages.contains(404));
        legacy.setMessageHandler(null);
        await("a second try", () -> {
            legacy.startDownload(missing, "Missing", "com.example.missing");
            return received("/apk/missing-app.apk").size() >= 2;
        });
        await("a third try", () -> {
            legacy.startDownload(missing, "Missing", "com.example.missing");
            return received("/apk/missing-app.apk").size() >= 3;
        });

        legacy.startDownload("http://files.example/stream/other-app.apk", "Streamed", "com.example.streamed");   // no length
        await("the streamed install", () -> shadowOf(app()).peekNextStartedActivity() != null);
        assertTrue(shadowOf(app()).getNextStartedActivity().getData().toString().endsWith("Streamed.apk"));
        assertEquals(64 * 1024, apk("Streamed").length());
    }
}
