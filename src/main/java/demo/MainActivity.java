package demo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import demo.AppSySDK.AppsSySDK;
import demo.AppSySDK.DataUpload;
import demo.Utils.CommonUtils;
import demo.Utils.DownloadUtils;
import demo.Utils.LogUtil;
import demo.game.GameUpload;
import demo.topon.SyAdManager;
import demo.wxapi.WxRegApi;

/**
 * 游戏主界面：启动各 SDK，并把生命周期传给它们
 */
public class MainActivity extends Activity {
    private static final String TAG = "MainActivity";
    public static Activity m_mainActivity;
    public static DownloadUtils mDownloadUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        m_mainActivity = this;
        AppsSySDK.getInstance().init(this);
        if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, CommonUtils.Code_READ_PHONE_STATE);
        }
        SyAdManager.initSDK(this);
        SyAdManager.loadAdResoures(this);
        WxRegApi.getInstance(this).regToWx();
        DataUpload.getInstance().initConfig();
        SyAdManager.showSplashAd(this);
        LogUtil.d(TAG, "onCreate");
    }

    @Override
    protected void onResume() {
        super.onResume();
        SyAdManager.onResume();
        GameUpload.getInstance().onResume();
        DataUpload.getInstance().startDuration();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SyAdManager.onPause();
        GameUpload.getInstance().onPause();
        DataUpload.getInstance().endDuration();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GameUpload.getInstance().onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CommonUtils.Code_PERMISSION && mDownloadUtils != null) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mDownloadUtils.startDownloadApk();
            } else {
                Toast.makeText(this, "没有存储权限，无法下载", Toast.LENGTH_LONG).show();
            }
        }
        if (requestCode == CommonUtils.Code_READ_PHONE_STATE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            AppsSySDK.getInstance().init(this);
            DataUpload.getInstance().DeviceData(DataUpload.DEVICES_DATA_SECOND);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CommonUtils.Code_INSTALLPACKAGES && mDownloadUtils != null) {
            mDownloadUtils.InstallPackgeAPI28(this);
        }
    }
}
