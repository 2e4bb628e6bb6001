/*
 * Wraps a socket opened through ConnectionFactory in a framing layer: every block written through
 * the output stream is preceded by a 108-byte header from BillHeader, and the input stream strips
 * a 56-byte header from each incoming frame, returning only as many body bytes as that header
 * announces. parseURI must run first, since it sets both the socket and the header builder that
 * the stream wrappers use; getInputStream and getOutputStream return null while no socket is set.
 */
package com.telteza.io;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.kwis.msf.io.Socket;

public class BBillSocket extends SocketModel {
	private Socket socket;

	BBillSocket() {
	}

	static final boolean KAFBILL = false;
	static final boolean CheckLeftBytes = false;

	public org.kwis.msf.io.Socket parseURI(String uri) throws IOException {
		try {
			// The "socket:" prefix is added here, so callers pass the address without a scheme;
			// any failure clears socket and is rethrown as an IOException with the same message.
			socket = ConnectionFactory.findScheme("socket:" + uri);
		} catch (Exception e) {
			socket = null;
			throw new IOException(e.getMessage());
		}
		billHeader = new BillHeader(true);
		return this;
	}
	
	private BillHeader billHeader;

	private InnerInputStream innerInputStream;

	public synchronized InputStream getInputStream() throws IOException {
		// Each call makes a new wrapper, so framing state starts fresh: bytesLeft is zero and the
		// next read begins with a header.
		innerInputStream = new InnerInputStream();
		return innerInputStream.getInputStream();
	}

	private InnerOutputStream innerOutputStream;

	public synchronized OutputStream getOutputStream() throws IOException {
		innerOutputStream = new InnerOutputStream();
		return innerOutputStream.getOutputStream();
	}

	public synchronized void close() throws IOException {
		socket.close();
	}

	private String getHostbyName(String serverName) throws IOException {
		String addr = new String();
		int ipnumber = 0;

		try {
			ipnumber = host.getHostIP(serverName);
		} catch (Exception _e) {
			throw new IOException("getHostbyName() - cannot connect to "
					+ serverName);
		}

		addr = (ipnumber & 0x000000ff) + "." + (ipnumber >> 8 & 0x000000ff)
				+ "." + (ipnumber >> 16 & 0x000000ff) + "."
				+ (ipnumber >> 24 & 0x000000ff);

		return addr;
	}

	public class InnerInputStream extends InputStream {
		protected InputStream in = null;

		public synchronized InputStream getInputStream() throws IOException {
			if (socket != null) {
				try {
					in = socket.getInputStream();
				} catch (Exception e) {
					socket = null;
					e.printStackTrace();
					throw new IOException(e.getMessage());
				}
				return this;
			}
			return null;
		}

		private static final int RCV_HEADER_LENGTH = 56;

		public int read() throws IOException {
			byte[] buffer = new byte[1];
			try {
				// The single byte is read through the framed read and mapped to 0–255. End of
				// stream gives -1; an error is thrown on to the caller.
				if (0 < read(buffer, 0, 1)) {
					return 0x000000FF & (int) buffer[0];
				}
			} catch (Exception e) {
				e.printStackTrace();
				throw e;
			}
			return -1;
		}

		public int read(byte buffer[]) throws IOException {
			return read(buffer, 0, buffer.length);
		}

		byte[] headerBuff = new byte[RCV_HEADER_LENGTH];
		int headerOffset = 0;
		/**
		 * Body bytes still owed by the current frame; zero or less means the next read must
		 * consume a header first.
		 */
		int bytesLeft = 0;

