/*
 * Shows the signed-in user's profile and menu, opens other screens on tap, and toggles a
 * message-block setting. onReady fills the header from the cached UserInfo in App and asks the
 * presenter for the real-name authentication record. onSelectAuthentication stores that record in
 * mAuthenticationModel and updates the cached user's apply flag. The activity-apply entry reads
 * both to decide whether to open the apply screen or to prompt for authentication through
 * gotoRealName. The block checkbox sends its new state through saveShield, and onSaveShield then
 * either stores it in the cached user or reverts the box.
 */
package com.pririren.journeyhelper.mine.minehome;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.pririren.journeyhelper.App;
import com.pririren.journeyhelper.R;
import com.pririren.journeyhelper.activities.activityapply.ActivityapplyActivity;
import com.pririren.journeyhelper.activities.activitycenter.ActivityCenterActivity;
import com.pririren.journeyhelper.activities.activitylist.ActivitylistActivity;
import com.pririren.journeyhelper.message.frends.myfriend.FrendsActivity;
import com.pririren.journeyhelper.message.group.grouplist.GroupListActivity;
import com.pririren.journeyhelper.mine.about.AboutActivity;
import com.pririren.journeyhelper.mine.account.accountmanage.AccountManageActivity;
import com.pririren.journeyhelper.mine.account.accountsafe.AccountSafeActivity;
import com.pririren.journeyhelper.mine.kefucenter.KeFuCenterActivity;
import com.pririren.journeyhelper.mine.myinfo.MyInfoActivity;
import com.pririren.journeyhelper.mine.realname.RealNameActivity;
import com.pririren.journeyhelper.mine.wallet.WalletActivity;
import com.pririren.journeyhelper.models.UserInfo;
import com.pririren.journeyhelper.util.ImageLoader;
import com.pririren.journeyhelper.z.mvp.MVPBaseFragment;
import com.makeramen.roundedimageview.RoundedImageView;

public class MineHomeFragment extends MVPBaseFragment<MineHomeContract.View, MineHomePresenter> implements MineHomeContract.View {

