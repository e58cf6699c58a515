/*
 * Holds one notification's server settings as read by Gson. The enabled and after-current-day
 * flags are kept as strings and turned into booleans by the inherited checkBooleanString.
 */
package com.velteza.alvevik.data;

import com.google.gson.annotations.SerializedName;
import com.velteza.alvevik.utils.TimeUtil;

import java.io.Serializable;

public class NotificationConfiguration extends ConfigBase implements Serializable
{
	@SerializedName("alternate_id")
	private long alternateId;

	@SerializedName("enabled")
	private String isEnabled;

	@SerializedName("member_id_upper_limit")
	private long membeIdUpperLimit;

	@SerializedName("member_id_lower_limit")
	private long memberIdLowerLimit;

	@SerializedName("notification_alias")
	private String notificationAlias;

	@SerializedName("notification_id")
	private long notificationId;

	@SerializedName("delay_in_sec")
	private long delayInSeconds;

	@SerializedName("delay_after_current_day")
	private String isDelayAfterCurrentDay;

	public long getAlternateId()
	{
		return alternateId;
	}

	/**
	 * Converts the delay to milliseconds and, when the after-current-day flag is set, adds
	 * TimeUtil's milliseconds until next midnight. For example, 90 seconds gives 90000 ms, or
	 * 90000 plus the time left in today.
	 */
	public long getDelayInMiliseconds()
	{
		long delayedMilis = delayInSeconds * 1000L;
		return isDelayAfterCurrentDay()
				? delayedMilis + TimeUtil.getMilisecondsUntilNextMidnight()
				: delayedMilis;
	}

	public long getMembeIdUpperLimit()
	{
		return membeIdUpperLimit;
	}

	public long getMemberIdLowerLimit()
	{
		return memberIdLowerLimit;
	}

	public String getNotificationAlias()
	{
		return notificationAlias;
	}

	public long getNotificationId()
	{
		return notificationId;
	}

	public boolean isDelayAfterCurrentDay()
	{
		return checkBooleanString(isDelayAfterCurrentDay);
	}

	public boolean isEnabled()
	{
		return checkBooleanString(isEnabled);
	}
}
