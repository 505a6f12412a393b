/*
 * Stand-in for the REST user service that the library's HTTP calls are tried against; it is no
 * part of the library. Users are kept in memory: POST /test/user stores one under the next id,
 * and GET, PUT, PATCH and DELETE /test/user/{id} read, replace, merge and remove it. A POST
 * carrying the header X-HTTP-Method-Override: PATCH is taken as the PATCH.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.io.IOUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class UserServer
{
    private static final String PATH = "/test/user";

    private final HttpServer server;
    private final Map<Integer, JSONObject> users = new ConcurrentHashMap<Integer, JSONObject>();
    private final AtomicInteger lastId = new AtomicInteger();

    /**
     * The Authorization header of the last request, or null when it had none.
     */
    volatile String lastAuthorization;

    /**
     * Starts the server on 127.0.0.1 at the given port, 0 for any free one.
     */
    public UserServer( int port ) throws IOException
    {
        server = HttpServer.create( new InetSocketAddress( "127.0.0.1", port ), 0 );
        server.createContext( PATH, this::handle );
        server.start();
    }

    public String url()
    {
        return "http://localhost:" + server.getAddress().getPort() + PATH;
    }

    public void stop()
    {
        server.stop( 0 );
    }

    public static void main( String[] args ) throws IOException
    {
        UserServer userServer = new UserServer( args.length > 0 ? Integer.parseInt( args[ 0 ] ) : 8888 );
        System.out.println( "Serving " + userServer.url() );
    }

    private void handle( HttpExchange exchange ) throws IOException
    {
        lastAuthorization = exchange.getRequestHeaders().getFirst( "Authorization" );

        String method = exchange.getRequestMethod();
        if( "POST".equals( method ) && "PATCH".equalsIgnoreCase( exchange.getRequestHeaders().getFirst( "X-HTTP-Method-Override" ) ) )
        {
            method = "PATCH";
        }
        String id = exchange.getRequestURI().getPath().substring( PATH.length() ).replaceFirst( "^/", "" );

        JSONObject body = null;
        if( "POST".equals( method ) || "PUT".equals( method ) || "PATCH".equals( method ) )
        {
            try
            {
                body = new JSONObject( IOUtils.toString( exchange.getRequestBody(), StandardCharsets.UTF_8 ) );
            }
            catch( JSONException e )
            {
                body = new JSONObject();
            }
            if( ! body.has( "usename" ) )
            {
                send( exchange, 400, new JSONObject().put( "error", "usename is required" ) );
                return;
            }
        }

        if( id.isEmpty() )
        {
            if( "POST".equals( method ) )
            {
                int newId = lastId.incrementAndGet();
                users.put( newId, body.put( "id", newId ) );
                send( exchange, 201, body );
            }
            else
            {
                send( exchange, 405, null );
            }
            return;
        }

        Integer key = id.matches( "\\d{1,9}" ) ? Integer.valueOf( id ) : null;
        JSONObject user = key == null ? null : users.get( key );
        if( user == null )
        {
            send( exchange, 404, null );
        }
        else if( "GET".equals( method ) )
        {
            send( exchange, 200, user );
        }
        else if( "PUT".equals( method ) )
        {
            users.put( key, body.put( "id", key ) );
            send( exchange, 200, body );
        }
        else if( "PATCH".equals( method ) )
        {
            for( String name : body.keySet() )
            {
                user.put( name, body.get( name ) );
            }
            send( exchange, 200, user.put( "id", key ) );
        }
        else if( "DELETE".equals( method ) )
        {
            users.remove( key );
            send( exchange, 204, null );
        }
        else
        {
            send( exchange, 405, null );
        }
    }

    /**
     * Sends the code with the JSON body, or with no body when it is null.
     */
    private static void send( HttpExchange exchange, int code, JSONObject body ) throws IOException
    {
        if( body == null )
        {
            exchange.sendResponseHeaders( code, -1 );
        }
        else
        {
            byte[] bytes = body.toString().getBytes( StandardCharsets.UTF_8 );
            exchange.getResponseHeaders().set( "Content-Type", "application/json" );
            exchange.sendResponseHeaders( code, bytes.length );
            OutputStream out = exchange.getResponseBody();
            out.write( bytes );
        }
        exchange.close();
    }
}
