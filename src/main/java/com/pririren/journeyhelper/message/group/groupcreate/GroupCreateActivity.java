/*
 * Collects a new group's name, head picture and join-verification choice, then hands them to the
 * presenter to send to the server. A head tap opens the Album picker and keeps the chosen file's
 * local path in photo. A create tap checks that the name and photo are present and reads the
 * checkbox. It then calls createGroup. The presenter answers through onCreate, which closes the
 * screen on success and shows the server message either way.
 */
package com.pririren.journeyhelper.message.group.groupcreate;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.pririren.journeyhelper.R;
import com.pririren.journeyhelper.util.ImageLoader;
import com.pririren.journeyhelper.util.common.LogUtils;
import com.pririren.journeyhelper.z.mvp.MVPBaseActivity;
import com.makeramen.roundedimageview.RoundedImageView;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.ImageSingleWrapper;
import com.yanzhenjie.album.api.widget.Widget;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;

public class GroupCreateActivity extends MVPBaseActivity<GroupCreateContract.View, GroupCreatePresenter> implements
        GroupCreateContract.View {

    @BindView(R.id.toolbar)
    SuperTextView toolbar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.ck_needVerify)
    CheckBox ckNeedVerify;
    @BindView(R.id.tv_create)
    TextView tvCreate;
    @BindView(R.id.iv_head)
    RoundedImageView ivHead;
    /**
     * Local file path of the chosen head picture. It stays empty until the picker returns a file,
     * and a create tap is refused while it is empty.
     */
    private String photo = "";
    /**
     * Only a snapshot of the checkbox taken at each create tap: 1 when checked, 0 otherwise. It is
     * never read back into the view.
     */
    private int isNeedVerify = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.act_create_group;
    }

    @Override
    protected void onFirstIn(Bundle savedInstanceState) {
        setToolBar(toolbar, "创建群", true);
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

    /**
     * result is 1 from the presenter's success callback and 0 from its failure callback. Only 1
     * closes the screen, so after a failure the user can change the input and try again.
     */
    @Override
    public void onCreate(int result, String msg) {
        if (result == 1) {
            finish();
        }
        showToast(msg);
    }


    /**
     * The checks run in order, name before photo, so an empty name is reported first. The request
     * is sent only when both are non-empty.
     */
    @OnClick({R.id.iv_head, R.id.tv_create})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_head:
                getPic();
                break;
            case R.id.tv_create:
                String name = etName.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    showToast("请输入群名称");
                    return;
                }
                if (TextUtils.isEmpty(photo)) {
                    showToast("请上传群头像");
                    return;
                }
                isNeedVerify = ckNeedVerify.isChecked() ? 1 : 0;
                mPresenter.createGroup(name, photo, isNeedVerify);
                break;
        }
    }

    /**
     * The picker returns this code with its result. Any result carrying a different code is
     * ignored.
     */
    private static final int SELECT_PIC_CODE = 293;

    /**
     * Opens a single-choice image picker with camera capture and a three-column grid, styled with
     * the app's primary colour. Its result arrives later through the callbacks below, not as a
     * return value.
     */
    private void getPic() {

        Widget widget = Widget.newDarkBuilder(getContext())
                .title("选择图片")
                .toolBarColor(getResources().getColor(R.color.colorPrimary))
                .statusBarColor(getResources().getColor(R.color.colorPrimary))
                .build();
        ImageSingleWrapper imageSingleWrapper = Album.image(this)
                .singleChoice()
                .requestCode(SELECT_PIC_CODE)
                .camera(true)
                .columnCount(3)
                .widget(widget);

        imageSingleWrapper
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(int requestCode, @NonNull ArrayList<AlbumFile> result) {
                        if (requestCode == SELECT_PIC_CODE) {
                            // Only the first file is used. An empty or null list leaves the
                            // earlier photo and preview as they were.
                            if (result != null && result.size() > 0) {
                                AlbumFile albumFile = result.get(0);
                                String imagePath = albumFile.getPath();
                                LogUtils.d(imagePath);// 原图path。
                                photo = imagePath;
                                ImageLoader.loadHeadLocal(getContext(), ivHead, imagePath, false);
                            }
                        }
                    }
                }).onCancel(new Action<String>() {
            @Override
            public void onAction(int requestCode, @NonNull String result) {
                showToast("已取消选择");
            }
        }).start();
    }

    /**
     * The whole row toggles the checkbox. Its state matters only when the create button reads it.
     */
    @OnClick(R.id.ll_ck_needVerify)
    public void onViewClicked() {
        ckNeedVerify.setChecked(!ckNeedVerify.isChecked());
    }
}
