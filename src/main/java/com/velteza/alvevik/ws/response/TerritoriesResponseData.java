/*
 * The list starts null and is stored as given, not copied, so callers see null until
 * setTerritories runs and then share the caller's list.
 */
package com.velteza.alvevik.ws.response;

import com.velteza.alvevik.data.Territory;

import java.util.List;

/**
 * The territories the server returned.
 */
public class TerritoriesResponseData implements AbstractResponseData {

    private List<Territory> territories;

    public List<Territory> getTerritories() {
        return territories;
    }

    public void setTerritories(List<Territory> territories) {
        this.territories = territories;
    }
}
