/*
 * Sends the profile screen's two requests, each only when App has a token, and reports the results
 * to the view. Without a token nothing is sent and no callback fires, so the view keeps whatever
 * state it had. Both callbacks skip the view when mView is null.
 */
package com.pririren.journeyhelper.mine.minehome;

import com.pririren.journeyhelper.App;
import com.pririren.journeyhelper.net.Net;
import com.pririren.journeyhelper.net.ResponseResult;
import com.pririren.journeyhelper.net.callback.CallbackListener;
import com.pririren.journeyhelper.z.mvp.BasePresenterImpl;
import com.pririren.journeyhelper.net.URLs;

public class MineHomePresenter extends BasePresenterImpl<MineHomeContract.View> implements MineHomeContract.Presenter {

    @Override
    public void saveShield(final int shield) {
        if (App.hasToken()) {
            // shield is final so the callbacks can echo the requested value back; the view uses it
            // to confirm or revert the checkbox.
            Net.getInstance().post(URLs.saveShield, new String[]{"token", "shield"}, new Object[]{App.getToken(), shield}, new CallbackListener<ResponseResult<Void>>() {
                @Override
                public void onSucceed(ResponseResult<Void> response) {
                    super.onSucceed(response);
                    if (mView != null) {
                        mView.onSaveShield(1, response.getInfo(), shield);
                    }
                }

                @Override
                public void onFailed(ResponseResult<Void> response) {
                    super.onFailed(response);
                    if (mView != null) {
                        mView.onSaveShield(0, response.getInfo(), shield);
                    }
                }
            });
        }
    }

    @Override
    public void selectAuthentication() {
        if (App.hasToken()) {
            Net.getInstance().post(URLs.selectAuthentication, new String[]{"token"}, new Object[]{App.getToken()}, new CallbackListener<ResponseResult<AuthenticationModel>>() {
                @Override
                public void onSucceed(ResponseResult<AuthenticationModel> response) {
                    super.onSucceed(response);
                    if (mView != null) {
                        // The converted model is passed as-is; the view treats a null model with
                        // code 1 as having no record on file.
                        mView.onSelectAuthentication(1, response.getConvert(AuthenticationModel.class));
                    }
                }

                @Override
                public void onFailed(ResponseResult<AuthenticationModel> response) {
                    super.onFailed(response);
                    if (mView != null) {
                        // Failure passes a null model. The view stores it as-is, so the
                        // activity-apply entry ignores taps until a later query succeeds.
                        mView.onSelectAuthentication(0, null);
                    }
                }
            });
        }

    }
}
