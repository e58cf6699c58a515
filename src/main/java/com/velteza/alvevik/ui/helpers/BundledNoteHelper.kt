/*
 * Keeps bundle state for a route: bundle groups as JSON in user account preferences, a persisted
 * check flag, and in-memory holders for a pending note, unloading data, a process-wide check flag
 * and collapsed ids. Queries parse the stored JSON on each call through getBundledIds, so a write
 * by saveBundleItemStringAndData or removeAddressFromBundle is seen at once. Bundle status checks
 * walk route.addresses from a first address over bundleSize entries. In-memory state lasts until
 * release or the specific clear calls.
 */
package com.velteza.alvevik.ui.helpers

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velteza.alvevik.data.Address
import com.velteza.alvevik.data.DestinationBundleItem
import com.velteza.alvevik.data.Note
import com.velteza.alvevik.data.Route
import com.velteza.alvevik.ui.fragments.VisitMandatoryCompletionFragment
import com.velteza.alvevik.utils.AppGeneralDataUtil

import org.json.JSONArray
import org.json.JSONObject

import logging.AppLogger

import java.util.Objects

object BundledNoteHelper {

    private const val TAG = "BundledNoteHelper"

    /**
     * In-memory only, so it resets with the process, unlike the preference-backed flag behind
     * BUNDLE_ADDRESS_DELETE_KEY.
     */
    private var shouldCheckBundles: Boolean = false

    /**
     * Shared holder for the unloading step; clearNote resets the note, title and age but keeps the
     * lists, while release empties the bundle list in place without dropping it.
     */
    object BundleUnloadingData {
        var title: String? = null
        var dobMinAge: Int? = null
        var currentUnloadingBundleList: ArrayList<UnloadDataModel.UnloadItem>? = null
        var currentUnloadingActionNote: Pair<String, Note>? = null
        var currentUnloadingLoadBackAddresses: ArrayList<Address>? = null

        fun hasCurrentUnloadingNote(): Boolean{
            return currentUnloadingActionNote!= null
        }

        fun clearNote() {
            currentUnloadingActionNote = null
            dobMinAge = null
            title = null
        }
        fun clearLoadBackAddresses() { currentUnloadingLoadBackAddresses?.clear() }
        fun release(){ currentUnloadingBundleList?.clear() }
    }

    private const val BUNDLE_ADDRESS_DELETE_KEY = "BUNDLE_ADDRESS_DELETE_KEY"

    /**
     * Walks indices from the given position up to position plus bundleSize, so position 3 with
     * bundleSize 2 checks indices 3 and 4. An index past the end of route.addresses throws. With
     * bundleSize zero or below, only the first address counts.
     */
    fun isBundleVisited(firstBundleAddressPosition: Int, firstBundleAddress: Address, route: Route): Boolean {
        var bundleVisited = firstBundleAddress.isVisited
        val startIndex: Int = firstBundleAddressPosition
        if (firstBundleAddress.bundleSize > 0) {
            val bunItems = route.addresses
            val endIndex: Int = firstBundleAddress.bundleSize + startIndex
            for (i in startIndex until endIndex) {
                val bundleItem = bunItems[i]
                bundleVisited =
                    if (bundleVisited && bundleItem.isVisited) {
                        true
                    } else {
                        false
                    }
                if (!bundleVisited) break
            }
        }
        return bundleVisited
    }


    /**
     * Same walk as isBundleVisited, but it tests additionalStatus against EMPTY; any exception in
     * the loop is swallowed, leaving the result reached before it.
     */
    fun isBundleCompleted(firstBundleAddressPosition: Int, firstBundleAddress: Address, route: Route): Boolean {
        var bundleCompleted = firstBundleAddress.additionalStatus !=
                Address.AdditionalStatus.EMPTY
        val tmpAddressList = route.addresses
        val startIndex: Int = firstBundleAddressPosition
        if (firstBundleAddress.bundleSize > 0) {
            val endIndex: Int =  firstBundleAddress.bundleSize + startIndex
            try {

                for (i in startIndex until endIndex) {
                    val bundleItem = tmpAddressList[i]
                    bundleCompleted = if (bundleCompleted &&
                        (bundleItem.additionalStatus != Address.AdditionalStatus.EMPTY)
                    ) {
                        true
                    } else {
                        false
                    }
                    if (!bundleCompleted) break
                }
            }catch (e:Exception){}
        }
        firstBundleAddress.name
        return bundleCompleted
    }


