/*
 * Groups screenshot task results into four lists, named check, complete, doing and not_pass, each
 * of which stays null until its setter is called.
 */
package com.drabevia.sdk.mduisdk.model;

import java.util.List;

public class ScreenShotResult {

    private List<ScreenShotResultBean> check;
    private List<ScreenShotResultBean> complete;
    private List<ScreenShotResultBean> doing;
    private List<ScreenShotResultBean> not_pass;

    public List<ScreenShotResultBean> getCheck() {
        return check;
    }

    public void setCheck(List<ScreenShotResultBean> check) {
        this.check = check;
    }

    public List<ScreenShotResultBean> getComplete() {
        return complete;
    }

    public void setComplete(List<ScreenShotResultBean> complete) {
        this.complete = complete;
    }

    public List<ScreenShotResultBean> getDoing() {
        return doing;
    }

    public void setDoing(List<ScreenShotResultBean> doing) {
        this.doing = doing;
    }

    public List<ScreenShotResultBean> getNot_pass() {
        return not_pass;
    }

    public void setNot_pass(List<ScreenShotResultBean> not_pass) {
        this.not_pass = not_pass;
    }

    @Override
    public String toString() {
        // List.toString renders each element through ScreenShotResultBean.toString, so a null list
        // prints as "null" and an empty list as "[]".
        return "ScreenShotResult{" +
                "check=" + check +
                ", complete=" + complete +
                ", doing=" + doing +
                ", not_pass=" + not_pass +
                '}';
    }
}
