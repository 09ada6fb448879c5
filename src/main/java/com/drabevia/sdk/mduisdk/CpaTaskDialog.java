package com.drabevia.sdk.mduisdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.drabevia.sdk.mduisdk.common.AdInfo;

/**
 * CPA 任务弹窗：名称、说明、奖励和开始按钮；链接要求自动下载时直接开始
 */
public class CpaTaskDialog {
    private final Activity activity;
    private AlertDialog dialog;

    public CpaTaskDialog(Activity activity) {
        this.activity = activity;
    }

    public void show(final AdInfo.AdItem item, final boolean isSign) {
        String reward = isSign ? item.getSignPriceTotalExdw() : item.getPrice();
        String button = TextUtils.isEmpty(item.getButtonName()) ? "立即下载" : item.getButtonName();
        dialog = new AlertDialog.Builder(activity)
                .setTitle(item.getName())
                .setMessage(item.getDescription() + "\n奖励：" + reward)
                .setPositiveButton(button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        AdManager.getInstance(activity).openOrDownLoadApps(activity, item, isSign ? 1 : 0);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
        if (item.getAutoDownload() == 1) {
            AdManager.getInstance(activity).openOrDownLoadApps(activity, item, isSign ? 1 : 0);
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
