/*
 * Runs HTTPUtils' request methods and createOAuthHeader against a new in-memory UserServer for
 * each test, and checks the result, response code and body of each ResponseDTO. Tests that need a
 * user first POST Constants.TEST_POST_REQUEST, so that user 1 exists at userUrl. assertReply
 * compares bodies as JSON, so key order and spacing do not matter. The server's lastAuthorization
 * field shows which Authorization header the library actually sent.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.branobex.iplus.HTTPUtils;
import com.branobex.iplus.object.Constants;
import com.branobex.iplus.object.ResponseDTO;

import java.io.IOException;
import java.util.Map;

import org.json.JSONObject;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * HTTPUtils against the stand-in user service in stubs/, started anew on a free port for each
 * test, so the first user stored gets id 1 as in Constants.TEST_URL and the response fixtures.
 */
class HTTPUtilsTest
{
    /**
     * This header map is reused by every request in a test, and bearerHeaderOnlyWithToken shows
     * that it also carries Content-Type application/json.
     */
    private final Map<String, String> headers = HTTPUtils.createOAuthHeader( Constants.TEST_TOKEN );
    private UserServer server;
    private String userUrl;

    @BeforeEach
    void startServer() throws IOException
    {
        // Port 0 lets the system pick a free port, so the tests never clash with a server already
        // on 8888. The "/1" path holds because each new server counts ids from zero, and its first
        // POST stores user 1.
        server = new UserServer( 0 );
        userUrl = server.url() + "/1";
    }

    @AfterEach
    void stopServer()
    {
        // Stopping after each test discards the stored users, so the next test starts from an
        // empty server whose id counter is back at zero.
        server.stop();
    }

    private static void assertReply( String result, int code, String json, ResponseDTO response )
    {
        assertEquals( result, response.getResult() );
        assertEquals( code, response.getResponseCode() );
        // similar() compares JSON content regardless of key order, and the raw body is passed as
        // the failure message.
        assertTrue( new JSONObject( json ).similar( new JSONObject( response.getResponseData() ) ), response.getResponseData() );
    }

    @Test
    void bearerHeaderOnlyWithToken() throws IOException
    {
        assertEquals( "application/json", headers.get( "Content-Type" ) );
        HTTPUtils.executePostRequest( server.url(), headers, Constants.TEST_POST_REQUEST );
        assertEquals( "Bearer " + Constants.TEST_TOKEN, server.lastAuthorization );

        // With a null token the header map has no Authorization entry, so the server records null
        // for this request.
        HTTPUtils.executePostRequest( server.url(), HTTPUtils.createOAuthHeader( null ), Constants.TEST_POST_REQUEST );
        assertNull( server.lastAuthorization );
    }

    @Test
    void getReturnsStoredUser() throws IOException
    {
        HTTPUtils.executePostRequest( server.url(), headers, Constants.TEST_POST_REQUEST );
        assertReply( "Success", 200, Constants.TEST_GET_RESPONSE, HTTPUtils.executeGetRequest( userUrl, headers ) );
    }

    @Test
    void postStoresUserAndInvalidPostFails() throws IOException
    {
        assertReply( "Success", 201, Constants.TEST_POST_RESPONSE, HTTPUtils.executePostRequest( server.url(), headers, Constants.TEST_POST_REQUEST ) );

        ResponseDTO invalid = HTTPUtils.executePostRequest( server.url(), headers, Constants.TEST_POST_INVALID_REQUEST );
        // The invalid fixture lacks the "usename" key, so the server answers 400 with an error
        // object. The library maps that reply to "Fail" and still passes the body through.
        assertReply( "Fail", 400, "{\"error\": \"usename is required\"}", invalid );
    }

    @Test
    void putReplacesUser() throws IOException
    {
        HTTPUtils.executePostRequest( server.url(), headers, Constants.TEST_POST_REQUEST );
        assertReply( "Success", 200, Constants.TEST_PUT_RESPONSE, HTTPUtils.executePutRequest( userUrl, headers, Constants.TEST_PUT_REQUEST ) );
    }

    @Test
    void patchMergesUserAndInvalidPatchFails() throws IOException
    {
        HTTPUtils.executePostRequest( server.url(), headers, Constants.TEST_POST_REQUEST );
        assertReply( "Success", 200, Constants.TEST_PATCH_RESPONSE, HTTPUtils.executePatchRequest( userUrl, headers, Constants.TEST_PATCH_REQUEST ) );
        // The GET returns the same merged body as the PATCH reply, which shows that the merge was
        // stored on the server and not only echoed back.
        assertReply( "Success", 200, Constants.TEST_PATCH_RESPONSE, HTTPUtils.executeGetRequest( userUrl, headers ) );

        ResponseDTO invalid = HTTPUtils.executePatchRequest( userUrl, headers, Constants.TEST_PATCH_INVALID_REQUEST );
        assertReply( "Fail", 400, "{\"error\": \"usename is required\"}", invalid );
    }

    @Test
    void deleteGivesFixedMessage() throws IOException
    {
        HTTPUtils.executePostRequest( server.url(), headers, Constants.TEST_POST_REQUEST );
        ResponseDTO response = HTTPUtils.executeDeleteRequest( userUrl, headers );
        assertEquals( "Success", response.getResult() );
        assertEquals( 204, response.getResponseCode() );
        // The server sends 204 with no body, yet the response data is this fixed message, so
        // HTTPUtils fills in text for a 204 reply.
        assertEquals( "204 Server has successfully fulfilled the request and there is no additional content to send in the response payload body.", response.getResponseData() );
    }

    @Test
    void failureWithoutBodyGivesEmptyBody() throws IOException
    {
        // Nothing was POSTed in this test, so user 1 does not exist. The server sends 404 without
        // a body, and the library reports that as "" rather than null.
        ResponseDTO response = HTTPUtils.executeGetRequest( userUrl, headers );
        assertEquals( "Fail", response.getResult() );
        assertEquals( 404, response.getResponseCode() );
        assertEquals( "", response.getResponseData() );
    }
}
