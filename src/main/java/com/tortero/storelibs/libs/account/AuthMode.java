/*
 * Distinguishes a login action from a registration action.
 */
package com.tortero.storelibs.libs.account;

public enum AuthMode {
    LOGIN, REGISTER,
}
