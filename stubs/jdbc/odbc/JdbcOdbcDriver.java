/*
 * Stand-in for the JDBC-ODBC bridge (jdbc.odbc.JdbcOdbcDriver), which is gone from the JDK: the
 * data source of jdbc:odbc:<name> is an in-memory H2 database of that name, created on first use
 * from the script <name>.sql on the class path (the data source's schema and data).
 */
package jdbc.odbc;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

public class JdbcOdbcDriver implements Driver {
    private static final String PREFIX = "jdbc:odbc:";

    static {
        try {
            DriverManager.registerDriver(new JdbcOdbcDriver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url))
            return null;
        String name = url.substring(PREFIX.length());
        // YEAR is a column name of the old schemas, a keyword in H2
        String h2 = "jdbc:h2:mem:" + name + ";DB_CLOSE_DELAY=-1;NON_KEYWORDS=YEAR";
        synchronized (JdbcOdbcDriver.class) {
            Connection con = new org.h2.Driver().connect(h2, info);
            if (!con.getMetaData().getTables(null, "PUBLIC", "%", null).next())
                con.createStatement().execute("RUNSCRIPT FROM 'classpath:/" + name + ".sql'");
            return con;
        }
    }

    public boolean acceptsURL(String url) {
        return url.startsWith(PREFIX);
    }

    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    public int getMajorVersion() {
        return 1;
    }

    public int getMinorVersion() {
        return 0;
    }

    public boolean jdbcCompliant() {
        return false;
    }

    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }
}
