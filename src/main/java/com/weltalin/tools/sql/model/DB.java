/*
 * Builds and runs single-table SQL statements through a fluent, stateful builder. The constructor
 * reads the table's column metadata through SQLUtil, picks the key column and records in a static
 * map, per table name, which columns count as unmutable. Callers chain set, where, whereOr, field
 * and limit to fill per-instance lists, then call a terminal method such as select, find, insert,
 * save or delete. That method renders the SQL, appends bound values to args in placeholder order,
 * runs it, stores it as lastSql and calls clear, so the next chain starts without the old where,
 * set-field or limit state. Rows come back as Model objects that keep a reference to this DB.
 */
package com.weltalin.tools.sql.model;

import com.weltalin.tools.sql.api.SQL;
import com.weltalin.tools.sql.api.SQLUtil;
import com.weltalin.tools.sql.util.ContainerBuilder;
import com.weltalin.tools.sql.util.Validator;

import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class DB implements Cloneable{

	private final SQL sql;

	private final String tableName;
	/**
	 * Text of the most recent statement run by a query method, exposed through getLastSql; null
	 * until the first run.
	 */
	private String lastSql;

	/**
	 * 执行SQL个数限制
	 * */
	private boolean isLimit;
	/**
	 * First value of the LIMIT clause; when limitMax is below zero it is the only value rendered.
	 */
	private int limit;
	/**
	 * Second LIMIT value; limit(int) sets it to -1 so only one value is rendered.
	 */
	private int limitMax;

	/**
	 * 选中字段
	 * */
	private final List<String> fields;

	/**
	 * Sql 中 WHRER 字段
	 * */
	private final List<String> and;
	/**
	 * Parallel to and: index i holds the bound value for and.get(i), or null for a raw expression
	 * added by where(String).
	 */
	private final List<Object> andArgs;

	/**
	 * Sql 中 WHRER 字段
	 * */
	private final List<String> or;
	/**
	 * Parallel to or, with the same null convention as andArgs.
	 */
	private final List<Object> orArgs;

	/**
	 * Column metadata keyed by column name; set, setKey and field use it to reject unknown names.
	 */
	private Map<String, Column> columns;






	//核心代码
	private final List<String> setFields;
	/**
	 * Parallel to setFields: index i is the value for setFields.get(i).
	 */
	private final List<Object> setArgs;

	/**
	 * Raw assignment fragments written verbatim after the bound assignments in the SET clause.
	 */
	private final List<String> nativeSetFields;


	/**
	 * The key column, either the last key column met in the metadata or the one chosen by setKey;
	 * null when no column reports isKey and setKey has not been called.
	 */
	private Column key;

	/**
	 * Bound values collected while SQL is rendered, in placeholder order; each render method
	 * appends to it, so it must be rendered once per statement before toArray is called.
	 */
	private final List<Object> args;//最终参数序列

	//key:tableName 不允许变值的字段
	private final static Map<String, Map<String, Boolean>> CACHE_UNMUTABLE_PARAMETERS = ContainerBuilder.createMap();

	/**
	 * Writes into the static map shared by every DB on the same table name, so the flag reaches
	 * other instances and their Models. A true flag makes getSetSql leave the column out of UPDATE
	 * and makes Model.save treat the column as unchanged.
	 */
	public DB setUnmutableParam(String field,boolean can) {
		if(!CACHE_UNMUTABLE_PARAMETERS.containsKey(tableName)) {
			CACHE_UNMUTABLE_PARAMETERS.put(tableName, ContainerBuilder.createMap());
		}
		CACHE_UNMUTABLE_PARAMETERS.get(tableName).put(field, can);
		return this;
	}

	/**
	 * Returns false when the table or the field has no entry; otherwise returns the stored flag.
	 */
	public boolean isUnmutableParam(String field) {
		if(!CACHE_UNMUTABLE_PARAMETERS.containsKey(tableName)) {
			return false;
		}
		if(!CACHE_UNMUTABLE_PARAMETERS.get(tableName).containsKey(field)) {
			return false;
		}
		return CACHE_UNMUTABLE_PARAMETERS.get(tableName).get(field);
	}

	public Set<String> getColumnKeys(){
		return columns.keySet();
	}

	public Column getColumn(String key){
		return columns.get(key);
	}

	public String getTable() {
		return tableName;
	}

	/**
	 * Seeds the shared flags from metadata: key columns start as unmutable (true), all other
	 * columns as mutable (false).
	 */
	private final void parsingUnmutableParam() {
		//解析变值字段
		if(!CACHE_UNMUTABLE_PARAMETERS.containsKey(tableName)) {
			CACHE_UNMUTABLE_PARAMETERS.put(tableName, ContainerBuilder.createMap());

		}
		Map<String, Boolean> map = CACHE_UNMUTABLE_PARAMETERS.get(tableName);
		// This runs on every construction, so a flag set earlier with setUnmutableParam for an
		// existing column goes back to its key status whenever another DB for the same table is
		// built.
		for(Column column:columns.values()) {
			map.put(column.getName(), column.isKey());
		}
		CACHE_UNMUTABLE_PARAMETERS.put(tableName, map);
	}

	/**
	 * 重新缓存字段信息
	 */
	public final void reCacheColumn() {

		// Only refreshes the cache held by SQLUtil and leaves this instance's columns map as it
		// was; an SQLException is printed rather than thrown.
		try {
			//刷新缓存
			SQLUtil.reCacheColumn(sql, tableName);
		}catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adopts the metadata map for the table and picks the key; with several key columns the last
	 * one iterated wins.
	 */
	private final void parsingColumn()
			throws SQLException {
		//解析字段
		Map<String, Column> map = SQLUtil.getResultSetMetaDataMap(sql, tableName);
		columns = map;

		Iterator<Column> iterator = map.values().iterator();
		while(iterator.hasNext()) {
			Column c = iterator.next();
			if(c.isKey()) {
				this.key = c;
			}
		}



	}

	public DB(SQL sql, String tableName) throws SQLException {

		Validator.notNull(sql, "sql");
		Validator.notNull(tableName, "tableName");

		this.tableName = tableName;
		this.sql = sql;

		and = ContainerBuilder.createOrderList();
		andArgs = ContainerBuilder.createOrderList();
		or  = ContainerBuilder.createOrderList();
		orArgs = ContainerBuilder.createOrderList();
		columns = ContainerBuilder.createMap();
		fields = ContainerBuilder.createList();

		this.args = ContainerBuilder.createList();

		//核心代码
		this.setFields = ContainerBuilder.createOrderList();
		this.setArgs = ContainerBuilder.createOrderList();
		this.nativeSetFields = ContainerBuilder.createOrderList();

		// parsingColumn must come first because parsingUnmutableParam reads the columns map it
		// fills.
		this.parsingColumn();
		this.parsingUnmutableParam();
	}

	/**
	 * 获得主键
	 */
	public Column getKey() {
		return key;
	}

	/**
	 * Adds a raw fragment such as n=n+1 with no bound value; an identical fragment is kept only
	 * once, and a null argument throws from trim.
	 */
	public DB set(String sqlStr){
		if(sqlStr.trim().length() == 0) {
			throw new IllegalStateException("Native SQL statement cannot be empty");
		}
		if(this.nativeSetFields.contains(sqlStr)) {
			return this;
		}
		this.nativeSetFields.add(sqlStr);
		return this;
	}

	public DB set(String column, Object value) {

		if(this.columns.containsKey(column) == false) {
			throw new IllegalStateException(new StringBuilder("Field does not exist : ").append(column).toString());
		}

		// Setting a column twice replaces the value at its first position, so setFields and
		// setArgs stay the same length and aligned.
		if(setFields.contains(column)) {
			int i = setFields.indexOf(column);
			setArgs.set(i, value);
		}else {
			setFields.add(column);
			setArgs.add(value);
		}

		return this;
	}

	/**
	 * 修改主键
	 */
	public DB setKey(String key) {

		// Only a known column can become the key; the choice drives find(Object), the key column
		// forced into field-list selects, and Models built later.
		Validator.notNull(key, "key");

		if(this.columns.containsKey(key)) {
			this.key = this.columns.get(key);
			return this;
		}else {
			throw new IllegalStateException(
					new StringBuilder(
							"The primary key does not exist. Please check it :")
							.append(key)
							.toString()
					);
		}
	}

	/**
	 * 约束
	 * @param expression "字段 = ?" , "字段 LIKE ?"
	 * */
	public DB where(String expression) {
		Validator.notNull(expression, "expression");
		and.add(expression);
		// The null marker keeps both lists aligned; getWhereSql binds nothing for it, so any ? in
		// a raw expression gets no value from this list.
		andArgs.add(null);
		return this;
	}

	/**
	 * 约束
	 * @param column 字段
	 * @param expression "=" , "LIKE"
	 * @param value 值
	 * */
	public DB where(String column,String expression,Object value) {

		Validator.notNull(column, "field");
		Validator.notNull(expression, "expression");
		Validator.notNull(value, "value");
		// No spaces are inserted: where("age", ">", 3) renders age>? and appends 3 to args when
		// the WHERE clause is rendered.
		and.add(new StringBuilder(column).append(expression).append("?").toString());
		andArgs.add(value);
		return this;
	}

	/**
	 * 约束
	 * @param expression "字段 = ?" , "字段 LIKE ?"
	 * */
	public DB whereOr(String expression) {
		Validator.notNull(expression, "expression");
		or.add(expression);
		orArgs.add(null);
		return this;
	}

	/**
	 * 约束
	 * @param column 字段
	 * @param expression "=" , "LIKE"
	 * @param value 值
	 * */
	public DB whereOr(String column,String expression,Object value) {
		Validator.notNull(column, "field");
		Validator.notNull(expression, "expression");
		Validator.notNull(value, "value");
		// Rendered like where, so LIKE needs its own spaces: whereOr("name", " LIKE ", "a%") gives
		// name LIKE ?.
		or.add(new StringBuilder(column).append(expression).append("?").toString());
		orArgs.add(value);
		return this;
	}

	public void clear() {


		// The limit values are reset to 1, but isLimit=false makes getLimitSql render nothing.
		this.limit = 1;
		this.limitMax = 1;
		this.isLimit = false;
		this.and.clear();
		this.andArgs.clear();
		this.or.clear();
		this.orArgs.clear();
		this.args.clear();

		//核心代码
		this.setArgs.clear();
		this.setFields.clear();

	}

	public DB limit(int max) {
		limit = max;
		limitMax = -1;
		isLimit = true;
		return this;
	}

	public DB limit(int min, int max) {
		limit = min;
		limitMax = max;
		isLimit = true;
		return this;
	}

	/**
	 * 获取所有值
	 */
	public List<Model> all(){
		List<Model> list = ContainerBuilder.createList();
		this.lastSql = this.getSelectSql();
		// getSelectSql has to run before args.toArray() because rendering the WHERE clause is what
		// fills args.
		List<Map<String, Object>> listMap = SQLUtil.select(sql, this.lastSql,args.toArray());

		this.clear();

		for(Map<String, Object> map:listMap) {
			Model model = new Model(this);
			for(Map.Entry<String, Object> e :map.entrySet()) {
				// Rows are loaded through setNotVariable, so freshly read values are not marked as
				// changed.
				model.setNotVariable(e.getKey(), e.getValue());
			}
			list.add(model);
		}

		return list;
	}

	/**
	 * 更新
	 */
	public int update(String sql,Object... args){
		this.lastSql = sql;
		// Runs caller SQL with caller values; args and the builder state are neither used nor
		// cleared.
		return SQLUtil.updata(this.sql, lastSql , args);
	}

	public List<Model> select(String sql,Object... args){
		List<Model> list = ContainerBuilder.createList();
		this.lastSql = sql;
		List<Map<String, Object>> listMap = SQLUtil.select(this.sql, this.lastSql,args);
		// Even though caller SQL is used, clear still runs and discards pending where, set and
		// limit state.
		this.clear();

		for(Map<String, Object> map:listMap) {
			Model model = new Model(this);
			for(Map.Entry<String, Object> e :map.entrySet()) {
				model.setNotVariable(e.getKey(), e.getValue());
			}
			list.add(model);
		}

		return list;
	}

	/**
	 * 获取所有值 - 核心方法2
	 */
	public List<Model> select(){
		List<Model> list = ContainerBuilder.createList();
		this.lastSql = this.getSelectSql();
		List<Map<String, Object>> listMap = SQLUtil.select(sql,this.lastSql, args.toArray());

		this.clear();

		for(Map<String, Object> map:listMap) {
			Model model = new Model(this);
			for(Map.Entry<String, Object> e :map.entrySet()) {
				model.setNotVariable(e.getKey(), e.getValue());
			}
			list.add(model);
		}

		return list;
	}

	public DB field(Collection<String> fields) {
		Iterator<String> i = fields.iterator();
		while(i.hasNext()) {
			String field = i.next();
			// Only names present in the metadata are added, each once, in first-seen order.
			if(this.columns.containsKey(field) && this.fields.contains(field) == false) {
				this.fields.add(field);
			}
		}
		return this;
	}

	public DB field(String... fields) {
		int length = fields.length;
		for(int i = 0;i < length; i++) {
			String field = fields[i];
			if(this.columns.containsKey(field) && this.fields.contains(field) == false) {
				this.fields.add(field);
			}
		}
		return this;
	}

	public int save(){
		// UPDATE renders SET before WHERE, so args receives the SET values first, matching
		// placeholder order.
		this.lastSql = this.getUpdateSql();
		int ret = SQLUtil.updata(sql, this.lastSql
				, args.toArray());
		this.clear();
		return ret;
	}

	private final String getInsertSql() {

		StringBuffer sql = new StringBuffer();
		sql.append("INSERT INTO ").append(tableName).append(" ");

		if(this.setFields.isEmpty()) {
			throw new IllegalStateException("No data was inserted");
		}

		sql.append("(");

		int size = this.setFields.size();
		int count = 0;

		//拼接参数 (跳过主键)
		for(int i=0; i<size; i++) {
			String field = this.setFields.get(i);

			if(this.columns.get(field).isKey()) {
				continue;
			}

			if(count != 0) {
				sql.append(",");
			}
			sql.append(field);
			count++;

			Object value = this.setArgs.get(i);
			args.add(value);

		}

		sql.append(") VALUES (");

		for(int i=0; i<count; i++) {
			if(i != 0) {
				sql.append(",");
			}
			sql.append("?");
		}

		sql.append(")");

		return sql.toString();

	}

	/**
	 * 插入数据
	 * @return 插入成功返回Model，否则返回null
	 */
	public Model insert(){

		// The int returned by SQLUtil.insert is used as the key value for find, which adds key =
		// value and a limit of 1; it returns null when no row matches.
		this.lastSql = this.getInsertSql();

		int id  = SQLUtil.insert(sql, lastSql, args.toArray());
		this.clear();
		return this.find(id);

	}

	private final String getSelectSql() {
		StringBuffer sql = new StringBuffer();
		sql.append("SELECT ");

		if(this.fields.isEmpty() == false && fields.contains("*") == false) {

			//所选中字段
			if(fields.contains(this.key.getName()) == false) {
				sql.append(this.key.getName()).append(",");
			}

			for(String field:this.fields) {
				// indexOf finds the first occurrence, and field stores each name once, so the last
				// entry gets a space and the others a comma: fields [name, age] with key id gives
				// SELECT id,name,age FROM t.
				sql.append(field).append(fields.indexOf(field) < fields.size() - 1 ? "," : " ");
			}
		}else {
			sql.append("* ");
		}

		sql.append("FROM ").append(this.tableName).append(" ");
		sql.append(this.getWhereSql());
		sql.append(this.getLimitSql());

		return sql.toString();

	}

	private final String getSetSql() {

		StringBuffer sql = new StringBuffer();
		sql.append("SET ");

		int l = 0;
		for(int i = 0;i < this.setFields.size();i++) {
			String column = this.setFields.get(i);

			if(this.isUnmutableParam(column)) {//不可变
				l++;
			}else {
				// l counts the unmutable columns skipped so far; i > l suppresses the comma when
				// only leading columns were skipped: setFields [id, name, age] with id unmutable
				// gives SET name=?,age=?.
				if( i != 0 && i > l) {
					sql.append(",");
				}
				sql.append(column).append("=?");
				args.add(this.setArgs.get(i));
			}
		}

		// A comma joins the bound and native parts only when at least one bound column was
		// written: set("name", x) plus set("n=n+1") gives SET name=?,n=n+1.
		if(this.nativeSetFields.isEmpty() == false && this.setFields.size() > l) {
			sql.append(",");
		}

		for(int i = 0;i < this.nativeSetFields.size();i++) {
			if(i != 0) {
				sql.append(",");
			}

			sql.append(this.nativeSetFields.get(i));
		}

		sql.append(" ");

		return sql.toString();

	}

	private final String getUpdateSql() {
		StringBuffer sql = new StringBuffer();
		sql.append("UPDATE ").append(this.tableName).append(" ");

		sql.append(this.getSetSql());
		sql.append(this.getWhereSql());
		return sql.toString();

	}

	/**
	 * limit(5) gives "limit 5", which leaves limitMax at -1, and limit(10,20) gives "limit 10,20".
	 * limit(3,3) gives "limit 3,3".
	 */
	private final String getLimitSql() {
		StringBuffer sql = new StringBuffer();
		if(this.isLimit){
			if(this.limitMax < 0){
				sql.append("limit ").append(this.limit);
			}else{
				sql.append("limit ").append(this.limit).append(",").append(this.limitMax);
			}
		}
		return sql.toString();
	}

	private final String getWhereSql() {

		StringBuffer sql = new StringBuffer();
		// Whether the OR side is empty is judged from orArgs, which whereOr keeps the same length
		// as or.
		if(this.and.isEmpty() == false || this.orArgs.isEmpty() == false) {
			sql.append("WHERE ");
		}

		// With both sides present the result looks like WHERE (a=? AND b=? ) AND (c=? OR d=? ):
		// the AND terms are grouped, and the OR group is joined to them with AND.
		if(this.and.isEmpty() == false) {//AND

			if(this.orArgs.isEmpty() == false) {
				sql.append("(");
			}

			for(int i = 0;i < this.and.size(); i++) {
				String andField = this.and.get(i);
				Object andArgField = this.andArgs.get(i);
				sql.append(andField).append(" ");
				// Only non-null values are bound, which skips the null markers left by the raw
				// where(String) form.
				if(andArgField != null) {
					this.args.add(andArgField);
				}
				if(i != this.and.size() - 1) {
					sql.append("AND ");
				}
			}

			if(this.orArgs.isEmpty() == false) {
				sql.append(") ");
			}
		}

		if(this.orArgs.isEmpty() == false) {//OR
			if(this.and.isEmpty() == false) {
				sql.append("AND (");
			}

			for(int i = 0;i < this.or.size(); i++) {
				String orField = this.or.get(i);
				Object orArgField = this.orArgs.get(i);
				sql.append(orField).append(" ");
				if(orArgField != null) {
					this.args.add(orArgField);
				}

				if(i != this.or.size() - 1) {
					sql.append("OR ");
				}
			}

			if(this.and.isEmpty() == false) {
				sql.append(")");
			}
		}

		return sql.toString();
	}

	private final String getDeleteSql() {
		StringBuffer sql = new StringBuffer();
		sql.append("DELETE FROM ").append(this.tableName).append(" ");
		// With no where terms this renders DELETE FROM t with no WHERE clause, and the same holds
		// for UPDATE.
		sql.append(this.getWhereSql());
		return sql.toString();
	}

	public int delete(){
		this.lastSql = this.getDeleteSql();
		int amount = SQLUtil.updata(sql, this.lastSql, args.toArray());
		this.clear();
		return amount;
	}

	public Model find(Object key){
		// Adds key = value to any pending where terms before find() runs.
		this.where(this.key.getName(), "=", key);
		return this.find();
	}

	public Model find(){

		Model model = new Model(this);
		// This overwrites any earlier limit, so only the first matching row is read; null is
		// returned when no row matches.
		this.limit(1);

		this.lastSql = this.getSelectSql();
		List<Map<String, Object>> list = SQLUtil.select(sql, lastSql, args.toArray());


		this.clear();

		if(list.isEmpty()) {
			return null;
		}

		Map<String, Object> map = list.get(0);
		for(Map.Entry<String, Object> e :map.entrySet()) {
			model.setNotVariable(e.getKey(), e.getValue());
		}

		return model;
	}
	public Model newModel() throws SQLException {
		// Builds a fresh DB for the same table, so the new Model does not share this instance's
		// pending state; construction rereads metadata and reseeds the shared flags.
		return new Model(new DB(this.sql, this.tableName));
	}

	public String getLastSql() {
		return this.lastSql;
	}

	public boolean hasColumn(String field) {
		return this.columns.containsKey(field);
	}

	/**
	 * 创建字段
	 * @param columnName	字段名
	 * @param type			类型 以及 约束 如(int NOT NULL)
	 * @throws SQLException
	 */
	public int createColumn(String columnName,String type) throws SQLException {

		// Returns 0 without running anything when the column exists; type is inserted verbatim, so
		// createColumn("age", "int NOT NULL") runs ALTER TABLE t ADD age int NOT NULL.
		if(SQLUtil.columnIsExist(sql, this.tableName, columnName) == false) {
			StringBuffer sb = new StringBuffer();
			sb.append("ALTER TABLE ").append(tableName).append(" ADD ");
			sb.append(columnName).append(" ").append(type);
			int r = SQLUtil.updata(this.sql, sb.toString());
			this.reCacheColumn();
			return r;
		}

		return 0;
	}

	/**
	 * 创建一个表 (默认主键 名称 id , 自增 , 引擎 InnoDB)
	 * @throws SQLException
	 */
	public static DB teable(SQL sql,String tableName) throws SQLException {
		return teable(sql, tableName, "id");
	}

	/**
	 * 创建一个表 (自定义主键 , 自增 , 引擎 InnoDB)
	 * @throws SQLException
	 */
	public static DB teable(SQL sql,String tableName,String keyName) throws SQLException {
		return teable(sql, tableName, keyName, "InnoDB");
	}

	/**
	 * 创建一个表 (自定义主键 , 自增 , 自定义引擎)
	 * @throws SQLException
	 */
	public static DB teable(SQL sql,String tableName,String keyName,String engine) throws SQLException {
		// The key is always INT NOT NULL PRIMARY KEY AUTO_INCREMENT; because of IF NOT EXISTS, an
		// existing table is left unchanged and simply opened.
		StringBuffer sb = new StringBuffer();
		sb.append("CREATE TABLE IF NOT EXISTS ");
		sb.append(tableName)
		.append("(")
		.append(keyName)
		.append(" INT NOT NULL PRIMARY KEY AUTO_INCREMENT")
		.append(")")
		.append(" ENGINE=")
		.append(engine);
		SQLUtil.updata(sql, sb.toString());
		return new DB(sql, tableName);
	}
}
