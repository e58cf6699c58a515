/*
 * Models one route of an optimization problem as read from JSON, with its settings held in a
 * nested Parameters object and its stops and path points in lists. toRoute converts it into the
 * app's Route: it copies ids, member details and counts and fills in defaults for a missing
 * distance, creation time or start date. When the app's current route has the same route id,
 * toRoute also copies the new values onto that current route. getPathPoints turns the path into
 * LatLng points. The avoid, optimize and travel-mode accessors read and write through parameters,
 * so parameters must be set or parsed before they are called.
 */
package com.velteza.alvevik.ws.response.v4.optimization_problems;

import com.google.android.gms.maps.model.LatLng;
import com.velteza.alvevik.data.DataProvider;
import com.velteza.alvevik.data.MemberConfigStorage;
import com.velteza.alvevik.data.Route;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.annotations.SerializedName;
public class OptimizationProblemRoute
{
    private static final String TAG = "OptimizationProblemRoute";


    private List<OptimizedAddress> addresses = new ArrayList<>();

    private String channel_name;

    private Long created_timestamp;

    private String distance_unit;

    private String driver_alias;

    private Object gas_price;

    private Links links;

    private Double mpg;

    private int metric;

    private String optimization_problem_id;

    private Parameters parameters;

    private Long route_duration_sec;

    private String route_id;

    private Double trip_distance;

    private String vehicle_alias;

    private Map<String, Object> additionalProperties = new HashMap<>();

    @SerializedName("member_config_storage")
    private MemberConfigStorage memberConfigStorage;

    private List<Path> path = new ArrayList<>();

    @SerializedName("member_id")
    private long memberId;

    @SerializedName("member_email")
    private String memberEmail;

    @SerializedName("member_first_name")
    private String memberFirstName;

    @SerializedName("member_last_name")
    private String memberLastName;

    /**
     * toRoute copies this into the Route's stops count; as a primitive int, an absent key leaves
     * it at 0.
     */
    @SerializedName("destination_count")
    private int destinationsCount;

    @SerializedName("notes_count")
    private int notesCount;

    /**
     * These three flags carry no annotation and toRoute does not copy them; they are only stored
     * and exposed through their accessors.
     */
    private boolean lockLast;

    private boolean roundTrip;

    private boolean disableOptimization;

    public Map<String, Object> getAdditionalProperties()
    {
        return additionalProperties;
    }


    public List<OptimizedAddress> getAddresses()
    {
        return addresses;
    }


    /**
     * Delegates to parameters with no null check, so calling this before parameters is set throws
     * NullPointerException; getOptimize, getTravelMode and the three matching setters behave the
     * same way.
     */
    public String getAvoid()
    {
        return parameters.getAvoid();
    }


    public String getChannel_name()
    {
        return channel_name;
    }


    public Long getCreated_timestamp()
    {
        return created_timestamp;
    }


    public String getDistance_unit()
    {
        return distance_unit;
    }


    public String getDriver_alias()
    {
        return driver_alias;
    }


    public Object getGas_price()
    {
        return gas_price;
    }

    public Links getLinks()
    {
        return links;
    }


    public MemberConfigStorage getMemberConfigStorage()
    {
        return memberConfigStorage;
    }


    public String getMemberEmail()
    {
        return memberEmail;
    }


    public String getMemberFirstName()
    {
        return memberFirstName;
    }


    public long getMemberId()
    {
        return memberId;
    }


    public String getMemberLastName()
    {
        return memberLastName;
    }


    public int getMetric()
    {
        return metric;
    }


    public Double getMpg()
    {
        return mpg;
    }


    public String getOptimization_problem_id()
    {
        return optimization_problem_id;
    }


    public String getOptimize()
    {
        return parameters.getOptimize();
    }


    public Parameters getParameters()
    {
        return parameters;
    }


    public List<Path> getPath()
    {
        return path;
    }


    /**
     * Builds a fresh list on each call, one LatLng per Path entry in list order; an empty path
     * gives an empty list, and editing the result does not change path.
     */
    public ArrayList<LatLng> getPathPoints()
    {
        ArrayList<LatLng> latLngs = new ArrayList<>();
        for (Path p : path)
            latLngs.add(new LatLng(p.getLat(), p.getLng()));
        return latLngs;
    }


    public Long getRoute_duration_sec()
    {
        return route_duration_sec;
    }


    public String getRoute_id()
    {
        return route_id;
    }


    public String getTravelMode()
    {
        return parameters.getTravel_mode();
    }


    public Double getTrip_distance()
    {
        return trip_distance;
    }


    public String getVehicle_alias()
    {
        return vehicle_alias;
    }


    public boolean isDisableOptimization()
    {
        return disableOptimization;
    }


    public boolean isLockLast()
    {
        return lockLast;
    }


    public boolean isRoundTrip()
    {
        return roundTrip;
    }


    public void setAdditionalProperty(String name, Object value)
    {
        this.additionalProperties.put(name, value);
    }


    public void setAddresses(List<OptimizedAddress> addresses)
    {
        this.addresses = addresses;
    }


    public void setAvoid(String value)
    {
        parameters.setAvoid(value);
    }


    public void setChannel_name(String channel_name)
    {
        this.channel_name = channel_name;
    }


