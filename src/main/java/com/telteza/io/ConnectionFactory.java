package com.telteza.io;

import java.io.IOException;

import org.kwis.msf.io.Socket;

/**
 * Makes the socket for a network URI. The app names a server as socket://host:port; when
 * net_bill_type (screen.cfg) is 1, its traffic goes through a BBillSocket, which asks for its own
 * plain transport as socket:host:port. Other schemes, such as carrier:, have no service here.
 */
public class ConnectionFactory {
	public static int net_bill_type = 0;

	public static Socket findScheme(String uri) throws IOException {
		if (!uri.startsWith("socket:"))
			throw new IOException("no service for " + uri);
		String address = uri.substring("socket:".length());
		if (address.startsWith("//")) {
			address = address.substring(2);
			if (net_bill_type == 1)
				return new BBillSocket().parseURI(address);
		}
		int colon = address.lastIndexOf(':');
		return new Socket(new java.net.Socket(address.substring(0, colon),
				Integer.parseInt(address.substring(colon + 1))));
	}
}
