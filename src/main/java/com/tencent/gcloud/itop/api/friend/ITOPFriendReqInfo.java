package com.tencent.gcloud.itop.api.friend;

import com.tencent.gcloud.itop.tools.json.JsonProp;
import com.tencent.gcloud.itop.tools.json.JsonSerializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Friend request model
 */
public class ITOPFriendReqInfo extends JsonSerializable {
    /**
     * TEXT
     */
    public static final int FRIEND_REQ_TEXT = 10000;

    /**
     * TEXT SILENT
     */
    public static final int FRIEND_REQ_TEXT_SILENT = 20000;

    /**
     * IMG
     */
    public static final int FRIEND_REQ_IMG = 10002;

    /**
     * IMG SILENT
     */
    public static final int FRIEND_REQ_IMG_SILENT = 20002;

    /**
     * LINK
     */
    public static final int FRIEND_REQ_LINK = 10001;

    /**
     * LINK SILENT
     */
    public static final int FRIEND_REQ_LINK_SILENT = 20001;

    /**
     * invite
     */
    public static final int FRIEND_REQ_INVITE = 10003;

    /**
     * invite silent
     */
    public static final int FRIEND_REQ_INVITE_SILENT = 20003;

    /**
     * music
     */
    public static final int FRIEND_REQ_MUSIC = 10004;

    /**
     * music silent
     */
    public static final int FRIEND_REQ_MUSIC_SILENT = 20004;

    /**
     * video
     */
    public static final int FRIEND_REQ_VIDEO = 10005;

    /**
     * video silent
     */
    public static final int FRIEND_REQ_VIDEO_SILENT = 20005;

    /**
     * miniAPPS
     */
    public static final int FRIEND_REQ_MINI_APP = 10006;

    /**
     * mini app silent
     */
    public static final int FRIEND_REQ_MINI_APP_SILENT = 20006;

    /**
     * type
     *
     * @see {@linkplain ITOPFriendReqInfo #FRIEND_REQ_TEXT}    <br>
     * {@linkplain ITOPFriendReqInfo #FRIEND_REQ_IMG}     <br>
     * {@linkplain ITOPFriendReqInfo #FRIEND_REQ_LINK}    <br>
     * {@linkplain ITOPFriendReqInfo #FRIEND_REQ_INVITE}  <br>
     * {@linkplain ITOPFriendReqInfo #FRIEND_REQ_MUSIC}   <br>
     * {@linkplain ITOPFriendReqInfo #FRIEND_REQ_VIDEO}   <br>
     * {@linkplain ITOPFriendReqInfo #FRIEND_REQ_MINI_APP}<br>
     * <p>
     * {@linkplain ITOPFriendReqInfo #FRIEND_REQ_TEXT_SILENT}    <br>
     * {@linkplain ITOPFriendReqInfo #FRIEND_REQ_IMG_SILENT}     <br>
     * {@linkplain ITOPFriendReqInfo #FRIEND_REQ_LINK_SILENT}    <br>
     * {@linkplain ITOPFriendReqInfo #FRIEND_REQ_INVITE_SILENT}  <br>
     * {@linkplain ITOPFriendReqInfo #FRIEND_REQ_MUSIC_SILENT}   <br>
     * {@linkplain ITOPFriendReqInfo #FRIEND_REQ_VIDEO_SILENT}   <br>
     * {@linkplain ITOPFriendReqInfo #FRIEND_REQ_MINI_APP_SILENT}<br>
     */
    @JsonProp("type")
    public int type;

    /**
     * openid or room info
     */
    @JsonProp("user")
    public String user;

    /**
     * title
     */
    @JsonProp("title")
    public String title;

    /**
     * description
     */
    @JsonProp("desc")
    public String desc;

    /**
     * image path
     */
    @JsonProp("imagePath")
    public String imagePath;

    /**
     * thumbPath
     */
    @JsonProp("thumbPath")
    public String thumbPath;

    /**
     * media path
     * stand for voice and video file path
     */
    @JsonProp("mediaPath")
    public String mediaPath;

    /**
     * link indicate the link url
     */
    @JsonProp("link")
    public String link;

    /**
     * extra info as JSON
     */
    @JsonProp("extraJson")
    public String extraJson;

    /**
     * Needed for creating an empty request to fill in field by field before passing it to
     * ITOPFriend.
     */
    public ITOPFriendReqInfo() {

    }

    /**
     * Fields are read by their JsonProp names, so renaming a field is safe but changing an
     * annotation value breaks the mapping with native code.
     */
    public ITOPFriendReqInfo(JSONObject obj) throws JSONException {
        super(obj);
    }

    /**
     * The string must be JSON text; anything else throws JSONException.
     */
    public ITOPFriendReqInfo(String jsonStr) throws JSONException {
        super(jsonStr);
    }

    /**
     * Lists every JsonProp field; when a field is added it should be added here too to keep log
     * output complete.
     */
    @Override
    public String toString() {
        // Null string fields print as 'null' in quotes, so an unset field and the text "null" look
        // the same in logs.
        return "ITOPFriendReqInfo{" +
                "type=" + type +
                ", user='" + user + '\'' +
                ", title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", imagePath='" + imagePath + '\'' +
                ", thumbPath='" + thumbPath + '\'' +
                ", mediaPath='" + mediaPath + '\'' +
                ", link='" + link + '\'' +
                ", extraJson='" + extraJson + '\'' +
                '}';
    }
}
