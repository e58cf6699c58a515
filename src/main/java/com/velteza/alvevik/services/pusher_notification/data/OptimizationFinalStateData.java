/*
 * Final state of an optimization: the problem id, a success flag, user info and the ids of the
 * resulting routes, plus socket_id inherited from BasePusherData.
 */
package com.velteza.alvevik.services.pusher_notification.data;

import java.util.List;

import com.google.gson.annotations.SerializedName;
public class OptimizationFinalStateData extends BasePusherData
{
    @SerializedName("optimization_problem_id")
    private String optimizationProblemId;
    /**
     * Null when route_ids is absent; the two first-id getters below guard against that.
     */
    @SerializedName("route_ids")
    private List<String> routeIdList;
    /**
     * A primitive with no annotation, so it maps from the key "success" and is false when that key
     * is absent.
     */
    private boolean success;
    @SerializedName("user_info")
    private String userInfo;

    public String getOptimizationProblemId()
    {
        return optimizationProblemId;
    }

    /**
     * getRouteId and getFirstRouteID both return the first id; they differ only for a null or
     * empty list, where this one returns null and getFirstRouteID returns "".
     */
    public String getRouteId()
    {
        if (routeIdList != null && !routeIdList.isEmpty())
        {
            return routeIdList.get(0);
        }

        return null;
    }

    public List<String> getRouteIdList()
    {
        return routeIdList;
    }

    public String getFirstRouteID()
    {
        if (routeIdList != null && !routeIdList.isEmpty())
        {
            return routeIdList.get(0);
        }

        return "";
    }

    public boolean isSuccess()
    {
        return success;
    }

    public String getUserInfo()
    {
        return userInfo;
    }
}
