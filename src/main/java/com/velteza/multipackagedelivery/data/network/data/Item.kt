package com.velteza.multipackagedelivery.data.network.data

import serialization.ApiField

/**
 * Every property has a default, so a no-argument instance exists. Defaults differ: price starts as
 * a fresh PriceResponse rather than null, lists start empty, and updatedTimestamp starts at 0, so
 * an unset timestamp reads as 0. Each instance gets its own aliases list.
 */
data class Item(
    @ApiField("item_id")
    var itemId: String? = null,
    @ApiField("root_member_id")
    var rootMemberId: Int? = null,
    @ApiField("internal_identifier")
    var internalIdentifier: String? = null,
    @ApiField("display_name")
    var displayName: String? = null,
    @ApiField("description")
    var description: String? = null,
    @ApiField("item_type_id")
    var itemTypeId: String? = null,
    @ApiField("default_uom_short_name")
    var packagingShortName: String? = null,
    @ApiField("default_uom_full_name")
    var packagingFullName: String? = null,
    @ApiField("item_status_id")
    var itemStatusId: String? = null,
    @ApiField("default_uom_id")
    var defaultUomId: Int? = null,
    @ApiField("is_current")
    var isCurrent: Boolean? = null,
    @ApiField("effective_start_day_id")
    var effectiveStartDayId: Int? = null,
    @ApiField("effective_end_day_id")
    var effectiveEndDayId: Int? = null,
    @ApiField("external_system_connection_id")
    var externalSystemConnectionId: String? = null,
    @ApiField("external_system_item_id")
    var externalSystemItemId: String? = null,
    @ApiField("aliases")
    var aliases: MutableList<Alias> = ArrayList(),
    @ApiField("price")
    var priceResponse: PriceResponse? = PriceResponse(),
    @ApiField("prices")
    var priceResponses: List<PriceResponse> = emptyList(),
    @ApiField("updated_timestamp")
    var updatedTimestamp: Long = 0
)
