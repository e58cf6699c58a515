/*
 * Holds the analytics event names used across the app and sends them to Firebase Analytics through
 * a family of static record methods. Each event value has its spaces turned into underscores to
 * form the logged name, and every bundle carries a member_id taken from AccountUtils. Most methods
 * first look the event up in eventCategoryMap and drop it when it is absent; the category itself
 * is never put in a bundle, so the map works as an allow-list. The user-detail variants and
 * recordOptimizationEvent also require the email gate isMemberEmailNotFromVelteZa to pass, while
 * both recordFirebaseEvent overloads and the once-only recordEvent skip both checks. There is no
 * instance state: the map is filled once in the static initializer and only read afterwards.
 */
package com.velteza.alvevik.utils;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.velteza.alvevik.application.RouteForMeApplication;
import com.velteza.alvevik.data.Route;

import java.util.HashMap;
import java.util.Map;

/***
 * Utils for Google/Firebase statistics
 */
public class AppUsageStatisticsUtils {
    /**
     * Event categories
     */
    public static final String EVENT_CATEGORY_DESTINATION = "Destination";
    /**
     * Category values like this one are only ever stored as values in eventCategoryMap. No method
     * copies a category into a bundle, so changing this text alters nothing that is logged.
     * Removing an event's map entry, on the other hand, stops every category-checked method from
     * sending that event.
     */
    public static final String EVENT_CATEGORY_NOTE = "Note";
    public static final String EVENT_CATEGORY_ROUTE = "Route";
    public static final String EVENT_CATEGORY_ADDRESS_BOOK = "Address_Book";
    public static final String EVENT_CATEGORY_USER_STATE = "User_State";
    public static final String EVENT_CATEGORY_PURCHASE = "Purchase";
    public static final String EVENT_CATEGORY_RATE = "Rate_App";
    public static final String EVENT_CATEGORY_INVITATION = "Invitation";
    public static final String EVENT_CATEGORY_NEWS = "News";
    public static final String EVENT_CATEGORY_HELP = "Help";
    /**
     * Deep_Linking holds only the open-route and upgrade-app events. Their short values log as
     * Open_Route and Upgrade_App, and since no category is sent, nothing in the logged data marks
     * them as deep-link events.
     */
    public static final String EVENT_CATEGORY_DEEP_LINK = "Deep_Linking";
    public static final String EVENT_CATEGORY_TEAM = "Team";
    public static final String EVENT_CATEGORY_LOCATION_TRACKING = "Location_Tracking";
    public static final String EVENT_CATEGORY_VOICE_NAVIGATION = "Voice_Navigation";
    public static final String EVENT_CATEGORY_ORDERS = "Orders";
    /**
     * General is shared by the install, crisis-popup and purchase-notification events, and also by
     * the three address-scanner events further down, which have no category of their own.
     */
    public static final String EVENT_CATEGORY_GENERAL_APP_STATISTICS = "General";
    public static final String EVENT_CATEGORY_WEATHER = "Weather";
    /**
     * Unlike the other categories this value contains a space. That has no effect, because
     * categories never pass through replaceSpaceWithUnderscore and never reach a bundle.
     */
    public static final String EVENT_CATEGORY_CUSTOMER_TRACKING = "Customer Tracking";

    /**
     * Events for EVENT_CATEGORY_DESTINATION
     */
    public static final String EVENT_ADD_DESTINATION_BY_SEARCH = "Add Destination by Search";
    /**
     * Each event value is both the map key and, once its spaces become underscores, the Firebase
     * event name. Changing the text of a value therefore renames the event in reports and needs
     * its map entry to keep using the constant; renaming the constant changes nothing that is
     * logged.
     */
    public static final String EVENT_ADD_DESTINATION_BY_VOICE_SEARCH = "Add Destination by Voice Search";
    /**
     * Input by voice and add by voice search are separate map entries, so each is reported under
     * its own name: Input_Destination_by_Voice versus Add_Destination_by_Voice_Search.
     */
    public static final String EVENT_INPUT_DESTINATION_BY_VOICE = "Input Destination by Voice";
    public static final String EVENT_ADD_DESTINATION_BY_RAPID_ENTRY = "Add Destination by Rapid Entry";
    public static final String EVENT_ADD_DESTINATION_FROM_ADDRESS_BOOK = "Add Destination from Address Book";
    public static final String EVENT_ADD_DESTINATION_BY_MAP_TOUCH = "Add Destination by Map Touch";
    public static final String EVENT_ADD_DESTIONATION_BY_IMPORT = "Add Destination By Import";
    /**
     * Clicking the contacts picker and actually picking an address are separate events. The picked
     * event is EVENT_ADDRESS_FROM_CONTACTS_PICKED further down, and both are mapped to
     * Destination.
     */
    public static final String EVENT_PICK_ADDRESS_FROM_PHONE_CONTACTS_CLICKED = "Pick Address from Phone Contacts Clicked";
    public static final String EVENT_PICK_ADDRESS_OF_CURRENT_LOCATION = "Pick Address of Current Location";
    /**
     * The logged name comes from the value, not the constant name. This constant and
     * EVENT_DELETE_DESTINATION log as Edit_Address and Delete_Address.
     */
    public static final String EVENT_EDIT_DESTINATION = "Edit Address";
    public static final String EVENT_DELETE_DESTINATION = "Delete Address";
    /**
     * The six mark-as-visited and mark-as-departed events differ only by the screen the checkbox
     * was on: agenda, stop list or map dialog. Each is its own Destination entry, so each screen
     * has its own logged name.
     */
    public static final String EVENT_MARK_DESTINATION_AS_VISITED_FROM_AGENDA = "Mark as Visited Checkbox Tap from Agenda";
    public static final String EVENT_MARK_DESTINATION_AS_DEPARTED_FROM_AGENDA = "Mark as Departed Checkbox Tap from Agenda";
    public static final String EVENT_MARK_DESTINATION_AS_VISITED_FROM_STOP_LIST = "Mark as Visited Checkbox Tap from Stop List";
    public static final String EVENT_MARK_DESTINATION_AS_DEPARTED_FROM_STOP_LIST = "Mark as Departed Checkbox Tap from Stop List";
    public static final String EVENT_MARK_DESTINATION_AS_VISITED_FROM_MAP_DIALOG = "Mark as Visited Checkbox Tap from Map Dialog";
    public static final String EVENT_MARK_DESTINATION_AS_DEPARTED_FROM_MAP_DIALOG = "Mark as Departed Checkbox Tap from Map Dialog";
    public static final String EVENT_SWAP_DESTINATIONS_ON_DESTINATIONS_LIST = "Swap Desitnations on Destinations List";
    public static final String EVENT_SWAP_DESTINATIONS_ON_AGENDA_LIST = "Swap Destinations on Agenda List";
    public static final String EVENT_REMOVE_ALL_DESTINATIONS = "Remove All Destinations";
    /**
     * The barcode menu click and the actual scan are two map entries, both Destination, so the
     * menu event alone does not mean a scan happened.
     */
    public static final String EVENT_SCAN_BARCODE_MENU_CLICKED_ON_STOP_ITEM = "Scan Barcode Menu Clicked on Stop Item";
    public static final String EVENT_SCAN_BARCODE_ON_STOP_ITEM = "Scan Barcode on Stop Item";
    /**
     * Calls from the stop list are mapped to Destination, while calls from the order list,
     * declared among the order events, are mapped to Orders. They log as Phone_Call_From_Stop_List
     * and Phone_Call_From_Order_List.
     */
    public static final String EVENT_PHONE_CALL_FROM_STOP_LIST = "Phone Call From Stop List";
    public static final String EVENT_PICK_PHONE_NUMBER_FROM_CONTACTS_CLICKED = "Pick Phone Number From Contacts Clicked";
    public static final String EVENT_PHONE_NUMBER_FROM_CONTACTS_PICKED = "Phone Number From Contacts Picked";
    public static final String EVENT_ADDRESS_FROM_CONTACTS_PICKED = "Address From Contacts Picked";
    public static final String EVENT_PHONE_NUMBER_EDITED_BY_PICKING_NEW_CONTACT = "Phone Number Edited By Picking New Contact";
    public static final String EVENT_MAKE_ORIGIN_MENU_CLICKED = "Make Origin Menu Clicked";
    /**
     * Although declared with the destination events, this one is mapped to Orders in the static
     * block. Only the presence of the entry matters for sending, so it is reported either way.
     */
    public static final String EVENT_ADD_ORDER_TO_ROUTE = "Add Order To Route";
    /**
     * This value already uses underscores, so replaceSpaceWithUnderscore leaves it unchanged. It
     * is mapped to Destination near the end of the static block.
     */
    public static final String EVENT_SHARE_ETA_CLICKED = "Share_ETA_Clicked";

    /**
     * Events for EVENT_CATEGORY_NOTE
     */
    public static final String EVENT_ADD_NOTE = "Add Note";
    /**
     * The two show-notes events differ only by how the notes were opened, icon tap or context
     * menu, and they log under separate names.
     */
    public static final String EVENT_SHOW_NOTES_FROM_LIST_ITEM_ICON_TAP = "Show Notes from Note Icon Tap";
    public static final String EVENT_SHOW_NOTES_FROM_CONTEXT_MENU = "Show Notes from Context Menu";
    public static final String EVENT_NOTE_TAKE_PICTURE = "Take Picture for Note";
    public static final String EVENT_NOTE_CHOOSE_PICTURE_FROM_GALLERY = "Choose Picture from Gallery for Note";
    public static final String EVENT_NOTE_RECORD_VIDEO = "Record Video for Note";
    public static final String EVENT_NOTE_SIGNATURE = "Note Signature";

    /**
     * Events for EVENT_CATEGORY_ROUTE
     */
    public static final String EVENT_OPEN_NAVIGATION_SCREEN_FROM_MAIN_MENU = "Start Navigation From Main Menu";
    public static final String EVENT_OPEN_NAVIGATION_SCREEN_FROM_ACTIONBAR_MENU = "Start Nav From Actionbar";
    public static final String EVENT_OPEN_NAVIGATION_FROM_MY_ROUTES_SCREEN_BUTTON = "Start Nav From My Routes";
    public static final String EVENT_OPEN_NAVIGATION_FROM_DESTINATION_LIST_ITEM = "Start Nav from Stop List";
    public static final String EVENT_CREATE_ROUTE = "Create New Route";
    public static final String EVENT_SHARE_ROUTE = "Share Route";
    /**
     * recordOptimizationEvent also logs under this name with a richer label. Its map entry is what
     * lets that method pass its category check.
     */
    public static final String EVENT_OPTIMIZE_ROUTE = "Optimize Route";
    public static final String EVENT_ROUTE_SEARCH = "Search Route";
    public static final String EVENT_RENAME_ROUTE = "Rename Route";
    public static final String EVENT_DELETE_ROUTE = "Delete Route";
    public static final String EVENT_CHANGE_ROUTE_START_TIME = "Chagne Route Start Time";
    public static final String EVENT_DUPLICATE_ROUTE = "Duplicate Route";
    public static final String EVENT_ASSIGN_USER_TO_ROUTE = "Assign User to Route";
    public static final String EVENT_SUSPICIOUS_MOBILE_FREE_OPTIMIZATION = "Suspicious Mobile Free Optimization";
    public static final String EVENT_RECOMPUTE_DIRECTIONS_CONFIRM_BUTTON_CLICK = "Recompute Directions Confirm Button Click";
    /**
     * Opening export from the icon and from the context menu are recorded as events separate from
     * the chosen format, so the source and the format are distinct names in reports.
     */
    public static final String EVENT_EXPORT_ROUTE_ICON_CLICKED = "Export Route Icon Clicked";
    public static final String EVENT_EXPORT_ROUTE_CONTEXT_MENU_CLICKED = "Export Route Context Menu Clicked";
    /**
     * CSV logs as Export_Route_As_CSV_File. The KML, GPX, map picture and spreadsheet formats each
     * have their own mapped name under Route.
     */
    public static final String EVENT_EXPORT_ROUTE_AS_CSV = "Export Route As CSV File";
    public static final String EVENT_EXPORT_ROUTE_AS_KML = "Export Route as KML";
    public static final String EVENT_EXPORT_ROUTE_AS_GPX = "Export Route as GPX";
    public static final String EVENT_EXPORT_ROUTE_MAP_PICTURE = "Export Route Map Picture";
    public static final String EVENT_EXPORT_ROUTE_AS_GOOGLE_SPREADSHEET = "Export Route As Google Spreadsheet";
    public static final String EVENT_EXPORT_ROUTE_AS_TOMTOM = "Export Route As TomTom";
    /**
     * Clicks on route expiration controls are Route events, while the upselling popups shown for
     * expired routes are Purchase events further down.
     */
    public static final String EVENT_EXPIRED_ROUTE_RECOVER_BUTTON_CLICKED = "Expired Route Recover Button Clicked";
    public static final String EVENT_EXPIRATION_BUTTON_CLICKED_ON_ROUTE_LIST_ITEM = "Expiration Button Clicked On Route List Item";
    public static final String EVENT_ADD_ROUTE_TO_CALENDAR = "Add Route to Calendar";

