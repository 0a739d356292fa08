package com.weltalin.tools.sql.model;

/**
 * 字段信息
 */
public final class Column {

	private final String name;

	/**
	 * The type name as the driver reports it, e.g. "INT" or "VARCHAR".
	 */
	private final String typeName;

	/**
	 * 自增字段
	 */
	private final boolean key;

	public Column(String name, String typeName, boolean key) {
		this.name = name;
		this.typeName = typeName;
		this.key = key;
	}

	public String getName() {
		return name;
	}

	public String getTypeName() {
		return typeName;
	}

	public boolean isKey() {
		return key;
	}
}
