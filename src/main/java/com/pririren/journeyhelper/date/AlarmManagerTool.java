/*
 * Schedules, replaces and removes JPush local notifications for date-list entries. Each
 * notification is keyed by the entry's id parsed as a long. update removes the existing
 * notification and then adds a new one under the same id. The reminder fires at the entry's start
 * time, and the whole entry goes into the notification extras as JSON.
 */
package com.pririren.journeyhelper.date;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.data.JPushLocalNotification;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pririren.journeyhelper.date.datemanager.datelist.DateListModel;

public class AlarmManagerTool {

	public static void add(Context ctx, DateListModel dm) {
		JPushInterface.addLocalNotification(ctx, createtLocalNotification(dm));
	}

	public static void update(Context ctx, DateListModel dm) {
		delete(ctx, dm.getId());
		AlarmManagerTool.add(ctx, dm);
	}

	public static void delete(Context ctx, String id) {
		// The id must be numeric; Long.parseLong throws NumberFormatException for null or
		// non-digit text.
		long idL = Long.parseLong(id);
		JPushInterface.removeLocalNotification(ctx, idL);
	}

	public static void clear(Context ctx) {
		JPushInterface.clearLocalNotifications(ctx);
	}

	private static JPushLocalNotification createtLocalNotification(DateListModel dm) {
		JPushLocalNotification ln = new JPushLocalNotification();

		long id = Long.parseLong(dm.getId());
		// remind_type 0 selects builder 2, and any other value selects builder 1.
		if (dm.getRemind_type() == 0)
			ln.setBuilderId(2);
		else
			ln.setBuilderId(1);
		String content = dm.getDetails();
		String title = dm.getTitle();
		long time = Long.parseLong(dm.getStart_time());
		ln.setContent(content);
		ln.setTitle(title);
		ln.setNotificationId(id);
		// start_time is in seconds, while the broadcast time is in milliseconds, so 1700000000
		// becomes 1700000000000.
		ln.setBroadcastTime(time * 1000);
		// The full model is serialized and stored as a string under the "alarm" key of the extras
		// object.
		String json = JSON.toJSONString(dm);
		JSONObject j = new JSONObject();
		j.put("alarm", json);
		ln.setExtras(j.toJSONString());
		return ln;
	}

}