    /**
     * Events for EVENT_CATEGORY_ADDRESS_BOOK
     */
    public static final String EVENT_ADD_ADDRESS_BOOK_CONTACT = "Add Address Book Contact";
    public static final String EVENT_EDIT_ADDRESS_BOOK_CONTACT = "Edit Address Book Contact";
    public static final String EVENT_VIEW_ADDRESS_BOOK_CONTACT = "View Address Book Contact";
    public static final String EVENT_SHOW_ADDRESS_BOOK_MAP = "Show Address Book Map";
    /**
     * Value and constant name run in different order; the logged name is
     * Search_Address_Book_Contact.
     */
    public static final String EVENT_ADDRESS_BOOK_SEARCH = "Search Address Book Contact";
    /**
     * Though listed with the address-book events, the static block maps this one to Orders.
     */
    public static final String EVENT_GENERATE_ORDER_FROM_ADDRESS_BOOK_CONTACT = "Generate Order From Address Book Contact";
    /**
     * Long values are split with + only for line width. Both parts are compile-time constants, so
     * the joined string is fixed at compile time, and the space at the join becomes an underscore
     * like any other: Expiration_Indicator_Clicked_on_Address_Book_List_Item.
     */
    public static final String EVENT_EXPIRATION_INDICATOR_CLICKED_ON_ADDRESS_BOOK_LIST_ITEM = "Expiration Indicator Clicked on " +
            "Address Book List Item";
    public static final String EVENT_RECOVER_BUTTON_CLICKED_ON_EXPIRED_ADDRESS_BOOK_LIST_ITEM = "Recovery Button Clicked on Expired " +
            "Address Book List Item";

    /**
     * Events for  EVENT_CATEGORY_USER_STATE
     */
    public static final String EVENT_ANONYMOUS_SIGN_IN = "Anonymous Sign In";
    /**
     * Each sign-in provider has its own success event, and failure events exist only for email,
     * Google and Microsoft. All of them are mapped to User_State.
     */
    public static final String EVENT_EMAIL_SIGN_IN = "Email Sign In";
    public static final String EVENT_EMAIL_SIGN_IN_FAILED = "Email Sign In Failed";
    public static final String EVENT_GOOGLE_SIGN_IN = "Google Sign In";
    public static final String EVENT_MICROSOFT_SIGN_IN = "Microsoft Sign In";
    public static final String EVENT_SSO_SIGN_IN = "SSO Sign In";
    public static final String EVENT_GOOGLE_SIGN_IN_FAILED = "Google Sign In Failed";
    public static final String EVENT_MICROSOFT_SIGN_IN_FAILED = "Microsoft Sign In Failed";
    public static final String EVENT_SIGN_OUT = "Sign Out";
    /**
     * The values say User Data, so these log as Backup_User_Data and Restore_User_Data despite the
     * APP_DATA constant names.
     */
    public static final String EVENT_BACKUP_APP_DATA = "Backup User Data";
    public static final String EVENT_RESTORE_APP_DATA = "Restore User Data";
    public static final String EVENT_CLEAR_USER_DATA_AND_SIGN_OUT = "Clear User Data and Sign Out";
    /**
     * Filed under User_State in the map, as is the counter reset that follows. The value wording
     * differs from the constant name, and the value is what is logged.
     */
    public static final String EVENT_NUMBER_REOPTIMIZATIONS_FROM_SERVER_ARE_HIGHER = "Higher Number Of Reoptimizations From Server";
    public static final String EVENT_RESET_OPTIMIZATION_COUNTER = "Reset Optimization Counter";

