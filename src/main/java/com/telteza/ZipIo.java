package com.telteza;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Reads entries of the resource zip res.dat: the asset, or the file under the ext_res path when
 * that property is set (the zip AppThread.getResZip hands the native runtime).
 */
class ZipIo {
	/**
	 * The entry's bytes as a stream whose available() is its whole length, or null when the zip
	 * or the entry is missing.
	 */
	InputStream getInputStream(Context context, String name) {
		String extResPath = AppProperty.getString("ext_res");
		try {
			InputStream is;
			if (extResPath == null)
				is = context.getAssets().open("res.dat");
			else
				is = new FileInputStream(extResPath + "res.dat");
			ZipInputStream zip = new ZipInputStream(is);
			try {
				ZipEntry entry;
				while ((entry = zip.getNextEntry()) != null) {
					if (entry.getName().equals(name)) {
						ByteArrayOutputStream out = new ByteArrayOutputStream();
						byte[] buf = new byte[4096];
						int n;
						while ((n = zip.read(buf)) > 0)
							out.write(buf, 0, n);
						return new ByteArrayInputStream(out.toByteArray());
					}
				}
			} finally {
				zip.close();
			}
		} catch (IOException e) {
		}
		return null;
	}
}
