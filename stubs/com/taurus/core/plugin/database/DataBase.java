// Stand-in for the server framework's database plug-in (com.taurus.core.plugin.database), which
// cannot be had here. It runs the given SQL text over JDBC against the db.url, db.user and
// db.password system properties, one connection a call.
package com.taurus.core.plugin.database;

import com.taurus.core.entity.ITArray;
import com.taurus.core.entity.TArray;
import com.taurus.core.entity.TObject;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;

public class DataBase {

    private static final DataBase DEFAULT = new DataBase();

    public static DataBase use() {
        return DEFAULT;
    }

    private Connection connect() throws SQLException {
        return DriverManager.getConnection(
                System.getProperty("db.url", "jdbc:mariadb://127.0.0.1:3306/test"),
                System.getProperty("db.user", "root"),
                System.getProperty("db.password", ""));
    }

    /** One TObject a row, column label to value: INT columns as ints, the rest as text. */
    public ITArray executeQueryByTArray(String sql) throws SQLException {
        try (Connection connection = connect();
             Statement statement = connection.createStatement();
             ResultSet rows = statement.executeQuery(sql)) {
            ResultSetMetaData meta = rows.getMetaData();
            ITArray result = TArray.newInstance();
            while (rows.next()) {
                TObject row = TObject.newInstance();
                for (int i = 1; i <= meta.getColumnCount(); i++) {
                    Object value = rows.getObject(i);
                    if (value instanceof Integer) {
                        row.putInt(meta.getColumnLabel(i), (Integer) value);
                    } else {
                        row.putString(meta.getColumnLabel(i), value == null ? null : value.toString());
                    }
                }
                result.addTObject(row);
            }
            return result;
        }
    }

    public int executeUpdate(String sql) throws SQLException {
        try (Connection connection = connect(); Statement statement = connection.createStatement()) {
            return statement.executeUpdate(sql);
        }
    }
}
