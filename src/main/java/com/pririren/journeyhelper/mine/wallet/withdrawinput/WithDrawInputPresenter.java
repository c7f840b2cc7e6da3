/*
 * Sends the withdrawal fields with the stored token to the addWithdrawMoney endpoint. It turns the
 * reply into one view callback, with state 1 on success or 0 on failure, together with the
 * server's info text.
 */
package com.pririren.journeyhelper.mine.wallet.withdrawinput;

import com.pririren.journeyhelper.App;
import com.pririren.journeyhelper.net.Net;
import com.pririren.journeyhelper.net.ResponseResult;
import com.pririren.journeyhelper.net.URLs;
import com.pririren.journeyhelper.net.callback.CallbackListener;
import com.pririren.journeyhelper.z.mvp.BasePresenterImpl;

public class WithDrawInputPresenter extends BasePresenterImpl<WithDrawInputContract.View> implements WithDrawInputContract.Presenter {


    @Override
    public void addWithdrawMoney(String real_name, String account, String count, int type, final String remark) {
        // Without a token the call returns silently, so the view gets no callback at all.
        if (!App.hasToken())
            return;
        // Keys and values are matched by position, so both arrays must keep the same order and
        // length.
        Net.getInstance().post(URLs.addWithdrawMoney, new String[]{"token", "real_name", "account", "count", "type", "remark"},
                new Object[]{App.getToken(), real_name, account, count, type, remark}, new CallbackListener<ResponseResult<String>>() {
                    @Override
                    public void onSucceed(ResponseResult<String> result) {
                        super.onSucceed(result);
                        // The view can be detached before the reply arrives, which is why each
                        // callback checks for null.
                        if (mView != null){
                            mView.onWithDrawOut(1,result.getInfo());
                        }
                    }

                    @Override
                    public void onFailed(ResponseResult<String> result) {
                        super.onFailed(result);
                        if (mView != null){
                            mView.onWithDrawOut(0,result.getInfo());
                        }
                    }
                });
    }

}
