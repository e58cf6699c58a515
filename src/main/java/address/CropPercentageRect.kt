/*
 * Crop box size as whole numbers, defaulting to 20 wide by 55 high.
 */
package address

data class CropPercentageRect(
    val width: Int = 20,
    val height: Int = 55
) {
    companion object
}
