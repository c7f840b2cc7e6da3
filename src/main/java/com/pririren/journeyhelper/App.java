/*
 * Holds the application-wide state: the single App instance set in onCreate, the logged-in user
 * restored from the "user" preferences file, and per-account logins in the "accounts" file.
 * getToken and hasToken reach the user through i(), so they work only after onCreate has run.
 * setUserInfo updates memory and preferences together, and Exit logs out through it.
 */
package com.pririren.journeyhelper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.pririren.journeyhelper.login.LoginActivity;
import com.pririren.journeyhelper.login.UserStoreModel;
import com.pririren.journeyhelper.models.UserInfo;

import org.xutils.x;

import cn.jpush.android.api.JPushInterface;

/**
 * The application: keeps the logged-in user (with its token) and the stored accounts in
 * SharedPreferences, so both survive a restart.
 */
public class App extends Application {
    /**
     * Set once in onCreate; i() returns null before that.
     */
    private static App instance;
    /**
     * A group name handed from the group screens to the next one shown.
     */
    public static String groupName;

    private UserInfo userInfo;
    private Activity currentActivity;

    public static App i() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, so i() is usable by the rest of onCreate and by everything started
        // later.
        instance = this;
        x.Ext.init(this);
        JPushInterface.init(this);
        // The user is stored as JSON under the key "userInfo". setUserInfo writes the same key, so
        // the two must change together.
        userInfo = JSON.parseObject(getSharedPreferences("user", MODE_PRIVATE).getString("userInfo", null), UserInfo.class);
    }

    /**
     * "" when nobody is logged in.
     */
    public static String getToken() {
        UserInfo user = i().getUserInfo();
        // A user without a token counts as logged out, the same as no user at all.
        return user == null || user.getToken() == null ? "" : user.getToken();
    }

    public static boolean hasToken() {
        return !TextUtils.isEmpty(getToken());
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * null logs the user out.
     */
    public void setUserInfo(UserInfo userInfo) {
        // The field changes at once while apply writes the file in the background, so getUserInfo
        // sees the new user immediately.
        this.userInfo = userInfo;
        SharedPreferences.Editor editor = getSharedPreferences("user", MODE_PRIVATE).edit();
        if (userInfo == null) {
            editor.remove("userInfo");
        } else {
            editor.putString("userInfo", JSON.toJSONString(userInfo));
        }
        editor.apply();
    }

    /**
     * Stores the login of the account with this id, for switching back to it later.
     */
    public void saveUserInfo(String id, String username, String password) {
        // There is one entry per account id, and saving again under the same id replaces the old
        // login.
        getSharedPreferences("accounts", MODE_PRIVATE).edit()
                .putString(id, JSON.toJSONString(new UserStoreModel(username, password))).apply();
    }

    /**
     * The stored login of the account with this id, or null.
     */
    public UserStoreModel getUserInfoByTag(String id) {
        return JSON.parseObject(getSharedPreferences("accounts", MODE_PRIVATE).getString(id, null), UserStoreModel.class);
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(Activity currentActivity) {
        this.currentActivity = currentActivity;
    }

    /**
     * Logs out: forgets the current user (the stored accounts stay) and opens the login screen
     * in a new task.
     */
    public static void Exit(Context context) {
        i().setUserInfo(null);
        Intent intent = new Intent(context, LoginActivity.class);
        // CLEAR_TASK removes the screens of the logged-out session so Back cannot return to them.
        // It takes effect only together with NEW_TASK, which also lets a non-Activity context
        // start the screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
