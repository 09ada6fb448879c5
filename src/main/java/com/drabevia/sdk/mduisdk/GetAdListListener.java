package com.drabevia.sdk.mduisdk;

import com.drabevia.sdk.mduisdk.common.AdData;

import java.util.List;

public interface GetAdListListener {
    void onLoadAdSuccess(List<AdData> adList);

    void onLoadAdFailure(String error);
}
