/*
 * Holds one screenshot task result as plain fields with accessors. It is Serializable, so an
 * instance can go through Java serialization, for example inside an Android Intent or Bundle.
 */
package com.drabevia.sdk.mduisdk.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the shape of the class. Adding,
 * removing or retyping a field changes that value, and instances serialized before the change then
 * fail to deserialize.
 */
public class ScreenShotResultBean implements Serializable {
    /**
     * apply_status and need_photo are ints that default to 0 when unset; no particular value is
     * given meaning in this class.
     */
    private int apply_status;
    private String appname;
    private String bz;
    private String createtime;
    /**
     * example_photo and mission_photo are separate text fields, and nothing here checks their
     * format.
     */
    private String example_photo;
    private String mission_photo;
    private String exdw;
    /**
     * id is an int here, whereas ScreenShotBean stores its id as a String, so moving ids between
     * the two needs an explicit conversion.
     */
    private int id;
    private String logo;
    private int need_photo;
    private String points;
    private String type;
    private String lastapplytime;

    public int getApply_status() {
        return apply_status;
    }

    public void setApply_status(int apply_status) {
        this.apply_status = apply_status;
    }

    public String getAppname() {
        return appname;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getExample_photo() {
        return example_photo;
    }

    public void setExample_photo(String example_photo) {
        this.example_photo = example_photo;
    }

    public String getExdw() {
        return exdw;
    }

    public void setExdw(String exdw) {
        this.exdw = exdw;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getMission_photo() {
        return mission_photo;
    }

    public void setMission_photo(String mission_photo) {
        this.mission_photo = mission_photo;
    }

    public int getNeed_photo() {
        return need_photo;
    }

    public void setNeed_photo(int need_photo) {
        this.need_photo = need_photo;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLastapplytime() {
        return lastapplytime;
    }

    public void setLastapplytime(String lastapplytime) {
        this.lastapplytime = lastapplytime;
    }

    /**
     * Starts with lastapplytime rather than following declaration order, then lists the rest. Text
     * fields are wrapped in single quotes, so an unset one prints as 'null' and an empty one as
     * ''.
     */
    @Override
    public String toString() {
        return "ScreenShotResultBean{" +
                "lastapplytime='" + lastapplytime + '\'' +
                ", apply_status=" + apply_status +
                ", appname='" + appname + '\'' +
                ", bz='" + bz + '\'' +
                ", createtime='" + createtime + '\'' +
                ", example_photo='" + example_photo + '\'' +
                ", mission_photo='" + mission_photo + '\'' +
                ", exdw='" + exdw + '\'' +
                ", id=" + id +
                ", logo='" + logo + '\'' +
                ", need_photo=" + need_photo +
                ", points='" + points + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
