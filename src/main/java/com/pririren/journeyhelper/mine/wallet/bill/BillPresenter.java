/*
 * Loads one page of bills by posting the stored token and the page number as p to the selectBill
 * URL. On success it passes the parsed BillModel list to showList, and on failure it passes null,
 * always together with the requested page.
 */
package com.pririren.journeyhelper.mine.wallet.bill;

import com.pririren.journeyhelper.App;
import com.pririren.journeyhelper.net.Net;
import com.pririren.journeyhelper.net.ResponseResult;
import com.pririren.journeyhelper.net.callback.CallbackListener;
import com.pririren.journeyhelper.z.mvp.BasePresenterImpl;

import java.util.List;
import com.pririren.journeyhelper.net.URLs;

public class BillPresenter extends BasePresenterImpl<BillContract.View> implements BillContract.Presenter {
    @Override
    public void selectBill(final int page) {
        // Without a token nothing is requested and showList is not called.
        if (App.hasToken()){
            Net.getInstance().post(URLs.selectBill,new String[]{"token","p"}
                    ,new Object[]{App.getToken(),page}, new CallbackListener<ResponseResult<List<BillModel>>>() {
                @Override
                public void onFailed(ResponseResult<List<BillModel>> response) {
                    super.onFailed(response);
                    if (mView!=null){
                        // A null list tells showList to roll its page counter back.
                        mView.showList(null,page);
                    }
                }
                @Override
                public void onSucceed(ResponseResult<List<BillModel>> response) {
                    super.onSucceed(response);
                    if (mView!=null){
                        mView.showList(response.getList(BillModel.class),page);
                    }
                }
            });
        }
    }
}
