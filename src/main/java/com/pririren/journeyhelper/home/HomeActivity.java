/*
 * Main screen after login: four fragments sit in a pager, the tab bar and pager are kept in step,
 * and the status bar is recoloured for each page. On first entry it gets storage permission before
 * registering the Pgyer update check, and it has JPush request its own permissions. When ready, it
 * recolours the status bar, zeroes the tab icon margins and makes sure the user has a bound phone,
 * otherwise showing a bind-or-exit dialog. Leaving takes two back presses within two seconds, and
 * the update listener is unregistered on destroy.
 */
package com.pririren.journeyhelper.home;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.pririren.journeyhelper.App;
import com.pririren.journeyhelper.R;
import com.pririren.journeyhelper.activities.activitymain.ActivityMainFragment;
import com.pririren.journeyhelper.date.datemanager.index.DateIndexFragment;
import com.pririren.journeyhelper.message.home.MessageHomeFragment;
import com.pririren.journeyhelper.mine.account.bindphone.BindPhoneActivity;
import com.pririren.journeyhelper.mine.minehome.MineHomeFragment;
import com.pririren.journeyhelper.util.common.LogUtils;
import com.pririren.journeyhelper.widget.NoScrollViewPager;
import com.pririren.journeyhelper.z.mvp.MVPBaseActivity;
import com.pgyersdk.javabean.AppBean;
import com.pgyersdk.update.PgyUpdateManager;
import com.pgyersdk.update.UpdateManagerListener;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.sofia.Sofia;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends MVPBaseActivity<HomeContract.View, HomePresenter> implements HomeContract.View {
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.mViewpager)
    NoScrollViewPager mViewpager;
    /**
     * Tab labels; index i here, tabIcons[i] and fragments.get(i) must describe the same page, so
     * all three keep the same length and order.
     */
    private String[] titles = {"日期", "活动", "消息", "我的"};
    private FragmentPagerAdapter mPagerAdapter;
    private ArrayList<Fragment> fragments;
    int[] tabIcons = {R.drawable.tab_date_icon, R.drawable.tab_activity_icon,
            R.drawable.tab_msg_icon, R.drawable.tab_mine_icon,
    };
    /**
     * The bind-phone prompt, kept in a field so a prompt still showing can be dismissed before a
     * new one is built.
     */
    private AlertDialog dialog;

    @Override
    protected int getLayoutId() {
        return R.layout.home_layout;
    }

    @Override
    protected void onFirstIn(Bundle savedInstanceState) {
        // Storage already granted: check for updates right away; otherwise the check waits for the
        // runtime grant.
        if (AndPermission.hasPermissions(getContext(), Permission.Group.STORAGE)) {
            checkUpdate();
        } else {
            AndPermission.with(getContext()).runtime().permission(Permission.Group.STORAGE).onGranted(new Action<List<String>>() {
                @Override
                public void onAction(List<String> data) {
                    LogUtils.d("获得权限");
                    // checkUpdate runs only if WRITE_EXTERNAL_STORAGE is among the granted names,
                    // so a grant that leaves it out skips the update check.
                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i).equals("android.permission.WRITE_EXTERNAL_STORAGE")) {
                            checkUpdate();
                        }
                    }
                }
            }).onDenied(new Action<List<String>>() {
                @Override
                public void onAction(List<String> data) {
                    showToast("你已拒绝了文件读取权限");
                }
            }).start();

        }
        // Runs apart from the storage request above: if any one of these four permissions is
        // missing, JPush is asked to request them.
        if (!AndPermission.hasPermissions(getContext(), Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION)) {
            JPushInterface.requestPermission(getContext());
        }
    }

    @Override
    public void initStatusBarWithTitle(View titleView, int color) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView_Bindings() {
        // Serves pages from the fragments list by index; getCount returns 0 while the list is
        // still null, so building the adapter before the list exists does not fail on a count.
        mPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments == null ? 0 : fragments.size();
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                super.getPageTitle(position);
                // Titles are looked up by the same index as fragments, so position 2 gives the
                // third label and the third fragment.
                return titles[position];
            }
        };

        fragments = new ArrayList<>();

        fragments.add(DateIndexFragment.newInstance());
        fragments.add(ActivityMainFragment.newInstance());

        fragments.add(MessageHomeFragment.newInstance());
        fragments.add(MineHomeFragment.newInstance());

        mViewpager.setAdapter(mPagerAdapter);
        // A limit of 4 with only four pages keeps every fragment alive instead of destroying
        // off-screen ones.
        mViewpager.setOffscreenPageLimit(4);
        setupTabIcons(tabLayout);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Jumps without animation, then calls the fragment's onResume by hand so it can
                // refresh when its tab is chosen; any exception there is printed and swallowed so
                // tab switching carries on.
                mViewpager.setCurrentItem(tab.getPosition(), false);
                try {
                    fragments.get(tab.getPosition()).onResume();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab bar in step with the pager; selecting a tab that is already
                // selected only reaches onTabReselected, which is empty, so the two listeners do
                // not call each other forever.
                if (tabLayout.getTabAt(position) != null) {
                    tabLayout.getTabAt(position).select();
                }
                changeColorByPostion(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void checkUpdate() {
        PgyUpdateManager.setIsForced(false); //设置是否强制更新,true为强制更新；false为不强制更新
        PgyUpdateManager.register(this, new UpdateManagerListener() {
            @Override
            public void onUpdateAvailable(final String result) {
                // 将新版本信息封装到AppBean中
                final AppBean appBean = getAppBeanFromString(result);
                // The button labelled 确定 is set as the negative button and starts the download
                // from the AppBean's URL; the one labelled 取消 only closes the dialog.
                new AlertDialog.Builder(HomeActivity.this)
                        .setTitle("更新")
                        .setMessage("发现新版本,是否前往更新?")
                        .setNegativeButton(
                                "确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {
                                        startDownloadTask(
                                                HomeActivity.this,
                                                appBean.getDownloadURL());
                                    }
                                }).setPositiveButton("取消", null).show();
            }

            @Override
            public void onNoUpdateAvailable() {
            }
        });
    }

    /*计算状态栏颜色*/
    private void changeColorByPostion(int position) {
        int color;
        // Pages 0 and 2 get a white bar with dark icons; every other value gets colorPrimary with
        // light icons, including -1 from getSelectedTabPosition when no tab is selected. Example:
        // position 1 gives colorPrimary with a light font.
        switch (position) {
            case 0:
            case 2:
                color = R.color.white;
                Sofia.with(this).statusBarBackground(getResources().getColor(color)).statusBarDarkFont();
                break;
            default:
                color = R.color.colorPrimary;
                Sofia.with(this).statusBarBackground(getResources().getColor(color)).statusBarLightFont();
                break;
        }
    }

    /**
     * Walks the view tree depth-first and sets the bottom margin of every ImageView it finds to
     * px, requesting layout on each so the change is drawn.
     */
    private void changeIconImgBottomMargin(ViewGroup parent, int px) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof ViewGroup) {
                changeIconImgBottomMargin((ViewGroup) child, px);
            } else if (child instanceof ImageView) {
                ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
                p.bottomMargin = px;
                child.requestLayout();
            }
        }
    }

    private void setupTabIcons(TabLayout tabLayout) {
        // Fixed mode spreads the four tabs evenly; tab i gets titles[i] and tabIcons[i], so tabs
        // are added in the same order as the fragments.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        for (int i = 0; i < titles.length; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(titles[i]).setIcon(getResources().getDrawable(tabIcons[i])));
        }
    }

    @Override
    protected void onReady() {
        // Matches the status bar to the tab selected now, since onPageSelected only fires on later
        // page changes.
        changeColorByPostion(tabLayout.getSelectedTabPosition());
        // Zero bottom margin for every icon image inside the tab layout.
        changeIconImgBottomMargin(tabLayout, 0);
        checkBindPhone();
    }

    private void checkBindPhone() {
        // No user info means no session: exit and return before getUsername would be called on
        // null.
        if (App.i().getUserInfo() == null) {
            App.Exit(this);
            return;
        }
        String phone = App.i().getUserInfo().getUsername();
        // The username stands for the bound phone; an empty or null one brings up the bind prompt.
        if (TextUtils.isEmpty(phone)) {
            // Closes a prompt that is still showing so repeated checks do not stack dialogs.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = new AlertDialog.Builder(getContext()).setTitle("绑定手机号?")
                    .setMessage("您的账号未绑定手机号,是否绑定")
                    .setPositiveButton("去绑定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            gotoActivity(BindPhoneActivity.class);
                        }
                    }).setNegativeButton("离开", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            App.Exit(getContext());
                        }
                    }).setCancelable(false)
                    .setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                            // Back is handled here because the dialog cannot be cancelled. The
                            // first press within a window shows a toast, and a second press within
                            // 2000 ms dismisses the dialog and exits the app. It shares lastTime
                            // with onBackPressed.
                            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                                currentTime = System.currentTimeMillis();
                                if ((currentTime - lastTime) > 2000) {
                                    showToast("再按一次退出");
                                    lastTime = currentTime;
                                } else {
                                    dialogInterface.dismiss();
                                    App.Exit(getContext());
                                }
                            }
                            return false;
                        }
                    })
                    .create();
            // Together with setCancelable(false), this leaves only the two buttons or the double
            // back press to close the prompt.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    @Override
    protected void onPaused() {

    }

    @Override
    protected void onDestroyed() {
        // Pairs with the register call in checkUpdate.
        PgyUpdateManager.unregister();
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
     * Timestamps for the double-press exit, shared by onBackPressed and the bind-phone dialog's
     * key listener; lastTime starts at 0, so the first press always shows the toast.
     */
    private long lastTime = 0;
    private long currentTime = 0;

    @Override
    public void onBackPressed() {
        currentTime = System.currentTimeMillis();
        // Example: a press at time t shows the toast and sets lastTime. Another press at t+1500 ms
        // passes through to super and leaves, while one at t+2500 ms shows the toast again and
        // restarts the window.
        if ((currentTime - lastTime) > 2000) {
            showToast("再按一次退出");
            lastTime = currentTime;
        } else {
            super.onBackPressed();
        }
    }

}