    public void setCreated_timestamp(Long created_timestamp)
    {
        this.created_timestamp = created_timestamp;
    }


    public void setDisableOptimization(boolean disableOptimization)
    {
        this.disableOptimization = disableOptimization;
    }


    public void setDistance_unit(String distance_unit)
    {
        this.distance_unit = distance_unit;
    }


    public void setDriver_alias(String driver_alias)
    {
        this.driver_alias = driver_alias;
    }


    public void setGas_price(Object gas_price)
    {
        this.gas_price = gas_price;
    }


    public void setLinks(Links links)
    {
        this.links = links;
    }


    public void setLockLast(boolean lockLast)
    {
        this.lockLast = lockLast;
    }


    public void setMetric(int metric)
    {
        this.metric = metric;
    }


    public void setMpg(Double mpg)
    {
        this.mpg = mpg;
    }


    public void setOptimization_problem_id(String optimization_problem_id)
    {
        this.optimization_problem_id = optimization_problem_id;
    }


    public void setOptimize(String value)
    {
        parameters.setOptimize(value);
    }


    public void setParameters(Parameters parameters)
    {
        this.parameters = parameters;
    }


    public void setPath(List<Path> path)
    {
        this.path = path;
    }


    public void setRoundTrip(boolean roundTrip)
    {
        this.roundTrip = roundTrip;
    }


    public void setRoute_duration_sec(Long route_duration_sec)
    {
        this.route_duration_sec = route_duration_sec;
    }


    public void setRoute_id(String route_id)
    {
        this.route_id = route_id;
    }


    public void setTravelMode(String value)
    {
        parameters.setTravel_mode(value);
    }


    public void setTrip_distance(Double trip_distance)
    {
        this.trip_distance = trip_distance;
    }


    public void setVehicle_alias(String vehicle_alias)
    {
        this.vehicle_alias = vehicle_alias;
    }


    /**
     * Builds a new Route marked as optimized and linked from this response, and a null Parameters
     * is tolerated. It has a side effect: if DataProvider's current route has the same route id,
     * that shared object is updated in place.
     */
    public Route toRoute()
    {
        Route route = new Route();
        route.setOptimization(true);

        Parameters params = getParameters();
        // A blank Parameters replaces a missing one, so the reads below never dereference null.
        if (params == null)
            params = new Parameters();

        route.setRouteName(params.getRoute_name());
        route.setRouteId(getRoute_id());
        route.setProblemID(getOptimization_problem_id());
        route.setDistance(getTrip_distance() == null ? 0 : getTrip_distance());
        route.setIsLinked(true);
        route.setMemberId(memberId);
        route.setMemberEmail(memberEmail);
        route.setMemberFirstName(memberFirstName);
        route.setMemberLastName(memberLastName);
        route.setStopsCount(destinationsCount);
        route.setNotesCount(notesCount);

        // Passed as is, so a null duration reaches Route unchanged, unlike distance and creation
        // time, which default to 0.
        route.setRouteDurationInSeconds(route_duration_sec);

        route.setTravelMode(params.getTravel_mode());
        route.setAvoid(params.getAvoid());
        route.setOptimize(params.getOptimize());

        // Route time is parsed through its string form, so either a number or numeric text works:
        // 3600.6 becomes 3601 after Math.round. Text that does not parse throws inside the try,
        // the exception is caught, and setTimeStart is then never called.
        if (params.getRoute_time() != null)
        {
            try
            {
                route.setTimeStart(Math.round(Double.valueOf(params.getRoute_time().toString())));
            }
            catch (Exception ignored)
            {

            }
        }

        // The start date falls back to the creation timestamp when route_date is null or 0. With
        // route_date 0 and created_timestamp 1500, dateStart is 1500; if both are missing it is 0.
        long createdTimestamp = created_timestamp == null ? 0 : created_timestamp;
        long routeDate = params.getRoute_date() == null || params.getRoute_date() == 0 ? createdTimestamp :
                params.getRoute_date();

        route.setDateStart(routeDate);
        route.setCreatedTimestamp(getCreated_timestamp() != null ? getCreated_timestamp() : 0);

        // Matches by route id: a current route with a null id never matches, and because equals is
        // called on the current route's id, a null id on this response just compares false.
        Route currentRoute = DataProvider.getInstance().getCurrentRoute();

        boolean isCurrentRoute = currentRoute != null && currentRoute.getRouteId() != null && currentRoute.getRouteId
                ().equals(route.getRouteId());
        route.setCurrent(isCurrentRoute);
        // Copies the freshly built values onto the existing current-route object rather than
        // replacing it, so holders of that object see the new name, problem id, distance and
        // dates. Stop count, member fields, duration and route settings are not copied there.
        if (route.isCurrent())
        {
            currentRoute.setCurrent(true);
            currentRoute.setRouteName(route.getRouteName());
            currentRoute.setOptimization(true);
            currentRoute.setProblemID(route.getProblemID());
            currentRoute.setDistance(route.getDistance());
            currentRoute.setIsLinked(true);
            currentRoute.setCreatedTimestamp(route.getTimestamp());
            currentRoute.setDateStart(route.getDateStart());
            currentRoute.setTimeStart(route.getTimeStart());
        }
        return route;
    }

}