    /**
     * Events for EVENT_CATEGORY_PURCHASE
     */
    public static final String EVENT_PURCHASE_SCREEN_OPENED_FROM_SETTINGS = "Purchase Screen Opened from Settings";
    /**
     * The purchase-screen events differ only by where the screen was opened: settings, menu drawer
     * or counter menu.
     */
    public static final String EVENT_PURCHASE_SCREEN_OPENED_FROM_MENU_DRAWER = "Purchase Screen Opened from Menu Drawer";
    public static final String EVENT_PURCHASE_SCREEN_OPENED_FROM_COUNTER_MENU = "Purchase Screen Opened from Counter Menu";
    public static final String EVENT_MONTHLY_SUBSCRIBE_NOW_BUTTON_CLICKED = "Subscribe Now (Monthly) Button Clicked";
    public static final String EVENT_YEARLY_SUBSCRIBE_NOW_BUTTON_CLICKED = "Subscribe Now (Yearly) Button Clicked";
    /**
     * Parentheses survive replaceSpaceWithUnderscore, since only spaces are rewritten. This one
     * logs as Subscribe_Now_(Mobile_Navigation_Monthly)_Button_Clicked.
     */
    public static final String EVENT_MOBILE_NAVIGATION_MONTHLY_SUBSCRIBE_NOW_BUTTON_CLICKED = "Subscribe Now (Mobile Navigation " +
            "Monthly) Button Clicked";
    public static final String EVENT_MOBILE_NAVIGATION_YEARLY_SUBSCRIBE_NOW_BUTTON_CLICKED = "Subscribe Now (Mobile Navigation " +
            "Yearly) Button Clicked";
    public static final String EVENT_PRO_SUBSCRIBE_NOW_BUTTON_CLICKED = "Subscribe Now (Pro) Button Clicked";
    public static final String EVENT_TEAM_SUBSCRIBE_NOW_BUTTON_CLICKED = "Subscribe Now (Team) Button Clicked";
    public static final String EVENT_TEAM_NAVIGATION_SUBSCRIBE_NOW_BUTTON_CLICKED = "Subscibe Now (Team Navigation) Button Clicked";
    public static final String EVENT_BUSINESS_SUBSCRIBE_NOW_BUTTON_CLICKED = "Subscribe Now (Business) Button Clicked";
    /**
     * Success events use short values unrelated to the constant names; this one logs as
     * Monthly_Subscription.
     */
    public static final String EVENT_MONTHLY_MOBILE_SUBSCRIPTION_SUCCESS = "Monthly Subscription";
    public static final String EVENT_YEARLY_MOBILE_SUBSCRIPTION_SUCCESS = "Yearly Subscription";
    public static final String EVENT_MOBILE_NAVIGATION_MONTHLY_SUBSCRIPTION_SUCCESS = "Mobile Navigation Monthly";
    public static final String EVENT_MOBILE_NAVIGATION_YEARLY_SUBSCRIPTION_SUCCESS = "Mobile Navigation Yearly";
    public static final String EVENT_MONTHLY_MOBILE_SUBSCRIPTION_SUCCESS_FOR_MULTIPLE_ACCOUNTS_DEVICE = "Monthly Subscription on " +
            "Multiple Account Device";
    public static final String EVENT_YEARLY_MOBILE_SUBSCRIPTION_SUCCESS_FOR_MULTIPLE_ACCOUNTS_DEVICE = "Yearly Subscription on " +
            "Multiple Account Device";
    public static final String EVENT_PRO_SUBSCRIPTION_SUCCESS = "Pro Subscription";
    public static final String EVENT_TEAM_SUBSCRIPTION_SUCCESS = "Team Subscription";
    public static final String EVENT_TEAM_NAVIGATION_SUCCESS = "Team Navigation Subscription";
    /**
     * Each subscription kind above has a matching failure event here, and all of them are mapped
     * to Purchase.
     */
    public static final String EVENT_MONTHLY_MOBILE_SUBSCRIPTION_FAILED = "Monthly Subscription Failed";
    public static final String EVENT_YEARLY_MOBILE_SUBSCRIPTION_FAILED = "Yearly Subscription Failed";
    public static final String EVENT_MOBILE_NAVIGATION_MONTHLY_SUBSCRIPTION_FAILED = "Mobile Navigation Monthly Subscription Failed";
    public static final String EVENT_MOBILE_NAVIGATION_YEARLY_SUBSCRIPTION_FAILED = "Mobile Navigation Yearly Subscription Failed";
    public static final String EVENT_PRO_SUBSCRIPTION_FAILED = "Pro Subscription Failed";
    public static final String EVENT_TEAM_SUBSCRIPTION_FAILED = "Team Subscription Failed";
    public static final String EVENT_TEAM_NAVIGATION_FAILED = "Team Navigation Subscription Failed";
    public static final String EVENT_CANCEL_SUBSCRIPTION_INFO_OPENED = "Cancel Subscription Info Opened";
    public static final String EVENT_RESTORE_MOBILE_SUBSCRIPTION_BUTTON_CLICKED = "Restore Mobile Subscription Button Clicked";
    public static final String EVENT_SUBSCRIBE_BUTTON_CLICKED_ON_TOUR_VIEW = "Subscribe Button Clicked On Tour View";
    public static final String EVENT_LEARN_ABOUT_BUSINESS_ACCOUNTS_BUTTON_CLICKED = "Learn About Business Accounts Clicked";
    public static final String EVENT_LEARN_ABOUT_TEAM_ACCOUNT_BUTTON_CLICKED = "Learn About Team Account Button Clicked";
    public static final String EVENT_LEARN_ABOUT_ENTERPRISE_ACCOUNT_BUTTON_CLICKED = "Learn About Enterprise Button Clicked";
    public static final String EVENT_INCORRECT_MOBILE_YEARLY_SUBSCRIPTION_CANCELLED = "Incorrect Mobile Yearly Subscription Cancelled";
    public static final String EVENT_INCORRECT_MOBILE_MONTHLY_SUBSCRIPTION_CANCELLED = "Incorrect Mobile Monthly Subscription Cancelled";
    public static final String EVENT_INCORRECT_MOBILE_NAVIGATION_MONTHLY_SUBSCRIPTION_CANCELLED = "Incorrect Mobile Navigation " +
            "Monthly Subscription Cancelled";
    public static final String EVENT_INCORRECT_MOBILE_NAVIGATION_YEARLY_SUBSCRIPTION_CANCELLED = "Incorrect Mobile Navigation " +
            "Yearly Subscription Cancelled";
    public static final String EVENT_EXPIRED_SUBSCRIPTION_CANCELLED = "Expired Subscription Cancelled";
    public static final String EVENT_CONTACT_US_BUTTON_CLICKED = "Contact Us Button Clicked";
    /**
     * The Unsaved variants are separate from the Cancelled ones above. There are four of each,
     * covering monthly, yearly, and navigation monthly and yearly, and all eight are mapped to
     * Purchase.
     */
    public static final String EVENT_INCORRECT_MOBILE_MONTHLY_SUBSCRIPTION_WITHOUT_SAVED_SUBSCRIPTION = "Incorrect Unsaved Mobile " +
            "Monthly Subscription";
    public static final String EVENT_INCORRECT_MOBILE_NAVIGATION_MONTHLY_SUSBCRIPTION_WITHOUT_SAVED_SUBSCRIPTION = "Incorrect Unsaved " +
            "Mobile Navigation Monthly Subscription";
    public static final String EVENT_INCORRECT_MOBILE_YEARLY_SUBSCRIPTION_WITHOUT_SAVED_SUBSCRIPTION = "Incorrect Unsaved Mobile " +
            "Yearly Subscription";
    public static final String EVENT_INCORRECT_MOBILE_NAVIGATION_YEARLY_SUBSCRIPTION_WITHOUT_SAVED_SUBSCRIPTION = "Incorrect Unsaved " +
            "Mobile Navigation Yearly Subscription";
    public static final String EVENT_SHOW_NO_MORE_ROUTES_UPGRADE_POPUP = "Show No More Routes Upgrade Popup";
    /**
     * Upselling popup events such as this one name the feature that triggered the popup. The
     * static block files this one under Purchase.
     */
    public static final String EVENT_SHOW_UPSELLING_POPUP_GPS_TRACKING_MENU = "Show Upselling Popup GPS Tracking From Menu Click";
    public static final String EVENT_SHOW_UPSELLING_POPUP_GPS_TRACKING_USER_ITEM_CLICK = "Show Upselling Popup GPS Tracking User Item Click";
    public static final String EVENT_SHOW_UPSELLING_POPUP_UPLOAD_XLS_CSV_BUTTON_CLICK = "Show Upselling Popup Upload XLS CSV Button " +
            "Click";
    public static final String EVENT_SHOW_UPSELLING_POPUP_IMPORT_GOOGLE_DRIVE_BUTTON_CLICK = "Show Upselling Popup Import Google Drive " +
            "Button Click";
    public static final String EVENT_SHOW_UPSELLING_POPUP_IMPORT_DROPBOX_CLICK = "Show Upselling Popup Import Dropbox Click";
    public static final String EVENT_SHOW_UPSELLING_POPUP_NAVIGATE_MENU_CLICK = "Show Upselling Popup Navigate Menu Click";
    /**
     * The value mixes spaces with existing underscores. After replacement every word is joined by
     * a single underscore: Show_Upselling_Popup_Map_NAVIGATION_BUTTON_CLICK.
     */
    public static final String EVENT_SHOW_UPSELLING_POPUP_MAP_NAVIGATION_BUTTON_CLICK = "Show Upselling Popup Map NAVIGATION_BUTTON_CLICK";
    public static final String EVENT_SHOW_UPSELLING_POPUP_AUTOMATIC_MARK_AS_VISITED_DEPARTED = "Show Upselling Popup Automatic Mark As " +
            "Visited Departed Click";
    public static final String EVENT_SHOW_UPSELLING_POPUP_FOR_UNLIMITED_ADDRESS_UPLOAD = "Show Upselling Popup for Unlimited Address " +
            "Upload";
    public static final String EVENT_SHOW_UPSELLING_POPUP_ON_CSV_ROUTE_EXPORT_CLICKED = "Show Upselling Popup On CSV Route Export " +
            "Clicked";
    public static final String EVENT_SHOW_UPSELLING_POPUP_ON_GOOGLE_SPREADSHEET_ROUTE_EXPORT_CLICKED = "Show Upselling Popup On Google " +
            "Spreadsheet Route Export Clicked";
    public static final String EVENT_SHOW_UPSELLING_POPUP_ON_KML_ROUTE_EXPORT_CLICKED = "Show Upselling Popup on KML Route Export " +
            "Clicked";
    public static final String EVENT_SHOW_UPSELLING_POPUP_ON_GPX_ROUTE_EXPORT_CLICKED = "Show Upselling Popup on GPX Route Export " +
            "Clicked";
    public static final String EVENT_SHOW_UPSELLING_POPUP_ON_TOMTOM_ROUTE_EXPORT_CLICKED = "Show Upselling Popup on Tomtom Route " +
            "Export Clicked";
    public static final String EVENT_SHOW_UPSELLING_POPUP_ON_MAP_PICTURE_ROUTE_EXPORT_CLICKED = "Show Upselling Popup on Map Picture " +
            "Export Clicked";
    public static final String EVENT_SHOW_AUTO_UPSELLING_POPUP_FOR_MOBILE_NAVIGATION = "Show Auto Upselling Popup For Mobile Navigation";
    public static final String EVENT_SHOW_AUTO_UPSELLING_POPUP_FOR_INDEPENDENT_PROFESSIONAL = "Show Auto Upselling Popup For " +
            "Independent Professional";
    public static final String EVENT_UPSELLING_POPUP_UPGRADE_BUTTON_CLICK = "Upselling Popup Upgrade Button Click";
    public static final String EVENT_MULTIPLE_ACCOUNTS_USED_ON_SAME_DEVICE = "Multiple Accounts Used On Same Device";
    public static final String EVENT_MULTIPLE_CANCELLED_ACCOUNTS_DETAILS_FROM_SAME_DEVICE = "Multiple Cancelled Accounts Details From " +
            "Same Device";
    public static final String EVENT_MULTIPLE_MOBILE_FREE_ACCOUNTS_DETAILS_FROM_SAME_DEVICE = "Multiple Mobile Free Accounts Details " +
            "From Same Device";
    public static final String EVENT_MULTIPLE_MOBILE_UNLIMITED_ACCOUNTS_DETAILS_FROM_SAME_DEVICE = "Multiple Mobile Unlimited Accounts " +
            "Details From Same Device";
    /**
     * Payment failed, refunded and not-ok are three distinct names. Nothing in this class inspects
     * a payment, so the caller picks which one to record.
     */
    public static final String EVENT_PAYMENT_FAILED_ON_SUBSCRIPTION = "Payment Failed on Subscription";
    public static final String EVENT_PAYMENT_REFUNDED_ON_SUBSCRIPTION = "Payment Refunded on Subscription";
    public static final String EVENT_PAYMENT_NOT_OK_ON_SUBSCRIPTION = "Payment Not Ok on Subscription";
    public static final String EVENT_UPGRADE_TO_MOBILE_UNLIMITED_BUTTON_CLICKED_ON_MAIN_SCREEN = "Upgrade to Mobile Unlimited Button " +
            "Clicked On Main Screen";
    public static final String EVENT_SHOW_UPSELLING_POPUP_FROM_EXPIRATION_INDICATOR_FOR_EXPIRED_ROUTE = "Show Upselling Popup from " +
            "Expiration Indicator for Expired Route";
    public static final String EVENT_SHOW_UPSELLING_POPUP_FROM_RECOVERY_BUTTON_FOR_EXPIRED_ROUTE = "Show Upselling Popup from Recovery " +
            "Button for Expired Route";
    public static final String EVENT_SHOW_UPSELLING_POPUP_ON_OPTIMIZATION_BUTTON_CLICK_FOR_EXPIRED_ROUTE = "Show Upselling Popup on " +
            "Optimization Button Click for Expired Route";
    public static final String EVENT_SHOW_UPSELLING_POPUP_ON_ROUTE_LIST_ITEM_CLICK_FOR_EXPIRED_ROUTE = "Show Upselling Popup " +
            "nn Route List Item Click for Expired Route";
    public static final String EVENT_SHOW_UPSELLING_POPUP_ON_ROUTE_LIST_ITEM_LONG_PRESS_FOR_EXPIRED_ROUTE = "Show Upselling Popup nn " +
            "Route List Item Long Press for Expired Route";
    public static final String EVENT_SHOW_UPSELLING_POPUP_ON_ADD_DESTINATION_BUTTON_CLICK_FOR_EXPIRED_ROUTE = "Show Upselling Popup on " +
            "Add Destination Button Click for Expired Route";
    public static final String EVENT_MONTHLY_MOBILE_SUBSCRIPTION_FROM_MAIN_UPGRADE_BUTTON = "Monthly Subscription From Main Upgrade " +
            "Button";
    public static final String EVENT_UPGRADE_BUTTON_CLICK_ON_ROUTE_EXPIRATION_UPSELLING_POPUP = "Upgrade Button Click on Route " +
            "Expiration Upselling Popup";
    public static final String EVENT_UPGRADE_TO_MOBILE_UNLIMITED_DUE_TO_ROUTE_EXPIRATION = "Upgrade to Mobile Unlimited Due to Route " +
            "Expiration";
    public static final String EVENT_UPGRADE_BUTTON_CLICK_ON_SHARED_ROUTE_EXPIRATION_UPSELLING_POPUP = "Upgrade Button Click on Shared " +
            "Route Expiration Upselling Popup";
    public static final String EVENT_SHOW_UPSELLING_POPUP_FROM_EXPIRED_SHARED_ROUTE = "Show Upselling Popup from Expired Shared Route";
    public static final String EVENT_UPGRADE_TO_MOBILE_UNLIMITED_DUE_TO_SHARED_ROUTE_EXPIRATION = "Upgrade to Mobile Unlimited Due to " +
            "Shared Route Expiration";
    public static final String EVENT_SHOW_UPSELLING_POPUP_ON_EXPIRED_ROUTE_SEND_TO_THIRD_PARTY_NAVIGATION_ICON_CLICK = "Show Upselling " +
            "Popup on Expired Route Destination Third Party Navigation Icon Click";
    public static final String EVENT_SHOW_UPSELLING_POPUP_ON_EXPIRED_ROUTE_DESTINATION_CLICK = "Show Upselling Popup on Expired " +
            "Route Destination Click";
    /**
     * Consecutive spaces each become an underscore, so the two spaces before Upselling turn into
     * two underscores in the logged name.
     */
    public static final String EVENT_UPGRADE_BUTTON_CLICK_ON_NO_MORE_OPTIMIZATIONS_UPSELLING_POPUP = "Upgrade Button Click on No More " +
            "Optiizations  Upselling Popup";
    public static final String EVENT_UPGRADE_BUTTON_CLICK_ON_WEATHER_UPSELLING_POPUP = "Upgrade Button Click on Weather Upselling " +
            "Popup";
    public static final String EVENT_UPGRADE_TO_MOBILE_UNLIMITED_DUE_TO_NO_MORE_OPTIMIZATIONS_LEFT = "Upgrade to Mobile Unlimited Due " +
            "to No More Optimizations";
    public static final String EVENT_UPGRADE_TO_MOBILE_UNLIMITED_DUE_TO_WEATHER_LAYERS_FEATURE = "Upgrade to Mobile Unlimited Due to " +
            "Weather Layers Feature";
    public static final String EVENT_SHOW_WEATHER_MAP_LAYERS_UPSELLING_POPUP = "Show Upselling Popup for Weather Map Layers";
    /**
     * The four expired-iPhone cancellation events and the three upgrade-after-iPhone events below
     * are all mapped to Purchase.
     */
    public static final String EVENT_CANCEL_EXPIRED_IPHONE_MONTHLY_SUBSCRIPTION = "Cancel Expired iPhone Monthly Subscription";
    public static final String EVENT_CANCEL_EXPIRED_IPHONE_YEARLY_SUBSCRIPTION = "Cancel Expired iPhone Yearly Subscription";
    public static final String EVENT_CANCEL_EXPIRED_IPHONE_PRO_SUBSCRIPTION = "Cancel Expired iPhone Pro Subscription";
    public static final String EVENT_CANCEL_EXPIRED_IPHONE_TEAM_SUBSCRIPTION = "Cancel Expired iPhone Team Subscription";
    /**
     * The generic upgrade-after-iPhone-cancellation event is a separate name from the monthly and
     * yearly events that follow.
     */
    public static final String EVENT_UPGRADE_TO_ANDROID_SUBSCRIPTION_AFTER_SUBSCRIPTION_CANCELLED_ON_IPHONE = "Upgrade to Android " +
            "Subscription After Cancelled iPhone Subscription";
    public static final String EVENT_UPGRADE_TO_ANDROID_MONTHLY_AFTER_SUBSCRIPTION_CANCELLED_ON_IPHONE = "Upgrade to Android Monthly " +
            "After Cancelled iPhone Subscription";
    public static final String EVENT_UPGRADE_TO_ANDROID_YEARLY_AFTER_SUBSCRIPTION_CANCELLED_ON_IPHONE = "Upgrade to Android Yearly " +
            "After Cancelled iPhone Subscription";
    /**
     * Six popup events cover the expired-route main-menu entries: stops, map, agenda, directions,
     * activity feed and add stop from address book. The upgrade-click events below mirror the same
     * six.
     */
    public static final String EVENT_SHOW_UPSELLING_POPUP_ON_EXPIRED_ROUTE_STOPS_MAIN_MENU_CLICK = "Show Upselling Popup on Expired " +
            "Route Stops Main Menu Click";
    public static final String EVENT_SHOW_UPSELLING_POPUP_ON_EXPIRED_ROUTE_MAP_MAIN_MENU_CICK = "Show Upselling Popup on Expired Route " +
            "Map Main Menu Click";
    public static final String EVENT_SHOW_UPSELLING_POPUP_ON_EXPIRED_ROUTE_AGENDA_MAIN_MENU_CLICK = "Show Upselling Popup on Expired " +
            "Route Agenda Main Menu Click";
    public static final String EVENT_SHOW_UPSELLING_POPUP_ON_EXPIRED_ROUTE_DIRECTIONS_MAIN_MENU_CLICK = "Show Upselling Popup on " +
            "Expired Route Directions Main Menu Click";
    public static final String EVENT_SHOW_UPSELLING_POPUP_ON_EXPIRED_ROUTE_ACTIVITY_FEED_MAIN_MENU_CLICK = "Show Upselling Popup on " +
            "Expired Route Activity Feed Main Menu Click";
    public static final String EVENT_SHOW_UPSELLING_POPUP_ON_EXPIRED_ROUTE_ADD_STOP_FROM_ADDRESS_BOOK_MENU = "Show Upselling Popup on " +
            "Expired Route Add Stop from Address Book Menu";
    public static final String EVENT_UPGRADE_BUTTON_CLICK_ON_NO_MORE_OPTIMIZATIONS_DELETE_DESTINATION_UPSELLING_POPUP = "Upgrade " +
            "Button Click on No More Optimizations Delete Destination Upselling Popup";
    public static final String EVENT_UPGRADE_BUTTON_CLICK_ON_NO_MORE_OPTIMIZATIONS_EDIT_DESTINATION_UPSELLING_POPUP = "Upgrade Button " +
            "Click on No More Optimizations Edit Destination Upselling Popup";
    public static final String EVENT_UPGRADE_BUTTON_CLICK_ON_NO_MORE_OPTIMIZATIONS_SWAP_DESTINATIONS_UPSELLING_POPUP = "Upgrade Button " +
            "Click on No More Optimizations Swap Destinations Upselling Popup";
    public static final String EVENT_UPSELLING_POPUP_UPGRADE_BUTTON_CLICK_AFTER_EXPIRED_ROUTE_STOPS_MAIN_MENU_CLICK = "Upselling " +
            "Popup Upgrade Button Click after Expired Route Stops Main Menu Click";
    public static final String EVENT_UPSELLING_POPUP_UPGRADE_BUTTON_CLICK_AFTER_EXPIRED_ROUTE_MAP_MAIN_MENU_CLICK = "Upselling " +
            "Popup Upgrade Button Click after Expired Route Map Main Menu Click";
    public static final String EVENT_UPSELLING_POPUP_UPGRADE_BUTTON_CLICK_AFTER_EXPIRED_ROUTE_AGENDA_MAIN_MENU_CLICK = "Upselling " +
            "Popup Upgrade Button Click after Expired Route Agenda Main Menu Click";
    public static final String EVENT_UPSELLING_POPUP_UPGRADE_BUTTON_CLICK_AFTER_EXPIRED_ROUTE_DIRECTIONS_MAIN_MENU_CLICK = "Upselling " +
            "Popup Upgrade Button Click after Expired Route Directions Main Menu Click";
    public static final String EVENT_UPSELLING_POPUP_UPGRADE_BUTTON_CLICK_AFTER_EXPIRED_ROUTE_ACTIVITY_FEED_MAIN_MENU_CLICK = "Upselling " +
            "Popup Upgrade Button Click after Expired Route Activity Feed Main Menu Click";
    public static final String EVENT_UPSELLING_POPUP_UPGRADE_BUTTON_CLICK_AFTER_EXPIRED_ROUTE_ADD_STOP_FROM_ADDRESS_BOOK_MENU = "Upselling " +
            "Popup Upgrade Button Click after Expired Route Add Stop from Address Book Menu";
    /**
     * The upgrade-after events cover eight entries, adding header map and header stops, which have
     * no matching popup event above.
     */
    public static final String EVENT_UPGRADE_AFTER_EXPIRED_ROUTE_MAP_MAIN_MENU_CICK = "Upgrade after Expired Route Map Main Menu Click";
    public static final String EVENT_UPGRADE_AFTER_EXPIRED_ROUTE_STOPS_MAIN_MENU_CLICK = "Upgrade after Expired Route Stops Main Menu " +
            "Click";
    public static final String EVENT_UPGRADE_AFTER_EXPIRED_ROUTE_AGENDA_MAIN_MENU_CLICK = "Upgrade after Expired Route Agenda Main Menu " +
            "Click";
    public static final String EVENT_UPGRADE_AFTER_EXPIRED_ROUTE_DIRECTIONS_MAIN_MENU_CLICK = "Upgrade after Expired Route Directions " +
            "Main Menu Click";
    public static final String EVENT_UPGRADE_AFTER_EXPIRED_ROUTE_ACTIVITY_FEED_MAIN_MENU_CLICK = "Upgrade after Expired Route Activity " +
            "Feed Main Menu Click";
    public static final String EVENT_UPGRADE_AFTER_EXPIRED_ROUTE_HEADER_MAP_MENU_CLICK = "Upgrade after Expired Route Header Map Menu " +
            "Click";
    public static final String EVENT_UPGRADE_AFTER_EXPIRED_ROUTE_HEADER_STOPS_MENU_CLICK = "Upgrade after Expired Route Header Stops " +
            "Menu Click";
    public static final String EVENT_UPGRADE_AFTER_EXPIRED_ROUTE_ADD_STOP_FROM_ADDRESS_BOOK_MENU = "Upgrade after Expired Route Add Stop " +
            "from Address Book Menu";
    public static final String EVENT_UPGRADE_BUTTON_CLICK_ON_EXPIRED_ADDRESS_BOOK_ITEM_UPSELLING_POPUP =
            "Upgrade Button Click on Expired Address Book Item Upselling Popup";
    public static final String EVENT_UPGRADE_DUE_TO_ADDRESS_BOOK_ITEM_EXPIRATION = "Upgrade Due to Address Book Item Expiration";
    /**
     * Address-book item expiration has its own popup, click and upgrade events, mapped to Purchase
     * like the route ones.
     */
    public static final String EVENT_SHOW_UPSELLING_POPUP_ON_EXPIRED_ROUTE_DESTINATION_LONG_PRESS = "Show Upselling Popup on Expired " +
            "Route Destination Long Press";
    public static final String EVENT_SHOW_UPSELLING_POPUP_ON_EXPIRED_ADDRESS_BOOK_ITEM_CLICK = "Show Upselling Popup On Expired Address " +
            "Book Item Click";
    public static final String EVENT_SHOW_UPSELLING_POPUP_ON_EXPIRED_ADDRESS_BOOK_RECOVER_BUTTON_CLICK = "Show Upselling Popup on " +
            "Expired Address Book Item Recovery Button Click";
    public static final String EVENT_SHOW_UPSELLING_POPUP_ON_EXPIRED_ADDRESS_BOOK_ITEM_EXPIRATION_INDICATOR_CLICK = "Show Upselling " +
            "Popup on Expired Address Book Item Expiration Indicator Click";
    public static final String EVENT_SHOW_UPSELLING_POPUP_ON_EXPIRING_ADDRESS_BOOK_ITEM_EXPIRATION_INDICATOR_CLICK = "Show Upselling " +
            "Popup on Expired Address Book Item Expiring Indicator Click";
    /**
     * The no-more-optimizations popups for delete, edit and swap each pair with an upgrade-click
     * event above and an upgrade-due event below.
     */
    public static final String EVENT_SHOW_NO_MORE_OPTIMIZATIONS_SWAP_DESTINATIONS_UPSELLING_POPUP = "Show No More Optimizations " +
            "Swap Destinations Upselling Popup";
    public static final String EVENT_SHOW_NO_MORE_OPTIMIZATIONS_DELETE_DESTINATION_UPSELLING_POPUP = "Show No More Optimizations " +
            "Delete Destination Upselling Popup";
    public static final String EVENT_SHOW_NO_MORE_OPTIMIZATIONS_EDIT_DESTINATION_UPSELLING_POPUP = "Show No More Optimizations Edit " +
            "Destination Upselling Popup";
    /**
     * The hyphen is kept and its surrounding spaces become underscores:
     * Upgrade_Due_to_No_More_Optimizations_-_Delete_Destination.
     */
    public static final String EVENT_UPGRADE_DUE_TO_NO_MORE_OPTIMIZATIONS_LEFT_DELETE_DESTINATION = "Upgrade Due to No More Optimizations" +
            " - Delete Destination";
    public static final String EVENT_UPGRADE_DUE_TO_NO_MORE_OPTIMIZATIONS_LEFT_EDIT_DESTINATION = "Upgrade Due to No More Optimizations" +
            " - Edit Destination";
    public static final String EVENT_UPGRADE_DUE_TO_NO_MORE_OPTIMIZATIONS_LEFT_SWAP_DESTINATIONS = "Upgrade Due to No More Optimizations" +
            " - Swap Destinations";
    /**
     * Create-new-route has the same trio of popup, upgrade click and upgrade due as the delete,
     * edit and swap cases.
     */
    public static final String EVENT_SHOW_NO_MORE_OPTIMIZATIONS_CREATE_NEW_ROUTE_UPSELLING_POPUP = "Show No More Optimizations Create New" +
            " Route Upselling Popup";
    public static final String EVENT_UPGRADE_BUTTON_CLICK_ON_NO_MORE_OPTIMIZATION_CREATE_NEW_ROUTE_UPSELLING_POPUP = "Upgrade Button Click" +
            " on No More Optimizations Create New Route Upselling Popup";
    public static final String EVENT_UPGRADE_DUE_TO_NO_MORE_OPTIMIZAATIONS_LEFT_CREATE_NEW_ROUTE = "Upgrade Due to No More Optimizations" +
            " - Create New Route";
    /**
     * The number 20 appears only in the event text. Nothing in this class counts visits or
     * navigations.
     */
    public static final String EVENT_UPGRADE_AFTER_20_DESTINATIONS_VISITED_DEPARTED_UPSELLING_POPUP = "Upgrade After 20 Destinations " +
            "Automatic Visited Departed Upselling Popup";
    public static final String EVENT_UPGRADE_AFTER_20_THIRD_PARTY_NAVIGATIONS_UPSELLING_POPUP = "Upgrade After 20 Third-Party " +
            "Navigations Upselling Popup";
    public static final String EVENT_SHOW_UPSELLING_POPUP_AFTER_20_DESTINATIONS_VISITED_DEPARTED = "Show Upselling Popup After 20 " +
            "Destinations Visited Departed";
    public static final String EVENT_SHOW_UPSELLING_POPUP_AFTER_20_THIRD_PARTY_NAVIGATIONS = "Show Upselling Popup After 20 " +
            "Third-Party Navigations";
    /**
     * The slash in Visited/Departed is kept, because only spaces are rewritten.
     */
    public static final String EVENT_UPGRADE_BUTTON_CLICK_ON_UPSELLING_POPUP_AFTER_20_MARK_VISITED_DEPARTED = "Upgrade Button Click on " +
            "Upselling Popup After 20 Mark as Visited/Departed";
    public static final String EVENT_UPGRADE_BUTTON_CLICK_ON_UPSELLING_POPUP_AFTER_20_THIRD_PARTY_NAVIGATION = "Upgrade Button Click " +
            "on Upselling Popup After 20 Third-Party Navigations";
    public static final String EVENT_SHOW_NO_MORE_OPTIMIZATIONS_CREATE_NEW_ROUTE_UPSELLING_POPUP_FROM_STOPS_OR_MAP_MENU_CLICK = "Show No " +
            "More Optimizations Create NEw Route Upselling Popup From Stops or Map Manu";
    /**
     * The value is much shorter than the constant name. Both the map key and the logged name use
     * the value, which logs as Same_Subscription_Popup.
     */
    public static final String EVENT_SHOW_POPUP_FOR_MULTIPLE_DEVICES_WITH_SAME_SUBSCRIPTION = "Same Subscription Popup";
    public static final String EVENT_UPGRADE_DUE_TO_MULTIPLE_DEVICES_WITH_SAME_SUBSCRIPTION = "Upgrade Due To Same Subscription";
    /**
     * Export upselling has its own trio of popup, upgrade click and upgrade due, all mapped to
     * Purchase. These are separate from the per-format export popups earlier.
     */
    public static final String EVENT_SHOW_UPSELLING_POPUP_ON_EXPORT_ROUTE_MENU_CLICK = "Show Upselling Popup on Export Route Clicked";
    public static final String EVENT_UPGRADE_BUTTON_CLICK_ON_EXPORT_ROUTE_UPSELLING_POPUP = "Upgrade Button Click on Export Route " +
            "Upselling Popup";
    public static final String EVENT_UPGRADE_DUE_TO_EXPORT_ROUTE = "Upgrade Due to Export Route";

