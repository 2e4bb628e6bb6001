package org.kwis.msf.io;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A WIPI socket: the streams of a TCP connection, or the input of an app resource (it has no
 * output). URL.find gives it.
 */
public class Socket {
	private String peer;
	private InputStream in;
	private OutputStream out;
	private Closeable channel;

	/**
	 * For a subclass that carries the traffic of another socket.
	 */
	protected Socket() {
	}

	Socket(String name, InputStream in) {
		peer = name;
		this.in = in;
		channel = in;
	}

	/**
	 * A TCP connection; its peer is the remote IP address.
	 */
	public Socket(java.net.Socket tcp) throws IOException {
		this(tcp.getInetAddress().getHostAddress(), tcp.getInputStream());
		out = tcp.getOutputStream();
		channel = tcp;
	}

	/**
	 * Reads what has arrived into the message's buffer, at most its length, and gives the message
	 * the peer as its address.
	 */
	public void recv(Message m) throws IOException {
		m.length = in.read((byte[]) m.data, m.offset, m.length);
		m.address = peer;
	}

	public String getPeerAddress() {
		return peer;
	}

	public InputStream getInputStream() throws IOException {
		return in;
	}

	public OutputStream getOutputStream() throws IOException {
		return out;
	}

	public void close() throws IOException {
		channel.close();
	}
}
