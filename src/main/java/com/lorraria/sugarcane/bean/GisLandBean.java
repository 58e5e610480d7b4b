/*
 * Maps one land record from JSON onto Java fields with Gson, turning the snake_case keys named in
 * @SerializedName into camelCase fields, and offers factories for a single record, an array of
 * records and a plain array of strings. Besides the getters and setters it derives three display
 * values: region and farmer names taken from the second element of the caneRegionId and farmerIds
 * lists, and a Chinese status label chosen from the state code. Numeric fields are primitives and
 * read as 0 when their key is absent, while string and list fields stay null. Every factory call
 * builds its own Gson, so no state is shared.
 */
package com.lorraria.sugarcane.bean;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * The List fields are declared as interfaces, so what Java serialization writes depends on the
 * list objects stored in them; Gson fills them with ArrayList instances.
 */
public class GisLandBean implements Serializable {

    /**
     * Gson matches keys exactly against these names, so "__last_update" with its two leading
     * underscores must appear in the JSON for lastUpdate to be filled.
     */
    @SerializedName("__last_update")
    private String lastUpdate;
    @SerializedName("last_planting_grinding_season_id")
    private String lastPlantingGrindingSeasonId;
    @SerializedName("ext_code")
    private String extCode;
    @SerializedName("last_planting_code")
    private String lastPlantingCode;
    @SerializedName("create_date")
    private String createDate;
    @SerializedName("write_date")
    private String writeDate;
    /**
     * Coordinate bounds, centre and area are primitive doubles: an absent key or a JSON null
     * leaves 0.0, because Gson skips null for primitive fields, and a quoted number such as "12.5"
     * is still read as 12.5.
     */
    @SerializedName("geo_max_y")
    private double geoMaxY;
    @SerializedName("admin_division_refer")
    private String adminDivisionRefer;
    @SerializedName("geo_max_x")
    private double geoMaxX;
    /**
     * If the JSON carries a boolean or number here, Gson stores its text, so true is kept as the
     * string "true".
     */
    @SerializedName("message_is_follower")
    private String messageIsFollower;
    @SerializedName("terrain_id")
    private String terrainId;
    @SerializedName("geo_polygon")
    private String geoPolygon;
    /**
     * int counters: a missing key leaves 0, and a fractional JSON number such as 2.5 makes Gson
     * throw JsonSyntaxException.
     */
    @SerializedName("message_needaction_counter")
    private int messageNeedactionCounter;
    @SerializedName("last_planting")
    private String lastPlanting;
    @SerializedName("place_name")
    private String placeName;
    @SerializedName("message_last_post")
    private String messageLastPost;
    @SerializedName("code")
    private String code;
    @SerializedName("geo_min_y")
    private double geoMinY;
    @SerializedName("geo_min_x")
    private double geoMinX;
    /**
     * id is a primitive int, so a record parsed without an id key reports 0.
     */
    @SerializedName("id")
    private int id;
    /**
     * Raw state code; getStateName turns it into a display label.
     */
    @SerializedName("state")
    private String state;
    @SerializedName("last_planting_planting_time")
    private String lastPlantingPlantingTime;
    @SerializedName("geo_area")
    private double geoArea;
    @SerializedName("message_unread_counter")
    private int messageUnreadCounter;
    @SerializedName("last_planting_crop_id")
    private String lastPlantingCropId;
    @SerializedName("display_name")
    private String displayName;
    @SerializedName("geo_create_date")
    private String geoCreateDate;
    @SerializedName("message_unread")
    private String messageUnread;
    @SerializedName("geo_centre_y")
    private double geoCentreY;
    @SerializedName("message_needaction")
    private String messageNeedaction;
    @SerializedName("geo_centre_x")
    private double geoCentreX;
    @SerializedName("agrotype_id")
    private String agrotypeId;
    /**
     * Lists of strings: Gson converts each JSON number or boolean element to its text, so the
     * array [3, "Name"] becomes ["3", "Name"].
     */
    @SerializedName("geo_create_uid")
    private List<String> geoCreateUid;
    @SerializedName("cane_region_id")
    private List<String> caneRegionId;
    @SerializedName("write_uid")
    private List<String> writeUid;
    @SerializedName("create_uid")
    private List<String> createUid;
    private List<String> farmerIds;
    /**
     * Integer lists: a non-integral element such as 1.5 makes parsing throw JsonSyntaxException.
     */
    @SerializedName("message_follower_ids")
    private List<Integer> messageFollowerIds;
    @SerializedName("message_partner_ids")
    private List<Integer> messagePartnerIds;
    /**
     * Wildcard lists: Gson fills them with its generic forms, so numbers arrive as Double, objects
     * as maps and nested arrays as lists; for example [5] is read as [5.0].
     */
    @SerializedName("planting")
    private List<?> planting;
    @SerializedName("message_channel_ids")
    private List<?> messageChannelIds;
    @SerializedName("message_ids")
    private List<?> messageIds;

