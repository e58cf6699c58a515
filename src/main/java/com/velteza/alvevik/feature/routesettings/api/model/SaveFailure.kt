package com.velteza.alvevik.feature.routesettings.api.model

/** Concrete reason for a [RouteSettingsSaveResult.Failure]. */
enum class SaveFailure { NO_INTERNET, SERVER, UNKNOWN }
