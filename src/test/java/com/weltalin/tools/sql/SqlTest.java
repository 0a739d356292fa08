/*
 * Integration tests of the SQL layer against a live MariaDB. One SQL connection is opened in
 * @BeforeAll and shared by every test, and each test drops and recreates its own table so that no
 * rows are shared and ids start at 1. The helpers seed rows, pull out names and capture log
 * records. The tests check the DB query builder, the generated statement text through getLastSql,
 * Model updates and deletes, MessageManager output, and how failed statements are logged.
 */
package com.weltalin.tools.sql;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.weltalin.tools.TestServer;
import com.weltalin.tools.sql.api.SQL;
import com.weltalin.tools.sql.api.SQLUtil;
import com.weltalin.tools.sql.model.DB;
import com.weltalin.tools.sql.model.Model;
import com.weltalin.tools.sql.util.MessageManager;
import com.weltalin.tools.sql.util.Validator;

/** Runs against the MariaDB named by PXTOOLS_DB_URL / _USER / _PASSWORD (property or environment). */
class SqlTest {
    /**
     * Shared by all tests and opened once before any of them runs.
     */
    static SQL sql;

    @BeforeAll
    static void connect() {
        // Must run first, because MessageManager writes to the Bukkit server logger.
        TestServer.get(); // MessageManager logs through the server
        sql = new SQL(setting("PXTOOLS_DB_URL", "jdbc:mariadb://127.0.0.1:3306/pxtools"),
                setting("PXTOOLS_DB_USER", "pxtools"), setting("PXTOOLS_DB_PASSWORD", "pxtools"));
    }

    static String setting(String key, String def) {
        // A system property wins over the environment variable, because getenv's value is only the
        // fallback for getProperty; the default applies only when both are null.
        String v = System.getProperty(key, System.getenv(key));
        return v == null ? def : v;
    }

    /** Drops and creates the table with id, name, coins. */
    static DB table(String name) throws SQLException {
        // Dropping first gives each run an empty table, so the asserts can count on ids 1, 2 and
        // 3.
        SQLUtil.updata(sql, "DROP TABLE IF EXISTS " + name);
        // The table gets an id key column, which createsTableAndColumns checks as the first column
        // and the key.
        DB db = DB.teable(sql, name);
        db.createColumn("name", "VARCHAR(32)");
        db.createColumn("coins", "INT");
        return db;
    }

    /** Rows 1 Alex 5, 2 Bo 7, 3 Cy 9. */
    static DB seeded(String name) throws SQLException {
        DB db = table(name);
        // The ids come in insert order: Alex 1, Bo 2, Cy 3.
        db.set("name", "Alex").set("coins", 5).insert();
        db.set("name", "Bo").set("coins", 7).insert();
        db.set("name", "Cy").set("coins", 9).insert();
        return db;
    }

    static List<String> names(List<Model> rows) {
        // Keeps the row order, so the asserts can compare ordered lists.
        return rows.stream().map(m -> m.getString("name")).collect(Collectors.toList());
    }

    /**
     * Captures each record published to the server logger while r runs, as "LEVEL message".
     */
    static List<String> logged(Runnable r) {
        List<String> out = new ArrayList<>();
        Handler h = new Handler() {
            public void publish(LogRecord rec) { out.add(rec.getLevel() + " " + rec.getMessage()); }
            public void flush() { }
            public void close() { }
        };
        Logger log = Bukkit.getServer().getLogger();
        log.addHandler(h);
        try {
            r.run();
        } finally {
            // Removed in finally, so a failing assertion inside r does not leave the handler
            // attached for later tests.
            log.removeHandler(h);
        }
        return out;
    }

    @Test
    void createsTableAndColumns() throws SQLException {
        DB db = table("sqltest_create");
        // The key column id comes first, then the columns in creation order.
        assertEquals(Arrays.asList("id", "name", "coins"), new ArrayList<>(db.getColumnKeys()));
        assertEquals("id", db.getKey().getName());
        // createColumn returns 0 when the column already exists, instead of altering the table.
        assertEquals(0, db.createColumn("coins", "INT")); // already there
    }

