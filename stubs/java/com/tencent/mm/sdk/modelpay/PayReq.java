package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * Stand-in for the WeChat SDK's pay request (billing, not rebuilt).
 */
public class PayReq extends BaseReq {

	public String appId;

	@Override
	public int getType() {
		return PayResp.TYPE;
	}
}
