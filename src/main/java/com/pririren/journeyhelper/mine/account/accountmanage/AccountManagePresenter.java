/*
 * Sends the three network requests for the account-management screen and reports each outcome to
 * the view as result 1 or 0 with the server message. Every callback checks that mView is non-null,
 * because the view may be detached before the response arrives. login stores the returned user
 * info and saves the credentials before notifying the view. selectAccount and delConnect need a
 * token and return without any callback when there is none.
 */
package com.pririren.journeyhelper.mine.account.accountmanage;

import com.pririren.journeyhelper.App;
import com.pririren.journeyhelper.models.UserInfo;
import com.pririren.journeyhelper.net.Net;
import com.pririren.journeyhelper.net.ResponseResult;
import com.pririren.journeyhelper.net.callback.CallbackListener;
import com.pririren.journeyhelper.z.mvp.BasePresenterImpl;

import java.util.List;
import com.pririren.journeyhelper.net.URLs;

public class AccountManagePresenter extends BasePresenterImpl<AccountManageContract.View> implements AccountManageContract.Presenter {
    @Override
    public void login(final String username, final String password) {
        Net.getInstance().post(URLs.login, new String[]{"username", "password"}, new Object[]{username, password}, new CallbackListener<ResponseResult<UserInfo>>() {
            @Override
            public void onSucceed(ResponseResult<UserInfo> response) {
                App.i().setUserInfo(response.getConvert(UserInfo.class));
                // Order matters: setUserInfo must run first so that getUserInfo().getId() yields
                // the newly logged-in id, which becomes the key for the saved username and
                // password.
                App.i().saveUserInfo(App.i().getUserInfo().getId(),username, password);
                if (mView != null) {
                    mView.onLogin(1, response.getInfo(), username);
                }

            }

            @Override
            public void onFailed(ResponseResult<UserInfo> response) {

                super.onFailed(response);
                if (mView != null) {
                    mView.onLogin(0, response.getInfo(), username);
                }
            }

        });
    }

    @Override
    public void selectAccount() {
        // Without a token the request is skipped and the view gets no callback, so its list keeps
        // its previous contents.
        if (!App.hasToken()) {
            return;
        }
        Net.getInstance().post(URLs.selectAccount, new String[]{"token"}, new Object[]{App.getToken()}, new CallbackListener<ResponseResult<List<AccountModel>>>() {
            @Override
            public void onFailed(ResponseResult<List<AccountModel>> response) {

                super.onFailed(response);
                if (mView != null) {
                    mView.onSelectAccount(0, response.getInfo(), null);
                }
            }



            @Override
            public void onSucceed(ResponseResult<List<AccountModel>> response) {
                super.onSucceed(response);
                if (mView != null) {
                    mView.onSelectAccount(1, response.getInfo(), response.getList(AccountModel.class));
                }
            }
        });
    }

    @Override
    public void delConnect(String id, final int position) {
        if (!App.hasToken()) {
            return;
        }
        // Only the token and the id are sent; position is not part of the request and is only
        // echoed back to ondelete.
        Net.getInstance().post(URLs.delConnect, new String[]{"token", "id"}, new Object[]{App.getToken(), id}, new CallbackListener<ResponseResult<List<AccountModel>>>() {
            @Override
            public void onSucceed(ResponseResult<List<AccountModel>> response) {
                super.onSucceed(response);
                if (mView != null) {
                    mView.ondelete(1, response.getInfo(), position);
                }
            }

            @Override
            public void onFailed(ResponseResult<List<AccountModel>> response) {
                super.onFailed(response);
                if (mView != null) {
                    mView.ondelete(0, response.getInfo(), position);
                }
            }
        });
    }
}
