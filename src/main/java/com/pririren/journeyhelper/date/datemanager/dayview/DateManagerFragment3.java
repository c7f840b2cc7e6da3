/*
 * Shows one day's itinerary as a horizontal strip of the month's days above a vertical timeline of
 * hour lines. Picking a day (at start, by tapping a header cell, or with the today icon) stores it
 * and asks the presenter for that day's entries. The presenter answers through showDates, which
 * replaces the event views drawn over the timeline. The timeline runs from 4:00 to 3:59, so
 * getCovertHour maps each hour to the index of its hour line. Header state lives in headdays and
 * its adapter, and drawn events are kept in eventViews so each redraw can remove them first.
 */
package com.pririren.journeyhelper.date.datemanager.dayview;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pririren.journeyhelper.R;
import com.pririren.journeyhelper.date.datedetail.DateDetailActivity;
import com.pririren.journeyhelper.date.datemanager.DateModel;
import com.pririren.journeyhelper.date.datemanager.dayview.header.HeaderDay;
import com.pririren.journeyhelper.util.common.ScreenUtils;
import com.pririren.journeyhelper.z.mvp.MVPBaseFragment;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.xutils.common.util.LogUtil;

public class DateManagerFragment3 extends MVPBaseFragment<DateManagerContract.View, DateManagerPresenter> implements DateManagerContract.View {
    @BindView(R.id.rvHeaderDays)
    RecyclerView rvHeaderDays;
    /**当前选择的日期*/
    private Calendar selectedDay;

    @BindView(R.id.header)
    LinearLayout header;

    @BindView(R.id.v4)
    View v4;
    @BindView(R.id.v5)
    View v5;
    @BindView(R.id.v6)
    View v6;
    @BindView(R.id.v7)
    View v7;
    @BindView(R.id.v8)
    View v8;
    @BindView(R.id.v9)
    View v9;
    @BindView(R.id.v10)
    View v10;
    @BindView(R.id.v11)
    View v11;
    @BindView(R.id.v12)
    View v12;
    @BindView(R.id.v13)
    View v13;
    @BindView(R.id.v14)
    View v14;
    @BindView(R.id.v15)
    View v15;
    @BindView(R.id.v16)
    View v16;
    @BindView(R.id.v17)
    View v17;
    @BindView(R.id.v18)
    View v18;
    @BindView(R.id.v19)
    View v19;
    @BindView(R.id.v20)
    View v20;
    @BindView(R.id.v21)
    View v21;
    @BindView(R.id.v22)
    View v22;
    @BindView(R.id.v23)
    View v23;
    @BindView(R.id.v0)
    View v0;
    @BindView(R.id.v1)
    View v1;
    @BindView(R.id.v2)
    View v2;
    @BindView(R.id.v3)
    View v3;
    @BindView(R.id.content)
    LinearLayout content;
    @BindView(R.id.rl_dayview)
    RelativeLayout rlDayview;
    @BindView(R.id.iv_today)
    ImageView ivToday;

    /**
     * header中显示的当月日期
     **/
    private List<HeaderDay> headdays = new ArrayList<>();
    /**
     * Created in initHeader and notified by loadDays, so loadDays must not run before initHeader.
     */
    private CommonAdapter<HeaderDay> headerDayAdapter;
    /**
     * Holds every event view currently inside rlDayview; addEvents removes all of them before
     * drawing the next day's entries.
     */
    private List<View> eventViews = new ArrayList<>();//日程事件记录视图
    /**
     * Filled from rlDayview's children before any event view is added, so it holds only the
     * layout's own children, indexed through getCovertHour.
     */
    private List<View> hourLineViews = new ArrayList<>();//小时线视图，顺序 4-23 0-3

    public static DateManagerFragment3 newInstance() {
        Bundle args = new Bundle();
        DateManagerFragment3 fragment = new DateManagerFragment3();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.date_frag_layout3;
    }

    @Override
    protected void onFirstIn(Bundle savedInstanceState) {

    }

    /**
     * Stores the day and requests its itinerary at once; the result arrives later through
     * showDates, so the previous day's events stay visible until then.
     */
    private void setSelectedDay(Calendar date) {
        this.selectedDay = date;
        //获取当日行程
        getJourList(date);
    }

