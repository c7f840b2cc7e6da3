/*
 * Callbacks for register and login, each answering with a boolean.
 */
package com.pririren.journeyhelper.login.mob;

import java.util.HashMap;

public interface OnLoginListener {
    boolean onRegister(UserInfo userInfo);
    boolean onLogin(String accountName, HashMap<String, Object> userInfo);
}
