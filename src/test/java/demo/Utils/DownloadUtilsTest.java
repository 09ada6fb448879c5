package demo.Utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import demo.AppDriver;
import demo.MainActivity;

import static demo.AppDriver.app;
import static demo.AppDriver.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 13: an APK download that asks for storage, then for installing unknown apps, and installs. */
@RunWith(RobolectricTestRunner.class)
public class DownloadUtilsTest {

    @Test
    public void downloadContinuesAfterThePermissionAnswersAndInstalls() throws Exception {
        MainActivity main = AppDriver.start().get();
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // the screens started before
        }
        DownloadManager downloads = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadUtils utils = new DownloadUtils(main);
        utils.start("http://files.example/apk/other-app.apk", "Other app");
        assertSame(utils, MainActivity.mDownloadUtils);
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        assertEquals(CommonUtils.Code_PERMISSION, shadowOf(main).getLastRequestedPermission().requestCode);

        main.onRequestPermissionsResult(CommonUtils.Code_PERMISSION, storage, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("没有存储权限，无法下载", ShadowToast.getTextOfLatestToast());
        assertEquals(0, shadowOf(downloads).getRequestCount());

        shadowOf(app()).grantPermissions(storage);
        main.onRequestPermissionsResult(CommonUtils.Code_PERMISSION, storage, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(1, shadowOf(downloads).getRequestCount());
        Field id = DownloadUtils.class.getDeclaredField("downloadId");
        id.setAccessible(true);
        assertEquals("http://files.example/apk/other-app.apk",
                shadowOf(shadowOf(downloads).getRequest(id.getLong(utils))).getUri().toString());

        main.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id.getLong(utils)));
        shadowOf(main.getMainLooper()).idle();
        assertTrue(logged("PlatformManager", "refreshMoreGameList"));
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(main.getMainLooper()).idle();
        Intent settings = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());

        shadowOf(main.getPackageManager()).setCanRequestPackageInstalls(true);   // the user allows it
        shadowOf(main).receiveResult(settings, Activity.RESULT_OK, null);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().toString().endsWith("other-app.apk"));
    }
}
