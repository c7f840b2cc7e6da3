/*
 * Shows the accounts linked to the signed-in user and lets them switch to one, unlink one, add one
 * or sign out. onReady asks the presenter for the list, and onSelectAccount refills the shared
 * datas list that convertView draws row by row. Tapping a row logs in again with credentials
 * stored under that account's id, or opens the login screen if none are stored. A successful login
 * reloads the list and starts AlarmService. The toolbar edit toggle flips inEditorMode, which
 * convertView reads to show delete icons; a confirmed delete goes to the presenter, and ondelete
 * removes the row and reloads.
 */
package com.pririren.journeyhelper.mine.account.accountmanage;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.pririren.journeyhelper.AlarmService;
import com.pririren.journeyhelper.App;
import com.pririren.journeyhelper.R;
import com.pririren.journeyhelper.login.UserStoreModel;
import com.pririren.journeyhelper.mine.account.accountadd.AccountAddActivity;
import com.pririren.journeyhelper.mine.account.accountlogin.AccountLoginActivity;
import com.pririren.journeyhelper.util.ImageLoader;
import com.pririren.journeyhelper.z.helper.MVPListBaseActivity;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class AccountManageActivity extends MVPListBaseActivity<AccountManageContract.View, AccountManagePresenter, AccountModel> implements AccountManageContract.View {


    @BindView(R.id.toolbar)
    SuperTextView toolbar;
    @BindView(R.id.rv_accounts)
    RecyclerView rvAccounts;
    @BindView(R.id.ll_exit)
    LinearLayout llExit;
    @BindView(R.id.ll_add)
    LinearLayout llAdd;
    /**
     * This list is given to bindList once, so every refresh clears, refills or removes from this
     * same instance and then notifies the adapter instead of assigning a new list.
     */
    private List<AccountModel> datas = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_accound_manage;
    }

    @Override
    protected void onFirstIn(Bundle savedInstanceState) {
        setToolBar(toolbar, "账号管理", true);
        // The right toolbar text acts as the edit toggle, and its label flips with the mode.
        // notifyDataSetChanged sends every row back through convertView so delete icons appear or
        // vanish.
        getToolBar().setRightTextColor(getResources().getColor(R.color.white)).setRightString("编辑").getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inEditorMode = !inEditorMode;
                getToolBar().setRightString(inEditorMode ? "取消" : "编辑");
                getAdapter().notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void initView_Bindings() {
        bindList(rvAccounts, R.layout.item_account, datas, new LinearLayoutManager(getContext()));

    }

    @Override
    protected void onReady() {
        // The list is loaded once the view is ready; with no token selectAccount returns without a
        // callback, so the list stays empty.
        mPresenter.selectAccount();
    }

    @Override
    protected void onPaused() {

    }

    @Override
    public void convertView(RecyclerView recyclerView, ViewHolder helper, AccountModel t, int position) {
        ImageLoader.loadHead(getContext(), helper.<ImageView>getView(R.id.iv_head), t.getPhoto_path());
        // Status 1 marks the account that is currently logged in, and only that row shows the
        // default badge.
        helper.setText(R.id.tv_nickName, t.getNick_name()).setText(R.id.tv_name, t.getUsername()).setVisible(R.id.iv_default, t.getStatus() == 1);
        // The delete icon appears only in edit mode and never for the logged-in account; delete()
        // checks the status again.
        helper.setVisible(R.id.iv_delete, inEditorMode && t.getStatus() != 1);
        helper.setOnClickListener(R.id.iv_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time goes through the presenter and comes back to
                // ondelete to pick the row to remove.
                delete(t, position);
            }
        });
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (t.getStatus() == 1) {
                    showToast("此账号已登录");
                    return;
                }
                // The account id is the key for locally stored credentials. With an empty id, or
                // no entry for the id, the login screen opens with the username filled in.
                // Otherwise the presenter logs in directly and the result arrives in onLogin.
                String tag = t.getId();
                if (!TextUtils.isEmpty(tag)) {
                    UserStoreModel u = App.i().getUserInfoByTag(tag);
                    if (u == null) {
                        goLogin(t.getUsername());
                        return;
                    }
                    mPresenter.login(u.getUsername(), u.getPassword());
                } else {
                    goLogin(t.getUsername());
                }

            }
        });
    }

    private void goLogin(String username) {
        Bundle ex = new Bundle();
        // The username travels to the login screen as an extra under the key "username".
        ex.putString("username", username);
        gotoActivity(AccountLoginActivity.class, false, ex);
    }

    private void delete(AccountModel t, int position) {
        if (t.getStatus() == 1) {
            showToast("当前号码已登录");
            return;
        }
        // One deleteDialog field serves both the unlink prompt and the sign-out prompt. A dialog
        // still showing is dismissed before the new one replaces it, so only one is on screen at a
        // time.
        if (deleteDialog != null && deleteDialog.isShowing()) {
            deleteDialog.dismiss();
        }
        deleteDialog = new AlertDialog.Builder(getContext()).setTitle("删除关联账号?").setMessage("请确认操作").setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The server identifies the link by its id; the position is only used locally when
                // the answer comes back.
                mPresenter.delConnect(t.getId(), position);
            }
        }).setNegativeButton("否", null).show();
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
        ButterKnife.bind(this);

    }

    @OnClick({R.id.ll_exit, R.id.ll_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_exit:
                if (deleteDialog != null && deleteDialog.isShowing()) {
                    deleteDialog.dismiss();
                }
                deleteDialog = new AlertDialog.Builder(getContext()).setTitle("退出当前账号?").setMessage("请确认操作").setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming hands sign-out to App.Exit with this screen's context.
                        App.Exit(getContext());
                    }
                }).setNegativeButton("否", null).show();
                break;
            case R.id.ll_add:
                gotoActivity(AccountAddActivity.class);
                break;
        }
    }

    @Override
    public void onSelectAccount(int result, String msg, List<AccountModel> list) {
        // The list is cleared before the result is checked, so a failed or null-list response
        // leaves it empty rather than stale; on failure the server message is shown.
        datas.clear();
        if (result == 1) {
            if (list != null) {
                datas.addAll(list);
            }
        } else {
            showToast(msg);
        }
        getAdapter().notifyDataSetChanged();
    }

    @Override
    public void ondelete(int result, String msg, int position) {
        showToast(msg);
        if (result == 1) {
            // The bounds check skips the removal when the position is past the current size, for
            // example after a reload shortened the list. The follow-up selectAccount brings the
            // list back in line with the server.
            if (datas != null && datas.size() > position) {
                datas.remove(position);
            }
        }
        getAdapter().notifyDataSetChanged();
        mPresenter.selectAccount();
    }

    @Override
    public void onLogin(int result, String msg, String username) {
        // On success the list is reloaded so the badge moves to the new account, and AlarmService
        // is started. On failure the login screen opens for that username. The message is shown
        // either way.
        if (result == 1) {
            mPresenter.selectAccount();
            startService(new Intent(this, AlarmService.class));
        } else {
            goLogin(username);
        }
        showToast(msg);
    }

    /**
     * Holds the most recent confirm dialog so a new prompt can dismiss it first.
     */
    private AlertDialog deleteDialog;
    /**
     * Read by convertView for every row, so changing it takes effect only after the adapter is
     * notified.
     */
    private boolean inEditorMode = false;
}
