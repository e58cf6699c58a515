/*
 * Describes an export of one route: a format string, the route id and name, and an operation type
 * taken from the OPERATION_EXPORT constants, which run from 0 to 5. The constructor stores the
 * type as given without checking it against that range.
 */
package com.velteza.alvevik.ws.request;

public class ExportRouteRequestData implements AbstractRequestData
{
    public static final int OPERATION_EXPORT_CSV = 0;

    public static final int OPERATION_EXPORT_GOOGLE_SPREADSHEET = 1;

    public static final int OPERATION_EXPORT_KML = 2;

    public static final int OPERATION_EXPORT_GPX = 3;

    public static final int OPERATION_EXPORT_TOMTOM = 4;

    public static final int OPERATION_EXPORT_ROUTE_MAP_PICTURE = 5;

    private String format;

    private String routeId;

    private String routeName;

    private int exportOperationType;

    public ExportRouteRequestData(String format, String routeId, String routeName, int exportOperationType)
    {
        this.format = format;
        this.routeId = routeId;
        this.routeName = routeName;
        this.exportOperationType = exportOperationType;
    }

    public int getExportOperationType()
    {
        return exportOperationType;
    }

    public String getFormat()
    {
        return format;
    }

    /**
     * "tomtom" in any letter case becomes "itn"; every other format, null included, comes back
     * unchanged, so "KML" stays "KML".
     */
    public String getOutputFormat()
    {
        return "tomtom".equalsIgnoreCase(format) ? "itn" : format;
    }

    public String getRouteId()
    {
        return routeId;
    }

    public String getRouteName()
    {
        return routeName;
    }
}
