/*
 * Checks a phone number with one regular expression that must match the whole string.
 */
package com.bellavan.project.daijia2.utils;

/**
 * 类名称：PhoneNumberTest<br>
 * 类描述：验证手机号格式<br>
 */
public class PhoneNumberTest {

	// 大陆手机号：1开头，第二位3-9，共11位数字
	public static boolean isMobileNO(String mobiles) {
		return mobiles.matches("1[3-9]\\d{9}");
	}
}
