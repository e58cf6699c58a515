package com.velteza.alvevik.feature.duplicateroute.impl.presentation

import java.time.format.DateTimeFormatter

/**
 * Month before day, zero-padded: day 5 of month 3 gives 03/05/yyyy.
 */
private val API_DATE_FORMATTER = DateTimeFormatter.ofPattern("MM/dd/yyyy")
