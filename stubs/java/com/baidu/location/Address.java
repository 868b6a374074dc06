package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's Address: the address line of a fix.
 */
public class Address {

	public final String address;

	Address(String address) {
		this.address = address;
	}
}
