/*
 * Sends the entered credentials, together with the current token, to the add-account endpoint and
 * reports the outcome to the view.
 */
package com.pririren.journeyhelper.mine.account.accountadd;

import com.pririren.journeyhelper.App;
import com.pririren.journeyhelper.net.Net;
import com.pririren.journeyhelper.net.ResponseResult;
import com.pririren.journeyhelper.net.callback.CallbackListener;
import com.pririren.journeyhelper.z.mvp.BasePresenterImpl;
import com.pririren.journeyhelper.net.URLs;

public class AccountAddPresenter extends BasePresenterImpl<AccountAddContract.View> implements AccountAddContract.Presenter {

    @Override
    public void addAccount(final String username, final String password) {
        Net.getInstance().post(URLs.addAccount, new String[]{"token", "username", "password"}, new Object[]{App.getToken(), username, password}, new CallbackListener<ResponseResult<ADDAccountModel>>() {
            @Override
            public void onSucceed(ResponseResult<ADDAccountModel> response) {
                super.onSucceed(response);
                // The response is converted to ADDAccountModel. Its id is stored with the entered
                // username and password before the view is told, so the account is saved by the
                // time the screen closes.
                ADDAccountModel bean = response.getConvert(ADDAccountModel.class);
                App.i().saveUserInfo(bean.getId(), username, password);
                if (mView != null) {
                    mView.onAdd(1, response.getInfo(), bean);
                }
            }

            @Override
            public void onFailed(ResponseResult<ADDAccountModel> response) {
                super.onFailed(response);
                if (mView != null) {
                    // Failure passes result 0 and a null model, so onAdd must not read the model
                    // unless result is 1.
                    mView.onAdd(0, response.getInfo(), null);
                }
            }
        });
    }
}
