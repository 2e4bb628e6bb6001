package com.telteza;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.DatagramSocket;
import java.net.Socket;

/**
 * Wraps a TCP socket that connects on its own thread and reports connect, read and close events to
 * CletActivity.handleNetEvent, passing CBconnect or CBread as the callback value.
 */
class MySocket implements Runnable {
	public Socket cs;

	public static final int MH_NETEV_NETWORK_CLOSE = 2;
	public static final int MH_NETEV_NETWORK_OEMCLOSE = 128;
	public static final int MH_NETEV_NETWORK_OEMOPEN = 64;
	public static final int MH_NETEV_NETWORK_OEMRELEASE = 512;
	public static final int MH_NETEV_NETWORK_OEMSHARE = 256;
	public static final int MH_NETEV_NETWORK_OPEN = 1;
	public static final int MH_NETEV_SOCKET_CLOSE = 8;
	public static final int MH_NETEV_SOCKET_CONNECT = 4;
	public static final int MH_NETEV_SOCKET_READ = 16;
	public static final int MH_NETEV_SOCKET_WRITE = 32;

	public static final int SOCKET_STATUS_CLOSED = 0;
	public static final int SOCKET_STATUS_OPENING = 1;
	public static final int SOCKET_STATUS_CONNECTED = 2;
	public static final int SOCKET_STATUS_ERROR = -1;

	public int CBconnect = 0;
	public int CBread = 0;
	Thread thread = null;
	ByteArrayInputStream inByte = null;
	ByteArrayOutputStream outByte = null;

	public DatagramSocket dcs;
	public int CBwrite = 0;
	public int param = 0;
	public int port = 0;
	public String ip = null;
	public int count = 0;

	public int type = 1;
	public int status = SOCKET_STATUS_CLOSED;
	public boolean isConnected = false;
	public byte[] ios = null;
	
	boolean isReadable = true;
	public MySocket() {
		outByte = new ByteArrayOutputStream();
	}

