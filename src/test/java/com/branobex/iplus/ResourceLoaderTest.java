/*
 * Loads test.properties from the classpath both as Properties and as raw text. For a missing name,
 * getConfigProperties returns empty Properties rather than null, while getResourceAsStream returns
 * null.
 */
package com.branobex.iplus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Properties;

import org.junit.jupiter.api.Test;

class ResourceLoaderTest
{
    @Test
    void readsResourceAndConfigAndMissingGivesEmpty()
    {
        Properties properties = ResourceLoader.getConfigProperties( "test.properties" );
        assertEquals( "iplus", properties.getProperty( "name" ) );
        assertEquals( "3", properties.getProperty( "count" ) );
        // extractStringFromInputStream drops line breaks, so the two lines name=iplus and count=3
        // come back joined into one string.
        assertEquals( "name=ipluscount=3", Utils.extractStringFromInputStream( ResourceLoader.getResourceAsStream( "test.properties" ) ) );

        assertTrue( ResourceLoader.getConfigProperties( "nope.properties" ).isEmpty() );
        assertNull( ResourceLoader.getResourceAsStream( "nope.properties" ) );
    }
}
