/*
 * Builds the 108-byte header that precedes each outgoing block: sixteen fixed-width byte fields
 * laid out in the order of sizes. setHeader fills the destination, identity and cell fields from
 * system properties read through BeyondBridge, and GetHeader then stamps the total packet length
 * into the first field and concatenates all sixteen. setHeader must therefore run before GetHeader
 * for the header to carry more than zeros and the length. Fields keep their values between calls,
 * so one setHeader serves any number of GetHeader calls.
 */
package com.telteza.io;

import com.telteza.BeyondBridge;

import java.io.IOException;
import java.util.Date;

class BillHeader {
	
	static final boolean DEBUG = false;

	// size of each header fields
	static final int SEND_HEADER_LENGTH = 108;
	static final int PACKETLEN_SIZE 	=    4;
	static final int CLASSID_SIZE       =   10;
	static final int APIVER_SIZE        =   10;
	static final int EXTVER_SIZE        =   10;
	static final int MODELNAME_SIZE     =   10;
	static final int MSIN_SIZE          =   16;
	static final int CHANNEL_SIZE       =    2;
	static final int SID_SIZE           =    5;
	static final int NID_SIZE           =    5;
	static final int BID_SIZE           =    5;
	static final int BESTPN_SIZE        =    5;
	static final int DEST_PORT_SIZE     =    2;
	static final int DEST_IP_SIZE       =    4;
	static final int CONN_TIME_SIZE     =    4;
	static final int QOS_SIZE           =    5;
	static final int RESERVED_SIZE      =   11;

	/**
	 * Widths in wire order; the index constants below point into this array and into m_fields, and
	 * the widths add up to SEND_HEADER_LENGTH, 108.
	 */
	static final int sizes[] = {
			PACKETLEN_SIZE,
			CLASSID_SIZE,
			APIVER_SIZE,
			EXTVER_SIZE,
			MODELNAME_SIZE,
			MSIN_SIZE,
			CHANNEL_SIZE,
			SID_SIZE,
			NID_SIZE,
			BID_SIZE,
			BESTPN_SIZE,
			DEST_PORT_SIZE,
			DEST_IP_SIZE,
			CONN_TIME_SIZE,
			QOS_SIZE,
			RESERVED_SIZE
	};

	static final int FIELD_CNT          =   16;

	static final int PACKETLEN          =    0;
	static final int CLASSID            =    1;
	static final int APIVER             =    2;
	static final int EXTVER             =    3;
	static final int MODELNAME          =    4;
	static final int MSIN               =    5;
	static final int CHANNEL            =    6;
	static final int SID                =    7;
	static final int NID                =    8;
	static final int BID                =    9;
	static final int BESTPN             =   10;
	static final int DEST_PORT          =   11;
	static final int DEST_IP            =   12;
	static final int CONN_TIME          =   13;
	static final int QOS                =   14;
	static final int RESERVED           =   15;

	private String apiVersion = null;
	private String extVersion = null;
	private String model      = null;

	private String msin       = null;
	private String mnc        = null;

	private String currentCh  = null;
	private String sid        = null;
	private String nid        = null;
	private String bid        = null;

	/**
	 * Static, so the flag given to the latest constructor applies to every instance.
	 */
	private static boolean PHONE;

	/**
	 * One array per field, each exactly sizes[i] bytes and zero-filled at construction.
	 */
	byte[][] m_fields;

	BillHeader(boolean _phone) {
		PHONE = _phone;
		m_fields = new byte[FIELD_CNT][];

		for (int i=0; i < FIELD_CNT; i++) {
			m_fields[i] = new byte[sizes[i]];
		}
	}

