/*
 * Lets the user pick a withdrawal method and passes the choice on to WithDrawInputActivity.
 * Tapping either method row checks its radio button and unchecks the other. The confirm row turns
 * the checked state into an integer type in a Bundle and opens the input screen with it. The
 * presenter and the lifecycle hooks do nothing here.
 */
package com.pririren.journeyhelper.mine.wallet.withdraw;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.pririren.journeyhelper.R;
import com.pririren.journeyhelper.mine.wallet.withdrawinput.WithDrawInputActivity;
import com.pririren.journeyhelper.z.mvp.MVPBaseActivity;

public class WithdrawActivity extends MVPBaseActivity<WithdrawContract.View,WithdrawPresenter> implements WithdrawContract.View{

    @BindView(R.id.toolbar)
    SuperTextView toolbar;
    @BindView(R.id.ck_alipay)
    RadioButton   ckAlipay;
    @BindView(R.id.ck_wx)
    RadioButton   ckWx;
    @BindView(R.id.ll_aliPay)
    LinearLayout  llAliPay;
    @BindView(R.id.ll_wxPay)
    LinearLayout  llWxPay;
    @BindView(R.id.ll_confirm)
    LinearLayout  llConfirm;

    @Override
    protected int getLayoutId() {
        return R.layout.act_withdraw;
    }

    @Override
    protected void onFirstIn(Bundle savedInstanceState) {
        setToolBar(toolbar, "提现方式", true);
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

    @OnClick({R.id.ll_aliPay, R.id.ll_confirm, R.id.ll_wxPay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_aliPay:
                // The two rows keep the radio buttons mutually exclusive by hand, because each tap
                // sets one button and clears the other.
                ckAlipay.setChecked(true);
                ckWx.setChecked(false);
                break;
            case R.id.ll_confirm:
                Bundle bundle = new Bundle();
                // type is 1 when ckAlipay is checked and 2 otherwise, including when neither
                // button is checked.
                bundle.putInt("type",ckAlipay.isChecked()?1:2);
                gotoActivity(WithDrawInputActivity.class,false,bundle);
                break;
            case R.id.ll_wxPay:
                ckAlipay.setChecked(false);
                ckWx.setChecked(true);
                break;
        }
    }
}
