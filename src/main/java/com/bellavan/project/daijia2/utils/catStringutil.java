/*
 * Trims fixed-size wrappers from responses by dropping set counts of leading and trailing
 * characters: catString on 100 characters returns indices 75 to 90.
 */
package com.bellavan.project.daijia2.utils;

/**
 * 类名称：catStringutil
 * 按固定长度截掉响应首尾的包装内容
 */
public class catStringutil {
	public static String catString(String s){
		return s.substring(75, s.length()-9);
	}
	public static String catString_text(String s){
		return s.substring(160, s.length()-81);
	}
	public static String catString_login(String s){
		return s.substring(194, s.length()-41);
	}
	public static String catString_disorder(String s){
		return s.substring(160, s.length()-63);
	}
	public static String catString_order(String s){
		return s.substring(176, s.length()-10);
	}
}
