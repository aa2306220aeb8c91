package unnamed;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

public class FileUtils {

	/**
	 * 删除文件夹及其中的全部文件
	 */
	public static void deleteDirectory(String path) {
		delete(new File(path));
	}

	private static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}

	/**
	 * Closes c if it is not null; a failure to close is only printed.
	 */
	public static void closeQuietly(Closeable c) {
		if (c == null) {
			return;
		}
		try {
			c.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
