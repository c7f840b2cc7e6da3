/*
 * Lets the user enter a phone number and a verification code, ask for a code to be sent, and then
 * bind the number to the account. Both clickable views go through onViewClicked, which validates
 * the input and calls sendPhone or savePhone on mPresenter. The presenter answers through onSend
 * and onSave. A successful send starts a countdown on tvSendCode through SendCodeTextTimerHelper,
 * and a successful save closes the screen.
 */
package com.pririren.journeyhelper.mine.account.bindphone;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.pririren.journeyhelper.R;
import com.pririren.journeyhelper.z.SendCodeTextTimerHelper;
import com.pririren.journeyhelper.z.mvp.MVPBaseActivity;

public class BindPhoneActivity extends MVPBaseActivity<BindPhoneContract.View,BindPhonePresenter> implements BindPhoneContract.View {
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_sendCode)
    TextView tvSendCode;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.ll_confirm)
    LinearLayout llConfirm;
    @BindView(R.id.toolbar)
    SuperTextView toolbar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void onFirstIn(Bundle savedInstanceState) {
        setToolBar(toolbar, "绑定手机号", true);

        // The key "BindPhoneActivity" is the same one onSend passes to startTimer for the same
        // view.
        SendCodeTextTimerHelper.with(this).init("BindPhoneActivity", tvSendCode);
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
        // Binds the @BindView fields and the @OnClick handler to this activity's views once
        // super.onCreate has run.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_sendCode, R.id.ll_confirm})
    public void onViewClicked(View view) {
        String phone = etPhone.getText().toString();
        String code = etCode.getText().toString();
        // An empty phone stops both actions, so even sending a code needs the number first. The
        // field's own hint text is shown as the prompt.
        if (TextUtils.isEmpty(phone)) {
            showToast(etPhone.getHint().toString());
            return;
        }
        switch (view.getId()) {
            case R.id.ll_confirm:
                //保存手机号
                if (TextUtils.isEmpty(phone)) {
                    showToast(etPhone.getHint().toString());
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    showToast(etCode.getHint().toString());
                    return;
                }
                mPresenter.savePhone(phone, code);
                break;
            case R.id.tv_sendCode:
                //发送验证码
                sendCode(phone);
                break;

        }
    }

    private void sendCode(String phone) {
        // Only a non-empty number of at least 11 characters reaches the presenter. For example,
        // "1380013800" has 10 characters, so it only shows a toast.
        if (TextUtils.isEmpty(phone) || phone.length() < 11) {
            showToast("请输入正确的号码");
            return;
        }
        //发送验证码
        mPresenter.sendPhone(phone);
    }

    @Override
    public void onSend(int result, String msg) {

        // result is 1 on success and 0 on failure, as set by BindPhonePresenter. The 60-second
        // countdown starts only on 1, but the server message is shown either way.
        if (result == 1) {
            SendCodeTextTimerHelper.with(getContext()).startTimer("BindPhoneActivity", tvSendCode, 60);
        }
        showToast(msg);
    }

    @Override
    public void onSave(int result, String msg) {
        // On 1 the activity calls finish(), and the message is still shown after that.
        if (result == 1) {
            finish();
        }
        showToast(msg);
    }
}
