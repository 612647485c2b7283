/*
 * Formats the current local time as a zero-padded 24-hour "HH:MM" and the date as "Weekday, day
 * Month" into two given TextViews, doing nothing when either view is null.
 */
package com.ralnoren.ganesha.swipe.screen.lock.pstr;

import android.widget.TextView;

import java.util.Calendar;

public class TimeAndDateSetter {
	private TextView tvTime;
	private TextView tvDate;
	private String[] days = new String[]{"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
	private String[] months = new String[]{"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};
	public TimeAndDateSetter(TextView tvTime, TextView tvDate) {
		this.tvTime = tvTime;
		this.tvDate = tvDate;
	}
	/**
	 * Calendar's DAY_OF_WEEK runs from 1 (Sunday) and MONTH from 0, which is why the first index
	 * subtracts 1 and the second does not; at 9 hours and 5 minutes the zero padding gives
	 * "09:05".
	 */
	public void setTimeAndDate() {
		if(this.tvTime != null && this.tvDate != null) {

		Calendar c = Calendar.getInstance();

		final int hours = c.get(Calendar.HOUR_OF_DAY);
		final int minutes = c.get(Calendar.MINUTE);
		String day = days[c.get(Calendar.DAY_OF_WEEK) - 1];
		final int day_of_month = c.get(Calendar.DAY_OF_MONTH);
		String month = months[c.get(Calendar.MONTH)];
		String timeStr = "";
		if (hours < 10) timeStr += 0;
		timeStr += hours;
		timeStr += ":";
		if (minutes < 10) timeStr += 0;
		timeStr += minutes;
		String dateStr = day + ", ";
		dateStr += day_of_month;
		dateStr += " ";
		dateStr += month;
			this.tvTime.setText(timeStr);
			this.tvDate.setText(dateStr);
		}
	}
}
