/*
 * Writes a byte array to the file UPPayPluginEx.apk in a UPPay folder of external storage and
 * reports success as a boolean.
 */
package unnamed;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class PluginApkWriter {

	/**
	 * 写文件到 外部存储/UPPay/UPPayPluginEx.apk
	 *
	 * @param apk 插件apk
	 * @return true 写入成功, false 写入失败
	 */
	public static boolean saveApkToStorage(byte[] apk) {
		boolean result = false;
		File dir = new File(Environment.getExternalStorageDirectory(), "UPPay");
		// The mkdir result is not checked; if the folder is still missing, createNewFile throws an
		// IOException and false is returned.
		dir.mkdir();
		File dest = new File(dir, "UPPayPluginEx.apk");
		try {
			dest.createNewFile();
			OutputStream os = new FileOutputStream(dest);
			try {
				os.write(apk);
			} finally {
				os.close();
			}
			result = true;
		} catch (IOException e) {
			PayLogger.error("uppay", "write2file error!!!!");
			e.printStackTrace();
		}
		return result;
	}
}
