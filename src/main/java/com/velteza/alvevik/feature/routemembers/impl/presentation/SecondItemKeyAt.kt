/*
 * Turns a row-based key function into an index-based one over the fixed items list.
 */
package com.velteza.alvevik.feature.routemembers.impl.presentation

class SecondItemKeyAt(
    private val key: (MemberRowUiState) -> Any,
    private val items: List<MemberRowUiState>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
