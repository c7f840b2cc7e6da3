/*
 * Collects the old password and the new one typed twice, checks them locally, and passes them to
 * ChangePwdPresenter.savePassword. The reply comes back through onSavePwd, which closes the screen
 * on success and shows the server message in every case.
 */
package com.pririren.journeyhelper.mine.account.changepwd;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.pririren.journeyhelper.R;
import com.pririren.journeyhelper.z.mvp.MVPBaseActivity;

public class ChangePwdActivity extends MVPBaseActivity<ChangePwdContract.View, ChangePwdPresenter> implements ChangePwdContract.View {

    @BindView(R.id.et_pwd_old)
    EditText etPwdOld;
    @BindView(R.id.et_pwd_new1)
    EditText etPwdNew1;
    @BindView(R.id.et_pwd_new2)
    EditText etPwdNew2;
    @BindView(R.id.ll_confirm)
    LinearLayout llConfirm;
    @BindView(R.id.toolbar)
    SuperTextView toolbar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_pwd;
    }

    @Override
    protected void onFirstIn(Bundle savedInstanceState) {
        setToolBar(toolbar, "修改密码", true);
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
        ButterKnife.bind(this);
    }

    @OnClick(R.id.ll_confirm)
    public void onViewClicked() {
        String oldpwd = etPwdOld.getText().toString();
        String newPwd1 = etPwdNew1.getText().toString();
        String newpwd2 = etPwdNew2.getText().toString();

        // The checks run in field order and stop at the first failure, showing that field's hint
        // as the message. For example, an empty old password is reported before an empty new one.
        if (TextUtils.isEmpty(oldpwd)) {
            showToast(etPwdOld.getHint().toString());
            return;
        }
        if (TextUtils.isEmpty(newPwd1)) {
            showToast(etPwdNew1.getHint().toString());
            return;
        }
        if (TextUtils.isEmpty(newpwd2)) {
            showToast(etPwdNew2.getHint().toString());
            return;
        }
        // The comparison is exact and case-sensitive, so "abc" and "ABC" do not match. Both copies
        // are still passed on, so the server also receives the repeat.
        if (!newPwd1.equals(newpwd2)) {
            showToast("两次输入密码不一致");
            return;
        }
        mPresenter.savePassword(oldpwd, newPwd1, newpwd2);
    }


    @Override
    public void onSavePwd(int result, String msg) {
        // 1 means the request succeeded and 0 means it failed, as set by ChangePwdPresenter.
        if(result==1){
            finish();
        }
        showToast(msg);
    }
}
