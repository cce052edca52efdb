package com.tortero.storelibs.libs.account.auth;

import android.os.Bundle;

public interface AuthListener
{
    /**
     * <p>
     * 负责处理授权成功后的逻辑，示例如下: <code><br>
     * &nbsp;&nbsp;&nbsp;&nbsp;public void onComplete(Bundle value){<br>
     * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;Toast.makeText(context, "授权成功",<br>
     * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; Toast.LENGTH_SHORT).show();<br>
     * &nbsp;&nbsp;&nbsp;&nbsp;}</code>
     * </p>
     * 
     * @param value 返回用户登录成功后的信息
     */
    void onComplete(Bundle value);


    /**
     * <p>
     * 负责处理授权成功后（如授权失败），是否取消
     * </p>
     */
    void onCancel();


    /**
     * <p>
     * 负责处理授权过程的等待操作 (非必要情况可以不实现)
     */
    void onPrepare();


    /**
     * <p>
     * 负责处理授权过程的异常操作，示例如下: <code><br>
     * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;
     * Toast.makeText(context, e.getMessage(), <br>
     * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;Toast.LENGTH_SHORT).show();<br>
     * </code><br>
     * </p>
     * 
     * @param value 返回登录失败的错误描述
     */
    void onError(Bundle value);

}
