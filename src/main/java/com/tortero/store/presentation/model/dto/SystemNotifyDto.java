/*
 * Holds one system notice: its text, picture, a jump target with title, and read state, type and
 * id numbers. It has only plain accessors and no logic.
 */
package com.tortero.store.presentation.model.dto;

public class SystemNotifyDto {

    /**
     * Read state is an int, 0 until set; no mapping to true or false is defined here.
     */
    private int isRead;

    private String pic;

    private String jumpUrl;

    /**
     * umid and messageType are ints that default to 0, so an unset value cannot be told apart from
     * a real 0.
     */
    private int umid;

    private int messageType;

    private String jumpTitle;

    private String messageBody;

    /**
     * updated is kept as text; no time parsing happens here.
     */
    private String updated;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public int getUmid() {
        return umid;
    }

    public void setUmid(int umid) {
        this.umid = umid;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public String getJumpTitle() {
        return jumpTitle;
    }

    public void setJumpTitle(String jumpTitle) {
        this.jumpTitle = jumpTitle;
    }

    public String getMessageBody() {
        return messageBody;
    }

    public void setMessageBody(String messageBody) {
        this.messageBody = messageBody;
    }

    public String getUpdated() {
        return updated;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }
}
