/*
 * Writes one object to a file with Java serialization and reads it back.
 */
package com.drarenix.appointment.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps an object in a file by Java serialization.
 */
public class FileCacheUtils {

	/**
	 * The finally closes the stream even when writeObject throws, and the exception still reaches
	 * the caller.
	 */
	public static void fileCache(File file, Object obj) throws IOException {
		ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
		try {
			out.writeObject(obj);
		} finally {
			out.close();
		}
	}

	/**
	 * Any failure, such as a missing file or an unreadable stream, is printed and turned into
	 * null.
	 */
	public static Object readObj(File file) {
		try {
			FileInputStream fis = new FileInputStream(file);
			try {
				ObjectInputStream in = new ObjectInputStream(fis);
				return in.readObject();
			} finally {
				fis.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
