/*
 * Enumerates the two text field variants a caller can pick between.
 */
package material

enum class TextFieldVariant {
    Filled,
    Outlined,
}
