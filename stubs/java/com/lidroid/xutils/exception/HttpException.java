package com.lidroid.xutils.exception;

/**
 * Stand-in for xUtils' HttpException: the HTTP status (0 when no answer came) and a message.
 */
public class HttpException extends Exception {

	private final int exceptionCode;

	public HttpException(int exceptionCode, String message) {
		super(message);
		this.exceptionCode = exceptionCode;
	}

	public int getExceptionCode() {
		return exceptionCode;
	}
}
