/*
 * Adds a search text to the page and page-size values that the parent request type takes.
 */
package com.velteza.alvevik.ws.request;

public class SearchOrderRequestData extends GetOrdersRequestData {

    /**
     * Marked transient, so default field serialization leaves the query out; it is only reachable
     * through getQuery.
     */
    private transient String query;


    public SearchOrderRequestData(String query, int page, int perPage) {
        super(page, perPage);

        this.query = query;
    }


    public String getQuery() {
        return query;
    }

}
