/*
 * Reads and writes rows of the tag table through OrmLite and hands them out as Ggcl copies. Reads
 * filter by position, and the single-tag lookup also filters by partner and style. Writes turn a
 * Ggcl into a row keyed by its key. Each SQLException is printed and swallowed, so callers get an
 * empty list or null instead of an error.
 */
package com.ralvanix.clean.gg.database;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 对数据库操作的封装
 */
public class DaoGgcl extends BaseDaoImpl<TabGgcl, String> {
	public DaoGgcl(ConnectionSource connectionSource, Class<TabGgcl> dataClass)
			throws SQLException {
		super(connectionSource, dataClass);
	}

	public DaoGgcl(ConnectionSource connectionSource,
			DatabaseTableConfig<TabGgcl> tableConfig)
			throws SQLException {
		super(connectionSource, tableConfig);
	}

	public DaoGgcl(Class<TabGgcl> dataClass) throws SQLException {
		super(dataClass);
	}

	/**
	* 按优先级返回当前位置需要显示的标签
	* 以Ggcl对象的List返回
	*/
	public ArrayList<Ggcl> getGgclListByPriority(int position) {
		ArrayList<Ggcl> list = new ArrayList<Ggcl>();
		try {
			// Ascending order, so the row with the smallest priority value comes first in the
			// returned list.
			QueryBuilder<TabGgcl, String> query = queryBuilder().orderBy(TabGgcl.FIELD_PRIORITY,
					true);
			query.where().eq(TabGgcl.FIELD_POSITION, position);

			List<TabGgcl> results = query.query();
			for (TabGgcl tab : results) {
				list.add(new Ggcl(tab));
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	* 返回对应的标签字符串，如果没有这样的标签，则返回null
	* @param position 标签所处位置
	* @param style    标签样式
	* @param partner  对应的合作商id
	*/
	public String getTag (int position, int style, int partner) {
		String tag = null;
		try {
			QueryBuilder<TabGgcl, String> query = queryBuilder();
			query.where().eq(TabGgcl.FIELD_POSITION, position).and().
			eq(TabGgcl.FIELD_PARTNER, partner).and().
			eq(TabGgcl.FIELD_STYLE, style);
			List<TabGgcl> lst = query.query();
			Iterator<TabGgcl> itr = lst.iterator();
			// Only the first matching row is read; no order is set, so if several rows share
			// position, partner and style, the database's return order decides which tag comes
			// back.
			while (itr.hasNext()) {
				TabGgcl tab = itr.next();
				Ggcl ggcl = new Ggcl(tab);
				tag = ggcl.tag;
				break;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return tag;
	}

	public void insert(Ggcl ggcl) {
		if (ggcl != null) {
			try {
				TabGgcl tab = new TabGgcl(ggcl);
				// The key column is the id, so a Ggcl whose key already exists overwrites that row
				// instead of adding a second one.
				createOrUpdate(tab);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}
}
