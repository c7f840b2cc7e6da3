/*
 * Links the filter screen to its presenter: category() fetches the categories and hands them to
 * showCategory, or hands it null on failure.
 */
package com.pririren.journeyhelper.activities.activitymain.filter;

import com.pririren.journeyhelper.activities.activitymain.Category;
import com.pririren.journeyhelper.z.mvp.BasePresenter;
import com.pririren.journeyhelper.z.mvp.BaseView;

import java.util.List;

public class FilterContract {
    interface View extends BaseView{
        void showCategory(List<Category> list);
    }
    interface Presenter extends BasePresenter<View>{
        void category();
    }
}
