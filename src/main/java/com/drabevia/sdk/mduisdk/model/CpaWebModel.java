package com.drabevia.sdk.mduisdk.model;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.drabevia.sdk.mduisdk.AdManager;
import com.drabevia.sdk.mduisdk.common.AdInfo;
import com.drabevia.sdk.mduisdk.CpaTaskDetailDialog;
import com.drabevia.sdk.mduisdk.CpaTaskDialog;
import com.drabevia.sdk.mduisdk.download.AdLogger;
import com.drabevia.sdk.mduisdk.download.ApkUtil;

import java.net.URLDecoder;

public class CpaWebModel {

    private CpaTaskDialog mDialog;
    private CpaTaskDetailDialog cpaTaskDetailDialog;
    private Activity mACtivity;
    public static final String TAG = "CpaWebModel";

    public CpaWebModel(Activity activity) {
        mACtivity = activity;
    }

    public void dealAppInfo(Uri uri) {
        AdInfo.AdItem mAppInfo = new AdInfo.AdItem();
        if ("1".equals(getValueByKey(uri, "isSignType"))) {
            mAppInfo.setSource(getValueByKey(uri, "sign_activities"));
        } else {
            mAppInfo.setSource(getValueByKey(uri, "activities"));
        }
        mAppInfo.setCover(getValueByKey(uri, "name"));
        //是否更新安装

        mAppInfo.setPriority(getIntValueByKey(uri, "is_update_install"));
        mAppInfo.setRating(getIntValueByKey(uri, "duration"));
        mAppInfo.setPosition(getIntValueByKey(uri, "sign_duration"));
        mAppInfo.setNote(getValueByKey(uri, "price"));
        mAppInfo.setScore(getDoubleValueByKey(uri, "uprice"));
        mAppInfo.setMoreInfo(getValueByKey(uri, "time"));
        mAppInfo.setLink(getValueByKey(uri, "exdw"));
        mAppInfo.setSortOrder(getValueByKey(uri, "downloadType"));
        mAppInfo.setCoupon(getDoubleValueByKey(uri, "usign_price_total"));
        mAppInfo.setContent(getValueByKey(uri, "sign_price_total_exdw"));
        mAppInfo.setDiscount(getDoubleValueByKey(uri, "uprice_all"));
        //已下载
        mAppInfo.setVersionCode(getIntValueByKey(uri, "downloaded"));
        mAppInfo.setBidPrice(getDoubleValueByKey(uri, "exchange"));
        mAppInfo.setImageUrl(getValueByKey(uri, "price_all_exdw"));
        mAppInfo.setTitle(getValueByKey(uri, "from"));
        mAppInfo.setCategory(getValueByKey(uri, "id"));
        mAppInfo.setDeeplink(getValueByKey(uri, "description"));
        mAppInfo.setTagline(getValueByKey(uri, "logo"));
        mAppInfo.setBanner(getValueByKey(uri, "download_link"));
        mAppInfo.setDetailUrl(getValueByKey(uri, "size"));
        mAppInfo.setHint(getValueByKey(uri, "package_name"));
        mAppInfo.setBrand(getValueByKey(uri, "type"));
        mAppInfo.setIconUrl(getValueByKey(uri, "price_deep"));
        if (getIntValueByKey(uri, "guide_img_enable") == 1) {
            mAppInfo.setTags(getValueByKey(uri, "guide_img"));
        }
        mAppInfo.setExtra(getValueByKey(uri, "buttonName"));
        mAppInfo.setLevel(getIntValueByKey(uri, "isAutoDownload"));
        AdLogger.log(TAG, "data:" + mAppInfo.toString());
        if ("http".equals(mAppInfo.getBrand())) {
            AdManager.getInstance(mACtivity).openOrDownLoadApps(mACtivity, mAppInfo, 0);
        } else if (ApkUtil.isInstalled(mACtivity, mAppInfo.getHint())) {//已安装
            AdManager.getInstance(mACtivity).openOrDownLoadApps(mACtivity, mAppInfo, "1".equals(getValueByKey(uri, "isSignType")) ? 1 : 0);
        } else {//未安装
            mDialog = new CpaTaskDialog(mACtivity);
            mDialog.show(mAppInfo, "1".equals(getValueByKey(uri, "isSignType")));
        }
    }


