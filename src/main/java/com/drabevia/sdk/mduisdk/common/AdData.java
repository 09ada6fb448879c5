/*
 * Holds one ad or task record as plain mutable fields with getters and setters: identity and
 * display text, download and package details, prices both as display strings and as doubles,
 * sign-in task settings, market listing data and activation counters. Nothing is validated, except
 * that the four double amounts (uprice, uprice_all, usign_price_total and exchange) turn NaN into
 * 0 in both getter and setter. Most counts and limits are kept as Strings, so callers must parse
 * them. Every field starts at the Java default: null for objects and lists, 0 for numbers.
 */
package com.drabevia.sdk.mduisdk.common;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable, so Java serialization writes every instance field. The lists held in
 * clktrackers and imptracker must themselves be of a serializable class, such as ArrayList, or
 * writing fails with NotSerializableException.
 */
public class AdData implements Serializable {
    private String id;
    private String type;
    private String name;
    private String description;
    private String logo;
    private String download_link;
    private String price;
    private String size;
    private String package_name;
    private String activities;
    private String from;

    /**
     * Accessor for adtype, which is declared further down beside rank; it is a separate field from
     * type.
     */
    public String getAdtype() {
        return adtype;
    }

    public void setAdtype(String adtype) {
        this.adtype = adtype;
    }

    private String adtype;
    private int rank; //排名
    private int duration;
    private int sign_duration;
    private String source;
    private int status;
    private int timeout;
    private int remain;
    /**
     * Stored as a long, unlike the other time-like fields here such as date, created and modified,
     * which are Strings; it is 0 until set.
     */
    private long request_time;
    /**
     * Both tracker lists are null until set; no empty list is created, so callers that iterate
     * them must check for null.
     */
    private List<String> clktrackers;
    private List<String> imptracker;
    private String aso_guide;
    private String task_guide;
    /**
     * An int with default 0; no range is enforced.
     */
    private int installed;

    public long getRequest_time() {
        return request_time;
    }

    public void setRequest_time(long request_time) {
        this.request_time = request_time;
    }

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes to it are seen by
     * this object.
     */
    public List<String> getClktrackers() {
        return clktrackers;
    }

    /**
     * Keeps the caller's list reference, so later edits to that list show up here.
     */
    public void setClktrackers(List<String> clktrackers) {
        this.clktrackers = clktrackers;
    }

    public List<String> getImptracker() {
        return imptracker;
    }

    public void setImptracker(List<String> imptracker) {
        this.imptracker = imptracker;
    }

    public String getAso_guide() {
        return aso_guide;
    }

    public void setAso_guide(String aso_guide) {
        this.aso_guide = aso_guide;
    }

    public String getTask_guide() {
        return task_guide;
    }

    public void setTask_guide(String task_guide) {
        this.task_guide = task_guide;
    }

    public int getRemain() {
        return remain;
    }

    public void setRemain(int remain) {
        this.remain = remain;
    }

    public int getInstalled() {
        return installed;
    }

