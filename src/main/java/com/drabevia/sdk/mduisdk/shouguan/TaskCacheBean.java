/*
 * Holds a cached task record, made of a duration, a list of strings, a task id and a cuid, and
 * converts it to and from a JSON string. toJson writes the four fields under matching keys, and
 * jsonToData reads them back with lenient defaults.
 */
package com.drabevia.sdk.mduisdk.shouguan;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskCacheBean {
    private long duration;
    private ArrayList<String> activities;
    private String taskId;
    private String cuid;

    public void setCuid(String cuid) {
        this.cuid = cuid;
    }

    public String getCuid() {
        return cuid;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public ArrayList<String> getActivities() {
        return activities;
    }

    public void setActivities(ArrayList<String> activities) {
        this.activities = activities;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    @Override
    public String toString() {
        return "TaskCacheBean{" +
                "duration=" + duration +
                ", activities=" + activities +
                ", taskId='" + taskId + '\'' +
                '}';
    }

    /**
     * The keys written here are the same ones jsonToData reads. A JSONException is only printed,
     * and whatever was put before it is still returned.
     */
    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("duration", duration);
            jsonObject.put("activities", new JSONArray(activities));
            jsonObject.put("taskId", taskId);
            jsonObject.put("cuid", cuid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Missing keys fall back to the opt defaults: an empty string for taskId or cuid, 0 for
     * duration, and an empty list for activities. Input that is not a JSON object leaves the bean
     * unset, with null strings, duration 0 and null activities.
     */
    public static TaskCacheBean jsonToData(String s) {
        TaskCacheBean taskCacheBean = new TaskCacheBean();
        try {
            JSONObject jsonObject = new JSONObject(s);
            taskCacheBean.setCuid(jsonObject.optString("cuid"));
            taskCacheBean.setTaskId(jsonObject.optString("taskId"));
            taskCacheBean.setDuration(jsonObject.optLong("duration"));

            ArrayList<String> list = new ArrayList<>();
            JSONArray jsonArray = jsonObject.optJSONArray("activities");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Each element is cast to String, so the array must hold strings.
                    list.add((String) jsonArray.get(i));
                }
            }
            taskCacheBean.setActivities(list);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return taskCacheBean;
    }
}
