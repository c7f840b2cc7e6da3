/*
 * Posts the bind-phone requests through Net with the stored token and reports each outcome to the
 * attached view. sendPhone sends the token and phone, and savePhone also sends verifyCode. On
 * success, savePhone writes the phone into the cached UserInfo as both username and phone. Both
 * methods send nothing when App.hasToken() is false, so the view then gets no callback at all.
 */
package com.pririren.journeyhelper.mine.account.bindphone;

import com.pririren.journeyhelper.App;
import com.pririren.journeyhelper.models.UserInfo;
import com.pririren.journeyhelper.net.Net;
import com.pririren.journeyhelper.net.ResponseResult;
import com.pririren.journeyhelper.net.callback.CallbackListener;
import com.pririren.journeyhelper.z.mvp.BasePresenterImpl;
import com.pririren.journeyhelper.net.URLs;

public class BindPhonePresenter extends BasePresenterImpl<BindPhoneContract.View> implements BindPhoneContract.Presenter {
    @Override
    public void sendPhone(String phone) {
        if (App.hasToken()) {
            // The key and value arrays pair up by position, so "token" goes with App.getToken()
            // and "phone" goes with phone.
            Net.getInstance().post(URLs.sendPhone, new String[]{"token", "phone"}, new Object[]{App.getToken(), phone}, new CallbackListener<ResponseResult<String>>() {
                @Override
                public void onSucceed(ResponseResult<String> response) {
                    super.onSucceed(response);
                    // The null check drops the result when no view is attached.
                    if (mView != null) {
                        mView.onSend(1, response.getInfo());
                    }
                }

                @Override
                public void onFailed(ResponseResult<String> response) {
                    super.onFailed(response);
                    if (mView != null) {
                        mView.onSend(0, response.getInfo());
                    }
                }
            });
        }
    }

    @Override
    public void savePhone(String phone, String verifyCode) {
        if (App.hasToken()) {
            Net.getInstance().post(URLs.savePhone, new String[]{"token", "phone", "verifyCode"}, new Object[]{App.getToken(), phone, verifyCode}, new CallbackListener<ResponseResult<String>>() {
                @Override
                public void onSucceed(ResponseResult<String> response) {
                    super.onSucceed(response);
                    if (mView != null) {
                        // The view is told first and the cached user info is updated afterwards,
                        // and only inside the mView check. When mView is null, the cache keeps the
                        // old phone even though the server accepted the new one.
                        mView.onSave(1, response.getInfo());
                        //更新用户信息
                        UserInfo userInfo = App.i().getUserInfo();
                        userInfo.setUsername(phone);
                        userInfo.setPhone(phone);
                        App.i().setUserInfo(userInfo);
                    }
                }

                @Override
                public void onFailed(ResponseResult<String> response) {
                    super.onFailed(response);
                    if (mView != null) {
                        mView.onSave(0, response.getInfo());
                    }
                }
            });
        }
    }
}
