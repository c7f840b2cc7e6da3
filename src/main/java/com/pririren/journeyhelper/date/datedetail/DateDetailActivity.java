/*
 * Shows one journey entry fetched by id and lets the user delete it or open it for editing. The id
 * arrives as the "id" extra, and onReady asks DateDetailPresenter for the detail. showDetail fills
 * the text views and keeps the model for the edit button. Delete goes through a confirmation
 * dialog to the presenter, and a successful delete closes this screen.
 */
package com.pririren.journeyhelper.date.datedetail;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.allen.library.SuperTextView;
import com.pririren.journeyhelper.R;
import com.pririren.journeyhelper.date.adddate.AddDateActivity;
import com.pririren.journeyhelper.date.datemanager.DateModel;
import com.pririren.journeyhelper.z.mvp.MVPBaseActivity;

public class DateDetailActivity extends MVPBaseActivity<DateDetailContract.View, DateDetailPresenter> implements DateDetailContract.View{

    @BindView(R.id.toolbar)
    SuperTextView toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.ll_delete)
    LinearLayout llDelete;
    @BindView(R.id.ll_edit)
    LinearLayout llEdit;
    /**
     * Journey id from the launching intent; DateListFragment puts it under the "id" key.
     */
    private String id;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_date_detail;
    }

    @Override
    protected void onFirstIn(Bundle savedInstanceState) {
        setToolBar(toolbar, "行程详情", true);
        id=getIntent().getStringExtra("id");
    }

    @Override
    protected void initView_Bindings() {


    }

    @Override
    protected void onReady() {
        mPresenter.detail(id);
    }

    @Override
    protected void onPaused() {

    }

    @Override
    protected void onDestroyed() {

    }

    @Override
    public void onSuccess(String msg) {
        // Only deleteJourney in the presenter calls onSuccess, so a successful delete closes the
        // screen and then shows the server's message.
        finish();
        showToast(msg);
    }

    @Override
    public void onFailed(String msg) {
        showToast(msg);
    }

    @Override
    public void onMessage(String msg) {

    }
    /**
     * Stays null until a detail arrives; the edit button relies on this to refuse editing before
     * the load finishes or after it fails.
     */
    private DateModel mDateModel;
    @Override
    public void showDetail(DateModel date) {
        // The presenter passes null when the detail request fails, and then the previous text and
        // model are left as they were.
        if (date!=null){
            mDateModel=date;
            tvTitle.setText(date.getTitle());
            tvContent.setText(date.getDetails());
            tvTime.setText(date.getTime());
        }
    }
    private AlertDialog deleteDialog;
    @OnClick({R.id.ll_delete, R.id.ll_edit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_delete:
                // A still-open earlier dialog is dismissed so repeated taps do not stack several
                // confirmations.
                if (deleteDialog!=null&&deleteDialog.isShowing()){
                    deleteDialog.dismiss();
                }
                deleteDialog= new AlertDialog.Builder(this.getContext()).setTitle("删除?").setMessage("请确认您的操作")
                        .setPositiveButton("是",new DialogInterface.OnClickListener() {//添加确定按钮
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Uses the id from the intent, not mDateModel, so delete works
                                // even if the detail never loaded.
                                mPresenter.deleteJourney(id);
                            }
                        }).setNegativeButton("否", null).show();
                break;
            case R.id.ll_edit:
                if (mDateModel!=null) {
                    Bundle extras = new Bundle();
                    // The model travels as a JSON string under "DateModel", and isEditMode true
                    // tells AddDateActivity to edit rather than create.
                    extras.putString("DateModel", JSON.toJSONString(mDateModel));
                    extras.putBoolean("isEditMode", true);
                    gotoActivity(AddDateActivity.class, false, extras);
                }else {
                    showToast("数据有误,请等待详情加载");
                }

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated view fields after the base onCreate has run.
        ButterKnife.bind(this);

    }
}
