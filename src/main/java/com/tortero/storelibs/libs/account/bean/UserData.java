/*
 * Serializable snapshot of the account fields kept for a saved login. copyFromUser builds it from
 * a User2, and it is handed to AccountStore.saveAccount and to listeners under the Bundle key
 * "userdata".
 */
package com.tortero.storelibs.libs.account.bean;

import java.io.Serializable;

public class UserData implements Serializable
{
    /**
     * The explicit value keeps older serialized snapshots readable after compatible field changes;
     * altering it breaks deserialization of those snapshots.
     */
    private static final long serialVersionUID = -7571682141050527465L;

    private String userName;

    private String pwd;

    private String openId;

    private int fromId;

    private String iconPath;

    /**
     * Milliseconds since the epoch, taken from User2.getLoginTime() during copyFromUser.
     */
    private long time;



    /**
     * 老版本用户标示
     */
    private boolean oldVersion;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Filled from User2.getMail(), while phone comes from getPhoneNumber(); the field names differ
     * between the two classes.
     */
    private String email;

    private String phone;

    /** 
     * oldVersion.
     * 
     * @return  the oldVersion
     */
    public boolean getOldVersion() {
        return oldVersion;
    }

    /** 
     * oldVersion.
     * 
     * @param   oldVersion    the oldVersion to set
     */
    public void setOldVersion(boolean oldVersion) {
        this.oldVersion = oldVersion;
    }

    public UserData()
    {
    }

    /**
     * Delegates to copyFromUser, so a null user throws NullPointerException on the first getter
     * call.
     */
    public UserData(User2 user)
    {
        copyFromUser(user);
    }

    public long getTime()
    {
        return time;
    }

    public void setTime(long time)
    {
        this.time = time;
    }

    public String getIconPath()
    {
        return iconPath;
    }

    public void setIconPath(String iconPath)
    {
        this.iconPath = iconPath;
    }

    public String getUserName()
    {
        return userName;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    public int getFromId()
    {
        return fromId;
    }

    public void setFromId(int fromId)
    {
        this.fromId = fromId;
    }

    public String getPwd()
    {
        return pwd;
    }

    public void setPwd(String pwd)
    {
        this.pwd = pwd;
    }

    public String getOpenId()
    {
        return openId;
    }

    public void setOpenId(String openId)
    {
        this.openId = openId;
    }


    /**
     * Overwrites eight fields from the user and renames loginTime to time, phoneNumber to phone
     * and mail to email. oldVersion keeps its current value, and the tokens, securityLevel and
     * userId are not carried over.
     */
    public void copyFromUser(User2 user)
    {
        this.time = user.getLoginTime();
        this.iconPath = user.getIconPath();
        this.openId = user.getOpenId();
        this.userName = user.getUserName();
        this.fromId = user.getFromId();
        this.pwd = user.getPwd();
        this.phone = user.getPhoneNumber();
        this.email = user.getMail();
    }

    @Override
    public String toString()
    {
        return "UserData [userName=" + userName + ", pwd=" + pwd + ", openid=" + openId + ", fromId=" + fromId + ", iconpath="
                + iconPath + ", time=" + time + ", oldversion=" + oldVersion + ", phone=" + phone + ", email=" + email +"]";
    }
}
