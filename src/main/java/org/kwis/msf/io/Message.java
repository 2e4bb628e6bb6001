package org.kwis.msf.io;

/**
 * A message a Socket receives: the address it names and the buffer its data goes to.
 */
public class Message {
	String address;
	Object data;
	int offset;
	int length;

	public Message(String address, Object data, int offset, int length) {
		this.address = address;
		this.data = data;
		this.offset = offset;
		this.length = length;
	}

	/**
	 * The address as a number, -1 when it is not one.
	 */
	public int getAddressInt() {
		try {
			return Integer.parseInt(address);
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	public String getAddress() {
		return address;
	}
}
