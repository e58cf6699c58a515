/*
 * Marker row with no data, standing for an empty address search result.
 */
package com.velteza.alvevik.data.inputsearchaddress

class NoAddressSearchResultItem : IAddressSearchSuggestionItem