    @Test
    void insertsThroughModelAndDb() throws SQLException {
        DB db = table("sqltest_insert");
        Model alex = db.newModel().set("name", "Alex").set("coins", 5).insert();
        // insert returns a Model with the generated key filled in.
        assertEquals(1, alex.getKey());
        assertEquals("Alex", alex.getString("name"));
        // Inserting straight through the DB also returns a Model, here with key 2.
        Model bo = db.set("name", "Bo").set("coins", 7).insert();
        assertEquals(2, bo.getKey());
        assertEquals(7, bo.getInt("coins"));
    }

    @Test
    void queries() throws SQLException {
        DB db = seeded("sqltest_query");
        assertEquals("Bo", db.find(2).getString("name"));
        // Only Bo (7) and Cy (9) have more than 5 coins.
        assertEquals(Arrays.asList("Bo", "Cy"), names(db.where("coins", ">", 5).select()));
        // A field/operator/value condition and a raw fragment are ORed, which matches Alex and Cy.
        assertEquals(Arrays.asList("Alex", "Cy"), names(db.whereOr("name", "=", "Alex").whereOr("name='Cy'").all()));
        assertEquals(1, db.limit(1).all().size());
        // The two-argument limit takes the offset first and then the row count.
        assertEquals(Arrays.asList("Bo"), names(db.limit(1, 1).all())); // offset 1, one row
        assertEquals(Arrays.asList("Cy"), names(db.select("SELECT name FROM sqltest_query WHERE coins=?", 9)));
        // Only name is asked for, yet the id key is selected too (see the last SQL below), so
        // getKey still works on these rows.
        List<Model> named = new DB(sql, "sqltest_query").field("name").select();
        assertEquals(Arrays.asList("Alex", "Bo", "Cy"), names(named));
        assertEquals(3, named.get(2).getKey());
        assertEquals("SELECT id,name FROM sqltest_query ", named.get(0).getLastSql());
    }

    @Test
    void changesRows() throws SQLException {
        DB db = seeded("sqltest_change");
        // inc adds 2 to Alex's 5 coins, giving the 7 checked below; save returns true on success.
        assertTrue(db.find(1).set("name", "Al").inc("coins", 2).save());
        Model al = db.find(1);
        assertEquals("Al", al.getString("name"));
        assertEquals(7, al.getInt("coins"));
        // update returns the number of affected rows.
        assertEquals(1, db.update("UPDATE sqltest_change SET coins=? WHERE name=?", 50, "Bo"));
        // A set with a bare SQL fragment and no value is written as is: Bo goes from 50 to 51.
        assertEquals(1, new DB(sql, "sqltest_change").set("coins=coins+1").where("id", "=", 2).save());
        assertEquals(51, db.find(2).getInt("coins"));
        // only the key among the columns set: no comma before the native fragment
        assertEquals(1, new DB(sql, "sqltest_change").set("id", 2).set("coins=coins+1").where("id", "=", 2).save());
        // 51 plus one gives 52.
        assertEquals(52, db.find(2).getInt("coins"));
        db.createColumn("rate", "DOUBLE");
        // Every row gets rate 1.5, so inc by 2 on the DOUBLE column gives 3.5 for Cy.
        db.update("UPDATE sqltest_change SET rate=?", 1.5);
        assertTrue(db.find(3).inc("rate", 2).save());
        assertEquals(3.5, db.find(3).getDouble("rate"));
    }

    @Test
    void deletesRows() throws SQLException {
        DB db = seeded("sqltest_delete");
        assertTrue(db.find(1).delete());
        assertNull(db.find(1));
        // After Alex is gone, Bo (7) and Cy (9) both match, so the count is 2 and the table ends
        // up empty.
        assertEquals(2, db.where("coins", ">", 6).delete());
        assertTrue(db.all().isEmpty());
    }

    @Test
    void messages() {
        CraftPlayer p = TestServer.join("SqlMsgTester");
        // Messages get a "[sql]" prefix and & colours; the empty message sends nothing, which is
        // why only two messages arrive.
        MessageManager.msg(p, "&aready");
        // {0} and {1} are filled from the arguments in order.
        MessageManager.msg(p, "{0} has &e{1}", "Alex", "5");
        MessageManager.msg(p, "");
        assertEquals(Arrays.asList("[sql]\u00a7aready", "[sql]Alex has \u00a7e5"), p.getReceivedMessages());
        List<String> log = logged(() -> {
            MessageManager.wr("low {0}", "disk");
            MessageManager.info("up");
        });
        // containsAll is used because the server may log other records during the lambda.
        assertTrue(log.containsAll(Arrays.asList("WARNING low disk", "INFO up")), log.toString());
    }

