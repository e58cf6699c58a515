/*
 * Keeps the push channel list in a static cache and stores it as JSON in the user account
 * preferences, together with the time of the last download. getPusherChannels fills the cache from
 * preferences on first use. savePusherChannelsResponse replaces the cache and the stored copy, and
 * stamps the download time. isTimeToDownloadChannels compares that stamp with a seven-day period.
 */
package com.velteza.alvevik.services.pusher_notification;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.velteza.alvevik.retrofit.model.PusherChannelsResponse;
import com.velteza.alvevik.utils.AppGeneralDataUtil;

public class PusherChannelsManager
{
    /**
     * 7 days: 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms, computed as a long because of the L
     * suffix.
     */
    private static final long DOWNLOAD_CHANNEL_PERIOD_IN_MS = 7 * 24 * 60 * 60 * 1000L;

    private static PusherChannelsResponse pusherChannels;

    public static PusherChannelsResponse getPusherChannels()
    {
        // Still returns null when nothing is cached and the stored JSON is missing, which gives
        // the default "", or empty.
        if (pusherChannels == null)
        {
            final String notJson = AppGeneralDataUtil.getUserAccountPref().getString("KEY_PUSHER_CHANNELS_JSON", "");
            if (!TextUtils.isEmpty(notJson))
            {
                pusherChannels = new GsonBuilder().create().fromJson(notJson, PusherChannelsResponse.class);
            }
        }
        return pusherChannels;
    }

    public static boolean isTimeToDownloadChannels()
    {
        final long current = System.currentTimeMillis();
        final long lastDownload = AppGeneralDataUtil.getUserAccountPref().getLong("KEY_LAST_PUSHER_CHANNELS_DOWNLOAD_TS", 0L);
        // A missing timestamp defaults to 0, so the first check returns true; after that, more
        // than the full period must pass.
        return current - lastDownload > DOWNLOAD_CHANNEL_PERIOD_IN_MS;
    }

    private static void saveLastDownloadTs()
    {
        AppGeneralDataUtil.getUserAccountPref().putLong("KEY_LAST_PUSHER_CHANNELS_DOWNLOAD_TS", System.currentTimeMillis());
    }

    public static void savePusherChannelsResponse(PusherChannelsResponse response)
    {
        pusherChannels = response;

        // A null response clears the cache but leaves the stored JSON as it was, so the next
        // getPusherChannels reloads the old list; the timestamp is updated either way.
        if (pusherChannels != null)
        {
            final Gson gson = new GsonBuilder().create();
            AppGeneralDataUtil.getUserAccountPref().putString("KEY_PUSHER_CHANNELS_JSON", gson.toJson(response));
        }

        saveLastDownloadTs();
    }
}
