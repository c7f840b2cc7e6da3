/*
 * Shows one group member's profile and the actions that can be taken on them. onFirstIn parses the
 * "data" extra into a GroupFriendModel, takes group_id and chat_id from it, and uses is_friend to
 * show either the add-friend button or the friend actions. The "isManager" extra decides whether
 * the remove-from-group button shows. onReady asks the presenter for the member detail. The
 * presenter answers through the View callbacks, which fill the text fields, show toasts, or close
 * the screen on result 1. group_id serves as the member id for loading, chatting, applying and
 * deleting the friend.
 */
package com.pririren.journeyhelper.message.group.groupdetail.groupfrenddetail;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.allen.library.SuperTextView;
import com.pririren.journeyhelper.R;
import com.pririren.journeyhelper.message.frends.chat.ChatActivity;
import com.pririren.journeyhelper.message.frends.myfriend.frienddetial.FriendDetial;
import com.pririren.journeyhelper.message.group.groupdetail.groupfriendlist.GroupFriendModel;
import com.pririren.journeyhelper.util.ImageLoader;
import com.pririren.journeyhelper.z.mvp.MVPBaseActivity;
import com.makeramen.roundedimageview.RoundedImageView;

public class GroupFrendDetailActivity extends MVPBaseActivity<GroupFrendDetailContract.View, GroupFrendDetailPresenter> implements GroupFrendDetailContract.View {


    @BindView(R.id.toolbar)
    SuperTextView toolbar;
    @BindView(R.id.iv_head)
    RoundedImageView ivHead;
    @BindView(R.id.tv_addFriend)
    TextView tvAddFriend;
    @BindView(R.id.tv_delFromGroup)
    TextView tv_delFromGroup;

    @BindView(R.id.ll_friend_do)
    LinearLayout llFriendDo;
    @BindView(R.id.et_remark)
    EditText etRemark;

    /**
     * Member id read from the "data" extra. It stays null if that extra is empty and is then
     * passed unchanged to MemberDetail, the chat screen and the presenter calls.
     */
    private String group_id;
    /**
     * Detail filled by onLoadData. On a failed load the presenter passes null, so this becomes
     * null again and setRemark falls back to group_id.
     */
    private FriendDetial mFriendModel;
    private GroupFriendModel mGroupFriendModel;
    /**
     * Read from the "isManager" extra with default false. It only controls whether the
     * remove-from-group button is visible.
     */
    private boolean isManager;
    /**
     * Chat id from the "data" extra. It is sent together with group_id when the member is removed
     * from the group.
     */
    private String chat_id;

    @Override
    protected int getLayoutId() {
        return R.layout.act_group_friend_detail;
    }

