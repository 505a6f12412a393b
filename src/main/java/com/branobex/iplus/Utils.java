package com.branobex.iplus;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.json.JSONObject;

public class Utils
{
    private static Log log = LogFactory.getLog( Utils.class );

    /**
     * True for null, empty and whitespace-only strings. For example, "  \t" gives true and " a "
     * gives false.
     */
    public static boolean isNullOrEmpty( String str )
    {
        log.trace( "Entering isNullOrEmpty..." );

        if( null != str && ! str.isEmpty() && ! str.equalsIgnoreCase( "" ) )
        {
            log.trace( "Exiting isNullOrEmpty..." );

            return str.trim().length() == 0;
        }
        else
        {
            return true;
        }
    }

    /**
     * Null gives an empty string, not "null". The output is pretty-printed JSON.
     */
    public static String toJSONString( Object object ) throws JsonProcessingException
    {
        log.trace( "Entering toJSONString..." );

        if( object == null )
        {
            return "";
        }
        else
        {
            // A new mapper is built on every call, so the setting below affects only this call.
            ObjectMapper mapper = new ObjectMapper();

            // With this off, an object with no serializable properties comes out as {} instead of
            // throwing.
            mapper.configure( SerializationFeature.FAIL_ON_EMPTY_BEANS, false );

            String str = mapper.writerWithDefaultPrettyPrinter().writeValueAsString( object );

            log.trace( "Exiting toJSONString..." );

            return str;
        }
    }

    /**
     * Returns the value of the first key matching ignoring case, in the key set's iteration order,
     * so if both "Id" and "ID" exist, that order decides. Returns null when nothing matches, while
     * a JSON null value comes back as JSONObject.NULL.
     */
    public static Object getIgnoreCase( JSONObject jsonObj, String key )
    {
        log.trace( "Entering getIgnoreCase..." );

        Iterator<String> iterator = jsonObj.keySet().iterator();

        while( iterator.hasNext() )
        {
            String tempKey = iterator.next();
            if( tempKey.equalsIgnoreCase( key ) )
            {
                return jsonObj.get( tempKey );
            }
        }

        log.trace( "Exiting getIgnoreCase..." );

        return null;
    }

    /**
     * Null counts as empty in this and the two helpers below.
     */
    public static boolean isEmptyCollection( Collection collection )
    {
        log.trace( "Executing isEmpty [Collection]..." );

        return collection != null ? collection.isEmpty() : true;
    }

    public static boolean isEmptyObjects( Object[] args )
    {
        log.trace( "Executing isEmpty [Object]..." );

        return ( args == null || args.length == 0 );
    }

    public static boolean isEmptyMap( Map map )
    {
        log.trace( "Executing isEmpty [Map]..." );

        return map != null ? map.isEmpty() : true;
    }

    /**
     * Always returns a new mutable list in the map's key-set order. A null map gives an empty
     * list.
     */
    public static <T> List<T> mapKeys( Map<T, ?> map )
    {
        log.trace( "Entering mapKeys..." );

        List<T> out;
        if( map == null )
        {
            out = new ArrayList<T>();
        }
        else
        {
            out = new ArrayList<T>( map.keySet() );
        }

        log.trace( "Exiting mapKeys..." );

        return out;
    }

    /**
     * Line breaks are dropped, so "a\nb" becomes "ab". The platform default charset is used. On a
     * read error, whatever was read so far is returned, and the stream is closed through the
     * reader.
     */
    public static String extractStringFromInputStream( InputStream inputStream )
    {
        log.trace( "Entering extractStringFromInputStream..." );

        if( inputStream == null )
        {
            return "";
        }

        BufferedReader bufferedReader = null;
        StringBuilder stringbuilder = new StringBuilder();
        String line;
        try
        {
            bufferedReader = new BufferedReader( new InputStreamReader( inputStream ) );
            while( ( line = bufferedReader.readLine() ) != null )
            {
                stringbuilder.append( line );
            }
        }
        catch( IOException ex )
        {
            ex.printStackTrace();
        }
        finally
        {
            if( bufferedReader != null )
            {
                try
                {
                    bufferedReader.close();
                }
                catch( IOException ex )
                {
                    ex.printStackTrace();
                }
            }
        }

        log.trace( "Exiting extractStringFromInputStream..." );

        return stringbuilder.toString();
    }

    /**
     * Returns the int value represented by the passed in string. If the value is
     * null or empty, the passed in def value is returned.  If an error occurs while
     * attempting to turn the string into an int, def is also returned.
     * 
     * @param val The value to try to get the int from.
     * @param def The default value.
     * @return An int value represented by the passed in string.  If the string was
     *         not set or an error occurred, the passed in default value is returned.
     */
    public static int getInt( String val, int def )
    {
        log.trace( "Entering getInt..." );

        int integer = def;
        // "42" gives 42. " 42", "4.2" and values outside int range give def, since parseInt does
        // not trim or round.
        if( val != null && val.length() > 0 )
        {
            try
            {
                integer = Integer.parseInt( val );
            }
            catch( NumberFormatException e )
            {
                // Default will be returned
            }
        }

        log.trace( "Exiting getInt..." );

        return integer;
    }

    /**
     * Null, empty or blank input gives an empty list. Pieces are trimmed but empty ones kept, so
     * "a, ,b" gives [a, "", b]. Trailing empties are dropped by split, so "a,b," gives [a, b].
     */
    public static List<String> csvToList( String str )
    {
        log.trace( "Entering csvToList..." );

        List<String> list = new ArrayList<String>();

        if( ! isNullOrEmpty( str ) )
        {
            String[] strArray = str.split( "," );
            for( String tempStr : strArray )
            {
                list.add( tempStr.trim() );
            }
        }

        log.trace( "Exiting csvToList..." );

        return list;
    }

