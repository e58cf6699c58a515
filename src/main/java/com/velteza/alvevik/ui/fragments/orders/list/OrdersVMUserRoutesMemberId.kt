/*
 * Gives the member ID for route lookups from AccountUtils.getKnownMemberID.
 */
package com.velteza.alvevik.ui.fragments.orders.list

import com.velteza.alvevik.utils.AccountUtils

internal suspend fun userRoutesMemberId(): Long = AccountUtils.getKnownMemberID()
