package com.velteza.multipackagedelivery.data.db.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.velteza.multipackagedelivery.api.model.BillingType

/**
 * One ERP customer of a destination contact. An id of 0 lets Room assign the key; billingType is
 * stored as an integer through Converters and customData as a JSON string.
 */
@Entity(tableName = "customers")
data class CustomerEntity(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    @ColumnInfo(name = "name") val name: String,
    @ColumnInfo(name = "customer_id") val customerId: String,
    @ColumnInfo(name = "destination_contact_id") val destinationContactId: Long,
    @ColumnInfo(name = "billing_type") val billingType: BillingType,
    @ColumnInfo(name = "billing_type_label") val billingTypeLabel: String,
    @ColumnInfo(name = "currency") val currency: String,
    @ColumnInfo(name = "email") val email: String,
    @ColumnInfo(name = "first_name") val firstName: String,
    @ColumnInfo(name = "last_name") val lastName: String,
    @ColumnInfo(name = "phone") val phone: String,
    @ColumnInfo(name = "external_system_entry_id") val externalSystemEntryId: String,
    @ColumnInfo(name = "payment_term_id") val paymentTermId: String,
    @ColumnInfo(name = "payment_term_name") val paymentTermName: String,
    @ColumnInfo(name = "custom_data") val customData: String,
)