    /**
     * Tries the stored day first, then the header item marked selected, then the current moment;
     * on first display both are empty, so onReady starts from now.
     */
    public Calendar getSelectedDay() {
        if (this.selectedDay != null) {
            return selectedDay;
        } else {
            for (int i = 0; i < headdays.size(); i++) {
                if (headdays.get(i).isSelect()) {
                    return headdays.get(i).getCalendar();
                }
            }
            return Calendar.getInstance();
        }
    }

    /**
     * Switches to a day: it stores the date, fetches its entries and sets the month label from the
     * zero-based MONTH (MONTH 0 shows 1月). It then rebuilds the header for that month and scrolls
     * to the date's cell, e.g. day 15 at position 14.
     */
    public void loadDays(Calendar date) {
        setSelectedDay(date);
        int montn = date.get(Calendar.MONTH);
        mTv_date.setText((montn + 1) + "月");
        headdays.clear();
        headdays.addAll(getDayListOfMonth(date));
        headerDayAdapter.notifyDataSetChanged();
        rvHeaderDays.scrollToPosition(date.get(Calendar.DAY_OF_MONTH) - 1);
    }

    /**
     * Builds one HeaderDay per day of the date's month and selects the one whose day equals the
     * date, so a 30-day month gives 30 items. The passed calendar's time zone is reset to the
     * default, and the caller's object keeps that change.
     */
    public List<HeaderDay> getDayListOfMonth(Calendar aCalendar) {

        List<HeaderDay> list = new ArrayList<>();
        aCalendar.setTimeZone(TimeZone.getDefault());
        int year = aCalendar.get(Calendar.YEAR);
        int month = aCalendar.get(Calendar.MONTH) + 1;
        int day = aCalendar.getActualMaximum(Calendar.DATE);
        int selectDay = aCalendar.get(Calendar.DATE);
        for (int i = 1; i <= day; i++) {
            // Only year, month and day are set on a calendar taken from the current moment, so
            // each item keeps the creation time of day rather than midnight; jourList later
            // receives that time.
            Calendar c = Calendar.getInstance();
            HeaderDay h = new HeaderDay();
            c.set(year, month - 1, i);
            h.setCalendar(c);
            h.setSelect(i == selectDay);
            list.add(h);
        }
        return list;

    }

    @Override
    protected void initView_Bindings() {
        // The header comes first, then the hour lines; both must exist before loadDays runs,
        // because it notifies the adapter and its result draws against the hour lines.
        initHeader();
        initDayView();
    }

    /**
     * Copies rlDayview's children in layout order. createEventView looks lines up by index, so the
     * first children must be the hour lines in the order getCovertHour expects, and this must run
     * before any event is added.
     */
    private void initDayView() {
        hourLineViews = new ArrayList<>();
        int childs = rlDayview.getChildCount();
        for (int i = 0; i < childs; i++) {
            hourLineViews.add(rlDayview.getChildAt(i));
        }
    }

