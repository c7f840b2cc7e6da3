/*
 * Links the group search screen to its presenter. searchGroups delivers a page through showList,
 * where a null list means failure. joinGroup reports result 1 or 0 and the server message through
 * onJoin.
 */
package com.pririren.journeyhelper.message.group.groupserach;

import com.pririren.journeyhelper.z.mvp.BasePresenter;
import com.pririren.journeyhelper.z.mvp.BaseView;

import java.util.List;

public class GroupSerachContract {
    interface View extends BaseView{
        void showList(List<SearchGroupModel> list,int pageIndex);
        void onJoin(int result,String msg,int position);
    }
    interface Presenter extends BasePresenter<View>{
        void searchGroups(String keyWord,int page);
        void joinGroup(String groupId,String remark,int position);
    }
}
