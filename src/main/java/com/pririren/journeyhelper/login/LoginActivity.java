/*
 * Login screen: the commit button checks that the phone and password fields are both filled, then
 * hands them to LoginPresenter.login. The result comes back through onSuccess or onMessage. On
 * success the screen moves to HomeActivity and starts AlarmService, and failure messages are shown
 * as toasts. The forgot-password and register links open their screens, while the QQ and WeChat
 * icons only show a toast.
 */
package com.pririren.journeyhelper.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pririren.journeyhelper.AlarmService;
import com.pririren.journeyhelper.R;
import com.pririren.journeyhelper.forgetpassword.ForgetpasswordAtivity;
import com.pririren.journeyhelper.home.HomeActivity;
import com.pririren.journeyhelper.register.RegisterActivity;
import com.pririren.journeyhelper.z.mvp.MVPBaseActivity;

public class LoginActivity extends MVPBaseActivity<LoginContract.View, LoginPresenter> implements LoginContract.View {

    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.top)
    ImageView top;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.btn_commit)
    TextView btnCommit;
    @BindView(R.id.tv_forgetpwd)
    TextView tvForgetpwd;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.iv_qq)
    ImageView ivQq;
    @BindView(R.id.iv_wx)
    ImageView ivWx;
    private int login_type;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onFirstIn(Bundle savedInstanceState) {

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

    /**
     * One handler for all five clickable views, told apart by view id.
     */
    @OnClick({R.id.tv_forgetpwd, R.id.tv_register, R.id.btn_commit, R.id.iv_qq, R.id.iv_wx})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_forgetpwd:
                //忘记密码
                gotoActivity(ForgetpasswordAtivity.class);
                break;
            case R.id.tv_register:
                gotoActivity(RegisterActivity.class);
                //注册
                break;
            case R.id.btn_commit:
                String userName = etPhone.getText().toString();
                String password = etPwd.getText().toString();
                // Phone is checked before password, so with both empty only the phone field gets
                // focus; the toast reuses the field's hint text as its prompt.
                if (TextUtils.isEmpty(userName)) {
                    etPhone.requestFocus();
                    showToast(etPhone.getHint().toString());
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    etPwd.requestFocus();
                    showToast(etPwd.getHint().toString());
                    return;
                }
                // The outcome arrives later through onSuccess or onMessage, not as a return value.
                mPresenter.login(userName, password);
                break;
            case R.id.iv_qq:
                Toast.makeText(this, "敬请期待", Toast.LENGTH_SHORT).show();
                break;
            case R.id.iv_wx:
                Toast.makeText(this, "敬请期待", Toast.LENGTH_SHORT).show();
                break;
        }
    }


    private void qqLogin() {
    }

    private void wxLogin() {
    }

    private void thirdLogin(String platformName) {
    }

    @Override
    public void onSuccess(String msg) {
        // The presenter calls this after storing the user info in App; it opens home through
        // gotoActivity with true, then starts AlarmService.
        gotoActivity(HomeActivity.class, true);
        startService(new Intent(getContext(), AlarmService.class));
    }

    @Override
    public void onFailed(String msg) {
        showToast(msg);
    }

    @Override
    public void onMessage(String msg) {
        showToast(msg);
    }

    /**
     * Result of the third-party login path: 1 opens home and any other value stays here, while the
     * message is toasted either way.
     */
    @Override
    public void onLogin(int result, String msg) {
        if (result == 1) {
            gotoActivity(HomeActivity.class, true);
        }
        showToast(msg);
    }
}
