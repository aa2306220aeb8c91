/*
 * Provides small file helpers for Android: resolving and creating paths under external storage,
 * reading lines from an HTTP source, and copying an input stream to a file or to another stream.
 * Both write methods close the streams they are given, so callers must not use those streams
 * afterwards.
 */
package org.drarenix.utils.io;

import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.drarenix.utils.net.http.HttpURLUtils;

public class MyFileUtils {
    /**
     * Resolved once when the class loads, so later changes to the storage location are not picked
     * up.
     */
    private static File externalStorageDir = Environment.getExternalStorageDirectory();

    private MyFileUtils() {
    }

    /**
     * 创建SD卡文件夹
     *
     * @param path
     * @return
     */
    public static File createSDCardFile(String path) {
        File file = new File(externalStorageDir, path);
        // 不存在则创建
        if (!file.exists()) {
            // mkdirs creates every missing part of the path as a directory, so even a path meant
            // as a file ends up as a directory. The File is returned whether or not creation
            // succeeded.
            file.mkdirs();
        }
        return file;
    }

    /**
     * SD卡根目录
     */
    public static File getExternalStorage() {
        return externalStorageDir;
    }

    /**
     * 系统路径
     */
    public static String getSystemFileName() {
        return System.getProperty("user.dir");
    }

    /**
     * Read line.
     *
     * @param ip      the ip
     * @param charset 字符集
     * @throws IOException Signals that an I/O exception has occurred.
     */
    public static List readLine(String ip, String charset) throws IOException {
        // MyIOUtils.readLines closes the stream and returns null instead of throwing if reading
        // fails.
        return MyIOUtils.readLines(HttpURLUtils.getinputStreamUrl(ip), charset);
    }

    /**
     * @param fileName
     * @param is
     * @Description: 把数据写入到文件中
     */
    public static void write(File fileName, InputStream is) {
        byte[] data = new byte[1024];
        int len = 0;
        FileOutputStream fs = null;
        try {
            fs = new FileOutputStream(fileName);
            while ((len = is.read(data)) != -1) {
                fs.write(data, 0, len);
            }
        } catch (FileNotFoundException e) {
            // Both failures are rethrown unchecked, with the original exception as the cause.
            throw new RuntimeException(e);
        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            try {
                if (fs != null) {
                    fs.close();
                }
                // The caller's input stream is closed here too, and a failure while closing is
                // only printed.
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @param os
     * @param is
     * @Description: 把数据写入到文件中
     */
    public static void write(OutputStream os, InputStream is) {
        try {
            IOUtils.copy(is, os);
        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            // Both streams are closed quietly even when the copy fails, so any close errors are
            // lost.
            IOUtils.closeQuietly(is);
            IOUtils.closeQuietly(os);
        }
    }
}
