/*
 * The library used as a caller uses it: a user is created, read, replaced, patched, deleted
 * and read again on a REST user service, and each reply is printed as JSON.
 * Arguments: the service's base URL and the OAuth token (defaults: http://localhost:8888/test/user
 * and Constants.TEST_TOKEN).
 */
import com.branobex.iplus.HTTPUtils;
import com.branobex.iplus.Utils;
import com.branobex.iplus.object.Constants;
import com.branobex.iplus.object.ResponseDTO;

import java.io.IOException;
import java.util.Map;

import org.json.JSONObject;

public class Example
{
    public static void main( String[] args ) throws IOException
    {
        String url = args.length > 0 ? args[ 0 ] : "http://localhost:8888/test/user";
        String token = args.length > 1 ? args[ 1 ] : Constants.TEST_TOKEN;
        Map<String, String> headers = HTTPUtils.createOAuthHeader( token );

        ResponseDTO created = HTTPUtils.executePostRequest( url, headers, Constants.TEST_POST_REQUEST );
        System.out.println( "POST " + Utils.toJSONString( created ) );
        String userUrl = url + "/" + new JSONObject( created.getResponseData() ).get( "id" );

        System.out.println( "GET " + Utils.toJSONString( HTTPUtils.executeGetRequest( userUrl, headers ) ) );
        System.out.println( "PUT " + Utils.toJSONString( HTTPUtils.executePutRequest( userUrl, headers, Constants.TEST_PUT_REQUEST ) ) );
        System.out.println( "PATCH " + Utils.toJSONString( HTTPUtils.executePatchRequest( userUrl, headers, Constants.TEST_PATCH_REQUEST ) ) );
        System.out.println( "DELETE " + Utils.toJSONString( HTTPUtils.executeDeleteRequest( userUrl, headers ) ) );
        System.out.println( "GET " + Utils.toJSONString( HTTPUtils.executeGetRequest( userUrl, headers ) ) );
    }
}
