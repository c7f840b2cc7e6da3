/*
 * Sends login requests through Net and reports the results to the view. Password login stores the
 * returned UserInfo in App, saves the id, username and password, and then calls onSuccess.
 * Third-party login stores only UserInfo and answers through onLogin with 1 or 0. Every callback
 * checks the view first, since mView can be null by the time the response arrives.
 */
package com.pririren.journeyhelper.login;

import com.pririren.journeyhelper.App;
import com.pririren.journeyhelper.models.UserInfo;
import com.pririren.journeyhelper.net.Net;
import com.pririren.journeyhelper.net.ResponseResult;
import com.pririren.journeyhelper.net.callback.CallbackListener;
import com.pririren.journeyhelper.z.mvp.BasePresenterImpl;
import com.pririren.journeyhelper.net.URLs;

public class LoginPresenter extends BasePresenterImpl<LoginContract.View> implements LoginContract.Presenter {
    @Override
    public void login(final String username, final String password) {
        // Keys and values are parallel arrays: keys[i] is sent with values[i], so the order of the
        // two must match.
        Net.getInstance().post(URLs.login,
                new String[]{"username", "password"},
                new Object[]{username, password},
                new CallbackListener<ResponseResult<UserInfo>>() {
                    @Override
                    public void onSucceed(ResponseResult<UserInfo> response) {
                        // setUserInfo must run first because saveUserInfo reads the id back
                        // through getUserInfo().
                        App.i().setUserInfo(response.getConvert(UserInfo.class));
                        App.i().saveUserInfo(App.i().getUserInfo().getId(),username,password);
                        if (mView != null) {
                            mView.onSuccess(response.getInfo());
                        }
                    }

                    @Override
                    public void onFailed(ResponseResult<UserInfo> response) {
                        // CallbackListener's own failure handling runs before the view is told.
                        super.onFailed(response);
                        if (mView != null) {
                            mView.onMessage(response.getInfo());
                        }
                    }
                }
        );
    }

    @Override
    public void otherLogin(int login_type, String nickname, String userID, String head_pic, int sex, String birthday) {
        // login_type and sex are boxed ints, paired with their keys by position just like the
        // strings.
        Net.getInstance().post(URLs.otherLogin,
                new String[]{"login_type", "nickname", "userID", "head_pic", "sex", "birthday"},
                new Object[]{login_type, nickname, userID, head_pic, sex, birthday},
                new CallbackListener<ResponseResult<UserInfo>>() {
                    @Override
                    public void onSucceed(ResponseResult<UserInfo> response) {
                        App.i().setUserInfo(response.getConvert(UserInfo.class));
                        if (mView != null) {
                            // 1 tells the view the login succeeded; onFailed below sends 0
                            // instead.
                            mView.onLogin(1, response.getInfo());
                        }
                    }

                    @Override
                    public void onFailed(ResponseResult<UserInfo> response) {
                        super.onFailed(response);
                        if (mView != null) {
                            mView.onLogin(0, response.getInfo());
                        }
                    }
                }
        );
    }
}
