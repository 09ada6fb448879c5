/*
 * Downloads an APK with the system DownloadManager and opens the package installer when it
 * finishes. The constructor registers a receiver for download-complete broadcasts; start records
 * URL, title and file name, asks for storage permission if missing and only then enqueues. The
 * receiver matches the finished id against downloadId and runs the install path, which from
 * Android 6.0 uses a FileProvider URI and from 8.0 first checks the unknown-sources install
 * permission. Whenever a permission request or settings screen is shown, the instance is stored in
 * MainActivity.mDownloadUtils.
 */
package demo.Utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.qq.e.R;

import demo.MainActivity;
import demo.game.PlatformManager;

import java.io.File;

public class DownloadUtils {

    private String downApkUrl;// 下载路径，一般都是新版本
    private String downApkTitle;
    private String downApkName;
    private File saveFile;// 文件存储
    /**
     * 0 means nothing has been enqueued; the receiver reacts only to a completion carrying this
     * id.
     */
    private long downloadId = 0;
    private final String TAG = "DownloadUtils";
    private Context mContext;//当前上下文环境变量
    private Activity m_mainActivity;
    String ManifestPermission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private DownloadManager downloadManager;
    private DownloadReceiver completeReceiver;

    /**
     * The context must be an Activity, since it is cast for permission requests and dialogs; any
     * other context throws ClassCastException here.
     */
    public DownloadUtils(Context context){
        mContext = context;
        m_mainActivity = (Activity)mContext;
        downloadManager = (DownloadManager)mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        completeReceiver = new DownloadReceiver();
        mContext.registerReceiver(completeReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    /**观察者**/
    class DownloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            long completeDownloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            // Completions of other downloads are ignored because their id differs from downloadId.
            if (completeDownloadId == downloadId) {
                checkInstallApk(context, completeDownloadId);
                PlatformManager.refreshMoreGameList();
            }
        }
    }

