package com.drabevia.sdk.mduisdk;

public interface AppDownloadListener {
    void onDownloadStart(String packageName);

    void onDownloadFail(String packageName);

    void onDownloadSuccess(String packageName);

    void onProgressUpdate(String packageName, int progress);
}
