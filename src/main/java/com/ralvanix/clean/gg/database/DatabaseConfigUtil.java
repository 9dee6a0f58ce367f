package com.ralvanix.clean.gg.database;

import com.j256.ormlite.android.apptools.OrmLiteConfigUtil;

import java.io.File;

/**
 * 用来生成配置的类，生成res/raw/ormlite_config.txt文件，以加快OrmLite读取数据库的速度
 */
public class DatabaseConfigUtil extends OrmLiteConfigUtil {
	// 在这里添加所有数据库表对象的类
	private static final Class<?>[] classes = new Class[] { TabGgcl.class, };
	
	// configuration filename file is created in the raw directory.
	private static final String CONFIG_NAME = "ormlite_config.txt";

	public static void main(String[] args) {
		try {
			// 找到用来写文件的res/raw目录
			File rawDir = findRawDir(new File("./res/raw"));
			// 生成配置文件的路径加上res/raw/ormlite_config.txt
			File configFile = new File(rawDir, CONFIG_NAME);

			// 写config文件，里面包含有类的配置信息
			writeConfigFile(configFile, classes);
			
		} catch (Exception e) {
			// Rethrown, so the tool fails with the cause instead of exiting as if the file were
			// written.
			throw new RuntimeException(e);
		}
	}
}
