package com.weltalin.tools.sql.api;

import com.weltalin.tools.sql.model.Column;
import com.weltalin.tools.sql.util.ContainerBuilder;
import com.weltalin.tools.sql.util.MessageManager;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;
import java.util.Map;

/**
 * Runs statements for DB and Model. A failed statement is logged with its SQL and gives an empty
 * list or 0.
 */
public final class SQLUtil {

	//key:tableName 字段缓存
	private final static Map<String, Map<String, Column>> CACHE_COLUMNS = ContainerBuilder.createMap();

	/**
	 * The table's columns in table order. Cached per table: later calls return the same Map.
	 */
	public static Map<String, Column> getResultSetMetaDataMap(SQL sql, String table) throws SQLException {
		if(!CACHE_COLUMNS.containsKey(table)) {
			reCacheColumn(sql, table);
		}
		return CACHE_COLUMNS.get(table);
	}

	/**
	 * Reads the columns again into the cached Map, so references held to it see the change.
	 */
	public static void reCacheColumn(SQL sql, String table) throws SQLException {
		Map<String, Column> read = readColumns(sql, table);
		Map<String, Column> cached = CACHE_COLUMNS.get(table);
		if(cached == null) {
			CACHE_COLUMNS.put(table, read);
		}else {
			cached.clear();
			cached.putAll(read);
		}
	}

	public static boolean columnIsExist(SQL sql, String table, String column) throws SQLException {
		return readColumns(sql, table).containsKey(column);
	}

	private static Map<String, Column> readColumns(SQL sql, String table) throws SQLException {
		Map<String, Column> columns = ContainerBuilder.createMap();
		try(Statement st = sql.getConnection().createStatement();
				ResultSet rs = st.executeQuery("SELECT * FROM " + table + " WHERE 1=0")) {
			ResultSetMetaData md = rs.getMetaData();
			for(int i = 1; i <= md.getColumnCount(); i++) {
				String name = md.getColumnName(i);
				// MariaDB's driver reports INT as INTEGER, a name Type does not know.
				String type = md.getColumnTypeName(i).replace("INTEGER", "INT");
				columns.put(name, new Column(name, type, md.isAutoIncrement(i)));
			}
		}
		return columns;
	}

	private static PreparedStatement prepare(SQL sql, String statement, int keys, Object... args) throws SQLException {
		PreparedStatement ps = sql.getConnection().prepareStatement(statement, keys);
		for(int i = 0; i < args.length; i++) {
			ps.setObject(i + 1, args[i]);
		}
		return ps;
	}

	/**
	 * 查询 每行为 label → value (按字段顺序)
	 */
	public static List<Map<String, Object>> select(SQL sql, String statement, Object... args) {
		List<Map<String, Object>> list = ContainerBuilder.createList();
		try(PreparedStatement ps = prepare(sql, statement, Statement.NO_GENERATED_KEYS, args);
				ResultSet rs = ps.executeQuery()) {
			ResultSetMetaData md = rs.getMetaData();
			while(rs.next()) {
				Map<String, Object> row = ContainerBuilder.createMap();
				for(int i = 1; i <= md.getColumnCount(); i++) {
					row.put(md.getColumnLabel(i), rs.getObject(i));
				}
				list.add(row);
			}
		}catch (SQLException e) {
			MessageManager.wr("SQL failed: {0} : {1}", statement, e.getMessage());
			list.clear();
		}
		return list;
	}

	/**
	 * 更新 返回改变的行数
	 */
	public static int updata(SQL sql, String statement, Object... args) {
		try(PreparedStatement ps = prepare(sql, statement, Statement.NO_GENERATED_KEYS, args)) {
			return ps.executeUpdate();
		}catch (SQLException e) {
			MessageManager.wr("SQL failed: {0} : {1}", statement, e.getMessage());
			return 0;
		}
	}

	/**
	 * 插入 返回自增主键
	 */
	public static int insert(SQL sql, String statement, Object... args) {
		try(PreparedStatement ps = prepare(sql, statement, Statement.RETURN_GENERATED_KEYS, args)) {
			ps.executeUpdate();
			try(ResultSet rs = ps.getGeneratedKeys()) {
				return rs.next() ? rs.getInt(1) : 0;
			}
		}catch (SQLException e) {
			MessageManager.wr("SQL failed: {0} : {1}", statement, e.getMessage());
			return 0;
		}
	}
}
