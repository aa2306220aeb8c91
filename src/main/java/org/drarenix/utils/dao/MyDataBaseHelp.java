/*
 * Creates SQLite tables from the entity classes listed one per line in entity.properties. For each
 * @Entity class, the table is named by @Table or derived from the class name. Each column is named
 * by @Colum or by the field name. onUpgrade drops these tables and then rebuilds them through
 * onCreate, so upgrading discards their rows.
 */
package org.drarenix.utils.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.drarenix.utils.io.MyIOUtils;
import org.drarenix.utils.string.MyStringUtils;
import org.drarenix.utils.view.ToastUtile;

/**
 * 维护数据库，根据注解中的信息自动生成表！
 */
public class MyDataBaseHelp extends SQLiteOpenHelper {

	private Context context;
	/**
	 * Raw list of class names read in the constructor; both callbacks cast it to List<String>.
	 */
	private List entityClassNames = null;

	public MyDataBaseHelp(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
		this.context = context;
		// 读取实体类名称
		entityClassNames = MyIOUtils.readLine(getClass()
				.getResourceAsStream("/entity.properties"));
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		for (String entityClassName : (List<String>) entityClassNames) {

			StringBuffer sb = new StringBuffer(1000);
			// 表名
			String tableName = "";

			// 去空白
			String className = StringUtils.trim(entityClassName);

			try {
				// 获取实体类
				Class clazz = Class.forName(className);

				// Classes without @Entity produce no statement.
				if (clazz.isAnnotationPresent(Entity.class)) {
					// 如果有@Table注解则取其值，没有则由类名生成
					if (clazz.isAnnotationPresent(Table.class)) {
						tableName = ((Table) clazz.getAnnotation(Table.class))
								.value();
					} else {
						tableName = MyStringUtils.stringToTableName(clazz
								.getSimpleName());
					}

					sb.append("CREATE TABLE ").append(tableName).append("(");

					// getDeclaredFields returns every declared field, including static and private
					// ones, in no specified order. Column order therefore follows whatever order
					// the JVM returns.
					Field[] fields = clazz.getDeclaredFields();
					int index = 0;

					for (Field field : fields) {
						// The index adds a comma after every field except the last. For example,
						// three fields give CREATE TABLE t(a INTEGER PRIMARY KEY,b TEXT,c
						// INTEGER).
						index++;

						if (field.isAnnotationPresent(Id.class)) {
							if (field.isAnnotationPresent(Colum.class)) {
								sb.append(
										field
												.getAnnotation(Colum.class)
												.value()).append(" ").append(
										TypeUtils.getTypeToString(field
												.getType())).append(" ")
										.append("PRIMARY KEY");
							} else {
								sb.append(field.getName()).append(" ").append(
										TypeUtils.getTypeToString(field
												.getType())).append(" ")
										.append("PRIMARY KEY");
							}
						} else {
							if (field.isAnnotationPresent(Colum.class)) {
								// If TypeUtils has no mapping for the field type, the appended
								// type is the text null.
								sb
										.append(
												field
														.getAnnotation(Colum.class)
														.value())
										.append(" ")
										.append(
												TypeUtils
														.getTypeToString(field
																.getType()));
							} else {
								sb
										.append(field.getName())
										.append(" ")
										.append(
												TypeUtils
														.getTypeToString(field
																.getType()));
							}
						}

						if (index != fields.length) {
							sb.append(",");
						}
					}
					sb.append(")");

					// The statement runs first, then is echoed to standard output and shown as a
					// short toast.
					db.execSQL(sb.toString());
					System.out.println(sb.toString());
					ToastUtile.toastShort(context, sb.toString());
				}
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Ignores both version numbers: it drops every listed entity table, then calls onCreate to
	 * recreate them from the current fields.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		String tableName = "";

		for (String entityClassName : (List<String>) entityClassNames) {
			StringBuffer sb = new StringBuffer(1000);

			// 去空白
			String className = StringUtils.trim(entityClassName);
			try {
				Class clazz = Class.forName(className);
				if (clazz.isAnnotationPresent(Entity.class)) {
					if (clazz.isAnnotationPresent(Table.class)) {
						tableName = ((Table) clazz.getAnnotation(Table.class))
								.value();
					} else {
						tableName = MyStringUtils.stringToTableName(clazz
								.getSimpleName());
					}

					// IF EXISTS lets this succeed for tables that were never created.
					sb.append("DROP TABLE IF EXISTS ").append(tableName);
					db.execSQL(sb.toString());
					System.out.println(sb.toString());
					ToastUtile.toastShort(context, sb.toString());
				}
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}

		// 数据库更新后，再次创建表
		onCreate(db);
	}
}