    @Override
    protected void onFirstIn(Bundle savedInstanceState) {
        Intent intent = getIntent();
        isManager = intent.getBooleanExtra("isManager", false);
        String data = getIntent().getStringExtra("data");
        // With no "data" extra, the model and both ids stay null and the friend controls keep
        // whatever state the layout gives them.
        if (!TextUtils.isEmpty(data)) {
            mGroupFriendModel = JSON.parseObject(data, GroupFriendModel.class);
            group_id = mGroupFriendModel.getGroup_id();
            chat_id = mGroupFriendModel.getChat_id();
            // is_friend 1 shows the friend actions and turns the remark field into a button: it is
            // not focusable, so a tap opens the remark dialog instead of the keyboard. Any other
            // value shows the add-friend button and makes the field editable, because its text
            // becomes the remark sent with the friend application.
            if (mGroupFriendModel.getIs_friend() == 1) {
                tvAddFriend.setVisibility(View.GONE);
                llFriendDo.setVisibility(View.VISIBLE);
                etRemark.setFocusable(false);
                etRemark.setClickable(true);
                etRemark.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setRemark();
                    }
                });
            } else {
                tvAddFriend.setVisibility(View.VISIBLE);
                llFriendDo.setVisibility(View.GONE);
                etRemark.setFocusable(true);
                etRemark.setClickable(false);
                etRemark.setOnClickListener(null);
            }
        }
        setToolBar(toolbar, "详细资料", true);
        tv_delFromGroup.setVisibility(isManager ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initView_Bindings() {

    }

    @Override
    protected void onReady() {
        // Loads the profile for the member id. The reply arrives in onLoadData, which fills the
        // header texts through initText.
        mPresenter.MemberDetail(group_id);
    }

    @Override
    protected void onPaused() {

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
        // Binds the @BindView fields and @OnClick handlers to this activity's views. Until this
        // runs, every bound field is null.
        ButterKnife.bind(this);
    }


    @OnClick({R.id.tv_delFriend, R.id.tv_addFriend, R.id.tv_delFromGroup})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_delFriend:
                // Asks for confirmation first. Only the positive button sends the request; the
                // negative button just closes the dialog. The reply arrives in onDeleteFriend.
                new android.support.v7.app.AlertDialog.Builder(getContext())
                        .setTitle("从我的好友删除TA?")
                        .setMessage("请确认您的操作")
                        .setPositiveButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mPresenter.deleteFriend(group_id);
                            }
                        })
                        .setNegativeButton("否", null)
                        .show();
                break;
            case R.id.tv_addFriend:
                // Sends whatever is in the remark field with the application. onAdd closes the
                // screen when the server accepts it.
                mPresenter.apply(group_id, etRemark.getText().toString());
                break;
            case R.id.tv_delFromGroup:
                new android.support.v7.app.AlertDialog.Builder(getContext())
                        .setTitle("将TA移除本群")
                        .setMessage("请确认您的操作")
                        .setPositiveButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The request needs both ids. onDeleteFromGroup closes the screen
                                // on result 1.
                                mPresenter.deleteGroupMember(chat_id, group_id);
                            }
                        })
                        .setNegativeButton("否", null)
                        .show();
                break;
        }
    }

    /**
     * Opens a dialog for editing the member's remark name. It is reachable only through the remark
     * field's click listener, which is set only in the friend state. The confirm handler checks
     * the text and the target id before calling the presenter.
     */
    private void setRemark() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_set_remark, null, false);
        android.support.v7.app.AlertDialog dialog = new android.support.v7.app.AlertDialog.Builder(getContext())
                .setTitle("设置备注")
                .setView(view)
                .show();
        EditText et_remark = (EditText) view.findViewById(R.id.et_remark);
        // Starts from the name currently shown, which initText sets to the remark name, or to the
        // nickname when no remark is set.
        et_remark.setText(tvName.getText().toString());
        // Limits input to 12 characters, so longer pasted text is cut at entry.
        et_remark.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String _remark = et_remark.getText().toString();
                // An empty remark leaves the dialog open, so the user can correct it.
                if (TextUtils.isEmpty(_remark)) {
                    showToast("备注不能为空");
                    return;
                }
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // The loaded detail's id takes precedence over group_id. If both are empty, no
                // request is sent.
                String id = group_id;
                if (mFriendModel != null) {
                    id = mFriendModel.getId();
                }
                if (TextUtils.isEmpty(id)) {
                    showToast("对方id不正确,请过一会再试");
                    return;
                }
                // onSetRemark copies the new remark into tvName only when the result is 1.
                mPresenter.setRemark(id, _remark);
            }
        });
    }

    @Override
    public void onDeleteFromGroup(String msg, int result) {
        showToast(msg);
        // The toast shows in every case, but the screen closes only on success, because the member
        // has left the group.
        if (result == 1) {
            finish();
        }
    }

    @Override
    public void onAdd(String msg, int result) {
        showToast(msg);
        if (result == 1) {
            finish();
        }
    }

    @Override
    public void onSetRemark(String msg, int result, String remark) {
        if (result == 1) {
            tvName.setText(remark);
        }
        showToast(msg);
    }

    @Override
    public void onDeleteFriend(String msg, int result) {
        showToast(msg);
        if (result == 1) {
            // Once the friend is deleted, is_friend is set to 0 and the controls are redrawn from
            // it. This gives the add-friend layout with an editable remark field.
            mGroupFriendModel.setIs_friend(0);
            if (mGroupFriendModel.getIs_friend() == 1) {
                tvAddFriend.setVisibility(View.GONE);
                llFriendDo.setVisibility(View.VISIBLE);
                etRemark.setFocusable(false);
                etRemark.setClickable(true);
                etRemark.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setRemark();
                    }
                });
            } else {
                tvAddFriend.setVisibility(View.VISIBLE);
                llFriendDo.setVisibility(View.GONE);
                etRemark.setFocusable(true);
                etRemark.setClickable(false);
                etRemark.setOnClickListener(null);
            }
        }
    }

    @Override
    public void onLoadData(String msg, int result, FriendDetial mFriendDetial) {
        // On failure the toast shows the server's message and the header fields are not filled.
        if (result == 1) {
            mFriendModel = mFriendDetial;
            initText();
        } else {
            showToast(msg);
            mFriendModel = mFriendDetial;
        }
    }

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_nickName)
    TextView tvNickName;
    @BindView(R.id.tv_sex)
    TextView tvSex;

    private void initText() {
        // With no detail there is nothing to render, so the screen closes and explains why with a
        // toast.
        if (mFriendModel == null) {
            finish();
            showToast("数据异常 无法展示");
            return;
        }
        ImageLoader.loadHead(getContext(), ivHead, mFriendModel.getPhoto_path());
        // Example: remark "" with nickname "Ann" shows "Ann". Remark "Boss" shows "Boss" here
        // while tvNickName still shows "Ann".
        tvName.setText(TextUtils.isEmpty(mFriendModel.getRemark_name()) ? mFriendModel.getNick_name() : mFriendModel.getRemark_name());
        tvNickName.setText(mFriendModel.getNick_name());
        // Only the exact string "0" selects the first label. Any other value, including null,
        // shows the second.
        tvSex.setText("0".equals(mFriendModel.getSex()) ? "男" : "女");
    }

    @BindView(R.id.tv_sendMsg)
    TextView tvSendMsg;

    @OnClick(R.id.tv_sendMsg)
    public void onViewClicked() {
        Bundle bundle = new Bundle();
        bundle.putString("id", group_id);
        if (TextUtils.isEmpty(group_id)) {
            showToast("对方id不正确");
            return;
        }
        gotoActivity(ChatActivity.class, false, bundle);
    }
}
