/*
 * Turns the query parameters of an incoming Uri into an AdInfo.AdItem, then acts on it: it opens
 * or downloads the app through AdManager, or shows a task dialog or a detail dialog owned by the
 * Activity passed to the constructor. dealAppInfo, dealDetailAppInfo and getAppInfo each read the
 * same core set of keys through three typed readers, which map a missing or empty parameter to "",
 * 0 or 0.0. The task dialog last created by dealAppInfo is kept in a field so that cancelDialog
 * can dismiss it later.
 */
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

    /**
     * Set only by dealAppInfo when the package is not installed; each such call replaces the
     * previous instance, and cancelDialog acts on whichever one is current.
     */
    private CpaTaskDialog mDialog;
    /**
     * Set by dealDetailAppInfo on each call; nothing in this class dismisses it.
     */
    private CpaTaskDetailDialog cpaTaskDetailDialog;
    /**
     * Used as the Context for AdManager and ApkUtil and as the owner of every dialog created here.
     */
    private Activity mActivity;
    public static final String TAG = "CpaWebModel";

    public CpaWebModel(Activity activity) {
        mActivity = activity;
    }

    /**
     * Builds the item from the Uri and acts on it at once. The sign flag isSignType is read here
     * and again in the branches below, always compared with the exact string "1"; any other value,
     * including a missing one, counts as not signed.
     */
    public void dealAppInfo(Uri uri) {
        AdInfo.AdItem mAppInfo = new AdInfo.AdItem();
        // For a signed task the activity list comes from sign_activities instead of activities;
        // only one of the two keys is read.
        if ("1".equals(getValueByKey(uri, "isSignType"))) {
            mAppInfo.setActivities(getValueByKey(uri, "sign_activities"));
        } else {
            mAppInfo.setActivities(getValueByKey(uri, "activities"));
        }
        mAppInfo.setName(getValueByKey(uri, "name"));
        //是否更新安装

        mAppInfo.setUpdateInstall(getIntValueByKey(uri, "is_update_install"));
        mAppInfo.setDuration(getIntValueByKey(uri, "duration"));
        mAppInfo.setSignDuration(getIntValueByKey(uri, "sign_duration"));
        mAppInfo.setPrice(getValueByKey(uri, "price"));
        mAppInfo.setUprice(getDoubleValueByKey(uri, "uprice"));
        mAppInfo.setTime(getValueByKey(uri, "time"));
        mAppInfo.setExdw(getValueByKey(uri, "exdw"));
        mAppInfo.setDownloadType(getValueByKey(uri, "downloadType"));
        mAppInfo.setUsignPriceTotal(getDoubleValueByKey(uri, "usign_price_total"));
        mAppInfo.setSignPriceTotalExdw(getValueByKey(uri, "sign_price_total_exdw"));
        mAppInfo.setUpriceAll(getDoubleValueByKey(uri, "uprice_all"));
        //已下载
        mAppInfo.setDownloaded(getIntValueByKey(uri, "downloaded"));
        mAppInfo.setExchange(getDoubleValueByKey(uri, "exchange"));
        mAppInfo.setPriceAllExdw(getValueByKey(uri, "price_all_exdw"));
        mAppInfo.setFrom(getValueByKey(uri, "from"));
        mAppInfo.setId(getValueByKey(uri, "id"));
        mAppInfo.setDescription(getValueByKey(uri, "description"));
        mAppInfo.setLogo(getValueByKey(uri, "logo"));
        mAppInfo.setDownloadLink(getValueByKey(uri, "download_link"));
        mAppInfo.setSize(getValueByKey(uri, "size"));
        mAppInfo.setPackageName(getValueByKey(uri, "package_name"));
        mAppInfo.setType(getValueByKey(uri, "type"));
        mAppInfo.setPriceDeep(getValueByKey(uri, "price_deep"));
        // guide_img is read only when guide_img_enable parses to exactly 1; otherwise the guide
        // image is never set. A non-numeric guide_img_enable throws out of getIntValueByKey.
        if (getIntValueByKey(uri, "guide_img_enable") == 1) {
            mAppInfo.setGuideImg(getValueByKey(uri, "guide_img"));
        }
        mAppInfo.setButtonName(getValueByKey(uri, "buttonName"));
        mAppInfo.setAutoDownload(getIntValueByKey(uri, "isAutoDownload"));
        AdLogger.log(TAG, "data:" + mAppInfo.toString());
        // A type of exactly "http" always goes to AdManager with mode 0, whether or not the task
        // is signed or installed. Any other type goes to AdManager when the package is installed,
        // with mode 1 for signed and 0 for unsigned, and opens the task dialog otherwise. For
        // example, a non-http type with isSignType=1 and the package installed calls
        // openOrDownLoadApps(..., 1).
        if ("http".equals(mAppInfo.getType())) {
            AdManager.getInstance(mActivity).openOrDownLoadApps(mActivity, mAppInfo, 0);
        } else if (ApkUtil.isInstalled(mActivity, mAppInfo.getPackageName())) {//已安装
            AdManager.getInstance(mActivity).openOrDownLoadApps(mActivity, mAppInfo, "1".equals(getValueByKey(uri, "isSignType")) ? 1 : 0);
        } else {//未安装
            mDialog = new CpaTaskDialog(mActivity);
            mDialog.show(mAppInfo, "1".equals(getValueByKey(uri, "isSignType")));
        }
    }


    /**
     * 跳转详情页调用
     */
    public void dealDetailAppInfo(Uri uri) {
        // Builds the same item that getAppInfo would return. Unlike dealAppInfo, it does not read
        // guide_img, buttonName or isAutoDownload.
        AdInfo.AdItem mAppInfo = new AdInfo.AdItem();
        if ("1".equals(getValueByKey(uri, "isSignType"))) {
            mAppInfo.setActivities(getValueByKey(uri, "sign_activities"));
        } else {
            mAppInfo.setActivities(getValueByKey(uri, "activities"));
        }
        mAppInfo.setName(getValueByKey(uri, "name"));
        //是否更新安装

        mAppInfo.setUpdateInstall(getIntValueByKey(uri, "is_update_install"));
        mAppInfo.setDuration(getIntValueByKey(uri, "duration"));
        mAppInfo.setSignDuration(getIntValueByKey(uri, "sign_duration"));
        mAppInfo.setPrice(getValueByKey(uri, "price"));
        mAppInfo.setUprice(getDoubleValueByKey(uri, "uprice"));
        mAppInfo.setTime(getValueByKey(uri, "time"));
        mAppInfo.setExdw(getValueByKey(uri, "exdw"));
        mAppInfo.setDownloadType(getValueByKey(uri, "downloadType"));
        mAppInfo.setUsignPriceTotal(getDoubleValueByKey(uri, "usign_price_total"));
        mAppInfo.setSignPriceTotalExdw(getValueByKey(uri, "sign_price_total_exdw"));
        mAppInfo.setUpriceAll(getDoubleValueByKey(uri, "uprice_all"));
        //已下载
        mAppInfo.setDownloaded(getIntValueByKey(uri, "downloaded"));
        mAppInfo.setExchange(getDoubleValueByKey(uri, "exchange"));
        mAppInfo.setPriceAllExdw(getValueByKey(uri, "price_all_exdw"));
        mAppInfo.setFrom(getValueByKey(uri, "from"));
        mAppInfo.setId(getValueByKey(uri, "id"));
        mAppInfo.setDescription(getValueByKey(uri, "description"));
        mAppInfo.setLogo(getValueByKey(uri, "logo"));
        mAppInfo.setDownloadLink(getValueByKey(uri, "download_link"));
        mAppInfo.setSize(getValueByKey(uri, "size"));
        mAppInfo.setPackageName(getValueByKey(uri, "package_name"));
        mAppInfo.setType(getValueByKey(uri, "type"));
        mAppInfo.setPriceDeep(getValueByKey(uri, "price_deep"));
        AdLogger.log(TAG, "data:" + mAppInfo.toString());
        // For a type of exactly "2" the item is built and logged but no dialog is shown; every
        // other type, including an empty one, opens a new detail dialog.
        if (!"2".equals(mAppInfo.getType())) {
            cpaTaskDetailDialog = new CpaTaskDetailDialog(mActivity);
            cpaTaskDetailDialog.show(mAppInfo, "1".equals(getValueByKey(uri, "isSignType")));
        }
    }


    /**
     * Returns the parsed item without opening anything. Like dealDetailAppInfo, it never sets the
     * guide image, button name or auto-download flag, so those keep the AdItem defaults.
     */
    public AdInfo.AdItem getAppInfo(Uri uri) {
        AdInfo.AdItem item = new AdInfo.AdItem();
        if ("1".equals(getValueByKey(uri, "isSignType"))) {
            item.setActivities(getValueByKey(uri, "sign_activities"));
        } else {
            item.setActivities(getValueByKey(uri, "activities"));
        }
        item.setName(getValueByKey(uri, "name"));
        //是否更新安装

        item.setUpdateInstall(getIntValueByKey(uri, "is_update_install"));
        item.setDuration(getIntValueByKey(uri, "duration"));
        item.setSignDuration(getIntValueByKey(uri, "sign_duration"));
        item.setPrice(getValueByKey(uri, "price"));
        item.setUprice(getDoubleValueByKey(uri, "uprice"));
        item.setTime(getValueByKey(uri, "time"));
        item.setExdw(getValueByKey(uri, "exdw"));
        item.setDownloadType(getValueByKey(uri, "downloadType"));
        item.setUsignPriceTotal(getDoubleValueByKey(uri, "usign_price_total"));
        item.setSignPriceTotalExdw(getValueByKey(uri, "sign_price_total_exdw"));
        item.setUpriceAll(getDoubleValueByKey(uri, "uprice_all"));
        //已下载
        item.setDownloaded(getIntValueByKey(uri, "downloaded"));
        item.setExchange(getDoubleValueByKey(uri, "exchange"));
        item.setPriceAllExdw(getValueByKey(uri, "price_all_exdw"));
        item.setFrom(getValueByKey(uri, "from"));
        item.setId(getValueByKey(uri, "id"));
        item.setDescription(getValueByKey(uri, "description"));
        item.setLogo(getValueByKey(uri, "logo"));
        item.setDownloadLink(getValueByKey(uri, "download_link"));
        item.setSize(getValueByKey(uri, "size"));
        item.setPackageName(getValueByKey(uri, "package_name"));
        item.setType(getValueByKey(uri, "type"));
        item.setPriceDeep(getValueByKey(uri, "price_deep"));
        return item;
    }

    /**
     * Returns "" when the key is absent or empty; otherwise it passes the value through
     * URLDecoder, so "a+b%20c" becomes "a b c". Any exception is printed and swallowed. With a
     * null uri the result is the initial "", and after a failed decode it is the undecoded
     * parameter.
     */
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

    /**
     * A missing or empty value gives 0. Any other value must be a plain decimal integer, because
     * Integer.valueOf throws NumberFormatException for "1.0", " 1" or "abc", and that exception is
     * not caught here. There is no URL decoding and no guard for a null uri.
     */
    public int getIntValueByKey(Uri uri, String key) {
        String value = uri.getQueryParameter(key);
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        return Integer.valueOf(value);
    }

    /**
     * Follows the same rules as getIntValueByKey but parses a double, so "1.5" gives 1.5 and "2"
     * gives 2.0; unparsable text throws NumberFormatException to the caller.
     */
    private double getDoubleValueByKey(Uri uri, String key) {
        String value = uri.getQueryParameter(key);
        if (TextUtils.isEmpty(value)) {
            return 0.00;
        }
        return Double.valueOf(value);
    }

    /**
     * Dismisses only the task dialog from dealAppInfo, and only while it is showing; the detail
     * dialog is left alone. Before any task dialog exists, the null check makes this a no-op.
     */
    public void cancelDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
