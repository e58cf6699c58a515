/*
 * Suggestion row for importing contacts that records whether contact permission is held.
 */
package com.velteza.alvevik.data.inputsearchaddress

class ConnectContactsImportAddressItem(var hasContactPermission: Boolean,
                                       val isImportAddressVisible : Boolean = true
) : IAddressSearchSuggestionItem