    /**
     * Replaces the timeline's events. It removes the previous views, and on null it returns with
     * the timeline empty. Otherwise it draws each entry, reading start and end as strings of epoch
     * seconds and multiplying them into milliseconds.
     */
    private void addEvents(List<DateModel> dateModelList, final View.OnClickListener onClickListener) {

        //清空日程事件
        for (int i = 0; i < eventViews.size(); i++) {
            rlDayview.removeView(eventViews.get(i));
        }
        eventViews.clear();

        if (dateModelList == null) {
            return;
        }

        for (int i = 0; i < dateModelList.size(); i++) {
            try {
                DateModel mdate = dateModelList.get(i);
                Calendar startTime = Calendar.getInstance();
                long start_l = Long.parseLong(mdate.getStart_time());
                startTime.setTimeInMillis(start_l * 1000);

                Calendar endTime = (Calendar) startTime.clone();
                long end_l = Long.parseLong(mdate.getEnd_time());
                endTime.setTimeInMillis(end_l * 1000);

                String title = mdate.getTitle();
                String content = mdate.getDetails();
                String id = mdate.getId();


                int startHour = startTime.get(Calendar.HOUR_OF_DAY);
                int startMinute = startTime.get(Calendar.MINUTE);
                int endHour = endTime.get(Calendar.HOUR_OF_DAY);
                int endMinute = endTime.get(Calendar.MINUTE);

                // Hours 0–3 sit after 23 at the bottom of the timeline, so an event crossing 4:00
                // is drawn in two parts. For example, 3:30–5:15 becomes 3:30–3:59 on the last line
                // and 4:00–5:15 from the top line, both carrying the same id.
                if (startHour < 4 && endHour >= 4) {
                    View event = createEventView(id, title, content, startHour, startMinute, 3, 59, onClickListener);
                    eventViews.add(event);

                    View event2 = createEventView(id, title, content, 4, 0, endHour, endMinute, onClickListener);
                    eventViews.add(event2);
                } else {
                    View event = createEventView(id, title, content, startHour, startMinute, endHour, endMinute, onClickListener);
                    eventViews.add(event);
                }


            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }


    }

    /**
     *
     * @param id 数据id
     * @param mTitle 事件title
     * @param mContent 事件content
     * @param startHour  开始小时
     * @param startMinute  开始分钟
     * @param endHour 结束小时
     * @param endMinute 结束分钟
     * @param onClickListener 事件点击监听
     * @return 已加入日视图的事件视图
     */
    private View createEventView(String id, String mTitle, String mContent, int startHour, int startMinute, int endHour, int endMinute, View.OnClickListener onClickListener) {
        // The view is inflated without a parent and then added, so rlDayview gives it default
        // RelativeLayout.LayoutParams; the cast below depends on addView coming first.
        View event = LayoutInflater.from(getContext()).inflate(R.layout.item_date_event, null, false);
        rlDayview.addView(event);

        TextView title = (TextView) event.findViewById(R.id.tv_title);
        TextView content = (TextView) event.findViewById(R.id.tv_content);

        title.setText(mTitle);
        content.setText(mContent);
        event.setTag(id);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) event
                .getLayoutParams();

        // The top edge follows the start hour's line, and topMargin below moves it down by the
        // minute fraction.
        lp.addRule(RelativeLayout.ALIGN_TOP, hourLineViews.get(getCovertHour(startHour)).getId());
        float height = getResources().getDimension(R.dimen.hourHeight);
        // Within one hour the height rounds up to quarter-hour steps. With hourHeight 80px,
        // 10:05–10:25 (20 minutes) gets 40px, and 15 minutes or less gets 22px, which is 1.1
        // quarters.
        if (startHour == endHour) {
            //同一小时
            if (endMinute - startMinute <= 15) {
                lp.height = (int) ((height / 4.0) * 1.1);
            } else if (endMinute - startMinute > 15 && endMinute - startMinute <= 30) {
                lp.height = (int) ((height / 4.0) * 2.0);
            } else if (endMinute - startMinute > 30 && endMinute - startMinute <= 45) {
                lp.height = (int) ((height / 4.0) * 3.0);
            } else {
                lp.height = (int) (height);
            }

            // A start minute of 45 with hourHeight 80px gives a 60px top margin.
            lp.topMargin = (int) (height * (startMinute / 60.0));
        } else {
            lp.topMargin = (int) (height * (startMinute / 60.0));
            // An event crossing one hour boundary with under 15 minutes in total, e.g.
            // 10:55–11:05, gets the short fixed height instead of spanning two lines.
            if (endHour - startHour == 1 && (60 - startMinute) + endMinute < 15) {
                lp.height = (int) ((height / 4.0) * 1.1);
            } else {
                // The bottom edge is aligned to the end hour's line, and the negative margin
                // pushes it further down by the end minute's share, e.g. -40px for minute 30 at
                // 80px.
                lp.addRule(RelativeLayout.ALIGN_BOTTOM, hourLineViews.get(getCovertHour(endHour)).getId());
                lp.bottomMargin = (int) ((0 - height) * (endMinute / 60.0));
            }
        }

        // Stretches the event across the full width of the timeline.
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        event.setLayoutParams(lp);
        event.invalidate();
        event.setOnClickListener(onClickListener);
        return event;
    }

