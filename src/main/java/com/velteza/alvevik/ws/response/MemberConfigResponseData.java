/*
 * Holds member configuration as a list of key/value items from the data key, plus a result string.
 * It offers two views of the items: a trial-user flag, and a MemberConfigStorage built by merging
 * the items into one JSON object that Gson then maps onto that type.
 */
package com.velteza.alvevik.ws.response;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.velteza.alvevik.data.MemberConfigItem;
import com.velteza.alvevik.data.MemberConfigStorage;

import java.util.List;

import com.google.gson.annotations.SerializedName;
import org.json.JSONObject;

public class MemberConfigResponseData implements AbstractResponseData {

    @SerializedName("result")
    private String result;

    @SerializedName("data")
    private List<MemberConfigItem> memberConfigItems;

    public List<MemberConfigItem> getMemberConfigItems() {
        return memberConfigItems;
    }

    public String getResult() {
        return result;
    }

    /**
     * Only the first item with key SEVEN_DAY_FREE_TRIAL_USER counts. A value of "true" in any
     * letter case, such as "TRUE", gives true. Any other value, a null value, or a missing key
     * gives false.
     */
    public boolean isTrialModeUser() {
        if (memberConfigItems != null) {
            for (MemberConfigItem memberConfigItem : memberConfigItems) {
                if ("SEVEN_DAY_FREE_TRIAL_USER".equals(memberConfigItem.getConfigKey())) {
                    return "true".equalsIgnoreCase(memberConfigItem.getConfigValue());
                }
            }
        }
        return false;
    }

    public MemberConfigStorage toMemberConfigSotrage() {
        MemberConfigStorage memberConfigStorage = new MemberConfigStorage();
        // With no items, the default-constructed storage is returned without going through Gson.
        if (memberConfigItems != null && !memberConfigItems.isEmpty()) {
            Gson gson = new GsonBuilder().create();
            JSONObject jsonObject = new JSONObject();
            for (MemberConfigItem configItem : memberConfigItems) {
                try {
                    // A repeated key overwrites the earlier value in the JSON object. A put that
                    // throws, for example one with a null key, is skipped, so one bad item doesn't
                    // lose the rest.
                    jsonObject.put(configItem.getConfigKey(), configItem.getConfigValue());
                } catch (Exception ignored) {
                }
            }
            memberConfigStorage = gson.fromJson(jsonObject.toString(), MemberConfigStorage.class);
        }

        return memberConfigStorage;
    }

}
