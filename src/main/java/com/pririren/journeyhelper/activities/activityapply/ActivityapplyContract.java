/*
 * Declares the apply screen's presenter calls (category list, notice text, and submission of a new
 * activity) and the view callbacks that answer them. In those callbacks, result 1 means success
 * and 0 means failure.
 */
package com.pririren.journeyhelper.activities.activityapply;

import android.content.Context;

import com.pririren.journeyhelper.activities.activitymain.Category;
import com.pririren.journeyhelper.z.mvp.BasePresenter;
import com.pririren.journeyhelper.z.mvp.BaseView;

import java.util.List;

/**
 * 活动申请契约
 */
public class ActivityapplyContract {

    interface Presenter extends BasePresenter<ActivityapplyContract.View> {
        void category();
        void notice();
        /**
         * The type is 0 for a free activity, sent with price "0", and 1 for a paid one. The photo
         * may be a URL or a local file path.
         */
        void addActivity(Context ctx, String category_id,
                                String title,
                                String description,
                                String photo,
                                String price,
                                int type);
    }

    interface View extends BaseView {
        void showCategory(List<Category> categories);

        void onAddActivity(int result, String msg);

        void onGetNotice(int result, String msg, String notice);
    }

}