	public void setOption(int type, int val) {
		// no socket options are supported
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * Blocks the calling thread. Returns size on success, and -1 when there is no socket or the
	 * write throws.
	 */
	public int write(byte[] buffer, int offset, int size) {
		int l_size = size;

		if (cs != null) {
			try {
				cs.getOutputStream().write(buffer, offset, l_size);
				cs.getOutputStream().flush();
				Log.i("SOCKET", "MYSOCK.write OK:" + size);
			} catch (Exception e) {
				Log.i("SOCKET", "MYSOCK.write ERRROR");
				l_size = -1;
			}
		} else {
			l_size = -1;
		}

		return l_size;
	}

	/** The thread of the last onWrite, which the next one waits for. */
	private Thread writer = null;

	/**
	 * Each call starts its own thread, so the result of write is dropped. Each thread first waits
	 * for the one before it, so two calls are written whole and in order.
	 */
	synchronized void onWrite(final byte[] buffer, final int offset, final int size) {
		final Thread previous = writer;
		writer = new Thread() {
			@Override
			public void run() {
				try {
					if (previous != null) previous.join();
				} catch (InterruptedException e) {
					return;
				}
				write(buffer, offset, size);
			}
		};
		writer.start();
	}
	
	/**
	 * Opens the socket synchronously, only when not connected and no socket exists yet. A failure
	 * sets the status to ERROR.
	 */
	public void connection()
	{
		if(status != SOCKET_STATUS_CONNECTED)
		{
			if(cs == null )
			{
				try 
				{
					Log.i("SOCKET", "run start socket connection!!");
					cs = new Socket(ip, port);
				} catch (Exception e) {
					e.printStackTrace();
					BeyondActivity.toShowToast("!!connection error");
					setStatus(SOCKET_STATUS_ERROR);	
				}
			}
		}
	}

	public void connect(String ip, int port) {
		Log.i("SOCKET", "connect():");

		try {
			// Only a CLOSED socket starts a worker. Any other status, including ERROR, returns
			// without connecting.
			if (status != SOCKET_STATUS_CLOSED) {
				Log.i("SOCKET", "MySocket::connect(): SOCKET_STATUS_CLOSED");
				return;
			}
			// address, status and the read flag that an earlier close cleared must be set before
			// the worker thread reads them
			this.ip = ip;
			this.port = port;
			setStatus(SOCKET_STATUS_OPENING);
			isReadable = true;
			thread = new Thread(this);
			thread.start();
		} catch (Exception e) {
			Log.i("SOCKET", "connect(): error" + e.getMessage());
			e.printStackTrace();
		}
	}

	public void close() {
		if (cs != null)
		{
			try 
			{
				setStatus(SOCKET_STATUS_CLOSED);
				// Clearing isReadable ends the run loop after its current pass.
				isReadable = false;
				cs.close();
				
				cs = null;
				isReadable = false;
			} 
			catch (IOException e) 
			{
				e.printStackTrace();
				Log.i("SOCKET", "ERROR MySock.closed");
				isReadable = false;
			}
		}
	}

	@Override
	public void run() {
		try 
		{
			Log.i("SOCKET", "run start");
		
			// The constructor blocks until the connection is made or fails, so the loop below
			// starts with status still OPENING.
			cs = new Socket(ip, port);
		} catch (Exception e) {
			// The connection failed (refused, say): a socket an earlier connection left is closed,
			// the status goes back to CLOSED so that connect can try again, and the runtime is told
			// the socket closed.
			if (cs != null) {
				// Socket already open ... (Connected or opening)
				Log.i("SOCKET", "run start error:"+e.getLocalizedMessage());
				close();
				cs = null;
			}
			setStatus(SOCKET_STATUS_CLOSED);
			CletActivity.handleNetEvent(MH_NETEV_SOCKET_CLOSE, CBread);
		
			e.printStackTrace();
			return;
		}
		try {
			while (isReadable) 
			{
				switch (this.status) 
				{
					case SOCKET_STATUS_OPENING:
						count++;
						if (cs != null) 
						{
							Log.i("SOCKET", "run start socket opening");
							
							// The first pass normally sees the socket connected. Clearing
							// CBconnect afterwards makes the CONNECT event fire once.
							if (cs.isConnected())
							{
								Log.i("SOCKET", "run start socket connected " + CBconnect);
								setStatus(SOCKET_STATUS_CONNECTED);
								CletActivity.handleNetEvent(MH_NETEV_SOCKET_CONNECT, CBconnect);
								param = 0;
								CBconnect = 0;
							}
						}
						Thread.sleep(100);
						break;
					case SOCKET_STATUS_CONNECTED:
					{
						Log.i("SOCKET", "MYSOCK.run()>> CBread START");
						
						int leng = -1;
						byte[] inputByte = new byte[1024];
						try 
						{
							// Blocks for up to 1024 bytes. An exception leaves leng at -1, which
							// closes the socket below.
							leng = cs.getInputStream().read(inputByte);
						} catch (Exception e) {
							Log.i("SOCKET", "MYSOCK.run()>> CBread2 ERROR");
							e.printStackTrace();
						}
						Log.i("SOCKET", "MYSOCK.run()>> CBread END" + leng);

						if(leng > 0)
						{
							try 
							{
								// The bytes are stored in outByte before the READ event fires, so
								// the handler can find them.
								outByte.write(inputByte, 0, leng);
								Log.i("SOCKET", "MYSOCK.run()>> CBread outByte.wirte:");

							}
							catch (Exception e) {
								Log.i("SOCKET", "MYSOCK.run()>> CBread outByte.wirte:"+leng);
								e.printStackTrace();
							}
							
							if(CBread != 0 && leng >= 0)
							{
								Log.i("SOCKET", "MYSOCK.run()>> BhandleNetEvent call");
								CletActivity.handleNetEvent(MH_NETEV_SOCKET_READ, CBread);
							}
							else
							{
								Log.i("SOCKET", "MYSOCK.run()>> CBread ERROR");
							}
							Thread.sleep(100);
						}
						else
						{
							// A result of 0 or -1 ends the run; the finally block closes the
							// socket and sends the CLOSE event.
							Log.i("SOCKET", "MYSOCK.run()>> CBread -1 call close");
							return;
						}
					}
				}
			}
		}
		catch (Exception e) 
		{
			Log.i("SOCKET", "MYSOCK.run() SOCKET CLOSED!!");
			e.printStackTrace();
			return;
		}
		finally
		{
			// Runs on every exit after a successful connect. The CLOSE event goes out only while
			// cs is still set, that is unless the runtime closed the socket itself.
			if (cs != null) 
			{
				close();
				cs = null;
				CletActivity.handleNetEvent(MH_NETEV_SOCKET_CLOSE, CBread);
			}
		}
	}
}
