/*
 * Defines a closed set of work requests, each pairing a fixed numeric id with an action string and
 * an optional payload. Each nested subclass keeps its id in a companion constant and passes that
 * id and its fixed action text to the Request constructor, along with whatever AbstractRequestData
 * the caller supplies. The deprecated companion factory of turns a bare numeric id back into the
 * matching subclass by running a when over those constants; ids it does not know are logged and
 * produce null. Custom lets a caller build a request from any id and action with no payload, and
 * of never produces one.
 */
package com.velteza.alvevik.ws.work

import com.velteza.alvevik.ws.request.AbstractRequestData
import java.io.Serializable
import logging.AppLogger

/**
 * All three properties are read-only vals, so id and action are fixed at construction and never
 * change. data may be null, and it is also null by default when a subclass or Custom passes
 * nothing for it. The class is sealed and every subclass is nested here, so a when over a Request
 * value can list each subclass without an else branch. Request implements Serializable, so
 * serializing any subclass writes id, action and data together. If the object held in data is not
 * serializable, that write fails at run time.
 */
sealed class Request(
    val id: Int,
    val action: String,
    val data: AbstractRequestData? = null
) : Serializable {

    /**
     * Holds only the id-to-type mapper. Each id constant lives in its subclass's own companion, so
     * the mapper reads it as SUBCLASS.ID without building anything.
     */
    companion object {

        // Maps a numeric request id to its request type; unknown ids are logged and yield null.
        @Deprecated(
            "Objects inheriting Request can be instantiated directly " +
                    "(via ::construct and other means) rather than using central mapper."
        )
        /**
         * A single when compares id against each subclass's compile-time ID constant. On a match
         * it constructs that subclass and passes data through unchanged, null included. For
         * example, of(12, d) matches GET_MY_ROUTES.ID and returns a request with id 12 and action
         * WORK_GET_MY_ROUTES. The declared return type is the base class, so a caller that needs
         * the concrete subclass must test for it. A new subclass whose id gets no branch here
         * falls into the else arm.
         */
        fun of(id: Int, data: AbstractRequestData?): Request? {
            // Branches are tested in order and the first matching constant wins, so every ID must
            // stay distinct; if two subclasses shared a value, the later branch could never be
            // reached. Branches are grouped by topic, not sorted by id.
            return when (id) {
                // The first group mixes ids from opposite ends of the range: 0, 1 and 3 sit next
                // to 67, 68, 88, 89, 90 and 92.
                VERIFY_DEVICE_LICENSE.ID -> VERIFY_DEVICE_LICENSE(data)
                VALIDATION.ID -> VALIDATION(data)
                REGISTRATION.ID -> REGISTRATION(data)
                GENERIC_REQUEST.ID -> GENERIC_REQUEST(data)
                SERVER_MAINTENANCE_STATUS.ID -> SERVER_MAINTENANCE_STATUS(data)
                CHANGE_CONFIGURATION_SETTINGS.ID -> CHANGE_CONFIGURATION_SETTINGS(data)
                GET_GLOBAL_APP_CONFIGURATION.ID -> GET_GLOBAL_APP_CONFIGURATION(data)
                GET_CAPABILITIES.ID -> GET_CAPABILITIES(data)
                GET_CONFIGURATION_SETTINGS.ID -> GET_CONFIGURATION_SETTINGS(data)

                // Territory, workflow and team-position branches, with ids 98, 101, 57 and 59. Ids
                // are far apart even within one group.
                GET_TERRITORIES.ID -> GET_TERRITORIES(data)
                GET_WORKFLOW_CONFIG.ID -> GET_WORKFLOW_CONFIG(data)
                GET_LAST_KNOWN_POSITIONS_FOR_TEAM_MEMBER.ID ->
                    GET_LAST_KNOWN_POSITIONS_FOR_TEAM_MEMBER(data)
                GET_LAST_POSITIONS_FOR_TEAM.ID ->
                    GET_LAST_POSITIONS_FOR_TEAM(data)

                // Address lookup and address-book branches use 4, 21 to 24, 36, 42, 43 and 83. The
                // map clustering and map items branches below use 86 and 87, and those classes are
                // declared near the end of the class body.
                FIND_ADDRESS.ID -> FIND_ADDRESS(data)
                GET_ADDRESS_BY_ZIP_CODE.ID -> GET_ADDRESS_BY_ZIP_CODE(data)
                GET_ADDRESS_BY_ZIP_CODE_AND_HOUSE_NUMBER.ID ->
                    GET_ADDRESS_BY_ZIP_CODE_AND_HOUSE_NUMBER(data)
                GET_ADDRESS_BOOK_CONTACTS_IN_CIRCLE.ID ->
                    GET_ADDRESS_BOOK_CONTACTS_IN_CIRCLE(data)
                SEARCH_ADDRESS_BOOK_CONTACTS.ID -> SEARCH_ADDRESS_BOOK_CONTACTS(data)
                ADD_ADDRESS_BOOK_CONTACT.ID -> ADD_ADDRESS_BOOK_CONTACT(data)
                EDIT_ADDRESS_BOOK_CONTACT.ID -> EDIT_ADDRESS_BOOK_CONTACT(data)
                DELETE_ADDRESS_BOOK_CONTACT.ID -> DELETE_ADDRESS_BOOK_CONTACT(data)
                ADD_ADDRESS_BOOK_CONTACT_TO_ROUTE.ID ->
                    ADD_ADDRESS_BOOK_CONTACT_TO_ROUTE(data)
                ADDRESS_BOOK_MAP_CLUSTERING.ID -> ADDRESS_BOOK_MAP_CLUSTERING(data)
                ADDRESS_BOOK_MAP_ITEMS.ID -> ADDRESS_BOOK_MAP_ITEMS(data)

                // Note branches use ids 15, 31, 69 and 41, so adding a note request does not mean
                // taking the number after any of them.
                ADD_NOTE.ID -> ADD_NOTE(data)
                DELETE_NOTE.ID -> DELETE_NOTE(data)
                GET_CUSTOM_NOTE_TYPES.ID -> GET_CUSTOM_NOTE_TYPES(data)
                ADD_LOST_NOTE.ID -> ADD_LOST_NOTE(data)

                // Order branches use ids 75 to 78 plus 99 and 100; EDIT_ORDER and
                // GET_ORDER_BY_BARCODE come from the later block.
                EDIT_ORDER.ID -> EDIT_ORDER(data)
                ADD_ORDER.ID -> ADD_ORDER(data)
                DELETE_ORDER.ID -> DELETE_ORDER(data)
                GET_ORDERS.ID -> GET_ORDERS(data)
                SEARCH_ORDERS.ID -> SEARCH_ORDERS(data)
                GET_ORDER_BY_BARCODE.ID -> GET_ORDER_BY_BARCODE(data)

                // Address edit branches use ids 17, 19, 30, 32, 35 and 46.
                ADD_ADDRESS.ID -> ADD_ADDRESS(data)
                DELETE_ADDRESS.ID -> DELETE_ADDRESS(data)
                DELETE_ALL_ADDRESSES.ID -> DELETE_ALL_ADDRESSES(data)
                MOVE_ADDRESS.ID -> MOVE_ADDRESS(data)
                EDIT_ADDRESS.ID -> EDIT_ADDRESS(data)
                BULK_ADDRESS_GEOCODING.ID -> BULK_ADDRESS_GEOCODING(data)

                // Invitation branches use the consecutive ids 72, 73 and 74.
                GET_SUGGESTED_INVITEES.ID -> GET_SUGGESTED_INVITEES(data)
                SEND_INVITATION.ID -> SEND_INVITATION(data)
                MARK_INVITATION_AS_SHOWN.ID -> MARK_INVITATION_AS_SHOWN(data)

                // User branches use 52 to 56 and 58. The 57 between them belongs to
                // GET_LAST_KNOWN_POSITIONS_FOR_TEAM_MEMBER.
                GET_USER_LIST.ID -> GET_USER_LIST(data)
                ADD_NEW_SUB_USER.ID -> ADD_NEW_SUB_USER(data)
                EDIT_USER.ID -> EDIT_USER(data)
                REMOVE_USER.ID -> REMOVE_USER(data)
                MOVE_SUB_USER.ID -> MOVE_SUB_USER(data)
                ASSIGN_USER_TO_ROUTE.ID -> ASSIGN_USER_TO_ROUTE(data)

                // This route group is the largest, and its ids are scattered from 6 to 106. A new
                // request needs an id checked against every constant in the class, not just the
                // numbers in this block.
                OPTIMIZE_ADDRESS_V4.ID -> OPTIMIZE_ADDRESS_V4(data)
                GET_ROUTE_BY_ID.ID -> GET_ROUTE_BY_ID(data)
                GET_ROUTE_BY_ID_PUSHER.ID -> GET_ROUTE_BY_ID_PUSHER(data)
                GET_ROUTE_BY_LABEL.ID -> GET_ROUTE_BY_LABEL(data)
                SHARE_ROUTE.ID -> SHARE_ROUTE(data)
                MARK_DESTINATION_VISITED.ID -> MARK_DESTINATION_VISITED(data)
                SEND_CURRENT_LOCATION.ID -> SEND_CURRENT_LOCATION(data)
                SEND_CURRENT_LOCATION_DEFERRED.ID -> SEND_CURRENT_LOCATION_DEFERRED(data)
                GET_MY_ROUTES.ID -> GET_MY_ROUTES(data)
                GET_MY_ROUTES_PUSHER.ID -> GET_MY_ROUTES_PUSHER(data)
                GET_ROUTE_INFO.ID -> GET_ROUTE_INFO(data)
                REOPTIMIZE_ROUTE.ID -> REOPTIMIZE_ROUTE(data)
                MARK_DESTINATION_VISITED_DEFERRED.ID -> MARK_DESTINATION_VISITED_DEFERRED(data)
                DELETE_ROUTE.ID -> DELETE_ROUTE(data)
                DOWNLOAD_IMAGE.ID -> DOWNLOAD_IMAGE(data)
                LINK_ROUTES.ID -> LINK_ROUTES(data)
                DELETE_ROUTE_V3.ID -> DELETE_ROUTE_V3(data)
                OPTIMIZE_ROUTE_V3_TO_V4.ID -> OPTIMIZE_ROUTE_V3_TO_V4(data)
                MARK_ADDRESS_DEPARTED.ID -> MARK_ADDRESS_DEPARTED(data)
                SEND_PICKUP_BARCODES.ID -> SEND_PICKUP_BARCODES(data)
                SEND_INBOUND_SCAN.ID -> SEND_INBOUND_SCAN(data)
                RENAME_ROUTE.ID -> RENAME_ROUTE(data)
                MARK_ADDRESS_DEPARTED_DEFERRED.ID -> MARK_ADDRESS_DEPARTED_DEFERRED(data)
                EDIT_ROUTE_START_END_TIME.ID -> EDIT_ROUTE_START_END_TIME(data)
                GET_AVOIDANCE_ZONES_IN_CIRCLE.ID -> GET_AVOIDANCE_ZONES_IN_CIRCLE(data)
                GET_ROUTES_BY_DATE_RANGE.ID -> GET_ROUTES_BY_DATE_RANGE(data)
                ROUTE_STATUS_ROLLBACK.ID -> ROUTE_STATUS_ROLLBACK(data)
                UPDATE_ROUTE_STATUS.ID -> UPDATE_ROUTE_STATUS(data)
                RECOMPUTE_DIRECTIONS.ID -> RECOMPUTE_DIRECTIONS(data)
                EDIT_ROUTE_DATA.ID -> EDIT_ROUTE_DATA(data)
                EXPORT_ROUTE.ID -> EXPORT_ROUTE(data)
                UPDATE_OPEN_NAVIGATION_TIME.ID -> UPDATE_OPEN_NAVIGATION_TIME(data)
                // File upload and import branches use 45, 51 and 61 to 63. The search branch that
                // follows uses 38.
                PREVIEW_UPLOADED_CSV_XLS_FILE.ID -> PREVIEW_UPLOADED_CSV_XLS_FILE(data)
                UPLOAD_FILE_FOR_OCR_AMAZON_PARSING.ID ->
                    UPLOAD_FILE_FOR_OCR_AMAZON_PARSING(data)
                UPLOAD_FILE_FOR_OCR_FEDEX_PARSING.ID ->
                    UPLOAD_FILE_FOR_OCR_FEDEX_PARSING(data)
                UPLOAD_ROUTE_ADDRESSES_FILE.ID -> UPLOAD_ROUTE_ADDRESSES_FILE(data)
                IMPORT_ADDRESS_DATA_FROM_THE_CLOUD.ID ->
                    IMPORT_ADDRESS_DATA_FROM_THE_CLOUD(data)
                GET_MY_ROUTES_SEARCH.ID -> GET_MY_ROUTES_SEARCH(data)

                // Route copy, custom data and activity branches use the consecutive ids 47 to 50.
                DUPLICATE_ROUTE.ID -> DUPLICATE_ROUTE(data)
                EDIT_CUSTOM_DATA.ID -> EDIT_CUSTOM_DATA(data)
                ADD_CUSTOM_ACTIVITY.ID -> ADD_CUSTOM_ACTIVITY(data)
                GET_ACTIVITY_STREAM.ID -> GET_ACTIVITY_STREAM(data)

                // Subscription branches use 60 and 82.
                GET_LAST_SUBSCRIPTION.ID -> GET_LAST_SUBSCRIPTION(data)
                GET_DEVICES_WITH_SAME_SUBSCRIPTION.ID ->
                    GET_DEVICES_WITH_SAME_SUBSCRIPTION(data)

                // Feature, map picture and multi-route detail branches use 79, 80 and 97.
                GET_MARKETPLACE_FEATURES.ID -> GET_MARKETPLACE_FEATURES(data)
                GET_ROUTE_MAP_PICTURE.ID -> GET_ROUTE_MAP_PICTURE(data)
                GET_MULTIPLE_ROUTES_DETAILS.ID -> GET_MULTIPLE_ROUTES_DETAILS(data)

                else -> {
                    // Reached for any id without a branch: an unused gap, a negative value,
                    // anything above 106, or an id chosen for a Custom. The log line carries the
                    // raw number, so of(44, d) writes "Unknown request id: 44". The data argument
                    // is discarded and nothing is thrown, so every caller must handle the null
                    // result.
                    AppLogger.log("Unknown request id: $id")

                    null
                }
            }
        }
    }

    /**
     * Every subclass has this shape. The constructor takes only the payload and forwards its own
     * ID constant and a fixed action string to Request, so a caller cannot choose id or action for
     * these types.
     */
    class VERIFY_DEVICE_LICENSE(data: AbstractRequestData?) :
        Request(ID, "WORK_VERIFY_DEVICE_LICENSE", data) {
        /**
         * Keeping the id in a companion lets of read it as VERIFY_DEVICE_LICENSE.ID without an
         * instance. Because it is const, the value is a compile-time constant that can serve as a
         * when branch and is inlined wherever it is used.
         */
        companion object {
            /**
             * 0 is the lowest id in use; the rest run up to 106, with gaps.
             */
            const val ID = 0
        }
    }

    class VALIDATION(data: AbstractRequestData?) :
        Request(ID, "WORK_VALIDATION", data) {
        companion object {
            const val ID = 1
        }
    }

    class REGISTRATION(data: AbstractRequestData?) :
        Request(ID, "WORK_REGISTRATION", data) {
        companion object {
            const val ID = 3
        }
    }

    @Deprecated("Objects inheriting Request can be instantiated directly " +
            "(via ::construct and other means) rather than using central mapper.")
    /**
     * Unlike the other subclasses, Custom is a data class whose id and action come from the
     * caller. Its data is always null because it passes nothing for the third constructor
     * argument. Equality and hashCode compare customId and customAction, so Custom(5, "X") equals
     * another Custom(5, "X"). Two instances of any other subclass are equal only when they are the
     * same object, since Request defines no equality of its own. Nothing stops customId from
     * matching another subclass's ID.
     */
    data class Custom(val customId: Int, val customAction: String) :
        Request(customId, customAction)

    /**
     * IDs are not contiguous. Some values have no class, for example 2 and 5 between VALIDATION
     * and FIND_ADDRESS, so a missing value is not a sign that a class was skipped.
     */
    class FIND_ADDRESS(data: AbstractRequestData?) :
        Request(ID, "WORK_FIND_ADDRESS", data) {
        companion object {
            const val ID = 4
        }
    }

    /**
     * Id 6. GET_ROUTE_BY_ID_PUSHER uses 8 and a different action, so of and any when over Request
     * treat the two as separate types.
     */
    class GET_ROUTE_BY_ID(data: AbstractRequestData?) :
        Request(
            ID, "WORK_GET_ROUTE_BY_ID", data
        ) {
        companion object {
            const val ID = 6
        }
    }

    class SHARE_ROUTE(data: AbstractRequestData?) :
        Request(
            ID, "WORK_SHARE_ROUTE", data
        ) {
        companion object {
            const val ID = 7
        }
    }

    class GET_ROUTE_BY_ID_PUSHER(data: AbstractRequestData?) :
        Request(
            ID, "WORK_GET_ROUTE_BY_ID_PUSHER", data
        ) {
        companion object {
            const val ID = 8
        }
    }

    class SEND_CURRENT_LOCATION(data: AbstractRequestData?) :
        Request(
            ID, "WORK_SEND_CURRENT_LOCATION", data
        ) {
        companion object {
            const val ID = 9
        }
    }

    class MARK_DESTINATION_VISITED(data: AbstractRequestData?) :
        Request(
            ID, "WORK_MARK_DESTINATION_VISITED", data
        ) {
        companion object {
            const val ID = 10
        }
    }

    class OPTIMIZE_ADDRESS_V4(data: AbstractRequestData?) :
        Request(
            ID, "WORK_OPTIMIZE_ADDRESS_V4", data
        ) {
        companion object {
            const val ID = 11
        }
    }

    class GET_MY_ROUTES(data: AbstractRequestData?) :
        Request(
            ID, "WORK_GET_MY_ROUTES", data
        ) {
        companion object {
            const val ID = 12
        }
    }

    class GET_ROUTE_INFO(data: AbstractRequestData?) :
        Request(
            ID, "WORK_GET_ROUTE_INFO", data
        ) {
        companion object {
            const val ID = 13
        }
    }

    /**
     * Its id is 14 where SEND_CURRENT_LOCATION uses 9, and its action differs too. Code that
     * dispatches on id or on subclass therefore treats the deferred and plain forms as different
     * requests.
     */
    class SEND_CURRENT_LOCATION_DEFERRED(data: AbstractRequestData?) :
        Request(
            ID, "WORK_SEND_CURRENT_LOCATION_DEFERRED", data
        ) {
        companion object {
            const val ID = 14
        }
    }

    class ADD_NOTE(data: AbstractRequestData?) :
        Request(
            ID, "WORK_ADD_NOTE", data
        ) {
        companion object {
            const val ID = 15
        }
    }

    class REOPTIMIZE_ROUTE(data: AbstractRequestData?) :
        Request(
            ID, "WORK_REOPTIMIZE_ROUTE", data
        ) {
        companion object {
            const val ID = 16
        }
    }

    class ADD_ADDRESS(data: AbstractRequestData?) :
        Request(
            ID, "WORK_ADD_ADDRESS", data
        ) {
        companion object {
            const val ID = 17
        }
    }

    /**
     * Id 18, paired with MARK_DESTINATION_VISITED at 10. A handler written for one type does not
     * match the other.
     */
    class MARK_DESTINATION_VISITED_DEFERRED(data: AbstractRequestData?) :
        Request(
            ID, "WORK_MARK_DESTINATION_VISITED_DEFERRED", data
        ) {
        companion object {
            const val ID = 18
        }
    }

    class DELETE_ADDRESS(data: AbstractRequestData?) :
        Request(
            ID, "WORK_DELETE_ADDRESS", data
        ) {
        companion object {
            const val ID = 19
        }
    }

    class DELETE_ROUTE(data: AbstractRequestData?) :
        Request(
            ID, "WORK_DELETE_ROUTE", data
        ) {
        companion object {
            const val ID = 20
        }
    }

    class SEARCH_ADDRESS_BOOK_CONTACTS(data: AbstractRequestData?) :
        Request(
            ID, "SEARCH_ADDRESS_BOOK_CONTACTS", data
        ) {
        companion object {
            const val ID = 21
        }
    }

    class ADD_ADDRESS_BOOK_CONTACT(data: AbstractRequestData?) :
        Request(
            ID, "WORK_ADD_ADDRESS_BOOK_CONTACT", data
        ) {
        companion object {
            const val ID = 22
        }
    }

    class EDIT_ADDRESS_BOOK_CONTACT(data: AbstractRequestData?) :
        Request(
            ID, "WORK_EDIT_ADDRESS_BOOK_CONTACT", data
        ) {
        companion object {
            const val ID = 23
        }
    }

    class DELETE_ADDRESS_BOOK_CONTACT(data: AbstractRequestData?) :
        Request(
            ID, "WORK_DELETE_ADDRESS_BOOK_CONTACT", data
        ) {
        companion object {
            const val ID = 24
        }
    }

    class DOWNLOAD_IMAGE(data: AbstractRequestData?) :
        Request(
            ID, "WORK_DOWNLOAD_IMAGE", data
        ) {
        companion object {
            /**
             * Id 26 follows DELETE_ADDRESS_BOOK_CONTACT's 24. No class uses 25, so of(25, d)
             * returns null.
             */
            const val ID = 26
        }
    }

    class LINK_ROUTES(data: AbstractRequestData?) :
        Request(
            ID, "WORK_LINK_ROUTES", data
        ) {
        companion object {
            const val ID = 27
        }
    }

    /**
     * Id 28, separate from DELETE_ROUTE at 20. The two are distinct types with distinct action
     * strings.
     */
    class DELETE_ROUTE_V3(data: AbstractRequestData?) :
        Request(
            ID, "WORK_DELETE_ROUTE_V3", data
        ) {
        companion object {
            const val ID = 28
        }
    }

    /**
     * Id 29, separate from OPTIMIZE_ADDRESS_V4 at 11. Building one never yields the other.
     */
    class OPTIMIZE_ROUTE_V3_TO_V4(data: AbstractRequestData?) :
        Request(
            ID, "WORK_OPTIMIZE_ROUTE_V3_TO_V4", data
        ) {
        companion object {
            const val ID = 29
        }
    }

    class MOVE_ADDRESS(data: AbstractRequestData?) :
        Request(
            ID, "WORK_MOVE_ADDRESS", data
        ) {
        companion object {
            const val ID = 30
        }
    }

    class DELETE_NOTE(data: AbstractRequestData?) :
        Request(
            ID, "WORK_DELETE_NOTE", data
        ) {
        companion object {
            const val ID = 31
        }
    }

    class DELETE_ALL_ADDRESSES(data: AbstractRequestData?) :
        Request(
            ID, "WORK_DELETE_ALL_ADDRESSES", data
        ) {
        companion object {
            const val ID = 32
        }
    }

    class MARK_ADDRESS_DEPARTED(data: AbstractRequestData?) :
        Request(
            ID, "WORK_MARK_ADDRESS_DEPARTED", data
        ) {
        companion object {
            const val ID = 33
        }
    }

    class RENAME_ROUTE(data: AbstractRequestData?) :
        Request(
            ID, "WORK_RENAME_ROUTE", data
        ) {
        companion object {
            const val ID = 34
        }
    }

    class EDIT_ADDRESS(data: AbstractRequestData?) :
        Request(
            ID, "WORK_EDIT_ADDRESS", data
        ) {
        companion object {
            const val ID = 35
        }
    }

    class ADD_ADDRESS_BOOK_CONTACT_TO_ROUTE(data: AbstractRequestData?) :
        Request(
            ID, "WORK_ADD_ADDRESS_BOOK_CONTACT_TO_ROUTE", data
        ) {
        companion object {
            const val ID = 36
        }
    }

    /**
     * Id 37, separate from GET_MY_ROUTES at 12. The search form that follows takes 38.
     */
    class GET_MY_ROUTES_PUSHER(data: AbstractRequestData?) :
        Request(
            ID, "WORK_GET_MY_ROUTES_PUSHER", data
        ) {
        companion object {
            const val ID = 37
        }
    }

    class GET_MY_ROUTES_SEARCH(data: AbstractRequestData?) :
        Request(
            ID, "WORK_GET_MY_ROUTES_SEARCH", data
        ) {
        companion object {
            const val ID = 38
        }
    }

    /**
     * Id 39, paired with MARK_ADDRESS_DEPARTED at 33. Each maps to its own subclass in of.
     */
    class MARK_ADDRESS_DEPARTED_DEFERRED(data: AbstractRequestData?) :
        Request(
            ID, "WORK_MARK_ADDRESS_DEPARTED_DEFERRED", data
        ) {
        companion object {
            const val ID = 39
        }
    }

    class EDIT_ROUTE_START_END_TIME(data: AbstractRequestData?) :
        Request(
            ID, "WORK_EDIT_ROUTE_START_END_TIME", data
        ) {
        companion object {
            const val ID = 40
        }
    }

    class ADD_LOST_NOTE(data: AbstractRequestData?) :
        Request(
            ID, "WORK_ADD_LOST_NOTE", data
        ) {
        companion object {
            const val ID = 41
        }
    }

    class GET_ADDRESS_BY_ZIP_CODE(data: AbstractRequestData?) :
        Request(ID, "WORK_GET_ADDRESS_BY_ZIP_CODE", data) {
        companion object {
            const val ID = 42
        }
    }

    class GET_ADDRESS_BY_ZIP_CODE_AND_HOUSE_NUMBER(data: AbstractRequestData?) :
        Request(ID, "WORK_GET_ADDRESS_BY_ZIP_CODE_AND_HOUSE_NUMBER", data) {
        companion object {
            const val ID = 43
        }
    }

    class UPLOAD_FILE_FOR_OCR_FEDEX_PARSING(data: AbstractRequestData?) :
        Request(ID, "WORK_UPLOAD_FILE_FOR_OCR_FEDEX_PARSING", data) {
        companion object {
            /**
             * Id 45 follows GET_ADDRESS_BY_ZIP_CODE_AND_HOUSE_NUMBER's 43. No class uses 44.
             */
            const val ID = 45
        }
    }

    class BULK_ADDRESS_GEOCODING(data: AbstractRequestData?) :
        Request(ID, "WORK_BULK_ADDRESS_GEOCODING", data) {
        companion object {
            const val ID = 46
        }
    }

    class GET_ACTIVITY_STREAM(data: AbstractRequestData?) :
        Request(ID, "WORK_GET_ACTIVITY_STREAM", data) {
        companion object {
            const val ID = 47
        }
    }

    class DUPLICATE_ROUTE(data: AbstractRequestData?) :
        Request(ID, "WORK_DUPLICATE_ROUTE", data) {
        companion object {
            const val ID = 48
        }
    }

    class EDIT_CUSTOM_DATA(data: AbstractRequestData?) :
        Request(ID, "WORK_EDIT_CUSTOM_DATA", data) {
        companion object {
            const val ID = 49
        }
    }

    class ADD_CUSTOM_ACTIVITY(data: AbstractRequestData?) :
        Request(ID, "WORK_ADD_CUSTOM_ACTIVITY", data) {
        companion object {
            const val ID = 50
        }
    }

    class UPLOAD_FILE_FOR_OCR_AMAZON_PARSING(data: AbstractRequestData?) :
        Request(
            ID, "WORK_UPLOAD_FILE_FOR_OCR_AMAZON_PARSING", data
        ) {
        companion object {
            const val ID = 51
        }
    }

    class GET_USER_LIST(data: AbstractRequestData?) :
        Request(ID, "WORK_GET_USER_LIST", data) {
        companion object {
            const val ID = 52
        }
    }

    class ADD_NEW_SUB_USER(data: AbstractRequestData?) :
        Request(ID, "WORK_ADD_NEW_SUB_USER", data) {
        companion object {
            const val ID = 53
        }
    }

    class EDIT_USER(data: AbstractRequestData?) :
        Request(ID, "WORK_EDIT_USER", data) {
        companion object {
            const val ID = 54
        }
    }

    class REMOVE_USER(data: AbstractRequestData?) :
        Request(ID, "WORK_REMOVE_USER", data) {
        companion object {
            const val ID = 55
        }
    }

    class MOVE_SUB_USER(data: AbstractRequestData?) :
        Request(ID, "WORK_MOVE_SUB_USER", data) {
        companion object {
            const val ID = 56
        }
    }

    class GET_LAST_KNOWN_POSITIONS_FOR_TEAM_MEMBER(data: AbstractRequestData?) :
        Request(ID, "WORK_GET_LAST_KNOWN_POSITIONS_FOR_TEAM_MEMBER", data) {
        companion object {
            const val ID = 57
        }
    }

    class ASSIGN_USER_TO_ROUTE(data: AbstractRequestData?) :
        Request(ID, "WORK_ASSIGN_USER_TO_ROUTE", data) {
        companion object {
            const val ID = 58
        }
    }

    class GET_LAST_POSITIONS_FOR_TEAM(data: AbstractRequestData?) :
        Request(ID, "WORK_GET_LAST_POSITIONS_FOR_TEAM", data) {
        companion object {
            const val ID = 59
        }
    }

    class GET_LAST_SUBSCRIPTION(data: AbstractRequestData?) :
        Request(ID, "WORK_GET_LAST_SUBSCRIPTION", data) {
        companion object {
            const val ID = 60
        }
    }

    class UPLOAD_ROUTE_ADDRESSES_FILE(data: AbstractRequestData?) :
        Request(ID, "WORK_UPLOAD_ROUTE_ADDRESSES_FILE", data) {
        companion object {
            const val ID = 61
        }
    }

    class PREVIEW_UPLOADED_CSV_XLS_FILE(data: AbstractRequestData?) :
        Request(ID, "WORK_PREVIEW_UPLOADED_CSV_XLS_FILE", data) {
        companion object {
            const val ID = 62
        }
    }

    class IMPORT_ADDRESS_DATA_FROM_THE_CLOUD(data: AbstractRequestData?) :
        Request(ID, "WORK_IMPORT_ADDRESS_DATA_FROM_THE_CLOUD", data) {
        companion object {
            const val ID = 63
        }
    }

    class RECOMPUTE_DIRECTIONS(data: AbstractRequestData?) :
        Request(ID, "WORK_RECOMPUTE_DIRECTIONS", data) {
        companion object {
            const val ID = 64
        }
    }

    class GET_AVOIDANCE_ZONES_IN_CIRCLE(data: AbstractRequestData?) :
        Request(ID, "WORK_GET_AVOIDANCE_ZONES_IN_CIRCLE", data) {
        companion object {
            const val ID = 65
        }
    }

    class EXPORT_ROUTE(data: AbstractRequestData?) :
        Request(ID, "WORK_EXPORT_ROUTE", data) {
        companion object {
            const val ID = 66
        }
    }

    class SERVER_MAINTENANCE_STATUS(data: AbstractRequestData?) :
        Request(ID, "WORK_SERVER_MAINTENANCE_STATUS", data) {
        companion object {
            const val ID = 67
        }
    }

    class CHANGE_CONFIGURATION_SETTINGS(data: AbstractRequestData?) :
        Request(ID, "WORK_CHANGE_CONFIGURATION_SETTINGS", data) {
        companion object {
            const val ID = 68
        }
    }

    class GET_CUSTOM_NOTE_TYPES(data: AbstractRequestData?) :
        Request(ID, "WORK_GET_CUSTOM_NOTE_TYPES", data) {
        companion object {
            const val ID = 69
        }
    }

    class GET_SUGGESTED_INVITEES(data: AbstractRequestData?) :
        Request(ID, "WORK_GET_SUGGESTED_INVITEES", data) {
        companion object {
            /**
             * Id 72 follows GET_CUSTOM_NOTE_TYPES's 69. No class uses 70 or 71, so of returns null
             * for both.
             */
            const val ID = 72
        }
    }

    class SEND_INVITATION(data: AbstractRequestData?) :
        Request(ID, "WORK_SEND_INVITATION", data) {
        companion object {
            const val ID = 73
        }
    }

    class MARK_INVITATION_AS_SHOWN(data: AbstractRequestData?) :
        Request(ID, "WORK_MARK_INVITATION_AS_SHOWN", data) {
        companion object {
            const val ID = 74
        }
    }

    class ADD_ORDER(data: AbstractRequestData?) :
        Request(ID, "WORK_ADD_ORDER", data) {
        companion object {
            const val ID = 75
        }
    }

    class GET_ORDERS(data: AbstractRequestData?) :
        Request(ID, "WORK_GET_ORDERS", data) {
        companion object {
            const val ID = 76
        }
    }

    class DELETE_ORDER(data: AbstractRequestData?) :
        Request(ID, "WORK_DELETE_ORDER", data) {
        companion object {
            const val ID = 77
        }
    }

    class SEARCH_ORDERS(data: AbstractRequestData?) :
        Request(ID, "WORK_SEARCH_ORDERS", data) {
        companion object {
            const val ID = 78
        }
    }

    class GET_MARKETPLACE_FEATURES(data: AbstractRequestData?) :
        Request(ID, "WORK_GET_MARKETPLACE_FEATURES", data) {
        companion object {
            const val ID = 79
        }
    }

    class GET_ROUTE_MAP_PICTURE(data: AbstractRequestData?) :
        Request(ID, "WORK_GET_ROUTE_MAP_PICTURE", data) {
        companion object {
            const val ID = 80
        }
    }

    class GET_DEVICES_WITH_SAME_SUBSCRIPTION(data: AbstractRequestData?) :
        Request(ID, "WORK_GET_DEVICES_WITH_SAME_SUBSCRIPTION", data) {
        companion object {
            /**
             * Id 82 follows GET_ROUTE_MAP_PICTURE's 80. No class uses 81.
             */
            const val ID = 82
        }
    }

    class GET_ADDRESS_BOOK_CONTACTS_IN_CIRCLE(data: AbstractRequestData?) :
        Request(ID, "WORK_GET_ADDRESS_BOOK_CONTACTS_IN_CIRCLE", data) {
        companion object {
            const val ID = 83
        }
    }

    class GENERIC_REQUEST(data: AbstractRequestData?) :
        Request(ID, "WORK_GENERIC_REQUEST", data) {
        companion object {
            /**
             * Id 92 follows GET_CONFIGURATION_SETTINGS's 90. No class uses 91.
             */
            const val ID = 92
        }
    }

    class UPDATE_ROUTE_STATUS(data: AbstractRequestData?) :
        Request(ID, "WORK_UPDATE_ROUTE_STATUS", data) {
        companion object {
            const val ID = 93
        }
    }

    class ROUTE_STATUS_ROLLBACK(data: AbstractRequestData?) :
        Request(ID, "WORK_ROUTE_STATUS_ROLLBACK", data) {
        companion object {
            const val ID = 94
        }
    }

    class EDIT_ROUTE_DATA(data: AbstractRequestData?) :
        Request(ID, "WORK_EDIT_ROUTE_DATA", data) {
        companion object {
            const val ID = 95
        }
    }

    class GET_ROUTES_BY_DATE_RANGE(data: AbstractRequestData?) :
        Request(ID, "WORK_GET_ROUTES_BY_DATE_RANGE", data) {
        companion object {
            const val ID = 96
        }
    }

    class GET_MULTIPLE_ROUTES_DETAILS(data: AbstractRequestData?) :
        Request(ID, "WORK_GET_MULTIPLE_ROUTES_DETAILS", data) {
        companion object {
            const val ID = 97
        }
    }

    class GET_TERRITORIES(data: AbstractRequestData?) :
        Request(ID, "WORK_GET_TERRITORIES", data) {
        companion object {
            const val ID = 98
        }
    }

    class EDIT_ORDER(data: AbstractRequestData?) :
        Request(ID, "WORK_EDIT_ORDER", data) {
        companion object {
            const val ID = 99
        }
    }

    class GET_ORDER_BY_BARCODE(data: AbstractRequestData?) :
        Request(ID, "WORK_GET_ORDER_BY_BARCODE", data) {
        companion object {
            const val ID = 100
        }
    }

    class GET_WORKFLOW_CONFIG(data: AbstractRequestData?) :
        Request(ID, "WORK_GET_WORKFLOW_CONFIG", data) {
        companion object {
            const val ID = 101
        }
    }

    class SEND_INBOUND_SCAN(data: AbstractRequestData?) :
        Request(ID, "WORK_SEND_INBOUND_SCAN", data) {
        companion object {
            const val ID = 102
        }
    }

    class SEND_PICKUP_BARCODES(data: AbstractRequestData?) :
        Request(ID, "WORK_SEND_PICKUP_BARCODES", data) {
        companion object {
            const val ID = 103
        }
    }

    class GET_ROUTE_BY_LABEL(data: AbstractRequestData?) :
        Request(ID, "WORK_GET_ROUTE_BY_LABEL", data) {
        companion object {
            /**
             * Id 105 follows SEND_PICKUP_BARCODES's 103. No class uses 104.
             */
            const val ID = 105
        }
    }

    class UPDATE_OPEN_NAVIGATION_TIME(data: AbstractRequestData?) :
        Request(ID, "WORK_UPDATE_OPEN_NAVIGATION_TIME", data) {
        companion object {
            const val ID = 106
        }
    }

    /**
     * From here to the end of the class, ids drop back into the 86 to 90 range, so declaration
     * order is not id order. The highest id in use is 106, on UPDATE_OPEN_NAVIGATION_TIME above.
     * Find it by checking every constant, not by reading the last one declared.
     */
    class GET_GLOBAL_APP_CONFIGURATION(data: AbstractRequestData?) :
        Request(ID, "WORK_GET_GLOBAL_APP_CONFIGURATION", data) {
        companion object {
            const val ID = 88
        }
    }

    class ADDRESS_BOOK_MAP_CLUSTERING(data: AbstractRequestData?) :
        Request(ID, "WORK_ADDRESS_BOOK_MAP_CLUSTERING", data) {
        companion object {
            /**
             * Ids 86 and 87 follow GET_ADDRESS_BOOK_CONTACTS_IN_CIRCLE's 83, leaving 84 and 85
             * without a class.
             */
            const val ID = 86
        }
    }

    class ADDRESS_BOOK_MAP_ITEMS(data: AbstractRequestData?) :
        Request(ID, "WORK_ADDRESS_BOOK_MAP_ITEMS", data) {
        companion object {
            const val ID = 87
        }
    }

    class GET_CAPABILITIES(data: AbstractRequestData?) :
        Request(ID, "WORK_GET_CAPABILITIES", data) {
        companion object {
            const val ID = 89
        }
    }

    class GET_CONFIGURATION_SETTINGS(data: AbstractRequestData?) :
        Request(ID, "WORK_GET_CONFIGURATION_SETTINGS", data) {
        companion object {
            /**
             * Id 90, while CHANGE_CONFIGURATION_SETTINGS uses 68, so the read and change forms
             * share neither id nor action.
             */
            const val ID = 90
        }
    }

}
