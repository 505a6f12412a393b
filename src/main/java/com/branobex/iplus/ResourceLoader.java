/*
 * Finds classpath resources through this class's loader, or the system loader as a fallback, and
 * reads a properties resource into a Properties object. getConfigProperties calls
 * getResourceAsStream and closes any stream it opened. A missing resource or a read failure is
 * logged, not thrown, so callers get a possibly empty Properties rather than an exception.
 */
package com.branobex.iplus;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ResourceLoader
{
    private static Log log = LogFactory.getLog( ResourceLoader.class );

    public static InputStream getResourceAsStream( String resourceName )
    {
        log.trace( "Entering getResourceAsStream..." );

        ClassLoader loader = ResourceLoader.class.getClassLoader();

        // A null loader means the bootstrap loader, so the system loader is used instead; if that
        // is also null, the method throws.
        if( null == loader )
        {
            // Use system context
            loader = ClassLoader.getSystemClassLoader();
            if(null == loader)
            {
                throw new NullPointerException("ClassLoader was null.");
            }
        }

        log.trace( "Exiting getResourceAsStream..." );

        return loader.getResourceAsStream( resourceName );
    }

    public static Properties getConfigProperties( String path )
    {
        log.trace( "Entering getConfigProperties..." );

        Properties properties = new Properties();

        InputStream inputStream = null;
        try 
        {
            inputStream = getResourceAsStream( path );

            if( inputStream == null )
            {
                log.warn( "Unable to locate " + path );
            }
            else
            {
                properties.load( inputStream );
            }
        }
        catch( IOException ex )
        {
            log.error( "Exception occured while reading configs from " + path + "." );
        }
        finally
        {
            if( inputStream != null )
            {
                try
                {
                    inputStream.close();
                }
                catch( IOException e )
                {
                    log.error( "Exception occured while closing input stream " + path + "." );
                }
            }
        }

        log.trace( "Exiting getConfigProperties..." );

        return properties;
    }
}
