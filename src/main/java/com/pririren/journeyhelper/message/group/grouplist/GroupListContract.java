/*
 * Pairs the group list screen with its presenter: myGroups fetches the groups and showList
 * receives them, with null meaning the request failed.
 */
package com.pririren.journeyhelper.message.group.grouplist;

import com.pririren.journeyhelper.z.mvp.BasePresenter;
import com.pririren.journeyhelper.z.mvp.BaseView;

import java.util.List;

public class GroupListContract {
    interface View extends BaseView{
        void showList(List<GroupModel> list);
    }
    interface Presenter extends BasePresenter<View>{
        void myGroups();
    }
}
