package com.velteza.alvevik.feature.route.impl.presentation.navigation

import X3.n_2
import b4.g_2

/**
 * As a data class, equality and hashing compare both key and entries.
 */
internal data class ThreePaneScaffoldSceneInfo(
    val key: Any,
    val entries: List<n_2<*>>,
) : g_2()
