/*
 * Produces a short clock-based string that repeats every 10^8 milliseconds, about 27.8 hours,
 * since only eight trailing digits remain.
 */
package com.bellavan.project.daijia2.utils;

import java.util.Calendar;
import java.util.Date;

/**
 * 类名称：GetTime
 */
public class GetTime {
	// 返回当前毫秒时间戳的后8位
	public static String gettime() {
		Calendar c = Calendar.getInstance();
		Date date = c.getTime();
		long datatime=date.getTime();
		String s=datatime+"";
		return s.substring(s.length()-8);
		
	}

}
