package com.drabevia.sdk.mduisdk;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Records what the SDK tells the game about downloads and tasks, as "start 77", "progress 100", "success 77"… */
public class TaskEvents implements AppDownloadListener, RewardListener {
    public final List<String> list = new CopyOnWriteArrayList<>();

    @Override
    public void onDownloadStart(String id) {
        list.add("start " + id);
    }

    @Override
    public void onDownloadFail(String id) {
        list.add("fail " + id);
    }

    @Override
    public void onDownloadSuccess(String id) {
        list.add("success " + id);
    }

    @Override
    public void onProgressUpdate(String id, int progress) {
        list.add("progress " + progress);
    }

    @Override
    public void doTaskSuccess(String taskId) {
        list.add("success " + taskId);
    }

    @Override
    public void doTaskFail(String taskId) {
        list.add("fail " + taskId);
    }
}
