/*
 * Pairs the notice list screen with its presenter: the view asks for a page by number, and the
 * presenter answers through showList with that number.
 */
package com.pririren.journeyhelper.mine.about;

import com.pririren.journeyhelper.z.mvp.BasePresenter;
import com.pririren.journeyhelper.z.mvp.BaseView;

import java.util.List;

public class AboutContract {

    interface Presenter extends BasePresenter<View> {
        void selectInform(int pageNum);
    }

    interface View extends BaseView {

        void showList(List<AboutModel> list, int pageNum);
    }
}
