/*
 * Models a response envelope: an int code, a message, a time string and a list of AdItem entries,
 * each a flat record of display text, prices, links and download settings. Getters return stored
 * values as they are, except getLastGuideImg, which picks one entry out of a comma-separated
 * string. downloadType is the only field with an initial value, "0". Only AdItem implements
 * Serializable; the enclosing AdInfo does not.
 */
package com.drabevia.sdk.mduisdk.common;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Not Serializable, unlike AdItem, so ObjectOutputStream rejects an AdInfo instance with
 * NotSerializableException.
 */
public class AdInfo {

    /**
     * code is an int, so an absent code reads as 0.
     */
    private int code;
    private String msg;
    private String time;
    /**
     * Null until setData is called; setData keeps the caller's list reference, and getData hands
     * back that same list.
     */
    private List<AdItem> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<AdItem> getData() {
        return data;
    }

    public void setData(List<AdItem> data) {
        this.data = data;
    }

    /**
     * A static nested class, so items can exist without an AdInfo instance. As a Serializable
     * class, its fields (Strings, ints and one double) serialize with it.
     */
    public static class AdItem implements Serializable{
        /**
         * updateInstall and autoDownload are ints with default 0; no range is enforced.
         */
        private int updateInstall;
        private String guideImg;
        private String subtitle;
        private String time;
        private int autoDownload;
        private String label;
        private String summary;
        private String priceDeep;
        private String footer;
        private String id;
        private String description;
        private int duration;
        private String name;
        private String linkText;
        private String signPriceTotalExdw;
        private String logo;
        private String price;
        /**
         * weight is an int with default 0; this class applies no ordering by it.
         */
        private int weight;
        private String caption;
        /**
         * The only field with an initializer: getDownloadType returns "0" until setDownloadType is
         * called, whereas every other String here starts as null. setDownloadType(null) still
         * replaces it with null.
         */
        private String downloadType = "0";


        /**
         * A double returned exactly as set, NaN included; no guard is applied here.
         */
        private double uprice;
        private String badge;

        private String exdw;

        private String from;
        private String downloadLink;
        private String packageName;
        private String type;


        // Returns the last entry of the comma-separated guide images, or the raw value when empty.
        public String getLastGuideImg() {
            // Null or empty input skips the split and is returned as given.
            if (!TextUtils.isEmpty(guideImg)) {
                // String.split drops trailing empty strings: "a.png,b.png" gives ["a.png","b.png"]
                // and returns "b.png", and "a.png," gives ["a.png"] and returns "a.png".
                String[] guideImgs = guideImg.split(",");
                // A value of only commas, such as ",", splits into an empty array, so this check
                // fails and the raw "," is returned.
                if (guideImgs != null && guideImgs.length > 0) {
                    return guideImgs[guideImgs.length - 1];
                }
            }
            // Reached for null, empty or all-comma input.
            return guideImg;
        }

        /**
         * Declared among the methods; it has an ordinary getter and setter.
         */
        private String buttonName;

        public String getButtonName() {
            return buttonName;
        }

        public void setButtonName(String buttonName) {
            this.buttonName = buttonName;
        }

        public void setGuideImg(String guideImg) { this.guideImg = guideImg; }

        public void setRemark(String remark) { }

        public int getAutoDownload() {
            return autoDownload;
        }

        public void setAutoDownload(int autoDownload) {
            this.autoDownload = autoDownload;
        }

        public String getDownloadType() {
            return downloadType;
        }

        public void setDownloadType(String downloadType) {
            this.downloadType = downloadType;
        }



        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public String getPriceDeep() {
            return priceDeep;
        }

        public void setPriceDeep(String priceDeep) {
            this.priceDeep = priceDeep;
        }

        public String getSummary() {
            return summary;
        }

        public void setUpriceAll(double upriceAll) { }

        public void setUsignPriceTotal(double usignPriceTotal) { }

        public void setExchange(double exchange) { }

        public void setExpireDate(String expireDate) { }

        public void setDownloaded(int downloaded) { }

        public void setSize(String size) { }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getCaption() {
            return caption;
        }

        public void setCaption(String caption) {
            this.caption = caption;
        }

        public String getFooter() {
            return footer;
        }

        public void setFooter(String footer) {
            this.footer = footer;
        }

        public String getSignPriceTotalExdw() {
            return signPriceTotalExdw;
        }

        public void setSignPriceTotalExdw(String signPriceTotalExdw) {
            this.signPriceTotalExdw = signPriceTotalExdw;
        }

        public String getBadge() {
            return badge;
        }

        public double getUprice() {
            return uprice;
        }

        public void setUprice(double uprice) {
            this.uprice = uprice;
        }

        public String getExdw() {
            return exdw;
        }

        public void setExdw(String exdw) {
            this.exdw = exdw;
        }

        public String getLinkText() {
            return linkText;
        }

        public void setLinkText(String linkText) {
            this.linkText = linkText;
        }

        public int getWeight() {
            return weight;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getDownloadLink() {
            return downloadLink;
        }

        public void setDownloadLink(String downloadLink) {
            this.downloadLink = downloadLink;
        }

        /**
         * price is a String; nothing here parses it or keeps it in line with uprice.
         */
        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        private String activities;

        public String getActivities() {
            return activities;
        }

        public void setActivities(String activities) {
            this.activities = activities;
        }

        /**
         * signDuration is an int separate from duration; the two are set independently.
         */
        private int signDuration;

        public int getSignDuration() {
            return signDuration;
        }

        public void setSignDuration(int signDuration) {
            this.signDuration = signDuration;
        }

        public String getFrom() {
            return from;
        }

        public void setFrom(String from) {
            this.from = from;
        }

        /**
         * Returns updateInstall as stored, which is 0 for an item that never had it set.
         */
        public int getUpdateInstall() {
            return updateInstall;
        }

        public void setUpdateInstall(int updateInstall) {
            this.updateInstall = updateInstall;
        }

        /**
         * priceAllExdw is a String, independent of price and uprice.
         */
        private String priceAllExdw;

        public String getPriceAllExdw() {
            return priceAllExdw;
        }

        public void setPriceAllExdw(String priceAllExdw) {
            this.priceAllExdw = priceAllExdw;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

    }
}
