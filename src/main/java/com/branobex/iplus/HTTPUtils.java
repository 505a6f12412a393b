package com.branobex.iplus;

import com.branobex.iplus.object.ResponseDTO;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.ws.rs.core.Response;

import org.apache.commons.io.IOUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class HTTPUtils
{
    private static Log log = LogFactory.getLog( HTTPUtils.class );

    /**
     * Null is ignored, so this can be called for a connection that was never opened.
     */
    public static void closeHttpURLConnection( HttpURLConnection conn )
    {
        log.trace( "Entering closeHttpURLConnection..." );

        if( conn != null )
        {
            conn.disconnect();
        }

        log.trace( "Exiting closeHttpURLConnection..." );
    }

    public static void closeBufferedReader( BufferedReader reader ) throws IOException
    {
        log.trace( "Entering closeBufferedReader..." );

        if( reader != null )
        {
            reader.close();
        }

        log.trace( "Exiting closeBufferedReader..." );
    }

    /**
     * This method creates OAuth headers needed for the API call
     *
     * @param token
     * @return
     */
    public static Map<String, String> createOAuthHeader( String token )
    {
        log.trace( "Entering createOAuthHeader..." );

        Map<String, String> headers = new HashMap<String, String>();

        // Without a usable token, no Authorization header is added and only a warning is logged.
        // The request can still be sent, and Content-Type is set either way.
        if( null != token && ! token.isEmpty() && ! token.equalsIgnoreCase( "" ) )
        {
            // Add the authorization header
            String bearer = "Bearer " + token;
            headers.put( "Authorization", bearer );
        }
        else
        {
            log.warn( "OAuth bearer token missing!!!" );
        }

        // Add the content type header
        headers.put( "Content-Type", "application/json" );

        log.trace( "Exiting createOAuthHeader..." );

        return headers;
    }

    /**
     * This method executes a GET request to the given URL with the given headers
     *
     * @param url
     * @param headers
     * @return
     * @throws IOException
     */
    public static ResponseDTO executeGetRequest( String url, Map<String, String> headers ) throws IOException
    {
        log.trace( "Entering executeGetRequest..." );

        // GET and DELETE pass null data, so setRequestBody never writes a body for them.
        ResponseDTO response = executeRequest( url, headers, "GET", null );

        log.trace( "Exiting executeGetRequest..." );

        return response;
    }

    /**
     * This method executes a POST request to the given URL with the given headers and
     * data
     *
     * @param url
     * @param headers
     * @return
     * @throws IOException
     */
    public static ResponseDTO executePostRequest( String url, Map<String, String> headers, String data ) throws IOException
    {
        log.trace( "Entering executePostRequest..." );

        ResponseDTO response = executeRequest( url, headers, "POST", data );

        log.trace( "Exiting executePostRequest..." );

        return response;
    }

    /**
     * This method executes a PUT request to the given URL with the given headers and
     * data
     *
     * @param url
     * @param headers
     * @return
     * @throws IOException
     */
    public static ResponseDTO executePutRequest( String url, Map<String, String> headers, String data ) throws IOException
    {
        log.trace( "Entering executePutRequest..." );

        ResponseDTO response = executeRequest( url, headers, "PUT", data );

        log.trace( "Exiting executePutRequest..." );

        return response;
    }

    /**
     * This method executes a PATCH request to the given URL with the given headers
     * and data
     *
     * @param url
     * @param headers
     * @return
     * @throws IOException
     */
    public static ResponseDTO executePatchRequest( String url, Map<String, String> headers, String data ) throws IOException
    {
        log.trace( "Entering executePatchRequest..." );

        ResponseDTO response = executeRequest( url, headers, "PATCH", data );

        log.trace( "Exiting executePatchRequest..." );

        return response;
    }

    /**
     * This method executes a DELETE request to the given URL with the given headers
     *
     * @param url
     * @param headers
     * @return
     * @throws IOException
     */
    public static ResponseDTO executeDeleteRequest( String url, Map<String, String> headers ) throws IOException
    {
        log.trace( "Entering executeDeleteRequest..." );

        ResponseDTO response = executeRequest( url, headers, "DELETE", null );

        log.trace( "Exiting executeDeleteRequest..." );

        return response;
    }

    /**
     * This method sets all the request headers to the given HttpURLConnection
     * object
     *
     * @param conn
     * @param headers
     */
    public static void setRequestHeaders( HttpURLConnection conn, Map<String, String> headers )
    {
        log.trace( "Entering setRequestHeaders..." );

        if( conn == null )
        {
            log.warn( "HttpURLConnection object is null." );
        }
        else if( null != headers && headers.size() > 0 )
        {
            // Each entry becomes one request property. setRequestProperty replaces any earlier
            // value under the same key.
            Iterator<Map.Entry<String, String>> iterator = headers.entrySet().iterator();
            while( iterator.hasNext() )
            {
                Map.Entry<String, String> pair = iterator.next();
                conn.setRequestProperty( pair.getKey(), pair.getValue() );
            }
        }
        else
        {
            log.warn( "No headers added to the request." );
        }

        log.trace( "Exiting setRequestHeaders..." );
    }

    /**
     * This method sets the request data to the given HttpURLConnection object
     *
     * @param conn
     * @param data
     * @throws IOException
     */
    public static void setRequestBody( HttpURLConnection conn, String httpMethod, String data ) throws IOException
    {
        log.trace( "Entering setRequestBody..." );

        // Only POST, PUT and PATCH get a body, matched ignoring case. A null httpMethod throws
        // NullPointerException here.
        if( httpMethod.equalsIgnoreCase( "POST" ) || httpMethod.equalsIgnoreCase( "PUT" ) || httpMethod.equalsIgnoreCase( "PATCH" ) )
        {
            if( data != null )
            {
                // Add the data Stream Writer
                conn.setRequestProperty( "Content-Length", Integer.toString( data.length() ) );
                OutputStreamWriter outputWriter = new OutputStreamWriter( conn.getOutputStream(), "UTF-8" );
                outputWriter.write( data );
                outputWriter.flush();
                // Closing the writer also closes the connection's output stream, which ends the
                // request body before the response code is read.
                outputWriter.close();
            }
            else
            {
                log.warn( "No data added to the request." );
            }
        }

        log.trace( "Exiting setRequestBody..." );
    }

    /**
     * This method generates and executes API request to the given URL with the
     * given headers, data and http method. Processes the response and returns
     * the result. If the REST call fails, appropriate error message is captured
     * and passed over.
     *
     * @param urlString
     * @param headers
     * @param httpMethod
     * @param data
     * @return
     * @throws IOException
     */
    private static ResponseDTO executeRequest( String urlString, Map<String, String> headers, String httpMethod, String data ) throws IOException
    {
        log.trace( "Entering executeRequest..." );

        ResponseDTO response = new ResponseDTO();

        // A malformed URL throws MalformedURLException, an IOException, before any connection is
        // opened.
        URL url = new URL( urlString );
        HttpURLConnection conn = null;
        BufferedReader reader = null;

        // Only the 204 and 2xx branches change this to "Success", so every other outcome reports
        // "Fail".
        String result = "Fail";
        String responseBody = "";
        int responseCode = 0;

        // Create a URL connection
        conn = (HttpURLConnection)url.openConnection();
        conn.setDoInput( true );
        // Output must be enabled here or getOutputStream in setRequestBody would refuse to write
        // the body.
        conn.setDoOutput( true );
        // HttpURLConnection refuses PATCH, so a PATCH goes out as a POST that names it in the
        // X-HTTP-Method-Override header.
        if( httpMethod.equalsIgnoreCase( "PATCH" ) )
        {
            conn.setRequestMethod( "POST" );
            conn.setRequestProperty( "X-HTTP-Method-Override", "PATCH" );
        }
        else
        {
            conn.setRequestMethod( httpMethod );
        }

        // Headers must be set before setRequestBody, since getOutputStream connects and any
        // setRequestProperty call after that throws IllegalStateException.
        setRequestHeaders( conn, headers );
        setRequestBody( conn, httpMethod, data );

        // This sends the request if it has not gone out yet and blocks for the status line. It
        // returns -1 when the reply is not valid HTTP.
        responseCode = conn.getResponseCode();
        response.setResponseCode( responseCode );

        boolean isError = false;

        // Every code of 300 or above, including redirects that were not followed, is read from the
        // error stream as an error.
        if( responseCode >= HttpURLConnection.HTTP_MULT_CHOICE )
        {
            isError = true;
        }

        // 204 is tested before the 2xx branch, so no read is attempted on an empty body, and a
        // fixed message is stored instead.
        if( responseCode == HttpURLConnection.HTTP_NO_CONTENT )
        {
            log.debug( "Success but no content.." + responseCode );
            result = "Success";
            responseBody = responseCode + " Server has successfully fulfilled the request and there is no additional content to send in the response payload body.";
        }
        else if( isError )
        {
            // Read the error stream. A reply with no body has none, and its body stays empty.
            if( conn.getErrorStream() != null )
            {
                reader = new BufferedReader( new InputStreamReader( conn.getErrorStream(), "UTF-8" ) );
                responseBody = IOUtils.toString( reader );
            }
        }
        else if( Response.Status.Family.familyOf( responseCode ).equals( Response.Status.Family.SUCCESSFUL ) )
        {
            result = "Success";

            // Read the success response
            reader = new BufferedReader( new InputStreamReader( conn.getInputStream(), "UTF-8" ) );
            responseBody = IOUtils.toString( reader );
        }
        else
        {
            // For example, a code of -1 or 101 lands here, and result stays "Fail".
            responseBody = "Error! Unexpected response from call: " + responseCode;
        }

        // Close all the objects
        closeHttpURLConnection( conn );
        closeBufferedReader( reader );

        // Set result and response details
        response.setResult( result );
        response.setResponseData( responseBody );

        log.trace( "Exiting executeRequest..." );

        return response;
    }
}