    /**
     * Events for EVENT_CATEGORY_RATE
     */
    public static final String EVENT_RATE_APP_RATE_BUTTON = "Rate App Rate VelteZa Button";
    public static final String EVENT_RATE_APP_NO_THANKS_BUTTON = "Rate App No Thanks Button";
    public static final String EVENT_RATE_APP_REMIND_BUTTON = "Rate App Remind Me Later Button";

    /**
     * Events for EVENT_CATEGORY_INVITATION
     */
    public static final String EVENT_SHARE_APP = "Share App";
    /**
     * Sharing the app, cancelling it, and invitation success and failure are separate Invitation
     * entries. The auto-invitation event records the screen being shown, not a send.
     */
    public static final String EVENT_CANCEL_APP_SHARING = "Cancel App Sharing";
    public static final String EVENT_INVITATION_SENT_SUCCESSFULLY = "Invitation Sent Successfully";
    public static final String EVENT_INVITATION_SENDING_FAILED = "Invitation Sending Failed";
    public static final String EVENT_AUTO_INVITATION_SCREEN_SHOWN = "Auto Invitation Screen Shown";

    /**
     * Events for EVENT_CATEGORY_NEWS
     */
    public static final String EVENT_NEWS_MENU_CLICKED = "News Menu Clicked";

    /**
     * Events for EVENT_CATEGORY_HELP
     */
    public static final String EVENT_FAQ_OPENED = "FAQ Opened";
    /**
     * The Help events record which support channel was opened: FAQ, live chat or email.
     */
    public static final String EVENT_LIVE_CHAT_OPENED = "Live Chat Opened";
    public static final String EVENT_EMAIL_SUPPORT = "Email Support Opened";

    /**
     * Events for EVENT_CATEGORY_DEEP_LINK
     */
    public static final String EVENT_DEEP_LINK_OPEN_ROUTE = "Open Route";
    public static final String EVENT_DEEP_LINK_UPGRADE_APP = "Upgrade App";

    /**
     * Events for EVENT_CATEGORY_TEAM
     */
    public static final String EVENT_TEAM_ADD_TEAM_MEMBER = "ADD_TEAM_MEMBER";
    public static final String EVENT_TEAM_EDIT_TEAM_MEMBER = "EDIT_TEAM_MEMBER";
    public static final String EVENT_TEAM_REMOVE_TEAM_MEMBER = "REMOVE_TEAM_MEMBER";
    public static final String EVENT_TEAM_CALL_TEAM_MEMBER = "CALL_TEAM_MEMBER";

    /**
     * Events for EVENT_CATEGORY_LOCATION_TRACKING
     */
    public static final String EVENT_LOCATION_TRACKING_CLICK_DOT_MARKER_ON_LOCATION_HISTORY_MAP = "Click Dot Marker On Location History " +
            "Map";
    public static final String EVENT_LOCATION_TRACKING_CLICK_TEAM_MEMBER_MARKER_ON_TEAM_MAP = "Click Team Member Marker On Team Map";
    public static final String EVENT_LOCATION_TRACKING_SELECT_TRACKING_PERIOD = "Select Tracking Period";

    /**
     * Events for EVENT_CATEGORY_VOICE_NAVIGATION
     */
    public static final String EVENT_VOICE_NAVIGATION_LICENSE_ACTIVATED = "License Activated";

    /**
     * Events for EVENT_CATEGORY_ORDERS
     */
    public static final String EVENT_GENERATE_ORDER_FROM_STOP = "Generate Order From Stop";
    /**
     * Declared among the order events and mapped to Orders, together with order generation from an
     * address-book contact and adding an order to a route, which are declared elsewhere.
     */
    public static final String EVENT_PHONE_CALL_FROM_ORDER_LIST = "Phone Call From Order List";
    public static final String EVENT_PLAN_ROUTE_WITH_SELECTED_ORDERS = "Plan Route With Selected Orders";

    private static final String TAG = "AppUsageStatisticsUtils";

