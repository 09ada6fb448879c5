package demo.run;

import android.app.Application;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import com.drabevia.sdk.mduisdk.MdEmptyActivity;
import com.drabevia.sdk.mduisdk.SlefCheckingActivity;
import com.wyddz.sy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import demo.MainActivity;
import demo.game.GameUpload;
import standin.StandInServers;

import static org.robolectric.Shadows.shadowOf;

/**
 * Opens the offerwall SDK's self-check screen after the game has started the SDK, under Robolectric.
 * The device answers as a phone with WeChat and a fast-app engine would: usage access granted, each app
 * the screen opens comes to the front, the user reads the hot-word page, MdEmptyActivity brings the app back.
 * Prints the screen's ten results.
 */
@RunWith(RobolectricTestRunner.class)
public class SelfCheck {
    public static final int[] RESULTS = {R.id.tv_basic_msg, R.id.tv_basic_msg_defect, R.id.tv_basic_params,
            R.id.tv_permission, R.id.tv_x5_result, R.id.tv_function_defect, R.id.tv_mini, R.id.tv_share,
            R.id.tv_fast_app, R.id.tv_hot_news, R.id.tv_cpa};

    @Test
    public void selfCheck() throws Exception {
        ShadowLog.stream = System.out;
        StandInServers.start();
        Device.weChat(RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(MainActivity.class).setup();
        GameUpload.getInstance().initJifenqiang("1001");
        Device.run(2000);
        SlefCheckingActivity screen = run(RuntimeEnvironment.getApplication());
        for (int id : RESULTS) {
            System.out.println("self-check | " + ((TextView) screen.findViewById(id)).getText());
        }
    }

    /** Runs the self-check screen to its tenth step on a device with WeChat and usage access. */
    public static SlefCheckingActivity run(Application app) throws Exception {
        Device.phone(app);
        Device.usageAccess(app);
        Device.weChat(app);
        ActivityController<SlefCheckingActivity> screen = Robolectric.buildActivity(SlefCheckingActivity.class).setup();
        SlefCheckingActivity activity = screen.get();
        TextView functions = activity.findViewById(R.id.tv_function_defect);
        TextView cpa = activity.findViewById(R.id.tv_cpa);
        for (int i = 0; i < 600 && !cpa.getText().toString().contains("下载成功"); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
            if (functions.getVisibility() == android.view.View.VISIBLE && functions.getText().length() == 0) {
                activity.getFunctions(bridgeFunctions(activity));      // test.html's jsText hands back the bridge's functions
            }
            Intent started;
            while ((started = shadowOf(app).getNextStartedActivity()) != null) {
                device(app, screen, started);
            }
        }
        return activity;
    }

    /** What the phone does when the screen starts an activity. */
    private static void device(Application app, ActivityController<SlefCheckingActivity> screen, Intent intent)
            throws InterruptedException {
        String target = intent.getComponent() != null ? intent.getComponent().getPackageName() : intent.getPackage();
        String data = intent.getDataString() == null ? "" : intent.getDataString();
        System.out.println("device | started " + intent);
        if (intent.getComponent() != null && intent.getComponent().getClassName().equals(MdEmptyActivity.class.getName())) {
            Robolectric.buildActivity(MdEmptyActivity.class, intent).setup();
            screen.resume();
        } else if ("com.tencent.mm".equals(target)) {
            screen.pause();
            Device.front(app, "com.tencent.mm", intent.getComponent().getClassName().endsWith("LauncherUI")
                    ? "com.tencent.mm.plugin.appbrand.ui.AppBrandUI" : "com.tencent.mm.ui.transmit.SelectConversationUI");
        } else if (data.startsWith("https://hapjs.org/")) {
            screen.pause();
            Device.front(app, "com.miui.hybrid", "org.hapjs.runtime.LauncherActivity");
        } else if (data.contains("keyword=")) {
            screen.pause();
            ShadowLooper.idleMainLooper(16, TimeUnit.SECONDS);   // the user reads the page
            screen.resume();
        }
    }

    static String bridgeFunctions(Object bridge) {
        List<String> names = new ArrayList<>();
        for (Method m : bridge.getClass().getMethods()) {
            if (m.isAnnotationPresent(JavascriptInterface.class)) {
                names.add(m.getName());
            }
        }
        return String.join(",", names);
    }
}
