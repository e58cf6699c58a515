package com.velteza.alvevik.ws.response;

import java.util.ArrayList;

/**
 * List of route lookup response data.
 */
public class FindRouteByIdResponseDataList extends ArrayList<FindRouteByIdResponseData> implements AbstractResponseData {
}