    /**
     * These two automatic-marking events have no heading of their own; the static block maps both
     * to Voice_Navigation.
     */
    public static final String EVENT_MARK_STOP_AS_VISITED_AUTOMATICALLY = "Mark Stop As Visited Automatically";
    public static final String EVENT_MARK_STOP_AS_DEPARTED_AUTOMATICALLY = "Mark Stop As Departed Automatically";
    /**
     * Events for EVENT_CATEGORY_GENERAL_APP_STATISTICS
     */
    public static final String EVENT_APP_INSTALLED = "App Installed";
    public static final String EVENT_SHOW_APP_INSTALLED_BUT_NOT_LOGGED_IN_NOTIFICATION = "Show App Installed But Not Logged In " +
            "Notification";
    /**
     * The crisis-popup events log three outcomes under General: the popup at app open, a visit,
     * and the don't-show-again choice, whose value reads Crisis Popup Refused.
     */
    public static final String EVENT_CRISIS_POPUP_APP_OPEN = "Crisis Popup App Open";
    public static final String EVENT_CRISIS_POPUP_VISITED = "Crisis Popup Visited";
    public static final String EVENT_CRISIS_POPUP_DONT_SHOW_AGAIN = "Crisis Popup Refused";
    /**
     * The 7 and the 21 exist only in the text of these notification events; this class schedules
     * nothing.
     */
    public static final String EVENT_SHOW_MOBILE_FREE_PURCHASE_NOTIFICATION_AFTER_SEVEN_DAYS = "Show Purchase Notification After 7 Days For" +
            " Mobile Free Users";
    public static final String EVENT_SHOW_PURCHASE_SCREEN_AFTER_SEVEN_DAY_NOTIFICATION_CLICK = "Show Purchase Screen After 7 Days " +
            "Notification Click";
    public static final String EVENT_MOBILE_UNLIMITED_MONTHLY_PURCHASE_DUE_TO_NOTIFICATION_AFTER_SEVEN_DAYS = "Mobile Unlimited Monthly " +
            "Subscription Due To Notification After 7 Days";
    public static final String EVENT_SHOW_MOBILE_FREE_PURCHASE_NOTIFICATION_AFTER_TWENTY_ONE_DAYS = "Show Purchase Notification After " +
            "21 Days For Mobile Free Users";
    public static final String EVENT_SHOW_PURCHASE_SCREEN_AFTER_TWENTY_ONE_DAY_NOTIFICATION_CLICK = "Show Purchase Screen After 21 Days " +
            "Notification Click";
    public static final String EVENT_MOBILE_UNLIMITED_MONTHLY_PURCHASE_DUE_TO_NOTIFICATION_AFTER_TWENTY_ONE_DAYS = "Mobile Unlimited " +
            "Monthly Subscription Due To Notification After 21 Days";
    /**
     * Declared without the EVENT_ prefix and with underscores already in place. All three quota
     * events are mapped to Purchase and log unchanged.
     */
    public static final String SHARED_ROUTE_QUOTA_REACHED = "Shared_Route_Quota_Reached";
    public static final String SHARED_ROUTE_QUOTA_REACHED_ENHANCED_SUBSCRIPTION = "Shared_Route_Quota_Reached_Enhanced_Subscription";
    public static final String SHARED_ROUTE_QUOTA_REACHED_BASIC_SUBSCRIPTION = "Shared_Route_Quota_Reached_Basic_Subscription";

    /**
     * The weather events map to Weather, while the weather upselling popup and weather upgrade
     * events belong to Purchase.
     */
    public static final String EVENT_WEATHER_MAP_LAYERS_BUTTON_CLICKED = "Map Layers Button Clicked";
    public static final String EVENT_WEATHER_MAP_LAYER_LOADED = "Weather Map Layer Loaded";

    /**
     * Address scanning events
     */
    public static final String ADDRESS_ADDED_BY_SCANNER = "Address_Added_By_Scanner";
    /**
     * The scanner values are already underscore-separated and are mapped to General. The
     * attempt-count name suits a numeric send, but the value travels only through whichever
     * overload the caller uses.
     */
    public static final String ADDRESS_SCANNER_OPENED = "Address_Scanner_Opened";
    public static final String ADDRESS_SCANNING_ATTEMPT_COUNT = "Address_Scanning_Attempt_Count";

    /**
     * Customer Tracking Events
     */
    public static final String EVENT_OPEN_CUSTOMER_TRACKING = "Open_Customer_Tracking";
    /**
     * The customer-tracking values already use underscores and so log unchanged.
     */
    public static final String EVENT_CALL_DRIVER_CUSTOMER_TRACKING = "Call_Driver_Customer_Tracking";
    public static final String EVENT_CLOSE_CUSTOMER_TRACKING = "Close_Customer_Tracking";

    /*
     * Maps each event name to its category; only events present here are reported by the category-checked methods
     * */
    private static final Map<String, String> eventCategoryMap = new HashMap<>();

