/*
 * Edits an existing group's name, head picture and verification flag. The group id, name and
 * picture come from the launching intent and are put back if the activity is recreated. The save
 * button sends them through the presenter, and picUrl may then hold either a server URL or a local
 * file path picked here. On success onEditGroupName stores the new name in App.groupName before
 * finishing. Leaving with the back arrow instead puts the original intent name back there.
 */
package com.pririren.journeyhelper.message.group.groupdetail.groupeditdetail;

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

import com.allen.library.SuperTextView;
import com.pririren.journeyhelper.App;
import com.pririren.journeyhelper.R;
import com.pririren.journeyhelper.util.ImageLoader;
import com.pririren.journeyhelper.util.common.LogUtils;
import com.pririren.journeyhelper.z.mvp.MVPBaseActivity;
import com.makeramen.roundedimageview.RoundedImageView;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.AlbumSingleWrapper;
import com.yanzhenjie.album.api.widget.Widget;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import com.pririren.journeyhelper.net.URLs;

public class GroupEditDetailActivity extends MVPBaseActivity<GroupEditDetailContract.View, GroupEditDetailPresenter>
        implements GroupEditDetailContract.View {


    @BindView(R.id.toolbar)
    SuperTextView toolbar;
    @BindView(R.id.iv_head)
    RoundedImageView ivHead;
    @BindView(R.id.ll_head)
    LinearLayout llHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.ck_needVerify)
    CheckBox ckNeedVerify;
    @BindView(R.id.ll_ck_needVerify)
    LinearLayout llCkNeedVerify;
    @BindView(R.id.tv_save)
    TextView tvSave;
    /**
     * Group id from the intent. It is sent unchanged with every save.
     */
    private String id;
    /**
     * Starts as an absolute server URL. After a picture is picked it holds a local path, and the
     * presenter uploads that as a file.
     */
    private String picUrl;
    /**
     * Starts as the intent name. Each save tap overwrites it with the edit text, even when the
     * text then fails the empty check.
     */
    private String name;

    @Override
    protected int getLayoutId() {
        return R.layout.act_edit_group_info;
    }

    @Override
    protected void onFirstIn(Bundle savedInstanceState) {
        id = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        picUrl = getIntent().getStringExtra("pic");
        // Relative picture paths get the API base prepended, so "img/a.png" becomes URLs.APIHTTP +
        // "img/a.png". Values already starting with "http" and null are left alone.
        if (picUrl != null && !picUrl.startsWith("http")) {
            picUrl = URLs.APIHTTP + picUrl;
        }

        setToolBar(toolbar, "群资料");
        // The back arrow sets App.groupName to the name from the intent, not the edited text, so
        // unsaved edits are not stored there.
        getToolBar().getLeftIconIV().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                App.groupName = getIntent().getStringExtra("name");
                finish();
            }
        });

        etName.setText(name);
        ImageLoader.loadHead(getContext(), ivHead, picUrl);
    }

    /**
     * Keeps id, name and picUrl so that a recreated activity still knows which group it is editing
     * and which picture is current.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("id", id);
        outState.putString("name", name);
        outState.putString("picUrl", picUrl);
    }

    /**
     * Runs after onCreate, so these restored values replace whatever was read earlier while the
     * activity was being created.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        id = savedInstanceState.getString("id");
        name = savedInstanceState.getString("name");
        picUrl = savedInstanceState.getString("picUrl");
    }

    @Override
    protected void initView_Bindings() {
    }

    @Override
    protected void onReady() {

    }

    @Override
    protected void onDestroyed() {

    }

    @Override
    protected void onPaused() {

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

    @OnClick({R.id.tv_save, R.id.ll_head})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_save:
                name = etName.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    showToast("群名称不能为空");
                    return;
                }
                // The verify flag is read straight from the checkbox as 1 or 0. picUrl is passed
                // as it stands, and the presenter decides whether it is a URL or a file.
                mPresenter.editGroupName(id, name, picUrl, ckNeedVerify.isChecked() ? 1 : 0);
                break;
            case R.id.ll_head:
                getPic();
                break;
        }
    }

    /**
     * Result code for this screen's picker. Callbacks with any other code are ignored.
     */
    private static final int SELECT_PIC_CODE = 564;

    private void getPic() {

        Widget widget = Widget.newDarkBuilder(getContext())
                .title("选择图片")
                .toolBarColor(getResources().getColor(R.color.colorPrimary))
                .statusBarColor(getResources().getColor(R.color.colorPrimary))
                .build();
        // Uses the Album album picker with one choice, camera allowed and three columns. The
        // result comes back asynchronously.
        AlbumSingleWrapper albumSingleWrapper = Album.album(this)
                .singleChoice()
                .requestCode(SELECT_PIC_CODE)
                .camera(true)
                .columnCount(3)
                .widget(widget);

        albumSingleWrapper
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(int requestCode, @NonNull ArrayList<AlbumFile> result) {
                        if (requestCode == SELECT_PIC_CODE) {
                            // An empty or null selection keeps the current picUrl and preview.
                            if (result != null && result.size() > 0) {
                                AlbumFile albumFile = result.get(0);
                                String imagePath = albumFile.getPath();
                                LogUtils.d(imagePath);// 原图path。
                                // Replacing the server URL with a local path is what makes the
                                // next save upload the new picture.
                                picUrl = imagePath;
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

    @Override
    public void onEditGroupName(int result, String msg) {
        if (result == 1) {
            // App.groupName gets the saved text only after the server reports success.
            App.groupName= etName.getText().toString();
            finish();
        }
        showToast(msg);
    }

    @Override
    public void finish() {

        super.finish();
    }

    @OnClick(R.id.ll_ck_needVerify)
    public void onViewClicked() {
        ckNeedVerify.setChecked(!ckNeedVerify.isChecked());
    }
}