    @Test
    void sqlTextOfWhereLimitAndFields() throws SQLException {
        DB db = seeded("sqltest_text");
        // The where conditions are ANDed in one group, the whereOr conditions are ORed in a second
        // group, and the two groups are joined by AND.
        List<Model> rows = db.field("id", "name", "coins").where("coins", ">", 5).where("name IS NOT NULL")
                .whereOr("coins", "=", 5).whereOr("coins", "=", 9).limit(0, 2).select();
        assertEquals("SELECT id,name,coins FROM sqltest_text WHERE (coins>? AND name IS NOT NULL ) "
                + "AND (coins=? OR coins=? )limit 0,2", db.getLastSql());
        // Bo and Cy pass the first group, only Cy has 5 or 9 coins, and limit 0,2 leaves just Cy.
        assertEquals(Arrays.asList("Cy"), names(rows));
        // find() limits itself to one row; that limit must not stay for later selects
        db.find(1);
        // Three rows come back, so neither the earlier where and limit nor find's limit 1 stayed
        // on the builder.
        assertEquals(3, db.select().size());
        assertEquals("SELECT id,name,coins FROM sqltest_text ", db.getLastSql());
    }

    @Test
    void unmutableFieldsLeftOutOfSet() throws SQLException {
        DB db = seeded("sqltest_unmutable");
        // coins is marked unmutable, so save leaves it out of the UPDATE.
        Model bo = db.find(2).setUnmutableParam("coins", true);
        assertTrue(bo.set("coins", 1).set("name", "B").save());
        // Only name appears in SET, and the row keeps its 7 coins.
        assertEquals("UPDATE sqltest_unmutable SET name=? WHERE id=? ", db.getLastSql());
        assertEquals(7, db.find(2).getInt("coins"));
        Model cy = db.find(3);
        assertTrue(cy.set("coins", 1).save()); // only unmutable changes: nothing written
        // No UPDATE ran, so the last statement is still the find, which selects with limit 1.
        assertEquals("SELECT * FROM sqltest_unmutable WHERE id=? limit 1", db.getLastSql());
        assertEquals(9, db.find(3).getInt("coins"));
    }

    @Test
    void unknownFieldsThrow() throws SQLException {
        DB db = seeded("sqltest_unknown");
        Model alex = db.find(1);
        // Setting an unknown column throws IllegalStateException on both DB and Model, and inc on
        // the VARCHAR column name throws as well.
        assertThrows(IllegalStateException.class, () -> db.set("nope", 1));
        assertThrows(IllegalStateException.class, () -> alex.set("nope", 1));
        assertThrows(IllegalStateException.class, () -> alex.inc("name"));
        Validator.isTrue(true, "holds");
        assertThrows(IllegalArgumentException.class, () -> Validator.isTrue(false, "fails"));
    }

    @Test
    void failedStatementsAreLoggedAndGiveNothing() throws SQLException {
        DB db = seeded("sqltest_fail");
        // The next find reopens the connection, as its result shows.
        sql.getConnection().close();
        assertEquals("Alex", db.find(1).getString("name")); // connection opened again
        // Dropping the table makes every following statement fail.
        SQLUtil.updata(sql, "DROP TABLE sqltest_fail");
        List<String> log = logged(() -> {
            // A failed select gives an empty list, a failed update gives 0 and a failed insert
            // gives null, and each failure logs a warning.
            assertTrue(db.select("SELECT * FROM sqltest_fail WHERE coins=?", 5).isEmpty());
            assertEquals(0, db.update("UPDATE sqltest_fail SET coins=?", 1));
            assertNull(db.set("name", "Dan").insert()); // failed insert, then find(0) fails too
        });
        // Four records: select, update, the insert and the find(0) that follows it; the insert
        // text is record 2.
        assertEquals(4, log.size(), log.toString());
        assertTrue(log.get(0).startsWith("WARNING SQL failed: SELECT * FROM sqltest_fail WHERE coins=? : "), log.get(0));
        assertTrue(log.get(2).contains("INSERT INTO sqltest_fail (name) VALUES (?)"), log.get(2));
    }
}
