/*
 * Callbacks for a task succeeding with a score string, failing with a message, and its success
 * dialog closing.
 */
package com.drabevia.sdk.mduisdk.shouguan;

public interface OutsideTaskRewardListener {
    void doTaskSuccess(String scoreStr);

    void doTaskFail(String msg);

    void onSuccessDialogClose();
}
