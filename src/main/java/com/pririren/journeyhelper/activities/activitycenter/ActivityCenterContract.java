/*
 * Pairs the activity list view with its presenter: selectActivity fetches a list by type, and the
 * view gets it back through shwoList along with that type and a result flag, which is 1 on success
 * and 0 on failure.
 */
package com.pririren.journeyhelper.activities.activitycenter;

import com.pririren.journeyhelper.z.mvp.BasePresenter;
import com.pririren.journeyhelper.z.mvp.BaseView;

import java.util.List;

public class ActivityCenterContract {
    interface View extends BaseView {
        void shwoList(List<ActivityCenterModel> list, int type, int result);
    }

    interface Presenter extends BasePresenter<View> {

        /**
         * 根据类型获取活动列表
         *
         * @param type 类型，1-收藏 2-购买
         */
        void selectActivity(int type);

    }
}
