package com.bellavan.project.daijia2.utils;

/**
 * 类名称：catStringutil
 * 按固定长度截掉响应首尾的包装内容
 */
public class catStringutil {
	public static String catString(String s){
		String string=s.substring(75, s.length()-9);
	    return string;
	}
	public static String catString_text(String s){
		String string=s.substring(160, s.length()-81);
	    return string;
	}
	public static String catString_login(String s){
		String string=s.substring(194, s.length()-41);
	    return string;
	}
	public static String catString_disorder(String s){
		String string=s.substring(160, s.length()-63);
	    return string;
	}
	public static String catString_order(String s){
		String string=s.substring(176, s.length()-10);
	    return string;
	}
}
