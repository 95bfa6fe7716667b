/*
 * Describes one local notification, which ITOPPush.addLocalNotification takes together with a
 * business ID. It has eight numeric settings (seven ints and a long) and fourteen strings, each
 * tagged with the JSON key it maps to. It is built empty and filled field by field, or built from
 * a JSONObject or JSON string via JsonSerializable.
 */
package com.tencent.gcloud.itop.api.push;

import com.tencent.gcloud.itop.tools.json.JsonProp;
import com.tencent.gcloud.itop.tools.json.JsonSerializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ITOPLocalNotification extends JsonSerializable {

    /**
     * Numeric fields start at 0 and string fields at null, so any field left unset carries those
     * defaults.
     */
    public ITOPLocalNotification() {

    }

    public ITOPLocalNotification(JSONObject json) throws JSONException {
        super(json);
    }

    public ITOPLocalNotification(String json) throws JSONException {
        super(json);
    }

    /**
     * Stored as a plain int code; this class defines no named constants for its values.
     */
    @JsonProp("type")
    public int type;

    @JsonProp("actionType")
    public int actionType;

    @JsonProp("iconType")
    public int iconType;

    @JsonProp("lights")
    public int lights;

    @JsonProp("ring")
    public int ring;

    @JsonProp("vibrate")
    public int vibrate;

    @JsonProp("styleID")
    public int styleID;

    /**
     * builderID is the only long field.
     */
    @JsonProp("builderID")
    public long builderID;

    @JsonProp("content")
    public String content;

    @JsonProp("customContent")
    public String customContent;

    @JsonProp("activity")
    public String activity;

    @JsonProp("packageDownloadUrl")
    public String packageDownloadUrl;

    @JsonProp("packageName")
    public String packageName;

    @JsonProp("iconRes")
    public String iconRes;

    /**
     * date, hour and min are kept as strings, not numbers, and this class does no range or format
     * checking on them.
     */
    @JsonProp("date")
    public String date;

    @JsonProp("hour")
    public String hour;

    @JsonProp("intent")
    public String intent;

    @JsonProp("min")
    public String min;

    @JsonProp("title")
    public String title;

    @JsonProp("url")
    public String url;

    @JsonProp("ringRaw")
    public String ringRaw;

    @JsonProp("smallIcon")
    public String smallIcon;

    /**
     * Prints numbers bare and strings in single quotes, in declaration order.
     */
    @Override
    public String toString() {
        return "ITOPLocalNotification{" +
                "type=" + type +
                ", actionType=" + actionType +
                ", iconType=" + iconType +
                ", lights=" + lights +
                ", ring=" + ring +
                ", vibrate=" + vibrate +
                ", styleID=" + styleID +
                ", builderID=" + builderID +
                ", content='" + content + '\'' +
                ", customContent='" + customContent + '\'' +
                ", activity='" + activity + '\'' +
                ", packageDownloadUrl='" + packageDownloadUrl + '\'' +
                ", packageName='" + packageName + '\'' +
                ", iconRes='" + iconRes + '\'' +
                ", date='" + date + '\'' +
                ", hour='" + hour + '\'' +
                ", intent='" + intent + '\'' +
                ", min='" + min + '\'' +
                ", title='" + title + '\'' +
                ", url='" + url + '\'' +
                ", ringRaw='" + ringRaw + '\'' +
                ", smallIcon='" + smallIcon + '\'' +
                '}';
    }
}
