/*
 * Sends the group-creation request and reports the outcome back to the attached view as 1 or 0
 * with the server's info text.
 */
package com.pririren.journeyhelper.message.group.groupcreate;

import com.pririren.journeyhelper.App;
import com.pririren.journeyhelper.net.Net;
import com.pririren.journeyhelper.net.ResponseResult;
import com.pririren.journeyhelper.net.callback.CallbackListener;
import com.pririren.journeyhelper.z.mvp.BasePresenterImpl;

import java.io.File;
import com.pririren.journeyhelper.net.URLs;

public class GroupCreatePresenter extends BasePresenterImpl<GroupCreateContract.View> implements GroupCreateContract.Presenter {

    @Override
    public void createGroup(String name, String photo, int verify) {
        // Without a token nothing is sent and the view gets no callback, so the screen just stays
        // open.
        if (App.hasToken()) {
            String url = URLs.createGroup;
            String[] keys = {"token", "name", "photo", "verify"};
            // The values line up with keys by index. Reordering one array without the other would
            // send fields under the wrong names. The photo path is passed to Net wrapped as a
            // File, not as text.
            Object[] values = {App.getToken(), name, new File(photo), verify};
            Net.getInstance().post(url, keys, values, new CallbackListener<ResponseResult<Void>>() {
                @Override
                public void onSucceed(ResponseResult<Void> response) {
                    super.onSucceed(response);
                    // mView can be null by the time the response arrives, so the callback is
                    // skipped in that case.
                    if (mView != null) {
                        mView.onCreate(1, response.getInfo());
                    }
                }

                @Override
                public void onFailed(ResponseResult<Void> response) {
                    super.onFailed(response);
                    if (mView != null) {
                        mView.onCreate(0, response.getInfo());
                    }
                }
            });
        }
    }
}
