package demo.run;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Environment;
import android.telephony.TelephonyManager;

import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.lang.reflect.Field;

import static org.robolectric.Shadows.shadowOf;

/**
 * The phone the app runs on under Robolectric: what a device answers that Robolectric leaves open.
 */
public class Device {

    /** The phone's IMEI, which the app reads once the user lets it. */
    public static final String IMEI = "864213045678901";

    /** A phone: the app is signed, the public folders lie inside external storage, and it has an IMEI. */
    public static void phone(Application app) {
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature(new byte[]{1, 2, 3, 4})};
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId(IMEI);
    }

    /** WeChat as a phone has it: signed with Tencent's certificate, the one the WeChat Open SDK checks. */
    public static void weChat(Application app) throws ReflectiveOperationException {
        install(app, "com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        Field certificate = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        certificate.setAccessible(true);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo("com.tencent.mm").signatures =
                new Signature[]{new Signature((String) certificate.get(null))};
    }

    /** The user granted the app usage access. */
    public static void usageAccess(Application app) {
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                android.os.Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
    }

    /** An app is installed, with a launcher activity. */
    public static void install(Application app, String packageName, String launcherClass) {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.signatures = new Signature[]{new Signature(new byte[]{5, 6, 7, 8})};
        pm.installPackage(info);
        ComponentName launcher = new ComponentName(packageName, launcherClass);
        pm.addActivityIfNotPresent(launcher);
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(launcher, main);
    }

    /** An activity of another app comes to the front (what UsageStatsManager reports). */
    public static void front(Application app, String packageName, String className) throws InterruptedException {
        Thread.sleep(2);                                   // each event at its own millisecond, in the past of the next query
        ShadowUsageStatsManager usm = shadowOf(app.getSystemService(UsageStatsManager.class));
        usm.addEvent(ShadowUsageStatsManager.EventBuilder.buildEvent().setPackage(packageName).setClass(className)
                .setTimeStamp(System.currentTimeMillis()).setEventType(UsageEvents.Event.MOVE_TO_FOREGROUND).build());
        Thread.sleep(2);
    }

    /** Lets the main looper and the app's background threads run for this long, in real time. */
    public static void run(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 20) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }
}
