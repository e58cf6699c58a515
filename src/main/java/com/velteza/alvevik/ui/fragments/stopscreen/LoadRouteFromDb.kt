/*
 * Returns the current route held by the given database adapter.
 */
package com.velteza.alvevik.ui.fragments.stopscreen

import com.velteza.alvevik.data.DBAdapter
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.loadRouteFromDb(dbAdapter: DBAdapter) = dbAdapter.currentRoute
