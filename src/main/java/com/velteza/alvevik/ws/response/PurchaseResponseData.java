/*
 * Holds a purchase record sent by the server, tells which device family made the purchase, and
 * converts the record into a ServerPurchaseWrapper. Set expirationDate through setExpirationDate
 * before calling toServerPurchaseWrapper, because that call converts it to seconds.
 */
package com.velteza.alvevik.ws.response;

import com.velteza.alvevik.billing.purchase.data.ServerPurchaseWrapper;
import com.velteza.alvevik.utils.Formatters;

import com.google.gson.annotations.SerializedName;
public class PurchaseResponseData implements AbstractResponseData {

    @SerializedName("account_type_alias")
    private String accountTypeAlias;

    @SerializedName("account_type_id")
    private String accountTypeId;

    @SerializedName("device_email")
    private String deviceEmail;

    @SerializedName("device_id")
    private String deviceId;

    @SerializedName("device_type")
    private String deviceType;

    @SerializedName("is_auto_renewing")
    private boolean isAutoRenewing;

    @SerializedName("log_timestamp")
    private long logTimeStamp;

    @SerializedName("member_id")
    private String memberId;

    @SerializedName("order_id")
    private String orderId;

    @SerializedName("payload_data")
    private String payloadData;

    @SerializedName("token")
    private String token;

    /**
     * Unlike the other fields, this one carries no SerializedName and is meant to be supplied
     * through setExpirationDate.
     */
    private String expirationDate;

    public String getPayloadData() {
        return payloadData;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public ServerPurchaseWrapper toServerPurchaseWrapper() {
        // Passes the expiration twice: once converted to seconds by Formatters, and once as the
        // original string.
        return new ServerPurchaseWrapper(orderId, token, payloadData, isAutoRenewing, Formatters.getIphonePurchaseExpirationDateInSeconds(expirationDate), expirationDate);
    }

    /**
     * Matches android_phone or android_tablet in any letter case. A null deviceType gives false
     * here and in wasPurchaseMadeOnIphone, since equalsIgnoreCase(null) returns false.
     */
    public boolean wasPurchaseMadeOnAndroid() {
        return "android_phone".equalsIgnoreCase(deviceType) || "android_tablet".equalsIgnoreCase(deviceType);
    }

    public boolean wasPurchaseMadeOnIphone() {
        return "iphone".equalsIgnoreCase(deviceType) || "ipad".equalsIgnoreCase(deviceType);
    }

}
