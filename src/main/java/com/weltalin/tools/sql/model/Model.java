/*
 * Holds one table row as a column-to-value map tied to the DB that produced it, and tracks which
 * columns changed since loading. DB fills rows through setNotVariable, which bypasses tracking.
 * set records a column in variableFields when the column is new to the map or its value differs.
 * insert, save and delete copy this data into the DB builder and call its terminal methods, so any
 * where or set state already pending on that DB is combined with theirs. The key column comes from
 * the DB or, failing that, the first key column in its metadata.
 */
package com.weltalin.tools.sql.model;

import com.weltalin.tools.sql.util.ContainerBuilder;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 核心操作类
 */
public final class Model {

	/**
	 * 附属引用的DB类
	 * */
	private final DB db;
	/**
	 * 数据映射
	 * */
	private final Map<String, Object> data;

	/**
	 * 变化的字段
	 * */
	private final List<String> variableFields;

	/**
	 * The key column used by getKey, save and delete; null if the DB has none and no column
	 * reports isKey.
	 */
	private Column key;


	private final static List<String> NUMBER_TYPES = ContainerBuilder.createList();

	static {
		NUMBER_TYPES.add("int");
		NUMBER_TYPES.add("long");
		NUMBER_TYPES.add("byte");
		NUMBER_TYPES.add("float");
		NUMBER_TYPES.add("double");
		NUMBER_TYPES.add("bigint");
	}

	public Collection<String> getVariableFields() {
		return ContainerBuilder.createList(variableFields);
	}

	protected Model(DB db) {
		this.db = db;
		this.data = ContainerBuilder.createMap();
		this.variableFields = ContainerBuilder.createList();

		if(this.db.getKey() == null) {
			Iterator<String> i = this.db.getColumnKeys().iterator();
			while (i.hasNext()) {
				String key = i.next();
				Column column = this.db.getColumn(key);
				if(column.isKey()) {
					this.key = column;
					break;
				}
			}
		}else {
			this.key = this.db.getKey();
		}
	}

	/**
	 * 设置是否允许变值
	 */
	public Model setUnmutableParam(String field , boolean can) {
		this.db.setUnmutableParam(field, can);
		return this;
	}

	/**
	 * 获取存储的表
	 */
	public String getTable() {
		return this.db.getTable();
	}

	/**
	 * 获取所有键
	 */
	public Set<String> getKeys(){
		return this.data.keySet();
	}

	/**
	 * 获取主键的值
	 * */
	public Object getKey() {
		return this.data.get(this.key.getName());
	}


	/**
	 * Stores a value without marking it changed, so a freshly loaded Model has nothing to save.
	 */
	protected Model setNotVariable(String column, Object o) {
		this.data.put(column, o);
		return this;

	}

