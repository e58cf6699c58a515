/*
 * Chooses which stop details to show for an Address. Configured field ids are looked up as keys in
 * the address's Gson JSON form and stored under the matching display names. After that, configured
 * custom-data keys are copied from the address's custom-data map.
 */
package com.velteza.alvevik.data;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class StopListItemVisibleFieldsConfig {

    /* converts an Address into a JsonObject so that field values can be looked up by their JSON keys */
    private static final Gson FIELD_SERIALIZER = new GsonBuilder().create();
    public String[] visibleFieldIds;
    public String[] visibleFieldNames;
    public String[] visibleCustomDataIds;

    public StopListItemVisibleFieldsConfig(String[] visibleFieldIds, String[] visibleFieldNames, String[] visibleCustomDataIds) {
        this.visibleFieldIds = visibleFieldIds;
        this.visibleFieldNames = visibleFieldNames;
        this.visibleCustomDataIds = visibleCustomDataIds;
    }

    /**
     * Missing or JSON null gives an empty string, primitives give their bare text without JSON
     * quotes, and arrays or objects give their JSON text.
     */
    private static String asText(JsonElement jsonValue) {
        if (jsonValue == null || jsonValue.isJsonNull())
            return "";
        if (jsonValue.isJsonPrimitive())
            return jsonValue.getAsString();
        return jsonValue.toString();
    }

    /**
     * A LinkedHashMap keeps named fields first in array order, then custom-data entries keyed by
     * id; a repeated key replaces the value but keeps its first position. A null address gives an
     * empty map.
     */
    public Map<String, String> generateVisibleFieldTexts(Address address) {
        Map<String, String> result = new LinkedHashMap<>();
        if (address != null) {
            // Ids and names pair by index, so a null array or a length mismatch drops every named
            // field, not only the unmatched ones.
            if (visibleFieldIds != null && visibleFieldNames != null && visibleFieldIds.length == visibleFieldNames.length) {
                JsonObject _addressDeliveryInstructionsJsonObject = FIELD_SERIALIZER.toJsonTree(address).getAsJsonObject();
                for (int i = 0; i < visibleFieldIds.length; i++) {
                    String fieldId = visibleFieldIds[i];
                    String fieldName = visibleFieldNames[i];
                    String fieldValue = asText(_addressDeliveryInstructionsJsonObject.get(fieldId));
                    // An id missing from the JSON yields an empty string and is dropped, as is the
                    // literal text null; for example, an id x whose JSON value is 5, with name X,
                    // adds X mapped to 5.
                    if (!TextUtils.isEmpty(fieldId) && !TextUtils.isEmpty(fieldName) && !TextUtils.isEmpty(fieldValue) && !fieldValue.equals("null"))
                        result.put(fieldName, fieldValue);
                }
            }

            if (visibleCustomDataIds != null) {
                Map<String, String> customDataMap = address.composeCustomDataMap();
                for (int i = 0; i < visibleCustomDataIds.length; i++) {
                    String customDataId = visibleCustomDataIds[i];
                    // Custom-data entries are stored under their id, not a display name, and may
                    // carry a null value if the map holds one.
                    if (customDataId != null && customDataMap != null && customDataMap.containsKey(customDataId))
                        result.put(customDataId, customDataMap.get(customDataId));
                }
            }
        }
        return result;
    }

    public String[] getVisibleCustomDataIds() {
        return visibleCustomDataIds;
    }

    public String[] getVisibleFieldIds() {
        return visibleFieldIds;
    }

    public String[] getVisibleFieldNames() {
        return visibleFieldNames;
    }
}
