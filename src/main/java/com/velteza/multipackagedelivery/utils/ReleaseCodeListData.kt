package com.velteza.multipackagedelivery.utils

/**
 * A list of release codes.
 */
internal class ReleaseCodeListData : ArrayList<ReleaseCodeData>()
