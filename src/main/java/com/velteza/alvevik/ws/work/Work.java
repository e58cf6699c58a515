/*
 * Defines the int ids of work actions and a static table from each id to its constant's name.
 * Subclasses report their own id through getWorkID, and getAction turns any id back into that
 * name. The static initializer fills workActionMap once, when the class is first initialized,
 * putting every constant under a string equal to its field name. Declaration and put order follow
 * no numeric sequence, which is harmless because the map is keyed by value, but each new constant
 * needs its own put or getAction returns null for it.
 */
package com.velteza.alvevik.ws.work;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Because the class implements Serializable, only the instance state of subclasses goes into a
 * serialized form. The static constants and workActionMap belong to the class and are rebuilt by
 * the initializer in each process rather than read from the stream.
 */
public abstract class Work implements Serializable {

  /**
   * An explicit value keeps serialized instances readable after recompilation as long as it stays
   * the same. Changing it makes streams written under the old value fail to deserialize with
   * InvalidClassException.
   */
  private static final long serialVersionUID = -5177960112812764104L;

  //create a hash map with all work items
  public static HashMap<Integer, String> workActionMap = new HashMap<Integer, String>();
  /**
   * Ids are keys of workActionMap, so each must be unique. A reused value would make put replace
   * the earlier name, and getAction would report the later one. The assigned range is 0 to 106
   * with gaps: 2, 5, 25, 33, 44, 70, 71, 81, 84, 85, 91 and 104 have no constant.
   */
  public static final int WORK_VERIFY_DEVICE_LICENSE = 0;
  /**
   * These are compile-time constants, so classes that use them, such as BackgroundWork, get the
   * number built into their own compiled code. Renumbering an id means recompiling those classes
   * as well, or they keep the old value.
   */
  public static final int WORK_VALIDATION = 1;
  public static final int WORK_REGISTRATION = 3;
  public static final int WORK_FIND_ADDRESS = 4;
  public static final int WORK_GET_ROUTE_BY_ID = 6;
  public static final int WORK_SHARE_ROUTE = 7;
  public static final int WORK_GET_ROUTE_BY_ID_PUSHER = 8;
  /**
   * Listed in BackgroundWork's set, so BackgroundWork.contains(9) is true. The plain
   * WORK_MARK_DESTINATION_VISITED below, 10, is not listed.
   */
  public static final int WORK_SEND_CURRENT_LOCATION = 9;
  public static final int WORK_MARK_DESTINATION_VISITED = 10;
  public static final int WORK_OPTIMIZE_ADDRESS_V4 = 11;
  public static final int WORK_GET_MY_ROUTES = 12;
  public static final int WORK_GET_ROUTE_INFO = 13;
  /**
   * Also in BackgroundWork's set, next to 9 for the non-deferred location send.
   */
  public static final int WORK_SEND_CURRENT_LOCATION_DEFERRED = 14;
  public static final int WORK_ADD_NOTE = 15;
  /**
   * Named without the WORK_ prefix, and its map entry keeps that exact spelling: getAction(21)
   * returns "SEARCH_ADDRESS_BOOK_CONTACTS".
   */
  public static final int SEARCH_ADDRESS_BOOK_CONTACTS = 21;
  public static final int WORK_ADD_ADDRESS_BOOK_CONTACT = 22;
  public static final int WORK_EDIT_ADDRESS_BOOK_CONTACT = 23;
  public static final int WORK_DELETE_ADDRESS_BOOK_CONTACT = 24;

  /**
   * 16 to 20 are declared after 21 to 24. Only the value counts as a map key, so the order of
   * declarations changes nothing.
   */
  public static final int WORK_REOPTIMIZE_ROUTE = 16;
  public static final int WORK_ADD_ADDRESS = 17;
  /**
   * The deferred variant is in BackgroundWork's set, unlike 10.
   */
  public static final int WORK_MARK_DESTINATION_VISITED_DEFERRED = 18;
  public static final int WORK_DELETE_ADDRESS = 19;
  public static final int WORK_DELETE_ROUTE = 20;

  public static final int WORK_DOWNLOAD_IMAGE = 26;