    public void setInstalled(int installed) {
        this.installed = installed;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * rank is an int, so a missing rank reads as 0, the same as a stored 0.
     */
    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    /**
     * timeout is an int with default 0; this class attaches no unit to it.
     */
    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    private int jumptype;
    /**
     * targetid and exdw are Strings with no format check; both start as null.
     */
    private String targetid;
    private String exdw;

    /**
     * Held as a double, while price is a String; the two are set independently and nothing here
     * keeps them in step.
     */
    private double uprice;
    private String mycode;
    private String jumpurl;
    private String miniProgramId;//微信小程序
    private String appId;
    private String deepLink;//深度链接

    /**
     * Read and written only through the NaN-guarded accessors below.
     */
    private double exchange;

    private String sign_description;//签到任务描述
    /**
     * Two String fields in one declaration; each has its own getter and setter.
     */
    private String price_all_exdw,sign_price_total_exdw;
    /**
     * Both doubles are NaN-guarded in their accessors, like uprice.
     */
    private double uprice_all,usign_price_total;

    /**
     * Accessor for guide, which is declared just below it.
     */
    public String getGuide() {
        return guide;
    }

    public void setGuide(String guide) {
        this.guide = guide;
    }

    private String guide;//任务说明

    private int marketStatus;//上架状态

    private long lastapplytime;
    private String keyword;//关键词

    /**
     * Accessed through getmUniqueKey and setmUniqueKey, names that keep the m prefix.
     */
    private String mUniqueKey;

    /**
     * The four market fields are independent Strings; none is derived from marketStatus.
     */
    private String marketName;
    private String marketCode;
    private String marketPackage;
    private String marketUrl;

    public int getMarketStatus() {
        return marketStatus;
    }

    public void setMarketStatus(int marketStatus) {
        this.marketStatus = marketStatus;
    }

    /**
     * lastapplytime is a long like request_time; it is 0 until set.
     */
    public long getLastapplytime() {
        return lastapplytime;
    }

    public void setLastapplytime(long lastapplytime) {
        this.lastapplytime = lastapplytime;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getMarketName() {
        return marketName;
    }

    public void setMarketName(String marketName) {
        this.marketName = marketName;
    }

    public String getMarketCode() {
        return marketCode;
    }

    public void setMarketCode(String marketCode) {
        this.marketCode = marketCode;
    }

    public String getMarketPackage() {
        return marketPackage;
    }

    public void setMarketPackage(String marketPackage) {
        this.marketPackage = marketPackage;
    }

    public String getMarketUrl() {
        return marketUrl;
    }

    public void setMarketUrl(String marketUrl) {
        this.marketUrl = marketUrl;
    }

    public String getSign_price_total_exdw() {
        return sign_price_total_exdw;
    }

    public void setSign_price_total_exdw(String sign_price_total_exdw) {
        this.sign_price_total_exdw = sign_price_total_exdw;
    }

    /**
     * Repeats the setter's NaN check, which matters when the field was filled without the setter,
     * as Java deserialization does. A stored NaN is overwritten with 0 on the first read, so the
     * field changes as a side effect of the getter.
     */
    public double getExchange() {
        if(Double.isNaN(exchange))
        {
            exchange=0;
        }
        return exchange;
    }

    public void setExchange(double exchange) {
        // Replaces the parameter, not the field, before storing it: setExchange(Double.NaN) stores
        // 0.0, while setExchange(1.5) stores 1.5 unchanged. Infinite values pass through, since
        // only NaN is tested.
        if(Double.isNaN(exchange))
        {
            exchange=0;
        }
        this.exchange = exchange;
    }

    public String getPrice_all_exdw() {
        return price_all_exdw;
    }

    public void setPrice_all_exdw(String price_all_exdw) {
        this.price_all_exdw = price_all_exdw;
    }

    /**
     * Same NaN-to-0 rule as getExchange, writing 0 back into uprice_all.
     */
    public double getUprice_all() {
        if(Double.isNaN(uprice_all))
        {
            uprice_all=0;
        }
        return uprice_all;
    }

    /**
     * setUprice_all(Double.NaN) stores 0.0; any other value, negatives included, is kept.
     */
    public void setUprice_all(double uprice_all) {
        if(Double.isNaN(uprice_all))
        {
            uprice_all=0;
        }
        this.uprice_all = uprice_all;
    }


    public String getSign_description() {
        return sign_description;
    }

    public void setSign_description(String sign_description) {
        this.sign_description = sign_description;
    }



    public int getJumptype() {
        return jumptype;
    }

    public void setJumptype(int jumptype) {
        this.jumptype = jumptype;
    }

    public String getTargetid() {
        return targetid;
    }

    public void setTargetid(String targetid) {
        this.targetid = targetid;
    }

    public String getMycode() {
        return mycode;
    }

    public void setMycode(String mycode) {
        this.mycode = mycode;
    }

    public String getJumpurl() {
        return jumpurl;
    }

    public void setJumpurl(String jumpurl) {
        this.jumpurl = jumpurl;
    }

    public String getMiniProgramId() {
        return miniProgramId;
    }

    public void setMiniProgramId(String miniProgramId) {
        this.miniProgramId = miniProgramId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getExdw() {
        return exdw;
    }

    public void setExdw(String exdw) {
        this.exdw = exdw;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    /**
     * Same read-time NaN repair as the other double getters.
     */
    public double getUprice() {
        if(Double.isNaN(uprice))
        {
            uprice=0;
        }
        return uprice;
    }

    /**
     * setUprice(0.0/0.0) stores 0.0, since 0.0/0.0 is NaN.
     */
    public void setUprice(double uprice) {
        if(Double.isNaN(uprice))
        {
            uprice=0;
        }
        this.uprice = uprice;
    }

    /**
     * Writes 0 into usign_price_total if it holds NaN, then returns it.
     */
    public double getUsign_price_total() {
        if(Double.isNaN(usign_price_total))
        {
            usign_price_total=0;
        }
        return usign_price_total;
    }

    /**
     * Only NaN is replaced; Double.POSITIVE_INFINITY, for example, is stored as given.
     */
    public void setUsign_price_total(double usign_price_total) {
        if(Double.isNaN(usign_price_total))
        {
            usign_price_total=0;
        }
        this.usign_price_total = usign_price_total;
    }


    /**
     * An int with default 0; setDownloaded stores any value, negatives included.
     */
    private int downloaded;
    /**
     * Exposed as getValidTimestamp and setValidTimestamp rather than through the underscored
     * naming used by most fields here.
     */
    private long valid_timestamp;
    private String wechat;
    private String sign_price;
    private String date;
    private String sign_activities;
    private String todayTask;
    private String sign_interval;
    private String sign_prop;
    private String sign_tasks;
    private String sign_times;

    /*激活量*/
    private String download_count;//总激活量
    /**
     * Like download_count above, this and the following counts and limits are Strings, so a value
     * such as "100" must be parsed by the caller, and null or non-numeric text is not caught here.
     */
    private String download_profit_count;//总激活量奖量
    private String sign_download_count;//签到任务总激活量
    private String sign_download_profit_count;//签到任务总激活量奖量
    private String day_limit;//		日活上限	单日最高个数
    private String total_limit;//		总上限	一共激活的总个数
    private String total_left;//剩余可激活数


    /**
     * task_prop and multiple_source are plain Strings with their own accessors.
     */
    private String task_prop;
    private String multiple_source;

    /**
     * isTest and online are Strings, not booleans; their getters return the stored text unchanged.
     */
    private String isTest,online;
    private String balance_interval,time_interval,accounts;
    /**
     * created and modified are kept as Strings, so no date parsing or ordering is done here.
     */
    private String created,modified,order_id;
    /**
     * An int, read through isSign() rather than through a boolean getter.
     */
    private int isSign;

    private int task_type;

    public String getTask_prop() {
        return task_prop;
    }

    public void setTask_prop(String task_prop) {
        this.task_prop = task_prop;
    }

    public String getMultiple_source() {
        return multiple_source;
    }

    public void setMultiple_source(String multiple_source) {
        this.multiple_source = multiple_source;
    }

    public String getOnline() {
        return online;
    }

    public void setOnline(String online) {
        this.online = online;
    }

    public String getIsTest() {
        return isTest;
    }

    public void setIsTest(String isTest) {
        this.isTest = isTest;
    }

    public String getBalance_interval() {
        return balance_interval;
    }

    public void setBalance_interval(String balance_interval) {
        this.balance_interval = balance_interval;
    }

    public String getTime_interval() {
        return time_interval;
    }

    public void setTime_interval(String time_interval) {
        this.time_interval = time_interval;
    }

    public String getAccounts() {
        return accounts;
    }

    public void setAccounts(String accounts) {
        this.accounts = accounts;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getModified() {
        return modified;
    }

    public void setModified(String modified) {
        this.modified = modified;
    }

    public String getmUniqueKey() {
        return mUniqueKey;
    }

    public void setmUniqueKey(String mUniqueKey) {
        this.mUniqueKey = mUniqueKey;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    /**
     * task_type is an int with default 0, separate from the String type field.
     */
    public int getTask_type() {
        return task_type;
    }

    public void setTask_type(int task_type) {
        this.task_type = task_type;
    }
    /**
     * Returns the raw int despite the is prefix, so callers compare it against numbers rather than
     * use it as a boolean; it is 0 until set.
     */
    public int isSign() {
        return isSign;
    }

    /**
     * The parameter is named sign; it is stored into isSign.
     */
    public void setSign(int sign) {
        isSign = sign;
    }


    public long getValidTimestamp() {
        return valid_timestamp;
    }

    public void setValidTimestamp(long timestamp) {
        this.valid_timestamp = timestamp;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTodayTask() {
        return todayTask;
    }

    public void setTodayTask(String todayTask) {
        this.todayTask = todayTask;
    }

    public int getDownloaded() {
        return downloaded;
    }

    public void setDownloaded(int downloaded) {
        this.downloaded = downloaded;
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

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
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

    public String getDownload_link() {
        return download_link;
    }

    public void setDownload_link(String download_link) {
        this.download_link = download_link;
    }

    /**
     * price is a String and is not parsed; the separate double is uprice.
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSign_price() {
        return sign_price;
    }

    public void setSign_price(String sign_price) {
        this.sign_price = sign_price;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public String getActivities() {
        return activities;
    }

    public void setActivities(String activities) {
        this.activities = activities;
    }

    public String getSign_activities() {
        return sign_activities;
    }

    public void setSign_activities(String sign_activities) { this.sign_activities = sign_activities; }

    public String getSign_interval() {
        return sign_interval;
    }

    public void setSign_interval(String sign_interval) { this.sign_interval = sign_interval; }

    public String getSign_prop() {
        return sign_prop;
    }

    public void setSign_prop(String sign_prop) { this.sign_prop = sign_prop; }

    public String getSign_tasks() {
        return sign_tasks;
    }

    public void setSign_tasks(String sign_tasks) { this.sign_tasks = sign_tasks; }

    public String getSign_times() {
        return sign_times;
    }

    public void setSign_times(String sign_times) { this.sign_times = sign_times; }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public int getDuration() {
        return duration;
    }

    /**
     * Single-line setter that stores any int, negatives included.
     */
    public void setDuration(int duration) { this.duration = duration;}

    public int getSign_duration() {
        return sign_duration;
    }

    public void setSign_duration(int sign_duration) { this.sign_duration = sign_duration;}

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getDownload_count() {
        return download_count;
    }

    public void setDownload_count(String download_count) {
        this.download_count = download_count;
    }

    public String getDownload_profit_count() { return download_profit_count; }

    public void setDownload_profit_count(String download_profit_count) { this.download_profit_count = download_profit_count; }

    public String getSign_download_count() {
        return sign_download_count;
    }

    public void setSign_download_count(String sign_download_count) { this.sign_download_count = sign_download_count; }

    public String getSign_download_profit_count() { return sign_download_profit_count; }

    public void setSign_download_profit_count(String sign_download_profit_count) {			this.sign_download_profit_count = sign_download_profit_count;	}

    /**
     * Returned as the raw String, so callers convert it themselves; for example, Integer.parseInt
     * on "5" gives 5. Callers must also handle null.
     */
    public String getDay_limit() { return day_limit;	}

    public void setDay_limit(String day_limit) {this.day_limit = day_limit;}

    public String getTotal_limit() {return total_limit;}

    public void setTotal_limit(String total_limit) {this.total_limit = total_limit;}

    /**
     * A raw String; nothing here checks it against total_limit or day_limit.
     */
    public String getTotal_left() { return total_left;}

    public void setTotal_left(String total_left) {this.total_left = total_left;}

}
