/*
 * Checked error that carries only a message. It extends Throwable directly, so catch (Exception)
 * does not catch it.
 */
package com.tortero.storelibs.libs.account.exception;

public class AccountException extends Throwable
{
    private static final long serialVersionUID = 1L;

    public AccountException(String message)
    {
        super(message);
    }
}
