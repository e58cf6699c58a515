/*
 * Marker type with no members, implemented by the address suggestion row classes.
 */
package com.velteza.alvevik.data.inputsearchaddress

interface IAddressSearchSuggestionItem
