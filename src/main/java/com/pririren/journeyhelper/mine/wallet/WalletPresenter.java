/*
 * Fetches the wallet balance for WalletActivity by posting the stored token to the selectWallet
 * URL. It reports the outcome through onSelectWallet with 1 for success and 0 for failure, passing
 * the response info and data unchanged.
 */
package com.pririren.journeyhelper.mine.wallet;

import com.pririren.journeyhelper.App;
import com.pririren.journeyhelper.net.Net;
import com.pririren.journeyhelper.net.ResponseResult;
import com.pririren.journeyhelper.net.callback.CallbackListener;
import com.pririren.journeyhelper.z.mvp.BasePresenterImpl;
import com.pririren.journeyhelper.net.URLs;

public class WalletPresenter extends BasePresenterImpl<WalletContract.View> implements WalletContract.Presenter{


    @Override
    public void selectWallet() {
        // Without a token no request is sent and the view gets no callback, so the balance text
        // keeps its layout value.
        if (App.hasToken()) {
            Net.getInstance().post(URLs.selectWallet, new String[]{"token"}, new Object[]{App.getToken()}, new CallbackListener<ResponseResult<String>>() {
                @Override
                public void onSucceed(ResponseResult<String> response) {
                    super.onSucceed(response);
                    // Skips the callback if no view is attached when the response arrives.
                    if (mView!=null){
                        mView.onSelectWallet(1,response.getInfo(),response.getData());
                    }
                }

                @Override
                public void onFailed(ResponseResult<String> response) {
                    super.onFailed(response);
                    if (mView!=null){
                        mView.onSelectWallet(0,response.getInfo(),response.getData());
                    }
                }
            });
        }
    }
}
