/*
 * Names the region style used for a road number shield.
 */
package app.route.model

enum class ShieldRegion {
    USA,
    EU,
    DEFAULT
}