    /**
     * Set in onCreateView and released in onDestroyView; the two calls must stay paired.
     */
    Unbinder unbinder;
    @BindView(R.id.iv_head)
    RoundedImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.ll_user)
    LinearLayout llUser;
    @BindView(R.id.ll_activites)
    LinearLayout llActivites;
    @BindView(R.id.ll_fresh_activities)
    LinearLayout llFreshActivities;
    @BindView(R.id.ll_activity_apply)
    LinearLayout llActivityApply;
    @BindView(R.id.ll_frends)
    LinearLayout llFrends;
    @BindView(R.id.ll_group)
    LinearLayout llGroup;
    @BindView(R.id.ck_message_block)
    CheckBox ckMessageBlock;
    @BindView(R.id.ll_block_message)
    LinearLayout llBlockMessage;
    @BindView(R.id.ll_accoundManager)
    LinearLayout llAccoundManager;
    @BindView(R.id.ll_accoundSafer)
    LinearLayout llAccoundSafer;
    @BindView(R.id.ll_wallet)
    LinearLayout llWallet;
    @BindView(R.id.ll_about_app)
    LinearLayout llAboutApp;
    @BindView(R.id.ll_customer_service)
    LinearLayout llCustomerService;
    /**
     * Null until selectAuthentication answers, and set back to null when that query fails. A
     * status of "-1" marks a user with no record.
     */
    private AuthenticationModel mAuthenticationModel;


    /**
     * The arguments bundle is empty; the fragment takes no input.
     */
    public static MineHomeFragment newInstance() {
        Bundle args = new Bundle();
        MineHomeFragment fragment = new MineHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.frag_mine_home;
    }

    @Override
    protected void onFirstIn(Bundle savedInstanceState) {

    }

    @Override
    public void initStatusBarWithTitle(android.view.View titleView, int color) {

    }

    @Override
    protected void initView_Bindings() {

    }

    private void initText() {
        UserInfo mUserInfo = App.i().getUserInfo();
        // Without a cached user the header keeps whatever the layout shows.
        if (mUserInfo == null) return;
        ImageLoader.loadHead(getContext(), ivHead, mUserInfo.getPhoto_path());
        tvName.setText(mUserInfo.getNick_name());
        tvNumber.setText(mUserInfo.getPhone());
        // Shield is stored as a string, and only "1" checks the box.
        ckMessageBlock.setChecked("1".equals(mUserInfo.getShield()));
    }

    @Override
    protected void onReady() {
        initText();
        getAuthenticationInfo();
    }


    private void getAuthenticationInfo() {
        mPresenter.selectAuthentication();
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
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        android.view.View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields against the root view that the base class returns, so they
        // can be used from here on.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.ll_fresh_activities, R.id.ll_activity_apply, R.id.ll_frends, R.id.ll_group, R.id.ll_block_message,
            R.id.ll_activites,
            R.id.ll_accoundManager,
            R.id.ll_accoundSafer,
            R.id.ll_wallet,
            R.id.ll_about_app,
            R.id.ll_customer_service,
            R.id.iv_head,
            R.id.ck_message_block
    })
    public void onViewClicked(android.view.View view) {
        switch (view.getId()) {
            case R.id.ck_message_block:
                // The click has already toggled the box when this handler runs, so isChecked is
                // the newly requested state: 1 to block, 0 to unblock.
                mPresenter.saveShield(ckMessageBlock.isChecked() ? 1 : 0);
                break;
            case R.id.iv_head:
                gotoActivity(MyInfoActivity.class);
                break;
            case R.id.ll_activites:
                gotoActivity(ActivityCenterActivity.class);
                break;
            case R.id.ll_fresh_activities:
                gotoActivity(ActivitylistActivity.class);
                break;
            case R.id.ll_activity_apply:
                // applying for activities needs a confirmed real-name authentication
                if (mAuthenticationModel == null) return;
                // Status "0" (pending review, per the dialog text) and "2" (rejected) open the
                // dialog with that status, so its wording matches.
                if (mAuthenticationModel != null && "0".equals(mAuthenticationModel.getStatus())) {
                    gotoRealName(mAuthenticationModel.getStatus());
                    return;
                }
                if (mAuthenticationModel != null && "2".equals(mAuthenticationModel.getStatus())) {
                    gotoRealName(mAuthenticationModel.getStatus());
                    return;
                }
                // Reached only for statuses other than "0" and "2". Because && binds before ||,
                // either a "-1" status or a cached apply flag of 0 opens the generic prompt. For
                // example, status "1" with apply 1 opens the apply screen.
                if (mAuthenticationModel != null && "-1".equals(mAuthenticationModel.getStatus()) || App.i().getUserInfo().getApply() == 0) {
                    gotoRealName(null);
                } else {
                    gotoActivity(ActivityapplyActivity.class);
                }
                break;
            case R.id.ll_frends:
                gotoActivity(FrendsActivity.class);
                break;
            case R.id.ll_group:
                gotoActivity(GroupListActivity.class);
                break;
            case R.id.ll_accoundManager:
                gotoActivity(AccountManageActivity.class);
                break;
            case R.id.ll_accoundSafer:
                gotoActivity(AccountSafeActivity.class);
                break;
            case R.id.ll_wallet:
                gotoActivity(WalletActivity.class);
                break;
            case R.id.ll_about_app:
                gotoActivity(AboutActivity.class);
                break;
            case R.id.ll_customer_service:
                gotoActivity(KeFuCenterActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * status picks the dialog wording: null gives the not-yet-authenticated prompt, "2" the
     * rejected one and "0" the pending one. Any other value keeps the default text.
     */
    private void gotoRealName(String status) {
        String title = "马上实名认证?";
        String message = "您未实名认证暂无权限申请活动";
        if (status != null) {
            if ("2".equals(status)) {
                title = "继续实名认证?";
                message = "实名信息被驳回";
            }
            if ("0".equals(status)) {
                title = "查看实名认证信息?";
                message = "认证申请中";
            }
        }

        new AlertDialog.Builder(getContext()).setTitle(title).setMessage(message).setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // With no record the user goes to a fresh authentication screen. Otherwise the
                // existing record is passed along as JSON in the "model" extra.
                if (mAuthenticationModel == null || "-1".equals(mAuthenticationModel.getStatus())) {
                    gotoActivity(RealNameActivity.class);
                } else {
                    Bundle extras = new Bundle();
                    extras.putString("model", JSON.toJSONString(mAuthenticationModel));
                    gotoActivity(RealNameActivity.class, false, extras);
                }
            }
        }).setNegativeButton("否", null).show();
    }

    @Override
    public void onSaveShield(int code, String msg, int shield) {
        if (code == 1) {
            // On success the box is set to the saved value and the cached user is updated, so
            // initText shows the same state next time.
            ckMessageBlock.setChecked(shield == 1);
            UserInfo u = App.i().getUserInfo();
            u.setShield(shield + "");
            App.i().setUserInfo(u);
        } else {
            // On failure the box is set to the opposite of the requested value, which puts it back
            // where it was before the tap.
            ckMessageBlock.setChecked(shield == 0);
        }
        showToast(msg);
    }

    @Override
    public void onSelectAuthentication(int code, AuthenticationModel model) {
        this.mAuthenticationModel = model;
        if (code == 1) {
            if (model != null) {
                UserInfo u = App.i().getUserInfo();
                // apply becomes 1 only for status "1"; the activity-apply entry treats 0 as not
                // allowed to apply.
                u.setApply("1".equals(model.getStatus())?1:0);
                App.i().setUserInfo(u);
            }else {
                // no authentication on record yet
                mAuthenticationModel = new AuthenticationModel();
                // "-1" is the status that onViewClicked and gotoRealName read as having no record.
                mAuthenticationModel.setStatus("-1");
            }

        }

    }

    @OnClick(R.id.ll_user)
    public void onViewClicked() {
        // Tapping the user header opens the same screen as tapping the head image.
        gotoActivity(MyInfoActivity.class);
    }
}
