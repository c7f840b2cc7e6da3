/*
 * Shows and submits the identity check form: real name, ID number and three photos (face, back,
 * hand). A previous application arrives as JSON in the "model" intent extra. initInfo fills the
 * form from it, turns relative photo paths into full URLs and locks the form while its status is
 * "0". Tapping a photo slot opens the album, and the picked local path replaces that slot's URL.
 * Confirm checks every field and passes them to RealNamePresenter, whose success closes the
 * screen.
 */
package com.pririren.journeyhelper.mine.realname;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.allen.library.SuperTextView;
import com.pririren.journeyhelper.R;
import com.pririren.journeyhelper.mine.minehome.AuthenticationModel;
import com.pririren.journeyhelper.util.ImageLoader;
import com.pririren.journeyhelper.util.common.LogUtils;
import com.pririren.journeyhelper.z.mvp.MVPBaseActivity;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import com.pririren.journeyhelper.net.URLs;

public class RealNameActivity extends MVPBaseActivity<RealNameContract.View, RealNamePresenter> implements RealNameContract.View {

    /**
     * Request code for the album; results carrying any other code are ignored.
     */
    private static final int SELECT_PIC_CODE = 0x21;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_card_num)
    EditText etCardNum;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.iv_add_pic_1)
    ImageView ivAddPic1;
    @BindView(R.id.tv_pic1)
    TextView tvPic1;
    @BindView(R.id.iv_add_pic_2)
    ImageView ivAddPic2;
    @BindView(R.id.tv_pic2)
    TextView tvPic2;
    @BindView(R.id.iv_add_pic_3)
    ImageView ivAddPic3;
    @BindView(R.id.tv_pic3)
    TextView tvPic3;
    @BindView(R.id.ll_confirm)
    LinearLayout llConfirm;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.toolbar)
    SuperTextView toolbar;

    /**
     * Raw JSON from the intent, kept so it can be written to the instance state; model is its
     * parsed form.
     */
    private String modelStr;
    private AuthenticationModel model;
    /**
     * Each holds either a full URL from the earlier application or a local file path picked in the
     * album; RealNamePresenter tells them apart by the http prefix.
     */
    private String pic_1_url, pic_2_url, pic_3_url;
    /**
     * Slot 1, 2 or 3 awaiting an album result; it is -1 until a slot is tapped, and any other
     * value makes the result callback store nothing.
     */
    private int witchPic = -1;
    /**
     * False only while the loaded application has status "0"; in that state photo taps do nothing.
     */
    private boolean isEditMode = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_realname;
    }

    @Override
    protected void onFirstIn(Bundle savedInstanceState) {
        setToolBar(toolbar, "实名认证", true);
        modelStr = getIntent().getStringExtra("model");
        LogUtils.d("onFirstIn() modelStr==null?:" + TextUtils.isEmpty(modelStr));
        // With no extra, model stays null and initInfo leaves the form empty and editable.
        if (!TextUtils.isEmpty(modelStr)) {
            model = JSON.parseObject(modelStr, AuthenticationModel.class);
        }
        initInfo();
    }

    private void initInfo() {
        if (model == null) {
            return;
        }
        etName.setText(model.getReal_name());
        etCardNum.setText(model.getId_number());
        // The remark row shows only when the model carries non-empty remark text.
        if (!TextUtils.isEmpty(model.getRemark())) {
            tvRemark.setText(model.getRemark());
            tvRemark.setVisibility(View.VISIBLE);
        } else {
            tvRemark.setVisibility(View.GONE);
        }
        //加载图片
        pic_1_url = model.getFace();
        pic_2_url = model.getBack();
        pic_3_url = model.getHand();
        // A path without an http prefix is treated as relative: "x.jpg" becomes URLs.APIHTTP +
        // "x.jpg", and the model is updated so the loader below gets the full URL.
        if (!pic_1_url.startsWith("http")) {
            pic_1_url = URLs.APIHTTP + pic_1_url;
            model.setFace(pic_1_url);
        }
        if (!pic_2_url.startsWith("http")) {
            pic_2_url = URLs.APIHTTP + pic_2_url;
            model.setBack(pic_2_url);
        }
        if (!pic_3_url.startsWith("http")) {
            pic_3_url = URLs.APIHTTP + pic_3_url;
            model.setHand(pic_3_url);
        }

        ImageLoader.loadImage(getContext(), ivAddPic1, model.getFace());
        ImageLoader.loadImage(getContext(), ivAddPic2, model.getBack());
        ImageLoader.loadImage(getContext(), ivAddPic3, model.getHand());

        // Status "0" shows as 申请中: the confirm row stops taking clicks and both text fields are
        // disabled. Every other status, null included, re-enables editing.
        if ("0".equals(model.getStatus())) {//不能修改
            isEditMode = false;
            llConfirm.setClickable(false);
            tvConfirm.setEnabled(false);
            tvConfirm.setText("申请中");
            etName.setEnabled(false);
            etCardNum.setEnabled(false);
        } else {//可修改
            isEditMode = true;
            llConfirm.setClickable(true);
            tvConfirm.setEnabled(true);
            tvConfirm.setText("提交");
            etName.setEnabled(true);
            etCardNum.setEnabled(true);
        }
    }

    @Override
    protected void onReady() {

    }

    @Override
    protected void initView_Bindings() {

    }

    @Override
    protected void onPaused() {

    }

    @Override
    protected void onDestroyed() {

    }

    @Override
    public void onSuccess(String msg) {
        // Called by the presenter after a successful submit, so the screen closes and shows the
        // server's message.
        showToast(msg);
        finish();
    }

    @Override
    public void onFailed(String msg) {
        showToast(msg);
    }

    @Override
    public void onMessage(String msg) {
        // Submit failures from the presenter arrive here; the form stays open so the user can try
        // again.
        showToast(msg);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtils.d("onSaveInstanceState() modelStr==null?:" + TextUtils.isEmpty(modelStr));
        // Saves the model JSON, the current slot paths, the pending slot and the edit lock, so a
        // recreated activity can read them back in onRestoreInstanceState.
        outState.putString("model", modelStr);
        outState.putString("pic_1_url", pic_1_url);
        outState.putString("pic_2_url", pic_2_url);
        outState.putString("pic_3_url", pic_3_url);
        outState.putInt("witchPic", witchPic);
        outState.putBoolean("isEditMode", isEditMode);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        modelStr = savedInstanceState.getString("model");
        pic_1_url = savedInstanceState.getString("pic_1_url");
        pic_2_url = savedInstanceState.getString("pic_2_url");
        pic_3_url = savedInstanceState.getString("pic_3_url");
        witchPic = savedInstanceState.getInt("witchPic");
        isEditMode = savedInstanceState.getBoolean("isEditMode");
        LogUtils.d("onRestoreInstanceState() modelStr==null?:" + TextUtils.isEmpty(modelStr));
    }

    @OnClick({R.id.iv_add_pic_1, R.id.iv_add_pic_2, R.id.iv_add_pic_3, R.id.ll_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_add_pic_1:
                selectPic(1);
                break;
            case R.id.iv_add_pic_2:
                selectPic(2);
                break;
            case R.id.iv_add_pic_3:
                selectPic(3);
                break;
            case R.id.ll_confirm:
                String name = etName.getText().toString();
                String num = etCardNum.getText().toString();
                // Checks run in form order and stop at the first gap; each field's own hint text
                // doubles as the prompt.
                if (TextUtils.isEmpty(name)) {
                    showToast(etName.getHint().toString());
                    return;
                }
                if (TextUtils.isEmpty(num)) {
                    showToast(etCardNum.getHint().toString());
                    return;
                }
                if (TextUtils.isEmpty(pic_1_url)) {
                    // The slot's label is appended to 请上传, taken from the text of tvPic1.
                    showToast("请上传" + tvPic1.getText().toString());
                    return;
                }
                if (TextUtils.isEmpty(pic_2_url)) {
                    showToast("请上传" + tvPic2.getText().toString());
                    return;
                }
                if (TextUtils.isEmpty(pic_3_url)) {
                    showToast("请上传" + tvPic3.getText().toString());
                    return;
                }
                // Photos are passed as stored: full URLs for untouched slots and local paths for
                // newly picked ones.
                mPresenter.addAuthentication(RealNameActivity.this, name, num, pic_1_url, pic_2_url, pic_3_url);
                break;
        }
    }

    private void selectPic(int which) {
        // A locked form ignores photo taps, so a pending application keeps its pictures.
        if (!isEditMode) {
            return;
        }
        // Set before the album opens because the result callback receives only the path, not the
        // tapped slot; tapping slot 2 sends the picture to pic_2_url and ivAddPic2.
        witchPic = which;
        Widget widget = Widget
                .newDarkBuilder(this.getContext())
                .title("选择图片")
                .toolBarColor(getResources().getColor(R.color.colorPrimary))
                .statusBarColor(getResources().getColor(R.color.colorPrimary))
                .build();
        Album.image(this)
                .singleChoice()
                .requestCode(SELECT_PIC_CODE)
                .camera(true)
                .columnCount(3)
                .widget(widget)
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(int requestCode, @NonNull ArrayList<AlbumFile> result) {
                        // A picked local path replaces the URL for that slot; nothing is uploaded
                        // until confirm.
                        if (requestCode == SELECT_PIC_CODE && result != null && result.size() > 0) {
                            String pic = result.get(0).getPath();
                            LogUtils.d(pic);
                            switch (witchPic) {
                                case 1:
                                    pic_1_url = pic;
                                    ImageLoader.loadHeadLocal(getContext(), ivAddPic1, pic, false);
                                    break;
                                case 2:
                                    pic_2_url = pic;
                                    ImageLoader.loadHeadLocal(getContext(), ivAddPic2, pic, false);
                                    break;
                                case 3:
                                    pic_3_url = pic;
                                    ImageLoader.loadHeadLocal(getContext(), ivAddPic3, pic, false);
                                    break;
                            }
                        }
                    }
                })
                .onCancel(new Action<String>() {
                    @Override
                    public void onAction(int requestCode, @NonNull String result) {
                        showToast("已取消选择");
                    }
                })
                .start();
    }
}
