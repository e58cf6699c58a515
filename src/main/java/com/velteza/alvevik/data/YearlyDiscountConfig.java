/*
 * Gson-mapped settings for a yearly discount promotion: text for the upselling popup, a push
 * notification and purchase-screen labels, plus start, end and next-push timestamps. It parses its
 * active flag through checkBooleanString from ConfigBase and otherwise only returns stored values.
 */
package com.velteza.alvevik.data;

import com.google.gson.annotations.SerializedName;

public class YearlyDiscountConfig extends ConfigBase {
	/**
	 * Stored as a String from the JSON; read it through isActive rather than directly.
	 */
	@SerializedName("is_active")
	private String isActive;
	@SerializedName("upselling_popup_background_id")
	private String upsellingPopupBackgroundId;

	/**
	 * Tablet and phone texts are separate fields, and this class does not pick one for the device,
	 * so callers choose the getter.
	 */
	@SerializedName("upselling_popup_description_tablet")
	private String upsellingPopupDescriptionTablet;

	@SerializedName("upselling_popup_description_phone")
	private String upsellingPopupDescriptionPhone;

	@SerializedName("upselling_popup_title_tablet")
	private String upsellingPopupTitleTablet;

	@SerializedName("upselling_popup_title_phone")
	private String upsellingPopupTitlePhone;

	@SerializedName("push_notification_title")
	private String pushNotificationTitle;

	@SerializedName("push_notification_text")
	private String pushNotificationText;

	@SerializedName("main_upgrade_button_text")
	private String mainUpgradeButtonText;

	@SerializedName("purchase_summary_promo_title")
	private String purchaseSummaryPromoTitle;

	/**
	 * A boxed Long, so an absent key stays null; assigning a null result to a primitive long
	 * throws NullPointerException.
	 */
	@SerializedName("start_timestamp_sec")
	private Long startTimestampSec;

	@SerializedName("end_timestamp_sec")
	private Long endTimestampSec;

	@SerializedName("next_push_notification_timestamp_sec")
	private Long nextPushNotificationTimestampSec;

	public Long getEndTimestampSec() {
		return endTimestampSec;
	}

	public String getMainUpgradeButtonText() {
		return mainUpgradeButtonText;
	}

	public Long getNextPushNotificationTimestampSec() {
		return nextPushNotificationTimestampSec;
	}

	public String getPurchaseSummaryPromoTitle() {
		return purchaseSummaryPromoTitle;
	}

	public String getPushNotificationText() {
		return pushNotificationText;
	}

	public String getPushNotificationTitle() {
		return pushNotificationTitle;
	}

	public Long getStartTimestampSec() {
		return startTimestampSec;
	}

	public String getUpsellingPopupBackgroundId() {
		return upsellingPopupBackgroundId;
	}

	public String getUpsellingPopupDescriptionPhone() {
		return upsellingPopupDescriptionPhone;
	}

	public String getUpsellingPopupDescriptionTablet() {
		return upsellingPopupDescriptionTablet;
	}

	public String getUpsellingPopupTitlePhone() {
		return upsellingPopupTitlePhone;
	}

	public String getUpsellingPopupTitleTablet() {
		return upsellingPopupTitleTablet;
	}

	/**
	 * Hands the stored string, which is null when the key is absent, to checkBooleanString for
	 * parsing.
	 */
	public boolean isActive() {
		return checkBooleanString(isActive);
	}
}
