package com.velteza.routepathanalyzer.cache

import org.locationtech.jts.geom.Geometry

/**
 * A computed geometry as it is kept in the loader's cache.
 */
class CoordinatesContainer(val geometry: Geometry)
