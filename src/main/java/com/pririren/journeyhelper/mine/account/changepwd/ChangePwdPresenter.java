/*
 * Posts the token, the old password, the new password and its repeat to URLs.savePassword. It
 * passes the outcome to the view as 1 on success or 0 on failure, together with the response info.
 * Nothing is sent, and the view gets no callback, when App.hasToken() is false.
 */
package com.pririren.journeyhelper.mine.account.changepwd;

import com.pririren.journeyhelper.App;
import com.pririren.journeyhelper.net.Net;
import com.pririren.journeyhelper.net.ResponseResult;
import com.pririren.journeyhelper.net.callback.CallbackListener;
import com.pririren.journeyhelper.z.mvp.BasePresenterImpl;
import com.pririren.journeyhelper.net.URLs;

public class ChangePwdPresenter extends BasePresenterImpl<ChangePwdContract.View> implements ChangePwdContract.Presenter {


    @Override
    public void savePassword(String raw_passowrd, String password, String repassword) {
        if (App.hasToken()) {
            // The form keys are sent exactly as listed, including "raw_passowrd", and each key
            // pairs with the value at the same position.
            Net.getInstance().post(URLs.savePassword, new String[]{"token", "raw_passowrd", "password", "repassword"},
                    new Object[]{App.getToken(), raw_passowrd, password, repassword}, new CallbackListener<ResponseResult<String>>() {
                        @Override
                        public void onSucceed(ResponseResult<String> response) {
                            super.onSucceed(response);
                            // The null check drops the result when no view is attached.
                            if (mView != null) {
                                mView.onSavePwd(1, response.getInfo());
                            }
                        }

                        @Override
                        public void onFailed(ResponseResult<String> response) {
                            super.onFailed(response);
                            if (mView != null) {
                                mView.onSavePwd(0, response.getInfo());
                            }
                        }
                    });
        }
    }
}
