/*
 * Records an edit to the custom data of one route destination. The same object serves as request
 * data and as a pending item shown until it is sent. Setters fill in the destination, route, table
 * id, JSON and device time; no constructor sets anything. localDeviceTime is both the pending
 * item's modification time and the last part of the getEncodedData string, so the two always
 * agree. The pending description is built from string resources using the destination and route
 * names.
 */
package com.velteza.alvevik.ws.request;

import com.velteza.alvevik.R;
import com.velteza.alvevik.application.RouteForMeApplication;
import com.velteza.alvevik.data.PendingDataItem;
import com.velteza.alvevik.utils.TextUtil;

import java.util.Map;

public class EditCustomDataRequestData implements AbstractRequestData, PendingDataItem
{
    /**
     * All three encoded parts are numbers, so none of them can contain this delimiter.
     */
    private static final String ENCODED_DATA_DELIMITER = ";";

    private static final long serialVersionUID = 1L;

    private String customDataJson;

    private int customDataTableId;
    
    private long destinationId;

    private String destinationName;

    private Map<String, String> customDataMap;

    private long localDeviceTime;

    private String routeId;

    private String routeName;

    public String getCustomDataJson()
    {
        return customDataJson;
    }

    public int getCustomDataTableId()
    {
        return customDataTableId;
    }

    @Override
    public long getDataModificationTimestamp()
    {
        return localDeviceTime;
    }

    public long getDestinationId()
    {
        return destinationId;
    }

    public String getDestinationName()
    {
        return destinationName;
    }

    /**
     * Returns needed data related to destination custom data
     * in one encoded string
     */
    public String getEncodedData()
    {
        // Joins the destination id, table id and device time with ";" and adds no trailing
        // delimiter, so 42, 3 and 1700 give "42;3;1700".
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(destinationId);
        stringBuilder.append(ENCODED_DATA_DELIMITER);

        stringBuilder.append(customDataTableId);
        stringBuilder.append(ENCODED_DATA_DELIMITER);

        stringBuilder.append(localDeviceTime);
        return stringBuilder.toString();
    }

    public long getLocalDeviceTime()
    {
        return localDeviceTime;
    }

    @Override
    public String getPendingDataDescription()
    {
        // Reads the string resource through RouteForMeApplication.getInstance(). Both names go
        // through TextUtil.getNonNullText before they fill the format string.
        return RouteForMeApplication.getInstance().getString(R.string.edit_custom_data_pending_data_item_description, TextUtil.getNonNullText(destinationName),
                TextUtil.getNonNullText(routeName));
    }

    @Override
    public int getPendingDataIconDrawableResourceId()
    {
        return R.drawable.pending_icon_edit_custom_data;
    }

    public String getRouteId()
    {
        return routeId;
    }

    public String getRouteName()
    {
        return routeName;
    }

    public void setCustomDataJson(String customDataJson)
    {
        this.customDataJson = customDataJson;
    }

    public void setCustomDataMap(Map<String, String> customDataMap)
    {
        this.customDataMap = customDataMap;
    }

    public void setCustomDataTableId(int customDataTableId)
    {
        this.customDataTableId = customDataTableId;
    }

    public void setDestinationId(long destinationId)
    {
        this.destinationId = destinationId;
    }

    public void setDestinationName(String destinationName)
    {
        this.destinationName = destinationName;
    }

    public void setLocalDeviceTime(long localDeviceTime)
    {
        this.localDeviceTime = localDeviceTime;
    }

    public void setRouteId(String routeId)
    {
        this.routeId = routeId;
    }

    public void setRouteName(String routeName)
    {
        this.routeName = routeName;
    }
}
