/*
 * On startup, reads the database name and schema version from the classpath file
 * database.properties and builds one database helper from them. The getter and setter expose that
 * helper.
 */
package org.drarenix.utils.application;

import android.app.Application;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.drarenix.utils.dao.MyDataBaseHelp;

public class MyApplication extends Application {

	// 数据库
	private MyDataBaseHelp dataBaseHelp;

	public MyDataBaseHelp getMyDataBaseHelp() {
		return dataBaseHelp;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		Properties properties = new Properties();

		InputStream in = null;
		try {
			in = getClass().getResourceAsStream("/database.properties");
			properties
					.load(in);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		// Integer.parseInt throws NumberFormatException when DB_VERSION is absent or not a number,
		// so the properties file must define both keys.
		dataBaseHelp = new MyDataBaseHelp(this, properties
				.getProperty("DB_NAME"), null, Integer.parseInt(properties
				.getProperty("DB_VERSION")));
	}

	public void setMyDataBaseHelp(MyDataBaseHelp dataBaseHelp) {
		this.dataBaseHelp = dataBaseHelp;
	}
}
