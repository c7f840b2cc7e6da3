/*
 * Shows one friend's details and lets the user start a chat, delete the friend or set a remark
 * name. The friend id arrives as intent extra data and is kept across recreation through the saved
 * state. onReady sends the id to FriendDetialPresenter, which answers through onLoadData, onDelete
 * and onSetRemark. Chat, delete and remark all use the id from the loaded FriendDetial when there
 * is one, and fall back to the intent id otherwise, so they still work if the detail load failed.
 */
package com.pririren.journeyhelper.message.frends.myfriend.frienddetial;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.pririren.journeyhelper.R;
import com.pririren.journeyhelper.message.frends.chat.ChatActivity;
import com.pririren.journeyhelper.util.ImageLoader;
import com.pririren.journeyhelper.z.mvp.MVPBaseActivity;
import com.makeramen.roundedimageview.RoundedImageView;

public class FriendDetialActivity extends MVPBaseActivity<FriendDetialContract.View, FriendDetialPresenter>
        implements FriendDetialContract.View {
    @BindView(R.id.toolbar)
    SuperTextView toolbar;
    @BindView(R.id.iv_head)
    RoundedImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_nickName)
    TextView tvNickName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.et_remark)
    TextView etRemark;
    @BindView(R.id.tv_chat)
    TextView tvChat;
    @BindView(R.id.tv_delFriend)
    TextView tvDelFriend;
    /**
     * Set by onLoadData. It is null until a detail reply arrives and null again after a failed
     * load, which makes the actions use data.
     */
    private FriendDetial mFriendModel;
    /**
     * Friend id taken from the intent or from restored state; every action falls back to it.
     */
    private String data;

    @Override
    protected int getLayoutId() {
        return R.layout.act_friends_detail;
    }

    @Override
    protected void onFirstIn(Bundle savedInstanceState) {
        setToolBar(toolbar, "详细资料", true);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that a recreated activity keeps the id that getData already resolved.
        outState.putString("data", data);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        data = savedInstanceState.getString("data");
    }

    @Override
    protected void initView_Bindings() {

    }

    @Override
    protected void onReady() {
        getData();
    }

    private void getData() {
        // A restored id takes priority; the intent extra is read only when no id is held yet.
        if (TextUtils.isEmpty(data)) {
            data = getIntent().getStringExtra("data");
        }
        if (TextUtils.isEmpty(data)) {
            // Without an id there is nothing to load, so the screen closes instead of waiting.
            showToast("好友id丢失,请刷新列表后重试");
            finish();
            return;
        }
        mPresenter.MemberDetail(data);
    }

    @Override
    protected void onDestroyed() {

    }

    @Override
    protected void onPaused() {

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
        ButterKnife.bind(this);
    }


    @OnClick({R.id.tv_chat, R.id.tv_delFriend})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_chat:
                startChat();
                break;
            case R.id.tv_delFriend:
                // Deletion runs only after the user confirms; the negative button has no listener
                // and just closes the dialog.
                new AlertDialog.Builder(getContext()).setTitle("删除好友").setMessage("确认删除该好友?").setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        delPriend();
                    }
                }).setNegativeButton("取消", null).show();
                break;
        }

    }

    private void startChat() {
        String id = data;
        // The loaded detail's id is preferred. Before a reply arrives, or after a failed load, the
        // id in data is used.
        if (mFriendModel != null) {
            id = mFriendModel.getId();
        }
        if (TextUtils.isEmpty(id)) {
            showToast("对方id不正确,请过一会再试");
            return;
        }
        Bundle ex = new Bundle();
        ex.putString("id", id);
        gotoActivity(ChatActivity.class, false, ex);
    }

    private void delPriend() {
        String id = data;
        if (mFriendModel != null) {
            id = mFriendModel.getId();
        }
        if (TextUtils.isEmpty(id)) {
            showToast("对方id不正确,请过一会再试");
            return;
        }
        mPresenter.deleteFriend(id);
    }

    @Override
    public void onLoadData(String msg, int result, FriendDetial mFriendDetial) {
        // On failure the server message is shown and mFriendModel takes the passed value, which
        // the presenter sends as null. The last loaded detail is dropped, and the screen text is
        // left as it was.
        if (result == 1) {
            mFriendModel = mFriendDetial;
            initText();
        } else {
            showToast(msg);
            mFriendModel = mFriendDetial;
        }
    }

    @Override
    public void onDelete(String msg, int result) {
        showToast(msg);
        // Only a successful delete closes the screen; the message is shown in both cases.
        if (result == 1) {
            finish();
        }
    }

    @Override
    public void onSetRemark(String msg, int result, String remark) {
        if (result == 1) {
            // A saved remark becomes the displayed name at once, without reloading the detail.
            tvName.setText(remark);
        }
        showToast(msg);
    }

    private void initText() {
        // A success reply whose body could not be converted gives a null model, which closes the
        // screen.
        if (mFriendModel == null) {
            finish();
            showToast("数据异常 无法展示");
            return;
        }
        ImageLoader.loadHead(getContext(), ivHead, mFriendModel.getPhoto_path());
        tvName.setText(TextUtils.isEmpty(mFriendModel.getRemark_name()) ? mFriendModel.getNick_name() : mFriendModel.getRemark_name());
        tvNickName.setText(mFriendModel.getNick_name());
        // Only "0" gives the first label; any other value, including null, gives the second.
        tvSex.setText("0".equals(mFriendModel.getSex()) ? "男" : "女");
    }

    @OnClick(R.id.et_remark)
    public void onViewClicked() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_set_remark, null, false);
        AlertDialog dialog = new AlertDialog.Builder(getContext()).setTitle("设置备注").setView(view).show();
        EditText et_remark = (EditText) view.findViewById(R.id.et_remark);
        // The editor starts with the name currently shown, which is the remark if one is set and
        // the nick name otherwise, and accepts at most 12 characters.
        et_remark.setText(tvName.getText().toString());
        et_remark.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String _remark = et_remark.getText().toString();
                if (TextUtils.isEmpty(_remark)) {
                    showToast("备注不能为空");
                    // An empty remark is rejected before the dialog is dismissed, so the dialog
                    // stays open for another try.
                    return;
                }
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // The dialog is already closed at this point, so a missing id only shows a toast.
                String id = data;
                if (mFriendModel != null) {
                    id = mFriendModel.getId();
                }
                if (TextUtils.isEmpty(id)) {
                    showToast("对方id不正确,请过一会再试");
                    return;
                }
                mPresenter.setRemark(id, _remark);
            }
        });
    }
}
