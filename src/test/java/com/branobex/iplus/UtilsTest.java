/*
 * Fixes the edge-case behaviour of the Utils helpers: blank and "null" strings, number parsing
 * with a default, CSV splitting, stream reading, JSON serialising and case-insensitive lookup. It
 * also covers null-tolerant collection helpers and the flag-driven forms of nullSafeEq.
 */
package com.branobex.iplus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.branobex.iplus.object.ResponseDTO;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

class UtilsTest
{
    @Test
    void stringsAndNumbers()
    {
        assertTrue( Utils.isNullOrEmpty( null ) );
        // Text holding only whitespace counts as empty, but text with any other character does
        // not.
        assertTrue( Utils.isNullOrEmpty( "  \t" ) );
        assertFalse( Utils.isNullOrEmpty( " a " ) );

        // Only the exact lowercase "null" and the empty string become null. The match is
        // case-sensitive, so "NULL" is returned unchanged.
        assertNull( Utils.getString( "null" ) );
        assertNull( Utils.getString( "" ) );
        assertEquals( "NULL", Utils.getString( "NULL" ) );

        assertEquals( 42, Utils.getInt( "42", 7 ) );
        // Text that is not an integer, and also null, falls back to the default 7 instead of
        // throwing.
        assertEquals( 7, Utils.getInt( "4.2", 7 ) );
        assertEquals( 7, Utils.getInt( null, 7 ) );

        // Each item is trimmed, so a blank inner item stays as "". A trailing empty item is
        // dropped, and a blank input gives an empty list.
        assertEquals( Arrays.asList( "a", "", "b" ), Utils.csvToList( "a, ,b" ) );
        assertEquals( Arrays.asList( "a", "b" ), Utils.csvToList( "a,b," ) );
        assertTrue( Utils.csvToList( " " ).isEmpty() );

        assertEquals( "ab", Utils.extractStringFromInputStream( new ByteArrayInputStream( "a\nb".getBytes() ) ) );
        assertEquals( "", Utils.extractStringFromInputStream( null ) );
    }

    @Test
    void json() throws Exception
    {
        // A null object serialises to "" and not to "null".
        assertEquals( "", Utils.toJSONString( null ) );

        ResponseDTO response = new ResponseDTO();
        response.setResult( "Success" );
        response.setResponseCode( 200 );
        response.setResponseData( "{}" );
        assertTrue( new JSONObject( "{\"result\": \"Success\", \"responseCode\": 200, \"responseData\": \"{}\"}" ).similar( new JSONObject( Utils.toJSONString( response ) ) ) );

        JSONObject user = new JSONObject( "{\"Id\": 1, \"email\": null}" );
        // The key lookup ignores case. A JSON null comes back as JSONObject.NULL, while a missing
        // key gives Java null, so callers can tell the two apart.
        assertEquals( 1, Utils.getIgnoreCase( user, "ID" ) );
        assertSame( JSONObject.NULL, Utils.getIgnoreCase( user, "EMAIL" ) );
        assertNull( Utils.getIgnoreCase( user, "name" ) );
    }

    @Test
    void collections()
    {
        assertTrue( Utils.isEmptyCollection( null ) );
        assertFalse( Utils.isEmptyCollection( Arrays.asList( 1 ) ) );
        assertTrue( Utils.isEmptyObjects( new Object[ 0 ] ) );
        // Only the array length counts, so an array holding a single null is not empty.
        assertFalse( Utils.isEmptyObjects( new Object[] { null } ) );
        assertTrue( Utils.isEmptyMap( null ) );
        assertTrue( Utils.isEmptyMap( new HashMap<String, String>() ) );

        Map<String, Integer> map = new LinkedHashMap<String, Integer>();
        map.put( "b", 1 );
        map.put( "a", 2 );
        // The keys follow the map's own iteration order, which is insertion order for this
        // LinkedHashMap.
        assertEquals( Arrays.asList( "b", "a" ), Utils.mapKeys( map ) );
        assertTrue( Utils.mapKeys( null ).isEmpty() );

        assertFalse( Utils.safeIterable( null ).iterator().hasNext() );

        String[] array = { "x", "y" };
        // arrayToList returns an independent, growable list. Setting and adding items leaves the
        // source array untouched.
        List<String> copy = Utils.arrayToList( array );
        copy.set( 0, "z" );
        copy.add( "w" );
        assertEquals( "x", array[ 0 ] );
        assertTrue( Utils.arrayToList( null ).isEmpty() );

        List<Object> list = new ArrayList<Object>();
        // An existing List is returned as the same instance, and any other Collection is copied.
        // An array becomes a one-element list holding the array itself, so the two-element array
        // gives size 1, and null gives null.
        assertSame( list, Utils.asList( list ) );
        assertEquals( Arrays.asList( "s" ), Utils.asList( Collections.singleton( "s" ) ) );
        assertEquals( 1, Utils.asList( array ).size() );
        assertNull( Utils.asList( null ) );
    }

    @Test
    void nullSafeEquality()
    {
        assertTrue( Utils.nullSafeEq( "a", "a" ) );
        // By default two nulls count as unequal. Passing true as the third argument makes them
        // equal.
        assertFalse( Utils.nullSafeEq( null, null ) );
        assertFalse( Utils.nullSafeEq( "a", null ) );
        assertTrue( Utils.nullSafeEq( null, null, true ) );
        // Passing true as the fourth argument also treats "" and "null" as equal, but only when
        // the third argument is true as well.
        assertFalse( Utils.nullSafeEq( "", "null", true ) );
        assertTrue( Utils.nullSafeEq( "", "null", true, true ) );
        assertFalse( Utils.nullSafeEq( "", "null", false, true ) );
    }
}
