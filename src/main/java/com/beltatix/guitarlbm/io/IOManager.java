/*
 * Reads, writes, deletes and checks named files in the app's private file area, resolving each
 * name through the Context on every call and keeping no state between calls. A write replaces the
 * whole file, and a read returns its text with the line breaks removed.
 */
package com.beltatix.guitarlbm.io;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;

public class IOManager {
	public static String read(Context context, String filename) {
		File f = context.getFileStreamPath(filename);
		StringBuilder builder = new StringBuilder();
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader(f));
			String str;
			while ((str = reader.readLine()) != null) {
				builder.append(str);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including a missing file, returns null rather than an empty string, and
			// JSONSongManager treats null as meaning there is no stored file.
			return null;
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return builder.toString();
	}

	public static boolean write(Context context, String filename, String msg) {
		// MODE_PRIVATE truncates any existing file, so after the call the file holds only msg,
		// encoded with the platform default charset.
		try (FileOutputStream fos = context.openFileOutput(filename,
				Context.MODE_PRIVATE)) {
			fos.write(msg.getBytes());
			return true;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}

	public static boolean delete(Context context, String filename) {
		File f = context.getFileStreamPath(filename);
		return f.delete();
	}

	public static boolean fileExists(Context context, String filename) {
		File f = context.getFileStreamPath(filename);
		return f.exists();
	}
}
