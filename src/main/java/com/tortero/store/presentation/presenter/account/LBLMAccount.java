/*
 * Implements IAccount, but only login does work: it turns a QQ or Weixin user profile into a
 * LoginUploadDto and starts a LoginPresenter to send it. Register, logout and getVerifyCode have
 * empty bodies.
 */
package com.tortero.store.presentation.presenter.account;

import android.content.Context;

import com.tortero.store.library.util.Device;
import com.tortero.store.presentation.model.dto.LoginUploadDto;
import com.tortero.umenglib.share.user.QqUserInfo;
import com.tortero.umenglib.SdkModule;
import com.tortero.umenglib.share.user.WeixinUserInfo;

public class LBLMAccount implements IAccount {
    private Context mContext;
    private LoginPresenter mPresenter;

    public LBLMAccount(Context context) {
        mContext = context;
    }

    @Override
    public void register(Object... objects) {

    }

    @Override
    public void login(Object... objects) {

        // Arguments are positional: index 0 must be an SdkModule (QqUserInfo or WeixinUserInfo,
        // matching the platform) and index 1 an IAccountPresenterCallBack; fewer than two throws.
        SdkModule module = (SdkModule) objects[0];

        LoginUploadDto upload = new LoginUploadDto();

        // Platform 0 is copied as QQ and 1 as Weixin, which also carries the unionid. Any other
        // value leaves the DTO unfilled, yet it is still sent.
        switch (module.getPlatform()) {

            case 0:
                QqUserInfo qqInfo = (QqUserInfo) module;
                upload.setAccess_token(qqInfo.getAccessToken());
                upload.setDevice(Device.getIMEI(mContext));
                upload.setGrnder(qqInfo.getGender());
                upload.setImage_url(qqInfo.getImageUrl());
                upload.setNick(qqInfo.getNick());
                upload.setOpenid(qqInfo.getOpenid());
                upload.setPlatform(0 + "");
                break;
            case 1:
                WeixinUserInfo weixinInfo = (WeixinUserInfo) module;
                upload.setAccess_token(weixinInfo.getAccessToken());
                upload.setDevice(Device.getIMEI(mContext));
                upload.setGrnder(weixinInfo.getGender());
                upload.setImage_url(weixinInfo.getImageUrl());
                upload.setNick(weixinInfo.getNick());
                upload.setOpenid(weixinInfo.getOpenid());
                upload.setUnionid(weixinInfo.getUnionid());
                upload.setPlatform(1 + "");
                break;

        }

        // Type 0 makes LoginPresenter save and cache the returned User; each login replaces
        // mPresenter with a new presenter.
        mPresenter = new LoginPresenter(mContext, (IAccountPresenterCallBack) objects[1], 0);

        mPresenter.startLogin(upload);

    }

    @Override
    public void logout(Object... objects) {
    }


    public void getVerifyCode(Object... objects) {

    }


}
