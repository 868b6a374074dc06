/*
 * Holds the server request URLs as public static strings, one per service method, all on one host
 * and port under user.asmx. Each ends with "?" so that a query string can follow; for example
 * Technician_Details sends PATH.getComment with a driverID parameter through xUtils. The fields
 * are not final, so any code may reassign them at runtime, and every later reader sees the new
 * value.
 */
package com.bellavan.project.daijia2.utils;

/**
 * 
 * 类名称：PATH<br>
 * 类描述：请求链接<br>
 */
public class PATH {
	// 取得手机app最新版本
	public static String updateapp="http://api.service.example:5112/user.asmx/phoneVersion?";
	/**
	 * These entries are used as complete request URLs, so changing the host means editing each
	 * string on its own, since there is no shared base constant.
	 */
	public static String getdriverpoint="http://api.service.example:5112/user.asmx/getDriverpoint?";
	public static String getservice="http://api.service.example:5112/user.asmx/getServiceType?";
	public static String order="http://api.service.example:5112/user.asmx/createUserOrder?";
	public static String orderstatic="http://api.service.example:5112/user.asmx/getOrderStatus?";
	public static String getregisterCode="http://api.service.example:5112/user.asmx/registerCode?";
	public static String UserLogin="http://api.service.example:5112/user.asmx/UserLogin?";
	public static String cancelOrder="http://api.service.example:5112/user.asmx/cancelOrder?";
	//获取当前订单 
	public static String getUserOrder="http://api.service.example:5112/user.asmx/getUserOrder?";
	//获取历史订单 
	public static String getMyOrder="http://api.service.example:5112/user.asmx/getMyOrder?";
	//删除历史订单 
	public static String delMyOrder="http://api.service.example:5112/user.asmx/delMyOrder?";
	//意见反馈 
	public static String addOpinion="http://api.service.example:5112/user.asmx/addOpinion?";
	//支付宝充值订单 
	public static String AlipayRecharge="http://api.service.example:5112/user.asmx/AlipayRecharge?";
	//获取个人信息 
	public static String getUserInfo="http://api.service.example:5112/user.asmx/getUserInfo?";
	// 提交评论 
	public static String Comment="http://api.service.example:5112/user.asmx/Comment?";
	// 获取当前用户可以使用的优惠券
	public static String getUserCoupon="http://api.service.example:5112/user.asmx/getUserCoupon?";
	// 提交订单 
	public static String createOrder="http://api.service.example:5112/user.asmx/createOrder?";
	// 获取司机评论
	public static String getComment="http://api.service.example:5112/user.asmx/getComment?";
	// 查询价格
	public static String getPriceByAddressID="http://api.service.example:5112/user.asmx/getPriceByAddressID?";
	
	
}
