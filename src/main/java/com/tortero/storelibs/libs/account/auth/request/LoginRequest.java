package com.tortero.storelibs.libs.account.auth.request;

import com.tortero.storelibs.libs.account.bean.UserData;

public class LoginRequest extends RequestData
{
    private static final long serialVersionUID = 1L;

    private String openId;

    private String token;

    private String avatar;

    private String nickname;

    private int fromId;

    public LoginRequest() {}

    public LoginRequest(UserData userData)
    {
        openId = userData.getOpenId();
        fromId = userData.getFromId();
    }

    /** 
     * avatar.
     * 
     * @return  the avatar
     */
    public String getAvatar() {
        return avatar;
    }

    /** 
     * avatar.
     * 
     * @param   avatar    the avatar to set
     */
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /** 
     * openId.
     * 
     * @return  the openId
     */
    public String getOpenId() {
        return openId;
    }

    /** 
     * openId.
     * 
     * @param   openId    the openId to set
     */
    public void setOpenId(String openId) {
        this.openId = openId;
    }

    /** 
     * token.
     * 
     * @return  the token
     */
    public String getToken() {
        return token;
    }

    /** 
     * token.
     * 
     * @param   token    the token to set
     */
    public void setToken(String token) {
        this.token = token;
    }

    /** 
     * nickname.
     * 
     * @return  the nickname
     */
    public String getNickname() {
        return nickname;
    }

    /** 
     * nickname.
     * 
     * @param   nickname    the nickname to set
     */
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /** 
     * fromId.
     * 
     * @return  the fromId
     */
    public int getFromId() {
        return fromId;
    }

    /** 
     * fromId.
     * 
     * @param   fromId    the fromId to set
     */
    public void setFromId(int fromId) {
        this.fromId = fromId;
    }

}
