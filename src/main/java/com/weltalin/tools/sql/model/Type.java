package com.weltalin.tools.sql.model;

/**
 * 字段类型枚举
 *
 */
public enum Type {
	//数字
	BIT				("BIT"			,false)	,	// BIT 类型
	/**
	 * Only types flagged true are accepted by Model.inc.
	 */
	TINYINT			("TINYINT"		,true)	,	//TINYINT类型
	SMALLINT		("SMALLINT"		,true)	,	//SMALLINT类型
	MEDIUMINT		("MEDIUMINT"	,true)	,	//MEDIUMINT类型
	INT				("INT"			,true)	,	//INT类型
	BIGINT			("BIGINT"		,true)	,	// BIGINT类型
	FLOAT			("FLOAT"		,true)	,	// FLOAT类型
	DOUBLE			("DOUBLE"		,true)	,	// DOUBLE类型
	
	//日期时间类型
	DATE			("DATE"			,false)	,	// DATE类型
	TIME			("TIME"			,false)	,	// TIME类型
	TIMESTAMP		("TIMESTAMP"	,false)	,	// TIMESTAMP类型
	
	//字符串/二进制
	BINARY			("BINARY"		,false)	,	// BINARY类型
	CHAR			("CHAR"			,false)	,	// CHAR类型
	YEAR			("YEAR"			,false)	,	// YEAR类型

	VARCHAR			("VARCHAR"		,false)	,	// VARCHAR类型
	VARBINARY		("VARBINARY"	,false)	,	//VARBINARY类型

	TINYBLOB		("TINYBLOB"		,false)	,	//TINYBLOB类型
	TEXT			("TEXT"				,false)	,	// TEXT类型
	BLOB			("BLOB"				,false)	,	// BLOB类型
	MEDIUMBLOB		("MEDIUMBLOB"	,false)	,	//MEDIUMBLOB类型
	LONGBLOB		("LONGBLOB"		,false)	,	// LONGBLOB类型

	TINYTEXT		("TINYTEXT"		,false)	,	// TINYTEXT类型
	MEDIUMTEXT		("MEDIUMTEXT"	,false)	,	//MEDIUMTEXT类型
	LONGTEXT		("LONGTEXT"		,false)	,	// LONGTEXT类型
	
	//以下为空间类型 （一般暂时用不到更没使用）如需保存自行添加
	GEOMETRY		("GEOMETRY"			,false)	,
	POINT			("POINT"			,false)	,
	LINESTRING		("LINESTRING"		,false)	,
	MULTIPOINT		("MULTIPOINT"		,false)	,
	MULTILINESTRING	("MULTILINESTRING"	,false)	,
	MULTIPOLYGON	("MULTIPOLYGON"		,false)	,
	GEOMETRYCOLLECTION("GEOMETRYCOLLECTION",false) ;
	
	/**
	 * 判断是否是数字
	 */
	public boolean isNumber() {
		return number;
	}
	
	/**
	 * 获取字段类型名称
	 */
	public String getName() {
		return this.name;
	}
	
	/**
	 * Upper-cases the name and turns spaces into underscores, so "int" maps to INT. "INT UNSIGNED"
	 * becomes INT_UNSIGNED, which has no constant, so it gives null.
	 */
	public static Type getType(String name) {
		try {
			return Type.valueOf(name.toUpperCase().replaceAll(" ", "_"));
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	private final boolean number;
	
	private final String name;

	Type(String name,boolean isNumber){
		this.name = name;
		this.number = isNumber;
		
	}
}
