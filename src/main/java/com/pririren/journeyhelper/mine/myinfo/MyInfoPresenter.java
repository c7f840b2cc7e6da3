/*
 * Posts profile edits to URLs.saveUserInfo along with the session token and reports the outcome to
 * the view through onSave.
 */
package com.pririren.journeyhelper.mine.myinfo;

import android.content.Context;

import com.pririren.journeyhelper.App;
import com.pririren.journeyhelper.net.Net;
import com.pririren.journeyhelper.net.ResponseResult;
import com.pririren.journeyhelper.net.callback.CallbackListener;
import com.pririren.journeyhelper.z.mvp.BasePresenterImpl;

import java.io.File;
import com.pririren.journeyhelper.net.URLs;

public class MyInfoPresenter extends BasePresenterImpl<MyInfoContract.View> implements MyInfoContract.Presenter {

    @Override
    public void saveUserInfo(Context ctx, String photo_path,String nick_name,String birthday,int sex) {
        // Without a token no request is made and the view gets no callback.
        if (App.hasToken()) {
            Object photo_patho  = "";
            // A path starting with http is the unchanged remote avatar and is sent as text; a
            // local path is sent as a File only if it exists, and otherwise photo_path goes out as
            // an empty string.
            if(photo_path.startsWith("http")){
                photo_patho = photo_path;
            }else{
                File f = new File(photo_path);
                if(f.exists()){
                    photo_patho = f;
                }
            }
            Net.getInstance().post(URLs.saveUserInfo,
                    new String[]{"token", "photo_path", "nick_name", "birthday", "sex"},
                    new Object[]{App.getToken(), photo_patho, nick_name, birthday, sex},
                    new CallbackListener<ResponseResult<MyInfoModel>>(ctx, true) {

                        @Override
                        public void onFailed(ResponseResult<MyInfoModel> response) {
                            super.onFailed(response);

                            // Failure reports 0 with the server's message and no model; the null
                            // check skips the call when no view is attached.
                            if (mView != null) {
                                mView.onSave(0, response.getInfo(), null);
                            }
                        }

                        @Override
                        public void onSucceed(ResponseResult<MyInfoModel> response) {
                            super.onSucceed(response);

                            if (mView != null) {
                                // Success reports 1 with the response converted to MyInfoModel,
                                // which onSave copies into the cached UserInfo.
                                mView.onSave(1, response.getInfo(), response.getConvert(MyInfoModel.class));
                            }
                        }
                    });
        }
    }
}