    /**
     * Persists the flag in user account preferences so it survives restarts;
     * shouldCheckBundleRoute defaults to false when the flag was never set.
     */
    fun enableBundleRouteCheck(){
        AppGeneralDataUtil.getUserAccountPref().putBoolean(BUNDLE_ADDRESS_DELETE_KEY,true)
    }

    fun shouldCheckBundleRoute(): Boolean {
      return AppGeneralDataUtil.getUserAccountPref().getBoolean(BUNDLE_ADDRESS_DELETE_KEY,false)

    }
    fun disableBundleRouteCheck(){
        AppGeneralDataUtil.getUserAccountPref().putBoolean(BUNDLE_ADDRESS_DELETE_KEY,false)
    }
    /**
     * Holds the pending note until release; addNote and getNote pass it through copyNote in both
     * directions.
     */
    private var currentNote: Note? = null
    var actionName = ""
    var notePrefix = ""

    /**
     * Scans every bundle without stopping early; true once any bundle's addressIdList holds the
     * id, and false when no bundles are stored.
     */
    fun bundleHasAddressId(addressID: Long): Boolean {
        val bundleItemList = getBundledIds()
        var hasAddressId = false
        for (item in bundleItemList) {
            hasAddressId =
                if (hasAddressId || item.addressIdList.contains(addressID)) {
                    true
                } else {
                    false
                }
        }
        return hasAddressId
    }

    /**
     * getBundleIdsForAddressId never returns null, so this is a contains test on the first id's
     * combined bundles; an id that sits in a bundle counts as grouped with itself.
     */
    fun areInSameBundleGroup(firstAddressID: Long, secondAddressID: Long): Boolean {
        val bundledAddressIds: ArrayList<Long>? = getBundleIdsForAddressId(firstAddressID)
        return bundledAddressIds != null && bundledAddressIds.contains(secondAddressID)
    }

    /**
     * Concatenates the id lists of every bundle that contains the id, so ids can repeat when
     * bundles overlap; the list is empty when the id is in none.
     */
    fun getBundleIdsForAddressId(addressID: Long): ArrayList<Long> {
        val bundleItemList = getBundledIds()
        val bundledAddressIds = ArrayList<Long>()
        for (item in bundleItemList) {
            if (item.addressIdList.contains(addressID)) {
                bundledAddressIds.addAll(item.addressIdList)
            }
        }
        return bundledAddressIds
    }

    fun addNote(note: Note) {
        currentNote = note.copyNote()
    }

    fun getNote(): Note? {
        return currentNote?.copyNote()
    }

    fun hasNote(): Boolean {
        return currentNote != null
    }

    /**
     * Resets the pending note, action name, prefix, unloading list contents and unloading note,
     * but leaves the load-back addresses, collapsed ids and both check flags.
     */
    fun release() {
        currentNote = null
        actionName = ""
        notePrefix = ""
        BundleUnloadingData.release()
        BundleUnloadingData.clearNote()
    }

    fun isBundleCheck(): Boolean {
        return shouldCheckBundles
    }

    fun invokeBundleCheck() {
        shouldCheckBundles = true
    }

    fun disableBundleCheck() {
        shouldCheckBundles = false
    }

