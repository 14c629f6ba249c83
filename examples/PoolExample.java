/*
 * Opens a connection through the pool driver's URL, creates a table, inserts three rows with one
 * reused prepared statement, prints them back in id order and drops the table. Port, user and
 * password come from the optional arguments, in that order.
 */
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Properties;

/**
 * Connects through the pool URL to a SQL Server (or the stand-in) on localhost, creates a table, inserts and
 * reads rows. Run: java -cp target/classes examples/PoolExample.java [port] [user] [password]
 */
public class PoolExample {
    public static void main(String[] args) throws Exception {
        // Loads and initializes the pool driver class before DriverManager is asked for the URL.
        Class.forName("com.inet.pool.PoolDriver");
        Properties props = new Properties();
        props.setProperty("user", args.length > 1 ? args[1] : "sa");
        props.setProperty("password", args.length > 2 ? args[2] : "secret");
        // With no arguments this gives jdbc:inetpool:jdbc:inetdae:localhost:1433; passing 1434 as
        // the first argument changes only the port.
        String url = "jdbc:inetpool:jdbc:inetdae:localhost:" + (args.length > 0 ? args[0] : "1433");
        try (Connection con = DriverManager.getConnection(url, props); Statement st = con.createStatement()) {
            st.executeUpdate("CREATE TABLE example_city (id INT PRIMARY KEY, name VARCHAR(40))");
            try (PreparedStatement ps = con.prepareStatement("INSERT INTO example_city VALUES (?, ?)")) {
                String[] names = {"Berlin", "Paris", "Rome"};
                // Ids run from 1, so the rows come out as 1 Berlin, 2 Paris, 3 Rome.
                for (int i = 0; i < names.length; i++) {
                    ps.setInt(1, i + 1);
                    ps.setString(2, names[i]);
                    ps.executeUpdate();
                }
            }
            try (ResultSet rs = st.executeQuery("SELECT id, name FROM example_city ORDER BY id")) {
                while (rs.next()) {
                    System.out.println(rs.getInt(1) + " " + rs.getString(2));
                }
            }
            // Dropping the table lets a later run create it again, since CREATE TABLE fails when
            // the table already exists.
            st.executeUpdate("DROP TABLE example_city");
        }
    }
}
