/*
 * Edits the signed-in user's profile: avatar, nickname, sex and birthday. initText fills the views
 * and the fields pic_url, nick_name, birthDay and intSex from the cached UserInfo held by App. As
 * the user taps rows, the pickers and the album write their choices into those fields. Commit
 * reads the nickname and birthday from the views and hands all four values to MyInfoPresenter,
 * which posts them and calls back onSave; on success the cached UserInfo is updated and the screen
 * closes.
 */
package com.pririren.journeyhelper.mine.myinfo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.OptionPicker;

import com.allen.library.SuperTextView;
import com.pririren.journeyhelper.App;
import com.pririren.journeyhelper.R;
import com.pririren.journeyhelper.models.UserInfo;
import com.pririren.journeyhelper.util.ImageLoader;
import com.pririren.journeyhelper.util.common.LogUtils;
import com.pririren.journeyhelper.z.mvp.MVPBaseActivity;
import com.makeramen.roundedimageview.RoundedImageView;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.Calendar;

public class MyInfoActivity extends MVPBaseActivity<MyInfoContract.View, MyInfoPresenter> implements MyInfoContract.View {

    @BindView(R.id.toolbar)
    SuperTextView toolbar;
    @BindView(R.id.iv_head)
    RoundedImageView ivHead;
    @BindView(R.id.ll_head)
    LinearLayout llHead;
    @BindView(R.id.tv_nickName)
    EditText tvNickName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.ll_sex)
    LinearLayout llSex;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.ll_birthday)
    LinearLayout llBirthday;
    @BindView(R.id.btn_commit)
    LinearLayout btnCommit;
    /**
     * Request code passed to the album picker; the result callback ignores any result carrying a
     * different code.
     */
    private static final int SELECT_PIC_CODE = 0x45;
    /**
     * Holds either the stored avatar path from UserInfo or, after a pick, a local file path;
     * MyInfoPresenter tells them apart by the http prefix.
     */
    private String pic_url = "";
    private String birthDay = "";
    private String nick_name = "";
    /**
     * 0 means 男 and 1 means 女, both in initText and as the index from the sex picker, whose
     * options are listed in that order.
     */
    private int intSex;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_myinfo;
    }

    @Override
    protected void onFirstIn(Bundle savedInstanceState) {
        setToolBar(toolbar, "个人资料", true);

    }

    @Override
    protected void initView_Bindings() {
        initText();
    }

    private void initText() {
        UserInfo u = App.i().getUserInfo();
        //加载头像
        ImageLoader.loadHead(getContext(), ivHead, u.getPhoto_path());
        tvNickName.setText(u.getNick_name());
        // Places the cursor after the last character of the loaded nickname.
        tvNickName.setSelection((u.getNick_name() + "").length());
        tvBirthday.setText(u.getBirthday());
        // Any sex value other than "0", null included, shows as 女 and sets intSex to 1.
        tvSex.setText("0".equals(u.getSex()) ? "男" : "女");
        intSex = "0".equals(u.getSex()) ? 0 : 1;
        // Seeds the fields so that a commit without edits resends the stored values.
        pic_url = u.getPhoto_path();
        birthDay = u.getBirthday();
        nick_name = u.getNick_name();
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

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps edited but uncommitted values across recreation; onRestoreInstanceState reads them
        // back under the same keys.
        outState.putInt("intSex", intSex);
        outState.putString("pic_url", pic_url);
        outState.putString("birthDay", birthDay);
        outState.putString("nick_name", nick_name);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        pic_url = savedInstanceState.getString("pic_url");
        birthDay = savedInstanceState.getString("birthDay");
        nick_name = savedInstanceState.getString("nick_name");
        intSex = savedInstanceState.getInt("intSex");
    }

    @OnClick({R.id.ll_head, R.id.btn_commit, R.id.ll_birthday, R.id.ll_sex})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_head:
                getPic();
                break;
            case R.id.btn_commit:
                // Nickname and birthday are read from the views at commit time, while avatar and
                // sex come only from the fields the pickers set.
                nick_name = tvNickName.getText().toString();
                birthDay = tvBirthday.getText().toString();
                mPresenter.saveUserInfo(this, pic_url, nick_name, birthDay, intSex);
                break;
            case R.id.ll_birthday:
                getBirthDay();
                break;
            case R.id.ll_sex:
                getSex();
                break;
        }
    }

    //性别
    private void getSex() {
        // Option order fixes the index: picking 女 gives index 1, which becomes intSex.
        OptionPicker picker = new OptionPicker(this, new String[]{
                "男", "女",
        });
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                tvSex.setText(item);
                intSex = index;
            }
        });
        picker.show();
    }

    //生日
    private void getBirthDay() {
        // Starts from what the birthday view shows, so the picker opens on the last picked or
        // loaded date.
        birthDay = tvBirthday.getText().toString();
        Calendar c = Calendar.getInstance();
        DatePicker picker = new DatePicker(this, 0);

        picker.setRangeStart(1950, 1, 1);//最小日期

        // Calendar months start at 0, so in March c.get(MONTH) is 2 and the range ends at month 3
        // of today.
        picker.setRangeEnd(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));//最大日期
        try {
            // Text like "1990-5-12" splits into 1990, 5 and 12 and preselects that day; an empty
            // or one-character value falls back to today.
            if (!TextUtils.isEmpty(birthDay) && birthDay.trim().length() > 1) {
                String[] bd = birthDay.split("-");
                String years = bd[0];
                String months = bd[1];
                String days = bd[2];
                int year = Integer.parseInt(years);
                int month = Integer.parseInt(months);
                int day = Integer.parseInt(days);
                picker.setSelectedItem(year, month, day);
            } else {
                Calendar now = Calendar.getInstance();
                int year = now.get(Calendar.YEAR);
                int month = now.get(Calendar.MONTH) + 1;//java月份从0开始
                int day = now.get(Calendar.DAY_OF_MONTH);
                picker.setSelectedItem(year, month, day);//当前日期
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // Stored in the same year-month-day form that the parser above splits on "-", so
                // reopening the picker restores this choice.
                birthDay = year + "-" + month + "-" + day;
                tvBirthday.setText(year + "-" + month + "-" + day);
            }
        });
        picker.show();
    }

    //头像
    private void getPic() {
        Widget widget = Widget
                .newDarkBuilder(this.getContext())
                .title("选择图片")
                .toolBarColor(getResources().getColor(R.color.colorPrimary))
                .statusBarColor(getResources().getColor(R.color.colorPrimary))
                .build();
        // Single-choice album with a camera option; the chosen path changes only the preview and
        // pic_url, and nothing is uploaded until commit.
        Album.image(this)
                .singleChoice()
                .requestCode(SELECT_PIC_CODE)
                .camera(true)
                .columnCount(3)
                .widget(widget)
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(int requestCode, @NonNull ArrayList<AlbumFile> result) {
                        if (requestCode == SELECT_PIC_CODE && result != null && result.size() > 0) {
                            String pic = result.get(0).getPath();
                            LogUtils.d(pic);
                            ImageLoader.loadHeadLocal(getContext(), ivHead, pic, false);
                            pic_url = pic;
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

    @Override
    public void onSave(int result, String msg, MyInfoModel info) {
        if (result == 1) {
            UserInfo u = App.i().getUserInfo();
            u.setPhoto_path(info.getPhoto_path());
            u.setNick_name(info.getNick_name());
            u.setBirthday(info.getBirthday());
            u.setSex(info.getSex());
            // Writes the saved values back to the shared cache, so later reads of
            // App.i().getUserInfo() see them.
            App.i().setUserInfo(u);
            finish();//返回
        }
        showToast(msg);
        // Refills the views from the cache: after success they show the saved profile, and after
        // failure the edits are replaced by the stored values.
        initText();
    }
}
