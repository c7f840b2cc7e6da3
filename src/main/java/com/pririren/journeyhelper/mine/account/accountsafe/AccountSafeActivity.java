/*
 * Account-security menu with two entries, phone and password, each opening another screen. The
 * phone entry opens the bind screen when the current user has no phone number and the change
 * screen when they have one. The presenter does no work here, and the lifecycle and message
 * callbacks are left empty.
 */
package com.pririren.journeyhelper.mine.account.accountsafe;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.pririren.journeyhelper.App;
import com.pririren.journeyhelper.R;
import com.pririren.journeyhelper.mine.account.bindphone.BindPhoneActivity;
import com.pririren.journeyhelper.mine.account.bindphone.changephone.ChangePhoneActivity;
import com.pririren.journeyhelper.mine.account.changepwd.ChangePwdActivity;
import com.pririren.journeyhelper.z.mvp.MVPBaseActivity;

public class AccountSafeActivity extends MVPBaseActivity<AccountSafeContract.View, AccountSafePresenter> implements AccountSafeContract.View {

    @BindView(R.id.toolbar)
    SuperTextView toolbar;
    @BindView(R.id.ll_bindPhone)
    LinearLayout llBindPhone;
    @BindView(R.id.ll_changePwd)
    LinearLayout llChangePwd;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_safe;
    }

    @Override
    protected void onFirstIn(Bundle savedInstanceState) {
        setToolBar(toolbar, "账号安全", true);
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
        // Binding the annotated fields and click handlers runs after super.onCreate, and the
        // layout must already be set by then for the view ids to resolve.
        ButterKnife.bind(this);

    }


    @OnClick({R.id.ll_bindPhone, R.id.ll_changePwd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_bindPhone:
                // A null or empty phone opens BindPhoneActivity and any other value opens
                // ChangePhoneActivity. This assumes App.i().getUserInfo() is non-null.
                if (TextUtils.isEmpty(App.i().getUserInfo().getPhone())) {
                    gotoActivity(BindPhoneActivity.class);
                } else {
                    gotoActivity(ChangePhoneActivity.class);
                }

                break;
            case R.id.ll_changePwd:
                gotoActivity(ChangePwdActivity.class);
                break;
        }
    }
}
