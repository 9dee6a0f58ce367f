/*
 * Maps one row of the tag table for OrmLite, with key as the primary key, and binds the table to
 * DaoGgcl so that getDao returns that subclass. The FIELD_ constants are the column names that the
 * DAO's queries filter and sort on, so renaming a column here changes those queries too. Rows and
 * Ggcl objects copy into each other field by field.
 */
package com.ralvanix.clean.gg.database;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 标签数据表：存储需要展示的标签，包括位置、样式、合作商、优先级等信息
 */
@DatabaseTable(tableName = TabGgcl.TABLE_NAME, daoClass = DaoGgcl.class)
public class TabGgcl extends OrmDto {
	/**
	 * Changing this value makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 2618376469093458290L;

	protected static final String TABLE_NAME = "tab_ggcl";

	/** 字段名 */
	public static final String FIELD_KEY = "field_key";
	public static final String FIELD_TAG = "field_tag";
	public static final String FIELD_POSITION = "field_position";
	public static final String FIELD_STYLE = "field_style";
	public static final String FIELD_PARTNER = "field_partner";
	public static final String FIELD_PRIORITY = "field_priority";

	/**
	 * 唯一key值对应
	 */
	@DatabaseField(columnName = FIELD_KEY, dataType = DataType.STRING, id = true)
	public String key;
	// 标签对应的字符串
	@DatabaseField(columnName = FIELD_TAG, dataType = DataType.STRING)
	public String tag;
	// 标签所处位置
	@DatabaseField(columnName = FIELD_POSITION, dataType = DataType.INTEGER)
	public int position;
	// 标签广告样式
	@DatabaseField(columnName = FIELD_STYLE, dataType = DataType.INTEGER)
	public int style;
	// 标签对应的合作商id
	@DatabaseField(columnName = FIELD_PARTNER, dataType = DataType.INTEGER)
	public int partner;
	// 标签优先级，查询时按此字段排序
	@DatabaseField(columnName = FIELD_PRIORITY, dataType = DataType.INTEGER)
	public int priority;

	public TabGgcl() {
		super();
	}

	//由Ggcl对象创建一个Tab对象
	public TabGgcl(Ggcl ggcl) {
		this();
		// A null Ggcl leaves every field at its default, so key stays null.
		if (ggcl != null) {
			this.key = ggcl.key;
			this.tag = ggcl.tag;
			this.position = ggcl.position;
			this.style = ggcl.style;
			this.partner = ggcl.partner;
			this.priority = ggcl.priority;
		}
	}
}
