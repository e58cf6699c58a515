package com.velteza.alvevik.ui.fragments

import com.google.gson.reflect.TypeToken
import com.velteza.alvevik.data.DestinationBundleItem

/** Captures the generic list type so Gson can deserialize a list of bundle items. */
class DestinationBundleListType : TypeToken<ArrayList<DestinationBundleItem>>()
