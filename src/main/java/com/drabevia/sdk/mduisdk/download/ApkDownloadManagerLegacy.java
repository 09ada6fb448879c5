/*
 * Downloads an APK to the public Downloads "external_files" folder and installs it, with the same
 * duplicate checks, executor task and manual redirect handling as the listener-based manager.
 * Progress is reported only through the optional messageHandler. A message with what = 100 is also
 * sent when an already valid file is installed without downloading. After the stream ends, install
 * happens only if the last percentage was 100 or the length was unknown. Failures only release the
 * state.
 */
package com.drabevia.sdk.mduisdk.download;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.drabevia.sdk.mduisdk.AdManager;
import com.drabevia.sdk.mduisdk.AppDownloadListener;
import com.drabevia.sdk.mduisdk.LogUtil2;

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

public class ApkDownloadManagerLegacy {
	/**
	 * 当前正在下载的app
	 */
	private volatile String currentPackageName = "";
	/**
	 * Holds the URLs with a download in progress, so a repeated request is refused until
	 * releaseDownload runs.
	 */
	private List <String> downloadingUrls = Collections.synchronizedList(new ArrayList<String>());
	/**
	 * Maps each package name to its opening connection; the worker's releaseDownload removes the
	 * entry.
	 */
	private Map<String, HttpURLConnection> connections = new ConcurrentHashMap<String, HttpURLConnection>();
	private static volatile ApkDownloadManagerLegacy instance = null;
	protected Context context;
	private AppDownloadListener downloadListener;

	private ApkDownloadManagerLegacy(Context context){
		this.context = context;
		downloadListener = AdManager.getInstance(context).getDownloadListener();
	}

	/**
	 * Double-checked lazy singleton: the Context from the first call is the one kept.
	 */
	public static ApkDownloadManagerLegacy getInstance(Context context){
		if(instance == null){
			synchronized (ApkDownloadManagerLegacy.class){
				if(instance == null){
					instance = new ApkDownloadManagerLegacy(context);
				}
			}
		}
		return instance;
	}
	/**
	 * Messages carry arg1 = 4; what is the percentage (100 for an install without download) and
	 * obj is the package name, or what is the HTTP status when the final response is not 200.
	 */
	public void setMessageHandler (Handler h){
		messageHandler = h;
	}

	private Handler messageHandler;
	private String currentFilePath;
	
	/**
	 * Holds the last percentage reported, shared across downloads and not reset at start. It also
	 * decides whether the finished file is installed.
	 */
	private int progress;

	public void startDownload(final String url, final String appName, final String packageName) {
		String dirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() +
				File.separator + "external_files";
		File directory = new File(dirPath);
		if(!directory.exists() || !directory.isDirectory())
			directory.mkdirs();
		final String apkFilePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() +
				File.separator + "external_files" + File.separator + (appName + ".apk");
		// The same package is already marked: a valid file on disk is installed and reported as
		// 100; otherwise the user is asked to wait.
		if(!TextUtils.isEmpty(currentPackageName) && currentPackageName.equals(packageName)){
			AdLogger.info("DownLoadApkManager", "包名一致，不下载");
			if((new File(apkFilePath)).exists() && ApkUtil.isApkValid(apkFilePath, context)) {
				ApkUtil.installApk(context, apkFilePath);
				if(messageHandler!=null) {
					Message msg = messageHandler.obtainMessage();
					msg.what = 100;
					msg.obj = packageName;
					msg.arg1 = 4;
					messageHandler.sendMessage(msg);
				}
			} else {
				ToastUtil.showShort(context, "正在下载中，请稍后");
			}
			return;
		}
		if(downloadingUrls.contains(url)){
			AdLogger.info("DownLoadApkManager", "正在下载中");
			ToastUtil.showShort(context, "正在下载中，请稍后");
			return;
		}
		else if((new File(apkFilePath)).exists()) {
			if(ApkUtil.isApkValid(apkFilePath, context)) {
				ApkUtil.installApk(context, apkFilePath);
				if(messageHandler!=null) {
					Message msg = messageHandler.obtainMessage();
					msg.what = 100;
					msg.obj = packageName;
					msg.arg1 = 4;
					messageHandler.sendMessage(msg);
				}
				return;
			} else {
				(new File(apkFilePath)).delete();
			}
		}
		// Both marks are set before the task is queued, so a second call made before the worker
		// runs is refused.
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
					// Redirects are followed manually, two hops at most; a third redirect status
					// ends in the non-200 branch when a handler is set.
					connection.setInstanceFollowRedirects(false);
					AdLogger.info("DownLoadApkManager", "connection.getResponseCode():" + connection.getResponseCode() + "   url:" + url);
					HttpURLConnection connection2 = connection;
					if (connection2.getResponseCode() == 302 || connection2.getResponseCode() == 301 || connection2.getResponseCode() == 307) {
						connection2 = followRedirect(connection2);
						if (connection2.getResponseCode() == 302 || connection2.getResponseCode() == 301 || connection2.getResponseCode() == 307)
							connection2 = followRedirect(connection2);
					}
					// The non-200 report and early return need a handler; without one, the body is
					// read whatever its status.
					if (messageHandler != null && connection2.getResponseCode() != 200) {
						Message msg = messageHandler.obtainMessage();
						msg.what = connection2.getResponseCode();
						msg.arg1 = 4;
						messageHandler.sendMessage(msg);
						releaseDownload(url, packageName);
						connection2.disconnect();
						return;
					}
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
						// For example, 750000 of 1000000 bytes gives 75; with no length (-1) every
						// value is 0.
						final int progress = contentLength > 0 ? (int) (((double) count * 100.0D) / contentLength) : 0;
						// A message is sent only when the percentage rises, so each whole percent
						// is reported at most once per download.
						if (messageHandler != null && ApkDownloadManagerLegacy.this.progress < progress) {
							Message msg = messageHandler.obtainMessage();
							msg.what = progress;
							msg.obj = packageName;
							msg.arg1 = 4;
							messageHandler.sendMessage(msg);
						}

						ApkDownloadManagerLegacy.this.progress = progress;
					}
					os.flush();
					is.close();
					os.close();
					// For example, with a length of 2000000 and a stream that ends after 1999000
					// bytes, progress is 99 and no install happens. With an unknown length, the
					// file is installed whatever arrived.
					if (ApkDownloadManagerLegacy.this.progress == 100 || contentLength <= 0) {
						ApkUtil.installApk(context, apkFilePath);
					}
					currentFilePath = "";
					releaseDownload(url, packageName);
				} catch (Exception e) {
					e.printStackTrace();
					Log.e("hyw", "HttpURLConnection.Exception:" + e.getMessage());
					releaseDownload(url, packageName);
				}
			}
		});
	}

	/**
	 * 下载结束（成功、失败或服务器拒绝）：放开这个链接和包名，可以再次下载
	 */
	private void releaseDownload(String url, String packageName) {
		downloadingUrls.remove(url);
		currentPackageName = "";
		connections.remove(packageName);
	}

	/**
	 * Opens a new GET to the previous response's Location header with the same headers and
	 * timeouts. getResponseCode sends it, and any failure is rethrown unchecked.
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
}
