package app.navigation3

/**
 * Log of the locations that NavigationGeometry interpolates between; the interpolation helpers
 * take one optionally and work the same without it.
 */
class LocationCsvLogger