	/**
	 * inc操作按指定数量自增
	 * 
	 * 可用于使用自身减少 ， 用负数
	 * 
	 * @param column
	 * @param amount
	 */
	public Model inc(String column,int amount) {
		// Only acts on columns already loaded; any other column is silently ignored. FLOAT and
		// DOUBLE values go through getDouble, BIGINT through getLong and the rest through getInt,
		// so a null value fails to parse and is printed rather than thrown.
		if(this.data.containsKey(column)) {
			Type type = Type.getType(this.db.getColumn(column).getTypeName());

			if(type == null || type.isNumber() == false) {
				throw new IllegalStateException(new StringBuilder("This field cannot be self-incremental : ").append(column).toString());
			}else {
				try {
					if(type == Type.FLOAT || type == Type.DOUBLE) {
						this.set(column, this.getDouble(column) + amount);
					}else if(type == Type.BIGINT) {
						this.set(column, this.getLong(column) + amount);
					}else {
						this.set(column, this.getInt(column) + amount);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}

		return this;
	}

	/**
	 * inc操作自增1
	 * @param column
	 */
	public Model inc(String column) {
		this.inc(column, 1);
		return this;
	}

	public Model set(String column, Object o) {

		// A column absent from the map is recorded as changed whenever it exists in the metadata,
		// even when o is null.
		if(!this.data.containsKey(column)) {
			if(!this.db.getColumnKeys().contains(column)) {
				throw new IllegalStateException(
						new StringBuilder("Field does not exist : ").append(column).toString()
						);
			}else {
				//如果数据库中存在的字段
				this.variableFields.add(column);
			}

		}else {

			// A present column counts as changed only when its null state differs or equals fails,
			// so replacing 5 with 5 changes nothing; repeated changes can list the same column
			// more than once.
			if((this.data.get(column) == null && o != null) || (this.data.get(column) != null && o == null) || 
					(this.data.get(column) != o && (this.data.get(column).equals(o) == false))) {
				this.variableFields.add(column);
			}

		}

		this.data.put(column, o);
		return this;

	}

	public Object get(String column) {
		return this.data.get(column);
	}

	public String getString(String column) {
		// Null becomes the empty string, so getInt, getLong and the other number getters throw
		// NumberFormatException for a null column.
		if(this.get(column) == null) {
			return "";
		}else {
			return this.get(column).toString();
		}
	}

	public int getInt(String column) {
		return Integer.valueOf(this.getString(column));
	}

	public double getDouble(String column) {
		return Double.valueOf(this.getString(column));
	}

	public float getFloat(String column) {
		return Float.valueOf(this.getString(column));
	}

	public byte getByte(String column) {
		return Byte.valueOf(this.getString(column));
	}

	public byte[] getBytes(String column) {
		return (byte[]) this.get(column);
	}

	public boolean getBoolean(String column) {

		// Only "true" in any case, or "1", gives true; null, "0" and "yes" give false.
		if(this.getString(column).equalsIgnoreCase("true") || this.getString(column).equalsIgnoreCase("1")) {
			return true;
		}else {
			return false;
		}
	}

	public long getLong(String column) {
		return Long.valueOf(this.getString(column));
	}

	@Override
	public String toString() {
		return new StringBuilder("Model [data=").append(this.data).append(", variableFields=").append(this.variableFields).append("]").toString();
	}

	/**
	 * 插入
	 */
	public Model insert(){

		// An empty Model returns null without touching the database.
		if(this.data.isEmpty()) {
			return null;
		}

		Iterator<Map.Entry<String, Object>> i = this.data.entrySet().iterator();
		while(i.hasNext()) {
			Map.Entry<String, Object> e = i.next();
			String field = e.getKey();
			// Key values are left out so that the database assigns the key; the result is a new
			// Model read back through DB.find, not this one.
			if(this.db.getColumn(field).isKey()) {
				continue;
			}
			Object value = e.getValue();
			this.db.set(field, value);
		}

		return this.db.insert();//返回插入model

	}

	/**
	 * 保存修改
	 * 注意 如果本对象中未设置修改项 则直接返回成功 如果在限制改变中 设置为false则跳过该字段 
	 * (如果其他字段全为false则不保存跳过并且返回true)
	 */
	public boolean save(){

		// Returns true when nothing changed, or when every changed column is flagged unmutable;
		// otherwise all changed columns are copied, and getSetSql later drops the unmutable ones.
		if(this.variableFields.isEmpty()) {
			return true;
		}

		boolean can = false;
		//查看是否全为false , 全为false则跳过
		Iterator<String> i = this.variableFields.iterator();
		while(i.hasNext()) {
			String vField = i.next();
			if(!this.db.isUnmutableParam(vField)) {
				//如果不是false
				can = true;
				break;
			}
		}

		if(can == false) {
			return true;
		}

		i = this.variableFields.iterator();
		while(i.hasNext()) {
			String vField = i.next();
			Object value = this.data.get(vField);
			this.db.set(vField, value);
		}

		// The row is matched by the key value currently held in data.
		this.db.where(this.key.getName(), "=", data.get(this.key.getName()));
		if(this.db.save() > 0){
			return true;
		}else{
			return false;
		}
	}

	/**
	 * 删除一条数据
	 */
	public boolean delete(){
		// Throws unless a key column exists and this row holds a non-null value for it; returns
		// whether any row was deleted.
		if(this.key == null || (this.data.containsKey(this.key.getName()) == false || this.data.get(this.key.getName()) == null)) {
			throw new IllegalStateException("The primary key does not exist");
		}else {
			if(this.db.where(this.key.getName(), "=", this.data.get(this.key.getName())).delete() > 0){
				return true;
			}else{
				return false;
			}
		}

	}

	public String getLastSql() {
		return this.db.getLastSql();
	}

}
