package org.drarenix.utils.encode;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Standard Base64 alphabet with '=' padding. encode() inserts a space after every 15 groups (60
 * characters), and decodeInto skips that whitespace.
 */
public class Base64 {
	private static final char[] alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
			.toCharArray();

	// map character codes to values
	private static int charToValue(char c) {
		int value = 0;
		if (c >= 'A' && c <= 'Z') {
			value = c - 'A';
		} else if (c >= 'a' && c <= 'z') {
			value = c - 'a' + 26;
		} else if (c >= '0' && c <= '9') {
			value = c - '0' + 26 + 26;
		} else {
			switch (c) {
			case '+':
				value = 62;
				break;
			case '/':
				value = 63;
				break;
			case '=':
				value = 0;
				break;
			default:
				throw new RuntimeException("unexpected code: " + c);
			}
		}
		return value;
	}

	private static void decodeInto(String encoded, OutputStream ostream)
			throws IOException {
		int leng = encoded.length();

		int i = 0;
		while (true) {
			// skip whitespace before every group, encode() inserts spaces
			while (i < leng && encoded.charAt(i) <= ' ') {
				i++;
			}

			if (i == leng)
				break;

			// A group is four consecutive characters, because whitespace is skipped only between
			// groups. Example: "TWFu" gives 19<<18 | 22<<12 | 5<<6 | 46 = 0x4D616E, which is the
			// bytes 'M','a','n'.
			int value = (charToValue(encoded.charAt(i)) << 18)
					+ (charToValue(encoded.charAt(i + 1)) << 12)
					+ (charToValue(encoded.charAt(i + 2)) << 6)
					+ (charToValue(encoded.charAt(i + 3)));

			ostream.write((value >> 16) & 0xff);
			// '=' in the third slot means the group carried one byte, and in the fourth slot two
			// bytes. Decoding stops there and ignores anything that follows.
			if (encoded.charAt(i + 2) == '=')
				break;
			ostream.write((value >> 8) & 0xff);
			if (encoded.charAt(i + 3) == '=')
				break;
			ostream.write(value & 0xff);

			i += 4;
		}
	}

	/**
	 * Decode the given string as binary data according to the Base64 scheme,
	 * and return the resulting byte array.
	 * 
	 * @param encoded
	 *            The string to be decoded.
	 * @return The resulting byte array.
	 */
	public static byte[] decode(String encoded) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// ByteArrayOutputStream does not throw, so this catch only satisfies decodeInto's
		// signature.
		try {
			decodeInto(encoded, output);
		} catch (IOException e) {
			throw new RuntimeException();
		}
		byte[] binaryData = output.toByteArray();
		try {
			output.close();
		} catch (IOException ex) {
			System.err.println("Error while decoding BASE64: " + ex.toString());
		}
		return binaryData;
	}

	/**
	 * Return a string representing the given binary data, mapped to characters
	 * according to the Base64 coding scheme.
	 * 
	 * @param binaryData
	 *            The binary data bytes to be converted.
	 * @return The coded string.
	 */
	public static String encode(byte[] binaryData) {
		int lenght = binaryData.length;
		// This is only an initial capacity. Output is about 4/3 of the input plus spaces, so 1.5x
		// usually avoids regrowth.
		StringBuffer encodedData = new StringBuffer((binaryData.length * 3) / 2);
		int bytes, a, b, c, i;
		// The loop takes whole 3-byte groups while at least three bytes remain. Afterwards i is
		// length, length-1 or length-2. An empty array yields "".
		final int READ_LIMIT = lenght - 3;
		for (i = 0, bytes = 0; i <= READ_LIMIT; i += 3) {
			a = (binaryData[i] & 0xFF);
			b = (binaryData[i + 1] & 0xFF);
			c = (binaryData[i + 2] & 0xFF);
			encodedData.append(alphabet[(a >> 2) & 0x3F]);
			encodedData.append(alphabet[((a << 4) & 0x30) | ((b >> 4) & 0xf)]);
			encodedData.append(alphabet[((b << 2) & 0x3c) | ((c >> 6) & 0x3)]);
			encodedData.append(alphabet[c & 0x3F]);
			// bytes counts groups since the last space, from 0 to 14, so a space follows every
			// 15th group.
			if (bytes >= 14) {
				encodedData.append(" ");
				bytes = 0;
			} else {
				bytes++;
			}
		}
		// Two leftover bytes give three characters plus "=". One leftover byte gives two
		// characters plus "==".
		if (i == lenght - 2) {
			a = (binaryData[i] & 0xFF);
			b = (binaryData[i + 1] & 0xFF);
			encodedData.append(alphabet[(a >> 2) & 0x3F]);
			encodedData.append(alphabet[((a << 4) & 0x30) | ((b >> 4) & 0xf)]);
			encodedData.append(alphabet[(b << 2) & 0x3c]);
			encodedData.append("=");
		} else if (i == lenght - 1) {
			a = (binaryData[i] & 0xFF);
			encodedData.append(alphabet[(a >> 2) & 0x3F]);
			encodedData.append(alphabet[((a << 4) & 0x30)]);
			encodedData.append("==");
		}
		return encodedData.toString();
	}
}