	public void setHeader(String ip, String port) throws IOException {
		// Runs outside the try below, so a malformed IP string escapes as a NumberFormatException
		// rather than an IOException.
		setIPPort(ip, port);

		if (PHONE) {
			try {
				String AppProg = BeyondBridge.getSystemProperty0("app_id");
				setField(m_fields[CLASSID], AppProg);
			} catch (Exception e) {
				throw new IOException("bad application name");
			}
		} else {
			setField(m_fields[CLASSID], "EmulApp");
		}

		// Any failure in this block, including a value longer than its field, surfaces as an
		// IOException carrying the cause's text.
		try {
			// Version, model, number and network code are fetched once per instance and reused;
			// the channel and cell values are fetched again on every call.
			if (apiVersion == null) {
				apiVersion = BeyondBridge.getSystemProperty0("WIPISTANDARDVERSION");
			}

			setField(m_fields[APIVER], apiVersion);

			if (extVersion == null) {
				extVersion = BeyondBridge.getSystemProperty0("EXTENSIONAPIVERSION");
			}

			setField(m_fields[EXTVER], extVersion);

			if (model == null) {
				model = BeyondBridge.getSystemProperty0("PHONEMODEL");
			}

			setField(m_fields[MODELNAME], model);

			if (msin == null) {
				msin = BeyondBridge.getSystemProperty0("PHONENUMBER");
			}

			if (PHONE) {
				checkPhoneNumber();
			}

			setField(m_fields[MSIN], msin);

			if (mnc == null) {
				mnc = BeyondBridge.getSystemProperty0("MNC");
			}

			setField(m_fields[RESERVED], mnc);

			currentCh = BeyondBridge.getSystemProperty0("CURRENTCH");
			if (currentCh != null)  {
				setField(m_fields[CHANNEL], currentCh);
			}

			// Channel "W" takes the second branch: MCC goes into SID and CELL_ID is split across
			// NID and BID, in place of the SID, NID and BASEID properties.
			if(!currentCh.equalsIgnoreCase("W")) {

				sid = BeyondBridge.getSystemProperty0("SID");
				if (sid != null) {
					setField(m_fields[SID], sid);
				}

				nid = BeyondBridge.getSystemProperty0("NID");
				if (nid != null) {
					setField(m_fields[NID], nid);
				}

				bid = BeyondBridge.getSystemProperty0("BASEID");
				if (bid != null) {
					setField(m_fields[BID], bid);
				}
			} else {
				sid = BeyondBridge.getSystemProperty0("MCC");
				if (sid != null) {
					int size = sid.length();
					byte[] srdBuff = sid.getBytes();

					// Copies the MCC bytes and zero-pads the rest of the five-byte field.
					for (int i = 0; i < size; i++) {
						m_fields[SID][i] = srdBuff[i];
					}

					for (int i = size; i < SID_SIZE; i++) {
						m_fields[SID][i] = 0;
					}
				}

				String cellId = BeyondBridge.getSystemProperty0("CELL_ID");
				if (cellId != null) {
					boolean result = parseCellID(cellId);
					if(!result)
						throw new IOException("Billcomm Header exception..");
				}
			}
		} catch (Exception e) {
			throw new IOException("Billcomm Header exception.." + e.toString());

		}

		Date d = new Date();
		long curtime = d.getTime();

		m_fields[CONN_TIME] = longToBytes(curtime);
	}
	
	private void checkPhoneNumber() 
	{
		// Only ten-character numbers change: "1012345678" gets a leading zero, "01012345678",
		// while "0101234567" gets a zero after its first three digits, "01001234567".
		if ((msin != null) && 
				msin.length() == 10) {

			if (!msin.startsWith("0"))
				msin = "0" + msin;
			else {
				msin = msin.substring(0, 3) + "0" + msin.substring(3);
			}
		}
	}

	public byte[] GetHeader(int size) {
		int i = 0;
		int pos = 0;
		// Adds all sixteen widths, 108, to the body size: a 20-byte body gives 128, stored
		// big-endian as 00 00 00 80.
		int leng_total = size + RESERVED_SIZE + EXTVER_SIZE + MODELNAME_SIZE 
		+ MSIN_SIZE + APIVER_SIZE + QOS_SIZE + PACKETLEN_SIZE + CLASSID_SIZE 
		+ CONN_TIME_SIZE + CHANNEL_SIZE + DEST_PORT_SIZE+ DEST_IP_SIZE+ BESTPN_SIZE 
		+ NID_SIZE + BID_SIZE + SID_SIZE;
		

		for (i = 0; i < PACKETLEN_SIZE; i++) {
			m_fields[PACKETLEN][i]
		    = (byte)((leng_total >> ((PACKETLEN_SIZE - 1 - i) * 8)) & 0xFF);
		}

		byte[] headerBuf = new byte[SEND_HEADER_LENGTH];
		try {
			for (i = 0; i < FIELD_CNT; i++) {
				// Fields are copied in index order, each taking exactly its width, so PACKETLEN
				// starts at offset 0 and RESERVED fills the last 11 bytes.
				System.arraycopy(m_fields[i], 0, headerBuf, pos, sizes[i]);
				pos += sizes[i];
			}
		} catch(Exception e) {
			System.out.println("<<GetBillHeader_Exception>>" + e.toString());
			e.printStackTrace();
		}

		return headerBuf;
	}

