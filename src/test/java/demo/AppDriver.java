package demo;

import android.app.Application;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.function.BooleanSupplier;

import demo.run.Device;
import standin.StandInServers;

import static org.junit.Assert.fail;

/** Starts the app on the simulated phone with the stand-in servers, and waits for what it does. */
public class AppDriver {

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static ActivityController<MainActivity> start() throws Exception {
        StandInServers.start();
        Device.phone(app());
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** Runs the main looper (and lets background threads work) until the condition holds. */
    public static void await(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 750; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting for: " + what);
    }

    public static List<String> received(String path) {
        return StandInServers.received(path);
    }

    /** Whether the servers received a request on this path whose body holds the text. */
    public static boolean sent(String path, String text) {
        for (String body : received(path)) {
            if (body.contains(text)) {
                return true;
            }
        }
        return false;
    }

    public static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }
}
