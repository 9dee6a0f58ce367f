package com.ralvanix.clean.gg.database;

import java.io.Serializable;

/**
 * DTO基类
 */
public class OrmDto implements Serializable {
	/**
	 * 修改serialVersionUID不能兼容旧序列化数据， 随意不能修改
	 */
	private static final long serialVersionUID = 1L;
}
