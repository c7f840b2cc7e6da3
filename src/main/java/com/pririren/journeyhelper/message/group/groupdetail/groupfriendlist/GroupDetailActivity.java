/*
 * Shows one group chat's member grid, its name and an exit button, and lets a manager edit the
 * name or invite friends. onFirstIn reads the group id, name and picture from the intent and
 * closes the screen if the id is empty. onReady asks GroupDetailPresenter for the member list; the
 * presenter reports the manager flag through isManager before calling showList, so the grid can
 * end with an add tile. Exiting the group goes through a confirmation dialog, then deleteGroup,
 * then onDelete. The group name travels between screens through the static App.groupName, which
 * finish writes and onReady reads.
 */
package com.pririren.journeyhelper.message.group.groupdetail.groupfriendlist;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.allen.library.SuperTextView;
import com.pririren.journeyhelper.App;
import com.pririren.journeyhelper.R;
import com.pririren.journeyhelper.message.group.groupdetail.groupeditdetail.GroupEditDetailActivity;
import com.pririren.journeyhelper.message.group.groupdetail.groupfrenddetail.GroupFrendDetailActivity;
import com.pririren.journeyhelper.message.group.groupdetail.groupfriendlist.myfriend.InvoteFrendsActivity;
import com.pririren.journeyhelper.mine.myinfo.MyInfoActivity;
import com.pririren.journeyhelper.util.ImageLoader;
import com.pririren.journeyhelper.z.helper.MVPListBaseActivity;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class GroupDetailActivity extends MVPListBaseActivity<GroupDetailContract.View, GroupDetailPresenter, GroupFriendModel> implements GroupDetailContract.View {

    @BindView(R.id.toolbar)
    SuperTextView toolbar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_editName)
    ImageView ivEditName;
    @BindView(R.id.rv_users)
    RecyclerView rvUsers;
    @BindView(R.id.ll_del_Exit)
    LinearLayout llDelExit;
    private List<GroupFriendModel> datas = new ArrayList<>();
    /**
     * A placeholder member used only as the trailing add tile; it carries a local drawable and no
     * server data.
     */
    GroupFriendModel friendModel_plus = new GroupFriendModel();
    /**
     * Set by the presenter before each showList call, and read by showList, convertView and the
     * member detail screen.
     */
    private boolean isManager = false;
    private String id = "";
    private String name = "";
    private String pic = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_detail;
    }

    @Override
    protected void onFirstIn(Bundle savedInstanceState) {
        App.groupName = null; // a name handed back for an earlier screen
        id = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        pic = getIntent().getStringExtra("pic");

        // An empty or absent id stops here before the toolbar is set, so no request is made with
        // it.
        if (TextUtils.isEmpty(id)) {
            showToast("id不正确,请稍后重试");
            finish();
            return;
        }
        setToolBar(toolbar, "群详情", true);
        tvName.setText(name);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The picture is saved under "picUrl" instead of the intent's "pic" key;
        // onRestoreInstanceState reads the same keys, so the round trip stays consistent.
        outState.putString("id", id);
        outState.putString("name", name);
        outState.putString("picUrl", pic);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        id = savedInstanceState.getString("id");
        name = savedInstanceState.getString("name");
        pic = savedInstanceState.getString("picUrl");
    }

    @Override
    protected void initView_Bindings() {
        // A five-column grid bound to datas; showList mutates that same list, so the adapter sees
        // the changes after notifyDataSetChanged.
        bindList(rvUsers, R.layout.item_group_detail_friend, datas, new GridLayoutManager(getContext(), 5));
        // The add tile shows this drawable, while its name and photo path stay null.
        friendModel_plus.setPhoto_path_local_res(R.mipmap.qlt_cont_btn_add_3x);
    }

    @Override
    protected void onReady() {
        // The answer arrives asynchronously through isManager and then showList.
        mPresenter.groupList(id);

        // App.groupName is read once and then cleared, so a pending name is applied a single time.
        // finish() writes the current name back into it; onFirstIn drops one left from before.
        if (!TextUtils.isEmpty(App.groupName)) {
            tvName.setText(App.groupName);
            name = App.groupName;
            App.groupName = null;
        }

    }

    @Override
    protected void onPaused() {

    }


    @Override
    public void convertView(RecyclerView recyclerView, ViewHolder helper, final GroupFriendModel t, final int position) {
        // The add tile is the last row only for a manager, because showList appends
        // friendModel_plus last. For example, three members plus the tile give size 4, so position
        // 3 is the tile.
        boolean isAddTile = position == datas.size() - 1 && isManager;
        if (isAddTile) {//这最后一个  增加成员
            // The name is cleared because a recycled holder may still show a member's name.
            helper.setImageResource(R.id.iv_head, t.getPhoto_path_local_res()).setText(R.id.tv_name, "").setVisible(R.id.tv_name, true);
            helper.setOnClickListener(R.id.iv_head, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    invoteFrient();
                }
            });
        } else {
            helper.setText(R.id.tv_name, t.getRemark_name()).setVisible(R.id.tv_name, true);
            ImageLoader.loadHead(getContext(), (ImageView) helper.getView(R.id.iv_head), t.getPhoto_path());
            helper.setOnClickListener(R.id.iv_head, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Compares the member's group_id, as a string, with the logged-in user's id;
                    // on a match the user's own info screen opens instead of member details.
                    if (("" + t.getGroup_id()).equals(App.i().getUserInfo().getId()))
                        gotoActivity(MyInfoActivity.class);
                    else {
                        Bundle bundle = new Bundle();
                        // The detail screen gets the manager flag and the whole member as JSON.
                        bundle.putBoolean("isManager", isManager);
                        bundle.putString("data", JSON.toJSONString(t));
                        gotoActivity(GroupFrendDetailActivity.class, false, bundle);
                    }
                }
            });
        }
    }


    private void invoteFrient() {
        Bundle bundle = new Bundle();
        // For a manager, datas still ends with the add tile's model at this point, so it is
        // serialized along with the members.
        bundle.putString("data", JSON.toJSONString(datas));
        bundle.putString("group_id", id);
        gotoActivity(InvoteFrendsActivity.class, false, bundle);
    }

    @Override
    protected void onDestroyed() {

    }

    @Override
    public void onSuccess(String msg) {

    }

    @Override
    public void onFailed(String msg) {

    }

    @Override
    public void onMessage(String msg) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler after the content view is set up by
        // the superclass.
        ButterKnife.bind(this);
    }


    @OnClick({2131231246, R.id.iv_editName, R.id.ll_del_Exit})
    public void onViewClicked(View view) {
        // Only the edit icon and the exit row have cases here; clicks on any other bound id fall
        // through with no action.
        switch (view.getId()) {
            case R.id.iv_editName:
                Bundle bundle = new Bundle();
                bundle.putString("id", id);
                bundle.putString("name", name);
                bundle.putString("pic", pic);
                gotoActivity(GroupEditDetailActivity.class, false, bundle);
                break;
            case R.id.ll_del_Exit:
                // Only the "是" button calls deleteGroup; the outcome comes back in onDelete.
                new AlertDialog.Builder(getContext())
                        .setTitle("退出当前群?")
                        .setMessage("请确认您的操作")
                        .setPositiveButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mPresenter.deleteGroup(id);
                            }
                        })
                        .setNegativeButton("否", null)
                        .show();

                break;
        }
    }

    @Override
    public void showList(List<GroupFriendModel> list) {
        // A null list, as sent on failure, leaves the grid empty apart from a possible add tile.
        datas.clear();
        if (list != null)
            datas.addAll(list);
        getAdapter().notifyDataSetChanged();
        // Appended after the members so that it is always last, which is what convertView checks.
        if (isManager)
            datas.add(friendModel_plus);
        if (isManager)
            ivEditName.setVisibility(View.VISIBLE);
        else
            ivEditName.setVisibility(View.GONE);

        getAdapter().notifyDataSetChanged();
    }

    @Override
    public void isManager(boolean isManager) {
        this.isManager = isManager;
    }

    @Override
    public void finish() {
        // Runs on every exit, including after a successful deletion and after an empty id, so
        // App.groupName always holds this screen's current name, even when that is null.
        App.groupName = name;
        super.finish();
    }

    @Override
    public void onDelete(int result, String msg) {
        // 1 means the presenter saw success; result code 100 then goes to the caller. The server
        // message is shown as a toast in either case.
        if (result == 1) {
            setResult(100);
            finish();
        }
        showToast(msg);
    }
}
