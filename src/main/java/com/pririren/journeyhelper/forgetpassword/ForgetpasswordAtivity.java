/*
 * Resets a password by phone number. The user first requests a verification code for the number,
 * then submits the phone, a new password and the code. Clicks are checked for empty fields and
 * handed to ForgetpasswordPresenter. The presenter calls back onSendCode after the code request,
 * and onSuccess or onFailed after the reset. A successful code request starts the send-code
 * countdown through SendCodeTextTimerHelper; a successful reset closes the screen and shows the
 * server's message.
 */
package com.pririren.journeyhelper.forgetpassword;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.pririren.journeyhelper.R;
import com.pririren.journeyhelper.z.SendCodeTextTimerHelper;
import com.pririren.journeyhelper.z.mvp.MVPBaseActivity;

import java.util.TimerTask;

public class ForgetpasswordAtivity extends MVPBaseActivity<ForgetpasswordContract.View, ForgetpasswordPresenter>
        implements ForgetpasswordContract.View {

    @BindView(R.id.toolbar)
    SuperTextView toolbar;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_sendCode)
    TextView tvSendCode;
    @BindView(R.id.btn_commit)
    TextView btnCommit;
    @BindView(R.id.imageView)
    ImageView imageView;
    int time = 60;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_findpwd;
    }

    @Override
    protected void onFirstIn(Bundle savedInstanceState) {
        setToolBar(toolbar, "找回密码", true);
        // The tag string and view given here are the same ones passed to startTimer in onSendCode.
        SendCodeTextTimerHelper.with(this).init("ForgetpasswordAtivity", tvSendCode);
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
        // The toast is shown after finish(); its text is the info from the server response.
        finish();
        showToast(msg);
    }

    @Override
    public void onFailed(String msg) {

    }

    @Override
    public void onMessage(String msg) {
        showToast(msg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler below to this activity.
        ButterKnife.bind(this);
    }



    Handler mhander = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what > 0) {
                tvSendCode.setClickable(false);
                tvSendCode.setText("发送验证码(" + msg.what + ")");
            } else {
                tvSendCode.setClickable(true);
                tvSendCode.setText("发送验证码");
                time = 60;
            }
            return false;
        }
    });

    @OnClick({R.id.tv_sendCode, R.id.btn_commit})
    public void onViewClicked(View view) {
        // Both buttons share one handler, and the view id picks the action.
        switch (view.getId()) {
            case R.id.tv_sendCode:
                String phone = etPhone.getText().toString();
                // A code request needs only the phone. When it is empty, the field takes focus and
                // its hint is shown as the prompt.
                if (TextUtils.isEmpty(phone)) {
                    etPhone.requestFocus();
                    showToast(etPhone.getHint().toString());
                    return;
                }
                mPresenter.getCodeByResetPwd(phone);
                break;
            case R.id.btn_commit:
                String phone2 = etPhone.getText().toString();
                String password = etPwd.getText().toString();
                String code = etCode.getText().toString();
                // Fields are checked in the order phone, password, code. Only the first empty one
                // is reported: focus moves to it and its hint becomes the toast.
                if (TextUtils.isEmpty(phone2)) {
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
                mPresenter.forgetPassword(phone2, password, code);
                break;
        }
    }

    @Override
    public void onSendCode(int result, String info) {
        // result is 1 only when the server status was 1, and only then does the countdown start;
        // the server's info is shown either way.
        if (result == 1) {
            SendCodeTextTimerHelper.with(getContext()).startTimer("ForgetpasswordAtivity", tvSendCode, 60);
        }
        showToast(info);
    }

    private TimerTask task = new TimerTask() {
        @Override
        public void run() {
            time--;
            if (time > 0) {
                mhander.hasMessages(time);
            } else {
                cancel();
                mhander.hasMessages(-1);
            }

        }
    };

}
