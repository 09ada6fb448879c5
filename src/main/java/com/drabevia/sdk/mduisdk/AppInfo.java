package com.drabevia.sdk.mduisdk;

/**
 * 当前下载/进行中的任务应用
 */
public class AppInfo {
    private String id;
    private String packageName;
    private String type;
    private String from;
    private String name;
    private String desc;
    private String guide_img;
    private String buttonName;

    public AppInfo(String id, String packageName, String type, String from, String name, String desc,
                   String guide_img, String buttonName) {
        this.id = id;
        this.packageName = packageName;
        this.type = type;
        this.from = from;
        this.name = name;
        this.desc = desc;
        this.guide_img = guide_img;
        this.buttonName = buttonName;
    }

    public String getId() {
        return id;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getType() {
        return type;
    }

    public String getFrom() {
        return from;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getGuide_img() {
        return guide_img;
    }

    public String getButtonName() {
        return buttonName;
    }
}
