/*
 * Shared string constants for a plugin: database field keys, operation result labels, HTTP method,
 * header and media-type names, and fixed JSON request and response bodies for each HTTP method.
 * Every member is static final and the class cannot be instantiated, so values are read directly
 * as Constants.NAME.
 */
package com.branobex.iplus.object;

public class Constants {
    public static final String PLUGIN_NAME = "TestPlugin";

    /**
     * Database
     */
    public static final String DB_ID = "id";
    public static final String DB_TYPE = "type";

    /**
     * Operation Result
     */
    public static final String FAIL = "Fail";
    /**
     * The two result labels are distinct mixed-case strings, so String.equals tells them apart but
     * would not match an upper-case form such as "SUCCESS".
     */
    public static final String SUCCESS = "Success";

    /**
     * HTTP
     */
    public static final String HTTP_UTF_8 = "UTF-8";
    /**
     * Method names are the upper-case tokens HTTP expects on the request line.
     */
    public static final String HTTP_GET = "GET";
    public static final String HTTP_POST = "POST";
    public static final String HTTP_PUT = "PUT";
    public static final String HTTP_PATCH = "PATCH";
    public static final String HTTP_DELETE = "DELETE";
    /**
     * The Authorization scheme name carries no trailing space, so a header value needs one
     * inserted between it and the token.
     */
    public static final String HTTP_BEARER = "Bearer";
    public static final String HTTP_AUTHORIZATION = "Authorization";
    public static final String HTTP_CONTENT_TYPE = "Content-Type";
    public static final String HTTP_APPLICATION_JSON = "application/json";

    /**
     * Test fixtures: a token, a target URL for user 1, and JSON bodies grouped by method. Each
     * empty variant is the two-character object "{}", and each full response repeats the request's
     * two fields with an added id of 1.
     */
    public static final String TEST_TOKEN = "YOUR_TEST_TOKEN";
    public static final String TEST_URL = "https://localhost:8888/test/user/1";
    public static final String TEST_EMPTY_REQUEST = "{}";
    public static final String TEST_REQUEST = "{\"usename\": \"testuser\", \"email\": \"testuser@test.com\"}";
    public static final String TEST_EMPTY_RESPONSE = "{}";
    public static final String TEST_RESPONSE = "{\"id\": 1, \"usename\": \"testuser\", \"email\": \"testuser@test.com\"}";
    public static final String TEST_GET_EMPTY_RESPONSE = "{}";
    public static final String TEST_GET_RESPONSE = "{\"id\": 1, \"usename\": \"testuser\", \"email\": \"testuser@test.com\"}";
    public static final String TEST_POST_REQUEST = "{\"usename\": \"testuser\", \"email\": \"testuser@test.com\"}";
    public static final String TEST_POST_EMPTY_REQUEST = "{}";
    /**
     * Invalid requests keep only the email field and drop the first field that the full requests
     * carry.
     */
    public static final String TEST_POST_INVALID_REQUEST = "{\"email\": \"testuser@test.com\"}";
    public static final String TEST_POST_RESPONSE = "{\"id\": 1, \"usename\": \"testuser\", \"email\": \"testuser@test.com\"}";
    public static final String TEST_POST_EMPTY_RESPONSE = "{}";
    public static final String TEST_PUT_REQUEST = "{\"usename\": \"testuser\", \"email\": \"testuser@test.com\"}";
    public static final String TEST_PUT_EMPTY_REQUEST = "{}";
    public static final String TEST_PUT_INVALID_REQUEST = "{\"email\": \"testuser@test.com\"}";
    public static final String TEST_PUT_RESPONSE = "{\"id\": 1, \"usename\": \"testuser\", \"email\": \"testuser@test.com\"}";
    public static final String TEST_PUT_EMPTY_RESPONSE = "{}";
    public static final String TEST_PATCH_REQUEST = "{\"usename\": \"testuser\", \"email\": \"testuser@test.com\"}";
    public static final String TEST_PATCH_EMPTY_REQUEST = "{}";
    public static final String TEST_PATCH_INVALID_REQUEST = "{\"email\": \"testuser@test.com\"}";
    public static final String TEST_PATCH_RESPONSE = "{\"id\": 1, \"usename\": \"testuser\", \"email\": \"testuser@test.com\"}";
    public static final String TEST_PATCH_EMPTY_RESPONSE = "{}";
    /**
     * DELETE has response bodies only, with no request variants.
     */
    public static final String TEST_DELETE_RESPONSE = "{\"id\": 1, \"usename\": \"testuser\", \"email\": \"testuser@test.com\"}";
    public static final String TEST_DELETE_EMPTY_RESPONSE = "{}";

    /**
     * The private constructor blocks instantiation, leaving the static fields as the class's only
     * use.
     */
    private Constants() {
    }
}
