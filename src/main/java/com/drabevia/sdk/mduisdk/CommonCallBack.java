package com.drabevia.sdk.mduisdk;

public interface CommonCallBack<T> {
    void onSuccess(String msg);

    void onFailure(String msg);
}