  public static final int WORK_LINK_ROUTES = 27;
  public static final int WORK_DELETE_ROUTE_V3 = 28;
  public static final int WORK_OPTIMIZE_ROUTE_V3_TO_V4 = 29;
  public static final int WORK_MOVE_ADDRESS = 30;
  public static final int WORK_DELETE_NOTE = 31;
  public static final int WORK_DELETE_ALL_ADDRESSES = 32;
  public static final int WORK_RENAME_ROUTE = 34;
  public static final int WORK_EDIT_ADDRESS = 35;
  public static final int WORK_ADD_ADDRESS_BOOK_CONTACT_TO_ROUTE = 36;
  public static final int WORK_GET_MY_ROUTES_PUSHER = 37;
  public static final int WORK_GET_MY_ROUTES_SEARCH = 38;
  /**
   * In BackgroundWork's set together with the other deferred ids, 14 and 18.
   */
  public static final int WORK_MARK_ADDRESS_DEPARTED_DEFERRED = 39;
  public static final int WORK_EDIT_ROUTE_START_END_TIME = 40;
  public static final int WORK_ADD_LOST_NOTE = 41;
  public static final int WORK_GET_ADDRESS_BY_ZIP_CODE = 42;
  public static final int WORK_GET_ADDRESS_BY_ZIP_CODE_AND_HOUSE_NUMBER = 43;
  /**
   * 45 follows the unused 44, and 45 to 69 then run without a gap.
   */
  public static final int WORK_UPLOAD_FILE_FOR_OCR_FEDEX_PARSING = 45;
  public static final int WORK_BULK_ADDRESS_GEOCODING = 46;
  public static final int WORK_GET_ACTIVITY_STREAM = 47;
  public static final int WORK_DUPLICATE_ROUTE = 48;
  public static final int WORK_EDIT_CUSTOM_DATA = 49;
  public static final int WORK_ADD_CUSTOM_ACTIVITY = 50;
  public static final int WORK_UPLOAD_FILE_FOR_OCR_AMAZON_PARSING = 51;
  public static final int WORK_GET_USER_LIST = 52;
  public static final int WORK_ADD_NEW_SUB_USER = 53;
  public static final int WORK_EDIT_USER = 54;
  public static final int WORK_REMOVE_USER = 55;
  public static final int WORK_MOVE_SUB_USER = 56;
  public static final int WORK_GET_LAST_KNOWN_POSITIONS_FOR_TEAM_MEMBER = 57;
  public static final int WORK_ASSIGN_USER_TO_ROUTE = 58;
  public static final int WORK_GET_LAST_POSITIONS_FOR_TEAM = 59;
  public static final int WORK_GET_LAST_SUBSCRIPTION = 60;
  public static final int WORK_UPLOAD_ROUTE_ADDRESSES_FILE = 61;
  public static final int WORK_PREVIEW_UPLOADED_CSV_XLS_FILE = 62;
  public static final int WORK_IMPORT_ADDRESS_DATA_FROM_THE_CLOUD = 63;
  public static final int WORK_RECOMPUTE_DIRECTIONS = 64;
  public static final int WORK_GET_AVOIDANCE_ZONES_IN_CIRCLE = 65;
  public static final int WORK_EXPORT_ROUTE = 66;
  /**
   * From here, 67, 69, 74, 79, 82, 88, 89, 90, 101 and 106 are the remaining ids that
   * BackgroundWork lists.
   */
  public static final int WORK_SERVER_MAINTENANCE_STATUS = 67;
  public static final int WORK_CHANGE_CONFIGURATION_SETTINGS = 68;
  public static final int WORK_GET_CUSTOM_NOTE_TYPES = 69;
  public static final int WORK_GET_SUGGESTED_INVITEES = 72;
  public static final int WORK_SEND_INVITATION = 73;
  public static final int WORK_MARK_INVITATION_AS_SHOWN = 74;
  public static final int WORK_ADD_ORDER = 75;
  public static final int WORK_GET_ORDERS = 76;
  public static final int WORK_DELETE_ORDER = 77;
  public static final int WORK_SEARCH_ORDERS = 78;
  public static final int WORK_GET_MARKETPLACE_FEATURES = 79;
  public static final int WORK_GET_ROUTE_MAP_PICTURE = 80;
  public static final int WORK_GET_DEVICES_WITH_SAME_SUBSCRIPTION = 82;
  public static final int WORK_GET_ADDRESS_BOOK_CONTACTS_IN_CIRCLE = 83;
  public static final int WORK_ADDRESS_BOOK_MAP_CLUSTERING = 86;
  public static final int WORK_ADDRESS_BOOK_MAP_ITEMS = 87;
  /**
   * 88, 89 and 90 are consecutive, and all three sit in BackgroundWork's set. A new id must take a
   * free number such as 91, not shift these.
   */
  public static final int WORK_GET_GLOBAL_APP_CONFIGURATION = 88;
  public static final int WORK_GET_CAPABILITIES = 89;
  public static final int WORK_GET_CONFIGURATION_SETTINGS = 90;