    /**
     * A null JSON string leaves the stored value unchanged.
     */
    fun saveBundleItemStringAndData(
        bundlingItemsJson: String?,
        addresses: List<Address>? = null
    ) {
        if (bundlingItemsJson != null) {
            AppGeneralDataUtil.getUserAccountPref().putString("BUNDLED_IDS_KEY", bundlingItemsJson)
        }

        if (addresses != null) {
            val bundleIds = getBundledIds()
            AppLogger.tagged(TAG).log("saveBundleItemStringAndData bundleIds: $bundleIds")
            val addressIdMap = hashMapOf<Long, Address>()
            for (address in addresses) {
                Objects.toString(address)
                for (item in bundleIds) {
                    for (addressId in item.addressIdList) {
                        if (address.getAddressID() == addressId) {
                            addressIdMap[address.getAddressID()] = address
                            AppLogger.tagged(TAG).log("address map size: ${addressIdMap.size} addressId map: $addressIdMap")
                        }
                    }
                }
            }
        }
    }

    /**
     * An empty stored value or the literal text null gives a new empty list; otherwise Gson parses
     * the whole string into a fresh list on each call.
     */
    fun getBundledIds(): ArrayList<DestinationBundleItem> {
        val buildOptimizationParams = Gson()
        val bundleItemList = arrayListOf<DestinationBundleItem>()
        val bundleIdsString = AppGeneralDataUtil.getUserAccountPref().getString("BUNDLED_IDS_KEY", "")
        VisitMandatoryCompletionFragment.TAG
        ArrayList<DestinationBundleItem>()
        if (!bundleIdsString.isEmpty() && bundleIdsString != "null") {
            val listType = object : TypeToken<ArrayList<DestinationBundleItem>>() {}.type
            return buildOptimizationParams.fromJson<ArrayList<DestinationBundleItem>>(
                bundleIdsString,
                listType
            )
        }
        return bundleItemList
    }

    fun getBundleIdsString(): String {
        return AppGeneralDataUtil.getUserAccountPref().getString("BUNDLED_IDS_KEY", "")
    }









    /**
     * Rewrites the stored JSON with the id taken out of each bundle's addresses_id array,
     * comparing each entry's string form to the id's decimal text; only the last match per bundle
     * is removed. For example, [{addresses_id:[5,7]}] minus 7 becomes [{addresses_id:[5]}], and a
     * bundle left empty stays in the array.
     */
    fun removeAddressFromBundle(addressID: Long) {
        val bundleIdsString = getBundleIdsString()

        try {
            val bundleIdsJsonArray = JSONArray(bundleIdsString)
            val length = bundleIdsJsonArray.length()
            if (length > 0) {
                for (index in 0 until length) {
                    val jsonObject = bundleIdsJsonArray.getJSONObject(index)
                    val addressesIdJsonArray =
                        jsonObject.getJSONArray("addresses_id")
                    var removeId = -1
                    val aLength = addressesIdJsonArray.length()
                    for (i in 0 until aLength) {
                        val id = addressesIdJsonArray.getString(i)
                        if (id == addressID.toString()) {
                            removeId = i
                        }
                    }
                    if (removeId >= 0) {
                        addressesIdJsonArray.remove(removeId)
                    }
                    jsonObject.put(
                        "addresses_id",
                        addressesIdJsonArray
                    )
                    bundleIdsJsonArray.put(index, jsonObject)
                }
            }
            // Saving happens only after every bundle is processed, so a parse failure anywhere is
            // swallowed and leaves the stored string as it was.
            saveBundleItemStringAndData(bundleIdsJsonArray.toString())
        } catch (e: Exception) {
            e.toString()
        }
    }









    /**
     * In-memory id list; adding keeps duplicates and removing drops every occurrence, so [4, 4, 9]
     * minus [4] leaves [9].
     */
    private val collapsedItemIds: MutableList<Long> = mutableListOf()

    fun hasCollapsedItem(addressID: Long): Boolean {
        return collapsedItemIds.contains(addressID)
    }

    fun addCollapsedItems(collapsedItemIds: ArrayList<Long>) {
        this.collapsedItemIds += collapsedItemIds
    }

    fun removeCollapsedItems(collapsedItemIds: ArrayList<Long>) {
        this.collapsedItemIds -= collapsedItemIds
    }
}
