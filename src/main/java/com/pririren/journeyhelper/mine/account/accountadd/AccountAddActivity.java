/*
 * Collects a phone number and password to add an account, with links to registration and password
 * recovery. Clicks are routed by view id through onViewClicked. The confirm button checks both
 * fields and calls the presenter's addAccount, and the outcome arrives in onAdd.
 */
package com.pririren.journeyhelper.mine.account.accountadd;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.pririren.journeyhelper.R;
import com.pririren.journeyhelper.forgetpassword.ForgetpasswordAtivity;
import com.pririren.journeyhelper.register.RegisterActivity;
import com.pririren.journeyhelper.z.mvp.MVPBaseActivity;

public class AccountAddActivity extends MVPBaseActivity<AccountAddContract.View, AccountAddPresenter> implements AccountAddContract.View {

    @BindView(R.id.toolbar)
    SuperTextView toolbar;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.ll_foeget_pwd)
    LinearLayout llFoegetPwd;
    @BindView(R.id.ll_confirm)
    LinearLayout llConfirm;
    @BindView(R.id.ll_register)
    LinearLayout llRegister;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_account;
    }

    @Override
    protected void onFirstIn(Bundle savedInstanceState) {
        setToolBar(toolbar, "添加账号", true);

    }

    @Override
    protected void initView_Bindings() {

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
        // Fills the @BindView fields from the inflated layout; they are null until this runs.
        ButterKnife.bind(this);
    }


    /**
     * Fields are checked in order, phone first. An empty field shows its own hint as the toast and
     * stops. Only emptiness is tested, so a value made of spaces is sent as it is.
     */
    private void confirm() {
        String phone = etPhone.getText().toString();
        String pwd = etPwd.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showToast(etPhone.getHint().toString());
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            showToast(etPwd.getHint().toString());
            return;
        }
        mPresenter.addAccount(phone, pwd);
    }

    @Override
    public void onAdd(int result, String msg, ADDAccountModel model) {
        if (result == 1) {
            finish();
        }
        showToast(msg);
    }

    @OnClick({R.id.ll_register, R.id.ll_foeget_pwd, R.id.ll_confirm})
    public void onViewClicked(View view) {
        // Each id listed in @OnClick needs a case here, or a click on it does nothing.
        switch (view.getId()) {
            case R.id.ll_register:
                gotoActivity(RegisterActivity.class);
                break;
            case R.id.ll_foeget_pwd:
                gotoActivity(ForgetpasswordAtivity.class);
                break;
            case R.id.ll_confirm:
                confirm();
                break;
        }
    }
}
