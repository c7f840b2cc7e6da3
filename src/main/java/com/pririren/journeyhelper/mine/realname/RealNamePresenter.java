/*
 * Submits the identity check to URLs.addAuthentication with the session token, name, ID number and
 * three photos, each sent either as text or as a File. The result comes back through onSuccess or
 * onMessage on the view.
 */
package com.pririren.journeyhelper.mine.realname;

import android.content.Context;
import android.text.TextUtils;

import com.pririren.journeyhelper.App;
import com.pririren.journeyhelper.net.Net;
import com.pririren.journeyhelper.net.ResponseResult;
import com.pririren.journeyhelper.net.callback.CallbackListener;
import com.pririren.journeyhelper.z.mvp.BasePresenterImpl;

import java.io.File;
import com.pririren.journeyhelper.net.URLs;

public class RealNamePresenter extends BasePresenterImpl<RealNameContract.View> implements RealNameContract.Presenter {

    @Override
    public void addAuthentication(Context context, String name, String num, String pic_1_url, String pic_2_url, String pic_3_url) {
        // With no token nothing is posted and the view hears nothing, so the screen stays as it
        // was.
        if (App.hasToken()) {
           //判断是那种
            Object face  = pic_1_url;
            if(!TextUtils.isEmpty(pic_1_url)){
                if(pic_1_url.startsWith("http")){
                    face = pic_1_url;
                }else{
                    File f = new File(pic_1_url);
                    if(f.exists()){
                        face = f;
                    }
                }
            }
            Object back  = pic_2_url;
            if(!TextUtils.isEmpty(pic_2_url)){
                if(pic_2_url.startsWith("http")){
                    back = pic_2_url;
                }else{
                    File f = new File(pic_2_url);
                    if(f.exists()){
                        back = f;
                    }
                }
            }
            Object hand  = pic_3_url;
            if(!TextUtils.isEmpty(pic_3_url)){
                if(pic_3_url.startsWith("http")){
                    hand = pic_3_url;
                }else{
                    File f = new File(pic_3_url);
                    if(f.exists()){
                        hand = f;
                    }
                }
            }
            // The key array and the value array line up one to one: token, real_name, id_number,
            // face, back, hand.
            Net.getInstance().post(URLs.addAuthentication,
                    new String[]{"token", "real_name", "id_number", "face", "back", "hand"},
                    new Object[]{App.getToken(), name, num, face, back, hand},
                    new CallbackListener<ResponseResult<Void>>(context, true) {

                        @Override
                        public void onSucceed(ResponseResult<Void> response) {
                            super.onSucceed(response);
                            // Success goes to onSuccess, which in RealNameActivity shows the
                            // message and closes the screen.
                            if (mView != null) {
                                mView.onSuccess(response.getInfo());
                            }
                        }

                        @Override
                        public void onFailed(ResponseResult<Void> response) {
                            super.onFailed(response);
                            // Failure goes to onMessage rather than onFailed, so the activity only
                            // shows the message and stays open.
                            if (mView != null) {
                                mView.onMessage(response.getInfo());
                            }
                        }
                    });
        }
    }
}
