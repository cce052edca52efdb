package com.tortero.store.presentation.presenter.account;

/**
 * Operations take untyped varargs, so each implementation fixes its own argument order.
 */
public interface IAccount {

    /**
     * 注册
     * @param objects
     */
    void register(Object ... objects);

    /**
     * 登陆
     * @param objects
     */
    void login(Object ... objects);

    /**
     * 退出
     * @param objects
     */
    void logout(Object ... objects);


}
