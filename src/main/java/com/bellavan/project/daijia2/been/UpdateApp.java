package com.bellavan.project.daijia2.been;

/**
 * Reply to the app version check. respCode "000" means the installed version is current.
 */
public class UpdateApp extends Login {
	@Override
	public String toString() {
		return "UpdateApp [respCode=" + getRespCode()
				+ ", respMessage=" + getRespMessage() + "]";
	}
}
