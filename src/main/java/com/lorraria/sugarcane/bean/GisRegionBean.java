/*
 * Holds one region record decoded from JSON by Gson, with plain getters and setters over each
 * value. objectFromData turns one JSON object into a bean and arrayFromData turns a JSON array
 * into a list; each builds a fresh Gson, so nothing is shared between calls. @SerializedName binds
 * each field to its JSON key, so the annotation string, not the field name, must match the input.
 * Keys absent from the input leave fields at 0, false or null.
 */
package com.lorraria.sugarcane.bean;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class GisRegionBean {

    /**
     * Gson leaves this at 0 when the key is missing or JSON null, so a 0 cannot be told apart from
     * an absent key.
     */
    @SerializedName("id")
    private int id;
    @SerializedName("display_name")
    private String displayName;
    @SerializedName("name")
    private String name;
    /**
     * Kept as raw text, like the other String fields here; if the JSON holds a number, Gson's
     * string reading keeps its literal text, so 12.5 becomes "12.5".
     */
    @SerializedName("area")
    private String area;
    @SerializedName("nzw")
    private String nzw;
    @SerializedName("tr")
    private String tr;
    @SerializedName("dx")
    private String dx;
    @SerializedName("code")
    private String code;
    @SerializedName("message_needaction")
    private boolean messageNeedaction;
    @SerializedName("message_needaction_counter")
    private int messageNeedactionCounter;
    @SerializedName("message_unread_counter")
    private int messageUnreadCounter;
    @SerializedName("level")
    private String level;
    @SerializedName("complete_name")
    private String completeName;
    @SerializedName("write_date")
    private String writeDate;
    @SerializedName("create_date")
    private String createDate;
    @SerializedName("message_is_follower")
    private boolean messageIsFollower;
    @SerializedName("__last_update")
    private String lastUpdate;
    @SerializedName("message_last_post")
    private boolean messageLastPost;
    @SerializedName("message_unread")
    private boolean messageUnread;
    /**
     * Gson reads each element as an Integer, so a non-integral element such as 2.5 makes parsing
     * fail with an exception instead of being rounded.
     */
    @SerializedName("under_region")
    private List<Integer> underRegion;
    /**
     * The wildcard leaves the element type open, so Gson fills these lists with its default
     * objects: numbers become Double, strings String and nested objects maps, so an id of 7 reads
     * back as 7.0.
     */
    @SerializedName("message_follower_ids")
    private List<?> messageFollowerIds;
    @SerializedName("message_channel_ids")
    private List<?> messageChannelIds;
    /**
     * Elements are read as strings, so a mixed array such as [3, "abc"] becomes ["3", "abc"] and
     * callers pick the part they need by position.
     */
    @SerializedName("create_uid")
    private List<String> createUid;
    @SerializedName("write_uid")
    private List<String> writeUid;
    @SerializedName("message_partner_ids")
    private List<?> messagePartnerIds;
    @SerializedName("message_ids")
    private List<?> messageIds;

    /**
     * Parses a single JSON object; malformed text throws Gson's unchecked JsonSyntaxException, and
     * empty input yields null rather than a bean.
     */
    public static GisRegionBean objectFromData(String str) {

        return new Gson().fromJson(str, GisRegionBean.class);
    }

    /**
     * The anonymous TypeToken subclass keeps ArrayList<GisRegionBean> at run time so Gson builds a
     * bean for each element; a raw List type would give maps instead. Empty input returns null,
     * not an empty list, so callers must check before iterating.
     */
    public static List<GisRegionBean> arrayFromData(String str) {

        Type listType = new TypeToken<ArrayList<GisRegionBean>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public boolean isMessageLastPost() {
        return messageLastPost;
    }

    public void setMessageLastPost(boolean messageLastPost) {
        this.messageLastPost = messageLastPost;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean isMessageNeedaction() {
        return messageNeedaction;
    }

    public void setMessageNeedaction(boolean messageNeedaction) {
        this.messageNeedaction = messageNeedaction;
    }

    public int getMessageNeedactionCounter() {
        return messageNeedactionCounter;
    }

    public void setMessageNeedactionCounter(int messageNeedactionCounter) {
        this.messageNeedactionCounter = messageNeedactionCounter;
    }

    public int getMessageUnreadCounter() {
        return messageUnreadCounter;
    }

    public void setMessageUnreadCounter(int messageUnreadCounter) {
        this.messageUnreadCounter = messageUnreadCounter;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getCompleteName() {
        return completeName;
    }

    public void setCompleteName(String completeName) {
        this.completeName = completeName;
    }

    public String getWriteDate() {
        return writeDate;
    }

    public void setWriteDate(String writeDate) {
        this.writeDate = writeDate;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public boolean isMessageIsFollower() {
        return messageIsFollower;
    }

    public void setMessageIsFollower(boolean messageIsFollower) {
        this.messageIsFollower = messageIsFollower;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isMessageUnread() {
        return messageUnread;
    }

    public void setMessageUnread(boolean messageUnread) {
        this.messageUnread = messageUnread;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the bean's own list, not a copy, so changes made through it also change this bean.
     */
    public List<?> getMessageFollowerIds() {
        return messageFollowerIds;
    }

    public void setMessageFollowerIds(List<?> messageFollowerIds) {
        this.messageFollowerIds = messageFollowerIds;
    }

    public List<?> getMessageChannelIds() {
        return messageChannelIds;
    }

    public void setMessageChannelIds(List<?> messageChannelIds) {
        this.messageChannelIds = messageChannelIds;
    }

    public List<String> getWriteUid() {
        return writeUid;
    }

    public void setWriteUid(List<String> writeUid) {
        this.writeUid = writeUid;
    }

    public List<Integer> getUnderRegion() {
        return underRegion;
    }

    /**
     * Stores the given list reference as-is, so later changes to the caller's list show up here
     * too.
     */
    public void setUnderRegion(List<Integer> underRegion) {
        this.underRegion = underRegion;
    }

    public List<String> getCreateUid() {
        return createUid;
    }

    public void setCreateUid(List<String> createUid) {
        this.createUid = createUid;
    }

    public List<?> getMessagePartnerIds() {
        return messagePartnerIds;
    }

    public void setMessagePartnerIds(List<?> messagePartnerIds) {
        this.messagePartnerIds = messagePartnerIds;
    }

    public List<?> getMessageIds() {
        return messageIds;
    }

    public void setMessageIds(List<?> messageIds) {
        this.messageIds = messageIds;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getNzw() {
        return nzw;
    }

    public void setNzw(String nzw) {
        this.nzw = nzw;
    }

    public String getTr() {
        return tr;
    }

    public void setTr(String tr) {
        this.tr = tr;
    }

    public String getDx() {
        return dx;
    }

    public void setDx(String dx) {
        this.dx = dx;
    }
}
