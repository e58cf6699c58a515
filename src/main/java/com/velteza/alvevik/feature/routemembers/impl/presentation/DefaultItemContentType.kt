/*
 * Reports a null content type for every member row, whatever its data.
 */
package com.velteza.alvevik.feature.routemembers.impl.presentation

object DefaultItemContentType : (MemberRowUiState) -> Any? {
    override fun invoke(row: MemberRowUiState): Any? = null
}
