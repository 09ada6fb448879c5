/*
 * Holds one screenshot-style task as plain fields, each with a getter and setter, and renders them
 * all as a single name=value string. Numeric fields read 0 and object fields read null until they
 * are set. No setter checks or converts its argument.
 */
package com.drabevia.sdk.mduisdk.model;

public class ScreenShotBean {

    private String app_ids;
    private String beizhu;
    private String comment;
    /**
     * day_limit, remain, total_left and total_limit are ints, so an unset count reads as 0 and
     * cannot be told apart from a real zero.
     */
    private int day_limit;
    private String description;
    private String end_date;
    /**
     * exchange is an int, while price_all, uprice and uprice_all are doubles and price is kept as
     * text, so any code that combines them must convert the types itself.
     */
    private int exchange;
    private String exdw;
    private String id;
    private String lastapplytime;
    private String logo;
    /**
     * Typed as the memberless MarketBean below, so this field can only be present or null and
     * carries no values.
     */
    private MarketBean market;
    private String name;
    /**
     * need_comment and need_photo are plain ints; nothing in this class gives meaning to
     * particular values.
     */
    private int need_comment;
    //是否需要截图
    private int need_photo;
    private String package_name;
    private String price;
    private double price_all;
    private String price_all_exdw;
    private int proportion;
    private int remain;
    private String search_name;
    private String start_date;
    /**
     * status defaults to 0 when unset; nothing here limits which values it can take.
     */
    private int status;
    private String task_guide;
    private int total_left;
    private int total_limit;
    private String type;
    private double uprice;
    private double uprice_all;

    public String getApp_ids() {
        return app_ids;
    }

    public void setApp_ids(String app_ids) {
        this.app_ids = app_ids;
    }

    public String getBeizhu() {
        return beizhu;
    }

    public void setBeizhu(String beizhu) {
        this.beizhu = beizhu;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int getDay_limit() {
        return day_limit;
    }

    public void setDay_limit(int day_limit) {
        this.day_limit = day_limit;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public int getExchange() {
        return exchange;
    }

    public void setExchange(int exchange) {
        this.exchange = exchange;
    }

    public String getExdw() {
        return exdw;
    }

    public void setExdw(String exdw) {
        this.exdw = exdw;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The getter is spelled getsLastapplytime while the setter is setLastapplytime. Callers, and
     * any tool that pairs accessors by name, must use these exact spellings.
     */
    public String getsLastapplytime() {
        return lastapplytime;
    }

    public void setLastapplytime(String lastapplytime) {
        this.lastapplytime = lastapplytime;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public MarketBean getMarket() {
        return market;
    }

    public void setMarket(MarketBean market) {
        this.market = market;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNeed_comment() {
        return need_comment;
    }

    public void setNeed_comment(int need_comment) {
        this.need_comment = need_comment;
    }

    public int getNeed_photo() {
        return need_photo;
    }

    public void setNeed_photo(int need_photo) {
        this.need_photo = need_photo;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public double getPrice_all() {
        return price_all;
    }

    public void setPrice_all(double price_all) {
        this.price_all = price_all;
    }

    public String getPrice_all_exdw() {
        return price_all_exdw;
    }

    public void setPrice_all_exdw(String price_all_exdw) {
        this.price_all_exdw = price_all_exdw;
    }

    public int getProportion() {
        return proportion;
    }

    public void setProportion(int proportion) {
        this.proportion = proportion;
    }

    public int getRemain() {
        return remain;
    }

    public void setRemain(int remain) {
        this.remain = remain;
    }

    public String getSearch_name() {
        return search_name;
    }

    public void setSearch_name(String search_name) {
        this.search_name = search_name;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTask_guide() {
        return task_guide;
    }

    public void setTask_guide(String task_guide) {
        this.task_guide = task_guide;
    }

    public int getTotal_left() {
        return total_left;
    }

    public void setTotal_left(int total_left) {
        this.total_left = total_left;
    }

    public int getTotal_limit() {
        return total_limit;
    }

    public void setTotal_limit(int total_limit) {
        this.total_limit = total_limit;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public double getUprice() {
        return uprice;
    }

    public void setUprice(double uprice) {
        this.uprice = uprice;
    }

    public double getUprice_all() {
        return uprice_all;
    }

    public void setUprice_all(double uprice_all) {
        this.uprice_all = uprice_all;
    }

    /**
     * Declares no members, so in toString an instance prints as Object's default class name
     * followed by a hash.
     */
    public static class MarketBean {
    }

    @Override
    public String toString() {
        // Joins every field in declaration order as name=value pairs separated by '&', with no '&'
        // before the first pair. Values are inserted as they are, without URL encoding, and null
        // fields print as "null". For example, id "7" with name unset produces
        // "...&id=7&...&name=null&...".
        return "app_ids=" + app_ids + "&beizhu="
                + beizhu + "&comment="
                + comment + "&day_limit="
                + day_limit + "&description="
                + description + "&end_date="
                + end_date + "&exchange="
                + exchange + "&exdw="
                + exdw + "&id="
                + id + "&lastapplytime="
                + lastapplytime + "&logo="
                + logo + "&market="
                + market + "&name="
                + name + "&need_comment="
                + need_comment + "&need_photo="
                + need_photo + "&package_name="
                + package_name + "&price="
                + price + "&price_all="
                + price_all + "&price_all_exdw="
                + price_all_exdw + "&proportion="
                + proportion + "&remain="
                + remain + "&search_name="
                + search_name + "&start_date="
                + start_date + "&status="
                + status + "&task_guide="
                + task_guide + "&total_left="
                + total_left + "&total_limit="
                + total_limit + "&type="
                + type + "&uprice="
                + uprice + "&uprice_all="
                + uprice_all;
    }
}