    /**
     * 跳转详情页调用
     */
    public void dealDetailAppInfo(Uri uri) {
        AdInfo.AdItem mAppInfo = new AdInfo.AdItem();
        if ("1".equals(getValueByKey(uri, "isSignType"))) {
            mAppInfo.setSource(getValueByKey(uri, "sign_activities"));
        } else {
            mAppInfo.setSource(getValueByKey(uri, "activities"));
        }
        mAppInfo.setCover(getValueByKey(uri, "name"));
        //是否更新安装

        mAppInfo.setPriority(getIntValueByKey(uri, "is_update_install"));
        mAppInfo.setRating(getIntValueByKey(uri, "duration"));
        mAppInfo.setPosition(getIntValueByKey(uri, "sign_duration"));
        mAppInfo.setNote(getValueByKey(uri, "price"));
        mAppInfo.setScore(getDoubleValueByKey(uri, "uprice"));
        mAppInfo.setMoreInfo(getValueByKey(uri, "time"));
        mAppInfo.setLink(getValueByKey(uri, "exdw"));
        mAppInfo.setSortOrder(getValueByKey(uri, "downloadType"));
        mAppInfo.setCoupon(getDoubleValueByKey(uri, "usign_price_total"));
        mAppInfo.setContent(getValueByKey(uri, "sign_price_total_exdw"));
        mAppInfo.setDiscount(getDoubleValueByKey(uri, "uprice_all"));
        //已下载
        mAppInfo.setVersionCode(getIntValueByKey(uri, "downloaded"));
        mAppInfo.setBidPrice(getDoubleValueByKey(uri, "exchange"));
        mAppInfo.setImageUrl(getValueByKey(uri, "price_all_exdw"));
        mAppInfo.setTitle(getValueByKey(uri, "from"));
        mAppInfo.setCategory(getValueByKey(uri, "id"));
        mAppInfo.setDeeplink(getValueByKey(uri, "description"));
        mAppInfo.setTagline(getValueByKey(uri, "logo"));
        mAppInfo.setBanner(getValueByKey(uri, "download_link"));
        mAppInfo.setDetailUrl(getValueByKey(uri, "size"));
        mAppInfo.setHint(getValueByKey(uri, "package_name"));
        mAppInfo.setBrand(getValueByKey(uri, "type"));
        mAppInfo.setIconUrl(getValueByKey(uri, "price_deep"));
        AdLogger.log(TAG, "data:" + mAppInfo.toString());
        if (!"2".equals(mAppInfo.getBrand())) {
            cpaTaskDetailDialog = new CpaTaskDetailDialog(mACtivity);
            cpaTaskDetailDialog.show(mAppInfo, "1".equals(getValueByKey(uri, "isSignType")));
        }
    }


    public AdInfo.AdItem getAppInfo(Uri uri) {
        AdInfo.AdItem item = new AdInfo.AdItem();
        if ("1".equals(getValueByKey(uri, "isSignType"))) {
            item.setSource(getValueByKey(uri, "sign_activities"));
        } else {
            item.setSource(getValueByKey(uri, "activities"));
        }
        item.setCover(getValueByKey(uri, "name"));
        //是否更新安装

        item.setPriority(getIntValueByKey(uri, "is_update_install"));
        item.setRating(getIntValueByKey(uri, "duration"));
        item.setPosition(getIntValueByKey(uri, "sign_duration"));
        item.setNote(getValueByKey(uri, "price"));
        item.setScore(getDoubleValueByKey(uri, "uprice"));
        item.setMoreInfo(getValueByKey(uri, "time"));
        item.setLink(getValueByKey(uri, "exdw"));
        item.setSortOrder(getValueByKey(uri, "downloadType"));
        item.setCoupon(getDoubleValueByKey(uri, "usign_price_total"));
        item.setContent(getValueByKey(uri, "sign_price_total_exdw"));
        item.setDiscount(getDoubleValueByKey(uri, "uprice_all"));
        //已下载
        item.setVersionCode(getIntValueByKey(uri, "downloaded"));
        item.setBidPrice(getDoubleValueByKey(uri, "exchange"));
        item.setImageUrl(getValueByKey(uri, "price_all_exdw"));
        item.setTitle(getValueByKey(uri, "from"));
        item.setCategory(getValueByKey(uri, "id"));
        item.setDeeplink(getValueByKey(uri, "description"));
        item.setTagline(getValueByKey(uri, "logo"));
        item.setBanner(getValueByKey(uri, "download_link"));
        item.setDetailUrl(getValueByKey(uri, "size"));
        item.setHint(getValueByKey(uri, "package_name"));
        item.setBrand(getValueByKey(uri, "type"));
        item.setIconUrl(getValueByKey(uri, "price_deep"));
        return item;
    }

    public String getValueByKey(Uri uri, String key) {
        String value = "";
        try {
            value = uri.getQueryParameter(key);
            if (TextUtils.isEmpty(value)) {
                return "";
            }
            value = URLDecoder.decode(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public int getIntValueByKey(Uri uri, String key) {
        String value = uri.getQueryParameter(key);
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        return Integer.valueOf(value);
    }

    private double getDoubleValueByKey(Uri uri, String key) {
        String value = uri.getQueryParameter(key);
        if (TextUtils.isEmpty(value)) {
            return 0.00;
        }
        return Double.valueOf(value);
    }

    public void cancelDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
