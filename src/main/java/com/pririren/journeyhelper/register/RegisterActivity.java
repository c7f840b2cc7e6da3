/*
 * Registration screen in the MVP pattern: it reads phone, password and verification code, checks
 * them locally, and hands them to RegisterPresenter, whose results come back through the
 * RegisterContract.View methods. The send-code button is driven by SendCodeTextTimerHelper, set up
 * in onFirstIn and started in onSendCode after the server accepts the request. Two links open the
 * registration and privacy agreements in CustomWebViewActivity.
 */
package com.pririren.journeyhelper.register;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pririren.journeyhelper.R;
import com.pririren.journeyhelper.z.SendCodeTextTimerHelper;
import com.pririren.journeyhelper.z.mvp.MVPBaseActivity;
import com.pririren.journeyhelper.z.webview.CustomWebViewActivity;
import com.pririren.journeyhelper.net.URLs;

/**
 * 注册
 */
public class RegisterActivity extends MVPBaseActivity<RegisterContract.View, RegisterPresenter> implements RegisterContract.View {

    @BindView(R.id.top)
    ImageView top;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.tv_sendCode)
    TextView tvSendCode;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.ck_agree)
    CheckBox ckAgree;
    @BindView(R.id.tv_register_agreement)
    TextView tvRegisterAgreement;
    @BindView(R.id.tv_privacy_agreement)
    TextView tvPrivacyAgreement;
    @BindView(R.id.btn_commit)
    TextView btnCommit;
    @BindView(R.id.imageView)
    ImageView imageView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void onFirstIn(Bundle savedInstanceState) {
        //配置发送验证码控件
        SendCodeTextTimerHelper.with(this).init("RegisterActivity", tvSendCode);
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding follows super.onCreate, so the @BindView fields are set only once it returns.
        ButterKnife.bind(this);
    }


    @OnClick({R.id.tv_register_agreement, R.id.tv_privacy_agreement, R.id.btn_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_register_agreement://注册协议
                // CustomWebViewActivity is given the page address under "url" and its heading
                // under "title".
                Bundle bd = new Bundle();
                bd.putString("url", URLs.registerXieyi);
                bd.putString("title", "注册协议");
                gotoActivity(CustomWebViewActivity.class, false, bd);
                break;

            case R.id.tv_privacy_agreement://隐私协议
                Bundle bd2 = new Bundle();
                bd2.putString("url", URLs.secret);
                bd2.putString("title", "隐私协议");
                gotoActivity(CustomWebViewActivity.class, false, bd2);
                break;

            case R.id.btn_commit://注册
                // Checks run in the order agreement, phone, password, code, and stop at the first
                // failure; for example an empty password with a filled phone focuses etPwd and
                // shows its hint as the toast. Only emptiness is checked, not format.
                if (!ckAgree.isChecked()) {
                    showToast("请勾选\"同意注册协议和隐私协议\"");
                    return;
                }
                String phone = etPhone.getText().toString();
                String password = etPwd.getText().toString();
                String code = etCode.getText().toString();

                if (TextUtils.isEmpty(phone)) {
                    etPhone.requestFocus();
                    showToast(etPhone.getHint().toString());
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    etPwd.requestFocus();
                    showToast(etPwd.getHint().toString());
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    etCode.requestFocus();
                    showToast(etCode.getHint().toString());
                    return;
                }
                // The outcome arrives later through onSuccess or onFailed.
                mPresenter.register(phone, password, code);
                break;
        }
    }

    @Override
    public void onSuccess(String msg) {
        showToast(msg);
        // Closes the screen once registration succeeds; the presenter has already stored the user
        // by then.
        finish();
    }

    @Override
    public void onFailed(String msg) {
        showToast(msg);
    }

    @Override
    public void onMessage(String msg) {
        showToast(msg);
    }

    @OnClick(R.id.tv_sendCode)
    public void onViewClicked() {
        String phone = etPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            etPhone.requestFocus();
            showToast(etPhone.getHint().toString());
            return;
        }
        mPresenter.getCodeInReg(phone);
    }

    @Override
    public void onSendCode(int result, String msg) {
        // A result of 1 starts a 60-second countdown on tvSendCode; the message is shown whatever
        // the result.
        if (result == 1)
            SendCodeTextTimerHelper.with(this).startTimer("RegisterActivity", tvSendCode, 60);
        showToast(msg);
    }
}
