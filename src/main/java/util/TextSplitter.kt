package util

/**
 * Splits text at the first delimiter into the part before it and the rest; without a delimiter
 * the rest is empty.
 */
object TextSplitter {
    fun split(text: String, delimiter: String): Pair<String, String> {
        val index = text.indexOf(delimiter)
        if (index < 0) return Pair(text, "")
        return Pair(text.substring(0, index), text.substring(index + delimiter.length))
    }
}
