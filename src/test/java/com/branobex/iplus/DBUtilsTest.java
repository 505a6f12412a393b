/*
 * Checks the DBUtils close helpers on real in-memory H2 objects. closeDBObjects closes both the
 * connection and the statement, while closePreparedStatement closes only the statement. Each
 * helper must also accept null without throwing.
 */
package com.branobex.iplus;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.junit.jupiter.api.Test;

class DBUtilsTest
{
    @Test
    void closesJdbcObjectsAndIgnoresNull() throws SQLException
    {
        Connection conn = DriverManager.getConnection( "jdbc:h2:mem:dbutils" );
        PreparedStatement statement = conn.prepareStatement( "SELECT 1" );
        DBUtils.closeDBObjects( conn, statement );
        assertTrue( conn.isClosed() );
        assertTrue( statement.isClosed() );

        conn = DriverManager.getConnection( "jdbc:h2:mem:dbutils" );
        statement = conn.prepareStatement( "SELECT 1" );
        DBUtils.closePreparedStatement( statement );
        assertTrue( statement.isClosed() );
        // Closing the statement alone leaves its connection open, so a caller still has to call
        // closeConnection.
        assertFalse( conn.isClosed() );
        DBUtils.closeConnection( conn );
        assertTrue( conn.isClosed() );

        // These calls pass only if no exception escapes for null arguments.
        DBUtils.closeDBObjects( null, null );
        DBUtils.closePreparedStatement( null );
        DBUtils.closeConnection( null );
    }
}
