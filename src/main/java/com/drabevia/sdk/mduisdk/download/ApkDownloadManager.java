/*
 * Downloads an APK over HTTP into an "external_files" folder under the public Downloads directory,
 * installs it, and reports progress and the outcome. startDownload runs its duplicate checks on
 * the calling thread and records the request in currentPackageName and downloadingUrls. It then
 * streams the file on a LogUtil2 executor task, following at most two redirects through
 * followRedirect. Progress goes to the optional messageHandler and, posted through mainHandler, to
 * the AdManager download listener. Each finished, refused or failed download calls
 * releaseDownload, and cancelAll disconnects the stored connections and clears the same shared
 * state.
 */
package com.drabevia.sdk.mduisdk.download;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.drabevia.sdk.mduisdk.AdManager;
import com.drabevia.sdk.mduisdk.ApiConstant;
import com.drabevia.sdk.mduisdk.AppDownloadListener;
import com.drabevia.sdk.mduisdk.AppInfo;
import com.drabevia.sdk.mduisdk.AppInfoHelper;
import com.drabevia.sdk.mduisdk.LogUtil2;
import com.drabevia.sdk.mduisdk.SubmitTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ApkDownloadManager {
	/**
	 * 当前正在下载的app
	 */
	private volatile String currentPackageName = "";
	/**
	 * Holds the URLs with a download in progress. startDownload adds a URL before the worker
	 * starts, so a repeated call for that URL is turned away with a toast until releaseDownload or
	 * cancelAll removes it.
	 */
	private List<String> downloadingUrls = Collections.synchronizedList(new ArrayList<String>());
	/**
	 * Maps each package name to its opening connection so that cancelAll can disconnect it; the
	 * worker's releaseDownload removes the entry.
	 */
	private Map<String, HttpURLConnection> connections = new ConcurrentHashMap<String, HttpURLConnection>();
	private static volatile ApkDownloadManager instance = null;
	protected Context context;
	private AppDownloadListener downloadListener;
	/**
	 * Bound to the main looper because the download loop runs on a worker thread while the
	 * listener callbacks are posted to the UI thread.
	 */
	private Handler mainHandler;

	private ApkDownloadManager(Context context) {
		this.context = context;
		// The listener is read once, here, and kept for the life of the singleton.
		this.downloadListener = AdManager.getInstance(context).getDownloadListener();
		mainHandler = new Handler(Looper.getMainLooper());
	}

	/**
	 * Double-checked lazy singleton: only the Context from the first call is kept, and later calls
	 * ignore their argument.
	 */
	public static ApkDownloadManager getInstance(Context context){
		if(instance == null){
			synchronized(ApkDownloadManager.class){
				if(instance == null){
					instance = new ApkDownloadManager(context);
				}
			}
		}
		return instance;
	}
	public void setMessageHandler (Handler h){
		messageHandler = h;
	}


	private Handler messageHandler;
	/**
	 * Holds the last percentage computed across all downloads. The listener is called only when a
	 * new value is higher; the field is not reset at start, so a new download's first chunk is
	 * compared with the previous download's final value.
	 */
	private int progress;
	private String downloadStatus;

	/**
	 * The file name comes from appName, so two apps with the same name share one path. The order
	 * of checks is: same package already marked gets an install if a valid file exists, else a
	 * toast; same URL gets a toast; a valid leftover file is installed; an invalid one is deleted
	 * and downloaded again.
	 */
	public void startDownload(final String url, final String appName, final String packageName) {
		String dirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() +
				File.separator + "external_files";
		File directory = new File(dirPath);
		if(!directory.exists() || !directory.isDirectory())
			directory.mkdirs();
		final String apkFilePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() +
				File.separator + "external_files" + File.separator + (appName + ".apk");
		if(!TextUtils.isEmpty(currentPackageName) && currentPackageName.equals(packageName)){
			AdLogger.info("DownLoadApkManager", "包名一致，不下载");
			if((new File(apkFilePath)).exists() && ApkUtil.isApkValid(apkFilePath, context)) {
				ApkUtil.installApk(context, apkFilePath);
			} else {
				ToastUtil.showShort(context, "正在下载中，请稍后");
			}
			return;
		}
		if(downloadingUrls.contains(url)){
			AdLogger.info("DownLoadApkManager", "正在下载中");
			ToastUtil.showShort(context, "正在下载中，请稍后");
			return;
		} else if((new File(apkFilePath)).exists()) {
			if(ApkUtil.isApkValid(apkFilePath, context)) {
				ApkUtil.installApk(context, apkFilePath);
				return;
			} else 
				(new File(apkFilePath)).delete();
		}
		// Both marks are set before the task is queued, so a second call made before the worker
		// runs is already refused.
		downloadingUrls.add(url);
		currentPackageName = packageName;
		final int timeout = 15000;
		ToastUtil.showLong(context, "开始下载" + appName + "，请稍候");
		LogUtil2.execute(new Runnable() {
			public void run() {
				try {
					URL downloadUrl = new URL(url);
					final HttpURLConnection connection = (HttpURLConnection) downloadUrl.openConnection();
					connection.setConnectTimeout(timeout);
					connection.setReadTimeout(timeout);
					connection.setRequestProperty("User-agent", DeviceInfo.getUserAgent(context));
					connection.setRequestMethod("GET");
					connections.put(packageName, connection);
					// With automatic redirects off, each 301, 302 or 307 is followed by hand with
					// the same User-agent and timeouts. Two hops are followed at most, so a third
					// redirect status falls into the non-200 branch below.
					connection.setInstanceFollowRedirects(false);
					AdLogger.info("DownLoadApkManager", "connection.getResponseCode():" + connection.getResponseCode() + "   url:" + url);
					HttpURLConnection connection2 = connection;
					if (connection2.getResponseCode() == 302 || connection2.getResponseCode() == 301 || connection2.getResponseCode() == 307) {
						connection2 = followRedirect(connection2);
						if (connection2.getResponseCode() == 302 || connection2.getResponseCode() == 301 || connection2.getResponseCode() == 307)
							connection2 = followRedirect(connection2);
					}
					// The non-200 report and early return happen only when a handler is set;
					// without one, the body of the response is read whatever its status.
					if (messageHandler != null && connection2.getResponseCode() != 200) {
						Message msg = messageHandler.obtainMessage();
						msg.what = connection2.getResponseCode();
						msg.arg1 = 4;
						messageHandler.sendMessage(msg);
						releaseDownload(url, packageName);
						connection2.disconnect();
						return;
					}
					// This is -1 when the server sends no length, and every percentage below is
					// then 0.
					int contentLength = connection2.getContentLength();
					AdLogger.info("DownLoadApkManager", "apkFilePath:" + apkFilePath);
					InputStream is = connection2.getInputStream();

					OutputStream os = new FileOutputStream(apkFilePath);
					int count = 0;
					byte[] buffer = new byte[1024];
					int len = 0;
					while((len = is.read(buffer)) != -1){
						os.write(buffer, 0, len);
						count += len;
						if (messageHandler != null) {
							Message msg = messageHandler.obtainMessage();
							// The count is converted to double before multiplying so that count *
							// 100 cannot overflow int above about 21 MB; for example, 512000 of
							// 1024000 bytes gives 50.
							msg.what = contentLength > 0 ? (int) (((double) count * 100.0D) / contentLength) : 0;
							msg.obj = packageName;
							msg.arg1 = 4;
							messageHandler.sendMessage(msg);
						}
						// The listener hears only about the app that AppInfoHelper currently
						// holds, and not when that app's type is "H5".
						if (downloadListener != null && packageName.equals(AppInfoHelper.getCurrentAppInfo().getPackageName())) {
							final int progress = contentLength > 0 ? (int) (((double) count * 100.0D) / contentLength) : 0;
							if (ApkDownloadManager.this.progress < progress) {
								if (!"H5".equals(AppInfoHelper.getCurrentAppInfo().getType())) {
									mainHandler.post(new Runnable() {
										@Override
										public void run() {
											downloadListener.onProgressUpdate(AppInfoHelper.getCurrentAppInfo().getId(), progress);
										}
									});
								}
							}
						}
						ApkDownloadManager.this.progress = contentLength > 0 ? (int) (((double) count * 100.0D) / contentLength) : 0;
					}
					os.flush();
					is.close();
					os.close();
					// Install, the success report, the guide and the listener callback all require
					// that the current app info still names this package; otherwise the file is
					// kept and only the state is released.
					AppInfo appinfo = AppInfoHelper.getCurrentAppInfo();
					if (appinfo != null && appinfo.getPackageName().equals(packageName)) {
						ApkUtil.installApk(context, apkFilePath);
						// Sends the download-success code, with the app's id, source and package,
						// on the executor.
						LogUtil2.execute(new SubmitTask(context, AppInfoHelper.getCurrentAppInfo().getId() + "", ApiConstant.CODE_DOWNLOAD_SUCCESS, AppInfoHelper.getCurrentAppInfo().getFrom(), AppInfoHelper.getCurrentAppInfo().getPackageName()));
						AdLogger.debug("mdsdk", "submit code 下载成功" + ApiConstant.CODE_DOWNLOAD_SUCCESS);
						GuideHelper.getInstance(context).showGuide(appinfo.getName(), appinfo.getDesc(),
								appinfo.getGuide_img(), appinfo.getButtonName());
						if (!"H5".equals(AppInfoHelper.getCurrentAppInfo().getType()) && downloadListener != null && packageName.equals(AppInfoHelper.getCurrentAppInfo().getPackageName())) {
							mainHandler.post(new Runnable() {
								@Override
								public void run() {
									downloadListener.onDownloadSuccess(AppInfoHelper.getCurrentAppInfo().getId());
								}
							});
						}
					}
					downloadStatus = "";
					releaseDownload(url, packageName);
				} catch (Exception e) {
					e.printStackTrace();
					// An exception is reported with what = -1 and the package name in obj, and the
					// state is then released so the download can be retried.
					if (messageHandler != null) {
						Message msg = messageHandler.obtainMessage();
						msg.what = -1;
						msg.obj = packageName;
						msg.arg1 = 4;
						messageHandler.sendMessage(msg);
					}
					downloadStatus = "";
					releaseDownload(url, packageName);
					Log.e("hyw", "HttpURLConnection.Exception:" + e.getMessage());
				}
			}
		});
	}

	/**
	 * 下载结束（成功、失败或服务器拒绝）：放开这个链接和包名，可以再次下载
	 */
	private void releaseDownload(String url, String packageName) {
		downloadingUrls.remove(url);
		// The single package slot is cleared unconditionally, even if a later download has set it
		// in the meantime.
		currentPackageName = "";
		connections.remove(packageName);
	}

	/**
	 * Opens a new GET to the previous response's Location header. Calling getResponseCode sends
	 * the request, and any failure is rethrown as a RuntimeException, which the worker's catch
	 * block handles.
	 */
	private HttpURLConnection followRedirect(HttpURLConnection connection) {
		try {
			connection.disconnect();
			String location = connection.getHeaderField("Location");
			AdLogger.info("DownLoadApkManager", "location:" + location);
			connection = (HttpURLConnection) (new URL(location)).openConnection();
			connection.setRequestProperty("User-agent", DeviceInfo.getUserAgent(context));
			connection.setRequestMethod("GET");
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			AdLogger.info("DownLoadApkManager", "connection.getResponseCode()3:" + connection.getResponseCode());
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		return connection;
	}

	/**
	 * Disconnects every stored connection under any running read loop, then empties the URL list
	 * and the package slot so new downloads are accepted at once; connections entries are removed
	 * by each worker's releaseDownload.
	 */
	public void cancelAll(){
		try{
			for (HttpURLConnection c : connections.values()){
				c.disconnect();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		downloadingUrls.clear();
		currentPackageName = "";
	}
}
