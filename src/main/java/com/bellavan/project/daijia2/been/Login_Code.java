package com.bellavan.project.daijia2.been;

/**
 * Reply to the verification code request.
 */
public class Login_Code extends Login {
	@Override
	public String toString() {
		return "Login_Code [respCode=" + getRespCode()
				+ ", respMessage=" + getRespMessage() + "]";
	}
}
