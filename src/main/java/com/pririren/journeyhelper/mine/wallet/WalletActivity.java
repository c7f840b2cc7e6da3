/*
 * Shows the user's wallet balance and leads to the bill list and the withdrawal screens. Once the
 * screen is ready it asks WalletPresenter for the balance. onSelectWallet then writes the returned
 * string into the shared App user info and onto tvMoney. The withdrawal row reads that stored
 * balance back, so its check relies on the earlier fetch or on a value the user info already held.
 */
package com.pririren.journeyhelper.mine.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.pririren.journeyhelper.App;
import com.pririren.journeyhelper.R;
import com.pririren.journeyhelper.mine.wallet.bill.BillActivity;
import com.pririren.journeyhelper.mine.wallet.withdraw.WithdrawActivity;
import com.pririren.journeyhelper.models.UserInfo;
import com.pririren.journeyhelper.z.mvp.MVPBaseActivity;

public class WalletActivity extends MVPBaseActivity<WalletContract.View,WalletPresenter> implements WalletContract.View{

    @BindView(R.id.toolbar)
    SuperTextView toolbar;
    @BindView(R.id.tv_money)
    TextView     tvMoney;
    @BindView(R.id.ll_bills)
    LinearLayout llBills;
    @BindView(R.id.ll_money_out)
    LinearLayout llMoneyOut;

    /**
     * Counts taps on the balance text and is reset to zero on first entry.
     */
    int clickCount=0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet;
    }

    @Override
    protected void onFirstIn(Bundle savedInstanceState) {
        setToolBar(toolbar,"钱包",true);
        clickCount=0;
    }

    @Override
    protected void initView_Bindings() {
        tvMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first five taps only raise the count from 0 to 5. From the sixth tap on,
                // every tap opens WithdrawActivity, because the count never goes past 5.
                if (clickCount<5){
                    clickCount++;
                }else{
                    gotoActivity(WithdrawActivity.class);
                }
            }
        });
    }

    @Override
    protected void onReady() {
        mPresenter.selectWallet();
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

    @OnClick({R.id.ll_bills, R.id.ll_money_out})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_bills:
                gotoActivity(BillActivity.class);
                break;
            case R.id.ll_money_out:
                String user_money = App.i().getUserInfo().getUser_money();
                // Stays 0 when the stored balance fails to parse, so a malformed value counts as
                // no balance and shows the toast.
                float money=0f;
                try{
                    money=Float.parseFloat(user_money);
                }catch (NumberFormatException e){
                    e.printStackTrace();
                }
                if (money>0){
                    gotoActivity(WithdrawActivity.class);
                }else{
                    showToast("余额不足");
                }
                break;
        }
    }

    @Override
    public void onSelectWallet(int result, String msg, String data) {
        if (1==result){
            //更新余额
            UserInfo userInfo = App.i().getUserInfo();
            // This stored balance is what the withdrawal check in onViewClicked reads later, so
            // the two stay in step only after a successful fetch.
            userInfo.setUser_money(data);
            App.i().setUserInfo(userInfo);
            tvMoney.setText(data);
        }else {
            // On failure the balance text is replaced and the server message is toasted, while the
            // stored user info keeps its previous balance.
            tvMoney.setText("余额获取失败");
            showToast(msg);
        }
    }
}
