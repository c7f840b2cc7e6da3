package com.pririren.journeyhelper.login.mob;

/**
 * The user that OnLoginListener.onRegister receives; nothing uses the listener.
 */
public class UserInfo {
}
