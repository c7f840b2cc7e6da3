/*
 * A form that creates or edits a journey entry with a title, a detail text, a day, start and end
 * times within that day, and a reminder type. The intent may carry a JSON DateModel that pre-fills
 * the form, an isEditMode flag, and, for new entries, a "time" in milliseconds used as the default
 * day. Picked times are built on selectDay, and picking a new day moves both times onto it. The
 * toolbar's "完成" button validates the form and sends times in seconds to the presenter's
 * addJourney or editJourney. The presenter replies through onSuccess, onFailed or onResult.
 */
package com.pririren.journeyhelper.date.adddate;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.OptionPicker;
import cn.qqtheme.framework.picker.TimePicker;

import com.alibaba.fastjson.JSON;
import com.allen.library.SuperTextView;
import com.pririren.journeyhelper.R;
import com.pririren.journeyhelper.date.datemanager.DateModel;
import com.pririren.journeyhelper.z.ToastDialog;
import com.pririren.journeyhelper.z.mvp.MVPBaseActivity;

import java.util.Calendar;

public class AddDateActivity extends MVPBaseActivity<AddDateContract.View, AddDatePresenter> implements AddDateContract.View {
	@BindView(R.id.et_title)
	EditText etTitle;
	@BindView(R.id.et_detail)
	EditText etDetail;
	@BindView(R.id.tv_startTime)
	TextView tvStartTime;
	@BindView(R.id.tv_endTime)
	TextView tvEndTime;
	@BindView(R.id.toolbar)
	SuperTextView toolbar;
	@BindView(R.id.tv_noticeWay)
	TextView tvNoticeWay;
	@BindView(R.id.tv_selectDay)
	TextView tvSelectDay;
	/**
	 * startTime and endTime stay null until picked or loaded from a model, and addJourney will not
	 * submit while either is null.
	 */
	private Calendar startTime, endTime, selectDay;
	/**
	 * Index of the reminder option, where 0 is the first entry "闹钟" and 1 is "通知"; it is also used
	 * as the model's remind_type.
	 */
	private int select_notice_type = 0;
	private DateModel mDateModel;
	/**
	 * Set only from a loaded model, and sent only by editJourney.
	 */
	private String id;
	private boolean isEditMode;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_add_date;
	}

	@Override
	protected void onFirstIn(Bundle savedInstanceState) {
		String DateModelStr = getIntent().getStringExtra("DateModel");
		isEditMode = getIntent().getBooleanExtra("isEditMode", false);
		if (!TextUtils.isEmpty(DateModelStr)) {
			mDateModel = JSON.parseObject(DateModelStr, DateModel.class);
			initText();
		}
		//如果是编辑模式则以mDateModel为准
		if (!isEditMode) {
			// Defaults to 0 when absent. The value is cut down to a whole minute, so 90061500
			// becomes 90060000.
			long time = getIntent().getLongExtra("time",0);
			selectDay = Calendar.getInstance();
			selectDay.setTimeInMillis(time / 60000 * 60000);
			tvNoticeWay.setText("闹钟");
			// Calendar.MONTH counts from 0, hence the +1. Month and day are not zero-padded.
			tvSelectDay.setText(String.format("%s-%s-%s",selectDay.get(Calendar.YEAR),selectDay.get(Calendar.MONTH)+1,selectDay.get(Calendar.DAY_OF_MONTH)));
		}

	}

	private void initText() {
		// 公共参数
		id = mDateModel.getId();
		etTitle.setText(mDateModel.getTitle());
		etDetail.setText(mDateModel.getDetails());
		String starts = mDateModel.getStart();
		// When the text is longer than 10 characters and contains a space, everything from the
		// space onward is kept, leading space included, so a "day time" value shows only its time
		// part. A null value becomes "null" in the length check, which has length 4, so it stays
		// null.
		starts = ("" + starts).length() > 10 && starts.contains(" ") ? starts.substring(starts.indexOf(" ")) : starts;
		tvStartTime.setText(starts);
		String ends = mDateModel.getEnd();
		ends = ("" + ends).length() > 10 && ends.contains(" ") ? ends.substring(ends.indexOf(" ")) : ends;
		tvEndTime.setText(ends);
		tvNoticeWay.setText(mDateModel.getRemind_type() == 0 ? "闹钟" : "通知");
		select_notice_type = mDateModel.getRemind_type();

		// start_time and end_time are read as seconds. Text that cannot be parsed leaves 0, which
		// puts the calendar at the epoch.
		long start = 0, end = 0;
		try {
			start = Long.parseLong(mDateModel.getStart_time());
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		if (startTime == null)
			startTime = Calendar.getInstance();
		startTime.setTimeInMillis(start * 1000);
		try {
			end = Long.parseLong(mDateModel.getEnd_time());
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		if (endTime == null)
			endTime = Calendar.getInstance();
		endTime.setTimeInMillis(end * 1000);

		if(selectDay == null)
			selectDay = Calendar.getInstance();
		// The day comes from the start time, so editing keeps the entry's original day.
		selectDay.setTimeInMillis(start*1000);
		tvSelectDay.setText(String.format("%s-%s-%s",selectDay.get(Calendar.YEAR),selectDay.get(Calendar.MONTH)+1,selectDay.get(Calendar.DAY_OF_MONTH)));
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// 将DateModel转换为JSON存储
		outState.putString("DateModel", JSON.toJSONString(mDateModel));
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		final String DateModelStr = savedInstanceState.getString("DateModel");
		if (!TextUtils.isEmpty(DateModelStr)) {
			// Only mDateModel is read back here; the calendars and id are not restored from this
			// bundle.
			mDateModel = JSON.parseObject(DateModelStr, DateModel.class);
		}
	}

	private void addJourney() {
		String title = etTitle.getText().toString();
		String detail = etDetail.getText().toString();
		long starttime = 0, endtime = 0;
		// The time check runs before the title and detail checks, so a missing time is reported
		// first.
		if (startTime == null || endTime == null) {
			showToast("请选择时间");
			return;
		}
		// Milliseconds are converted to seconds, the same unit initText reads from start_time and
		// end_time.
		starttime = startTime.getTimeInMillis() / 1000;
		endtime = endTime.getTimeInMillis() / 1000;
		if (TextUtils.isEmpty(title)) {
			showToast("请输入标题");
			return;
		}
		if (TextUtils.isEmpty(detail)) {
			showToast("请输入内容");
			return;
		}
		if (isEditMode) {
			mPresenter.editJourney(id, title, detail, starttime, endtime, select_notice_type);
		} else {
			mPresenter.addJourney(title, detail, starttime, endtime, select_notice_type);
		}

	}

	@Override
	protected void initView_Bindings() {
		String title;
		if (isEditMode)
			title = "修改行程";
		else
			title = "添加行程";
		setToolBar(toolbar, title, true);
		getToolBar().setRightString("完成").setRightTextColor(getResources().getColor(R.color.white)).getRightTextView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				addJourney();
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
		// The screen closes on success, and the message is still shown as a toast.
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

	@OnClick({R.id.tv_endTime, R.id.tv_startTime})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.tv_startTime:
				// 3: 24-hour mode
				TimePicker picker = new TimePicker(this, 3);
				picker.setRangeStart(0, 0);//00:00
				picker.setRangeEnd(23, 59);//23：59
				// When a start already exists, the picker opens on its hour and minute.
				if (startTime != null) {
					picker.setSelectedItem(startTime.get(Calendar.HOUR_OF_DAY), startTime.get(Calendar.MINUTE));
				}
				picker.setOnTimePickListener(new TimePicker.OnTimePickListener() {
					@Override
					public void onTimePicked(String hour, String minute) {
						tvStartTime.setText(hour + ":" + minute);
						// The new start is selectDay with the picked hour and minute, so it falls
						// on the chosen day and keeps selectDay's seconds and milliseconds.
						startTime = Calendar.getInstance();
						startTime.setTimeInMillis(selectDay.getTimeInMillis());
						startTime.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hour));
						startTime.set(Calendar.MINUTE, Integer.parseInt(minute));
						// A start later than the current end pulls the end up to the start, so the
						// end is never earlier than the start.
						if (endTime != null && startTime.compareTo(endTime)>0) {
							endTime.setTimeInMillis(startTime.getTimeInMillis());
							tvEndTime.setText(hour + ":" + minute);
						}
					}
				});
				picker.show();
				break;
			case R.id.tv_endTime:
				if(startTime==null) {
					showToast("请选择开始时间");
					return;
				}
				long startMillis = startTime.getTimeInMillis();
				// A start at or just after the epoch, such as the 0 fallback from initText, counts
				// as not yet chosen.
				if (startMillis <=86400) {
					showToast("请选择开始时间");
					return;
				}
				// 3: 24-hour mode
				TimePicker picker1 = new TimePicker(this, 3);
				Calendar calendar = Calendar.getInstance();
				calendar.setTimeInMillis(startMillis);
				// The end picker cannot go earlier than the start's hour and minute.
				picker1.setRangeStart(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
				picker1.setRangeEnd(23, 59);//23：59
				picker1.setOnTimePickListener(new TimePicker.OnTimePickListener() {
					@Override
					public void onTimePicked(String hour, String minute) {
						tvEndTime.setText(hour + ":" + minute);
						endTime = Calendar.getInstance();
						// Built on selectDay in the same way as the start time.
						endTime.setTimeInMillis(selectDay.getTimeInMillis());
						endTime.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hour));
						endTime.set(Calendar.MINUTE, Integer.parseInt(minute));
					}
				});
				picker1.show();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
	}

	@OnClick(R.id.tv_selectDay)
	public void onTvSelectDayClicked() {
		// 0: year-month-day mode
		DatePicker datePicker = new DatePicker(this, 0);
		if (selectDay == null)
			selectDay = Calendar.getInstance();
		// The range runs from January 1 of the currently selected year to the end of 2050, so
		// earlier years cannot be chosen.
		datePicker.setRangeStart(selectDay.get(Calendar.YEAR), 1, 1);
		datePicker.setRangeEnd(2050, 12, 31);
		datePicker.setSelectedItem(selectDay.get(Calendar.YEAR), selectDay.get(Calendar.MONTH) + 1, selectDay.get(Calendar.DAY_OF_MONTH));
		datePicker.show();
		datePicker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
			@Override
			public void onDatePicked(String year, String month, String day) {
				// The picker's month counts from 1, so 1 is subtracted for Calendar. Start and end
				// move to the new date and keep their time of day.
				selectDay.set(Calendar.YEAR, Integer.parseInt(year));
				selectDay.set(Calendar.MONTH, Integer.parseInt(month) - 1);
				selectDay.set(Calendar.DAY_OF_MONTH, Integer.parseInt(day));
				if (startTime != null) {
					startTime.set(Calendar.YEAR, Integer.parseInt(year));
					startTime.set(Calendar.MONTH, Integer.parseInt(month) - 1);
					startTime.set(Calendar.DAY_OF_MONTH, Integer.parseInt(day));
				}
				if (endTime != null) {
					endTime.set(Calendar.YEAR, Integer.parseInt(year));
					endTime.set(Calendar.MONTH, Integer.parseInt(month) - 1);
					endTime.set(Calendar.DAY_OF_MONTH, Integer.parseInt(day));
				}
				tvSelectDay.setText(String.format("%s-%s-%s",year,month,day));
			}
		});
	}

	@OnClick(R.id.tv_noticeWay)
	public void onTvNoticeWayClicked() {
		OptionPicker optionPicker = new OptionPicker(this,new String[]{"闹钟","通知"});
		optionPicker.show();
		optionPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
			@Override
			public void onOptionPicked(int index, String option) {
				// The option index is stored directly as the reminder type.
				select_notice_type=index;
				tvNoticeWay.setText(option);
			}
		});
	}

	@Override
	public void onResult(int result, String msg, String id) {
		// insertIntoDb runs only for result 1; the message is shown for every result.
		if (result == 1) {
			insertIntoDb(id);
		}
		showToast(msg);
	}

	private void insertIntoDb(String id) {
		// Shows a progress dialog, warns when the id is empty, then dismisses the dialog.
		ToastDialog.show(getContext(), "处理中...");
		if (TextUtils.isEmpty(id))
			showToast("接收到的id不正确");
		ToastDialog.dismiss();
	}
}
