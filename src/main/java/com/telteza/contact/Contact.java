package com.telteza.contact;

/**
 * One phone entry of the address book, as AddressList reads it.
 */
public class Contact {
	private long photoid;
	private String phonenum;
	private String name;

	public void setPhotoid(long photoid) {
		this.photoid = photoid;
	}

	public void setPhonenum(String phonenum) {
		this.phonenum = phonenum;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhonenum() {
		return phonenum;
	}
}
