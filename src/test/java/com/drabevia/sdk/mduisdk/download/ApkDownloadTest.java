package com.drabevia.sdk.mduisdk.download;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.drabevia.sdk.mduisdk.AdManager;
import com.drabevia.sdk.mduisdk.AppInfo;
import com.drabevia.sdk.mduisdk.AppInfoHelper;
import com.drabevia.sdk.mduisdk.TaskEvents;
import com.drabevia.sdk.mduisdk.model.CpaWebModel;
import com.drabevia.sdk.mduisdk.model.CpaWebModelTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import demo.AppDriver;
import demo.MainActivity;

import static demo.AppDriver.app;
import static demo.AppDriver.await;
import static demo.AppDriver.received;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 18: APK downloads through a redirect, with progress, install, the repeat guard, cancelAll and failure. */
@RunWith(RobolectricTestRunner.class)
public class ApkDownloadTest {
    private final List<Integer> messages = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            messages.add(msg.what);
        }
    };

    static File apk(String name) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "external_files/" + name + ".apk");
    }

    static void drainStarted() {
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // the screens started before
        }
    }

    @Test
    public void downloadFollowsTheRedirectReportsProgressInstallsAndGuardsRepeats() throws Exception {
        MainActivity main = AppDriver.start().get();
        drainStarted();
        TaskEvents taskEvents = new TaskEvents();
        List<String> events = taskEvents.list;
        AdManager.getInstance(main).setDownloadListener(taskEvents);
        AppInfoHelper.setCurrentAppInfo(new AppInfo("90", "com.example.dl", "CPD", "md", "DL", "try it", "", ""));
        ApkDownloadManager manager = ApkDownloadManager.getInstance(main);
        manager.setMessageHandler(handler);
        manager.startDownload("http://files.example/redirect/demo-app.apk", "DL", "com.example.dl");
        manager.startDownload("http://files.example/redirect/demo-app.apk", "DL", "com.example.dl");
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowToast.showedToast("正在下载中，请稍后"));
        await("the download", () -> events.contains("success 90"));
        assertEquals(64 * 1024, apk("DL").length());
        assertTrue(messages.contains(100));
        assertTrue(events.contains("progress 100"));
        assertTrue(received("/apk/demo-app.apk").size() >= 1 && received("/redirect/demo-app.apk").size() == 1);
        Intent install = shadowOf(app()).getNextStartedActivity();
        assertTrue(install.getData().toString().endsWith("DL.apk"));

        manager.startDownload("http://files.example/apk/other-app.apk", "Other", "com.example.other");
        manager.cancelAll();                                              // a new start is no repeat
        manager.startDownload("http://files.example/apk/other-app.apk", "Other", "com.example.other");
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowToast.showedToast("开始下载Other，请稍候"));

        new CpaWebModel(main).dealAppInfo(Uri.parse(CpaWebModelTest.LINK.replace("isAutoDownload=0", "isAutoDownload=1")
                .replace("other-app.apk", "missing-app.apk").replace("id=77", "id=79")));
        await("the failed download", () -> events.contains("fail 79"));
        assertTrue(events.contains("start 79"));
        await("the failed download tried again", () -> {
            manager.startDownload("http://files.example/apk/missing-app.apk", "Missing", "com.example.cpa");
            return received("/apk/missing-app.apk").size() >= 2;
        });
    }
}
