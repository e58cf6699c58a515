/*
 * Holds one territory as Gson reads it from JSON, mapping snake_case keys onto an id, a name, a
 * colour string, a list of order identifiers and a nested TerritoryDetails. Each field has a plain
 * getter and setter. isPointInside hands a latitude/longitude test to the nested details object.
 */
package com.velteza.alvevik.data;

import java.io.Serializable;
import java.util.List;
import com.google.gson.annotations.SerializedName;

public class Territory implements Serializable{

    @SerializedName("territory_id")
    private String territoryId;

    @SerializedName("territory_name")
    private String name;

    @SerializedName("territory_color")
    private String color;

    /**
     * Filled from the "order_uuids" key and stays null when that key is absent; getOrders returns
     * this list itself, so changes made through it show up here.
     */
    @SerializedName("order_uuids")
    private List<String> orders;

    @SerializedName("territory")
    private TerritoryDetails territoryDetails;

    public String getColor() {
        return color;
    }

    public String getName() {
        return name;
    }

    public List<String> getOrders() {
        return orders;
    }

    public TerritoryDetails getTerritoryDetails() {
        return territoryDetails;
    }

    public String getTerritoryId() {
        return territoryId;
    }

    /**
     * Answers false when no details were parsed or set, so a territory without a "territory"
     * object contains no point; otherwise the answer comes wholly from
     * TerritoryDetails.isLatLngInsideTerritory.
     */
    public boolean isPointInside(double latitude, double longitude) {
        if (territoryDetails != null) {
            return territoryDetails.isLatLngInsideTerritory(latitude, longitude);
        } else {
            return false;
        }
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrders(List<String> orders) {
        this.orders = orders;
    }

    public void setTerritoryDetails(TerritoryDetails territoryDetails) {
        this.territoryDetails = territoryDetails;
    }

    public void setTerritoryId(String territoryId) {
        this.territoryId = territoryId;
    }

    @Override
    public String toString() {
        return "Territory{" +
                "territoryId='" + territoryId + '\'' +
                ", name='" + name + '\'' +
                ", color='" + color + '\'' +
                ", orders=" + orders +
                ", territoryDetails=" + territoryDetails +
                '}';
    }
}
