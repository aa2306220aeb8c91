/*
 * Computes the MD5 of a string and returns it as 32 lower-case hex characters.
 */
package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SignUtil {
	private static final char[] hexChars = { '0', '1', '2', '3', '4', '5', '6',
		'7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
	public static String md5(String content) {
		return digestString(content).toLowerCase();
	}
	
	private static MessageDigest getDigest(){
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.reset();
			return digest;
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException("Could not access MD5 algorithm, fatal error");
		}
	}
	
	/**
	 * Each byte becomes two characters, high nibble first: 0x3C gives "3C", and -1 (0xFF) gives
	 * "FF" because the masks drop the extended sign bits.
	 */
	private static char[] bytesToHex(byte[] bytes){
		int len = bytes.length;
		char[] hexResult = new char[len << 1];
		for (int i = 0, j = 0; i < len; i++) {
			hexResult[j++] = hexChars[(bytes[i] & 0xF0) >>> 4];
			hexResult[j++] = hexChars[bytes[i] & 0xF];
		}
		return hexResult;
	}
	
	private static String digestString(String oriContent) {
		// getBytes() uses the platform default charset, so non-ASCII text is hashed in that
		// encoding; null content throws NullPointerException.
		byte[] hash = getDigest().digest(oriContent.getBytes());
		char[] hexHash = bytesToHex(hash);
		return new String(hexHash);
	} 
}
