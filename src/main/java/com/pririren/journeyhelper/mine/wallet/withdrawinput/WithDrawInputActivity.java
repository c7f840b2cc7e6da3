/*
 * Shows a withdrawal form for the payout channel named by the launching intent, checks that all
 * four fields are filled, and passes them to the presenter, which posts the request and answers
 * through onWithDrawOut. The money field is limited by an input filter installed in
 * initView_Bindings, and a successful reply closes the screen.
 */
package com.pririren.journeyhelper.mine.wallet.withdrawinput;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allen.library.SuperTextView;
import com.pririren.journeyhelper.App;
import com.pririren.journeyhelper.R;
import com.pririren.journeyhelper.z.mvp.MVPBaseActivity;

public class WithDrawInputActivity extends MVPBaseActivity<WithDrawInputContract.View, WithDrawInputPresenter> implements WithDrawInputContract.View {


    @BindView(R.id.toolbar)
    SuperTextView toolbar;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.tv_account_type)
    TextView tvAccountType;
    /**
     * Read from the intent extra "type" in onFirstIn and sent to the presenter unchanged. Any
     * value other than 1, including the default 0, gets the second set of toolbar and label texts.
     */
    private int type = 0;// 1支付宝   2微信

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw_input;
    }

    @Override
    protected void onFirstIn(Bundle savedInstanceState) {
        type = getIntent().getIntExtra("type", 0);
        setToolBar(toolbar, type == 1 ? "支付宝提现" : "微信提现", true);
        tvAccountType.setText(type == 1 ? "支付宝账号" : "微信账号");
        // The toolbar's right text acts as the submit button, and each tap runs confirm.
        getToolBar().setRightString("提交").setRightTextColor(getResources().getColor(R.color.white)).getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
    }

    // 提交
    private void confirm() {
        String account = etAccount.getText().toString();
        String money = etMoney.getText().toString();
        String name = etName.getText().toString();
        String remark = etRemark.getText().toString();
        // Fields are checked in the order money, name, account, remark. Only the first empty one
        // is reported, with that field's hint as the toast, and nothing is sent until all four are
        // non-empty.
        if (TextUtils.isEmpty(money)) {
            showToast(etMoney.getHint().toString());
            return;
        }
        if (TextUtils.isEmpty(name)) {
            showToast(etName.getHint().toString());
            return;
        }
        if (TextUtils.isEmpty(account)) {
            showToast(etAccount.getHint().toString());
            return;
        }
        if (TextUtils.isEmpty(remark)) {
            showToast(etRemark.getHint().toString());
            return;
        }
        mPresenter.addWithdrawMoney(name, account, money, type, remark);

    }

    @Override
    protected void initView_Bindings() {
        // setFilters replaces the whole filter array, so any filters declared on this field in the
        // layout stop applying.
        etMoney.setFilters(new InputFilter[]{lengthFilter});
        tvTips.setText(App.i().getUserInfo().getContent());
    }


    // 金额输入：开头输入"."时补成"0."，小数点后最多两位
    private InputFilter lengthFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                                   int dend) {
            String dValue = dest.toString();
            // A "." typed into an empty field is turned into "0.".
            if (dest.length() == 0 && source.equals(".")) {
                return "0.";
            }
            if (dValue.contains(".")) {
                int dotValue = dValue.indexOf(".");
                int diff = dValue.substring(dotValue).length();
                // diff counts the dot plus the digits after it. In "12.34" the dot is at 2 and
                // diff is 3, so a key typed after the dot is dropped, while "12.3" (diff 2) still
                // accepts one more digit. Edits at or before the dot always pass this check.
                if (diff > 2 && dstart > dotValue) {
                    return "";
                }
            }
            return source;
        }
    };

    @Override
    public void onMessage(String message) {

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
    public void onSuccess(String message) {

    }

    @Override
    public void onFailed(String message) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resolves the @BindView fields against the content layout, and they stay null until this
        // runs.
        ButterKnife.bind(this);

    }


    @Override
    public void onWithDrawOut(int state, String message) {
        // State 1 comes from the presenter's success path and 0 from its failure path. The message
        // is toasted in both cases, after finish on success.
        if (state == 1)
            finish();
        showToast(message);
    }
}
