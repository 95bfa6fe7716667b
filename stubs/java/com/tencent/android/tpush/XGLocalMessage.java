/*
 * Stand-in for the XG push SDK's XGLocalMessage: the settings of one local notification.
 */
package com.tencent.android.tpush;

/**
 * Has only setters, unlike the SDK's XGLocalMessage, which also has getters; the values set here
 * can be read back only through toString, and nothing schedules or shows the notification.
 */
public class XGLocalMessage {
    private int type;
    private String title;
    private String content;
    private String date;
    private String hour;
    private String min;
    private int ring;
    private String ring_raw;
    private int lights;
    private int vibrate;
    private String icon_res;
    private String packageDownloadUrl;
    private long builderId;
    private int style_id;
    private int action_type;
    private String activity;
    private String url;
    private String intent;
    private String packageName;

    public void setType(int type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public void setRing(int ring) {
        this.ring = ring;
    }

    public void setRing_raw(String ring_raw) {
        this.ring_raw = ring_raw;
    }

    public void setLights(int lights) {
        this.lights = lights;
    }

    public void setVibrate(int vibrate) {
        this.vibrate = vibrate;
    }

    public void setIcon_res(String icon_res) {
        this.icon_res = icon_res;
    }

    public void setPackageDownloadUrl(String packageDownloadUrl) {
        this.packageDownloadUrl = packageDownloadUrl;
    }

    public void setBuilderId(long builderId) {
        this.builderId = builderId;
    }

    public void setStyle_id(int style_id) {
        this.style_id = style_id;
    }

    public void setAction_type(int action_type) {
        this.action_type = action_type;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setIntent(String intent) {
        this.intent = intent;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public String toString() {
        return "XGLocalMessage{" +
                "type=" + type +
                ", title=" + title +
                ", content=" + content +
                ", date=" + date +
                ", hour=" + hour +
                ", min=" + min +
                ", ring=" + ring +
                ", ring_raw=" + ring_raw +
                ", lights=" + lights +
                ", vibrate=" + vibrate +
                ", icon_res=" + icon_res +
                ", packageDownloadUrl=" + packageDownloadUrl +
                ", builderId=" + builderId +
                ", style_id=" + style_id +
                ", action_type=" + action_type +
                ", activity=" + activity +
                ", url=" + url +
                ", intent=" + intent +
                ", packageName=" + packageName +
                '}';
    }
}
