package com.drabevia.sdk.mduisdk.model;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.drabevia.sdk.mduisdk.AdManager;
import com.drabevia.sdk.mduisdk.TaskEvents;
import com.drabevia.sdk.mduisdk.common.AdInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import demo.AppDriver;
import demo.MainActivity;

import static demo.AppDriver.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 17: a CPA task from its deep link: the task read, its dialogs, and the download of an app not installed. */
@RunWith(RobolectricTestRunner.class)
public class CpaWebModelTest {
    public static final String LINK = "mdtec://capItemClick?name=%E7%A4%BA%E4%BE%8B&package_name=com.example.cpa"
            + "&download_link=http%3A%2F%2Ffiles.example%2Fapk%2Fother-app.apk&type=CPD&id=77&duration=5"
            + "&sign_duration=9&from=md&activities=com.example.cpa.Main&description=open+it&price=3%E9%87%91%E5%B8%81"
            + "&buttonName=%E5%BC%80%E5%A7%8B&isAutoDownload=0";

    @Test
    public void theLinkOpensADialogWhoseButtonDownloadsTheApp() throws Exception {
        MainActivity main = AppDriver.start().get();
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the screens started before
        }
        TaskEvents taskEvents = new TaskEvents();
        List<String> events = taskEvents.list;
        AdManager.getInstance(main).setDownloadListener(taskEvents);
        CpaWebModel model = new CpaWebModel(main);
        Uri link = Uri.parse(LINK);
        AdInfo.AdItem item = model.getAppInfo(link);
        assertEquals("示例", item.getName());
        assertEquals("com.example.cpa", item.getPackageName());
        assertEquals("http://files.example/apk/other-app.apk", item.getDownloadLink());
        assertEquals("77", item.getId());
        assertEquals(5, item.getDuration());
        assertEquals(9, item.getSignDuration());
        assertEquals("com.example.cpa.Main", item.getActivities());
        assertEquals("com.example.cpa.Sign", model.getAppInfo(Uri.parse(LINK + "&isSignType=1&sign_activities=com.example.cpa.Sign")).getActivities());

        model.dealDetailAppInfo(link);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("体验时长：5秒"));

        model.dealAppInfo(link);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("示例", shadowOf(dialog).getTitle().toString());
        assertTrue(events.isEmpty());                                   // no auto download
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await("the download", () -> events.contains("success 77"));
        assertEquals("start 77", events.get(0));
        assertTrue(events.contains("progress 100"));
        Intent install = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());

        model.dealAppInfo(Uri.parse(LINK.replace("type=CPD", "type=http").replace("isAutoDownload=0", "isAutoDownload=1")));
        assertEquals(Uri.parse("http://files.example/apk/other-app.apk"), shadowOf(main).getNextStartedActivity().getData());
    }
}