  /**
   * 93 is declared, and put, before 92. Both orders are harmless because each value appears once.
   */
  public static final int WORK_UPDATE_ROUTE_STATUS = 93;
  public static final int WORK_GENERIC_REQUEST = 92;
  public static final int WORK_ROUTE_STATUS_ROLLBACK = 94;
  public static final int WORK_EDIT_ROUTE_DATA = 95;
  public static final int WORK_GET_ROUTES_BY_DATE_RANGE = 96;
  public static final int WORK_GET_MULTIPLE_ROUTES_DETAILS = 97;
  /**
   * 92 through 103 form an unbroken run, so the only free numbers below 107 in this stretch are 91
   * and 104.
   */
  public static final int WORK_GET_TERRITORIES = 98;

  public static final int WORK_EDIT_ORDER = 99;

  public static final int WORK_GET_ORDER_BY_BARCODE = 100;
  public static final int WORK_GET_WORKFLOW_CONFIG = 101;
  public static final int WORK_SEND_INBOUND_SCAN = 102;
  public static final int WORK_SEND_PICKUP_BARCODES = 103;

  public static final int WORK_GET_ROUTE_BY_LABEL = 105;
  /**
   * This is the largest id. A new constant would be 107 unless it fills a gap, and either way it
   * needs a matching put below.
   */
  public static final int WORK_UPDATE_OPEN_NAVIGATION_TIME = 106;