    /**
     * Maps an hour to its index in hourLineViews: 4..23 become 0..19 and 0..3 become 20..23, e.g.
     * hour 2 gives 23-(3-2) = 22.
     */
    private int getCovertHour(int i) {
        if (i >= 4) {
            return i - 4;
        } else {
            return 23 - (3 - i);
        }
    }

    /**
     * Indexed by DAY_OF_WEEK - 1, so Sunday (1) shows 日 and Saturday (7) shows 六.
     */
    final String[] weekLabels = {"日", "一", "二", "三", "四", "五", "六"};

    private void initHeader() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvHeaderDays.setLayoutManager(linearLayoutManager);
        headerDayAdapter = new CommonAdapter<HeaderDay>(getContext(), R.layout.item_header_days, headdays) {

            @Override
            protected void convert(ViewHolder holder, HeaderDay h, final int position) {
                View dayview = holder.getView(R.id.fl_day_view);
                ViewGroup.LayoutParams lp = dayview.getLayoutParams();
                // Integer arithmetic makes each cell square and sized to five-sevenths of a
                // seventh of the screen width; at 1080px, 1080/7=154, times 5 is 770, and 770/7
                // gives 110px.
                int width = ScreenUtils.getScreenWidth()/7*5/7;
                lp.width = width;
                lp.height = width;
                dayview.setLayoutParams(lp);
                dayview.invalidate();

                holder.setText(R.id.tv_dayOfMonth, h.getCalendar().get(Calendar.DATE) + "");
                holder.setText(R.id.tv_dayOfweek, weekLabels[(h.getCalendar().get(Calendar.DAY_OF_WEEK) - 1) % 7] + "");
                holder.setBackgroundRes(R.id.ll_dayview, h.isSelect() ? R.drawable.bg_item_header_day_select : R.drawable.bg_item_header_day_normal);
                holder.setTextColor(R.id.tv_dayOfMonth, h.isSelect() ? getResources().getColor(R.color.white) : getResources().getColor(R.color.color_737373));
                holder.setTextColor(R.id.tv_dayOfweek, h.isSelect() ? getResources().getColor(R.color.white) : getResources().getColor(R.color.color_737373));
                // A tap marks only this position selected and stores its day, which starts the
                // itinerary request. It then rebinds every cell so the old highlight clears.
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<HeaderDay> datas = getDatas();
                        for (int i = 0; i < datas.size(); i++) {
                            HeaderDay h = datas.get(i);
                            h.setSelect(i == position);
                            datas.set(i, h);
                            if (i == position) {
                                DateManagerFragment3.this.setSelectedDay(h.getCalendar());
                            }
                        }
                        notifyDataSetChanged();
                    }
                });
            }
        };
        rvHeaderDays.setAdapter(headerDayAdapter);
    }


    @Override
    protected void onReady() {
        // Starts from the stored day if there is one, otherwise today; this both fills the header
        // and requests the day's entries.
        loadDays(getSelectedDay());
    }

    private void getJourList(Calendar date) {
        // Passes milliseconds; the presenter converts them to seconds.
        mPresenter.jourList(date.getTimeInMillis());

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
    public void showDates(List<DateModel> dateModelList) {
        // The presenter sends a null list on failure, and it clears the timeline instead of
        // leaving the previous day's events.
        if (dateModelList != null) {
            addEvents(dateModelList, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // createEventView set the tag to the entry id, and it is passed to the detail
                    // screen under the key "id".
                    String id = (String) v.getTag();
                    Bundle ex = new Bundle();
                    ex.putString("id", id);
                    gotoActivity(DateDetailActivity.class, false, ex);
                    LogUtil.d(id);
                }
            });
        } else {
            addEvents(null, null);
        }
    }

    @BindView(R.id.tv_date)
    public TextView mTv_date;
    Unbinder unbinder;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated views to this root. The bound views, mTv_date included, are usable
        // only until onDestroyView releases them.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.iv_today)
    public void onViewClicked() {
        // Returns to the current day: the header is rebuilt for this month and today's entries are
        // requested.
        Calendar date = Calendar.getInstance();
        int montn = date.get(Calendar.MONTH);
        loadDays(date);
        mTv_date.setText((montn + 1) + "月");
    }
}
