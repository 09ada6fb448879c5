package com.drabevia.sdk.mduisdk;

import android.app.Activity;
import android.app.AlertDialog;

import com.drabevia.sdk.mduisdk.common.AdInfo;

/**
 * CPA 任务详情弹窗
 */
public class CpaTaskDetailDialog {
    private final Activity activity;

    public CpaTaskDetailDialog(Activity activity) {
        this.activity = activity;
    }

    public void show(AdInfo.AdItem item, boolean isSign) {
        String detail = item.getDeeplink()
                + "\n奖励：" + (isSign ? item.getContent() : item.getNote())
                + "\n体验时长：" + (isSign ? item.getPosition() : item.getRating()) + "秒"
                + "\n包名：" + item.getHint();
        new AlertDialog.Builder(activity)
                .setTitle(item.getCover())
                .setMessage(detail)
                .setPositiveButton("知道了", null)
                .show();
    }
}
