/*
 * Hosts two pages, a friend-request list and a group-request list, in a ViewPager kept in step
 * with a TabLayout, and shows a count badge for each. Both fragments share one OnCountCallback and
 * fire it whenever they load or change their data. The activity then asks its presenter for fresh
 * totals from the server instead of using the number passed in, and onMessageCount shows or hides
 * the two badges.
 */
package com.pririren.journeyhelper.message.applys;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allen.library.SuperTextView;
import com.pririren.journeyhelper.R;
import com.pririren.journeyhelper.message.applys.newfrends.NewFrendsFragment;
import com.pririren.journeyhelper.message.applys.newgroupfriend.NewGroupFriendFragement;
import com.pririren.journeyhelper.message.home.MessageCountModel;
import com.pririren.journeyhelper.util.other.MFragmentAdapter;
import com.pririren.journeyhelper.z.mvp.MVPBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ApplyIndexActivity extends MVPBaseActivity<ApplyIndexContract.View, ApplyIndexPresenter> implements ApplyIndexContract.View {


    @BindView(R.id.tv_friend_count)
    TextView tvFriendCount;
    @BindView(R.id.tv_group_friend_count)
    TextView tvGroupFriendCount;
    @BindView(R.id.toolbar)
    SuperTextView toolbar;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.mViewpager)
    ViewPager mViewpager;
    /**
     * The tab listeners map tab position straight to page index, so the tabs must be in this same
     * order: friends at 0, groups at 1.
     */
    List<Fragment> fragments = new ArrayList<>();
    /**
     * Shared by both fragments; null until onFirstIn assigns it.
     */
    ApplyIndexActivity.OnCountCallback onCountCallback;
    public interface OnCountCallback {
        void countFriend(int count);
        void countGroup(int count);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_index;
    }

    @Override
    protected void onFirstIn(Bundle savedInstanceState) {
        setToolBar(toolbar, "新朋友", true);
        // Must be set before initView_Bindings hands it to the fragments, or they get null and
        // never trigger a recount. Both methods ignore the count argument and reload the totals,
        // so the badges follow the server, not the local list size.
        onCountCallback = new OnCountCallback(){

            @Override
            public void countFriend(int count) {
                     mPresenter.messageCount();
            }

            @Override
            public void countGroup(int count) {
                mPresenter.messageCount();

            }
        };
    }

    @Override
    protected void initView_Bindings() {
        NewFrendsFragment newFrendsFragment = NewFrendsFragment.newInstance();
        NewGroupFriendFragement newGroupFriendFragement = NewGroupFriendFragement.newInstance();
        newFrendsFragment.setOnCountCallback(onCountCallback);
        newGroupFriendFragement.setOnCountCallback(onCountCallback);
        fragments.add(newFrendsFragment);
        fragments.add(newGroupFriendFragement);

        MFragmentAdapter adapter = new MFragmentAdapter(getSupportFragmentManager());
        adapter.bind(fragments);
        mViewpager.setAdapter(adapter);
        // Tapping a tab moves the pager, and the page listener below does the reverse, so taps and
        // swipes stay in step.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewpager.setCurrentItem(tab.getPosition());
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
               // getTabAt gives null when there are fewer tabs than pages, so a page without a tab
               // is skipped.
               if(tabLayout.getTabAt(position)!=null){
                   tabLayout.getTabAt(position).select();
               }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onReady() {

        // First count request; later ones come from the fragments through onCountCallback.
        mPresenter.messageCount();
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
    public void onMessageCount(int result, String msg, MessageCountModel countModel) {
        // On failure the presenter sends 0 and a null model, and the badges keep what they last
        // showed. A count of 3 shows the badge with text "3"; a count of 0 hides it.
        if (result == 1 && countModel!=null) {
            tvFriendCount.setVisibility(countModel.getFriend() > 0 ? android.view.View.VISIBLE : android.view.View.GONE);
            tvGroupFriendCount.setVisibility(countModel.getGroup() > 0 ? android.view.View.VISIBLE : android.view.View.GONE);
            tvFriendCount.setText(countModel.getFriend()+"");
            tvGroupFriendCount.setText(countModel.getGroup()+"");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