    static {
        // Runs once when the class is initialised. The JVM completes class initialisation before
        // other threads can use the class, so the plain HashMap is only read after this block. A
        // put with a key already present just replaces the value, and an event never put here is
        // silently dropped by every category-checked method.
        eventCategoryMap.put(EVENT_ADD_DESTINATION_BY_SEARCH, EVENT_CATEGORY_DESTINATION);
        eventCategoryMap.put(EVENT_ADD_DESTINATION_BY_VOICE_SEARCH, EVENT_CATEGORY_DESTINATION);
        eventCategoryMap.put(EVENT_INPUT_DESTINATION_BY_VOICE, EVENT_CATEGORY_DESTINATION);
        eventCategoryMap.put(EVENT_ADD_DESTINATION_BY_RAPID_ENTRY, EVENT_CATEGORY_DESTINATION);
        eventCategoryMap.put(EVENT_ADD_DESTINATION_FROM_ADDRESS_BOOK, EVENT_CATEGORY_DESTINATION);
        eventCategoryMap.put(EVENT_ADD_DESTINATION_BY_MAP_TOUCH, EVENT_CATEGORY_DESTINATION);
        eventCategoryMap.put(EVENT_ADD_DESTIONATION_BY_IMPORT, EVENT_CATEGORY_DESTINATION);
        eventCategoryMap.put(EVENT_PICK_ADDRESS_FROM_PHONE_CONTACTS_CLICKED, EVENT_CATEGORY_DESTINATION);
        eventCategoryMap.put(EVENT_PICK_ADDRESS_OF_CURRENT_LOCATION, EVENT_CATEGORY_DESTINATION);
        eventCategoryMap.put(EVENT_EDIT_DESTINATION, EVENT_CATEGORY_DESTINATION);
        eventCategoryMap.put(EVENT_DELETE_DESTINATION, EVENT_CATEGORY_DESTINATION);
        eventCategoryMap.put(EVENT_MARK_DESTINATION_AS_VISITED_FROM_AGENDA, EVENT_CATEGORY_DESTINATION);
        eventCategoryMap.put(EVENT_MARK_DESTINATION_AS_DEPARTED_FROM_AGENDA, EVENT_CATEGORY_DESTINATION);
        eventCategoryMap.put(EVENT_MARK_DESTINATION_AS_VISITED_FROM_STOP_LIST, EVENT_CATEGORY_DESTINATION);
        eventCategoryMap.put(EVENT_MARK_DESTINATION_AS_DEPARTED_FROM_STOP_LIST, EVENT_CATEGORY_DESTINATION);
        eventCategoryMap.put(EVENT_MARK_DESTINATION_AS_VISITED_FROM_MAP_DIALOG, EVENT_CATEGORY_DESTINATION);
        eventCategoryMap.put(EVENT_MARK_DESTINATION_AS_DEPARTED_FROM_MAP_DIALOG, EVENT_CATEGORY_DESTINATION);
        eventCategoryMap.put(EVENT_SWAP_DESTINATIONS_ON_DESTINATIONS_LIST, EVENT_CATEGORY_DESTINATION);
        eventCategoryMap.put(EVENT_SWAP_DESTINATIONS_ON_AGENDA_LIST, EVENT_CATEGORY_DESTINATION);
        eventCategoryMap.put(EVENT_REMOVE_ALL_DESTINATIONS, EVENT_CATEGORY_DESTINATION);
        eventCategoryMap.put(EVENT_SCAN_BARCODE_MENU_CLICKED_ON_STOP_ITEM, EVENT_CATEGORY_DESTINATION);
        eventCategoryMap.put(EVENT_SCAN_BARCODE_ON_STOP_ITEM, EVENT_CATEGORY_DESTINATION);
        eventCategoryMap.put(EVENT_PHONE_CALL_FROM_STOP_LIST, EVENT_CATEGORY_DESTINATION);
        eventCategoryMap.put(EVENT_PICK_PHONE_NUMBER_FROM_CONTACTS_CLICKED, EVENT_CATEGORY_DESTINATION);
        eventCategoryMap.put(EVENT_ADDRESS_FROM_CONTACTS_PICKED, EVENT_CATEGORY_DESTINATION);
        eventCategoryMap.put(EVENT_PHONE_NUMBER_FROM_CONTACTS_PICKED, EVENT_CATEGORY_DESTINATION);
        eventCategoryMap.put(EVENT_PHONE_NUMBER_EDITED_BY_PICKING_NEW_CONTACT, EVENT_CATEGORY_DESTINATION);
        eventCategoryMap.put(EVENT_MAKE_ORIGIN_MENU_CLICKED, EVENT_CATEGORY_DESTINATION);

        eventCategoryMap.put(EVENT_ADD_NOTE, EVENT_CATEGORY_NOTE);
        eventCategoryMap.put(EVENT_SHOW_NOTES_FROM_LIST_ITEM_ICON_TAP, EVENT_CATEGORY_NOTE);
        eventCategoryMap.put(EVENT_SHOW_NOTES_FROM_CONTEXT_MENU, EVENT_CATEGORY_NOTE);
        eventCategoryMap.put(EVENT_NOTE_TAKE_PICTURE, EVENT_CATEGORY_NOTE);
        eventCategoryMap.put(EVENT_NOTE_CHOOSE_PICTURE_FROM_GALLERY, EVENT_CATEGORY_NOTE);
        eventCategoryMap.put(EVENT_NOTE_SIGNATURE, EVENT_CATEGORY_NOTE);

        eventCategoryMap.put(EVENT_CREATE_ROUTE, EVENT_CATEGORY_ROUTE);
        eventCategoryMap.put(EVENT_SHARE_ROUTE, EVENT_CATEGORY_ROUTE);
        eventCategoryMap.put(EVENT_OPTIMIZE_ROUTE, EVENT_CATEGORY_ROUTE);
        eventCategoryMap.put(EVENT_ROUTE_SEARCH, EVENT_CATEGORY_ROUTE);
        eventCategoryMap.put(EVENT_RENAME_ROUTE, EVENT_CATEGORY_ROUTE);
        eventCategoryMap.put(EVENT_DELETE_ROUTE, EVENT_CATEGORY_ROUTE);
        eventCategoryMap.put(EVENT_CHANGE_ROUTE_START_TIME, EVENT_CATEGORY_ROUTE);
        eventCategoryMap.put(EVENT_DUPLICATE_ROUTE, EVENT_CATEGORY_ROUTE);
        eventCategoryMap.put(EVENT_ASSIGN_USER_TO_ROUTE, EVENT_CATEGORY_ROUTE);
        eventCategoryMap.put(EVENT_SUSPICIOUS_MOBILE_FREE_OPTIMIZATION, EVENT_CATEGORY_ROUTE);
        eventCategoryMap.put(EVENT_RECOMPUTE_DIRECTIONS_CONFIRM_BUTTON_CLICK, EVENT_CATEGORY_ROUTE);
        eventCategoryMap.put(EVENT_EXPORT_ROUTE_ICON_CLICKED, EVENT_CATEGORY_ROUTE);
        eventCategoryMap.put(EVENT_EXPORT_ROUTE_CONTEXT_MENU_CLICKED, EVENT_CATEGORY_ROUTE);
        eventCategoryMap.put(EVENT_EXPORT_ROUTE_AS_CSV, EVENT_CATEGORY_ROUTE);
        eventCategoryMap.put(EVENT_EXPORT_ROUTE_AS_KML, EVENT_CATEGORY_ROUTE);
        eventCategoryMap.put(EVENT_EXPORT_ROUTE_AS_GPX, EVENT_CATEGORY_ROUTE);
        eventCategoryMap.put(EVENT_EXPORT_ROUTE_MAP_PICTURE, EVENT_CATEGORY_ROUTE);
        eventCategoryMap.put(EVENT_EXPORT_ROUTE_AS_GOOGLE_SPREADSHEET, EVENT_CATEGORY_ROUTE);
        eventCategoryMap.put(EVENT_EXPIRED_ROUTE_RECOVER_BUTTON_CLICKED, EVENT_CATEGORY_ROUTE);
        eventCategoryMap.put(EVENT_EXPIRATION_BUTTON_CLICKED_ON_ROUTE_LIST_ITEM, EVENT_CATEGORY_ROUTE);
        eventCategoryMap.put(EVENT_ADD_ROUTE_TO_CALENDAR, EVENT_CATEGORY_ROUTE);

        eventCategoryMap.put(EVENT_ADD_ADDRESS_BOOK_CONTACT, EVENT_CATEGORY_ADDRESS_BOOK);
        eventCategoryMap.put(EVENT_EDIT_ADDRESS_BOOK_CONTACT, EVENT_CATEGORY_ADDRESS_BOOK);
        eventCategoryMap.put(EVENT_VIEW_ADDRESS_BOOK_CONTACT, EVENT_CATEGORY_ADDRESS_BOOK);
        eventCategoryMap.put(EVENT_SHOW_ADDRESS_BOOK_MAP, EVENT_CATEGORY_ADDRESS_BOOK);
        eventCategoryMap.put(EVENT_ADDRESS_BOOK_SEARCH, EVENT_CATEGORY_ADDRESS_BOOK);

        eventCategoryMap.put(EVENT_ANONYMOUS_SIGN_IN, EVENT_CATEGORY_USER_STATE);
        eventCategoryMap.put(EVENT_EMAIL_SIGN_IN, EVENT_CATEGORY_USER_STATE);
        eventCategoryMap.put(EVENT_EMAIL_SIGN_IN_FAILED, EVENT_CATEGORY_USER_STATE);
        eventCategoryMap.put(EVENT_GOOGLE_SIGN_IN, EVENT_CATEGORY_USER_STATE);
        eventCategoryMap.put(EVENT_MICROSOFT_SIGN_IN, EVENT_CATEGORY_USER_STATE);
        eventCategoryMap.put(EVENT_SSO_SIGN_IN, EVENT_CATEGORY_USER_STATE);
        eventCategoryMap.put(EVENT_GOOGLE_SIGN_IN_FAILED, EVENT_CATEGORY_USER_STATE);
        eventCategoryMap.put(EVENT_MICROSOFT_SIGN_IN_FAILED, EVENT_CATEGORY_USER_STATE);
        eventCategoryMap.put(EVENT_SIGN_OUT, EVENT_CATEGORY_USER_STATE);
        eventCategoryMap.put(EVENT_BACKUP_APP_DATA, EVENT_CATEGORY_USER_STATE);
        eventCategoryMap.put(EVENT_RESTORE_APP_DATA, EVENT_CATEGORY_USER_STATE);
        eventCategoryMap.put(EVENT_CLEAR_USER_DATA_AND_SIGN_OUT, EVENT_CATEGORY_USER_STATE);
        eventCategoryMap.put(EVENT_NUMBER_REOPTIMIZATIONS_FROM_SERVER_ARE_HIGHER, EVENT_CATEGORY_USER_STATE);
        eventCategoryMap.put(EVENT_RESET_OPTIMIZATION_COUNTER, EVENT_CATEGORY_USER_STATE);

        // Purchase is the largest group: subscription clicks, outcomes, upselling popups and
        // upgrade events all land here, including several declared under other headings.
        eventCategoryMap.put(EVENT_PURCHASE_SCREEN_OPENED_FROM_SETTINGS, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_PURCHASE_SCREEN_OPENED_FROM_MENU_DRAWER, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_PURCHASE_SCREEN_OPENED_FROM_COUNTER_MENU, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_MONTHLY_SUBSCRIBE_NOW_BUTTON_CLICKED, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_YEARLY_SUBSCRIBE_NOW_BUTTON_CLICKED, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_MOBILE_NAVIGATION_MONTHLY_SUBSCRIBE_NOW_BUTTON_CLICKED, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_MOBILE_NAVIGATION_YEARLY_SUBSCRIBE_NOW_BUTTON_CLICKED, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_PRO_SUBSCRIBE_NOW_BUTTON_CLICKED, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_TEAM_SUBSCRIBE_NOW_BUTTON_CLICKED, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_TEAM_NAVIGATION_SUBSCRIBE_NOW_BUTTON_CLICKED, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_BUSINESS_SUBSCRIBE_NOW_BUTTON_CLICKED, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_MONTHLY_MOBILE_SUBSCRIPTION_SUCCESS, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_YEARLY_MOBILE_SUBSCRIPTION_SUCCESS, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_MOBILE_NAVIGATION_MONTHLY_SUBSCRIPTION_SUCCESS, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_MOBILE_NAVIGATION_YEARLY_SUBSCRIPTION_SUCCESS, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_MONTHLY_MOBILE_SUBSCRIPTION_SUCCESS_FOR_MULTIPLE_ACCOUNTS_DEVICE, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_YEARLY_MOBILE_SUBSCRIPTION_SUCCESS_FOR_MULTIPLE_ACCOUNTS_DEVICE, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_PRO_SUBSCRIPTION_SUCCESS, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_TEAM_SUBSCRIPTION_SUCCESS, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_TEAM_NAVIGATION_SUCCESS, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_MONTHLY_MOBILE_SUBSCRIPTION_FAILED, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_YEARLY_MOBILE_SUBSCRIPTION_FAILED, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_MOBILE_NAVIGATION_MONTHLY_SUBSCRIPTION_FAILED, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_MOBILE_NAVIGATION_YEARLY_SUBSCRIPTION_FAILED, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_PRO_SUBSCRIPTION_FAILED, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_TEAM_SUBSCRIPTION_FAILED, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_TEAM_NAVIGATION_FAILED, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_CANCEL_SUBSCRIPTION_INFO_OPENED, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_RESTORE_MOBILE_SUBSCRIPTION_BUTTON_CLICKED, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_SUBSCRIBE_BUTTON_CLICKED_ON_TOUR_VIEW, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_LEARN_ABOUT_BUSINESS_ACCOUNTS_BUTTON_CLICKED, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_LEARN_ABOUT_TEAM_ACCOUNT_BUTTON_CLICKED, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_LEARN_ABOUT_ENTERPRISE_ACCOUNT_BUTTON_CLICKED, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_INCORRECT_MOBILE_YEARLY_SUBSCRIPTION_CANCELLED, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_INCORRECT_MOBILE_MONTHLY_SUBSCRIPTION_CANCELLED, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_INCORRECT_MOBILE_NAVIGATION_MONTHLY_SUBSCRIPTION_CANCELLED, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_INCORRECT_MOBILE_NAVIGATION_YEARLY_SUBSCRIPTION_CANCELLED, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_EXPIRED_SUBSCRIPTION_CANCELLED, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_CONTACT_US_BUTTON_CLICKED, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_INCORRECT_MOBILE_MONTHLY_SUBSCRIPTION_WITHOUT_SAVED_SUBSCRIPTION, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_INCORRECT_MOBILE_YEARLY_SUBSCRIPTION_WITHOUT_SAVED_SUBSCRIPTION, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_INCORRECT_MOBILE_NAVIGATION_MONTHLY_SUSBCRIPTION_WITHOUT_SAVED_SUBSCRIPTION, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_INCORRECT_MOBILE_NAVIGATION_YEARLY_SUBSCRIPTION_WITHOUT_SAVED_SUBSCRIPTION, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_SHOW_NO_MORE_ROUTES_UPGRADE_POPUP, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_SHOW_UPSELLING_POPUP_GPS_TRACKING_MENU, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_SHOW_UPSELLING_POPUP_GPS_TRACKING_USER_ITEM_CLICK, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_SHOW_UPSELLING_POPUP_UPLOAD_XLS_CSV_BUTTON_CLICK, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_SHOW_UPSELLING_POPUP_IMPORT_GOOGLE_DRIVE_BUTTON_CLICK, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_SHOW_UPSELLING_POPUP_IMPORT_DROPBOX_CLICK, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_SHOW_UPSELLING_POPUP_NAVIGATE_MENU_CLICK, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_SHOW_UPSELLING_POPUP_MAP_NAVIGATION_BUTTON_CLICK, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_SHOW_UPSELLING_POPUP_AUTOMATIC_MARK_AS_VISITED_DEPARTED, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_SHOW_UPSELLING_POPUP_FOR_UNLIMITED_ADDRESS_UPLOAD, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_SHOW_UPSELLING_POPUP_ON_CSV_ROUTE_EXPORT_CLICKED, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_SHOW_UPSELLING_POPUP_ON_GOOGLE_SPREADSHEET_ROUTE_EXPORT_CLICKED, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_SHOW_UPSELLING_POPUP_ON_KML_ROUTE_EXPORT_CLICKED, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_SHOW_UPSELLING_POPUP_ON_GPX_ROUTE_EXPORT_CLICKED, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_SHOW_UPSELLING_POPUP_ON_TOMTOM_ROUTE_EXPORT_CLICKED, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_SHOW_UPSELLING_POPUP_ON_MAP_PICTURE_ROUTE_EXPORT_CLICKED, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_SHOW_AUTO_UPSELLING_POPUP_FOR_MOBILE_NAVIGATION, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_SHOW_AUTO_UPSELLING_POPUP_FOR_INDEPENDENT_PROFESSIONAL, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_UPSELLING_POPUP_UPGRADE_BUTTON_CLICK, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_MULTIPLE_ACCOUNTS_USED_ON_SAME_DEVICE, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_MULTIPLE_CANCELLED_ACCOUNTS_DETAILS_FROM_SAME_DEVICE, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_MULTIPLE_MOBILE_FREE_ACCOUNTS_DETAILS_FROM_SAME_DEVICE, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_MULTIPLE_MOBILE_UNLIMITED_ACCOUNTS_DETAILS_FROM_SAME_DEVICE, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_PAYMENT_FAILED_ON_SUBSCRIPTION, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_PAYMENT_REFUNDED_ON_SUBSCRIPTION, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_PAYMENT_NOT_OK_ON_SUBSCRIPTION, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_UPGRADE_TO_MOBILE_UNLIMITED_BUTTON_CLICKED_ON_MAIN_SCREEN, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_SHOW_UPSELLING_POPUP_FROM_EXPIRATION_INDICATOR_FOR_EXPIRED_ROUTE, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_SHOW_UPSELLING_POPUP_FROM_RECOVERY_BUTTON_FOR_EXPIRED_ROUTE, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_SHOW_UPSELLING_POPUP_ON_OPTIMIZATION_BUTTON_CLICK_FOR_EXPIRED_ROUTE, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_SHOW_UPSELLING_POPUP_ON_ROUTE_LIST_ITEM_CLICK_FOR_EXPIRED_ROUTE, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_SHOW_UPSELLING_POPUP_ON_ROUTE_LIST_ITEM_LONG_PRESS_FOR_EXPIRED_ROUTE, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_SHOW_UPSELLING_POPUP_ON_ADD_DESTINATION_BUTTON_CLICK_FOR_EXPIRED_ROUTE, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_MONTHLY_MOBILE_SUBSCRIPTION_FROM_MAIN_UPGRADE_BUTTON, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_UPGRADE_BUTTON_CLICK_ON_ROUTE_EXPIRATION_UPSELLING_POPUP, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_UPGRADE_TO_MOBILE_UNLIMITED_DUE_TO_ROUTE_EXPIRATION, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_UPGRADE_BUTTON_CLICK_ON_SHARED_ROUTE_EXPIRATION_UPSELLING_POPUP, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_SHOW_UPSELLING_POPUP_FROM_EXPIRED_SHARED_ROUTE, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_UPGRADE_TO_MOBILE_UNLIMITED_DUE_TO_SHARED_ROUTE_EXPIRATION, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_SHOW_UPSELLING_POPUP_ON_EXPIRED_ROUTE_SEND_TO_THIRD_PARTY_NAVIGATION_ICON_CLICK,
                EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_SHOW_UPSELLING_POPUP_ON_EXPIRED_ROUTE_DESTINATION_CLICK, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_SHOW_UPSELLING_POPUP_ON_EXPIRED_ROUTE_DESTINATION_LONG_PRESS, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_UPGRADE_BUTTON_CLICK_ON_NO_MORE_OPTIMIZATIONS_UPSELLING_POPUP, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_UPGRADE_BUTTON_CLICK_ON_WEATHER_UPSELLING_POPUP, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_UPGRADE_TO_MOBILE_UNLIMITED_DUE_TO_NO_MORE_OPTIMIZATIONS_LEFT, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_UPGRADE_TO_MOBILE_UNLIMITED_DUE_TO_WEATHER_LAYERS_FEATURE, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_SHOW_WEATHER_MAP_LAYERS_UPSELLING_POPUP, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_CANCEL_EXPIRED_IPHONE_MONTHLY_SUBSCRIPTION, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_CANCEL_EXPIRED_IPHONE_YEARLY_SUBSCRIPTION, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_CANCEL_EXPIRED_IPHONE_PRO_SUBSCRIPTION, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_CANCEL_EXPIRED_IPHONE_TEAM_SUBSCRIPTION, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_UPGRADE_TO_ANDROID_SUBSCRIPTION_AFTER_SUBSCRIPTION_CANCELLED_ON_IPHONE, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_UPGRADE_TO_ANDROID_MONTHLY_AFTER_SUBSCRIPTION_CANCELLED_ON_IPHONE, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_UPGRADE_TO_ANDROID_YEARLY_AFTER_SUBSCRIPTION_CANCELLED_ON_IPHONE, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_SHOW_UPSELLING_POPUP_ON_EXPIRED_ROUTE_STOPS_MAIN_MENU_CLICK, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_SHOW_UPSELLING_POPUP_ON_EXPIRED_ROUTE_STOPS_MAIN_MENU_CLICK, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_SHOW_UPSELLING_POPUP_ON_EXPIRED_ROUTE_AGENDA_MAIN_MENU_CLICK, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_SHOW_UPSELLING_POPUP_ON_EXPIRED_ROUTE_DIRECTIONS_MAIN_MENU_CLICK, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_SHOW_UPSELLING_POPUP_ON_EXPIRED_ROUTE_ACTIVITY_FEED_MAIN_MENU_CLICK, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_SHOW_UPSELLING_POPUP_ON_EXPIRED_ROUTE_ADD_STOP_FROM_ADDRESS_BOOK_MENU, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_UPGRADE_BUTTON_CLICK_ON_NO_MORE_OPTIMIZATIONS_DELETE_DESTINATION_UPSELLING_POPUP,
                EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_UPGRADE_BUTTON_CLICK_ON_NO_MORE_OPTIMIZATIONS_EDIT_DESTINATION_UPSELLING_POPUP,
                EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_UPGRADE_BUTTON_CLICK_ON_NO_MORE_OPTIMIZATIONS_SWAP_DESTINATIONS_UPSELLING_POPUP,
                EVENT_CATEGORY_PURCHASE);

        eventCategoryMap.put(EVENT_UPSELLING_POPUP_UPGRADE_BUTTON_CLICK_AFTER_EXPIRED_ROUTE_STOPS_MAIN_MENU_CLICK, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_UPSELLING_POPUP_UPGRADE_BUTTON_CLICK_AFTER_EXPIRED_ROUTE_MAP_MAIN_MENU_CLICK, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_UPSELLING_POPUP_UPGRADE_BUTTON_CLICK_AFTER_EXPIRED_ROUTE_AGENDA_MAIN_MENU_CLICK, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_UPSELLING_POPUP_UPGRADE_BUTTON_CLICK_AFTER_EXPIRED_ROUTE_DIRECTIONS_MAIN_MENU_CLICK, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_UPSELLING_POPUP_UPGRADE_BUTTON_CLICK_AFTER_EXPIRED_ROUTE_ACTIVITY_FEED_MAIN_MENU_CLICK, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_UPSELLING_POPUP_UPGRADE_BUTTON_CLICK_AFTER_EXPIRED_ROUTE_ADD_STOP_FROM_ADDRESS_BOOK_MENU, EVENT_CATEGORY_PURCHASE);

        eventCategoryMap.put(EVENT_UPGRADE_AFTER_EXPIRED_ROUTE_STOPS_MAIN_MENU_CLICK, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_UPGRADE_AFTER_EXPIRED_ROUTE_MAP_MAIN_MENU_CICK, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_UPGRADE_AFTER_EXPIRED_ROUTE_AGENDA_MAIN_MENU_CLICK, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_UPGRADE_AFTER_EXPIRED_ROUTE_DIRECTIONS_MAIN_MENU_CLICK, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_UPGRADE_AFTER_EXPIRED_ROUTE_ACTIVITY_FEED_MAIN_MENU_CLICK, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_UPGRADE_AFTER_EXPIRED_ROUTE_HEADER_MAP_MENU_CLICK, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_UPGRADE_AFTER_EXPIRED_ROUTE_HEADER_STOPS_MENU_CLICK, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_UPGRADE_AFTER_EXPIRED_ROUTE_ADD_STOP_FROM_ADDRESS_BOOK_MENU, EVENT_CATEGORY_PURCHASE);

        eventCategoryMap.put(EVENT_UPGRADE_BUTTON_CLICK_ON_EXPIRED_ADDRESS_BOOK_ITEM_UPSELLING_POPUP, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_UPGRADE_DUE_TO_ADDRESS_BOOK_ITEM_EXPIRATION, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_SHOW_UPSELLING_POPUP_ON_EXPIRED_ADDRESS_BOOK_ITEM_CLICK, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_SHOW_UPSELLING_POPUP_ON_EXPIRED_ADDRESS_BOOK_RECOVER_BUTTON_CLICK, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_SHOW_UPSELLING_POPUP_ON_EXPIRED_ADDRESS_BOOK_ITEM_EXPIRATION_INDICATOR_CLICK, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_SHOW_UPSELLING_POPUP_ON_EXPIRING_ADDRESS_BOOK_ITEM_EXPIRATION_INDICATOR_CLICK, EVENT_CATEGORY_PURCHASE);
        // These two are declared among the address-book events but are mapped to Purchase here.
        eventCategoryMap.put(EVENT_EXPIRATION_INDICATOR_CLICKED_ON_ADDRESS_BOOK_LIST_ITEM, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_RECOVER_BUTTON_CLICKED_ON_EXPIRED_ADDRESS_BOOK_LIST_ITEM, EVENT_CATEGORY_PURCHASE);

        eventCategoryMap.put(EVENT_SHOW_NO_MORE_OPTIMIZATIONS_DELETE_DESTINATION_UPSELLING_POPUP, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_SHOW_NO_MORE_OPTIMIZATIONS_EDIT_DESTINATION_UPSELLING_POPUP, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_SHOW_NO_MORE_OPTIMIZATIONS_SWAP_DESTINATIONS_UPSELLING_POPUP, EVENT_CATEGORY_PURCHASE);

        eventCategoryMap.put(EVENT_UPGRADE_DUE_TO_NO_MORE_OPTIMIZATIONS_LEFT_DELETE_DESTINATION, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_UPGRADE_DUE_TO_NO_MORE_OPTIMIZATIONS_LEFT_EDIT_DESTINATION, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_UPGRADE_DUE_TO_NO_MORE_OPTIMIZATIONS_LEFT_SWAP_DESTINATIONS, EVENT_CATEGORY_PURCHASE);

        eventCategoryMap.put(EVENT_SHOW_NO_MORE_OPTIMIZATIONS_CREATE_NEW_ROUTE_UPSELLING_POPUP, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_UPGRADE_BUTTON_CLICK_ON_NO_MORE_OPTIMIZATION_CREATE_NEW_ROUTE_UPSELLING_POPUP, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_UPGRADE_DUE_TO_NO_MORE_OPTIMIZAATIONS_LEFT_CREATE_NEW_ROUTE, EVENT_CATEGORY_PURCHASE);

        eventCategoryMap.put(EVENT_UPGRADE_AFTER_20_DESTINATIONS_VISITED_DEPARTED_UPSELLING_POPUP, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_UPGRADE_AFTER_20_THIRD_PARTY_NAVIGATIONS_UPSELLING_POPUP, EVENT_CATEGORY_PURCHASE);

        eventCategoryMap.put(EVENT_SHOW_UPSELLING_POPUP_AFTER_20_DESTINATIONS_VISITED_DEPARTED, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_SHOW_UPSELLING_POPUP_AFTER_20_THIRD_PARTY_NAVIGATIONS, EVENT_CATEGORY_PURCHASE);

        eventCategoryMap.put(EVENT_UPGRADE_BUTTON_CLICK_ON_UPSELLING_POPUP_AFTER_20_MARK_VISITED_DEPARTED, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_UPGRADE_BUTTON_CLICK_ON_UPSELLING_POPUP_AFTER_20_THIRD_PARTY_NAVIGATION, EVENT_CATEGORY_PURCHASE);

        eventCategoryMap.put(EVENT_SHOW_NO_MORE_OPTIMIZATIONS_CREATE_NEW_ROUTE_UPSELLING_POPUP_FROM_STOPS_OR_MAP_MENU_CLICK,
                EVENT_CATEGORY_PURCHASE);

        eventCategoryMap.put(EVENT_SHOW_POPUP_FOR_MULTIPLE_DEVICES_WITH_SAME_SUBSCRIPTION, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_UPGRADE_DUE_TO_MULTIPLE_DEVICES_WITH_SAME_SUBSCRIPTION, EVENT_CATEGORY_PURCHASE);

        eventCategoryMap.put(EVENT_SHOW_UPSELLING_POPUP_ON_EXPORT_ROUTE_MENU_CLICK, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_UPGRADE_BUTTON_CLICK_ON_EXPORT_ROUTE_UPSELLING_POPUP, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(EVENT_UPGRADE_DUE_TO_EXPORT_ROUTE, EVENT_CATEGORY_PURCHASE);

        eventCategoryMap.put(EVENT_RATE_APP_RATE_BUTTON, EVENT_CATEGORY_RATE);
        eventCategoryMap.put(EVENT_RATE_APP_NO_THANKS_BUTTON, EVENT_CATEGORY_RATE);
        eventCategoryMap.put(EVENT_RATE_APP_REMIND_BUTTON, EVENT_CATEGORY_RATE);

        eventCategoryMap.put(EVENT_SHARE_APP, EVENT_CATEGORY_INVITATION);
        eventCategoryMap.put(EVENT_CANCEL_APP_SHARING, EVENT_CATEGORY_INVITATION);
        eventCategoryMap.put(EVENT_INVITATION_SENT_SUCCESSFULLY, EVENT_CATEGORY_INVITATION);
        eventCategoryMap.put(EVENT_INVITATION_SENDING_FAILED, EVENT_CATEGORY_INVITATION);
        eventCategoryMap.put(EVENT_AUTO_INVITATION_SCREEN_SHOWN, EVENT_CATEGORY_INVITATION);

        eventCategoryMap.put(EVENT_NEWS_MENU_CLICKED, EVENT_CATEGORY_NEWS);

        eventCategoryMap.put(EVENT_FAQ_OPENED, EVENT_CATEGORY_HELP);
        eventCategoryMap.put(EVENT_LIVE_CHAT_OPENED, EVENT_CATEGORY_HELP);
        eventCategoryMap.put(EVENT_EMAIL_SUPPORT, EVENT_CATEGORY_HELP);

        eventCategoryMap.put(EVENT_DEEP_LINK_OPEN_ROUTE, EVENT_CATEGORY_DEEP_LINK);
        eventCategoryMap.put(EVENT_DEEP_LINK_UPGRADE_APP, EVENT_CATEGORY_DEEP_LINK);

        eventCategoryMap.put(EVENT_TEAM_ADD_TEAM_MEMBER, EVENT_CATEGORY_TEAM);
        eventCategoryMap.put(EVENT_TEAM_EDIT_TEAM_MEMBER, EVENT_CATEGORY_TEAM);
        eventCategoryMap.put(EVENT_TEAM_REMOVE_TEAM_MEMBER, EVENT_CATEGORY_TEAM);
        eventCategoryMap.put(EVENT_TEAM_CALL_TEAM_MEMBER, EVENT_CATEGORY_TEAM);

        eventCategoryMap.put(EVENT_LOCATION_TRACKING_CLICK_DOT_MARKER_ON_LOCATION_HISTORY_MAP, EVENT_CATEGORY_LOCATION_TRACKING);
        eventCategoryMap.put(EVENT_LOCATION_TRACKING_CLICK_TEAM_MEMBER_MARKER_ON_TEAM_MAP, EVENT_CATEGORY_LOCATION_TRACKING);
        eventCategoryMap.put(EVENT_LOCATION_TRACKING_SELECT_TRACKING_PERIOD, EVENT_CATEGORY_LOCATION_TRACKING);

        eventCategoryMap.put(EVENT_VOICE_NAVIGATION_LICENSE_ACTIVATED, EVENT_CATEGORY_VOICE_NAVIGATION);
        eventCategoryMap.put(EVENT_OPEN_NAVIGATION_SCREEN_FROM_MAIN_MENU, EVENT_CATEGORY_VOICE_NAVIGATION);
        eventCategoryMap.put(EVENT_OPEN_NAVIGATION_SCREEN_FROM_ACTIONBAR_MENU, EVENT_CATEGORY_VOICE_NAVIGATION);
        eventCategoryMap.put(EVENT_OPEN_NAVIGATION_FROM_DESTINATION_LIST_ITEM, EVENT_CATEGORY_VOICE_NAVIGATION);
        eventCategoryMap.put(EVENT_OPEN_NAVIGATION_FROM_MY_ROUTES_SCREEN_BUTTON, EVENT_CATEGORY_VOICE_NAVIGATION);
        eventCategoryMap.put(EVENT_MARK_STOP_AS_VISITED_AUTOMATICALLY, EVENT_CATEGORY_VOICE_NAVIGATION);
        eventCategoryMap.put(EVENT_MARK_STOP_AS_DEPARTED_AUTOMATICALLY, EVENT_CATEGORY_VOICE_NAVIGATION);

        eventCategoryMap.put(EVENT_GENERATE_ORDER_FROM_ADDRESS_BOOK_CONTACT, EVENT_CATEGORY_ORDERS);
        eventCategoryMap.put(EVENT_GENERATE_ORDER_FROM_STOP, EVENT_CATEGORY_ORDERS);
        eventCategoryMap.put(EVENT_PHONE_CALL_FROM_ORDER_LIST, EVENT_CATEGORY_ORDERS);
        eventCategoryMap.put(EVENT_PLAN_ROUTE_WITH_SELECTED_ORDERS, EVENT_CATEGORY_ORDERS);
        eventCategoryMap.put(EVENT_ADD_ORDER_TO_ROUTE, EVENT_CATEGORY_ORDERS);

        // General collects install and notification-timing events. The purchases made because of a
        // notification are counted here rather than under Purchase.
        eventCategoryMap.put(EVENT_APP_INSTALLED, EVENT_CATEGORY_GENERAL_APP_STATISTICS);
        eventCategoryMap.put(EVENT_SHOW_APP_INSTALLED_BUT_NOT_LOGGED_IN_NOTIFICATION, EVENT_CATEGORY_GENERAL_APP_STATISTICS);
        eventCategoryMap.put(EVENT_CRISIS_POPUP_APP_OPEN, EVENT_CATEGORY_GENERAL_APP_STATISTICS);
        eventCategoryMap.put(EVENT_CRISIS_POPUP_VISITED, EVENT_CATEGORY_GENERAL_APP_STATISTICS);
        eventCategoryMap.put(EVENT_CRISIS_POPUP_DONT_SHOW_AGAIN, EVENT_CATEGORY_GENERAL_APP_STATISTICS);
        eventCategoryMap.put(EVENT_SHOW_MOBILE_FREE_PURCHASE_NOTIFICATION_AFTER_SEVEN_DAYS, EVENT_CATEGORY_GENERAL_APP_STATISTICS);
        eventCategoryMap.put(EVENT_SHOW_PURCHASE_SCREEN_AFTER_SEVEN_DAY_NOTIFICATION_CLICK,
                EVENT_CATEGORY_GENERAL_APP_STATISTICS);
        eventCategoryMap.put(EVENT_MOBILE_UNLIMITED_MONTHLY_PURCHASE_DUE_TO_NOTIFICATION_AFTER_SEVEN_DAYS, EVENT_CATEGORY_GENERAL_APP_STATISTICS);
        eventCategoryMap.put(EVENT_SHOW_MOBILE_FREE_PURCHASE_NOTIFICATION_AFTER_TWENTY_ONE_DAYS, EVENT_CATEGORY_GENERAL_APP_STATISTICS);
        eventCategoryMap.put(EVENT_SHOW_PURCHASE_SCREEN_AFTER_TWENTY_ONE_DAY_NOTIFICATION_CLICK,
                EVENT_CATEGORY_GENERAL_APP_STATISTICS);
        eventCategoryMap.put(EVENT_MOBILE_UNLIMITED_MONTHLY_PURCHASE_DUE_TO_NOTIFICATION_AFTER_TWENTY_ONE_DAYS, EVENT_CATEGORY_GENERAL_APP_STATISTICS);

        eventCategoryMap.put(EVENT_WEATHER_MAP_LAYERS_BUTTON_CLICKED, EVENT_CATEGORY_WEATHER);
        eventCategoryMap.put(EVENT_WEATHER_MAP_LAYER_LOADED, EVENT_CATEGORY_WEATHER);

        eventCategoryMap.put(ADDRESS_ADDED_BY_SCANNER, EVENT_CATEGORY_GENERAL_APP_STATISTICS);
        eventCategoryMap.put(ADDRESS_SCANNER_OPENED, EVENT_CATEGORY_GENERAL_APP_STATISTICS);
        eventCategoryMap.put(ADDRESS_SCANNING_ATTEMPT_COUNT, EVENT_CATEGORY_GENERAL_APP_STATISTICS);

        eventCategoryMap.put(EVENT_SHARE_ETA_CLICKED, EVENT_CATEGORY_DESTINATION);

        eventCategoryMap.put(EVENT_OPEN_CUSTOMER_TRACKING, EVENT_CATEGORY_CUSTOMER_TRACKING);
        eventCategoryMap.put(EVENT_CALL_DRIVER_CUSTOMER_TRACKING, EVENT_CATEGORY_CUSTOMER_TRACKING);
        eventCategoryMap.put(EVENT_CLOSE_CUSTOMER_TRACKING, EVENT_CATEGORY_CUSTOMER_TRACKING);

        eventCategoryMap.put(SHARED_ROUTE_QUOTA_REACHED, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(SHARED_ROUTE_QUOTA_REACHED_BASIC_SUBSCRIPTION, EVENT_CATEGORY_PURCHASE);
        eventCategoryMap.put(SHARED_ROUTE_QUOTA_REACHED_ENHANCED_SUBSCRIPTION, EVENT_CATEGORY_PURCHASE);
    }

    /**
     * Sends an event through recordFirebaseEvent at most once while its preference flag stays
     * stored. The event value itself is the boolean key, and it is set to true only after the
     * event has been logged. When callOnce is false nothing happens. Neither eventCategoryMap nor
     * the email gate is consulted, so unmapped names are sent too.
     */
    public static void recordEvent(String event, boolean callOnce) {
        if (callOnce) {
            SharedPreferences prefs = SharedPreferencesSecurity.getDefaultSharedPreferences(RouteForMeApplication.getInstance());
            // A null preference store skips both the send and the flag, so a later call can still
            // send the event.
            if (prefs != null) {
                // The key is the raw event value, for example App Installed, not the underscored
                // name. The false default means an event never seen before is sent.
                boolean eventWasAdded = prefs.getBoolean(event, false);
                if (!eventWasAdded) {
                    // Logging comes before the flag is written, so if recordFirebaseEvent throws,
                    // the flag stays false and the next call tries again.
                    recordFirebaseEvent(event);
                    // apply() updates the in-memory preferences at once and writes to disk in the
                    // background, so a later call in the same process already sees true.
                    prefs.edit().putBoolean(event, true).apply();
                }
            }
        }
    }

    /**
     * Sends the event with the account type alias as its label, but only when the event is in
     * eventCategoryMap and the email gate passes; a null event is ignored. Unlike the other
     * user-detail overloads, the email comes straight from AccountUtils.getMemberEmail rather than
     * the private getMemberEmail. For non-anonymous sessions both return the same email, and
     * anonymous sessions pass the gate anyway, so the outcome is the same.
     */
    public static void recordEventWithUserDetails(String event) {
        if (event != null) {
            String eventCategory = eventCategoryMap.get(event);
            String email = AccountUtils.getMemberEmail();
            // Both conditions must hold. An unmapped event is dropped whatever the email, and a
            // mapped one is dropped when the gate rejects the email.
            if (eventCategory != null && isMemberEmailNotFromVelteZa(email)) {
                FirebaseAnalytics mFirebaseAnalytics = RouteForMeApplication.getInstance().getFirebaseAnalytics();
                String eventName = replaceSpaceWithUnderscore(event);
                Bundle bundle = new Bundle();
                // Here the label carries only the account type alias; the overload with a label
                // argument appends its own text after ->.
                bundle.putString("label", AccountUtils.getAccountTypeAlias());
                bundle.putString("member_id", String.valueOf(AccountUtils.getMemberID()));
                mFirebaseAnalytics.logEvent(eventName, bundle);
            }
        }
    }

    /**
     * Logs the event with only member_id and bypasses both eventCategoryMap and the email gate, so
     * any string is sent. The once-only recordEvent relies on this to reach Firebase.
     */
    public static void recordFirebaseEvent(String event) {
        FirebaseAnalytics mFirebaseAnalytics = RouteForMeApplication.getInstance().getFirebaseAnalytics();
        // This overload has no null check of its own, so a null event stays null through
        // replaceSpaceWithUnderscore.
        String eventName = replaceSpaceWithUnderscore(event);
        Bundle bundle = new Bundle();
        bundle.putString("member_id", String.valueOf(AccountUtils.getMemberID()));
        mFirebaseAnalytics.logEvent(eventName, bundle);
    }

    /**
     * A plain report with no label. It goes through recordEventOnGoogleAnalytics, so the event
     * must be mapped, but the email gate is not applied; the 0 value passed along is not read
     * there.
     */
    public static void recordEvent(String event) {
        recordEventOnGoogleAnalytics(event, null, 0l);
    }

    /**
     * Same path with a label. A null eventLabel yields exactly the bundle of recordEvent(event).
     */
    public static void recordEvent(String event, String eventLabel) {
        recordEventOnGoogleAnalytics(event, eventLabel, 0l);
    }

    /**
     * Reports a failure: the bundle holds the exception's simple class name under Error, plus
     * member_id. Nothing is sent when e is null, and the event is neither looked up in the map nor
     * checked against the email gate.
     */
    public static void recordFirebaseEvent(String event, Exception e) {
        if (e != null) {
            FirebaseAnalytics mFirebaseAnalytics = RouteForMeApplication.getInstance().getFirebaseAnalytics();
            String eventName = replaceSpaceWithUnderscore(event);
            Bundle bundle = new Bundle();
            // Only the simple class name is kept, for example IOException for java.io.IOException;
            // neither the message nor the stack trace is sent.
            bundle.putString("Error", e.getClass().getSimpleName());
            bundle.putString("member_id", String.valueOf(AccountUtils.getMemberID()));
            mFirebaseAnalytics.logEvent(eventName, bundle);
        }
    }

    /**
     * The category argument is passed on as the label, so it appears under label rather than as a
     * category. recordEventOnGoogleAnalytics puts no value in the bundle, so the result matches
     * recordEvent(event, category).
     */
    public static void recordEvent(String event, String category, long value) {
        recordEventOnGoogleAnalytics(event, category, value);
    }

    /**
     * Like the one-argument overload, except that the label joins the account type alias and
     * eventLabel with ->, and the email comes from the private getMemberEmail.
     */
    public static void recordEventWithUserDetails(String event, String eventLabel) {
        if (event != null) {
            String eventCategory = eventCategoryMap.get(event);
            String email = getMemberEmail();
            if (eventCategory != null && isMemberEmailNotFromVelteZa(email)) {
                FirebaseAnalytics mFirebaseAnalytics = RouteForMeApplication.getInstance().getFirebaseAnalytics();
                String eventName = replaceSpaceWithUnderscore(event);
                Bundle bundle = new Bundle();
                // Example: with alias A and eventLabel X the label is A->X. A null eventLabel
                // gives A->null, because string concatenation turns null into the text null.
                bundle.putString("label", AccountUtils.getAccountTypeAlias() + "->" + eventLabel);
                bundle.putString("member_id", String.valueOf(AccountUtils.getMemberID()));
                mFirebaseAnalytics.logEvent(eventName, bundle);
            }
        }
    }

    /**
     * A purchase event: the same gate and label as recordEventWithUserDetails(event, eventLabel),
     * with the purchase token as the label's second part.
     */
    public static void recordPurchaseEventWithUserDetails(String event, String purchaseToken) {
        recordEventWithUserDetails(event, purchaseToken);
    }

    /**
     * The numeric variant: the label is the alias alone, and eventValue goes under
     * FirebaseAnalytics.Param.VALUE, with the same map and email checks as the other user-detail
     * overloads.
     */
    public static void recordEventWithUserDetails(String event, long eventValue) {
        if (event != null) {
            String eventCategory = eventCategoryMap.get(event);
            String email = getMemberEmail();
            if (eventCategory != null && isMemberEmailNotFromVelteZa(email)) {
                FirebaseAnalytics mFirebaseAnalytics = RouteForMeApplication.getInstance().getFirebaseAnalytics();
                String eventName = replaceSpaceWithUnderscore(event);
                Bundle bundle = new Bundle();
                bundle.putString("label", AccountUtils.getAccountTypeAlias());
                // putLong keeps the number typed as a long. Zero and negative values are sent like
                // any other, as nothing filters them.
                bundle.putLong(FirebaseAnalytics.Param.VALUE, eventValue);
                bundle.putString("member_id", String.valueOf(AccountUtils.getMemberID()));
                mFirebaseAnalytics.logEvent(eventName, bundle);
            }
        }
    }

    /**
     * For anonymous sessions the device email stands in for the member email. The result only
     * feeds isMemberEmailNotFromVelteZa, which passes anonymous sessions regardless of the email,
     * so the device email never decides whether an event is sent.
     */
    private static String getMemberEmail() {
        if (AccountUtils.isAnonymousAuthentication()) {
            return AppUtils.getDeviceEmail();
        } else {
            return AccountUtils.getMemberEmail();
        }
    }

    /**
     * The gate applied before user-detail sends. Because && binds tighter than ||, it reads: the
     * email is non-null and its lower-cased form lacks the checked substring, or the session is
     * anonymous. A non-anonymous session with a null email is rejected, while an anonymous session
     * passes even when the email is null or contains the substring.
     */
    private static boolean isMemberEmailNotFromVelteZa(String email) {
        // toLowerCase makes the substring test ignore case, so an email with upper-case letters is
        // still matched.
        return (email != null && !email.toLowerCase().contains("examplecorp") || AccountUtils.isAnonymousAuthentication());
    }

    /**
     * The shared body of the three plain recordEvent overloads. A null or unmapped event returns
     * silently. The bundle always has member_id and gains label only when eventLabel is non-null.
     * eventValue is accepted, but neither branch puts it in the bundle.
     */
    private static void recordEventOnGoogleAnalytics(String event, String eventLabel, long eventValue) {
        if (event != null) {
            String eventCategory = eventCategoryMap.get(event);
            if (eventCategory != null) {
                FirebaseAnalytics mFirebaseAnalytics = RouteForMeApplication.getInstance().getFirebaseAnalytics();
                String eventName = replaceSpaceWithUnderscore(event);
                // The two branches differ only in whether label is set, so a null label never
                // appears as a key.
                if (eventLabel == null) {
                    final Bundle bundle = new Bundle();
                    bundle.putString("member_id", String.valueOf(AccountUtils.getMemberID()));
                    mFirebaseAnalytics.logEvent(eventName, bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("label", eventLabel);
                    bundle.putString("member_id", String.valueOf(AccountUtils.getMemberID()));
                    mFirebaseAnalytics.logEvent(eventName, bundle);
                }
            }
        }
    }

    /**
     * Reports a route optimization under the Optimize Route name with a composite label, after the
     * usual map and email checks. Because Optimize Route is mapped in the static block, the map
     * check matters only if that entry is removed. Any exception, such as one from a null route,
     * is caught, so this never throws to its caller, and a failure sends nothing.
     */
    public static void recordOptimizationEvent(boolean isReoptimization, Route route) {
        try {
            String eventCategory = eventCategoryMap.get(EVENT_OPTIMIZE_ROUTE);
            String email = getMemberEmail();
            if (eventCategory != null && isMemberEmailNotFromVelteZa(email)) {
                FirebaseAnalytics mFirebaseAnalytics = RouteForMeApplication.getInstance().getFirebaseAnalytics();
                Bundle bundle = new Bundle();
                bundle.putString("member_id", String.valueOf(AccountUtils.getMemberID()));
                // A missing route id is written as the text null, so the label always has its four
                // parts.
                String routeId = route.getRouteId() != null ? route.getRouteId() : "null";
                // Example: alias A, reoptimization false, 12 addresses and route id R give
                // A->Reoptimize=false->RouteSize=12->RouteId=R.
                bundle.putString("label",
                        AccountUtils.getAccountTypeAlias() + "->Reoptimize=" + isReoptimization + "->RouteSize=" + route.getNumberOfAddresses() +
                                "->RouteId=" + routeId);
                // This logs as Optimize_Route, the same name a plain
                // recordEvent(EVENT_OPTIMIZE_ROUTE) produces, so both appear under one event and
                // differ only in their bundles.
                mFirebaseAnalytics.logEvent(replaceSpaceWithUnderscore(EVENT_OPTIMIZE_ROUTE), bundle);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * replaceAll treats its first argument as a regular expression, but a single space matches
     * only itself, so every space is replaced while tabs, hyphens and other characters stay.
     * Example: Add Note becomes Add_Note, and Share App becomes Share_App. A null name passes
     * through as null.
     */
    private static String replaceSpaceWithUnderscore(String eventName) {
        return eventName != null ? eventName.replaceAll(" ", "_") : eventName;
    }
}
