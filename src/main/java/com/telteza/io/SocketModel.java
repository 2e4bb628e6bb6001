package com.telteza.io;

import java.io.IOException;
import java.net.InetAddress;

import org.kwis.msf.io.Socket;

/**
 * The base of a socket that carries another socket's traffic; host resolves server names.
 */
public abstract class SocketModel extends Socket {
	protected Host host = new Host();

	/**
	 * Resolves server names to IPv4 addresses.
	 */
	static class Host {
		/**
		 * The address of name as an int, first octet lowest: 1.2.3.4 gives 0x04030201.
		 */
		int getHostIP(String name) throws IOException {
			byte[] a = InetAddress.getByName(name).getAddress();
			return (a[0] & 0xFF) | (a[1] & 0xFF) << 8 | (a[2] & 0xFF) << 16 | (a[3] & 0xFF) << 24;
		}
	}
}
