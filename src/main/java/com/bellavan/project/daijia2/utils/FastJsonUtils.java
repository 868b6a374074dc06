/*
 * Wraps fastjson's parseObject so a caller bound to T parses JSON into T.
 */
package com.bellavan.project.daijia2.utils;

import com.alibaba.fastjson.JSONObject;

/**
 * 
 * 类名称：FastJsonUtils<br>
 * 类描述：将json字符串解析为对象<br>
 */
public class FastJsonUtils<T> {

	public T getjsondata(String s, Class<T> clazz){
		return JSONObject.parseObject(s, clazz);
	}
}
