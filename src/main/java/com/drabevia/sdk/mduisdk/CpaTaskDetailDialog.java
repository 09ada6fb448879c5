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
        String detail = item.getDescription()
                + "\n奖励：" + (isSign ? item.getSignPriceTotalExdw() : item.getPrice())
                + "\n体验时长：" + (isSign ? item.getSignDuration() : item.getDuration()) + "秒"
                + "\n包名：" + item.getPackageName();
        new AlertDialog.Builder(activity)
                .setTitle(item.getName())
                .setMessage(detail)
                .setPositiveButton("知道了", null)
                .show();
    }
}
