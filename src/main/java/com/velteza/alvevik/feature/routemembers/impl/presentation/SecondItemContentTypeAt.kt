/*
 * Turns a row-based content-type function into an index-based one over the fixed items list.
 */
package com.velteza.alvevik.feature.routemembers.impl.presentation

class SecondItemContentTypeAt(
    private val contentType: (MemberRowUiState) -> Any?,
    private val items: List<MemberRowUiState>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
