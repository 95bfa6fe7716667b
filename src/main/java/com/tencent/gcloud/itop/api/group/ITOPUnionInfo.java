/*
 * Carries one union's data: its own ID and name, the player's role and zones, the leader's IDs,
 * and several game-defined strings. Each is a public String tagged with the JSON key it maps to.
 * Instances start empty or come from a JSONObject or JSON string handed to JsonSerializable.
 */
package com.tencent.gcloud.itop.api.group;

import com.tencent.gcloud.itop.tools.json.JsonProp;
import com.tencent.gcloud.itop.tools.json.JsonSerializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公会信息
 */
public class ITOPUnionInfo extends JsonSerializable {
    /**
     * Leaves all fifteen fields null; callers set the public fields before use.
     */
    public ITOPUnionInfo() {

    }

    /**
     * Parsing is left to the JsonSerializable constructor, and any JSONException it throws reaches
     * the caller, so a bad payload yields no object.
     */
    public ITOPUnionInfo(JSONObject json) throws JSONException {
        super(json);
    }

    /**
     * Same as the JSONObject form, but takes the JSON as text.
     */
    public ITOPUnionInfo(String json) throws JSONException {
        super(json);
    }

    /**
     * 公会的唯一标识符。
     */
    @JsonProp("unionID")
    public String unionID;

    /**
     * 公会名。
     */
    @JsonProp("unionName")
    public String unionName;

    /**
     * 区ID。
     */
    @JsonProp("zoneID")
    public String zoneID;

    /**
     * 玩家所在区ID。
     */
    @JsonProp("userZoneID")
    public String userZoneID;

    /**
     * 玩家ID。
     */
    @JsonProp("roleID")
    public String roleID;

    /**
     * 玩家名。
     */
    @JsonProp("roleName")
    public String roleName;

    /**
     * 公会会长的ID。
     */
    @JsonProp("leaderID")
    public String leaderID;

    /**
     * 公会会长的角色ID。
     */
    @JsonProp("leaderRoleID")
    public String leaderRoleID;

    /**
     * 公会会长的角色区ID。
     */
    @JsonProp("leaderZoneID")
    public String leaderZoneID;

    /**
     * 游戏私有字段。
     */
    @JsonProp("type")
    public String type;

    /**
     * 游戏私有字段。
     */
    @JsonProp("areaID")
    public String areaID;

    /**
     * 游戏私有字段。
     */
    @JsonProp("partitionID")
    public String partitionID;

    /**
     * 游戏私有字段。
     */
    @JsonProp("userLabel")
    public String userLabel;

    /**
     * 昵称。
     */
    @JsonProp("nickName")
    public String nickName;

    /**
     * JSON串，游戏自定义数据。
     */
    @JsonProp("extraJson")
    public String extraJson;

    /**
     * Lists all fifteen fields in declaration order, each in single quotes; extraJson is printed
     * verbatim as its JSON text, and null fields show as 'null'.
     */
    @Override
    public String toString() {
        return "ITOPUnionInfo{" +
                "unionID='" + unionID + '\'' +
                ", unionName='" + unionName + '\'' +
                ", zoneID='" + zoneID + '\'' +
                ", userZoneID='" + userZoneID + '\'' +
                ", roleID='" + roleID + '\'' +
                ", roleName='" + roleName + '\'' +
                ", leaderID='" + leaderID + '\'' +
                ", leaderRoleID='" + leaderRoleID + '\'' +
                ", leaderZoneID='" + leaderZoneID + '\'' +
                ", type='" + type + '\'' +
                ", areaID='" + areaID + '\'' +
                ", partitionID='" + partitionID + '\'' +
                ", userLabel='" + userLabel + '\'' +
                ", nickName='" + nickName + '\'' +
                ", extraJson='" + extraJson + '\'' +
                '}';
    }
}
