/*
 * Serializable holder for one notification item, filled by NotifyListData.parseFromBundle from a
 * list element and then read back through its getters. memberId, url, the actionMember fields and
 * property have no getter here and surface only through toString.
 */
package com.meltavio.redscarf.data;

import com.velvovik.library.data.BaseData;

import java.io.Serializable;

/**
 * 通知信息.
 */
public class NotifyInfoData extends BaseData implements Serializable {

    private String memberId;
    /**
     * Taken from the element's "type" value, 0 when absent.
     */
    private int infoType; // 通知类型
    /**
     * Taken from the element's "act" value.
     */
    private int action;
    private String url;
    private String actionMemberId;
    private String actionMemberName;
    private String actionMemberAvatar;
    /**
     * renderText holds the element's "description"; renderContext holds "content" from its nested
     * "property" object and stays null when that object is missing.
     */
    private String renderText;
    private String renderContext;
    private String property;
    /**
     * Set from property.help_id, so it stays null when the element has no property object.
     */
    private String uuid;
    /**
     * The element's dateline as decimal text, e.g. a dateline of 1500 becomes "1500"; an absent
     * dateline gives "0".
     */
    private String time;

    public int getInfoType() {
        return infoType;
    }

    public void setInfoType(int infoType) {
        this.infoType = infoType;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUuid() {
        return uuid;
    }

    public void setRenderText(String renderText) {
        this.renderText = renderText;
    }

    public String getRenderText() {
        return renderText;
    }

    public void setRenderContext(String renderContext) {
        this.renderContext = renderContext;
    }

    public String getRenderContext() {
        return renderContext;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }

    /**
     * Every field is printed single-quoted, numeric ones included, e.g. infoType='3'.
     */
    @Override
    public String toString() {
        return "NotifyInfoData{" + "memberId='" + memberId + '\'' + ", actionMemberId='"
                + actionMemberId + '\'' + ", actionMemberName='" + actionMemberName + '\''
                + ", actionMemberAvatar='" + actionMemberAvatar + '\'' + ", infoType='" + infoType
                + '\'' + ", action='" + action + '\'' + ", uuid='" + uuid + '\'' + ", url='" + url
                + '\'' + ", renderText='" + renderText + '\'' + ", renderContext='"
                + renderContext + '\'' + ", property='" + property + '\'' + ", time='"
                + time + '\'' + '}';
    }
}
