/*
 * Hosts the plan page: a ViewPager holding a day-view fragment and a list fragment, kept in step
 * with a TabLayout. The toolbar's right icon opens AddDateActivity for the day currently selected
 * in the day view. The left icon opens a date picker; the picked date is loaded into that same day
 * view, which is then brought to the front. The day view is kept in mDateManagerFragment3, set in
 * initView_Bindings, and both icon handlers return early while it is still null.
 */
package com.pririren.journeyhelper.date.datemanager.index;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.qqtheme.framework.picker.DatePicker;

import com.allen.library.SuperTextView;
import com.pririren.journeyhelper.R;
import com.pririren.journeyhelper.date.adddate.AddDateActivity;
import com.pririren.journeyhelper.date.datemanager.datelist.DateListFragment;
import com.pririren.journeyhelper.date.datemanager.dayview.DateManagerFragment3;
import com.pririren.journeyhelper.util.other.MFragmentAdapter;
import com.pririren.journeyhelper.z.mvp.MVPBaseFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 计划页面主页
 */
public class DateIndexFragment extends MVPBaseFragment<IndexContract.View, IndexPresenter>
        implements IndexContract.View {

    @BindView(R.id.toolBar)
    SuperTextView toolBar;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.mViewpager)
    ViewPager mViewpager;
    Unbinder unbinder;

    /**
     * Pager pages in order: index 0 is the day view and index 1 is the date list. The picker
     * handler relies on index 0 being the day view.
     */
    List<Fragment> fragments = new ArrayList<>();
    /**
     * Kept apart from the list so the toolbar handlers can reach the day view's selected day,
     * loadDays and mTv_date.
     */
    private DateManagerFragment3 mDateManagerFragment3;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_date_index;
    }

    @Override
    protected void onFirstIn(Bundle savedInstanceState) {
        setToolBar(toolBar, "");
        getToolBar().getRightIconIV().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDateManagerFragment3 == null) {
                    return;
                }
                // The selected day is passed on as epoch milliseconds under the "time" key, so
                // AddDateActivity receives a long rather than a Calendar.
                Calendar selectedDa = mDateManagerFragment3.getSelectedDay();
                long time = selectedDa.getTimeInMillis();
                Bundle bundle = new Bundle();
                bundle.putLong("time", time);
                gotoActivity(AddDateActivity.class, false, bundle);
            }
        });
        getToolBar().getLeftIconIV().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // mode 0: year, month and day
                DatePicker picker = new DatePicker(getActivity(), 0);
                picker.setRangeStart(1950, 1, 1);//  日期范围
                picker.setRangeEnd(3000, 12, 31);
                Calendar calendar = Calendar.getInstance();
                // Calendar.MONTH counts from 0 while the picker counts from 1, hence the +1; today
                // is preselected.
                picker.setSelectedItem(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
                picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        final Calendar cal_date = Calendar.getInstance();
                        int y = Integer.parseInt(year);
                        int m = Integer.parseInt(month);
                        int d = Integer.parseInt(day);
                        // The picker returns strings with months counting from 1, so month "3"
                        // becomes Calendar index 2; hour and minute are set to 0.
                        cal_date.set(y, m - 1, d, 0, 0);
                        if (mDateManagerFragment3 == null) {
                            return;
                        }
                        // Reloads the day view around the picked date, then labels it with the
                        // picked month number, so month 3 shows "3月". The label is skipped while
                        // the day view has no mTv_date view.
                        mDateManagerFragment3.loadDays(cal_date);
                        if (mDateManagerFragment3.mTv_date != null)
                            mDateManagerFragment3.mTv_date.setText(m + "月");
                        // Switches to the day view so the loaded date is visible even if the list
                        // page was showing.
                        mViewpager.setCurrentItem(0);
                    }
                });
                picker.show();
            }
        });
    }

    @Override
    protected void initView_Bindings() {

        // The day-view instance is stored before it is added to the pages so the toolbar handlers
        // can use it.
        mDateManagerFragment3 = DateManagerFragment3.newInstance();
        fragments.add(mDateManagerFragment3);
        fragments.add(DateListFragment.newInstance());
        // The child fragment manager ties the pages to this fragment's lifecycle rather than the
        // activity's.
        MFragmentAdapter adapter = new MFragmentAdapter(getChildFragmentManager());
        adapter.bind(fragments);
        mViewpager.setAdapter(adapter);

        // The tab and page listeners mirror each other. The round trip stops because ViewPager
        // fires no onPageSelected for its current item, and re-selecting a tab only reaches the
        // empty onTabReselected.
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
                try {
                    // getTabAt returns null for a position with no tab, for example when the
                    // layout declares fewer tabs than the two pages. The catch keeps that
                    // NullPointerException from crashing the page change.
                    tabLayout.getTabAt(position).select();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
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
     * The arguments bundle is empty; it only makes getArguments() non-null.
     */
    public static DateIndexFragment newInstance() {

        Bundle args = new Bundle();

        DateIndexFragment fragment = new DateIndexFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Views are bound on the view returned by the base class and unbound in onDestroyView, so
        // the bound fields are valid only between the two.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
