package com.drabevia.sdk.mduisdk;

public interface RewardListener {
    void doTaskSuccess(String taskId);

    void doTaskFail(String taskId);
}
