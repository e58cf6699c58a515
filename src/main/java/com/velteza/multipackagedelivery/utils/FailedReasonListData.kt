/*
 * A concrete subclass lets Gson read this list without a TypeToken.
 */
package com.velteza.multipackagedelivery.utils

internal class FailedReasonListData : ArrayList<FailReasonData>()
