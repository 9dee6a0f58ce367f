/*
 * Plain holder for one tag whose fields mirror the table row one to one; built from a null row it
 * keeps null strings and zero ints, not the no-argument constructor's "0" key and empty tag.
 */
package com.ralvanix.clean.gg.database;

/**
 * 与标签相关的数据类，与数据库中对应的Tab为一对一的关系
 */
public class Ggcl {
	public String key;// 唯一key标识符
	public String tag;//标签字符串
	public int position;//标签所处位置
	public int style;//标签样式
	public int partner;//标签所对应的合作商id
	public int priority;//优先级

	public Ggcl() {
		key = "0";
		tag = "";
		position = 0;
		style = 0;
		partner = 0;
		priority = 0;
	}

	//用数据库Tab对象创建Ggcl对象
	public Ggcl(TabGgcl tab) {
		if (tab != null) {
			this.key = tab.key;
			this.tag = tab.tag;
			this.position = tab.position;
			this.style = tab.style;
			this.partner = tab.partner;
			this.priority = tab.priority;
		}
	}
}