    /**检查权限**/
    private boolean checkRequestPermission(){
        // Both branches request the same permission with Code_PERMISSION (1001); returning false
        // means start does not enqueue the download.
        if(ContextCompat.checkSelfPermission(mContext, ManifestPermission) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(m_mainActivity, ManifestPermission)) {
                ActivityCompat.requestPermissions(m_mainActivity, new String[]{ManifestPermission}, CommonUtils.Code_PERMISSION);
            } else {
                ActivityCompat.requestPermissions(m_mainActivity, new String[]{ManifestPermission}, CommonUtils.Code_PERMISSION);
            }
            MainActivity.mDownloadUtils = this;
            return false;
        }
        return true;
    }

    public void start(String url,String title){
        downApkUrl = url;
        downApkTitle = title;
        // The name is the text after the last '/': ".../files/game.apk" gives "game.apk"; a URL
        // with no '/' is used whole, since lastIndexOf returns -1.
        downApkName = url.substring(url.lastIndexOf("/") + 1);
        if(checkRequestPermission()){
            startDownloadApk();
        }
    }

    /**
     * Relies on start having set downApkUrl, downApkTitle and downApkName; a previous task is
     * removed first so only one download is tracked.
     */
    public void startDownloadApk(){
        if(downloadId!=0){
            clearCurrentTask(downloadId);
        }
        saveFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), downApkName);
        // From Android 6.0 an existing file of that name is installed without re-downloading;
        // earlier versions delete it and download again.
        if (saveFile.exists()) {
            if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Log.d(TAG, "apk包文件已存在 直接安装");
                InstallPackgeAPI28(mContext);//弹出系统安装的提示框
            } else {
                Log.d(TAG, "apk包文件已存在 删除 重新下载");
                saveFile.delete();//先删除之前的文件
                downloadId = downloadApk();
            }
        } else {
            downloadId = downloadApk();
        }
    }

    /**开始下载APP**/
    private long downloadApk(){
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downApkUrl));
        request.setTitle(downApkTitle);
        // Wi-Fi only and no roaming, so on mobile data the task stays queued until Wi-Fi is
        // available.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI); // 允许Wifi下载
        request.setAllowedOverRoaming(false); // 禁止漫游状态下下载
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,downApkName);
        try{
            // If enqueue throws, downloadId keeps its previous value, which is returned unchanged.
            downloadId = downloadManager.enqueue(request);
            Log.d(TAG, "开始下载 downloadId ："+downloadId);
        }catch (Exception e){
            e.printStackTrace();
        }

        return downloadId;
    }

    private void clearCurrentTask(long currentTaskId) {
        try {
            downloadManager.remove(currentTaskId);
        } catch (IllegalArgumentException e){
            e.printStackTrace();
        }
    }


    /**下载完成安装（1.检查 2.未知来源安装权限检查  3.安装）**/
    private void checkInstallApk(Context context, long completeDownloadId){
        // Below Android 6.0 the URI comes from DownloadManager; otherwise InstallPackgeAPI28
        // installs from saveFile, set by startDownloadApk.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {//低版本直接使用下载管理器返回的uri
            Uri fileUri = downloadManager.getUriForDownloadedFile(completeDownloadId);
            installPackge(context, new Intent(), fileUri);
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                Uri apkUri = Uri.fromFile(queryDownloadedApk(context, completeDownloadId));
                installPackge(context, new Intent(), apkUri);
            } else{
                InstallPackgeAPI28(context);//弹出系统安装的提示框
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void InstallPackgeAPI28(Context context){
        Intent i = new Intent();
        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The authority must match a FileProvider declared by the app, otherwise getUriForFile
        // throws IllegalArgumentException; the read grant lets the installer open the file.
        Uri uri = FileProvider.getUriForFile(context, mContext.getPackageName() + ".fileProvider", saveFile);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            boolean hasInstallPermission = context.getPackageManager().canRequestPackageInstalls();
            Log.d(TAG,"是否有8.0安装权限 "+hasInstallPermission);
            if (hasInstallPermission) {
                installPackge(context, i, uri);
            } else {
                try {
                    // A thread without a Looper cannot show a dialog, so one is prepared;
                    // Looper.loop then blocks this thread while the loop runs.
                    boolean ownLooper = Looper.myLooper() == null;
                    if (ownLooper) Looper.prepare();
                    new AlertDialog.Builder(context)
                            .setTitle(m_mainActivity.getString(R.string.app_name))
                            .setMessage("出于安全考虑，已禁止您的手机安装来自此来源的未知应用。" )
                            .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                    startInstallPermissionSettingActivity();
                                }
                            })
                            .setNegativeButton("取消", null)
                            .show();
                    if (ownLooper) Looper.loop();
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        }
        else {
            // Before Android 8.0 there is no per-app install permission, so the installer opens
            // directly.
            installPackge(mContext, i, uri);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startInstallPermissionSettingActivity() {
        //判断是否有安装权限
        if (mContext.getPackageManager().canRequestPackageInstalls()) {
            InstallPackgeAPI28(mContext);
        } else {
            Uri packageURI = Uri.parse("package:" + mContext.getPackageName());
            Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
            m_mainActivity.startActivityForResult(intent, CommonUtils.Code_INSTALLPACKAGES);
            MainActivity.mDownloadUtils = this;
        }
    }

    /**调用系统安装包**/
    private void installPackge(Context context, Intent i, Uri uri){
        // The log line below follows the launch of the installer, not a finished install.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//从非Activity的上下文启动需要此标志
        i.setAction(Intent.ACTION_VIEW);    //设置意图动作为打开文件
        i.setDataAndType(uri,"application/vnd.android.package-archive");
        context.startActivity(i);
        Log.d(TAG,"安装应用成功");
    }

    private static File queryDownloadedApk(Context context, long downId) {
        File targetApkFile = null;
        DownloadManager downloader = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // Returns null when the id is -1, the cursor is null, no successful row matches or the
        // local URI is empty; a returned cursor is always closed.
        if (downId != -1) {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downId);
            query.setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL);
            Cursor cur = downloader.query(query);
            if (cur != null) {
                if (cur.moveToFirst()) {
                    String uriString = cur.getString(cur.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    if (!TextUtils.isEmpty(uriString)) {
                        targetApkFile = new File(Uri.parse(uriString).getPath());
                    }
                }
                cur.close();
            }
        }
        return targetApkFile;
    }

}
