/*
 * Serializable holder for a signed-in user's profile, credentials, tokens and login flag, with
 * plain getters and setters. DefaultAccountController parses its login response into this type.
 * LoginTaskListener stamps the login time, copies part of it into a UserData and stores it as the
 * current session. It then travels inside a Bundle under the key "user", so it has to stay
 * Serializable.
 */
package com.tortero.storelibs.libs.account.bean;

import java.io.Serializable;

public class User2 implements Serializable
{

    /**
     * Fixed at 1 so that serialized instances stay readable after compatible field changes;
     * changing it makes objects serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    private String userId;
    private String userName;
    private String pwd;
    /**
     * Epoch milliseconds. LoginTaskListener sets it from System.currentTimeMillis() on each
     * successful login, and UserData copies it into its time field.
     */
    private long loginTime;
    private String iconPath;
    private String phoneNumber;
    private String mail;

    /**
     * openid
     */
    private String openId;

    /**
     * 账号来源
     */
    private int fromId;
    /**
     * 账号安全等级
     */
    private int securityLevel;
    /**
     * 游戏token
     */
    private String gameToken;

    /**
     * UserData.copyFromUser does not copy accessToken, gameToken, securityLevel, userId or
     * loggedIn, so these exist only on this object and not in the saved account snapshot.
     */
    private String accessToken;

    /** 
     * gameToken.
     * 
     * @return  the gameToken
     */
    public String getGameToken() {
        return gameToken;
    }

    /** 
     * gameToken.
     * 
     * @param   gameToken    the gameToken to set
     */
    public void setGameToken(String gameToken) {
        this.gameToken = gameToken;
    }

    /**
     * 是否登录
     */
    private boolean loggedIn;


    /** 
     * loggedIn.
     * 
     * @return  the loggedIn
     */
    public boolean getLoggedIn() {
        // Defaults to false for a new instance, and toString does not print it.
        return loggedIn;
    }

    /** 
     * loggedIn.
     * 
     * @param   loggedIn    the loggedIn to set
     */
    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }


    public String getUserId() {
        return userId;
    }


    public void setUserId(String userId) {
        this.userId = userId;
    }


    public String getUserName() {
        return userName;
    }


    public void setUserName(String userName) {
        this.userName = userName;
    }


    public String getPwd() {
        return pwd;
    }


    public void setPwd(String pwd) {
        this.pwd = pwd;
    }


    public long getLoginTime() {
        return loginTime;
    }


    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }


    public String getIconPath() {
        return iconPath;
    }


    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }


    public String getPhoneNumber() {
        return phoneNumber;
    }


    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }


    public String getMail() {
        return mail;
    }


    public void setMail(String mail) {
        this.mail = mail;
    }


    public String getOpenId() {
        return openId;
    }


    public void setOpenId(String openId) {
        this.openId = openId;
    }


    public int getFromId() {
        return fromId;
    }


    public void setFromId(int fromId) {
        this.fromId = fromId;
    }


    public int getSecurityLevel() {
        return securityLevel;
    }


    public void setSecurityLevel(int securityLevel) {
        this.securityLevel = securityLevel;
    }


    /** 
     * accessToken.
     * 
     * @return  the accessToken
     */
    public String getAccessToken() {
        return accessToken;
    }

    /** 
     * accessToken.
     * 
     * @param   accessToken    the accessToken to set
     */
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * Prints every field except loggedIn, in declaration order, under the label "User" with
     * lowercased field names, so log searches must use these spellings.
     */
    @Override
    public String toString()
    {
        return "User [userid=" + userId + ", username=" + userName + ", pwd=" + pwd + ", logintime=" + loginTime + ", iconpath=" + iconPath
                                                             + ", phonenumber=" + phoneNumber + ", mail=" + mail + ", openid=" + openId + ", fromid="
                                                             + fromId + ", securitylevel=" + securityLevel + ", gametoken=" + gameToken + ", accesstoken="
                                                             + accessToken +  "]";
    }

}
