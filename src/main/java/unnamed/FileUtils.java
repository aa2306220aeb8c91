package unnamed;

import java.io.File;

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
}
