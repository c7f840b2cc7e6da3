/*
 * Sends the registration requests through Net and forwards results to the attached view.
 * getCodeInReg turns the server status into the 1/0 result of onSendCode, and register stores the
 * returned user and login data in App before reporting success.
 */
package com.pririren.journeyhelper.register;

import com.pririren.journeyhelper.App;
import com.pririren.journeyhelper.models.UserInfo;
import com.pririren.journeyhelper.net.Net;
import com.pririren.journeyhelper.net.ResponseResult;
import com.pririren.journeyhelper.net.callback.CallbackListener;
import com.pririren.journeyhelper.z.mvp.BasePresenterImpl;
import com.pririren.journeyhelper.net.URLs;

/**
 * 注册-业务处理
 */
public class RegisterPresenter extends BasePresenterImpl<RegisterContract.View> implements RegisterContract.Presenter {
    @Override
    public void getCodeInReg(String phone) {
        // The no-argument listener constructor leaves showWaitView false, so no waiting indicator
        // is shown. Any status other than 1 is reported as 0.
        Net.getInstance().post(URLs.getCodeInReg, new String[]{"phone"}, new Object[]{phone}, new CallbackListener<ResponseResult<String>>() {
            @Override
            public void onSucceed(ResponseResult<String> response) {
                // mView is checked because it may be null when the response arrives.
                if (null != mView) {
                    if (response.getStatus() == 1)
                        mView.onSendCode(1, response.getInfo());
                    else
                        mView.onSendCode(0, response.getInfo());
                }
            }
        });
    }

    @Override
    public void register(final String phone, final String password, String verify_code) {
        Net.getInstance().post(URLs.register, new String[]{"phone", "password", "verify_code"}, new String[]{phone, password, verify_code}, new CallbackListener<ResponseResult<UserInfo>>() {
            @Override
            public void onSucceed(ResponseResult<UserInfo> response) {
                // The user must be set before saveUserInfo, whose ID argument is read back from
                // App.i().getUserInfo().
                App.i().setUserInfo(response.getConvert(UserInfo.class));
                App.i().saveUserInfo(App.i().getUserInfo().getId(), phone, password);
                if (null != mView)
                    mView.onSuccess(response.getInfo());
            }

            @Override
            public void onFailed(ResponseResult<UserInfo> response) {
                // super.onFailed runs closeDialog before the failure message is passed on.
                super.onFailed(response);
                if (null != mView)
                    mView.onFailed(response.getInfo());
            }

        });
    }
}