  static {
    // Static initializers run in textual order, so this block runs after workActionMap's
    // initializer and the map exists before the first put. Each put boxes the int key to Integer;
    // for example, key 0 maps to "WORK_VERIFY_DEVICE_LICENSE".
    workActionMap.put(WORK_VERIFY_DEVICE_LICENSE, "WORK_VERIFY_DEVICE_LICENSE");
    workActionMap.put(WORK_VALIDATION, "WORK_VALIDATION");
    workActionMap.put(WORK_REGISTRATION, "WORK_REGISTRATION");
    workActionMap.put(WORK_FIND_ADDRESS, "WORK_FIND_ADDRESS");
    workActionMap.put(WORK_GET_ROUTE_BY_ID, "WORK_GET_ROUTE_BY_ID");
    workActionMap.put(WORK_SHARE_ROUTE, "WORK_SHARE_ROUTE");
    workActionMap.put(WORK_GET_ROUTE_BY_ID_PUSHER, "WORK_GET_ROUTE_BY_ID_PUSHER");
    workActionMap.put(WORK_SEND_CURRENT_LOCATION, "WORK_SEND_CURRENT_LOCATION");
    workActionMap.put(WORK_MARK_DESTINATION_VISITED, "WORK_MARK_DESTINATION_VISITED");
    workActionMap.put(WORK_OPTIMIZE_ADDRESS_V4, "WORK_OPTIMIZE_ADDRESS_V4");
    workActionMap.put(WORK_GET_MY_ROUTES, "WORK_GET_MY_ROUTES");
    workActionMap.put(WORK_GET_ROUTE_INFO, "WORK_GET_ROUTE_INFO");
    workActionMap.put(WORK_SEND_CURRENT_LOCATION_DEFERRED, "WORK_SEND_CURRENT_LOCATION_DEFERRED");
    workActionMap.put(WORK_ADD_NOTE, "WORK_ADD_NOTE");
    workActionMap.put(SEARCH_ADDRESS_BOOK_CONTACTS, "SEARCH_ADDRESS_BOOK_CONTACTS");
    workActionMap.put(WORK_ADD_ADDRESS_BOOK_CONTACT, "WORK_ADD_ADDRESS_BOOK_CONTACT");
    workActionMap.put(WORK_EDIT_ADDRESS_BOOK_CONTACT, "WORK_EDIT_ADDRESS_BOOK_CONTACT");
    workActionMap.put(WORK_DELETE_ADDRESS_BOOK_CONTACT, "WORK_DELETE_ADDRESS_BOOK_CONTACT");
    workActionMap.put(WORK_REOPTIMIZE_ROUTE, "WORK_REOPTIMIZE_ROUTE");
    workActionMap.put(WORK_ADD_ADDRESS, "WORK_ADD_ADDRESS");
    workActionMap.put(WORK_MARK_DESTINATION_VISITED_DEFERRED, "WORK_MARK_DESTINATION_VISITED_DEFERRED");
    workActionMap.put(WORK_DELETE_ADDRESS, "WORK_DELETE_ADDRESS");
    workActionMap.put(WORK_DELETE_ROUTE, "WORK_DELETE_ROUTE");
    workActionMap.put(WORK_DOWNLOAD_IMAGE, "WORK_DOWNLOAD_IMAGE");
    workActionMap.put(WORK_LINK_ROUTES, "WORK_LINK_ROUTES");
    workActionMap.put(WORK_DELETE_ROUTE_V3, "WORK_DELETE_ROUTE_V3");
    workActionMap.put(WORK_OPTIMIZE_ROUTE_V3_TO_V4, "WORK_OPTIMIZE_ROUTE_V3_TO_V4");
    workActionMap.put(WORK_MOVE_ADDRESS, "WORK_MOVE_ADDRESS");
    workActionMap.put(WORK_DELETE_NOTE, "WORK_DELETE_NOTE");
    workActionMap.put(WORK_DELETE_ALL_ADDRESSES, "WORK_DELETE_ALL_ADDRESSES");
    workActionMap.put(WORK_RENAME_ROUTE, "WORK_RENAME_ROUTE");
    workActionMap.put(WORK_EDIT_ADDRESS, "WORK_EDIT_ADDRESS");
    workActionMap.put(WORK_ADD_ADDRESS_BOOK_CONTACT_TO_ROUTE, "WORK_ADD_ADDRESS_BOOK_CONTACT_TO_ROUTE");
    workActionMap.put(WORK_GET_MY_ROUTES_PUSHER, "WORK_GET_MY_ROUTES_PUSHER");
    workActionMap.put(WORK_GET_MY_ROUTES_SEARCH, "WORK_GET_MY_ROUTES_SEARCH");
    workActionMap.put(WORK_MARK_ADDRESS_DEPARTED_DEFERRED, "WORK_MARK_ADDRESS_DEPARTED_DEFERRED");
    workActionMap.put(WORK_EDIT_ROUTE_START_END_TIME, "WORK_EDIT_ROUTE_START_END_TIME");
    workActionMap.put(WORK_ADD_LOST_NOTE, "WORK_ADD_LOST_NOTE");
    workActionMap.put(WORK_GET_ADDRESS_BY_ZIP_CODE, "WORK_GET_ADDRESS_BY_ZIP_CODE");
    workActionMap.put(WORK_GET_ADDRESS_BY_ZIP_CODE_AND_HOUSE_NUMBER, "WORK_GET_ADDRESS_BY_ZIP_CODE_AND_HOUSE_NUMBER");
    workActionMap.put(WORK_UPLOAD_FILE_FOR_OCR_FEDEX_PARSING, "WORK_UPLOAD_FILE_FOR_OCR_FEDEX_PARSING");
    workActionMap.put(WORK_BULK_ADDRESS_GEOCODING, "WORK_BULK_ADDRESS_GEOCODING");
    workActionMap.put(WORK_GET_ACTIVITY_STREAM, "WORK_GET_ACTIVITY_STREAM");
    workActionMap.put(WORK_DUPLICATE_ROUTE, "WORK_DUPLICATE_ROUTE");
    workActionMap.put(WORK_EDIT_CUSTOM_DATA, "WORK_EDIT_CUSTOM_DATA");
    workActionMap.put(WORK_ADD_CUSTOM_ACTIVITY, "WORK_ADD_CUSTOM_ACTIVITY");
    workActionMap.put(WORK_UPLOAD_FILE_FOR_OCR_AMAZON_PARSING, "WORK_UPLOAD_FILE_FOR_OCR_AMAZON_PARSING");
    workActionMap.put(WORK_GET_USER_LIST, "WORK_GET_USER_LIST");
    workActionMap.put(WORK_ADD_NEW_SUB_USER, "WORK_ADD_NEW_SUB_USER");
    workActionMap.put(WORK_EDIT_USER, "WORK_EDIT_USER");
    workActionMap.put(WORK_REMOVE_USER, "WORK_REMOVE_USER");
    workActionMap.put(WORK_MOVE_SUB_USER, "WORK_MOVE_SUB_USER");
    workActionMap.put(WORK_GET_LAST_KNOWN_POSITIONS_FOR_TEAM_MEMBER, "WORK_GET_LAST_KNOWN_POSITIONS_FOR_TEAM_MEMBER");
    workActionMap.put(WORK_ASSIGN_USER_TO_ROUTE, "WORK_ASSIGN_USER_TO_ROUTE");
    workActionMap.put(WORK_GET_LAST_POSITIONS_FOR_TEAM, "WORK_GET_LAST_POSITIONS_FOR_TEAM");
    workActionMap.put(WORK_GET_LAST_SUBSCRIPTION, "WORK_GET_LAST_SUBSCRIPTION");
    workActionMap.put(WORK_UPLOAD_ROUTE_ADDRESSES_FILE, "WORK_UPLOAD_ROUTE_ADDRESSES_FILE");
    workActionMap.put(WORK_PREVIEW_UPLOADED_CSV_XLS_FILE, "WORK_PREVIEW_UPLOADED_CSV_XLS_FILE");
    workActionMap.put(WORK_IMPORT_ADDRESS_DATA_FROM_THE_CLOUD, "WORK_IMPORT_ADDRESS_DATA_FROM_THE_CLOUD");
    workActionMap.put(WORK_RECOMPUTE_DIRECTIONS, "WORK_RECOMPUTE_DIRECTIONS");
    workActionMap.put(WORK_GET_AVOIDANCE_ZONES_IN_CIRCLE, "WORK_GET_AVOIDANCE_ZONES_IN_CIRCLE");
    workActionMap.put(WORK_EXPORT_ROUTE, "WORK_EXPORT_ROUTE");
    // Ids that BackgroundWork lists, such as 67 here, are named by this map like any other. Adding
    // an id to that set does not add a name here, nor the reverse.
    workActionMap.put(WORK_SERVER_MAINTENANCE_STATUS, "WORK_SERVER_MAINTENANCE_STATUS");
    workActionMap.put(WORK_CHANGE_CONFIGURATION_SETTINGS, "WORK_CHANGE_CONFIGURATION_SETTINGS");
    workActionMap.put(WORK_GET_CUSTOM_NOTE_TYPES, "WORK_GET_CUSTOM_NOTE_TYPES");
    workActionMap.put(WORK_GET_SUGGESTED_INVITEES, "WORK_GET_SUGGESTED_INVITEES");
    workActionMap.put(WORK_SEND_INVITATION, "WORK_SEND_INVITATION");
    workActionMap.put(WORK_MARK_INVITATION_AS_SHOWN, "WORK_MARK_INVITATION_AS_SHOWN");
    workActionMap.put(WORK_ADD_ORDER, "WORK_ADD_ORDER");
    workActionMap.put(WORK_GET_ORDERS, "WORK_GET_ORDERS");
    workActionMap.put(WORK_DELETE_ORDER, "WORK_DELETE_ORDER");
    workActionMap.put(WORK_SEARCH_ORDERS, "WORK_SEARCH_ORDERS");
    workActionMap.put(WORK_GET_MARKETPLACE_FEATURES, "WORK_GET_MARKETPLACE_FEATURES");
    workActionMap.put(WORK_GET_ROUTE_MAP_PICTURE, "WORK_GET_ROUTE_MAP_PICTURE");
    workActionMap.put(WORK_GET_DEVICES_WITH_SAME_SUBSCRIPTION, "WORK_GET_DEVICES_WITH_SAME_SUBSCRIPTION");
    workActionMap.put(WORK_GET_ADDRESS_BOOK_CONTACTS_IN_CIRCLE, "WORK_GET_ADDRESS_BOOK_CONTACTS_IN_CIRCLE");
    workActionMap.put(WORK_ADDRESS_BOOK_MAP_CLUSTERING, "WORK_ADDRESS_BOOK_MAP_CLUSTERING");
    workActionMap.put(WORK_ADDRESS_BOOK_MAP_ITEMS, "WORK_ADDRESS_BOOK_MAP_ITEMS");
    workActionMap.put(WORK_GET_GLOBAL_APP_CONFIGURATION, "WORK_GET_GLOBAL_APP_CONFIGURATION");
    workActionMap.put(WORK_GET_CAPABILITIES, "WORK_GET_CAPABILITIES");
    workActionMap.put(WORK_GET_CONFIGURATION_SETTINGS, "WORK_GET_CONFIGURATION_SETTINGS");
    // Put before 92, mirroring the declarations; the map holds both either way.
    workActionMap.put(WORK_UPDATE_ROUTE_STATUS, "WORK_UPDATE_ROUTE_STATUS");
    workActionMap.put(WORK_GENERIC_REQUEST, "WORK_GENERIC_REQUEST");
    workActionMap.put(WORK_ROUTE_STATUS_ROLLBACK, "WORK_ROUTE_STATUS_ROLLBACK");
    workActionMap.put(WORK_EDIT_ROUTE_DATA, "WORK_EDIT_ROUTE_DATA");
    workActionMap.put(WORK_GET_ROUTES_BY_DATE_RANGE, "WORK_GET_ROUTES_BY_DATE_RANGE");
    workActionMap.put(WORK_GET_MULTIPLE_ROUTES_DETAILS, "WORK_GET_MULTIPLE_ROUTES_DETAILS");
    workActionMap.put(WORK_GET_TERRITORIES, "WORK_GET_TERRITORIES");
    workActionMap.put(WORK_EDIT_ORDER, "WORK_EDIT_ORDER");
    workActionMap.put(WORK_GET_ORDER_BY_BARCODE, "WORK_GET_ORDER_BY_BARCODE");
    workActionMap.put(WORK_GET_WORKFLOW_CONFIG, "WORK_GET_WORKFLOW_CONFIG");
    workActionMap.put(WORK_SEND_INBOUND_SCAN, "WORK_SEND_INBOUND_SCAN");
    workActionMap.put(WORK_SEND_PICKUP_BARCODES, "WORK_SEND_PICKUP_BARCODES");

    // Nothing is put for 104, so getAction(104) returns null, as it does for every other gap.
    workActionMap.put(WORK_GET_ROUTE_BY_LABEL, "WORK_GET_ROUTE_BY_LABEL");

    // After this put the map holds 95 entries: the 107 values from 0 to 106 minus the 12
    // unassigned ones.
    workActionMap.put(WORK_UPDATE_OPEN_NAVIGATION_TIME, "WORK_UPDATE_OPEN_NAVIGATION_TIME");
  }
  
  /**
   * The id of this work, one of the keys of workActionMap.
   */
  protected abstract int getWorkID();

  /**
   * Boxes id to Integer and looks it up with HashMap.get, which compares keys by equals, so any
   * Integer holding the same value finds the entry. It returns null for a gap, a negative id or
   * one above 106, for example getAction(25) or getAction(-1), and callers must handle that null.
   * Calling it first triggers class initialization, so the map is already filled.
   */
  public static String getAction(int id) {
    // workActionMap is public and not final, so any code that puts into it, removes from it or
    // replaces it changes what this returns.
    return workActionMap.get(id);
  }
}