    /**
     * Lets a for-each loop run over a possibly null iterable. Null yields an immutable empty list.
     */
    public static <T> Iterable<T> safeIterable( Iterable<T> iterable )
    {
        log.trace( "Entering safeIterable..." );

        if( iterable != null )
        {
            return iterable;
        }

        log.trace( "Exiting safeIterable..." );

        return Collections.emptyList();
    }

    /**
     * The array is copied into a new ArrayList, so the result can grow and changes to it do not
     * write through to the array.
     */
    public static <T> List<T> arrayToList( T[] array )
    {
        log.trace( "Entering arrayToList..." );

        List<T> out;
        if( array == null )
        {
            out = new ArrayList<T>();
        }
        else
        {
            out = new ArrayList<T>( Arrays.asList( array ) );
        }

        log.trace( "Exiting arrayToList..." );

        return out;
    }

    /**
     * Null safe equals() check.  Returns true if object1 is not null and equals(object2)
     * returns true. Returns false if object1 is null (even if object2 is also null) or if
     * object1.equals(object2) is false.
     *
     * @param object1 Any object, or null.
     * @param object2 Any object, or null.
     * @return true if object1 is not null and equals(object2) returns true, otherwise false.
     */
    public static boolean nullSafeEq( Object object1, Object object2 )
    {
        log.trace( "Executing nullSafeEq [2]..." );

        return nullSafeEq( object1, object2, false );
    }

    /**
     * Null safe equals() check.  If equalsIfBothNull is true, returns true if both are null.
     * Otherwise returns true if object1 is not null and equals(object2) returns true.  Returns
     * false if object1 is not null and object1.equals(object2) is false or if object1 is null
     * and object2 is not null.
     *
     * @param object1 Any object, or null.
     * @param object2 Any object, or null.
     * @param equalsIfBothNull If true, returns true if both objects are null.
     * @return If equalsIfBothNull is true, returns true if both are null.
     *         Otherwise returns true if object1 is not null and equals(object2) returns true.  Returns
     *         false if object1 is not null and object1.equals(object2) is false or if object1 is null
     *         and object2 is not null.
     */
    public static boolean nullSafeEq( Object object1, Object object2, boolean equalsIfBothNull )
    {
        log.trace( "Executing nullSafeEq [3]..." );

        return nullSafeEq( object1, object2, equalsIfBothNull, false );
    }

    /**
     * Null safe equals() check.  If equalsIfBothNull is true, returns true if both are null.
     * Otherwise returns true if object1 is not null and equals(object2) returns true.  Returns
     * false if object1 is not null and object1.equals(object2) is false or if object1 is null
     * and object2 is not null.  Additionally, if emptyStringToNull is true, empty strings and
     * the string "null" are converted to null values.
     *
     * @param object1 Any object, or null.
     * @param object2 Any object, or null.
     * @param equalsIfBothNull If true, returns true if both objects are null.
     * @param emptyStringToNull If true, empty strings and "null" are converted to null values.
     * @return If equalsIfBothNull is true, returns true if both are null.
     *         Otherwise returns true if object1 is not null and equals(object2) returns true.  Returns
     *         false if object1 is not null and object1.equals(object2) is false or if object1 is null
     *         and object2 is not null.  Additionally, if emptyStringToNull is true, empty strings and
     *         "null" are converted to null values.
     */
    public static boolean nullSafeEq( Object object1, Object object2, boolean equalsIfBothNull, boolean emptyStringToNull )
    {
        log.trace( "Entering nullSafeEq..." );

        // Only String arguments are normalized. "" and "null" both become null first, so
        // nullSafeEq("", null, true, true) is true.
        if( emptyStringToNull )
        {
            if( object1 instanceof String )
            {
                object1 = Utils.getString( (String)object1 );
            }
            if( object2 instanceof String )
            {
                object2 = Utils.getString( (String)object2 );
            }
        }

        if( equalsIfBothNull && null == object1 && null == object2 )
        {
            return true;
        }

        log.trace( "Exiting nullSafeEq..." );

        // (null, "a") is false, ("a", null) is "a".equals(null) and so false, and (null, null) is
        // false unless equalsIfBothNull is set.
        return ( null != object1 ) ? object1.equals( object2 ) : false;
    }

    /**
     * Returns null if string is null, empty or the literal "null".  Otherwise just returns string.
     *
     * @param string Any string, or null.
     * @return Null if string is null, empty or "null".  Otherwise string is returned.
     */
    public static String getString( String string )
    {
        log.trace( "Entering getString..." );

        // "null" is matched case-sensitively, so "NULL" and " " come back unchanged.
        if( null != string && string.length() > 0 )
        {
            if( "null".equals( string ) )
            {
                return null;
            }
            else
            {
                return string;
            }
        }

        log.trace( "Exiting getString..." );

        return null;
    }

    /**
     * A List is returned as the same instance, so changes to the result reach the caller's list.
     * Other collections are copied, and any other object, arrays included, becomes a one-element
     * list. Null gives null, not an empty list.
     */
    public static List<Object> asList( Object object )
    {
        log.trace( "Entering asList..." );

        if( null == object )
        {
            return null;
        }

        if( object instanceof List )
        {
            return (List<Object>)object;
        }

        List<Object> list = new ArrayList<Object>();
        if( object instanceof Collection )
        {
            list.addAll( (Collection<?>)object );
        }
        else
        {
            list.add( object );
        }

        log.trace( "Exiting asList..." );
        
        return list;
    }
}
