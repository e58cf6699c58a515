/*
 * Holds paging values and an optional text query for listing address book contacts.
 */
package com.velteza.alvevik.ws.request;

public class GetAddressBookContactsRequestData implements AbstractRequestData
{
    private long limit;

    private long offset;

    private String query;

    public GetAddressBookContactsRequestData(long limit, long offset, String query)
    {
        this.limit = limit;
        this.offset = offset;
        this.query = query;
    }

    public long getLimit()
    {
        return limit;
    }

    public long getOffset()
    {
        return offset;
    }

    /**
     * A null query comes back as "", so callers can use the result without a null check.
     */
    public String getQuery()
    {
        return query != null ? query : "";
    }
}
