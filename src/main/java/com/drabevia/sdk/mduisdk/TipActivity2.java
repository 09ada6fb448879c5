package com.drabevia.sdk.mduisdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.TextView;

/**
 * 权限提示：说明要打开的权限，再进入系统设置页
 */
public class TipActivity2 extends Activity {
    private static final String EXTRA_OVERLAY = "overlay";

    /**
     * @param overlay true 悬浮窗权限，false 使用情况访问权限
     */
    public static void start(Activity activity, boolean overlay) {
        Intent intent = new Intent(activity, TipActivity2.class);
        intent.putExtra(EXTRA_OVERLAY, overlay);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean overlay = getIntent().getBooleanExtra(EXTRA_OVERLAY, false);
        TextView tip = new TextView(this);
        tip.setText(overlay ? "请在设置中允许本应用显示悬浮窗" : "请在列表中找到本应用，打开“使用情况访问权限”");
        setContentView(tip);
        Intent settings = overlay
                ? new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()))
                : new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        startActivity(settings);
        finish();
    }
}