    /**
     * Null or empty input returns null, malformed JSON throws JsonSyntaxException, and unknown
     * keys are skipped.
     */
    public static GisLandBean objectFromData(String str) {

        return new Gson().fromJson(str, GisLandBean.class);
    }

    /**
     * The TypeToken subclass captures ArrayList<GisLandBean> so each array element becomes a
     * GisLandBean rather than a map.
     */
    public static List<GisLandBean> arrayFromData(String str) {

        Type listType = new TypeToken<ArrayList<GisLandBean>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * Parses a JSON array into strings without building any bean: ["a", 2] gives ["a", "2"].
     */
    public static List<String> listFromData(String str) {

        Type listType = new TypeToken<ArrayList<String>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * Returns the second element of caneRegionId, or "" when the list is null. With ["7", "North"]
     * it returns "North"; a list with fewer than two elements throws IndexOutOfBoundsException,
     * and a null second element is returned as null.
     */
    public String getRegionName() {
        return caneRegionId == null ? "" : caneRegionId.get(1);
    }

    /**
     * Same rule as getRegionName applied to farmerIds: "" only when the list is null, element 1
     * otherwise, and IndexOutOfBoundsException for a list of size 0 or 1.
     */
    public String getFarmerName(){
        return farmerIds == null ? "" : farmerIds.get(1);
    }

    /**
     * Maps the state code to a Chinese label by exact, case-sensitive comparison: reject gives 已驳回
     * (rejected), draft gives 草稿 (draft), confirm gives 待审核 (awaiting review), accept gives 已审核
     * (reviewed) and history gives 历史 (history). Calling equals on the literal keeps a null state
     * from throwing.
     */
    public String getStateName() {
        String statemame = "";
        if ("reject".equals(state)) {
            statemame = "已驳回";
        } else if ("draft".equals(state)) {
            statemame = "草稿";
        } else if ("confirm".equals(state)) {
            statemame = "待审核";
        } else if ("accept".equals(state)) {
            statemame = "已审核";
        } else if ("history".equals(state)) {
            statemame = "历史";
        } else {
            statemame = "已审核";
        }
        return statemame;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getWriteDate() {
        return writeDate;
    }

    public void setWriteDate(String writeDate) {
        this.writeDate = writeDate;
    }

    public String getMessageUnread() {
        return messageUnread;
    }

    public void setMessageUnread(String messageUnread) {
        this.messageUnread = messageUnread;
    }

    public String getLastPlanting() {
        return lastPlanting;
    }

    public void setLastPlanting(String lastPlanting) {
        this.lastPlanting = lastPlanting;
    }

    public String getLastPlantingGrindingSeasonId() {
        return lastPlantingGrindingSeasonId;
    }

    public void setLastPlantingGrindingSeasonId(String lastPlantingGrindingSeasonId) {
        this.lastPlantingGrindingSeasonId = lastPlantingGrindingSeasonId;
    }

    public String getLastPlantingPlantingTime() {
        return lastPlantingPlantingTime;
    }

    public void setLastPlantingPlantingTime(String lastPlantingPlantingTime) {
        this.lastPlantingPlantingTime = lastPlantingPlantingTime;
    }

    public String getLastPlantingCropId() {
        return lastPlantingCropId;
    }

    public void setLastPlantingCropId(String lastPlantingCropId) {
        this.lastPlantingCropId = lastPlantingCropId;
    }

    public String getLastPlantingCode() {
        return lastPlantingCode;
    }

    public void setLastPlantingCode(String lastPlantingCode) {
        this.lastPlantingCode = lastPlantingCode;
    }


    public String getAgrotypeId() {
        return agrotypeId;
    }

    public void setAgrotypeId(String agrotypeId) {
        this.agrotypeId = agrotypeId;
    }


    public double getGeoCentreX() {
        return geoCentreX;
    }

    public void setGeoCentreX(double geoCentreX) {
        this.geoCentreX = geoCentreX;
    }


    /**
     * Returns the stored list itself, so changes made through it are seen by getFarmerName.
     */
    public List<String> getFarmerId() {
        return farmerIds;
    }

    public void setFarmerId(List<String> farmerIds) {
        this.farmerIds = farmerIds;
    }

    public double getGeoCentreY() {
        return geoCentreY;
    }

    public void setGeoCentreY(double geoCentreY) {
        this.geoCentreY = geoCentreY;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }


    public String getTerrainId() {
        return terrainId;
    }

    public void setTerrainId(String terrainId) {
        this.terrainId = terrainId;
    }

    public double getGeoArea() {
        return geoArea;
    }

    public void setGeoArea(double geoArea) {
        this.geoArea = geoArea;
    }

    public double getGeoMinY() {
        return geoMinY;
    }

    public void setGeoMinY(double geoMinY) {
        this.geoMinY = geoMinY;
    }

    public double getGeoMinX() {
        return geoMinX;
    }

    public void setGeoMinX(double geoMinX) {
        this.geoMinX = geoMinX;
    }

    public String getGeoCreateDate() {
        return geoCreateDate;
    }

    public void setGeoCreateDate(String geoCreateDate) {
        this.geoCreateDate = geoCreateDate;
    }

    public String getMessageNeedaction() {
        return messageNeedaction;
    }

    public void setMessageNeedaction(String messageNeedaction) {
        this.messageNeedaction = messageNeedaction;
    }

    public String getExtCode() {
        return extCode;
    }

    public void setExtCode(String extCode) {
        this.extCode = extCode;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }


    public double getGeoMaxY() {
        return geoMaxY;
    }

    public void setGeoMaxY(double geoMaxY) {
        this.geoMaxY = geoMaxY;
    }

    public double getGeoMaxX() {
        return geoMaxX;
    }

    public void setGeoMaxX(double geoMaxX) {
        this.geoMaxX = geoMaxX;
    }

    public String getMessageIsFollower() {
        return messageIsFollower;
    }

    public void setMessageIsFollower(String messageIsFollower) {
        this.messageIsFollower = messageIsFollower;
    }

    public String getAdminDivisionRefer() {
        return adminDivisionRefer;
    }

    public void setAdminDivisionRefer(String adminDivisionRefer) {
        this.adminDivisionRefer = adminDivisionRefer;
    }


    public String getGeoPolygon() {
        return geoPolygon;
    }

    public void setGeoPolygon(String geoPolygon) {
        this.geoPolygon = geoPolygon;
    }


    public int getMessageNeedactionCounter() {
        return messageNeedactionCounter;
    }

    public void setMessageNeedactionCounter(int messageNeedactionCounter) {
        this.messageNeedactionCounter = messageNeedactionCounter;
    }


    public String getPlaceName() {
        return placeName;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public String getMessageLastPost() {
        return messageLastPost;
    }

    public void setMessageLastPost(String messageLastPost) {
        this.messageLastPost = messageLastPost;
    }


    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }


    public int getMessageUnreadCounter() {
        return messageUnreadCounter;
    }

    public void setMessageUnreadCounter(int messageUnreadCounter) {
        this.messageUnreadCounter = messageUnreadCounter;
    }

    public List<String> getWriteUid() {
        return writeUid;
    }

    public void setWriteUid(List<String> writeUid) {
        this.writeUid = writeUid;
    }

    public List<?> getPlanting() {
        return planting;
    }

    public void setPlanting(List<?> planting) {
        this.planting = planting;
    }

    public List<String> getCreateUid() {
        return createUid;
    }

    public void setCreateUid(List<String> createUid) {
        this.createUid = createUid;
    }

    public List<?> getMessageChannelIds() {
        return messageChannelIds;
    }

    public void setMessageChannelIds(List<?> messageChannelIds) {
        this.messageChannelIds = messageChannelIds;
    }

    public List<Integer> getMessagePartnerIds() {
        return messagePartnerIds;
    }

    public void setMessagePartnerIds(List<Integer> messagePartnerIds) {
        this.messagePartnerIds = messagePartnerIds;
    }

    public List<String> getGeoCreateUid() {
        return geoCreateUid;
    }

    public void setGeoCreateUid(List<String> geoCreateUid) {
        this.geoCreateUid = geoCreateUid;
    }

    public List<?> getMessageIds() {
        return messageIds;
    }

    public void setMessageIds(List<?> messageIds) {
        this.messageIds = messageIds;
    }

    /**
     * Returns the same list that getRegionName indexes; replacing it through the setter with a
     * list shorter than two elements makes getRegionName throw.
     */
    public List<String> getCaneRegionId() {
        return caneRegionId;
    }

    public void setCaneRegionId(List<String> caneRegionId) {
        this.caneRegionId = caneRegionId;
    }

    public List<Integer> getMessageFollowerIds() {
        return messageFollowerIds;
    }

    public void setMessageFollowerIds(List<Integer> messageFollowerIds) {
        this.messageFollowerIds = messageFollowerIds;
    }
}
