/*
 * Sends the code request and the reset request through Net and forwards each reply to the view,
 * first checking that the view is still attached. The code reply is reduced to 1 or 0 for
 * onSendCode. The reset reply goes to onSuccess or onFailed.
 */
package com.pririren.journeyhelper.forgetpassword;

import com.pririren.journeyhelper.net.Net;
import com.pririren.journeyhelper.net.ResponseResult;
import com.pririren.journeyhelper.net.callback.CallbackListener;
import com.pririren.journeyhelper.z.mvp.BasePresenterImpl;
import com.pririren.journeyhelper.net.URLs;

public class ForgetpasswordPresenter extends BasePresenterImpl<ForgetpasswordContract.View> implements ForgetpasswordContract.Presenter {

    @Override
    public void getCodeByResetPwd(String phone) {
        // Any status other than 1 is reported as 0. Only onSucceed is overridden, so a failed
        // request goes to CallbackListener's own onFailed and the view is not told.
        Net.getInstance().post(URLs.getCodeByResetPwd, new String[]{"phone"}, new Object[]{phone}, new CallbackListener<ResponseResult<String>>() {
            @Override
            public void onSucceed(ResponseResult<String> response) {
                if (mView != null) {
                    if (response.getStatus() == 1) {
                        mView.onSendCode(1, response.getInfo());
                    } else {
                        mView.onSendCode(0, response.getInfo());
                    }
                }
            }
        });
    }

    @Override
    public void forgetPassword(String phone, String newPwd, String code) {
        // The phone number is posted under the "username" key; keys and values are matched by
        // position in the two arrays.
        Net.getInstance().post(URLs.forgetPassword, new String[]{"username", "new_password", "code"},
                new String[]{phone, newPwd, code}, new CallbackListener<ResponseResult<Void>>() {
                    @Override
                    public void onSucceed(ResponseResult<Void> response) {
                        if (mView != null)
                            mView.onSuccess(response.getInfo());
                    }

                    @Override
                    public void onFailed(ResponseResult<Void> response) {
                        // Keeps the base failure handling, then passes the server's info to the
                        // view.
                        super.onFailed(response);
                        if (mView != null)
                            mView.onFailed(response.getInfo());
                    }
                });
    }


}
