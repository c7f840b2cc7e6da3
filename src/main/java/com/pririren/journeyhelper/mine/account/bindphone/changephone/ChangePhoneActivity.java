/*
 * Shows the phone number stored in the cached user info and opens BindPhoneActivity when the
 * change row is tapped. Its contract and presenter are empty, so this screen makes no network
 * calls of its own.
 */
package com.pririren.journeyhelper.mine.account.bindphone.changephone;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.pririren.journeyhelper.App;
import com.pririren.journeyhelper.R;
import com.pririren.journeyhelper.mine.account.bindphone.BindPhoneActivity;
import com.pririren.journeyhelper.z.mvp.MVPBaseActivity;

public class ChangePhoneActivity extends MVPBaseActivity<ChangePhoneContract.View, ChangePhonePresenter> implements ChangePhoneContract.View {

    @BindView(R.id.toolbar)
    SuperTextView toolbar;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.ll_change)
    LinearLayout llChange;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_phone;
    }

    @Override
    protected void onFirstIn(Bundle savedInstanceState) {
        setToolBar(toolbar, "绑定手机号", true);
    }

    @Override
    protected void initView_Bindings() {
        // Reads the phone from the cached user info, which BindPhonePresenter overwrites after a
        // successful bind.
        String phone = App.i().getUserInfo().getPhone();
        tvPhone.setText(phone);
    }

    @Override
    protected void onReady() {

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
        ButterKnife.bind(this);
    }

    @OnClick(R.id.ll_change)
    public void onViewClicked() {
        // Opens the bind screen, where a new number is entered and verified.
        gotoActivity(BindPhoneActivity.class);
    }
}
