/*
 * Keeps proof-of-delivery delivery codes and exception codes both as parsed objects and as raw
 * JSON strings in the preferences named by POD_NAME. Each setter stores the raw string, parses it
 * with Gson and copies it into the user account preferences. On any exception it falls back to a
 * built-in JSON list, which is parsed and assigned later on the main thread. The parsed fields
 * start empty and change only through these methods; nothing here rebuilds them from the stored
 * strings.
 */
package com.velteza.alvevik.utils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import android.annotation.SuppressLint
import android.content.Context
import com.google.gson.GsonBuilder
import com.velteza.routegraph.data.model.SingletonHolder
import com.velteza.routegraph.data.model.graph.prefs.Preferences
import com.velteza.alvevik.retrofit.model.PODDeliveryCodes
import com.velteza.alvevik.retrofit.model.PODExceptionCodes
import java.util.Objects
import io.reactivex.schedulers.Schedulers

class PODStorage(val context: Context) : Preferences(context, POD_NAME) {

    companion object : SingletonHolder<PODStorage, Context>(::PODStorage)


    var deliveryCodes: PODDeliveryCodes = PODDeliveryCodes()

    var deliveryExceptions: PODExceptionCodes = PODExceptionCodes()

    var deliveryCodesStr: String? by stringPref()

    var deliveryExceptionsStr: String? by stringPref()

    /**
     * The raw string is stored before parsing, so on a parse failure deliveryCodesStr briefly
     * holds the rejected input until the async default replaces it.
     */
    fun setDeliveryCodes(deliveryCodesString: String) {
        Objects.toString(deliveryCodes)
        try {
            deliveryCodesStr = deliveryCodesString
            deliveryCodes = GsonBuilder().create().fromJson(deliveryCodesString, PODDeliveryCodes::class.java)
            AppGeneralDataUtil.getUserAccountPref().putString(
                "KEY_POD_DELIVERY_CODES_JSON", deliveryCodesString
            )
            Objects.toString(deliveryCodes)
        } catch (e: Exception) {
            // Covers both Gson failures and failures writing the account preference. The default
            // is applied asynchronously, so right after this returns deliveryCodes still holds its
            // previous value.
            setCodesDefaultValue()
        }
    }

    fun setDeliveryExceptions(deliveryExceptionsString: String) {
        Objects.toString(deliveryExceptions)
        try {
            deliveryExceptionsStr = deliveryExceptionsString
            deliveryExceptions = GsonBuilder().create().fromJson(deliveryExceptionsString, PODExceptionCodes::class.java)
            AppGeneralDataUtil.getUserAccountPref().putString(
                "KEY_POD_EXCEPTION_CODES_JSON", deliveryExceptionsString
            )
            Objects.toString(deliveryExceptions)
        } catch (e: Exception) {
            setExceptionsDefaultValue()
        }
    }

    /**
     * The disposable is discarded, so the one-shot emission cannot be cancelled, and the empty
     * error handler swallows any parse failure of the default.
     */
    @SuppressLint("CheckResult")
    fun setCodesDefaultValue() {

        Observable.just(
            """[
  {
    "name": "FDR",
    "description": "Delivered to the front door"
  },
  {
    "name": "BDR",
    "description": "Delivered to the back door"
  },
  {
    "name": "EAR",
    "description": "8:30 release"
  },
  {
    "name": "SDR",
    "description": "Delivered to the side door"
  },
  {
    "name": "LBX",
    "description": "Delivered to the lockbox"
  },
  {
    "name": "OTH",
    "description": "Other"
  }
]"""
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Unlike setDeliveryCodes, the default is not copied into the user account
                // preferences.
                deliveryCodesStr = it
                deliveryCodes = GsonBuilder().create()
                    .fromJson(
                        it,
                        PODDeliveryCodes::class.java
                    )
            }) { }
    }

    @SuppressLint("CheckResult")
    fun setExceptionsDefaultValue() {
        // Same async pattern as setCodesDefaultValue: the string is emitted on io, assigned on the
        // main thread, and errors are ignored.
        Observable.just(
            """[
  {
    "name": "SRP",
    "description": "Signature Required Package"
  },
  {
    "name": "BDA",
    "description": "Bad address"
  },
  {
    "name": "CLO",
    "description": "Business closed"
  },
  {
    "name": "DAM",
    "description": "Damaged package on road"
  },
  {
    "name": "EMG",
    "description": "Emergency conditions-mgr app"
  },
  {
    "name": "HOL",
    "description": "Holiday"
  },
  {
    "name": "MOV",
    "description": "Moved"
  },
  {
    "name": "UTL",
    "description": "Unable to locate"
  },
  {
    "name": "RNI",
    "description": "Resident not in"
  },
  {
    "name": "UTA",
    "description": "Unable to access"
  },
  {
    "name": "DNA",
    "description": "Did not attempt"
  },
  {
    "name": "REF",
    "description": "Refused"
  },
  {
    "name": "WX1",
    "description": "Weather delay"
  },
  {
    "name": "LAT",
    "description": "Late delivery attempt (priority service)"
  },
  {
    "name": "SEC",
    "description": "Security delay-mgr app"
  },
  {
    "name": "ZPP",
    "description": "Zero Package Pick-Up"
  }
]"""
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                deliveryExceptionsStr = it
                deliveryExceptions = GsonBuilder().create()
                    .fromJson(
                        it,
                        PODExceptionCodes::class.java
                    )
            }) { }
    }

}
