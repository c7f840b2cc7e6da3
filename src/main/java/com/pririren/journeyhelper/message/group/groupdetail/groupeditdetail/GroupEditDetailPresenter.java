/*
 * Sends a group's edited name, picture and verification flag to the server and reports the outcome
 * back to the attached view as 1 or 0 with the server's info text. The photo argument may be a
 * remote URL or a local file path, and it is sent differently in each case.
 */
package com.pririren.journeyhelper.message.group.groupdetail.groupeditdetail;

import com.pririren.journeyhelper.App;
import com.pririren.journeyhelper.net.Net;
import com.pririren.journeyhelper.net.ResponseResult;
import com.pririren.journeyhelper.net.callback.CallbackListener;
import com.pririren.journeyhelper.z.mvp.BasePresenterImpl;

import java.io.File;
import com.pririren.journeyhelper.net.URLs;

public class GroupEditDetailPresenter extends BasePresenterImpl<GroupEditDetailContract.View> implements GroupEditDetailContract.Presenter {

    @Override
    public void editGroupName(String id, String name, String photo, int verify) {
        // Without a token nothing is sent and the view never receives onEditGroupName.
        if (App.hasToken()) {
            String url = URLs.editGroupName;
            // Keys and values pair up by index, in the same order as the values array built below.
            String[] keys = {"token", "id", "name", "photo", "verify"};
            // A local path is uploaded as a file, a remote URL is sent as it is
            Object photoValue = photo;
            // A value starting with "http" is sent as plain text. Any other value is checked as a
            // local path, so an existing file such as "/sdcard/a.jpg" is sent as a File.
            if (!(photoValue + "").startsWith("http")) {
                File file = new File(photo);
                // A path with no existing file behind it stays a string and is sent as text.
                if (file.exists())
                    photoValue = file;
            }
            Object[] values = {App.getToken(), id, name, photoValue, verify};
            Net.getInstance().post(url, keys, values, new CallbackListener<ResponseResult<Void>>() {
                @Override
                public void onSucceed(ResponseResult<Void> response) {
                    super.onSucceed(response);
                    // A null mView means no view is attached any more, so the result is dropped.
                    if (mView != null) {
                        mView.onEditGroupName(1, response.getInfo());
                    }
                }

                @Override
                public void onFailed(ResponseResult<Void> response) {
                    super.onFailed(response);
                    if (mView != null) {
                        mView.onEditGroupName(0, response.getInfo());
                    }
                }
            });
        }
    }
}