		public synchronized int read(byte buffer[], int offset, int length)
				throws IOException {
			int receivedBytes = 0;
			int bytesToRead = 0;

			if (length == 0)
				return 0;

			if (bytesLeft <= 0)
				readHeader();
				
			if(bytesLeft <= 0) {
				readHeader();
			}

			// No header could be completed, for example at end of stream, so -1 is returned and
			// bytesLeft is held at zero.
			if (bytesLeft <= 0) {
				bytesLeft = 0;
				return -1;
			}

			bytesToRead = length;
			// A read never crosses a frame: with 300 body bytes left and a 1024-byte request, at
			// most 300 are read, and the call after those are used up reads a new header.
			if (bytesLeft < length)
				bytesToRead = bytesLeft;

			try {
				receivedBytes = in.read(buffer, offset, bytesToRead);
				if (receivedBytes < 0)
					receivedBytes = -1;
				else
					bytesLeft -= receivedBytes;
			} catch (Exception e) {
				e.printStackTrace();
				throw new IOException(e.getMessage());
			}

			return receivedBytes;
		}

		private synchronized void readHeader() throws IOException {
			// A header left partly read by an earlier call is dropped; reading restarts at the
			// header's first byte.
			if (headerOffset == headerBuff.length)
				return;
			else
				headerOffset = 0;

			int bytesRead = 0;

			try {
				while (headerOffset < headerBuff.length) {
					bytesRead = in.read(headerBuff, headerOffset,
							(headerBuff.length - headerOffset));
					// maybe there is no more data
					// just return and wait until more data is available
					if (bytesRead < 0) {
						return;
					}
					headerOffset += bytesRead;
				}
			} catch (Exception e) {
				e.printStackTrace();
				throw new IOException(e.getMessage());
			}

			// check the data is completed
			// if data is completed, extract body lengh from the header
			if (headerOffset != headerBuff.length) {
				return;
			} else {
				headerOffset = 0;
			}

			// Bytes 48 to 51 hold the body length big-endian: 00 00 01 2C gives 300.
			bytesLeft = ((0x000000FF & (int) headerBuff[48]) << 24)
					+ ((0x000000FF & (int) headerBuff[49]) << 16)
					+ ((0x000000FF & (int) headerBuff[50]) << 8)
					+ (0x000000FF & (int) headerBuff[51]);

			String svcCode = null;
			// Bytes 52 to 55 are read as a four-character service code.
			byte[] bCode = new byte[4];
			for (int k = 0; k < 4; k++)
				bCode[k] = headerBuff[52 + k];
			svcCode = new String(bCode);

			if (svcCode == null)
				throw new IOException("I/O Exception: read null");
		}

		public void close() throws IOException {
			try {
				in.close();
			} catch (Exception e) {
				// A failed close also clears the outer socket field, so later getInputStream and
				// getOutputStream calls return null.
				socket = null;
				e.printStackTrace();
				throw new IOException(e.getMessage());
			}
		}
	}

	public class InnerOutputStream extends OutputStream {
		protected OutputStream out = null;

		public synchronized OutputStream getOutputStream() throws IOException {
			if (socket != null) {
				try {
					out = new DataOutputStream(socket.getOutputStream());
				} catch (Exception e) {
					socket = null;
					e.printStackTrace();
					throw new IOException(e.getMessage());
				}
				return this;
			}
			return null;
		}

		public synchronized void write(byte[] b, int off, int len)
				throws IOException {
			try {
				// Each call sends its own header built for len, so writing 20 bytes puts 128 bytes
				// on the wire: 108 of header, then the body.
				byte[] Headerbuf = billHeader.GetHeader(len);
				out.write(Headerbuf, 0, BillHeader.SEND_HEADER_LENGTH);
				out.write(b, off, len);
			} catch (IOException e) {
				e.printStackTrace();
				throw new IOException(e.getMessage());
			}
		}

		public void close() throws IOException {
			try {
				out.close();

			} catch (Exception e) {
				e.printStackTrace();
				throw new IOException(e.getMessage());
			}
		}

		public void write(byte b[]) throws IOException {
			write(b, 0, b.length);
		}

		/**
		 * A single byte goes out with no header, unlike the array writes.
		 */
		public void write(int b) throws IOException {
			out.write(b);
		}
	}

}
