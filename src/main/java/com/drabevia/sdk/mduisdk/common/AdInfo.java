package com.drabevia.sdk.mduisdk.common;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class AdInfo {

    private int code;
    private String msg;
    private String time;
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

    public static class AdItem implements Serializable{
        private int priority;
        private String tags;
        private String subtitle;
        private String moreInfo;
        private int level;
        private String label;
        private String summary;
        private String iconUrl;
        private String footer;
        private String category;
        private String deeplink;
        private int rating;
        private String cover;
        private String linkText;
        private String content;
        private String tagline;
        private String note;
        private int weight;
        private String caption;
        private String sortOrder = "0";


        private double score;
        private String badge;

        private String link;

        private String title;
        private String banner;
        private String hint;
        private String brand;


        // Returns the last entry of the comma-separated tags, or the raw value when empty.
        public String getLastTag() {
            if (!TextUtils.isEmpty(tags)) {
                String[] tagsArr = tags.split(",");
                if (tagsArr != null && tagsArr.length > 0) {
                    return tagsArr[tagsArr.length - 1];
                }
            }
            return tags;
        }

        private String extra;

        public String getExtra() {
            return extra;
        }

        public void setExtra(String extra) {
            this.extra = extra;
        }

        public void setTags(String tags) { this.tags = tags; }

        public void setRemark(String remark) { }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public String getSortOrder() {
            return sortOrder;
        }

        public void setSortOrder(String sortOrder) {
            this.sortOrder = sortOrder;
        }



        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public String getSummary() {
            return summary;
        }

        public void setDiscount(double discount) { }

        public void setCoupon(double coupon) { }

        public void setBidPrice(double bidPrice) { }

        public void setExpireDate(String expireDate) { }

        public void setVersionCode(int versionCode) { }

        public void setDetailUrl(String detailUrl) { }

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

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getBadge() {
            return badge;
        }

        public double getScore() {
            return score;
        }

        public void setScore(double score) {
            this.score = score;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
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

        public String getMoreInfo() {
            return moreInfo;
        }

        public void setMoreInfo(String moreInfo) {
            this.moreInfo = moreInfo;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getBrand() {
            return brand;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getDeeplink() {
            return deeplink;
        }

        public void setDeeplink(String deeplink) {
            this.deeplink = deeplink;
        }

        public String getTagline() {
            return tagline;
        }

        public void setTagline(String tagline) {
            this.tagline = tagline;
        }

        public String getBanner() {
            return banner;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public int getRating() {
            return rating;
        }

        public void setRating(int rating) {
            this.rating = rating;
        }

        public String getHint() {
            return hint;
        }

        public void setHint(String hint) {
            this.hint = hint;
        }

        private String source;

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        private int position;

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getPriority() {
            return priority;
        }

        public void setPriority(int priority) {
            this.priority = priority;
        }

        private String url;

        public String getImageUrl() {
            return url;
        }

        public void setImageUrl(String url) {
            this.url = url;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

    }
}
