/*
 * Builds the PrintData for a delivery or transfer receipt from the unloaded products, customer,
 * cash payment, signature path and route details. Lines with quantity zero are skipped. Every
 * other line adds its amount and quantity to the running totals that are printed as grand totals.
 * The title depends on two customer custom-data entries. Labels come from string resources, and
 * the logo bitmap is decoded only on request. The date is the moment of the call, so the same
 * inputs produce a different date each time.
 */
package com.velteza.multipackagedelivery.data.usecase.print

import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.velteza.deliverytask.api.model.Cash
import com.velteza.deliverytask.api.model.CustomerRef
import com.velteza.deliverytask.api.model.ItemPrintData
import com.velteza.deliverytask.api.model.PrintData
import com.velteza.deliverytask.api.model.RouteMetadata
import com.velteza.legacynotes.api.repository.PathCommand
import com.velteza.multipackagedelivery.R
import com.velteza.multipackagedelivery.api.model.Customer
import com.velteza.multipackagedelivery.api.model.UnloadedProductModel
import com.velteza.multipackagedelivery.utils.Formatter
import java.util.Calendar
import java.util.Locale

class PreparePrintDataUseCase @Inject constructor(
    @ApplicationContext private val context: Context
) {

    /**
     * Keys and expected values for the customer custom data that decides the receipt title.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    companion object {
        private const val SRP4 = "SRP4"
        private const val SRP5 = "SRP5"
        private const val SBT = "SBT"
        private const val VENDING = "Vending"
    }

    private fun getTimestamp(): Long {
        return Calendar.getInstance().timeInMillis
    }

    /**
     * A null customer, or one whose entries do not match, gets the delivery title.
     */
    private fun getInvoiceTitle(customer: Customer?): String {

        if(customer == null) return context.getString(
            R.string.delivery_receipt_title
        )

        // A missing key becomes an empty string, so it never matches either expected value.
        val srp4 = customer.customData.getOrDefault(SRP4, "").lowercase()
        val srp5 = customer.customData.getOrDefault(SRP5, "").lowercase()

        val sbt = SBT.lowercase()
        val vending = VENDING.lowercase()

        // Both sides are lowercased, so an SRP4 value of "sbt" or "SBT", or an SRP5 value of
        // "VENDING", selects the transfer title. Either match is enough.
        return if (srp4 == sbt || srp5 == vending) {
            context.getString(
                R.string.transfer_receipt_title
            )
        } else {
            context.getString(
                R.string.delivery_receipt_title
            )
        }
    }

    @Suppress("LocalVariableName")
    operator fun invoke(
        invoiceId: String,
        shortInvoiceId: String,
        customer: Customer?,
        customerRef: CustomerRef?,
        customerRefLabel: String,
        address: String,
        signeeName: String,
        unloadedProducts: List<UnloadedProductModel>,
        signaturePathData: List<PathCommand>,
        cash: Cash?,
        showLogo: Boolean,
        note: String,
        memberFirstName: String,
        memberLastName: String,
        workflowGuid: String,
    ): PrintData {

        val itemsPrintData = mutableListOf<ItemPrintData>()

        var totalAmount = 0.0
        var totalQty = 0

        unloadedProducts.forEach {

            // Only a quantity of exactly zero is skipped. Such a line is neither printed nor
            // counted in the totals.
            if(it.quantity == 0){
                return@forEach
            }

            val priceForTask = it.appliedPrice

            // Quantity 3 at a unit price of 2.5 gives an amount of 7.5. The unit price and the
            // line amount are each printed with a "$" prefix.
            val amount = it.quantity.toDouble() * priceForTask.unitPrice.toDouble()
            val amountFormatted = "$" + Formatter.formatNumber(priceForTask.unitPrice.toDouble())
            val currTotalFormatted = "$" + Formatter.formatNumber(amount)

            // The raw double is summed here, not the formatted text, so rounding in the formatter
            // does not pile up in the grand total.
            totalAmount += amount
            totalQty += it.quantity

            val item = ItemPrintData(
                name = it.product.name,
                qty = it.quantity.toString(),
                price = amountFormatted,
                total = currTotalFormatted,
                itemCode = it.product.productCode
            )

            itemsPrintData += item
        }

        val dateTime = Formatter.formatTimestamp(getTimestamp())

        val totalAmountLabel  = context.resources.getString(R.string.total_amount)

        val totalQtyLabel = context.resources.getString(R.string.total_qty)

        // When showLogo is false, logoBitmap stays null and no resource is decoded.
        val returnBitmap: Bitmap? = if (showLogo) {
            BitmapFactory.decodeResource(context.resources, R.drawable.minimelts_logo)
        } else {
            null
        }

        // payment terms
        val termsString = if ((customer?.paymentTermName ?: "").isNotEmpty()) {
            context.getString(R.string.payment_terms, customer?.paymentTermName)
        } else {
            ""
        }

        val invoiceTitle = getInvoiceTitle(customer)

        val invoiceNumber = context.getString(R.string.receipt_number, shortInvoiceId)
        val customerName = customer?.name ?: ""
        // Locale.ROOT keeps uppercasing independent of the device locale. Under a Turkish locale,
        // for example, "i" would become a dotted capital.
        val customerRefIdTitle = customerRefLabel.uppercase(Locale.ROOT)
        val customerRefId = customerRef?.refId ?: ""
        val totalAmountValue = "$" + Formatter.formatNumber(totalAmount)
        val totalQtyValue = totalQty.toString()
        val signeeLabel = context.getString(R.string.sign).uppercase(Locale.ROOT)
        val cashPaymentTitle = context.getString(R.string.cash_on_delivery_title)
        // A missing cash object and an amount of zero or below both print an empty value. Only a
        // positive amount is formatted.
        val cashPaymentValue = if (cash == null || cash.amount <= 0) {
            ""
        } else {
            "$" + Formatter.formatNumber(cash.amount)
        }
        val customerEntryId = customer?.externalSystemEntryId ?: ""
        val name = context.getString(R.string.invoice_member_name)
        // If both names are empty, the result is a single space, not an empty string.
        val memberNameValue =  "$memberFirstName $memberLastName"
        val workFlowId = context.getString(R.string.invoice_workflow_id)

        // Some fields are passed exactly as the caller gave them: the invoice id, address, signee
        // name, note and signature path. The short invoice id appears only inside the formatted
        // receipt number.
        return PrintData(
            invoiceId = invoiceId,
            invoiceIdString = invoiceNumber,
            date = dateTime,
            address = address,
            title = invoiceTitle,
            customerName = customerName,
            customerExternalIdName = customerEntryId,
            customerRefLabel = customerRefIdTitle,
            customerRefValue = customerRefId,
            data = itemsPrintData,
            totalLabelText = totalAmountLabel,
            totalText = totalAmountValue,
            totalQntLabelText = totalQtyLabel,
            totalQntText = totalQtyValue,
            signatureText = signeeLabel,
            signeeName = signeeName,
            cashOnDeliveryText = cashPaymentTitle,
            cashReceived = cashPaymentValue,
            paymentTermsString = termsString,
            note = note,
            logoBitmap = returnBitmap,
            signaturePath = signaturePathData,
            routeMetadata = RouteMetadata(
                memberNameLabel = name,
                memberName = memberNameValue,
                workflowIdLabel = workFlowId,
                workflowId = workflowGuid
            )
        )
    }
}
