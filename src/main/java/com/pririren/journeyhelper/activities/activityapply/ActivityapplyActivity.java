/*
 * A form for applying for a new activity. It takes a name and detail, a category picked from a
 * list the presenter fetches, and an optional paid flag with a price, then submits them through
 * the presenter. A notice text is requested once the screen is ready. The toolbar's right text
 * opens the applied-activities list. The presenter answers through `showCategory`, `onAddActivity`
 * and `onGetNotice`, and a successful submission closes the screen.
 */
package com.pririren.journeyhelper.activities.activityapply;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.OptionPicker;

import com.allen.library.SuperTextView;
import com.pririren.journeyhelper.R;
import com.pririren.journeyhelper.activities.activityapplied.ActivityappliedActivity;
import com.pririren.journeyhelper.activities.activitymain.Category;
import com.pririren.journeyhelper.z.mvp.MVPBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动申请
 */
public class ActivityapplyActivity extends MVPBaseActivity<ActivityapplyContract.View, ActivityapplyPresenter> implements ActivityapplyContract.View {

    @BindView(R.id.toolbar)
    SuperTextView toolbar;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.ll_type)
    LinearLayout llType;
    @BindView(R.id.ck_needPay)
    CheckBox ckNeedPay;
    @BindView(R.id.ll_ck_needpay)
    LinearLayout llCkNeedpay;
    @BindView(R.id.ll_payview)
    LinearLayout llPayview;
    @BindView(R.id.et_detail)
    EditText etDetail;
    @BindView(R.id.ll_confirm)
    LinearLayout llConfirm;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.et_price)
    EditText etPrice;
    @BindView(R.id.tv_notice)
    TextView tvNotice;

    /**
     * Null until a category is chosen in the picker; `submit` stops with a toast while it is null.
     */
    private Category selectType;
    private String photoUrl = "";

    @Override
    protected int getLayoutId() {
        return R.layout.act_activity_apply;
    }

    @Override
    protected void onFirstIn(Bundle savedInstanceState) {
        setToolBar(toolbar, "活动申请", true);
        getToolBar().setRightString("已申请活动")
                .setRightTextColor(getResources().getColor(R.color.white))
                .getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoActivity(ActivityappliedActivity.class);
            }
        });
    }

    @Override
    protected void initView_Bindings() {

    }

    @Override
    protected void onReady() {
        mPresenter.notice();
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
        showToast(msg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.ll_type, R.id.ll_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_type:
                // The row is disabled so repeated taps do not send more category requests;
                // `showCategory` enables it again, and the presenter calls that with null on
                // failure.
                llType.setClickable(false);
                mPresenter.category();
                break;
            case R.id.ll_confirm:
                submit();
                break;
        }
    }

    private void submit() {
        String name = etName.getText().toString();
        String detail = etDetail.getText().toString();
        // Fields are checked in order (name, detail, category, then price if paid); the first
        // missing one shows its own hint text as a toast and stops.
        if (TextUtils.isEmpty(name)) {
            showToast(etName.getHint().toString());
            return;
        }

        if (TextUtils.isEmpty(detail)) {
            showToast(etDetail.getHint().toString());
            return;
        }

        if (selectType == null) {
            showToast(tvType.getHint().toString());
            return;
        }

        // Free activities are sent with type 0 and price "0". Paid ones are sent with type 1 and
        // the price text as typed, which is not parsed, so any non-empty text passes.
        String price = "0";
        int type = 0;
        if (ckNeedPay.isChecked()) {
            type = 1;
            price = etPrice.getText().toString();
            if (TextUtils.isEmpty(price)) {
                showToast(etPrice.getHint().toString());
                return;
            }
        }

        mPresenter.addActivity(getContext(), selectType.getId(), name, detail, photoUrl, price, type);
    }

    @Override
    public void showCategory(final List<Category> categories) {
        llType.setClickable(true);
        if (categories != null) {
            showTypePicker(categories);
        }
    }

    @Override
    public void onAddActivity(int result, String msg) {
        // Result 1 is the presenter's success code and closes the form; the server message is
        // shown in both cases.
        if (result == 1) {
            finish();
        }
        showToast(msg);
    }

    @Override
    public void onGetNotice(int result, String msg, String notice) {
        // On failure the notice view keeps whatever text it had.
        if (result == 1) {
            tvNotice.setText(notice);
        }
    }

    /**
     * Names are added in the same order as the categories, so the picked index maps straight back
     * to `categories`.
     */
    private void showTypePicker(final List<Category> categories) {
        final List<String> datas = new ArrayList<>();
        for (int i = 0; i < categories.size(); i++) {
            datas.add(categories.get(i).getName());
        }
        OptionPicker optionPicker = new OptionPicker(this, datas);
        optionPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                selectType = categories.get(index);
                tvType.setText(item);
            }
        });
        optionPicker.show();
    }

    @OnClick(R.id.ll_ck_needpay)
    public void onViewClicked() {
        // Tapping anywhere on the row flips the checkbox and shows the price area only while it is
        // checked.
        ckNeedPay.setChecked(!ckNeedPay.isChecked());
        llPayview.setVisibility(ckNeedPay.isChecked() ? View.VISIBLE : View.GONE);
    }
}
