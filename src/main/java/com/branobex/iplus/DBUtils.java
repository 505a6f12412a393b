/*
 * Null-tolerant close helpers for JDBC objects: each method skips a null argument, otherwise calls
 * close, and logs entry and exit at trace level. Any SQLException thrown by close reaches the
 * caller.
 */
package com.branobex.iplus;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DBUtils
{
    private static Log log = LogFactory.getLog( DBUtils.class );

    public static void closePreparedStatement( PreparedStatement preparedStatement ) throws SQLException
    {
        log.trace( "Entering closePreparedStatement..." );

        if( null != preparedStatement )
        {
            preparedStatement.close();
        }

        log.trace( "Exiting closePreparedStatement..." );
    }

    public static void closeConnection( Connection conn ) throws SQLException
    {
        log.trace( "Entering closeConnection..." );

        if( null != conn )
        {
            conn.close();
        }

        log.trace( "Exiting closeConnection..." );
    }

    public static void closeDBObjects( Connection conn, PreparedStatement preparedStatement ) throws SQLException
    {
        log.trace( "Entering closeDBObjects..." );

        // The connection is closed first, so if its close throws, the statement is never closed
        // here.
        if( null != conn )
        {
            conn.close();
        }
        if( null != preparedStatement )
        {
            preparedStatement.close();
        }

        log.trace( "Exiting closeDBObjects..." );
    }
}