	private void setIPPort(String ip, String port) {

		int idx = 0;

		idx = ip.indexOf('.');
		m_fields[DEST_IP][0]
		          = (byte)Integer.parseInt(ip.substring(0, idx));
		ip = ip.substring(idx + 1);
		idx = ip.indexOf('.');
		m_fields[DEST_IP][1]
		          = (byte)Integer.parseInt(ip.substring(0, idx));
		ip = ip.substring(idx + 1);
		idx = ip.indexOf('.');
		m_fields[DEST_IP][2]
		          = (byte)Integer.parseInt(ip.substring(0, idx));
		ip = ip.substring(idx + 1);
		m_fields[DEST_IP][3]
		          = (byte)Integer.parseInt(ip);

		try {
			// The port is stored big-endian in two bytes: 8080 gives 0x1F, 0x90; a non-numeric
			// port is printed and the earlier bytes are kept.
			int nPort = Integer.parseInt(port);
			m_fields[DEST_PORT][0]
			          = (byte)((nPort >> 8) & 0x00FF);
			m_fields[DEST_PORT][1]
			          = (byte)(nPort & 0x00FF);
		} catch (NumberFormatException _e) {
			System.out.println(_e);
		} catch (Exception e) {
			System.out.println(e);
		}
	}

	private boolean parseCellID(String cellId) {

		boolean result = false;

		try {
			
			if(cellId == null)
				cellId = "";
			
			byte[] upper_cellId = new byte[NID_SIZE];
			byte[] down_cellId = new byte[BID_SIZE];
			byte[] buf = cellId.getBytes();

			// The first five characters go to NID and the next two start BID, zero-padded:
			// "12345AB" gives NID "12345" and BID "AB" plus three zeros. A string shorter than
			// seven bytes throws inside the try, so false is returned.
			for (int i=0; i<NID_SIZE; i++) {
				upper_cellId[i] = buf[i];
			}
			down_cellId[0] = buf[5];
			down_cellId[1] = buf[6];

			for (int i=2; i<BID_SIZE; i++)
				down_cellId[i] = 0;

			for (int i=0; i<NID_SIZE; i++) {
				m_fields[NID][i] = upper_cellId[i];
				m_fields[BID][i] = down_cellId[i];
			}

			result = true;

		}  catch (NumberFormatException _e) {
			System.out.println(_e);
		} catch (Exception e) {

		}
		return result;
	}

	private byte[] longToBytes(long value) {
		// Keeps only the low 32 bits of value, least significant byte first, for the four-byte
		// CONN_TIME field.
		byte[] retValue = new byte[4];
		retValue[0] = (byte)(value & 0x000000FF);
		retValue[1] = (byte)((value >> 8) & 0x000000FF);
		retValue[2] = (byte)((value >> 16) & 0x000000FF);
		retValue[3] = (byte)((value >> 24) & 0x000000FF);
		return retValue;
	}

	private void setField(byte[] target, String src) {
		// A null source writes nothing; a source longer than target throws
		// ArrayIndexOutOfBoundsException.
		if(null == src) {
			src = "";
		}
		int size = src.length();
		byte[] srdBuff = src.getBytes();

		for (int i = 0; i < size; i++) {
			target[i] = srdBuff[i];
		}
	}

	public static void debug(Object o, String s) {
		String classname = o.getClass().getName();
		System.out.println("[BBILL]" + " " + s + "  ::::: " +
				"at " + classname);
	}
}
