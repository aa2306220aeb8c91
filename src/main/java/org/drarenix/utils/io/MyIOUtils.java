/*
 * Wraps Commons IO to turn an input stream into a string or a list of lines, and a string into a
 * byte stream. The reading methods close the stream they are given.
 */
package org.drarenix.utils.io;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;

public class MyIOUtils {

	private MyIOUtils() {
	}

	/**
	 * 把流字符
	 * 
	 * @param is
	 * @return
	 */
	public static String read(InputStream is) throws IOException {
		String response;
		// Decodes with the platform default charset.
		response = IOUtils.toString(is);
		IOUtils.closeQuietly(is);
		return response;
	}

	/**
	 * 把多条数据读取程list
	 * 
	 * @param is
	 * @return
	 */
	public static List readLine(InputStream is) {
		return MyIOUtils.readLines(is, DEFAULT_CHAR_SET);
	}

	public static final String DEFAULT_CHAR_SET = "UTF-8";

	/**
	 * 
	 * @param is
	 *            输入流
	 * @param charsetName
	 *            字符集
	 * @return
	 */
	public static List readLines(InputStream is, String charsetName) {
		List list = null;
		try {
			// A blank charset name falls back to the platform default. On an IOException the trace
			// is printed and null is returned.
			list = StringUtils.isNotBlank(charsetName) ? IOUtils.readLines(is,
					charsetName) : IOUtils.readLines(is);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			IOUtils.closeQuietly(is);
		}
		return list;
	}

	/**
	 * 将字符串转化为输入流
	 * 
	 * @param str
	 * @param encoding
	 * @return
	 */
	public static InputStream stringToStream(String str, String encoding)
			throws UnsupportedEncodingException {
		// Throws if the encoding name is not supported.
		return new ByteArrayInputStream(str.getBytes(encoding));
	}

}
