/*
 * Collects arbitrary string parameters in a map and renders them as query text for appending to a
 * request address.
 */
package com.velteza.alvevik.ws.request;

import java.util.HashMap;
import java.util.Map;

public class GenericRequestData implements AbstractRequestData
{
    private Map<String, String> paramMap;

    public GenericRequestData()
    {
        this.paramMap = new HashMap<String, String>();
    }

    /**
     * A repeated key replaces its earlier value.
     */
    public void addParam(String key, String value)
    {
        paramMap.put(key, value);
    }

    /**
     * Returns the parameters as a query string, each prefixed with '&'.
     */
    public String getParams()
    {
        // An empty map gives "". The map {a=1, b=2} gives either "&a=1&b=2" or "&b=2&a=1", since
        // HashMap iteration order is unspecified.
        String params = "";

        if(paramMap != null)
        {
            for(Map.Entry<String, String> param : paramMap.entrySet())
            {
                params += "&" + param.getKey() + "=" + param.getValue();
            }
        }

        return params;
    }
}
