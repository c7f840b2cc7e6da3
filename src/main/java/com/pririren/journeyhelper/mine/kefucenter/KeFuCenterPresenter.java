/*
 * Loads the customer-service contacts with a POST that carries no parameters and passes the
 * outcome to the view. Success passes code 1 with the parsed KFQQ list; failure passes code 0 and
 * a null list. Both callbacks skip the view when mView is null, so a result that arrives after
 * detach is dropped.
 */
package com.pririren.journeyhelper.mine.kefucenter;

import com.pririren.journeyhelper.net.Net;
import com.pririren.journeyhelper.net.ResponseResult;
import com.pririren.journeyhelper.net.callback.CallbackListener;
import com.pririren.journeyhelper.z.mvp.BasePresenterImpl;

import java.util.List;
import com.pririren.journeyhelper.net.URLs;

public class KeFuCenterPresenter extends BasePresenterImpl<KeFuCenterContract.View> implements KeFuCenterContract.Presenter {

    @Override
    public void selectService() {
        Net.getInstance().post(URLs.selectService, new String[]{}, new Object[]{}, new CallbackListener<ResponseResult<List<KFQQ>>>() {
            @Override
            public void onSucceed(ResponseResult<List<KFQQ>> response) {
                super.onSucceed(response);
                if (mView != null) {
                    mView.onGetServiceQQ(1, response.getInfo(), response.getList(KFQQ.class));
                }
            }

            @Override
            public void onFailed(ResponseResult<List<KFQQ>> response) {
                super.onFailed(response);
                if (mView != null) {
                    mView.onGetServiceQQ(0, response.getInfo(), null);
                }
            }
        });
    }
}
