/*
 * Posts the keyword and page to the search URL together with the stored token. It then passes the
 * parsed list back to the view with the same page number, followed by the server's info message.
 * When App.hasToken() is false, no request is sent and the view gets no callback at all.
 */
package com.pririren.journeyhelper.activities.activitysearch;

import com.pririren.journeyhelper.App;
import com.pririren.journeyhelper.activities.activitymain.ActivityModel;
import com.pririren.journeyhelper.net.Net;
import com.pririren.journeyhelper.net.ResponseResult;
import com.pririren.journeyhelper.net.callback.CallbackListener;
import com.pririren.journeyhelper.z.mvp.BasePresenterImpl;

import java.util.List;
import com.pririren.journeyhelper.net.URLs;

public class ActivitySearchPresenter extends BasePresenterImpl<ActivitySearchContract.View> implements ActivitySearchContract.Presenter {


	@Override
	public void search(String key_word, int page) {
		if (App.hasToken())
			Net.getInstance().post(URLs.search, new String[]{"token", "key_word", "p"}, new Object[]{App.getToken(), key_word, page}, new CallbackListener<ResponseResult<List<ActivityModel>>>() {
				@Override
				public void onSucceed(ResponseResult<List<ActivityModel>> response) {
					super.onSucceed(response);
					// The view is skipped when mView is null by the time the response arrives.
					if (ActivitySearchPresenter.this.mView != null) {
						mView.showList(response.getList(ActivityModel.class), page);
						mView.onMessage(response.getInfo());
					}
				}

				@Override
				public void onFailed(ResponseResult<List<ActivityModel>> response) {
					super.onFailed(response);
					if (ActivitySearchPresenter.this.mView != null) {
						// Sending null makes the view step its page counter back.
						mView.showList(null, page);
						mView.onMessage(response.getInfo());
					}
				}
			});

	}
}
