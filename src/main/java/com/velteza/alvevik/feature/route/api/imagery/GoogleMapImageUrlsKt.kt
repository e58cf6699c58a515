@file:JvmName("GoogleMapImageUrlsKt")

package com.velteza.alvevik.feature.route.api.imagery

/**
 * Dark theme for Google Static Maps, expressed as explicit `&style=` params.
 */
internal const val DARK_STATIC_MAP_STYLE_PARAMS =
    "&style=element:geometry%7Ccolor:0x1c232c" +
    "&style=element:labels.text.fill%7Ccolor:0xa0a7b2" +
    "&style=element:labels.text.stroke%7Ccolor:0x1c232c" +
    "&style=feature:administrative%7Celement:geometry%7Ccolor:0x2a313c" +
    "&style=feature:administrative.country%7Celement:geometry.stroke%7Ccolor:0x3a4250" +
    "&style=feature:administrative.land_parcel%7Celement:labels.text.fill%7Ccolor:0x7c8390" +
    "&style=feature:administrative.locality%7Celement:labels.text.fill%7Ccolor:0xbdc3cc" +
    "&style=feature:administrative.neighborhood%7Celement:labels.text.fill%7Ccolor:0xa0a7b2" +
    "&style=feature:administrative.province%7Celement:geometry.stroke%7Ccolor:0x3a4250" +
    "&style=feature:landscape.man_made%7Celement:geometry.fill%7Ccolor:0x3f4d62" +
    "&style=feature:landscape.man_made%7Celement:geometry.stroke%7Ccolor:0x6c7790" +
    "&style=feature:landscape.natural.terrain%7Celement:geometry%7Ccolor:0x1e2630" +
    "&style=feature:poi%7Celement:geometry%7Ccolor:0x222831" +
    "&style=feature:poi%7Celement:labels.text.fill%7Ccolor:0x8a909a" +
    "&style=feature:poi.business%7Celement:labels.text.fill%7Ccolor:0x9aa0ab" +
    "&style=feature:poi.medical%7Celement:geometry.fill%7Ccolor:0x2a262c" +
    "&style=feature:poi.park%7Celement:geometry.fill%7Ccolor:0x1a2128" +
    "&style=feature:poi.park%7Celement:labels.text.fill%7Ccolor:0x7a9486" +
    "&style=feature:poi.park%7Celement:labels.text.stroke%7Ccolor:0x1a2128" +
    "&style=feature:poi.school%7Celement:geometry.fill%7Ccolor:0x26282e" +
    "&style=feature:road%7Celement:geometry.fill%7Ccolor:0x2f3845" +
    "&style=feature:road%7Celement:geometry.stroke%7Ccolor:0x1c232c" +
    "&style=feature:road%7Celement:labels.text.fill%7Ccolor:0x9aa0ab" +
    "&style=feature:road.arterial%7Celement:geometry.fill%7Ccolor:0x384252" +
    "&style=feature:road.highway%7Celement:geometry.fill%7Ccolor:0x414b5b" +
    "&style=feature:road.highway%7Celement:labels.text.fill%7Ccolor:0xbdc3cc" +
    "&style=feature:road.highway.controlled_access%7Celement:geometry.fill%7Ccolor:0x485365" +
    "&style=feature:road.local%7Celement:geometry.fill%7Ccolor:0x2a3340" +
    "&style=feature:road.local%7Celement:labels.text.fill%7Ccolor:0x8a909a" +
    "&style=feature:transit%7Celement:geometry%7Ccolor:0x2a313c" +
    "&style=feature:transit%7Celement:labels.text.fill%7Ccolor:0x8a909a" +
    "&style=feature:transit.line%7Celement:geometry.fill%7Ccolor:0x2a3340" +
    "&style=feature:transit.station%7Celement:geometry%7Ccolor:0x2f3845" +
    "&style=feature:water%7Celement:geometry%7Ccolor:0x0c1219" +
    "&style=feature:water%7Celement:labels.text.fill%7Ccolor:0x4a5666"
