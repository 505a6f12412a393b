package com.branobex.iplus.object;

/**
 * The reply of a REST call made through HTTPUtils: its result ("Success" or "Fail"), its HTTP
 * response code and its body.
 */
public class ResponseDTO
{
    private String result;
    private int responseCode;
    private String responseData;

    public String getResult()
    {
        return result;
    }

    public void setResult( String result )
    {
        this.result = result;
    }

    public int getResponseCode()
    {
        return responseCode;
    }

    public void setResponseCode( int responseCode )
    {
        this.responseCode = responseCode;
    }

    public String getResponseData()
    {
        return responseData;
    }

    public void setResponseData( String responseData )
    {
        this.responseData = responseData;
    }
}
