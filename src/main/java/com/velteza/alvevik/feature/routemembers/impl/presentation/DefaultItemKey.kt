/*
 * Reports a null key for every member row, ignoring its contents.
 */
package com.velteza.alvevik.feature.routemembers.impl.presentation

object DefaultItemKey : (MemberRowUiState) -> Any? {
    override fun invoke(row: MemberRowUiState): Any? = null
}
