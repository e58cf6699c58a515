/*
 * Turns HTTP response streams from the routing web service into AbstractServerResponse objects,
 * and parseServerResponse picks the parser by an integer work id. Most parsers read the whole body
 * through getResponseString, then either map it with Gson onto a response-data type or walk it
 * with org.json. Failure bodies go to getServerErrorResponse. Several parsers also persist what
 * they read: route parsing lays pending local stop states over server data and stores notes,
 * configuration parsers write settings keys along with workflow and POD defaults, and export
 * parsers copy bytes to files or MediaStore. The static currentWorkId is set before parsing and
 * lets fallback error text name the action that failed.
 */
package com.velteza.alvevik.ws;


import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.velteza.alvevik.application.RouteForMeApplication;
import com.velteza.alvevik.data.Address;
import com.velteza.alvevik.data.AddressBookContact;
import com.velteza.alvevik.data.AddressItem;
import com.velteza.alvevik.data.AddressList;
import com.velteza.alvevik.data.AppSettingsConfig;
import com.velteza.alvevik.data.ClientNotifications;
import com.velteza.alvevik.data.DBAdapter;
import com.velteza.alvevik.data.DataProvider;
import com.velteza.alvevik.data.DestinationBundleList;
import com.velteza.alvevik.data.Direction;
import com.velteza.alvevik.data.FeedbacksSettingsConfig;
import com.velteza.alvevik.data.FreeTrialConfig;
import com.velteza.alvevik.data.MemberConfigStorage;
import com.velteza.alvevik.data.MultipleDeviceRestriction;
import com.velteza.alvevik.data.Note;
import com.velteza.alvevik.data.PremiumGeocoderConfig;
import com.velteza.alvevik.data.Route;
import com.velteza.alvevik.data.StreetAddress;
import com.velteza.alvevik.data.Territory;
import com.velteza.alvevik.data.User;
import com.velteza.alvevik.data.crisis.CrisisConfiguration;
import com.velteza.alvevik.data.crisis.CrisisPopupData;
import com.velteza.alvevik.data.ocr.OCRAmazonAddress;
import com.velteza.alvevik.data.ocr.OCRFedexRouteData;
import com.velteza.alvevik.feature.settings.SettingsApi;
import com.velteza.alvevik.geofence.GeofenceProcessor;
import com.velteza.alvevik.services.JobManager;
import com.velteza.alvevik.retrofit.model.order.OrderListResponse;
import com.velteza.alvevik.retrofit.model.route.RouteListResponse;
import com.velteza.alvevik.ui.helpers.BundledNoteHelper;
import com.velteza.alvevik.utils.AccountUtils;
import com.velteza.alvevik.utils.AppGeneralDataUtil;
import com.velteza.alvevik.utils.AppUsageStatisticsUtils;
import com.velteza.alvevik.utils.BitmapUtils;
import com.velteza.alvevik.utils.FileUtils;
import com.velteza.alvevik.utils.LocationTrackingUtils;
import com.velteza.alvevik.utils.MyLog;
import com.velteza.alvevik.utils.PODStorage;
import com.velteza.alvevik.utils.PremiumGeocoder;
import com.velteza.alvevik.utils.Settings;
import com.velteza.alvevik.utils.WorkflowStorage;
import com.velteza.alvevik.ws.request.AbstractRequestData;
import com.velteza.alvevik.ws.request.AddressBookClusteringRequestData;
import com.velteza.alvevik.ws.request.EditCustomDataRequestData;
import com.velteza.alvevik.ws.request.ExportRouteRequestData;
import com.velteza.alvevik.ws.request.GetRouteByIdRequestData;
import com.velteza.alvevik.ws.request.GetRouteMapPictureRequestData;
import com.velteza.alvevik.ws.request.OrderRequestResponseData;
import com.velteza.alvevik.ws.response.AbstractServerResponse;
import com.velteza.alvevik.ws.response.ActivityStreamResponseData;
import com.velteza.alvevik.ws.response.AddressBookClustersResponseData;
import com.velteza.alvevik.ws.response.AddressBookContactsResponseData;
import com.velteza.alvevik.ws.response.AmazonOCRReaderResponseData;
import com.velteza.alvevik.ws.response.AvoidanceZoneReponseData;
import com.velteza.alvevik.ws.response.BulkGeocodeResponseData;
import com.velteza.alvevik.ws.response.CapabilitiesResponseData;
import com.velteza.alvevik.ws.response.DeleteOrderResponseData;
import com.velteza.alvevik.ws.response.DevicesWithSameSubscriptionResponseData;
import com.velteza.alvevik.ws.response.DownloadImageResponseData;
import com.velteza.alvevik.ws.response.DuplicateRouteResponseData;
import com.velteza.alvevik.ws.response.ExportRouteMapPictureResponseData;
import com.velteza.alvevik.ws.response.ExportRouteResponseData;
import com.velteza.alvevik.ws.response.FedexOCRReaderResponseData;
import com.velteza.alvevik.ws.response.FindAddressResponseData;
import com.velteza.alvevik.ws.response.FindRouteByIdResponseData;
import com.velteza.alvevik.ws.response.FindRouteByIdResponseDataList;
import com.velteza.alvevik.ws.response.GetCustomNoteTypesResponseData;
import com.velteza.alvevik.ws.response.GetTeamMemberLastPositionsResponseData;
import com.velteza.alvevik.ws.response.GetUsersResponseData;
import com.velteza.alvevik.ws.response.GlobalAppConfigResponseData;
import com.velteza.alvevik.ws.response.InvitationSuggesstionResponse;
import com.velteza.alvevik.ws.response.LinkRoutesResponseData;
import com.velteza.alvevik.ws.response.MarketPlaceEnabledFeaturesResponse;
import com.velteza.alvevik.ws.response.MemberConfigResponseData;
import com.velteza.alvevik.ws.response.NoteAddedResponseData;
import com.velteza.alvevik.ws.response.NoteDeletedResponseData;
import com.velteza.alvevik.ws.response.PayloadData;
import com.velteza.alvevik.ws.response.PreviewUploadedAddressesResponseData;
import com.velteza.alvevik.ws.response.PurchaseResponseData;
import com.velteza.alvevik.ws.response.RemoveUserResponseData;
import com.velteza.alvevik.ws.response.SendCurrentLocationResponseData;
import com.velteza.alvevik.ws.response.SendInvitationResponseData;
import com.velteza.alvevik.ws.response.ServerError;
import com.velteza.alvevik.ws.response.ServerMaintenanceStatusResponseData;
import com.velteza.alvevik.ws.response.ServerResponse;
import com.velteza.alvevik.ws.response.StreetAddressResponseData;
import com.velteza.alvevik.ws.response.TerritoriesResponseData;
import com.velteza.alvevik.ws.response.UpdateRouteStatusResponseData;
import com.velteza.alvevik.ws.response.UploadAddressesFileResponseData;
import com.velteza.alvevik.ws.response.WorkflowConfigResponseData;
import com.velteza.alvevik.ws.response.v4.RouteInfo;
import com.velteza.alvevik.ws.response.v4.optimization_problems.OptimizationProblemRoute;
import com.velteza.alvevik.ws.response.v4.optimization_problems.ProblemsData;
import com.velteza.alvevik.ws.work.Work;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import logging.AppLogger;

/**
 * Holds no instance state. The only mutable field is static, so every Parser object shares the
 * work id used in error text. Most parse methods take the response stream and the request data
 * behind it. They return a ServerResponse on success, or an error built through
 * AbstractServerResponse.
 */
@SuppressWarnings("unused")
public class Parser {
  /**
   * Work id of the response being parsed. It is written by parseServerResponse and
   * parseRefusedResponse and read only by getServerErrorResponse to look up an action name. Being
   * static, it holds the id set last by any instance. Before any set it is 0, which still passes
   * the >= 0 check below.
   */
  private static int currentWorkId;
  /**
   * Buffer size for the three stream-to-file copy loops. Each read moves at most this many bytes,
   * so a 2,500-byte body can be written as 1,024, 1,024 and 452.
   */
  public static final int DOWNLOAD_FILE_CHUNK_SIZE_IN_BYTES = 1024;
  public static final String WORKFLOW_SEQUENCES_ASSET_FILE_NAME = "workflowSequences.json";
  public static final String POD_DELIVERY_CODES_ASSET_FILE_NAME = "podDeliveryCodes.json";
  public static final String POD_DELIVERY_EXCEPTIONS_ASSET_FILE_NAME = "podDeliveryExceptions.json";
  /**
   * Log tag for each response line written by getResponseString; getTag also exposes it.
   */
  private static final String TAG = Parser.class.getSimpleName();
  /**
   * Used alone when the body gives no usable detail, such as a non-JSON refused response.
   * Otherwise it is joined with " - " and more detail in getServerErrorResponse.
   */
  private static final String GENERIC_SERVER_ERROR_MESSAGE = "Server error";
  /**
   * Custom-data key read as a phone fallback in parseBulkGeocodingAddressItem when the geocoded
   * address has no phone of its own.
   */
  private static final String PHONE_NUMBER_FIELD_KEY = "Phone number";

  /**
   * Builds the same error without a default message. A body with no error, errors or status key
   * therefore ends in the work-id branch, which embeds the whole JSON text.
   */
  private AbstractServerResponse getServerErrorResponse(JSONObject jsonObject) {
    return getServerErrorResponse(jsonObject, null);
  }

  /**
   * Builds an error response by checking keys in a fixed order, and the first match wins: error,
   * then errors, then status, then the caller's default, then generic text. For example,
   * {"error":"Bad key","errors":["x"]} yields "Bad key". {"errors":["a","b"],"error_code":7}
   * yields "b" with code 7.
   */
  private AbstractServerResponse getServerErrorResponse(
      JSONObject jsonObject,
      String defaultErrorMessage) {
    // Stays null unless errors is present and error_code is set. In that case buildResponse
    // receives a null code.
    Integer errorCode = null;

    // With a null fallback, optString returns null only when the key is absent. An error key
    // holding an empty string is still non-null and returns here with empty text.
    String errorString = jsonObject.optString("error", null);
    if (errorString != null) {
      return AbstractServerResponse.buildResponse(AbstractServerResponse.Statuses.ERROR,
          errorString);
    }

    // Only the last entry of errors becomes the message. A non-array value, or an empty array
    // (index -1), throws JSONException. That exception is caught below and turned into a generic
    // message carrying the exception text.
    if (jsonObject.has("errors")) {
      try {
        JSONArray errors = jsonObject.getJSONArray("errors");
        if (jsonObject.has("error_code")) {
          errorCode = jsonObject.getInt("error_code");
        }
        return AbstractServerResponse
            .buildResponse(AbstractServerResponse.Statuses.ERROR,
                errors.getString(errors.length() - 1), errorCode);
      } catch (JSONException e) {
        return AbstractServerResponse
            .buildServerErrorResponse(GENERIC_SERVER_ERROR_MESSAGE + " - " + e);
      }
    }

    // Reached only when neither error nor errors exists. The status value is turned into text, so
    // a boolean false becomes the message "false".
    if (jsonObject.has("status")) {
      return AbstractServerResponse
          .buildServerErrorResponse(jsonObject.optString("status", GENERIC_SERVER_ERROR_MESSAGE));
    }

    // Callers such as parseRefusedResponse pass a default, so for them the work-id branch below is
    // never reached.
    if (defaultErrorMessage != null) {
      return AbstractServerResponse.buildServerErrorResponse(defaultErrorMessage);
    }

    // The action name comes from Work.workActionMap, or is an empty string when that map is null.
    // A missing map entry prints as null, and the whole JSON text is appended. Example: work id 6
    // with map entry x gives "Server error - x - {...}".
    if (currentWorkId >= 0) {
      return AbstractServerResponse.buildServerErrorResponse(GENERIC_SERVER_ERROR_MESSAGE +
          " - " + (Work.workActionMap != null ? Work.workActionMap.get(currentWorkId) : "") + " - " +
          jsonObject.toString());
    } else {
      return AbstractServerResponse
          .buildServerErrorResponse(GENERIC_SERVER_ERROR_MESSAGE + " - " + jsonObject.toString());
    }
  }

  /**
   * Package-private access to the log tag. The street-address comparator calls it from its catch
   * block.
   */
  static String getTag() {
    return TAG;
  }

  /**
   * Maps an add-address reply onto FindAddressResponseData. When the parsed RouteInfo carries a
   * route id, it first deletes every locally stored address of the current route, found by its
   * table id. It then returns the server's address list as-is. Without a route id it returns null,
   * which parseAddAddress turns into an error response. DataProvider must hold a current route, or
   * the table-id lookup throws.
   */
  private FindAddressResponseData convertRouteInfoToAddressesResponse(String _resp, boolean isAddAddress) {
    // The body must map onto a RouteInfo object. The presence of a route id in it is what marks
    // success.
    RouteInfo routeInfo = new GsonBuilder().create().fromJson(_resp, RouteInfo.class);
    if (routeInfo.getRoute_id() != null) {
      RouteForMeApplication application = RouteForMeApplication.getInstance();
      long currentRouteId = DataProvider.getInstance().getCurrentRoute().getTableId();

      // The local rows are removed here, before any new list is stored. Nothing in this method
      // writes the returned addresses back.
      DBAdapter.getInstance(application).deleteAddressesByRoute(currentRouteId);

      final List<Note> notesList = new ArrayList<>();

      final List<Address> sourceAddressList = routeInfo.getAddresses();

      FindAddressResponseData findAddressResponseData = new FindAddressResponseData();
      findAddressResponseData.setAddresses(sourceAddressList);

      return findAddressResponseData;
    }
    return null;
  }

  /**
   * Copies a response stream into filePath, creating folderPath first. mkdirs returns false when
   * the folder already exists, and that result is ignored; a real failure surfaces as
   * FileNotFoundException from the stream constructor. FileOutputStream truncates an existing
   * file, so a second export with the same name replaces the first. The input is closed in finally
   * even when the copy fails.
   */
  private void downloadExportedRouteData(InputStream in, String folderPath, String filePath) throws IOException {
    File folder = new File(folderPath);
    folder.mkdirs();
    File file = new File(filePath);
    try (FileOutputStream output = new FileOutputStream(file)) {
      byte[] buffer = new byte[DOWNLOAD_FILE_CHUNK_SIZE_IN_BYTES];
      int read;
      while ((read = in.read(buffer)) != -1) {
        output.write(buffer, 0, read);
      }
    } finally {
      in.close();
    }
  }

  /**
   * Same chunked copy as downloadExportedRouteData, but the target is a content Uri opened through
   * the ContentResolver, which parseExportedRoute needs for a MediaStore Downloads row. The input
   * is closed in finally either way.
   */
  private void downloadExportedRouteDataForApiQ(InputStream in,
      Uri uri) throws IOException {
    try (OutputStream output = RouteForMeApplication.getInstance().getContentResolver().openOutputStream(uri)) {
      byte[] buffer = new byte[DOWNLOAD_FILE_CHUNK_SIZE_IN_BYTES];
      int read;
      while ((read = in.read(buffer)) != -1) {
        output.write(buffer, 0, read);
      }
    } finally {
      in.close();
    }
  }

  /**
   * Reads the readable message from messages.status, plus an optional http_code that is attached
   * to the error. Any failure, such as a non-JSON body or no messages object, is swallowed; an
   * empty status also falls through. Both cases give a plain "Server error" with no HTTP code.
   * Example: {"messages":{"status":"Route is locked"},"http_code":409} gives that text with code
   * 409.
   */
  private AbstractServerResponse getWhServerErrorResponse(String serverResponse) {
    try {
      JSONObject jsonObject = new JSONObject(serverResponse);
      String errorMessages =
          jsonObject.getJSONObject("messages").getString("status");

      Integer innerCode = null;
      if(jsonObject.has("http_code")){
        innerCode = jsonObject.getInt("http_code");
      }

      if (!TextUtils.isEmpty(errorMessages)) {
        AbstractServerResponse abstractServerResponse = AbstractServerResponse
            .buildServerErrorResponse(errorMessages);
        abstractServerResponse.setHttpCode(innerCode);
        return abstractServerResponse;
      }
    } catch (Exception ignored) {
    }
    return AbstractServerResponse.buildServerErrorResponse(GENERIC_SERVER_ERROR_MESSAGE);
  }

  /**
   * Accepts a body that parses as either a JSON object or a JSON array. "{}" and "[1]" pass, while
   * plain text such as "ok", or an empty string, fails both constructors and returns false.
   */
  private boolean isJSONValid(String jsonInString) {
    try {
      new JSONObject(jsonInString);
    } catch (JSONException ex) {
      try {
        new JSONArray(jsonInString);
      } catch (JSONException ex1) {
        return false;
      }
    }
    return true;
  }

  /**
   * Parses the member configuration body, records the trial flag in the user-account preferences,
   * then hands the converted MemberConfigStorage to saveConfigParams, which writes the rest. The
   * body must map onto a MemberConfigResponseData object, because the result is dereferenced at
   * once.
   */
  private AbstractServerResponse parseConfigSettings(InputStream serverInputStream,
                                                     AbstractRequestData ard) throws Exception {
    ServerResponse serverResponse = new ServerResponse();

    String responseString = getResponseString(serverInputStream);

    MemberConfigResponseData responseData =
        new GsonBuilder().create().fromJson(responseString, MemberConfigResponseData.class);
    MemberConfigStorage storage = responseData.toMemberConfigSotrage();
    // Written before saveConfigParams runs. That method later stores a key of the same name in the
    // settingsUserAccount store, taken from storage.isFreeTrialModeActive().
    AppGeneralDataUtil.getUserAccountPref()
        .putBoolean("KEY_TRIAL_MODE_USER", responseData.isTrialModeUser());

    saveConfigParams(storage);

    serverResponse.setData(responseData);

    return serverResponse;
  }

  /**
   * Parses a JSON array of geocoding candidates into Address objects, and attaches the request
   * data to the result. Each element must carry both a coordinates object and a
   * curbside_coordinates object, because optJSONObject returns null for an absent one and that
   * result is dereferenced at once. A missing lat or lng inside them becomes 0.
   */
  private AbstractServerResponse parseGeoCodeAddress(InputStream serverInputStream,
                                                     AbstractRequestData ard) throws Exception {

    ArrayList<Address> addresses = new ArrayList<>();
    ServerResponse serverResponse = new ServerResponse();

    String responseString = getResponseString(serverInputStream);

    try {
      // The success shape is a top-level array and the error shape is an object. Which constructor
      // succeeds tells them apart.
      JSONArray jsonArray = new JSONArray(responseString);

      for (int i = 0; i < jsonArray.length(); i++) {
        JSONObject jsonObject = jsonArray.getJSONObject(i);

        JSONObject coordinatesObject = jsonObject.optJSONObject("coordinates");
        JSONObject curbsideCoordinatesObject = jsonObject.optJSONObject("curbside_coordinates");

        // Example: {"name":"A","coordinates":{"lat":40.1,"lng":-74.2},"curbside_coordinates":{}}
        // gives an Address named A at 40.1, -74.2 with curbside 0, 0.
        double latitude = coordinatesObject.optDouble("lat", 0);
        double longitude = coordinatesObject.optDouble("lng", 0);
        double curbsideLatitude = curbsideCoordinatesObject.optDouble("lat", 0);
        double curbsideLongitude = curbsideCoordinatesObject.optDouble("lng", 0);

        String address = jsonObject.optString("name");

        Address next = new Address(address, latitude, longitude);
        next.setCurbsideLatitude(curbsideLatitude);
        next.setCurbsideLongitude(curbsideLongitude);

        addresses.add(next);
      }
    } catch (JSONException e) {
      // A body that is not an array, such as an error object, lands here and is reparsed as an
      // object for getServerErrorResponse. If it is not an object either, that JSONException
      // reaches the caller. A non-object element inside a valid array also lands here.
      JSONObject jsonObject = new JSONObject(responseString);
      return getServerErrorResponse(jsonObject);
    }

    FindAddressResponseData findAddressResponseData = new FindAddressResponseData();
    findAddressResponseData.setAddresses(addresses);
    serverResponse.setData(findAddressResponseData);
    serverResponse.setRequestData(ard);

    return serverResponse;
  }

  /**
   * Converts one route JSON object into a Route plus its Address list, and stores the route's
   * notes in the database. Local state the server has not confirmed yet (pending visited,
   * departed, status and custom data) is laid over each server address. Bundle grouping comes from
   * the route's merge mode. isMultipleRouteRequest marks calls from parseMultipleRouteDetails:
   * such routes are not made current and may read bundle ids from BundledNoteHelper.
   */
  private AbstractServerResponse parseSingleRoute(AbstractRequestData ard,
                                                  GetRouteByIdRequestData getRouteByIdRequestData,
                                                  JSONObject jsonTopLevel,
                                                  boolean isMultipleRouteRequest) throws JSONException {
    ServerResponse serverResponse = new ServerResponse();
    RouteForMeApplication application = RouteForMeApplication.getInstance();

    String routeId = jsonTopLevel.optString("route_id");
    String routeStatus = jsonTopLevel.optString("route_status");

    // A body without route_id is treated as an error reply, and getServerErrorResponse then reads
    // its error fields.
    if (TextUtils.isEmpty(routeId)) {
      return getServerErrorResponse(jsonTopLevel);
    }

    ArrayList<Note> notes = new ArrayList<>();
    // addresses, parameters and parameters.rt are required. If any of them is absent,
    // JSONException leaves this method before anything is stored.
    JSONArray addressesArray = jsonTopLevel.getJSONArray("addresses");
    Gson gson = new GsonBuilder().create();
    ArrayList<Address> addresses = new ArrayList<>();
    JSONObject parameters = jsonTopLevel.getJSONObject("parameters");
    boolean isRoundTrip = parameters.getBoolean("rt");

    // Round trip routes skip the last destination
    int addressCount;
    if (isRoundTrip) {
      // Example: five entries with rt true give four parsed addresses. The final entry is not read
      // at all, not even for its notes.
      addressCount = addressesArray.length() - 1;
    } else {
      addressCount = addressesArray.length();
    }

    Route currentRoute = DBAdapter.getInstance(application).getCurrentRoute();
    // True only for a batch request whose route id equals the stored current route's id. It
    // switches the bundle-id source below to BundledNoteHelper instead of this body's
    // bundle_items.
    boolean isCurrentRoute = isMultipleRouteRequest && currentRoute != null && routeId != null
        && currentRoute.getRouteId() != null && routeId.equals(currentRoute.getRouteId());

    // merge_mode defaults to 1 when bundling or merge_mode is absent. Values other than 1 and 2
    // leave the route unbundled.
    JSONObject bundlingObject = parameters.optJSONObject("bundling");
    int bundleMergeMode;
    if (bundlingObject != null) {
      bundleMergeMode = bundlingObject.optInt("merge_mode", 1);
    } else {
      bundleMergeMode = 1;
    }

    // Merge mode 1 uses the bundle items list, merge mode 2 uses each address' bundle count
    boolean hasBundleList;
    DestinationBundleList bundleList;
    if (bundleMergeMode == 1) {
      String bundleIdsString;
      if (isCurrentRoute) {
        bundleIdsString = BundledNoteHelper.INSTANCE.getBundleIdsString();
      } else {
        bundleIdsString = jsonTopLevel.optString("bundle_items", null);
      }

      // A null or empty id string, or one that Gson maps to an empty list, leaves hasBundleList
      // false. A non-empty list gets its start destination ids set up before the per-address
      // lookups below use it.
      if (!TextUtils.isEmpty(bundleIdsString)) {
        // The bundle string must be JSON that Gson can read as a DestinationBundleList. A syntax
        // error throws out of this method.
        bundleList = gson.fromJson(bundleIdsString, DestinationBundleList.class);
        if (bundleList != null && !bundleList.isEmpty()) {
          bundleList.setupBundleStartDestinationIds();
          hasBundleList = true;
        } else {
          hasBundleList = false;
        }
      } else {
        bundleList = null;
        hasBundleList = false;
      }
    } else {
      bundleList = null;
      hasBundleList = false;
    }
    // Mode 2 always counts as bundled, because it uses each address's own bundle count. Mode 1
    // counts only when a non-empty list was found. Example: mode 1 with no bundle_items gives
    // false, and setBundleSize is never called for the addresses.
    boolean isBundled = bundleMergeMode == 2 || hasBundleList;

    // Pairs read from the database. For visited and departed, first is the AdditionalStatus to
    // apply and second is a Map keyed by address id. For the additional status, first is a status
    // and second is the single address id it belongs to.
    Pair tempAddressVisitedStates = DBAdapter.getInstance(application).getTempAddressVisitedStates();
    Pair tempAddressDepartedStates = DBAdapter.getInstance(application).getTempAddressDepartedStates();
    Pair tempAddressAdditionalStatusStates =
        DBAdapter.getInstance(application).getTempAddressAdditionalStatusStates();
    // The raw Map casts are unchecked. containsKey below boxes the long id to Long, so only Long
    // keys can match.
    Map tempVisitedMap = (Map) tempAddressVisitedStates.second;
    Map tempDepartedMap = (Map) tempAddressDepartedStates.second;
    Address.AdditionalStatus tempAdditionalStatus =
        (Address.AdditionalStatus) tempAddressAdditionalStatusStates.first;
    Long tempAdditionalStatusAddressId = (Long) tempAddressAdditionalStatusStates.second;
    Map<Long, EditCustomDataRequestData> pendingCustomDataMap =
        DBAdapter.getInstance(application).getPendingCustomDataMap();

    // The loop bound is addressCount, not the array length. A round trip's last entry therefore
    // contributes neither notes nor an address.
    for (int i = 0; i < addressCount; i++) {
      JSONObject addressObject = addressesArray.getJSONObject(i);
      JSONArray notesArray = addressObject.getJSONArray("notes");
      long routeDestinationId = addressObject.getLong("route_destination_id");

      // Each note of a stop is tied to that stop's route_destination_id and to the route id. All
      // notes are collected for a single database write after the loop.
      for (int j = 0; j < notesArray.length(); j++) {
        Note note = gson.fromJson(notesArray.getJSONObject(j).toString(), Note.class);
        note.setAddressId(routeDestinationId);
        note.setRouteId(routeId);
        notes.add(note);
      }

      // manifest is optional. When it, or any timestamp in it, is missing, the value is 0, and the
      // seconds-to-milliseconds step below keeps it at 0.
      JSONObject manifest = addressObject.optJSONObject("manifest");
      long estimatedArrivalTime = manifest != null ? manifest.optLong("estimated_arrival_time_ts", 0L) : 0L;
      long estimatedDepartureTime = manifest != null ? manifest.optLong("estimated_departure_time_ts", 0L) : 0L;
      long projectedArrivalTime = manifest != null ? manifest.optLong("projected_arrival_time_ts", 0L) : 0L;
      long projectedDepartureTime = manifest != null ? manifest.optLong("projected_departure_time_ts", 0L) : 0L;
      long actualArrivalTime = manifest != null ? manifest.optLong("actual_arrival_time_ts", 0L) : 0L;
      long actualDepartureTime = manifest != null ? manifest.optLong("actual_departure_time_ts", 0L) : 0L;

      JSONObject invalidSequenceObject = addressObject.optJSONObject("invalid_sequence");
      // Only invalid_sequence.detected set to true marks the stop. A missing object or flag leaves
      // it false.
      boolean isInvalidSequence = invalidSequenceObject != null && invalidSequenceObject.optBoolean("detected");

      // Gson fills the address from the same stop object, including the seconds-based visit
      // timestamps that are scaled next.
      Address address = gson.fromJson(addressObject.toString(), Address.class);

      // Server timestamps are in seconds
      address.setTimestampLastVisited(address.getTimestampLastVisited() * 1000L);
      // Example: 90 in the JSON becomes 90000. The visited and departed values are read back from
      // the Gson object; the other six come from the manifest.
      address.setTimestampLastDeparted(address.getTimestampLastDeparted() * 1000L);
      address.setDynamicEstimatedArrivalTimestamp(estimatedArrivalTime * 1000L);
      address.setDynamicEsimatedDepartureTimestamp(estimatedDepartureTime * 1000L);
      address.setProjectedArrivalTime(projectedArrivalTime * 1000L);
      address.setProjectedDepartureTime(projectedDepartureTime * 1000L);
      address.setActualArrivalTimestamp(actualArrivalTime * 1000L);
      address.setActualDepartureTimestamp(actualDepartureTime * 1000L);
      address.decodeEncodedPath();
      address.setInvalidSequence(isInvalidSequence);

      // addressId comes from the Gson-parsed address and keys every local override below. The
      // notes above used route_destination_id instead.
      long addressId = address.getAddressID();

      // Locally changed states which are not yet confirmed by the server
      if (tempVisitedMap != null && tempVisitedMap.containsKey(addressId)) {
        // A pending visited change also sets the additional status from the visited Pair's first
        // element. When both are pending, the departed block after it overrides that status.
        address.setVisited((Boolean) tempVisitedMap.get(addressId));
        address.setAdditionalStatus(
            ((Address.AdditionalStatus) tempAddressVisitedStates.first).getStatusName());
      }

      if (tempDepartedMap != null && tempDepartedMap.containsKey(addressId)) {
        address.setDeparted((Boolean) tempDepartedMap.get(addressId));
        address.setAdditionalStatus(
            ((Address.AdditionalStatus) tempAddressDepartedStates.first).getStatusName());
      }

      // The single pending additional status applies only to the address whose id matches. It runs
      // after the visited and departed blocks, so its status name wins over theirs.
      if (tempAdditionalStatus != null && tempAdditionalStatusAddressId != null
          && tempAdditionalStatusAddressId.equals(addressId)) {
        address.setAdditionalStatus(tempAdditionalStatus.getStatusName());
      }

      // Unsent custom-data edits replace the server's custom fields for that stop.
      if (pendingCustomDataMap != null && pendingCustomDataMap.containsKey(addressId)) {
        address.setCustomFields(pendingCustomDataMap.get(addressId).getCustomDataJson());
      }

      // These DataProvider maps are applied last, so they win over both the server values and the
      // database overrides above. Example: if the database says visited true and visitedMap says
      // false, the address ends unvisited. The maps are fetched again on every iteration.
      Map<Long, Boolean> visitedMap = DataProvider.getInstance().getVisitedMap();
      Map<Long, Boolean> departedMap = DataProvider.getInstance().getDepartedMap();
      Map<Long, String> statusMap = DataProvider.getInstance().getStatusMap();

      if (visitedMap != null && visitedMap.containsKey(addressId)) {
        address.setVisited(visitedMap.get(addressId).booleanValue());
      }

      if (departedMap != null && departedMap.containsKey(addressId)) {
        address.setDeparted(departedMap.get(addressId).booleanValue());
      }

      if (statusMap != null && statusMap.containsKey(addressId)) {
        address.setAdditionalStatus(statusMap.get(addressId));
      }

      // Mode 1 takes the size and group flag from the bundle list by route_destination_id. Mode 2
      // takes the address's own bundle count and marks it in a group when above 1. Example: bundle
      // count 3 gives size 3 in a group; count 1 gives size 1 alone.
      if (isBundled) {
        int bundleSize;
        if (bundleMergeMode == 1) {
          bundleSize = bundleList.getBundleSize(routeDestinationId);
          address.setInBundleGroup(bundleList.isDestinationInAGroup(routeDestinationId));
        } else {
          bundleSize = 0;
        }

        if (bundleMergeMode == 2) {
          bundleSize = address.getBundleCount();
          address.setInBundleGroup(bundleSize > 1);
        }

        address.setBundleSize(bundleSize);
      }

      addresses.add(address);
    }

    // Notes are stored before the route-level fields are read. A JSONException on a required field
    // below therefore leaves the notes already written.
    DBAdapter.getInstance(application).addNoteList(notes, true);

    // This is the same object as parameters above, fetched again.
    JSONObject routeParameters = jsonTopLevel.getJSONObject("parameters");

    // Durations may arrive as text or numbers. optString returns "0" when the key is absent, and a
    // literal "null" in any case also becomes 0. The text must be an integer for Long.parseLong:
    // "3600" gives 3600.
    String routeDurationString = jsonTopLevel.optString("route_duration_sec", "0");
    String plannedRouteDurationString = jsonTopLevel.optString("planned_total_route_duration", "0");
    // route_revenue and trip_distance are required. getString also accepts numbers and turns them
    // into text before Double.parseDouble reads them.
    double routeRevenue = Double.parseDouble(jsonTopLevel.getString("route_revenue"));
    double tripDistance = Double.parseDouble(jsonTopLevel.getString("trip_distance"));
    long routeDuration = Long.parseLong(routeDurationString == null
        || "null".equalsIgnoreCase(routeDurationString) ? "0" : routeDurationString);
    long plannedRouteDuration = Long.parseLong(plannedRouteDurationString != null
        && !"null".equalsIgnoreCase(plannedRouteDurationString) ? plannedRouteDurationString : "0");

    String routeName = routeParameters.getString("route_name");
    // algorithm_type 100 both clears isOptimized and sets isOptimizationDisabled. The default of 1
    // when the key is absent counts as optimized.
    int algorithmType = routeParameters.optInt("algorithm_type", 1);
    boolean isOptimized = algorithmType != 100;
    String travelMode = routeParameters.optString("travel_mode", "Driving");
    // optimize, avoid, distance_unit, route_name and lock_last are required parameters. Any absent
    // one throws JSONException.
    String optimize = routeParameters.getString("optimize");
    String avoid = routeParameters.getString("avoid");
    String distanceUnit = routeParameters.getString("distance_unit");
    boolean isOptimizationDisabled = algorithmType == 100;
    boolean lockLast = routeParameters.getBoolean("lock_last");
    long routeDate = routeParameters.optLong("route_date", 0L);
    long memberId = routeParameters.optLong("member_id", 0L);
    // route_time may be fractional and is rounded half up: 3600.5 gives 3601, and 3600.4 gives
    // 3600.
    long routeTime = Math.round(routeParameters.optDouble("route_time", 0.0));

    // The top-level fields from here on are optional. Each absent one takes the default shown: 0,
    // false or null.
    double geofencePolygonSize = jsonTopLevel.optDouble("geofence_polygon_size", 0.0);
    String geofencePolygonType = jsonTopLevel.optString("geofence_polygon_type");
    long createdTimestamp = jsonTopLevel.optLong("created_timestamp", 0L);
    boolean isLocked = jsonTopLevel.optBoolean("is_locked", false);
    // depot_timezone and vehicle_alias fall back to null, so an absent field stays distinct from
    // an empty string.
    String depotTimezone = jsonTopLevel.optString("depot_timezone", null);
    long scheduledStartTimestamp = jsonTopLevel.optLong("scheduled_start_timestamp", 0L);
    long actualStartTimestamp = jsonTopLevel.optLong("actual_start_timestamp", 0L);
    long actualEndTimestamp = jsonTopLevel.optLong("actual_end_timestamp", 0L);
    long driverOpenTimestamp = jsonTopLevel.optLong("driver_open_timestamp", 0L);
    long dispatchedTimestamp = jsonTopLevel.optLong("dispatched_timestamp", 0L);
    String vehicleAlias = jsonTopLevel.optString("vehicle_alias", null);
    int destinationCount = jsonTopLevel.optInt("destination_count", 0);
    double actualTravelDistance = jsonTopLevel.optDouble("actual_travel_distance", 0.0);
    long totalWaitTime = jsonTopLevel.optLong("total_wait_time", 0L);
    long totalBreakTime = jsonTopLevel.optLong("total_break_time", 0L);
    double routeCost = jsonTopLevel.optDouble("route_cost", 0.0);
    int addressesDeviationCount = jsonTopLevel.optInt("addresses_deviation_count", 0);
    int uniqueDestinationCount = jsonTopLevel.optInt("unique_destination_count", 0);
    long actualReportedTotalRouteDuration = jsonTopLevel.optLong("actual_reported_total_route_duration", 0L);
    long actualReportedTravelDuration = jsonTopLevel.optLong("actual_reported_travel_duration", 0L);
    long actualReportedWaitDuration = jsonTopLevel.optLong("actual_reported_wait_duration", 0L);
    long actualReportedServiceDuration = jsonTopLevel.optLong("actual_reported_service_duration", 0L);
    long actualReportedBreaksDuration = jsonTopLevel.optLong("actual_reported_breaks_duration", 0L);
    long actualReportedUnattributedDuration =
        jsonTopLevel.optLong("actual_reported_unattributed_duration", 0L);
    String memberFirstName = jsonTopLevel.optString("member_first_name", null);
    String memberLastName = jsonTopLevel.optString("member_last_name", null);

    // The four percentages stay 0 unless route_visited_percents is present.
    double visitedPercent = 0.0;
    double onTimePercent = 0.0;
    double earlyPercent = 0.0;
    double latePercent = 0.0;

    JSONObject visitedPercentsObject = jsonTopLevel.optJSONObject("route_visited_percents");
    if (visitedPercentsObject != null) {
      visitedPercent = visitedPercentsObject.optDouble("visited", 0.0);
      onTimePercent = visitedPercentsObject.optDouble("on_time", 0.0);
      earlyPercent = visitedPercentsObject.optDouble("early", 0.0);
      latePercent = visitedPercentsObject.optDouble("late", 0.0);
    }

    long smartphoneDuration = 0L;
    long telematicsDuration = 0L;
    double smartphoneDistance = 0.0;
    double telematicsDistance = 0.0;
    double mergedDistance = 0.0;
    // The first known metrics type in the list
    String trackingMetricsType = null;

    // Each entry overwrites earlier values of its own type, so a repeated type keeps its last
    // entry. Only merged lacks a duration. Example: telematics distance 10 followed by smartphone
    // distance 12 sets trackingMetricsType to telematics and fills both distance values.
    JSONArray trackingMetricsArray = jsonTopLevel.optJSONArray("actual_tracking_metrics");
    if (trackingMetricsArray != null) {
      for (int i = 0; i < trackingMetricsArray.length(); i++) {
        // A non-object entry gives null from optJSONObject and is skipped. So are entries whose
        // type is absent or unrecognised.
        JSONObject metricsObject = trackingMetricsArray.optJSONObject(i);
        if (metricsObject != null) {
          String metricsType = metricsObject.optString("type", "");
          double metricsDistance = metricsObject.optDouble("distance", 0.0);
          long metricsDuration = metricsObject.optLong("duration", 0L);

          if ("smartphone".equals(metricsType)) {
            if (trackingMetricsType == null) {
              trackingMetricsType = metricsType;
            }
            smartphoneDuration = metricsDuration;
            smartphoneDistance = metricsDistance;
          } else if ("telematics".equals(metricsType)) {
            if (trackingMetricsType == null) {
              trackingMetricsType = metricsType;
            }
            telematicsDuration = metricsDuration;
            telematicsDistance = metricsDistance;
          } else if ("merged".equals(metricsType)) {
            if (trackingMetricsType == null) {
              trackingMetricsType = metricsType;
            }
            mergedDistance = metricsDistance;
          }
        }
      }
    }

    double demandPiecesInitial = 0.0;
    double demandPiecesDelivered = 0.0;
    double demandPiecesRemaining = 0.0;
    double demandWeightInitial = 0.0;
    double demandWeightDelivered = 0.0;
    double demandWeightRemaining = 0.0;
    double demandCubeInitial = 0.0;
    double demandCubeDelivered = 0.0;
    double demandCubeRemaining = 0.0;
    double demandRevenueInitial = 0.0;
    double demandRevenueDelivered = 0.0;
    double demandRevenueRemaining = 0.0;

    // route_demand_stats holds four groups (pieces, weight, cube and revenue), each with initial,
    // delivered and remaining. Any absent group or value stays 0.
    JSONObject demandStatsObject = jsonTopLevel.optJSONObject("route_demand_stats");
    if (demandStatsObject != null) {
      JSONObject piecesObject = demandStatsObject.optJSONObject("pieces");
      if (piecesObject != null) {
        demandPiecesInitial = piecesObject.optDouble("initial", 0.0);
        demandPiecesDelivered = piecesObject.optDouble("delivered", 0.0);
        demandPiecesRemaining = piecesObject.optDouble("remaining", 0.0);
      }

      JSONObject weightObject = demandStatsObject.optJSONObject("weight");
      if (weightObject != null) {
        demandWeightInitial = weightObject.optDouble("initial", 0.0);
        demandWeightDelivered = weightObject.optDouble("delivered", 0.0);
        demandWeightRemaining = weightObject.optDouble("remaining", 0.0);
      }

      JSONObject cubeObject = demandStatsObject.optJSONObject("cube");
      if (cubeObject != null) {
        demandCubeInitial = cubeObject.optDouble("initial", 0.0);
        demandCubeDelivered = cubeObject.optDouble("delivered", 0.0);
        demandCubeRemaining = cubeObject.optDouble("remaining", 0.0);
      }

      JSONObject revenueObject = demandStatsObject.optJSONObject("revenue");
      if (revenueObject != null) {
        demandRevenueInitial = revenueObject.optDouble("initial", 0.0);
        demandRevenueDelivered = revenueObject.optDouble("delivered", 0.0);
        demandRevenueRemaining = revenueObject.optDouble("remaining", 0.0);
      }
    }

    // routeCustomData stays null, not empty, when custom_data is absent. Every present value is
    // stored as text, so the number 5 becomes "5".
    Map<String, String> routeCustomData = null;
    JSONObject customDataObject = jsonTopLevel.optJSONObject("custom_data");
    if (customDataObject != null) {
      routeCustomData = new HashMap<>();
      Iterator<String> keys = customDataObject.keys();
      while (keys.hasNext()) {
        String key = keys.next();
        routeCustomData.put(key, customDataObject.optString(key, ""));
      }
    }

    // Builds one flat list per leg: a title entry from the leg's location, then one entry per
    // step, with the leg's last step replaced by an arriving copy. Each leg needs both steps and
    // location, or getJSONArray or getJSONObject throws.
    ArrayList<Direction> directions = new ArrayList<>();
    JSONArray directionsArray = jsonTopLevel.optJSONArray("directions");
    if (directionsArray != null) {
      for (int i = 0; i < directionsArray.length(); i++) {
        JSONArray stepsArray = directionsArray.getJSONObject(i).getJSONArray("steps");

        Direction titleDirection = gson.fromJson(
            directionsArray.getJSONObject(i).getJSONObject("location").toString(), Direction.class);
        // setDistance_km receives travelDistance divided by 1.60934, so 16.0934 gives 10, while
        // setDistance keeps the raw value. setTravelMode receives the leg index i.
        titleDirection.setDistance_km((float) (titleDirection.getTravelDistance() / 1.60934));
        titleDirection.setDistance(titleDirection.getTravelDistance());
        titleDirection.setIsTitle(true);
        titleDirection.setTravelMode(i);
        directions.add(titleDirection);

        Direction lastStepDirection = null;
        for (int j = 0; j < stepsArray.length(); j++) {
          JSONObject stepObject = stepsArray.getJSONObject(j);
          String directionText = stepObject.getString("direction");
          // Step distances arrive as text. The converted value divides by 1.61, so "3.22" gives
          // 2.0.
          float stepDistance = Float.parseFloat(stepObject.getString("distance"));
          String maneuverType = stepObject.getString("maneuverType");
          Float distance = stepDistance;
          Float convertedDistance = (float) (stepDistance / 1.61);
          // Steps get mode 1 when the route travel mode is walking, in any case; otherwise they
          // get 0.
          int stepTravelMode = "walking".equalsIgnoreCase(travelMode) ? 1 : 0;

          lastStepDirection = new Direction(directionText, distance, convertedDistance, stepTravelMode, maneuverType);
          directions.add(lastStepDirection);
        }

        // The last step of each leg is replaced with an arriving step
        if (lastStepDirection != null) {
          // The copy carries the same name, both distances, mode and maneuver, and differs only in
          // its arriving flag. It is put at the position that indexOf finds for the last step. A
          // leg with no steps keeps only its title entry.
          Direction arrivingDirection = new Direction(
              lastStepDirection.getName(),
              lastStepDirection.getDistance(false),
              lastStepDirection.getDistance(true),
              lastStepDirection.getTravelMode(),
              lastStepDirection.getManeuver());
          arrivingDirection.setArriving(true);
          directions.set(directions.indexOf(lastStepDirection), arrivingDirection);
        }
      }
    }

    // avoidance_zones is an optional array inside parameters, and each element is kept as text.
    List<String> avoidanceZones = new ArrayList<>();
    JSONArray avoidanceZonesArray = routeParameters.optJSONArray("avoidance_zones");
    if (avoidanceZonesArray != null) {
      for (int i = 0; i < avoidanceZonesArray.length(); i++) {
        avoidanceZones.add(avoidanceZonesArray.getString(i));
      }
    }

    // Truck limits default to 0.0 when absent. truck_hazardous_goods defaults to an empty string.
    Double truckHeight = routeParameters.optDouble("truck_height", 0.0);
    Double truckWeight = routeParameters.optDouble("truck_weight", 0.0);
    Double truckWidth = routeParameters.optDouble("truck_width", 0.0);
    Double truckLength = routeParameters.optDouble("truck_length", 0.0);
    Double truckAxles = routeParameters.optDouble("truck_axles", 0.0);
    Double truckWeightPerAxle = routeParameters.optDouble("weight_per_axle_t", 0.0);
    String truckHazardousGoods = routeParameters.optString("truck_hazardous_goods");
    // uturn 2 turns on U-turn avoidance. The default of 1, and any other value, leaves it off.
    boolean avoidUTurns = routeParameters.optInt("uturn", 1) == 2;

    Route route = new Route();

    // A shared-route request builds a route that is not marked as coming from the server, has no
    // route id set, and is stamped with the current server time. Every other call keeps the server
    // id and created_timestamp.
    if (getRouteByIdRequestData != null && getRouteByIdRequestData.isSharedRouteRequested()) {
      route.setGotFromServer(false);
      route.setCreatedTimestamp(AccountUtils.getCurrentServerTimeInSeconds());
    } else {
      route.setRouteId(routeId);
      route.setGotFromServer(true);
      route.setCreatedTimestamp(createdTimestamp);
    }

    // A status change still pending in the database wins over route_status. An empty pending value
    // falls back to the server's status.
    String pendingRouteStatus = DBAdapter.getInstance(application).getPendingRouteStatus(routeId);
    route.setStatus(TextUtils.isEmpty(pendingRouteStatus) ? routeStatus : pendingRouteStatus);
    route.setMemberId(memberId);
    // Both the setAddresses flag and setCurrent follow !isMultipleRouteRequest. A single route
    // view therefore yields the current route, and batch routes do not.
    route.setAddresses(addresses, !isMultipleRouteRequest);
    route.setDistance(tripDistance);
    route.setPathSavings(routeRevenue);
    route.setTotalTravelTime(routeDuration);
    route.setCurrent(!isMultipleRouteRequest);
    route.setRoutePathFromAddressList();
    route.setOptimization(isOptimized);
    route.setTravelMode(travelMode);
    route.setOptimize(optimize);
    route.setAvoid(avoid);
    route.setAvoidanceZones(avoidanceZones);
    route.setDistanceUnit(distanceUnit);
    route.setOptimizationAsDisabled(isOptimizationDisabled);
    route.setLockLast(lockLast);
    route.setLocked(isLocked);
    route.setDateStart(routeDate);
    route.setTimeStart(routeTime);
    route.setGeofencePolygonSize(geofencePolygonSize);
    route.setGeofencePolygonType(geofencePolygonType);
    route.setRouteDurationInSeconds(plannedRouteDuration);
    route.setDirections(directions);
    route.setTruckHeight(truckHeight);
    route.setTruckHazardousGoods(truckHazardousGoods);
    route.setTruckWeightPerAxle(truckWeightPerAxle);
    route.setTruckWidth(truckWidth);
    route.setTruckLength(truckLength);
    route.setTruckWeight(truckWeight);
    route.setTruckAxles(truckAxles);
    route.setBundleMergeMode(bundleMergeMode);
    route.setAvoidUTurns(avoidUTurns);
    route.setDepotTimezone(depotTimezone);
    route.setScheduledStartTimestamp(scheduledStartTimestamp);
    route.setActualStartTimestamp(actualStartTimestamp);
    route.setActualEndTimestamp(actualEndTimestamp);
    route.setDriverOpenTimestamp(driverOpenTimestamp);
    route.setDispatchedTimestamp(dispatchedTimestamp);
    route.setVehicleAlias(vehicleAlias);
    route.setDestinationCount(destinationCount);
    route.setTripDistance(tripDistance);
    route.setActualTravelDistance(actualTravelDistance);
    route.setTotalWaitTime(totalWaitTime);
    route.setTotalBreakTime(totalBreakTime);
    route.setRouteCost(routeCost);
    route.setAddressesDeviationCount(addressesDeviationCount);
    route.setUniqueDestinationCount(uniqueDestinationCount);
    route.setActualReportedTotalRouteDuration(actualReportedTotalRouteDuration);
    route.setActualReportedTravelDuration(actualReportedTravelDuration);
    route.setActualReportedWaitDuration(actualReportedWaitDuration);
    route.setActualReportedServiceDuration(actualReportedServiceDuration);
    route.setActualReportedBreaksDuration(actualReportedBreaksDuration);
    route.setActualReportedUnattributedDuration(actualReportedUnattributedDuration);

    // Member names are set only when present; otherwise the Route keeps its own default.
    if (memberFirstName != null) {
      route.setMemberFirstName(memberFirstName);
    }

    if (memberLastName != null) {
      route.setMemberLastName(memberLastName);
    }

    route.setVisitedPercent(visitedPercent);
    route.setOnTimePercent(onTimePercent);
    route.setEarlyPercent(earlyPercent);
    route.setLatePercent(latePercent);
    route.setTrackingMetricsType(trackingMetricsType);
    route.setSmartphoneDistance(smartphoneDistance);
    route.setTelematicsDistance(telematicsDistance);
    route.setMergedDistance(mergedDistance);
    route.setSmartphoneDuration(smartphoneDuration);
    route.setTelematicsDuration(telematicsDuration);
    route.setDemandPiecesInitial(demandPiecesInitial);
    route.setDemandPiecesDelivered(demandPiecesDelivered);
    route.setDemandPiecesRemaining(demandPiecesRemaining);
    route.setDemandWeightInitial(demandWeightInitial);
    route.setDemandWeightDelivered(demandWeightDelivered);
    route.setDemandWeightRemaining(demandWeightRemaining);
    route.setDemandCubeInitial(demandCubeInitial);
    route.setDemandCubeDelivered(demandCubeDelivered);
    route.setDemandCubeRemaining(demandCubeRemaining);
    route.setDemandRevenueInitial(demandRevenueInitial);
    route.setDemandRevenueDelivered(demandRevenueDelivered);
    route.setDemandRevenueRemaining(demandRevenueRemaining);
    route.setRouteCustomData(routeCustomData);

    // With request data, the request's path-points flag decides. Without it, the route counts as
    // having received its path from the server.
    if (getRouteByIdRequestData != null) {
      route.setReceivedPathFromServer(getRouteByIdRequestData.arePathPointsNeeded());
    } else {
      route.setReceivedPathFromServer(true);
    }

    // Only ever set to true here. A route that is not a round trip keeps whatever default Route
    // has.
    if (isRoundTrip) {
      route.setRoundTrip(true);
    }

    // For bundled routes, the raw bundle_items text from this body is stored. That holds even for
    // a current route whose ids were read from BundledNoteHelper above. The helper receives the
    // text together with the final address list.
    if (isBundled) {
      String bundleItems = jsonTopLevel.optString("bundle_items", null);
      route.setBundledStopIdJson(bundleItems);
      BundledNoteHelper.INSTANCE.saveBundleItemStringAndData(bundleItems, addresses);
    }

    route.setRouteName(routeName);

    // The response carries the route and, separately, the same address list, plus both forms of
    // request data.
    FindRouteByIdResponseData findRouteByIdResponseData = new FindRouteByIdResponseData();
    findRouteByIdResponseData.setRoute(route);
    findRouteByIdResponseData.setAddresses(addresses);

    serverResponse.setData(findRouteByIdResponseData);
    serverResponse.setAbstractRequestData(ard);
    serverResponse.setRequestData(getRouteByIdRequestData);

    return serverResponse;
  }

  /**
   * Stores the workflow only when the body parses and its actionDefs is non-null. In that case the
   * raw body text, not a re-serialised copy, goes to WorkflowStorage. A blank or malformed body
   * returns an empty success with no data and stores nothing.
   */
  private AbstractServerResponse parseWorkflowConfigResponse(InputStream serverInputStream,
                                                             AbstractRequestData ard) throws Exception {
    ServerResponse serverResponse = new ServerResponse();

    String responseString = getResponseString(serverInputStream);

    WorkflowConfigResponseData workflowConfigResponseData = null;

    if (responseString != null && !responseString.trim().isEmpty()) {
      try {
        workflowConfigResponseData =
            new GsonBuilder().create().fromJson(responseString, WorkflowConfigResponseData.class);
      } catch (JsonSyntaxException e) {
        workflowConfigResponseData = null;
      }
    }

    if (workflowConfigResponseData != null && workflowConfigResponseData.actionDefs != null) {
      WorkflowStorage.Companion.getInstance(RouteForMeApplication.getInstance()).setWorkflow(responseString);
      serverResponse.setData(workflowConfigResponseData);
    }

    return serverResponse;
  }

  /**
   * Reads the display name of a MediaStore row, and returns an empty string for a null cursor.
   * Expects the query to return at least one row with a display-name column.
   */
  private String queryName(Uri uri) {
    Cursor cursor = RouteForMeApplication.getInstance().getContentResolver()
        .query(uri, null, null, null, null);

    if (cursor == null) {
      return "";
    }

    int nameIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME);
    cursor.moveToFirst();
    String name = cursor.getString(nameIndex);
    cursor.close();

    return name;
  }

  /**
   * Reads the whole body as UTF-8, logs each line, and joins the lines with no separator. Example:
   * the three lines {, "a":1 and } become {"a":1}. Closing the reader also closes the server
   * stream. A null stream makes the InputStreamReader constructor throw, so parseRefusedResponse
   * checks for null before calling.
   */
  public String getResponseString(InputStream serverInputStream) throws Exception {
    StringBuilder responseSB = new StringBuilder();

    try (BufferedReader br = new BufferedReader(
        new InputStreamReader(serverInputStream, StandardCharsets.UTF_8))) {

      String line;
      while ((line = br.readLine()) != null) {
        responseSB.append(line);
        MyLog.info(TAG, line);
      }
    }

    return responseSB.toString();
  }

  /**
   * Maps the whole body onto ActivityStreamResponseData. An empty body gives null data, because
   * Gson returns null for empty input.
   */
  public AbstractServerResponse parseActivityStreamResponse(
      InputStream serverInputStream,
      AbstractRequestData ard) throws Exception {
    ServerResponse serverResponse = new ServerResponse();

    String responseString = getResponseString(serverInputStream);

    ActivityStreamResponseData responseData =
        new GsonBuilder().create().fromJson(responseString, ActivityStreamResponseData.class);
    serverResponse.setData(responseData);

    return serverResponse;
  }

  /**
   * Request data is attached before parsing so that a success carries it. The error path returns a
   * fresh response from getServerErrorResponse without it.
   */
  public AbstractServerResponse parseAddAddress(InputStream serverInputStream,
                                                AbstractRequestData ard) throws Exception {

    ServerResponse serverResponse = new ServerResponse();

    String responseString = getResponseString(serverInputStream);
    serverResponse.setRequestData(ard);

    FindAddressResponseData addressResponseData =
        convertRouteInfoToAddressesResponse(responseString, false);
    if (addressResponseData != null) {
      serverResponse.setData(addressResponseData);
    } else {
      // Reached when the reply has no route id. The body must also be a JSON object here, or
      // JSONException reaches the caller.
      JSONObject jsonObject = new JSONObject(responseString);

      return getServerErrorResponse(jsonObject);
    }

    return serverResponse;
  }

  /**
   * Maps the body onto the saved contact and echoes the request.
   */
  public AbstractServerResponse parseAddAddressBookContact(InputStream serverInputStream,
                                                           AbstractRequestData ard) throws Exception {
    ServerResponse serverResponse = new ServerResponse();

    String responseString = getResponseString(serverInputStream);

    AddressBookContact addressBookContact =
        new GsonBuilder().create().fromJson(responseString, AddressBookContact.class);

    serverResponse.setRequestData(ard);
    serverResponse.setData(addressBookContact);

    return serverResponse;
  }

  /**
   * Returns an empty success for any body. The body is read, and therefore logged and closed, but
   * not inspected.
   */
  public AbstractServerResponse parseAddCustomActivityResponse(InputStream serverInputStream,
                                                               AbstractRequestData ard) throws Exception {
    ServerResponse serverResponse = new ServerResponse();

    String responseString = getResponseString(serverInputStream);

    return serverResponse;
  }

  /**
   * An errors array turns the result into an error that uses its last message. Anything else, even
   * a body with status false, is a success with no data. An empty errors array makes getString(-1)
   * throw JSONException to the caller.
   */
  public AbstractServerResponse parseAddNewSubUser(InputStream serverInputStream,
                                                   AbstractRequestData ard) throws Exception {

    AbstractServerResponse serverResponse = new ServerResponse();

    String responseString = getResponseString(serverInputStream);

    JSONObject jsonObject = new JSONObject(responseString);

    if (jsonObject.has("errors")) {
      JSONArray errors = jsonObject.getJSONArray("errors");

      serverResponse.setStatus(AbstractServerResponse.Statuses.ERROR);
      serverResponse.setMessage(errors.getString(errors.length() - 1));
    }

    return serverResponse;
  }

  /**
   * status defaults to true when absent, so only an explicit false yields an error. note_id
   * defaults to 0, and the upload fields are set only when a note object is present. Example:
   * {"note_id":42,"note":{"upload_url":"u","upload_extension":"jpg"}} succeeds with id 42.
   */
  public AbstractServerResponse parseAddNote(InputStream serverInputStream,
                                             AbstractRequestData ard) throws Exception {
    final NoteAddedResponseData noteAddedResponseData = new NoteAddedResponseData();
    ServerResponse serverResponse = new ServerResponse();
    boolean noteStatus = true;

    String responseString = getResponseString(serverInputStream);

    JSONObject jsonObject = new JSONObject(responseString.toString());

    if (jsonObject.has("status")) {
      noteStatus = jsonObject.optBoolean("status");
    }

    // optLong gives 0 when note_id is missing or not numeric.
    long noteId = jsonObject.optLong("note_id");

    JSONObject noteJson = jsonObject.optJSONObject("note");

    if (noteJson != null) {
      String uploadUrl = noteJson.optString("upload_url", "");
      String uploadExtension = noteJson.optString("upload_extension", "");

      noteAddedResponseData.setUploadUrl(uploadUrl);
      noteAddedResponseData.setUploadExtension(uploadExtension);
    }

    noteAddedResponseData.setNoteServerId(noteId);
    serverResponse.setData(noteAddedResponseData);

    // On false, the prepared data is discarded and the error comes from getServerErrorResponse. A
    // bare status false therefore produces the message "false".
    if (noteStatus) {
      return serverResponse;
    } else {
      return getServerErrorResponse(jsonObject);
    }
  }

  /**
   * An errors key short-circuits to an error that still carries the request. Otherwise the body
   * maps onto OrderRequestResponseData, and the same request is set both as abstract request data
   * and as request data.
   */
  public AbstractServerResponse parseAddOrderResponse(InputStream serverInputStream,
                                                      AbstractRequestData ard) throws Exception {

    ServerResponse serverResponse = new ServerResponse();

    String responseString = getResponseString(serverInputStream);

    JSONObject jsonObject = new JSONObject(responseString);
    if (jsonObject.has("errors")) {
      AbstractServerResponse serverErrorResponse = getServerErrorResponse(jsonObject);
      serverErrorResponse.setAbstractRequestData(ard);
      return serverErrorResponse;
    }

    OrderRequestResponseData responseData =
        new GsonBuilder().create().fromJson(responseString, OrderRequestResponseData.class);
    serverResponse.setData(responseData);
    serverResponse.setAbstractRequestData(ard);
    serverResponse.setRequestData(ard);

    return serverResponse;
  }

  /**
   * Returns an empty success whatever the body says. The body must still be a JSON object, or
   * JSONException reaches the caller.
   */
  public AbstractServerResponse parseAddressSuggestions(InputStream serverInputStream,
                                                        AbstractRequestData ard) throws Exception {
    boolean noteStatus = false;

    ServerResponse serverResponse = new ServerResponse();

    String responseString = getResponseString(serverInputStream);

    JSONObject jsonObject = new JSONObject(responseString.toString());

    if (jsonObject.has("status")) {
      noteStatus = jsonObject.optBoolean("status", false);
    }

    return serverResponse;
  }

  /**
   * Maps the whole body onto the OCR address type and wraps it in its reader response. No error
   * keys are checked.
   */
  public AbstractServerResponse parseAmazonOCRServerResponse(InputStream serverInputStream,
                                                             AbstractRequestData ard) throws Exception {
    ServerResponse serverResponse = new ServerResponse();
    String responseString = getResponseString(serverInputStream);

    OCRAmazonAddress amazonAddress =
        new GsonBuilder().create().fromJson(responseString, OCRAmazonAddress.class);
    serverResponse.setData(new AmazonOCRReaderResponseData(amazonAddress));
    return serverResponse;
  }

  /**
   * Neither reads nor closes the stream. The result only echoes the request.
   */
  public AbstractServerResponse parseAssignUserToRoute(InputStream serverInputStream,
                                                       AbstractRequestData ard) throws Exception {

    AbstractServerResponse serverResponse = new ServerResponse();

    serverResponse.setAbstractRequestData(ard);

    return serverResponse;
  }

  /**
   * Maps the body onto avoidance-zone data and echoes the request.
   */
  public AbstractServerResponse parseAvoidanceZones(InputStream serverInputStream,
                                                    AbstractRequestData abstractRequestData) throws Exception {
    ServerResponse serverResponse = new ServerResponse();
    String responseString = getResponseString(serverInputStream);

    AvoidanceZoneReponseData responseData =
        new GsonBuilder().create().fromJson(responseString, AvoidanceZoneReponseData.class);

    serverResponse.setRequestData(abstractRequestData);
    serverResponse.setData(responseData);
    return serverResponse;
  }

  /**
   * Maps the bulk geocoding body onto BulkGeocodeResponseData. parseBulkGeocodingAddressItem is
   * the method that handles one address's JSON.
   */
  public AbstractServerResponse parseBulkGeocoding(InputStream serverInputStream,
                                                   AbstractRequestData ard) throws Exception {

    ServerResponse serverResponse = new ServerResponse();

    String responseString = getResponseString(serverInputStream);

    BulkGeocodeResponseData responseData =
        new GsonBuilder().create().fromJson(responseString, BulkGeocodeResponseData.class);
    serverResponse.setData(responseData);

    return serverResponse;
  }

  /**
   * Builds the candidate list for one address from a JSON string. The string holds an address
   * object with route_destination_id, alias, address, email, phone and a geocodings array. Each
   * geocoding becomes an Address carrying the alias, email and curbside point. When
   * addressItemList is given, it also gets the uploaded item's custom fields, a phone fallback and
   * the service time. An empty geocodings array gives an empty list that still carries the id,
   * alias and name.
   */
  public AddressList parseBulkGeocodingAddressItem(String geocodingResponseJson,
      Map<Integer, AddressItem> addressItemList) throws Exception {

    final AddressList selectedAddressList = new AddressList();

    final JSONObject dataObj = new JSONObject(geocodingResponseJson);
    final JSONObject addressObj = dataObj.getJSONObject("address");

    // route_destination_id defaults to 0, which turns off the item lookup below. A null fallback
    // makes absent text fields null rather than empty.
    final int routeDestinationId = addressObj.optInt("route_destination_id", 0);
    final String alias = addressObj.optString("alias", null);
    final String address = addressObj.optString("address", null);

    final String email = addressObj.optString("email", null);
    final String phone = addressObj.optString("phone", null);

    selectedAddressList.setRouteDestinationId(routeDestinationId);
    selectedAddressList.setAlias(alias);
    selectedAddressList.setAddressName(address);

    // geocodings is required. Each element must also have a curbside_coordinates object, while a
    // missing lat or lng becomes 0.
    final JSONArray geocodingsArr = addressObj.getJSONArray("geocodings");

    if (geocodingsArr.length() > 0) {
      for (int i = 0; i < geocodingsArr.length(); i++) {
        final JSONObject geoObj = geocodingsArr.getJSONObject(i);
        final JSONObject curbsideCoordinatesObject =
            geoObj.optJSONObject("curbside_coordinates");

        double latitude = geoObj.optDouble("lat", 0);
        double longitude = geoObj.optDouble("lng", 0);
        double curbsideLatitude = curbsideCoordinatesObject.optDouble("lat", 0);
        double curbsideLongitude = curbsideCoordinatesObject.optDouble("lng", 0);
        String geoAddress = geoObj.optString("name");

        final Address selectedAddress = new Address(geoAddress, latitude, longitude);
        selectedAddress.setAlias(alias);
        selectedAddress.setEmail(email);

        selectedAddress.setPhone(phone);
        selectedAddress.setCurbsideLatitude(curbsideLatitude);
        selectedAddress.setCurbsideLongitude(curbsideLongitude);

        // Item keys are zero-based while route_destination_id starts at 1, so id 3 reads key 2.
        // When that key has no item, the phone stays as set above from the address.
        if (addressItemList != null && routeDestinationId > 0) {
          AddressItem addressItem = addressItemList.get(routeDestinationId - 1);

          if (addressItem != null) {
            selectedAddress.setCustomFields(addressItem.getCustomFieldsJson());

            String addressItemPhone = phone;

            // Only an absent or empty phone falls back to the custom data's "Phone number" field.
            // Custom data that cannot be parsed is logged, and the phone stays as it was. Example:
            // an empty phone with custom data {"Phone number":"555"} gives phone 555.
            if ((addressItemPhone == null || addressItemPhone.isEmpty())
                && addressItem.getCustomFieldsJson() != null) {
              try {
                final JSONObject customDataObj =
                    new JSONObject(addressItem.getCustomFieldsJson());
                addressItemPhone =
                    customDataObj.optString(PHONE_NUMBER_FIELD_KEY, null);
              } catch (Exception e) {
                AppLogger.logException(e);
              }
            }

            selectedAddress.setPhone(addressItemPhone);

            // serviceTime is copied as text only when the item has one, so 300 becomes "300".
            Integer serviceTime = addressItem.getServiceTime();

            if (serviceTime != null) {
              selectedAddress.setServiceTime(serviceTime.toString());
            }
          }
        } else {
          // Without an item map, or with id 0, the phone is the one from the address, the same
          // value set above.
          selectedAddress.setPhone(phone);
        }

        selectedAddressList.add(selectedAddress);
      }
    }

    return selectedAddressList;
  }

  /**
   * Maps the whole body onto CapabilitiesResponseData with no error check.
   */
  public AbstractServerResponse parseCapabilities(InputStream serverInputStream,
                                                  AbstractRequestData abstractRequestData) throws Exception {
    ServerResponse serverResponse = new ServerResponse();

    String responseString = getResponseString(serverInputStream);

    CapabilitiesResponseData capabilitiesResponseData =
        new GsonBuilder().create().fromJson(responseString, CapabilitiesResponseData.class);

    serverResponse.setData(capabilitiesResponseData);

    return serverResponse;
  }

  /**
   * Returns an empty success. The body is read, logged and closed without being inspected.
   */
  public AbstractServerResponse parseChangeConfigurationSettings(
      InputStream serverInputStream,
      AbstractRequestData ard) throws Exception {
    ServerResponse serverResponse = new ServerResponse();
    String responseString = getResponseString(serverInputStream);
    return serverResponse;
  }

  /**
   * Maps the body onto the custom note-type data with no error check.
   */
  public AbstractServerResponse parseCustomNoteTypes(InputStream serverInputStream,
                                                     AbstractRequestData abstractRequestData) throws Exception {
    ServerResponse serverResponse = new ServerResponse();

    String responseString = getResponseString(serverInputStream);

    GetCustomNoteTypesResponseData setCustomNoteTypesResponseData =
        new GsonBuilder().create()
            .fromJson(responseString, GetCustomNoteTypesResponseData.class);

    serverResponse.setData(setCustomNoteTypesResponseData);

    return serverResponse;
  }

  /**
   * Returns an empty success with no request data attached. The body is read but not inspected.
   */
  public AbstractServerResponse parseDeleteAddress(InputStream serverInputStream,
                                                   AbstractRequestData ard) throws Exception {

    ServerResponse serverResponse = new ServerResponse();

    String response = getResponseString(serverInputStream);

    return serverResponse;
  }

  /**
   * status must be true for success, and success echoes the request. A missing status counts as
   * false and goes to getServerErrorResponse.
   */
  public AbstractServerResponse parseDeleteAddressBookContact(InputStream serverInputStream,
                                                              AbstractRequestData ard) throws Exception {
    ServerResponse serverResponse = new ServerResponse();

    String responseString = getResponseString(serverInputStream);

    JSONObject jsonObject = new JSONObject(responseString);

    if (jsonObject.optBoolean("status", false)) {
      serverResponse.setRequestData(ard);
      return serverResponse;
    } else {
      return getServerErrorResponse(jsonObject);
    }
  }

  /**
   * Neither reads nor closes the stream, and returns an empty success.
   */
  public AbstractServerResponse parseDeleteAllAddresses(InputStream serverInputStream,
                                                        AbstractRequestData ard) throws Exception {

    ServerResponse serverResponse = new ServerResponse();

    return serverResponse;
  }

  /**
   * A missing status reads as false, so only an explicit true succeeds. The prepared data is
   * dropped on the error path.
   */
  public AbstractServerResponse parseDeleteNote(InputStream serverInputStream, AbstractRequestData ard)
      throws Exception {
    final NoteDeletedResponseData noteDeletedResponseData = new NoteDeletedResponseData();
    ServerResponse serverResponse = new ServerResponse();

    String responseString = getResponseString(serverInputStream);

    JSONObject jsonObject = new JSONObject(responseString.toString());

    boolean noteStatus = jsonObject.optBoolean("status");

    noteDeletedResponseData.setNoteStatus(noteStatus);
    serverResponse.setData(noteDeletedResponseData);

    if (noteStatus) {
      return serverResponse;
    } else {
      return getServerErrorResponse(jsonObject);
    }
  }

  /**
   * Maps the body onto DeleteOrderResponseData with no error check.
   */
  public AbstractServerResponse parseDeleteOrderResponse(InputStream serverInputStream,
                                                         AbstractRequestData ard) throws Exception {
    ServerResponse serverResponse = new ServerResponse();

    String responseString = getResponseString(serverInputStream);

    DeleteOrderResponseData deleteOrderResponseData =
        new GsonBuilder().create().fromJson(responseString, DeleteOrderResponseData.class);
    serverResponse.setData(deleteOrderResponseData);

    return serverResponse;
  }

  /**
   * Success depends on the deleted flag, not on status, and a missing flag counts as false.
   * Example: {"deleted":true} succeeds, while {"deleted":false,"errors":["e"]} gives the error
   * "e".
   */
  public AbstractServerResponse parseDeleteRoute(InputStream serverInputStream, AbstractRequestData ard)
      throws Exception {
    ServerResponse serverResponse = new ServerResponse();

    String responseString = getResponseString(serverInputStream);

    JSONObject jsonObject = new JSONObject(responseString.toString());

    boolean noteStatus = jsonObject.optBoolean("deleted", false);

    if (noteStatus) {
      return serverResponse;
    } else {
      return getServerErrorResponse(jsonObject);
    }
  }

  /**
   * Maps the body onto the same-subscription device data with no error check.
   */
  public AbstractServerResponse parseDevicesWithSameSubscription(
      InputStream serverInputStream,
      AbstractRequestData ard) throws Exception {
    ServerResponse serverResponse = new ServerResponse();

    String responseString = getResponseString(serverInputStream);
    DevicesWithSameSubscriptionResponseData devicesWithSameSubscriptionResponseData =
        new GsonBuilder().create()
            .fromJson(responseString, DevicesWithSameSubscriptionResponseData.class);
    serverResponse.setData(devicesWithSameSubscriptionResponseData);

    return serverResponse;
  }

  /**
   * Saves an image body under the captured-pictures folder, named after the last path segment of
   * the note's upload URL, and returns that name and folder. The request data must be a Note. A
   * null stream returns an empty success with no data and writes nothing.
   */
  public AbstractServerResponse parseDownloadImage(InputStream serverInputStream,
                                                   AbstractRequestData abstractRequestData) throws Exception {
    ServerResponse serverResponse = new ServerResponse();

    if (serverInputStream != null) {
      Note note = (Note) abstractRequestData;
      // Example: an upload URL ending in /a/b/pic.jpg gives pic.jpg. A URL with no slash is used
      // whole, because lastIndexOf returns -1 and the substring then starts at 0.
      String fileName = note.getUploadUrl()
          .substring(note.getUploadUrl().lastIndexOf("/") + 1);
      File folder = new File(BitmapUtils.getCapturedPicturesFolderPath() + "/");
      folder.mkdirs();
      // An existing file with that name is truncated and overwritten.
      File file =
          new File(BitmapUtils.getCapturedPicturesFolderPath() + "/", fileName);

      try (FileOutputStream output = new FileOutputStream(file)) {
        byte[] buffer = new byte[DOWNLOAD_FILE_CHUNK_SIZE_IN_BYTES];
        int read;

        while ((read = serverInputStream.read(buffer)) != -1) {
          output.write(buffer, 0, read);
        }
      } finally {
        serverInputStream.close();
      }

      DownloadImageResponseData responseData = new DownloadImageResponseData();
      responseData.setName(fileName);
      // The path keeps a trailing slash, so joining it with the name needs no separator.
      responseData.setPath(BitmapUtils.getCapturedPicturesFolderPath() + "/");

      serverResponse.setData(responseData);
    }

    return serverResponse;
  }

  /**
   * Maps the body onto DuplicateRouteResponseData with no error check.
   */
  public AbstractServerResponse parseDuplicateRouteResponse(
      InputStream serverInputStream,
      AbstractRequestData ard) throws Exception {
    ServerResponse serverResponse = new ServerResponse();

    String responseString = getResponseString(serverInputStream);

    DuplicateRouteResponseData session =
        new GsonBuilder().create().fromJson(responseString, DuplicateRouteResponseData.class);
    serverResponse.setData(session);

    return serverResponse;
  }

  /**
   * Echoes the request and returns an empty success. The body is read but not inspected.
   */
  public AbstractServerResponse parseEditAddress(InputStream serverInputStream, AbstractRequestData ard)
      throws Exception {

    ServerResponse serverResponse = new ServerResponse();
    serverResponse.setRequestData(ard);

    String responseString = getResponseString(serverInputStream);

    return serverResponse;
  }

  /**
   * Maps the body onto the edited contact and echoes the request, as the add-contact parser does.
   */
  public AbstractServerResponse parseEditAddressBookContact(InputStream serverInputStream,
                                                            AbstractRequestData ard) throws Exception {
    ServerResponse serverResponse = new ServerResponse();

    String responseString = getResponseString(serverInputStream);

    AddressBookContact addressBookContact =
        new GsonBuilder().create().fromJson(responseString, AddressBookContact.class);
    serverResponse.setRequestData(ard);
    serverResponse.setData(addressBookContact);

    return serverResponse;
  }

  /**
   * A body that is neither a JSON object nor a JSON array becomes an error with a fixed message,
   * and that error still carries both request fields. An object with errors returns
   * getServerErrorResponse's error with the abstract request data attached. Any other body is a
   * success.
   */
  public AbstractServerResponse parseEditCustomData(InputStream serverInputStream,
                                                    AbstractRequestData ard) throws Exception {
    ServerResponse serverResponse = new ServerResponse();
    serverResponse.setAbstractRequestData(ard);

    String responseString = getResponseString(serverInputStream);
    if (!isJSONValid(responseString)) {
      serverResponse.setStatus(AbstractServerResponse.Statuses.ERROR);
      serverResponse.setMessage("Server error - Edit custom data");
    } else {
      JSONObject jsonObject = new JSONObject(responseString);
      if (jsonObject.has("errors")) {
        AbstractServerResponse serverErrorResponse = getServerErrorResponse(jsonObject);
        serverErrorResponse.setAbstractRequestData(ard);
        return serverErrorResponse;
      }
    }
    serverResponse.setRequestData(ard);
    return serverResponse;
  }

  /**
   * Does not read the stream, and echoes the request as abstract request data only.
   */
  public AbstractServerResponse parseEditRouteStartEndTime(InputStream serverInputStream,
                                                           AbstractRequestData ard) throws Exception {
    AbstractServerResponse abstractServerResponse = new ServerResponse();
    abstractServerResponse.setAbstractRequestData(ard);
    return abstractServerResponse;
  }

  /**
   * Same rule as parseAddNewSubUser: only an errors array makes an error, using its last entry.
   */
  public AbstractServerResponse parseEditUser(InputStream serverInputStream, AbstractRequestData ard)
      throws Exception {

    AbstractServerResponse serverResponse = new ServerResponse();

    String responseString = getResponseString(serverInputStream);

    JSONObject jsonObject = new JSONObject(responseString);

    if (jsonObject.has("errors")) {
      JSONArray errors = jsonObject.getJSONArray("errors");

      serverResponse.setStatus(AbstractServerResponse.Statuses.ERROR);
      serverResponse.setMessage(errors.getString(errors.length() - 1));
    }

    return serverResponse;
  }

  /**
   * Writes the exported route into the shared Downloads collection through MediaStore. It returns
   * a path made from the exported-routes folder and the stored display name. The request data must
   * be an ExportRouteRequestData. MediaStore.Downloads and RELATIVE_PATH need API level 29 or
   * later.
   */
  @SuppressWarnings("SpellCheckingInspection")
  public AbstractServerResponse parseExportedRoute(
      InputStream serverInputStream,
      AbstractRequestData requestData) throws Exception {
    ExportRouteRequestData exportRouteRequestData = (ExportRouteRequestData) requestData;
    // Slashes become underscores and colons become dots before the format is appended. Route name
    // "A/B 9:30" with format csv gives "A_B 9.30.csv". replaceAll takes a regex, and neither
    // character is special in one.
    String fileName = exportRouteRequestData.getRouteName().replaceAll("/", "_")
        .replaceAll(":", ".") + "." + exportRouteRequestData.getOutputFormat();
    String path = "";
    String relativePath = FileUtils.getExportedRoutesFolderPathForApiQ();
    ContentValues values = new ContentValues();
    values.put(MediaStore.DownloadColumns.DISPLAY_NAME, fileName);
    values.put(MediaStore.DownloadColumns.RELATIVE_PATH, relativePath);

    Uri collection = MediaStore.Downloads.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
    Uri uri = RouteForMeApplication.getInstance().getContentResolver()
        .insert(collection, values);
    // When insert returns null, nothing is written, the stream is closed here, and the response
    // carries an empty path.
    if (uri != null) {
      downloadExportedRouteDataForApiQ(serverInputStream, uri);
      // The name is read back from the inserted row rather than reused from fileName. The returned
      // path therefore uses the name MediaStore stored.
      path = FileUtils
          .getExportedRoutesFolderPath() + "/" + queryName(uri);
    } else {
      serverInputStream.close();
    }
    ExportRouteResponseData exportRouteResponseData = new ExportRouteResponseData(path);
    ServerResponse serverResponse = new ServerResponse();
    serverResponse.setRequestData(requestData);
    serverResponse.setData(exportRouteResponseData);

    return serverResponse;
  }

  /**
   * Saves the map picture as a PNG named after the route, with slashes replaced by underscores, in
   * the exported-routes folder. Unlike parseExportedRoute, colons are kept and the file is written
   * directly. The request data must be a GetRouteMapPictureRequestData. Example: route "A/B" gives
   * folder/A_B.png.
   */
  public AbstractServerResponse parseExportedRouteMapPicture(
      InputStream serverInputStream,
      AbstractRequestData requestData) throws Exception {
    GetRouteMapPictureRequestData exportRouteMapPictureRequestData =
        (GetRouteMapPictureRequestData) requestData;
    String path = FileUtils.getExportedRoutesFolderPath();
    String filePath = path + "/" + exportRouteMapPictureRequestData.getRouteName()
        .replaceAll("/", "_") + ".png";

    downloadExportedRouteData(serverInputStream, path, filePath);

    ExportRouteMapPictureResponseData exportRouteMapPictureResponseData =
        new ExportRouteMapPictureResponseData(filePath);
    ServerResponse serverResponse = new ServerResponse();
    serverResponse.setRequestData(requestData);
    serverResponse.setData(exportRouteMapPictureResponseData);

    return serverResponse;
  }

  /**
   * Only a manifest object is mapped into the OCR route type. A body without one gives an empty
   * success with no data, and the body must be a JSON object.
   */
  public AbstractServerResponse parseFedexOCRServerResponse(
      InputStream serverInputStream,
      AbstractRequestData ard) throws Exception {
    ServerResponse serverResponse = new ServerResponse();

    String responseString = getResponseString(serverInputStream);

    JSONObject jsonObject = new JSONObject(responseString);

    if (jsonObject.has("manifest")) {

      OCRFedexRouteData page =
          new GsonBuilder().create().fromJson(jsonObject.getJSONObject("manifest").toString(), OCRFedexRouteData.class);
      serverResponse.setData(new FedexOCRReaderResponseData(page));
    }

    return serverResponse;
  }

  /**
   * Returns an empty success for any body. The body is read, logged and closed.
   */
  public AbstractServerResponse parseGenericRequest(InputStream serverInputStream,
                                                    AbstractRequestData ard) throws Exception {

    ServerResponse serverResponse = new ServerResponse();

    String responseString = getResponseString(serverInputStream);

    return serverResponse;
  }

  /**
   * The request data must be an AddressBookClusteringRequestData, and it is attached to the parsed
   * clusters. The body must map to an object, because the attach call dereferences Gson's result.
   */
  public AbstractServerResponse parseGetAddressBookClusters(InputStream serverInputStream,
                                                            AbstractRequestData ard) throws Exception {
    ServerResponse serverResponse = new ServerResponse();

    String responseString = getResponseString(serverInputStream);

    AddressBookClustersResponseData addressBookClustersResponseData =
        new GsonBuilder().create()
            .fromJson(responseString, AddressBookClustersResponseData.class);
    addressBookClustersResponseData
        .setAddressBookClusteringRequestData((AddressBookClusteringRequestData) ard);
    serverResponse.setData(addressBookClustersResponseData);

    return serverResponse;
  }

  /**
   * Maps the contact list body with Gson's default field rules.
   */
  public AbstractServerResponse parseGetAddressBookContacts(InputStream serverInputStream,
                                                            AbstractRequestData ard) throws Exception {
    ServerResponse serverResponse = new ServerResponse();

    String responseString = getResponseString(serverInputStream);

    AddressBookContactsResponseData addressBookContactsResponseData =
        new GsonBuilder().create()
            .fromJson(responseString, AddressBookContactsResponseData.class);
    serverResponse.setData(addressBookContactsResponseData);

    return serverResponse;
  }

  /**
   * Modifier bit 4 is Modifier.PROTECTED. Passing it replaces Gson's default exclusion of static
   * and transient fields, so protected fields are skipped while transient and static ones are now
   * considered.
   */
  public AbstractServerResponse parseGetAddressBookContactsOnMap(InputStream serverInputStream,
                                                                 AbstractRequestData ard) throws Exception {
    ServerResponse serverResponse = new ServerResponse();

    String responseString = getResponseString(serverInputStream);

    AddressBookContactsResponseData addressBookContactsResponseData =
        new GsonBuilder().excludeFieldsWithModifiers(4).create().fromJson(responseString,
            AddressBookContactsResponseData.class);

    serverResponse.setData(addressBookContactsResponseData);

    return serverResponse;
  }

  /**
   * Maps the body onto the enabled marketplace features with no error check.
   */
  public AbstractServerResponse parseGetMarketplaceFeaturesResponse(
      InputStream serverInputStream,
      AbstractRequestData ard) throws Exception {

    ServerResponse serverResponse = new ServerResponse();

    String responseString = getResponseString(serverInputStream);
    MarketPlaceEnabledFeaturesResponse marketPlaceEnabledFeaturesResponse =
        new GsonBuilder()
            .create()
            .fromJson(responseString, MarketPlaceEnabledFeaturesResponse.class);
    serverResponse.setData(marketPlaceEnabledFeaturesResponse);

    return serverResponse;
  }

  /**
   * Modifier bit 8 is Modifier.STATIC. Giving only that bit drops Gson's default exclusion of
   * transient fields, so transient fields of the order types are filled from JSON while static
   * ones stay skipped.
   */
  public AbstractServerResponse parseGetOrdersResponse(InputStream serverInputStream,
                    AbstractRequestData abstractRequestData) throws Exception {
    ServerResponse serverResponse = new ServerResponse();

    String responseString = getResponseString(serverInputStream);

    OrderListResponse orderListResponse =
        new GsonBuilder().excludeFieldsWithModifiers(8).create()
            .fromJson(responseString, OrderListResponse.class);
    serverResponse.setData(orderListResponse);
    serverResponse.setRequestData(abstractRequestData);

    return serverResponse;
  }

  public AbstractServerResponse parseGetUserList(InputStream serverInputStream,
                                                 AbstractRequestData ard) throws Exception {
    ServerResponse serverResponse = new ServerResponse();

    String responseString = getResponseString(serverInputStream);

    GetUsersResponseData responseData = new GetUsersResponseData();
    Gson gson = new GsonBuilder().create();
    Type listType = new TypeToken<List<User>>() {
    }.getType();

    JSONObject jsonObject = new JSONObject(responseString);

    // Only a results array is mapped, through a TypeToken for List<User>. Without it, the user
    // list is never set on the response data.
    if (jsonObject.has("results")) {
      responseData.setUserList(gson.fromJson(jsonObject.getJSONArray("results").toString(), listType));
    }

    serverResponse.setData(responseData);

    return serverResponse;
  }

  /**
   * Persists the configuration through saveGlobalAppConfig before returning it. Failures there are
   * swallowed, so a partly saved config still returns as a success.
   */
  public AbstractServerResponse parseGlobalAppConfig(
      InputStream serverInputStream,
      AbstractRequestData ard) throws Exception {
    ServerResponse serverResponse = new ServerResponse();

    String responseString = getResponseString(serverInputStream);

    GlobalAppConfigResponseData globalAppConfigResponseData =
        new GsonBuilder().create()
            .fromJson(responseString, GlobalAppConfigResponseData.class);
    saveGlobalAppConfig(globalAppConfigResponseData);
    serverResponse.setData(globalAppConfigResponseData);

    return serverResponse;
  }

  public AbstractServerResponse parseLastSubscription(InputStream serverInputStream,
                                                      AbstractRequestData ard) throws Exception {
    ServerResponse serverResponse = new ServerResponse();

    String responseString = getResponseString(serverInputStream);

    // A blank body, or one starting with [, yields an empty PurchaseResponseData. From here,
    // arrays therefore never reach parseLastSubscriptionResponse.
    if (responseString == null || responseString.trim().isEmpty()
        || responseString.trim().startsWith("[")) {
      serverResponse.setRequestData(ard);
      serverResponse.setData(new PurchaseResponseData());
      return serverResponse;
    }

    Gson gson = new GsonBuilder().create();
    PurchaseResponseData purchaseResponseData =
        parseLastSubscriptionResponse(responseString, gson);

    String payloadData = purchaseResponseData.getPayloadData();

    // payloadData is itself JSON and is parsed as PayloadData to copy its expiration date. If that
    // fails, the date is simply left unset.
    if (payloadData != null) {
      try {
        String expirationDate =
            gson.fromJson(payloadData, PayloadData.class).getExpirationDate();

        purchaseResponseData.setExpirationDate(expirationDate);
      } catch (Exception e) {
      }
    }

    serverResponse.setRequestData(ard);
    serverResponse.setData(purchaseResponseData);

    return serverResponse;
  }

  /**
   * Parses a subscription body that may be an object or an array. Null, empty, JSON null, an empty
   * array, or an array whose first element is not an object all give an empty
   * PurchaseResponseData. Any other array yields its first element only, so [{...},{...}] maps the
   * first object. Malformed JSON throws JsonSyntaxException.
   */
  static PurchaseResponseData parseLastSubscriptionResponse(String responseString,
                                                            Gson gson) {
    String normalizedResponse = responseString == null ? "" : responseString.trim();

    if (normalizedResponse.isEmpty()) {
      return new PurchaseResponseData();
    }

    // Gson turns the text "null" into a null or JsonNull root, and both cases are handled as
    // empty.
    JsonElement root = gson.fromJson(normalizedResponse, JsonElement.class);

    if (root == null || root.isJsonNull()) {
      return new PurchaseResponseData();
    }

    if (root.isJsonArray()) {
      JsonArray array = root.getAsJsonArray();

      if (array.size() == 0) {
        return new PurchaseResponseData();
      }

      JsonElement first = array.get(0);

      if (first == null || !first.isJsonObject()) {
        return new PurchaseResponseData();
      }

      return gson.fromJson(first, PurchaseResponseData.class);
    }

    return gson.fromJson(root, PurchaseResponseData.class);
  }

  /**
   * The link result is only the status flag, which is false when missing. A false status is still
   * returned as a success carrying false.
   */
  public AbstractServerResponse parseLinkRoutes(InputStream serverInputStream,
                                                AbstractRequestData abstractRequestData) throws Exception {
    ServerResponse serverResponse = new ServerResponse();

    String responseString = getResponseString(serverInputStream);

    JSONObject jsonObject = new JSONObject(responseString);
    boolean status = jsonObject.optBoolean("status");

    LinkRoutesResponseData linkRoutesResponseData = new LinkRoutesResponseData();
    linkRoutesResponseData.setSuccessfull(status);
    serverResponse.setData(linkRoutesResponseData);

    return serverResponse;
  }

  /**
   * Echoes the request on success. A missing or false status goes to getServerErrorResponse.
   */
  public AbstractServerResponse parseMarkAddressDeparted(InputStream serverInputStream,
                                                         AbstractRequestData abstractRequestData) throws Exception {
    ServerResponse serverResponse = new ServerResponse();
    serverResponse.setRequestData(abstractRequestData);

    String responseString = getResponseString(serverInputStream);
    JSONObject jsonObject = new JSONObject(responseString.toString());

    boolean noteStatus = jsonObject.optBoolean("status", false);

    if (noteStatus) {
      return serverResponse;
    } else {
      return getServerErrorResponse(jsonObject);
    }
  }

  /**
   * Same success rule as parseMarkAddressDeparted: status must be true, and the request is echoed.
   */
  public AbstractServerResponse parseMarkDestinationVisited(
      InputStream serverInputStream,
      AbstractRequestData abstractRequestData) throws Exception {
    ServerResponse serverResponse = new ServerResponse();
    serverResponse.setRequestData(abstractRequestData);

    String responseString = getResponseString(serverInputStream);
    JSONObject jsonObject = new JSONObject(responseString.toString());

    boolean noteStatus = jsonObject.optBoolean("status", false);

    if (noteStatus) {
      return serverResponse;
    } else {
      return getServerErrorResponse(jsonObject);
    }
  }

  /**
   * Returns an empty success. The body is read, logged and closed.
   */
  public AbstractServerResponse parseMarkInvitationAsShownResponse(
      InputStream serverInputStream,
      AbstractRequestData ard) throws Exception {
    ServerResponse serverResponse = new ServerResponse();

    String responseString = getResponseString(serverInputStream);
    return serverResponse;
  }

  /**
   * Same rule as parseEditUser: only an errors array makes an error, using its last entry.
   */
  public AbstractServerResponse parseMoveSubUser(InputStream serverInputStream,
                                                 AbstractRequestData ard) throws Exception {
    AbstractServerResponse serverResponse = new ServerResponse();

    String responseString = getResponseString(serverInputStream);

    JSONObject jsonObject = new JSONObject(responseString);

    if (jsonObject.has("errors")) {
      JSONArray errors = jsonObject.getJSONArray("errors");

      serverResponse.setStatus(AbstractServerResponse.Statuses.ERROR);
      serverResponse.setMessage(errors.getString(errors.length() - 1));
    }

    return serverResponse;
  }

  /**
   * Accepts either an array of routes or a single route object. For an array, each route other
   * than the current one is parsed as a batch route and added to a FindRouteByIdResponseDataList;
   * ids are compared ignoring case. The first route that does not parse to a ServerResponse
   * returns as-is and drops the rest. An object body is parsed alone and returns a single
   * FindRouteByIdResponseData, so callers see either data type.
   */
  public AbstractServerResponse parseMultipleRouteDetails(
      InputStream serverInputStream,
      AbstractRequestData abstractRequestData) throws Exception {
    ServerResponse serverResponse = new ServerResponse();
    String responseString = getResponseString(serverInputStream);
    AbstractServerResponse result;
    try {
      JSONArray jsonArray = new JSONArray(responseString);
      FindRouteByIdResponseDataList findRouteByIdResponseDataList =
          new FindRouteByIdResponseDataList();

      for (int i = 0; i < jsonArray.length(); i++) {
        JSONObject jsonObject = jsonArray.getJSONObject(i);

        String routeId = jsonObject.optString("route_id");
        // DataProvider must hold a current route. A null current route id never matches, so then
        // every route is parsed.
        String currentRouteId =
            DataProvider.getInstance().getCurrentRoute().getRouteId();

        if (!routeId.equalsIgnoreCase(currentRouteId)) {
          result = parseSingleRoute(abstractRequestData, null, jsonObject, true);

          // Anything other than a ServerResponse is returned unchanged and ends the batch.
          if (!(result instanceof ServerResponse)) {
            return result;
          }

          findRouteByIdResponseDataList.add(
              (FindRouteByIdResponseData) ((ServerResponse) result).getData());
        }
      }

      serverResponse.setData(findRouteByIdResponseDataList);
      serverResponse.setAbstractRequestData(abstractRequestData);

      return serverResponse;
    } catch (JSONException ignored) {
    }

    // Reached when the body is not an array, and also when a JSONException occurs while parsing
    // any route of an array. In that second case this constructor fails on the array text, and its
    // JSONException reaches the caller.
    JSONObject jsonObject = new JSONObject(responseString);

    return parseSingleRoute(abstractRequestData, null, jsonObject, true);
  }

  /**
   * Maps a JSON array of routes and saves member configuration from the first route. It then wraps
   * the list in ProblemsData with the request attached. A body Gson cannot read as an array, such
   * as an error object, is read as ServerError, and its text is returned as an ERROR response.
   */
  public AbstractServerResponse parseMyRoutesV4(InputStream serverInputStream,
                                                AbstractRequestData ard) throws Exception {
    String jsonResponseString = getResponseString(serverInputStream);

    Gson gson = new GsonBuilder().create();

    try {
      ServerResponse serverResponse = new ServerResponse();

      // Gson throws JsonSyntaxException when the body is an object rather than an array, which
      // sends it to the ServerError branch.
      OptimizationProblemRoute[] routes =
          gson.fromJson(jsonResponseString, OptimizationProblemRoute[].class);
      gson.toString();

      // Member configuration is saved before the response is built, so settings change even if the
      // caller ignores the routes.
      saveMemberConfigStorage(routes);

      ProblemsData problemsData = new ProblemsData();
      problemsData.setRoutes(new ArrayList<>(Arrays.asList(routes)));

      serverResponse.setData(problemsData);
      serverResponse.setAbstractRequestData(ard);

      return serverResponse;
    } catch (JsonSyntaxException e) {
      // The error body must map onto ServerError. If it cannot, that exception propagates.
      ServerError serverError = gson.fromJson(jsonResponseString, ServerError.class);
      return AbstractServerResponse
          .buildResponse(AbstractServerResponse.Statuses.ERROR, serverError.getErrorString());
    }
  }

  /**
   * Maps the whole body onto ProblemsData with no error check.
   */
  public AbstractServerResponse parseOptimizationProblemsV4(
      InputStream serverInputStream,
      AbstractRequestData ard) throws Exception {
    ServerResponse serverResponse = new ServerResponse();

    String responseString = getResponseString(serverInputStream);

    ProblemsData problemsData =
        new GsonBuilder().create().fromJson(responseString, ProblemsData.class);
    serverResponse.setData(problemsData);

    return serverResponse;
  }

  /**
   * Wraps a single route object into a one-element ProblemsData list, giving the same shape as the
   * array parsers. An empty body gives a list holding one null.
   */
  public AbstractServerResponse parseOptimizationProblemsV4New(
      InputStream serverInputStream,
      AbstractRequestData ard) throws Exception {
    ServerResponse serverResponse = new ServerResponse();

    String responseString = getResponseString(serverInputStream);

    OptimizationProblemRoute optimizationProblemRoute =
        new GsonBuilder().create()
            .fromJson(responseString, OptimizationProblemRoute.class);

    List<OptimizationProblemRoute> optimizationProblemRouteList = new ArrayList<>();
    optimizationProblemRouteList.add(optimizationProblemRoute);

    ProblemsData problemsData = new ProblemsData();
    problemsData.setRoutes(optimizationProblemRouteList);
    serverResponse.setData(problemsData);

    return serverResponse;
  }

  /**
   * Either an errors key or an error key makes an error. Otherwise the body maps onto
   * ProblemsData.
   */
  public AbstractServerResponse parseOptimizeRouteV4(InputStream serverInputStream,
                                                     AbstractRequestData ard) throws Exception {

    ServerResponse serverResponse = new ServerResponse();

    String responseString = getResponseString(serverInputStream);
    JSONObject jsonObject = new JSONObject(responseString);
    if (jsonObject.has("errors") || jsonObject.has("error")) {
      return getServerErrorResponse(jsonObject);
    } else {
      ProblemsData problemsData =
          new GsonBuilder().create().fromJson(responseString, ProblemsData.class);
      serverResponse.setData(problemsData);
    }

    return serverResponse;
  }

  /**
   * Maps the preview of uploaded addresses and echoes the request.
   */
  public AbstractServerResponse parsePreviewUploadedAddressesFile(
      InputStream serverInputStream,
      AbstractRequestData ard) throws Exception {
    ServerResponse serverResponse = new ServerResponse();

    String responseString = getResponseString(serverInputStream);
    PreviewUploadedAddressesResponseData previewUploadedAddressesResponseData =
        new GsonBuilder().create()
            .fromJson(responseString, PreviewUploadedAddressesResponseData.class);
    serverResponse.setRequestData(ard);
    serverResponse.setData(previewUploadedAddressesResponseData);

    return serverResponse;
  }

  /**
   * Builds an error for a refused response by trying, in turn: a generic message for a null stream
   * or a non-JSON body, then messages.status when present and non-empty, then
   * getServerErrorResponse with the generic default. Example: {"messages":{"status":"Limit
   * reached"}} gives "Limit reached", and {} gives "Server error".
   */
  public AbstractServerResponse parseRefusedResponse(int workId, InputStream serverInputStream)
      throws Exception {
    // Updates the shared id for this error building and for later calls.
    currentWorkId = workId;
    if (serverInputStream == null) {
      return AbstractServerResponse.buildServerErrorResponse(GENERIC_SERVER_ERROR_MESSAGE);
    }

    String responseString = getResponseString(serverInputStream);
    JSONObject jsonObject;

    try {
      jsonObject = new JSONObject(responseString);
    } catch (JSONException e) {
      return AbstractServerResponse.buildServerErrorResponse(GENERIC_SERVER_ERROR_MESSAGE);
    }

    String warehouseErrorMessage = warehouseErrorMessage(jsonObject);

    if (warehouseErrorMessage != null) {
      return AbstractServerResponse.buildServerErrorResponse(warehouseErrorMessage);
    }

    return getServerErrorResponse(jsonObject, GENERIC_SERVER_ERROR_MESSAGE);
  }

  /**
   * The registration screen reads only whether the account was created, or the server's message.
   */
  public AbstractServerResponse parseRegistration(InputStream serverInputStream,
                                                  AbstractRequestData ard) throws Exception {
    // The body must be a JSON object. A missing status counts as false and goes to
    // getServerErrorResponse, while success returns an empty ServerResponse.
    JSONObject jsonObject = new JSONObject(getResponseString(serverInputStream));
    if (jsonObject.optBoolean("status", false)) {
      return new ServerResponse();
    }
    return getServerErrorResponse(jsonObject);
  }

  /**
   * Only a body that has a status key is mapped onto RemoveUserResponseData; otherwise the
   * response carries an empty instance. A false status is still a success at this level.
   */
  public AbstractServerResponse parseRemoveUser(InputStream serverInputStream,
                                                AbstractRequestData ard) throws Exception {
    ServerResponse serverResponse = new ServerResponse();

    String responseString = getResponseString(serverInputStream);
    Gson gson = new GsonBuilder().create();
    JSONObject jsonObject = new JSONObject(responseString);

    RemoveUserResponseData responseData = new RemoveUserResponseData();

    if (jsonObject.has("status")) {
      responseData = gson.fromJson(responseString, RemoveUserResponseData.class);
    }

    serverResponse.setData(responseData);

    return serverResponse;
  }

  /**
   * Does not read the stream, and echoes the request as abstract request data.
   */
  public AbstractServerResponse parseRenameRoute(InputStream serverInputStream,
                                                 AbstractRequestData ard) throws Exception {

    AbstractServerResponse serverResponse = new ServerResponse();
    serverResponse.setAbstractRequestData(ard);
    return serverResponse;
  }

  /**
   * Maps the route table body. Any exception, not only a syntax error, falls back to reading the
   * body as ServerError, and a failure there propagates.
   */
  public AbstractServerResponse parseRouteDataTable(
      InputStream serverInputStream,
      AbstractRequestData ard) throws Exception {

    String jsonResponseString = getResponseString(serverInputStream);

    Gson gson = new GsonBuilder().create();
    try {
      RouteListResponse routeListResponse =
          gson.fromJson(jsonResponseString, RouteListResponse.class);
      ServerResponse serverResponse = new ServerResponse();
      serverResponse.setData(routeListResponse);

      return serverResponse;
    } catch (Exception e) {
      ServerError serverError = gson.fromJson(jsonResponseString, ServerError.class);
      return AbstractServerResponse
          .buildResponse(AbstractServerResponse.Statuses.ERROR, serverError.getErrorString());
    }
  }

  /**
   * Only a GetRouteByIdRequestData turns on the shared-route and path-points options in
   * parseSingleRoute. Any other request type is passed as plain request data, with those options
   * treated as absent. The route is parsed as a single view, so it is marked current.
   */
  public AbstractServerResponse parseRouteView(InputStream serverInputStream,
                                               AbstractRequestData ard) throws Exception {

    GetRouteByIdRequestData getRouteByIdRequestData = null;

    if (ard instanceof GetRouteByIdRequestData) {
      getRouteByIdRequestData = (GetRouteByIdRequestData) ard;
    }

    String responseString = getResponseString(serverInputStream);

    JSONObject jsonTopLevel = new JSONObject(responseString);

    return parseSingleRoute(ard, getRouteByIdRequestData, jsonTopLevel, false);
  }

  /**
   * Returns an empty success. The body is read, logged and closed.
   */
  public AbstractServerResponse parseSaveInboundScanResponse(
      InputStream serverInputStream,
      AbstractRequestData ard) throws Exception {
    ServerResponse serverResponse = new ServerResponse();
    String responseString = getResponseString(serverInputStream);
    return serverResponse;
  }

  /**
   * Returns an empty success. The body is read, logged and closed.
   */
  public AbstractServerResponse parseSendBarcodesResponse(
      InputStream serverInputStream,
      AbstractRequestData ard) throws Exception {
    ServerResponse serverResponse = new ServerResponse();
    String responseString = getResponseString(serverInputStream);
    return serverResponse;
  }

  /**
   * Uses a default Gson and echoes the request. An empty body leaves the data null.
   */
  public AbstractServerResponse parseSendCurrentLocation(InputStream serverInputStream,
                                                         AbstractRequestData ard) throws Exception {

    ServerResponse serverResponse = new ServerResponse();
    serverResponse.setRequestData(ard);

    String responseString = getResponseString(serverInputStream);

    SendCurrentLocationResponseData sendCurrentLocationResponseData =
        new Gson().fromJson(responseString, SendCurrentLocationResponseData.class);
    serverResponse.setData(sendCurrentLocationResponseData);

    return serverResponse;
  }

  /**
   * Maps the invitation reply with no error check.
   */
  public AbstractServerResponse parseSendInvitationResponse(
      InputStream serverInputStream,
      AbstractRequestData ard) throws Exception {
    ServerResponse serverResponse = new ServerResponse();

    String responseString = getResponseString(serverInputStream);

    SendInvitationResponseData teamMemberLastPositionsResponseData =
        new GsonBuilder().create()
            .fromJson(responseString, SendInvitationResponseData.class);
    serverResponse.setData(teamMemberLastPositionsResponseData);

    return serverResponse;
  }

  /**
   * Maps the maintenance status body with no error check.
   */
  public AbstractServerResponse parseServerMaintenanceStatus(
      InputStream serverInputStream,
      AbstractRequestData ard) throws Exception {
    ServerResponse serverResponse = new ServerResponse();

    String responseString = getResponseString(serverInputStream);

    ServerMaintenanceStatusResponseData responseData =
        new GsonBuilder().create()
            .fromJson(responseString, ServerMaintenanceStatusResponseData.class);
    serverResponse.setData(responseData);

    return serverResponse;
  }

  /**
   * Dispatches on the integer work id. Several ids share a parser: 6, 8, 13, 30 and 95 all use
   * parseRouteView, and 12, 37, 38 and 105 use parseMyRoutesV4. Ids without a case, such as 2, 44
   * or 104, return a "Request not found" error without reading the stream.
   */
  public AbstractServerResponse parseServerResponse(
      int workId,
      InputStream serverInputStream,
      AbstractRequestData abstractRequestData) throws Exception {
    // Stored before dispatch, because getServerErrorResponse reads it when building fallback text
    // during this parse.
    currentWorkId = workId;
    switch (workId) {
      case 0:
        return parseVerificationDeviceLicense(serverInputStream, abstractRequestData);
      case 1:
        return parseValidationRequest(serverInputStream, abstractRequestData);
      case 3:
        return parseRegistration(serverInputStream, abstractRequestData);
      case 4:
        return parseGeoCodeAddress(serverInputStream, abstractRequestData);
      case 6:
        return parseRouteView(serverInputStream, abstractRequestData);
      case 7:
        return parseShareRoute(serverInputStream, abstractRequestData);
      case 8:
        return parseRouteView(serverInputStream, abstractRequestData);
      case 9:
        return parseSendCurrentLocation(serverInputStream, abstractRequestData);
      case 10:
        return parseMarkDestinationVisited(serverInputStream, abstractRequestData);
      case 11:
        return parseOptimizeRouteV4(serverInputStream, abstractRequestData);
      case 12:
        return parseMyRoutesV4(serverInputStream, abstractRequestData);
      case 13:
        return parseRouteView(serverInputStream, abstractRequestData);
      case 14:
        return parseSendCurrentLocation(serverInputStream, abstractRequestData);
      case 15:
        return parseAddNote(serverInputStream, abstractRequestData);
      case 16:
        return parseOptimizationProblemsV4New(serverInputStream, abstractRequestData);
      case 17:
        return parseAddAddress(serverInputStream, abstractRequestData);
      case 18:
        return parseMarkDestinationVisited(serverInputStream, abstractRequestData);
      case 19:
        return parseDeleteAddress(serverInputStream, abstractRequestData);
      case 20:
        return parseDeleteRoute(serverInputStream, abstractRequestData);
      case 21:
        return parseGetAddressBookContacts(serverInputStream, abstractRequestData);
      case 22:
        return parseAddAddressBookContact(serverInputStream, abstractRequestData);
      case 23:
        return parseEditAddressBookContact(serverInputStream, abstractRequestData);
      case 24:
        return parseDeleteAddressBookContact(serverInputStream, abstractRequestData);
      // Apart from the parsers that never read the stream, this is the only target that checks for
      // a null stream.
      case 26:
        return parseDownloadImage(serverInputStream, abstractRequestData);
      case 27:
        return parseLinkRoutes(serverInputStream, abstractRequestData);
      case 29:
        return parseOptimizationProblemsV4(serverInputStream, abstractRequestData);
      case 30:
        return parseRouteView(serverInputStream, abstractRequestData);
      case 31:
        return parseDeleteNote(serverInputStream, abstractRequestData);
      case 32:
        return parseAddAddress(serverInputStream, abstractRequestData);
      case 34:
        return parseRenameRoute(serverInputStream, abstractRequestData);
      case 35:
        return parseEditAddress(serverInputStream, abstractRequestData);
      case 36:
        return parseAddAddress(serverInputStream, abstractRequestData);
      case 37:
        return parseMyRoutesV4(serverInputStream, abstractRequestData);
      case 38:
        return parseMyRoutesV4(serverInputStream, abstractRequestData);
      case 39:
        return parseMarkAddressDeparted(serverInputStream, abstractRequestData);
      case 40:
        return parseEditRouteStartEndTime(serverInputStream, abstractRequestData);
      case 41:
        return parseAddNote(serverInputStream, abstractRequestData);
      case 42:
        return parseStreetAddressServerResponse(serverInputStream, abstractRequestData);
      case 43:
        return parseStreetAddressServerResponse(serverInputStream, abstractRequestData);
      case 45:
        return parseFedexOCRServerResponse(serverInputStream, abstractRequestData);
      case 46:
        return parseBulkGeocoding(serverInputStream, abstractRequestData);
      case 47:
        return parseActivityStreamResponse(serverInputStream, abstractRequestData);
      case 48:
        return parseDuplicateRouteResponse(serverInputStream, abstractRequestData);
      case 49:
        return parseEditCustomData(serverInputStream, abstractRequestData);
      case 50:
        return parseAddCustomActivityResponse(serverInputStream, abstractRequestData);
      case 51:
        return parseAmazonOCRServerResponse(serverInputStream, abstractRequestData);
      case 52:
        return parseGetUserList(serverInputStream, abstractRequestData);
      case 53:
        return parseAddNewSubUser(serverInputStream, abstractRequestData);
      case 54:
        return parseEditUser(serverInputStream, abstractRequestData);
      case 55:
        return parseRemoveUser(serverInputStream, abstractRequestData);
      case 56:
        return parseMoveSubUser(serverInputStream, abstractRequestData);
      case 57:
        return parseTeamMemberLastKnownPositions(
            serverInputStream,
            abstractRequestData);
      case 58:
        return parseAssignUserToRoute(serverInputStream, abstractRequestData);
      case 59:
        return parseTeamLastKnownPositions(serverInputStream, abstractRequestData);
      case 60:
        return parseLastSubscription(serverInputStream, abstractRequestData);
      case 61:
      case 63:
        return parseUploadAddressesServerResponse(serverInputStream, abstractRequestData);
      case 62:
        return parsePreviewUploadedAddressesFile(serverInputStream, abstractRequestData);
      case 64:
        return parseOptimizationProblemsV4New(serverInputStream, abstractRequestData);
      case 65:
        return parseAvoidanceZones(serverInputStream, abstractRequestData);
      case 66:
        return parseExportedRoute(serverInputStream, abstractRequestData);
      case 67:
        return parseServerMaintenanceStatus(serverInputStream, abstractRequestData);
      case 68:
        return parseChangeConfigurationSettings(serverInputStream, abstractRequestData);
      case 69:
        return parseCustomNoteTypes(serverInputStream, abstractRequestData);
      case 72:
        return parseSuggestedInvitees(serverInputStream, abstractRequestData);
      case 73:
        return parseSendInvitationResponse(serverInputStream, abstractRequestData);
      case 74:
        return parseMarkInvitationAsShownResponse(serverInputStream, abstractRequestData);
      case 75:
        return parseAddOrderResponse(serverInputStream, abstractRequestData);
      case 76:
      case 78:
      case 100:
        return parseGetOrdersResponse(serverInputStream, abstractRequestData);
      case 77:
        return parseDeleteOrderResponse(serverInputStream, abstractRequestData);
      case 79:
        return parseGetMarketplaceFeaturesResponse(serverInputStream, abstractRequestData);
      case 80:
        return parseExportedRouteMapPicture(serverInputStream, abstractRequestData);
      case 82:
        return parseDevicesWithSameSubscription(serverInputStream, abstractRequestData);
      case 83:
        return parseGetAddressBookContacts(serverInputStream, abstractRequestData);
      case 86:
        return parseGetAddressBookClusters(serverInputStream, abstractRequestData);
      case 87:
        return parseGetAddressBookContactsOnMap(serverInputStream, abstractRequestData);
      case 88:
        return parseGlobalAppConfig(serverInputStream, abstractRequestData);
      case 89:
        return parseCapabilities(serverInputStream, abstractRequestData);
      case 90:
        return parseConfigSettings(serverInputStream, abstractRequestData);
      case 92:
        return parseGenericRequest(serverInputStream, abstractRequestData);
      case 93:
      case 94:
        return parseUpdateRouteStatus(serverInputStream, abstractRequestData);
      case 95:
        return parseRouteView(serverInputStream, abstractRequestData);
      case 96:
        return parseRouteDataTable(serverInputStream, abstractRequestData);
      case 97:
        return parseMultipleRouteDetails(serverInputStream, abstractRequestData);
      case 98:
        return parseTerritoriesResponse(serverInputStream, abstractRequestData);
      case 99:
        return parseAddOrderResponse(serverInputStream, abstractRequestData);
      case 101:
        return parseWorkflowConfigResponse(serverInputStream, abstractRequestData);
      case 102:
        return parseSaveInboundScanResponse(serverInputStream, abstractRequestData);
      case 103:
        return parseSendBarcodesResponse(serverInputStream, abstractRequestData);

      case 105:
        return parseMyRoutesV4(serverInputStream, abstractRequestData);

      case 106:
        return parseServerTimeResponse(serverInputStream, abstractRequestData);

    }

    // Unknown ids end here, and the stream is left unread and unclosed.
    return AbstractServerResponse.buildServerErrorResponse("Request not found");
  }

  /**
   * The stream is neither read nor closed here.
   */
  public AbstractServerResponse parseServerTimeResponse(
          InputStream serverInputStream,
          AbstractRequestData abstractRequestData) throws Exception {
    ServerResponse serverResponse = new ServerResponse();
    // No response interpretation is needed for this endpoint
    return serverResponse;
  }

  /**
   * Success needs status true and echoes the request. Anything else goes to
   * getServerErrorResponse.
   */
  public AbstractServerResponse parseShareRoute(InputStream serverInputStream,
                                                AbstractRequestData abstractRequestData) throws Exception {
    ServerResponse serverResponse = new ServerResponse();

    String responseString = getResponseString(serverInputStream);

    JSONObject jsonObject = new JSONObject(responseString.toString());

    boolean noteStatus = jsonObject.optBoolean("status", false);

    if (noteStatus) {
      serverResponse.setRequestData(abstractRequestData);
      return serverResponse;
    } else {
      return getServerErrorResponse(jsonObject);
    }
  }

  /**
   * Maps a JSON array of street addresses and sorts them by street name, ascending, with null
   * names first. compareTo is case-sensitive, so "Main" sorts before "elm" because uppercase
   * letters come first. Collections.sort is stable, so equal names keep the server's order.
   */
  public AbstractServerResponse parseStreetAddressServerResponse(
      InputStream serverInputStream,
      AbstractRequestData ard) throws Exception {

    ServerResponse serverResponse = new ServerResponse();

    String payload = getResponseString(serverInputStream);

    Gson gson = new GsonBuilder().create();

    final ArrayList<StreetAddress> itemsList = new ArrayList<>();

    itemsList.addAll(Arrays.asList(gson.fromJson(payload, StreetAddress[].class)));

    Collections.sort(itemsList, new Comparator<StreetAddress>() {
      @Override
      public int compare(StreetAddress streetAddressLeft, StreetAddress streetAddressRight) {
        try {
          String leftName = streetAddressLeft.getStreetName();
          String rightName = streetAddressRight.getStreetName();
          // Example: null against "Oak" gives -1, "Oak" against null gives 1, and two nulls give
          // 0.
          if (leftName == null || rightName == null) {
            return leftName == null ? (rightName == null ? 0 : -1) : 1;
          }
          return leftName.compareTo(rightName);
        } catch (Exception e) {
          getTag();
          return -1;
        }
      }
    });

    StreetAddressResponseData streetAddressResponseData =
        new StreetAddressResponseData();
    streetAddressResponseData.setStreetAddressList(itemsList);
    serverResponse.setData(streetAddressResponseData);

    return serverResponse;
  }

  /**
   * The invitation object is required. After mapping, default selections are applied before
   * invited and invalid invitees are filtered out.
   */
  public AbstractServerResponse parseSuggestedInvitees(InputStream serverInputStream,
                                                       AbstractRequestData ard) throws Exception {
    ServerResponse serverResponse = new ServerResponse();

    String responseString = getResponseString(serverInputStream);
    JSONObject jsonObject = new JSONObject(responseString);
    InvitationSuggesstionResponse invitationSuggesstionResponse =
        new GsonBuilder().create().fromJson(
            jsonObject.getJSONObject("invitation").toString(),
            InvitationSuggesstionResponse.class);
    invitationSuggesstionResponse.selectInviteesByDefault();
    invitationSuggesstionResponse.filterOutInvitedAndInvalidInvitees();
    serverResponse.setData(invitationSuggesstionResponse);

    return serverResponse;
  }

  /**
   * Returns an empty success. The body is read, logged and closed but not mapped.
   */
  public AbstractServerResponse parseTeamLastKnownPositions(InputStream serverInputStream,
                                                            AbstractRequestData ard) throws Exception {
    ServerResponse serverResponse = new ServerResponse();

    String responseString = getResponseString(serverInputStream);
    Gson gson = new GsonBuilder().create();

    return serverResponse;
  }

  /**
   * Maps the last-position body and echoes the request.
   */
  public AbstractServerResponse parseTeamMemberLastKnownPositions(InputStream serverInputStream,
                                                                  AbstractRequestData ard) throws Exception {

    ServerResponse serverResponse = new ServerResponse();

    String responseString = getResponseString(serverInputStream);
    GetTeamMemberLastPositionsResponseData getTeamMemberLastPositionsResponseData =
        new GsonBuilder().create()
            .fromJson(
                responseString,
                GetTeamMemberLastPositionsResponseData.class);

    serverResponse.setRequestData(ard);
    serverResponse.setData(getTeamMemberLastPositionsResponseData);

    return serverResponse;
  }

  /**
   * The body must be a top-level JSON array of territories, read through a TypeToken for
   * List<Territory>.
   */
  public AbstractServerResponse parseTerritoriesResponse(
      InputStream serverInputStream,
      AbstractRequestData ard) throws Exception {
    ServerResponse serverResponse = new ServerResponse();

    String responseString = getResponseString(serverInputStream);

    List<Territory> territories = new GsonBuilder().create().fromJson(
        responseString,
        new TypeToken<List<Territory>>() {
        }.getType());

    TerritoriesResponseData territoriesResponseData = new TerritoriesResponseData();
    territoriesResponseData.setTerritories(territories);
    serverResponse.setData(territoriesResponseData);

    return serverResponse;
  }

  /**
   * A status field equal to "false", in any case, switches to getWhServerErrorResponse, which
   * reparses the raw body for messages.status and http_code. Any other status, including none,
   * keeps the mapped success. The body must map to an object, because getStatus is called on the
   * result.
   */
  public AbstractServerResponse parseUpdateRouteStatus(InputStream serverInputStream,
                                                       AbstractRequestData abstractRequestData) throws Exception {
    ServerResponse serverResponse = new ServerResponse();

    String responseString = getResponseString(serverInputStream);

    UpdateRouteStatusResponseData updateRouteStatusResponseData =
        new GsonBuilder().create()
            .fromJson(responseString, UpdateRouteStatusResponseData.class);
    serverResponse.setData(updateRouteStatusResponseData);
    serverResponse.setRequestData(abstractRequestData);

    if ("false".equalsIgnoreCase(updateRouteStatusResponseData.getStatus())) {
      return getWhServerErrorResponse(responseString);
    }

    return serverResponse;
  }

  /**
   * Maps the upload result and echoes the request.
   */
  public AbstractServerResponse parseUploadAddressesServerResponse(
      InputStream serverInputStream,
      AbstractRequestData ard) throws Exception {

    ServerResponse serverResponse = new ServerResponse();

    String payload = getResponseString(serverInputStream);
    UploadAddressesFileResponseData uploadAddressesFileResponseData =
        new GsonBuilder().create()
            .fromJson(payload, UploadAddressesFileResponseData.class);

    serverResponse.setRequestData(ard);
    serverResponse.setData(uploadAddressesFileResponseData);

    return serverResponse;
  }

  /**
   * On authenticated true, stores the account fields in the settingsUserAccount preferences,
   * refreshes the profile in SettingsApi, and sets tracking and geofence support from the member
   * type and account type. It then updates the route counters. Anything else, including a missing
   * authenticated flag, returns getServerErrorResponse's error.
   */
  public AbstractServerResponse parseValidationRequest(InputStream serverInputStream,
                                                       AbstractRequestData abstractRequestData) throws Exception {
    ServerResponse serverResponse = new ServerResponse();

    String responseString = getResponseString(serverInputStream);
    JSONObject jsonObject = new JSONObject(responseString);

    if (jsonObject.optBoolean("authenticated", false)) {

      Settings preferences =
          new Settings(RouteForMeApplication.getInstance(), "settingsUserAccount");
      SettingsApi settingsApi = RouteForMeApplication.getInstance().settingsApi;

      // Each keep call pairs a response field with a preference key and a fallback value. The
      // returned values feed the counter logic below.
      ValidationPayload.keepLong(jsonObject, "member_id", preferences, "keyUserAccountMemberId", -1L);
      int serverAccountTypeId = ValidationPayload.keepInt(jsonObject, "account_type_id", preferences,
          "keyServerAccountTypeId", -1);

      int numberOfAvailableRoutesFromServer =
          ValidationPayload.keepInt(jsonObject, "max_routes", preferences, "keyUserAccountMaxRoutes", 0);

      int numberOfRoutesPlanned =
          ValidationPayload.keepInt(jsonObject, "routes_planned", preferences,
              "keyUserAccountRoutesPlanned", 0);

      int numberOfTotalRoutesPlannedThisYear =
          ValidationPayload.keepInt(jsonObject, "total_routes_planned", preferences,
              "keyUserAccountTotalRoutesPlanned", 0);

      ValidationPayload.keepString(jsonObject, "update_channel_name", preferences,
          "KEY_USER_UPDATE_CHANNEL_NAME", "");

      ValidationPayload.keepBoolean(jsonObject, "READONLY_USER", preferences,
          "keyUserAccountReadonly", false);
      ValidationPayload.keepString(jsonObject, "validated_by", preferences,
          "keyUserAccountValidatedBy", "");
      String memberType =
          ValidationPayload.keepString(jsonObject, "member_type", preferences, "keyUserAccountMemberType", "");
      ValidationPayload.keepBoolean(jsonObject, "is_trial", preferences,
          "keyUserAccountIsTrial", true);
      ValidationPayload.keepInt(jsonObject, "max_subusers_cnt", preferences,
          "keyUserAccountMaxSubuserCount", 0);
      ValidationPayload.keepLong(jsonObject, "last_payment_ts", preferences,
          "KEY_LAST_PAYMENT_TIMESTAMP_IN_SECONDS", 0L);
      ValidationPayload.keepLong(jsonObject, "member_timestamp_added", preferences,
          "KEY_REGISTRATION_TIMESTAMP_IN_SECONDS", 0L);
      ValidationPayload.keepLong(jsonObject, "authentication_count", preferences,
          "keyAuthenticationCount", 0L);
      ValidationPayload.keepString(jsonObject, "industry", preferences,
          "keyUserAccountIndustry", "");

      // These four fall back to the values SettingsApi already holds, so a reply without them
      // keeps the current profile.
      String accountTypeAlias =
          ValidationPayload.stringOr(jsonObject, "account_type_alias", settingsApi.getAccountTypeAlias());
      String memberFirstName =
          ValidationPayload.stringOr(jsonObject, "member_first_name", settingsApi.getMemberFirstName());
      String memberLastName =
          ValidationPayload.stringOr(jsonObject, "member_last_name", settingsApi.getMemberLastName());
      String memberEmail = ValidationPayload.stringOr(jsonObject, "member_email", settingsApi.getMemberEmail());

      // The stored account type is the reconciled value, not the raw server id kept under
      // keyServerAccountTypeId.
      preferences.putInt(
          "keyUserAccountTypeId",
          AccountUtils.reconcileServerAccountTypeId(serverAccountTypeId));

      MyLog.info(TAG, "Max routes from server = " + numberOfAvailableRoutesFromServer);

      // Must stay above saveProfileInfo, which passes the new email to SettingsApi, so that it
      // reads the email held before this sign-in.
      final boolean isFirstSignIn = settingsApi.getMemberEmail().isEmpty();

      preferences.putBoolean("KEY_USER_FIRST_SIGN_IN", isFirstSignIn);
      preferences.putBoolean("keyUserAccountLoginStatus", true);
      saveProfileInfo(
          memberFirstName,
          memberLastName,
          memberEmail,
          accountTypeAlias
      );

      final Settings settingsUserPreferences =
          new Settings(RouteForMeApplication.getInstance(), "settingsUserPreferences");
      // Long press is enabled unless AccountUtils reports a read-only user. This is evaluated
      // after the account fields above are written.
      boolean isLongPress = !AccountUtils.isReadOnlyUser();
      settingsUserPreferences.putBoolean("keySettingsLongPress", isLongPress);

      LocationTrackingUtils.setLocationTrackingParameters(memberType);
      GeofenceProcessor.getInstance().setGeofenceSupportedForCurrentUser(memberType, serverAccountTypeId);

      // The counter reset needs both counts present and not null, this period's count at 0, and
      // the yearly total above 0. Example: routes_planned 0 with total_routes_planned 12 resets;
      // routes_planned 3 does not.
      boolean needToResetNumberOfReoptimizations = !jsonObject.isNull("routes_planned") &&
          !jsonObject.isNull("total_routes_planned") &&
          numberOfRoutesPlanned == 0 && numberOfTotalRoutesPlannedThisYear > 0;

      if (needToResetNumberOfReoptimizations) {
        // The event text is built from AccountUtils counters before saveNumberOfCreatedRoutes and
        // the reset below run.
        String eventDescription = "plannedRoutes=" + AccountUtils.getNumberOfCreatedRoutes() +
            ";reoptimizations=" + AccountUtils.getNumberOfReoptimizations() +
            ";totalRoutesPlanned=" + numberOfTotalRoutesPlannedThisYear;

        AppUsageStatisticsUtils
            .recordEventWithUserDetails("Reset Optimization Counter", eventDescription);
      }

      AccountUtils.saveNumberOfCreatedRoutes(
          numberOfRoutesPlanned,
          numberOfTotalRoutesPlannedThisYear);

      if (needToResetNumberOfReoptimizations) {
        AccountUtils.resetNumberOfReoptimizationsAndSendBroadcast();
      }

      // Runs after both the saved counts and any reset.
      AccountUtils.refreshNumberOfRemainingRoutes();

    } else {
      return getServerErrorResponse(jsonObject);
    }

    return serverResponse;
  }

  /**
   * Pushes the name and email into SettingsApi's member profile, and sets the account type alias
   * separately.
   */
  private void saveProfileInfo(
      String memberFirstName,
      String memberLastName,
      String memberEmail,
      String accountTypeAlias) {
    SettingsApi settingsApi = RouteForMeApplication.getInstance().settingsApi;

    settingsApi.updateMemberProfile(memberFirstName, memberLastName, memberEmail);
    settingsApi.setAccountTypeAlias(accountTypeAlias);
  }

  /**
   * On status true, stores this month's planned and remaining route counts; otherwise it returns
   * getServerErrorResponse's error. The full body is also printed to standard output.
   */
  public AbstractServerResponse parseVerificationDeviceLicense(
      InputStream serverInputStream,
      AbstractRequestData abstractRequestData) throws Exception {

    String responseString = getResponseString(serverInputStream);
    System.out.println("Verification Device License response:\n" + responseString);
    ServerResponse serverResponse = new ServerResponse();

    JSONObject jsonObject = new JSONObject(responseString);

    if (jsonObject.optBoolean("status", false)) {
      Settings preferences =
          new Settings(RouteForMeApplication.getInstance(), "settingsUserAccount");

      int numberOfRoutesPlanned =
          jsonObject.optInt("routes_planned_this_month", 0);
      int numberOfRemainRoutes =
          jsonObject.optInt("routes_remaining_this_month", 0);

      // A negative remainder is clamped, so -3 is stored as 0.
      if (numberOfRemainRoutes <= 0) {
        numberOfRemainRoutes = 0;
      }

      preferences.putInt("keyUserAccountRoutesPlanned", numberOfRoutesPlanned);
      preferences.putInt("keyUserAccountRoutesRemain", numberOfRemainRoutes);
    } else {
      return getServerErrorResponse(jsonObject);
    }

    return serverResponse;
  }

  /**
   * Returns messages.status as text, or null when messages is not an object or status is missing
   * or empty. A null result lets parseRefusedResponse fall through to the other error keys.
   */
  private String warehouseErrorMessage(JSONObject jsonObject) {
    final JSONObject messagesJSONObject = jsonObject.optJSONObject("messages");
    if (messagesJSONObject == null) {
      return null;
    }

    String statusMessage = messagesJSONObject.optString("status", null);

    if (TextUtils.isEmpty(statusMessage)) {
      return null;
    }

    return statusMessage;
  }

  /**
   * Stores the app settings section as Gson JSON. An absent section leaves the previous value.
   */
  private void saveAppSettingsConfig(
      GlobalAppConfigResponseData globalAppConfigResponseData,
      Settings settings) {
    AppSettingsConfig appSettingsConfig = globalAppConfigResponseData.getAppSettingsConfig();

    if (appSettingsConfig != null) {
      String jsonAppSettingsConfig =
          new GsonBuilder().create().toJson(appSettingsConfig);
      settings.putString(
          "KEY_APP_SETTINGS_CONFIG",
          jsonAppSettingsConfig);
    }
  }

  /**
   * Stores the client notifications section as Gson JSON. An absent section leaves the stored JSON
   * and does not reschedule anything.
   */
  private void saveClientNotificationsConfig(
      GlobalAppConfigResponseData globalAppConfigResponseData,
      Settings settings) {
    ClientNotifications clientNotifications =
        globalAppConfigResponseData.getClientNotifications();

    if (clientNotifications != null) {
      String jsonClientNotificationsConfig =
          new GsonBuilder().create().toJson(clientNotifications);
      settings.putString(
          "KEY_CLIENT_NOTIFICATIONS_JSON",
          jsonClientNotificationsConfig);
      // The no-route reminders are scheduled from the settings just stored; a created route
      // cancels them.
      JobManager.scheduleNoRouteCreatedNotifications();
    }
  }

  /**
   * Copies every member-configuration value into the settingsUserAccount preferences. It then
   * stores the workflow sequences and POD code lists, using built-in defaults when needed, and for
   * mobile free plans syncs the route and reoptimization counters. A null storage writes nothing.
   */
  private void saveConfigParams(MemberConfigStorage storage) {
    if (storage != null) {
      Settings myPreferences =
          new Settings(RouteForMeApplication.getInstance(), "settingsUserAccount");

      myPreferences.putBoolean("keyHideCustomNoteTypeDropdown",
          storage.shouldHideCustomNoteTypeDropdown());
      myPreferences.putBoolean("keyMandatoryImageNoteForMarkStop",
          storage.isMandatoryImageNoteEnabledForMarkStop());
      myPreferences.putBoolean("keyMandatorySignatureNoteForMarkStop",
          storage.isMandatorySignatureNoteEnabledForMarkStop());
      myPreferences.putBoolean("keyMandatoryTextNoteForMarkStop",
          storage.isMandatoryTextNoteEnabledForMarkStop());
      myPreferences.putBoolean("keyScanBarcodeWithReconciliation",
          storage.isBarcodeScannerWithReconciliationEnabled());
      myPreferences.putBoolean("keyHideCopilotNavigationMenus",
          storage.shouldHideCopilotNavigationMenus());
      myPreferences.putBoolean("keyHideThirdPartyAppNavigationMenus",
          storage.shouldHideThirdPartyNavigationMenus());
      myPreferences.putBoolean("forceSendingAllLocations",
          storage.shouldForceSendingAllLocations());
      myPreferences.putBoolean("KEY_NAVIGATION_LOAD_ONLY_DESTINATIONS",
          storage.shouldLoadOnlyDestinationsDuringNavigation());
      myPreferences.putInt("KEY_NAVIGATION_LOAD_ONLY_DESTIANTTIONS_LIMIT",
          storage.getNavigationLoadOnlyDestinationsLimit());

      myPreferences.putString("KEY_LOG_TAGS", storage.getLogTags());
      myPreferences.putBoolean("KEY_SHOW_LOGS_SCREEN", storage.shouldShowLogsScreen());

      myPreferences.putBoolean("keyIsVoiceNavigationEnabled",
          storage.isModuleVoiceNavigationEnabled());

      myPreferences.putString("KEY_ABOUT_US_CONTENT_URL", storage.getAboutUsContentUrl());
      myPreferences.putString("KEY_ABOUT_MENU_ALIAS", storage.getCustomContentMenuAlias());

      myPreferences.putBoolean("KEY_HIDE_VISITED_MENU", storage.hideVisitedMenu());
      myPreferences.putBoolean("KEY_HIDE_DEPARTED_MENU", storage.getHideDepartedMenu());
      myPreferences.putBoolean("KEY_HIDE_SHARE_ROUTE_MENU", storage.getHideShareRouteMenu());
      myPreferences.putBoolean("KEY_HIDE_PLAN_ROUTE_BUTTON", storage.hidePlanRouteButton());
      myPreferences.putBoolean("KEY_HIDE_REPLAN_ROUTE_BUTTON", storage.hideReplanRouteButton());
      myPreferences.putBoolean("KEY_HIDE_DUPLICATE_ROUTE_MENU", storage.getHideDuplicateRouteMenu());
      myPreferences.putBoolean("KEY_DISABLE_NEW_ROUTE_CREATION", storage.getIsNewRouteCreationDisabled());
      myPreferences.putBoolean("KEY_HIDE_ASSIGN_USER_MENU", storage.getHideAssignUserMenu());

      myPreferences.putString("KEY_VISITED_MENU_TEXT", storage.getVisitedMenuText());
      myPreferences.putString("KEY_DEPARTED_MENU_TEXT", storage.getDepartedMenuText());

      myPreferences.putBoolean("KEY_TRIAL_MODE_USER", storage.isFreeTrialModeActive());

      myPreferences.putBoolean("KEY_SINGLE_BARCODE_RECONCILIATION_ENABLED",
          storage.isSingleBarcodeReconciliationEnabled());
      myPreferences.putBoolean("KEY_SINGLE_BARCODE_SCAN_ENABLED",
          storage.isSingleBarcodeScanEnabled());

      myPreferences.putBoolean("KEY_READ_ONLY_CAN_ADD_NEW_STOP_FOR_UNKNOWN_BARCODE",
          storage.readOnlyUserCanAddNewStopForUnknownBarcode());

      myPreferences.putBoolean("KEY_SCAN_CLASSICAL_BARCODE_ENABLED",
          storage.isClassicalBarcodeScanEnabled());

      myPreferences.putBoolean("KEY_SCAN_QR_CODE_ENABLED", storage.isQRCodeScanEnabled());
      myPreferences.putBoolean("KEY_SHOW_ONLY_CUSTOM_DATA_ON_STOP_INFO",
          storage.showOnlyCustomDataOnStopInfo());

      myPreferences.putBoolean("KEY_PACKAGE_SORTER_ROUTE_ENABLED",
          storage.getPackageSorterRouteEnabled());
      myPreferences.putBoolean("KEY_PACKAGE_SORTER_TERRITORY_ENABLED",
          storage.isPackageSorterTerritoryEnabled());

      myPreferences.putString("KEY_PACKAGE_SORTER_REGEX_CSV",
          storage.getPackageSorterRegexCsv());

      myPreferences.putInt("KEY_ORDER_STORAGE_DAYS_IN_LOCAL_DB",
          storage.getNumberOfOrderStorageDaysInLocalDB());

      // This key keeps the raw server value, which may be null or empty, while WorkflowStorage
      // below gets the default in that case.
      myPreferences.putString("WORKFLOW_SEQUENCES", storage.getWorkflowSequences());

      myPreferences.putString("APPEND_TO_OCR_ORDER_ALIAS", storage.getAppendOcrOrderAlias());
      myPreferences.putString("APPEND_TO_OCR_ORDER_CUSTOM_DATA",
          storage.getAppendOcrOderCustomData());

      myPreferences.putString("SORTER_PACKAGE_TYPES", storage.getSorterPackageTypes());

      myPreferences.putInt("NOTE_IMAGE_QUALITY", storage.getNoteImageQuality());

      myPreferences.putBoolean("KEY_PACKAGE_INBOUND_SCAN_ENABLED",
          storage.isInboundScanEnabled());

      myPreferences.putInt("KEY_BARCODE_SEARCH_BY_LAST_CHARS_NO",
          storage.getSearchByLastCharsNo());

      myPreferences.putString("KEY_MIN_ALLOWED_APP_VERSION",
          storage.getMinAllowedAppVersion());

      myPreferences.putBoolean("ENABLE_SKIP_DIALOG",
          storage.isSkipDialogEnabled());

      myPreferences.putString("KEY_ORDER_FILTER_CUSTOM_KEY_FIELD",
          storage.getOrderFilterCustomFieldKey());

      myPreferences.putBoolean("START_ROUTE_WITHOUT_FULL_LOADING",
          storage.shouldStartRouteWithoutFullLoading());

      myPreferences.putBoolean("DRIVERS_SEE_ALL_ROUTES", storage.driverSeeAllRoutes());
      myPreferences.putBoolean("HIDE_PLAN_ROUTE", storage.hidePlanRoute());
      myPreferences.putBoolean("HIDE_ADD_STOPS", storage.hideAddStops());
      myPreferences.putBoolean("HIDE_DELETE_DESTINATION_OPTION", storage.hideDeleteDestinationOption());
      myPreferences.putBoolean("HIDE_MANUAL_RESEQUENCE_OPTION", storage.hideManualResequenceOption());
      myPreferences.putBoolean("SHOW_ALL_ROUTES_TAB_FOR_DRIVERS", storage.showAllRoutesTabForDrivers());

      // The threshold itself is written only when configured, so an earlier stored value stays
      // otherwise. The flag records which case applies.
      boolean hasMapClusteringThreshold = storage.hasMapClusteringThreshold();

      myPreferences.putBoolean("MAP_CLUSTERING_THRESHOLD_SERVER_CONFIGURED", hasMapClusteringThreshold);

      if (hasMapClusteringThreshold) {
        myPreferences.putInt("MAP_CLUSTERING_THRESHOLD", storage.getMapClusteringThreshold());
      }

      myPreferences.putBoolean("MARK_ITEMS_AS_LOADED_WITHOUT_SCAN_SINGLE",
          storage.isSingleLoadedEnabled());
      myPreferences.putBoolean("MARK_ITEMS_AS_LOADED_WITHOUT_SCAN_BULK",
          storage.isBulkLoadedEnabled());
      myPreferences.putBoolean("HIDE_MARK_AS_MISSING_OPTION_SINGLE",
          storage.isHideMissingOptionSingle());
      myPreferences.putBoolean("HIDE_MARK_AS_MISSING_OPTION_BULK",
          storage.isHideMissingOptionBulk());
      myPreferences.putBoolean("HIDE_MARK_AS_DAMAGED_OPTION_SINGLE",
          storage.isHideDamagedOptionSingle());
      myPreferences.putBoolean("HIDE_MARK_AS_DAMAGED_OPTION_BULK",
          storage.isHideDamagedOptionBulk());
      myPreferences.putInt("TERRITORY_ORDER_DATE_LIMIT", storage.getTerritoryOrderDateLimit());
      myPreferences.putBoolean("ASK_DRIVERS_DISABLE_POWER_SAVING",
          storage.driverDisablePowerModeEnabled());

      myPreferences.putInt("VIDEO_ATTACHMENT_MAX_DURATION",
          storage.getVideoAttachmentMaxDuration());
      myPreferences.putInt("VOICE_ATTACHMENT_MAX_DURATION",
          storage.getVoiceAttachmentMaxDuration());

      myPreferences.putBoolean("KEY_IS_ASSIST_SORTER_ENABLED",
          storage.isAssistSorterEnabled());

      myPreferences.putBoolean("KEY_HIDE_RATING_POPUP", storage.hideRatingPopup());

      myPreferences.putBoolean("KEY_SHOW_NOTES_ICON", storage.showNotesIcon());

      myPreferences.putBoolean("TRIGGER_DESTINATION_ARRIVED_USING_GEOFENCE",
          storage.triggerDestinationArrivedUsingGeofence());
      myPreferences.putBoolean("TRIGGER_DESTINATION_DEPARTED_USING_GEOFENCE",
          storage.triggerDestinationDepartedUsingGeofence());
      myPreferences.putBoolean("TRIGGER_GEOFENCE_ARRIVED_USING_CLIENT_GEOFENCE",
          storage.triggerGeofenceArrivedUsingClientGeofence());
      myPreferences.putBoolean("TRIGGER_GEOFENCE_DEPARTED_USING_CLIENT_GEOFENCE",
          storage.triggerGeofenceDepartedUsingClientGeofence());
      myPreferences.putBoolean("TRIGGER_STATUS_DONE_USING_GEOFENCE",
          storage.triggerStatusDoneUsingGeofence());
      myPreferences.putBoolean("FOLLOW_CURRENT_LOCATION_ON_THE_MAP",
          storage.followCurrentLocationOnTheMap());
      myPreferences.putBoolean("DISABLE_EXTERNAL_NAVIGATION",
          storage.isExternalNavigationDisabled());

      myPreferences.putBoolean("NAVIGATION_PATH_FOLLOWING_MODE",
          storage.isNavigationPathFollowingModeEnabled());
      myPreferences.putString("DEFAULT_NAVIGATION_MODE",
          storage.getDefaultNavigationMode());

      myPreferences.putInt("SORTER_TOOL_ROUTES_LIMIT", storage.getSorterToolRoutesLimit());
      myPreferences.putInt("SORTER_TOOL_DATE_RANGE_LIMIT_IN_DAYS",
          storage.getSorterToolDateRangeLimitInDays());

      myPreferences.putBoolean("SET_ORDER_STATUS_FLOW_ENABLED",
          storage.isSetOrderStatusEnabled());

      myPreferences.putString("SUPPORTED_BARCODE_FORMATS",
          storage.getSupportedBarcodeFormats());
      myPreferences.putBoolean("FORCE_ORDER_OF_STOPS_FOR_PATH_FOLLOWING",
          storage.forceOrderOfStopsForPathFollowing());

      myPreferences.putInt("NAVIGATION_ARRIVAL_POPUP_HIDING_TIME_IN_SECONDS",
          storage.getNavigationArrivalPopupHidingTimeInSeconds());

      myPreferences.putInt("AUTOMATIC_NAV_RECENTER_TIME_IN_SECONDS",
          storage.getNavigationAutomaticRecenterTimeInSeconds());

      myPreferences.putInt("FUEL_STATIONS_SEARCH_LIMIT",
          storage.getFuelStationsSearchLimit());

      myPreferences.putString("STOP_LIST_ITEM_VISIBLE_FIELD_IDS",
          storage.getStopListItemVisibleFieldIds());
      myPreferences.putString("STOP_LIST_ITEM_VISIBLE_FIELD_NAMES",
          storage.getStopListItemVisibleFieldNames());
      myPreferences.putString("STOP_LIST_ITEM_VISIBLE_CUSTOM_DATA_FIELD_IDS",
          storage.getStopListItemVisibleCustomDataFieldIds());
      myPreferences.putBoolean("AUTOMATIC_ROUTE_START_WHEN_DEPOT_LEFT",
          storage.isAutomaticRouteStartWhenDepotLeftModeEnabled());
      myPreferences.putBoolean("ALLOW_ANY_LABEL_CODE_RECONCILIATION",
          storage.isAllowAnyLabelCodeReconciliation());
      myPreferences.putBoolean("AUTOCOMPLETE_SHOW_ALL_RECENT_ADDRESSES",
          storage.isShowAllAddresses());

      myPreferences.putBoolean("SHOW_MAP_MARKERS_INSTEAD_OF_CIRCLES",
          storage.shouldShowMapMarkersInsteadOfCircles());

      myPreferences.putBoolean("SHOW_VISUALLY_IMMERSIVE_VIEW_BY_DEFAULT",
          storage.shouldShowVisuallyImmersiveViewByDefault());
      myPreferences.putBoolean("HIDE_VISUALLY_IMMERSIVE_VIEW_OPTION",
          storage.shouldHideVisuallyImmersiveViewOption());

      myPreferences.putBoolean("CURRENT_DESTINATION_FOCUS_MODE_ENABLED",
          storage.isCurrentDestinationFocusModeEnabled());

      myPreferences.putBoolean("HIDE_MULTI_ORDERS_ROUTING_OPTION", storage.shouldHideMultiOrdersRoutingOption());
      myPreferences.putInt("ERP_MAX_QUANTITY_PER_ITEM", storage.getErpMaxQuantityPerItem());
      myPreferences.putBoolean("SHOW_LOGO_ON_RECEIPT", storage.getErpShowLogoOnReceipt());
      myPreferences.putString("ERP_MULTI_UNLOAD_SCREEN_HEADER", storage.getErpUnloadingScreenHeader());
      myPreferences.putString("CREW_MEMBER_ALIAS_PLURAL", storage.getCrewMemberAliasPlural());
      myPreferences.putString("CREW_MEMBER_ALIAS_SINGLE", storage.getCrewMemberAliasSingle());

      myPreferences.putInt("ARRIVAL_ALERT_DISTANCE", storage.getArrivalAlertDistance());

      myPreferences.putString("SET_STATUS_BUTTON_LABEL", storage.getSetStatusButtonLabel());
      myPreferences.putString("UNABLE_TO_COMPLETE_BUTTON_COLOR", storage.getUnableToCompleteButtonColor());
      myPreferences.putString("UNABLE_TO_COMPLETE_BUTTON_TEXT_COLOR", storage.getUnableToCompleteButtonTextColor());
      myPreferences.putBoolean("ENABLE_CONTAINER_ID_SCANNING_FOR_ROUTE", storage.getEnableContainerIdScanner());

      // Workflow sequences, with a default when the server sends none
      String actionsData = storage.getWorkflowSequences();
      WorkflowStorage storageSequence = WorkflowStorage.Companion.getInstance(RouteForMeApplication.getInstance());
      // The default lists six workflows, ids 1 to 6, each an ordered list of mandatory action ids.
      // It replaces an empty or null server value, and saveMemberConfigStorage stores the same
      // text when saving fails.
      if (actionsData == null || actionsData.isEmpty()) {
        actionsData = "[\n  {\n    \"workflow_id\": 1,\n    \"actions\": [\n      {\n        \"id\": 1,\n        \"mandatory\": true\n      },\n      {\n        \"id\": 6,\n        \"mandatory\": true\n      }\n    ]\n  },\n  {\n    \"workflow_id\": 2,\n    \"actions\": [\n      {\n        \"id\": 1,\n        \"mandatory\": true\n      },\n      {\n        \"id\": 6,\n        \"mandatory\": true\n      },\n      {\n        \"id\": 3,\n        \"mandatory\": true\n      }\n    ]\n  },\n  {\n    \"workflow_id\": 3,\n    \"actions\": [\n      {\n        \"id\": 1,\n        \"mandatory\": true\n      },\n      {\n        \"id\": 2,\n        \"mandatory\": true\n      },\n      {\n        \"id\": 7,\n        \"mandatory\": true\n      }\n    ]\n  },\n  {\n    \"workflow_id\": 4,\n    \"actions\": [\n      {\n        \"id\": 1,\n        \"mandatory\": true\n      },\n      {\n        \"id\": 2,\n        \"mandatory\": true\n      },\n      {\n        \"id\": 7,\n        \"mandatory\": true\n      },\n      {\n        \"id\": 4,\n        \"mandatory\": true\n      }\n    ]\n  },\n  {\n    \"workflow_id\": 5,\n    \"actions\": [\n      {\n        \"id\": 1,\n        \"mandatory\": true\n      },\n      {\n        \"id\": 2,\n        \"mandatory\": true\n      },\n      {\n        \"id\": 7,\n        \"mandatory\": true\n      },\n      {\n        \"id\": 5,\n        \"mandatory\": true\n      }\n    ]\n  },\n  {\n    \"workflow_id\": 6,\n    \"actions\": [\n      {\n        \"id\": 8,\n        \"mandatory\": true\n      }\n    ]\n  }\n]";
      }
      storageSequence.setWorkflowSequence(actionsData);

      // POD delivery codes, with a default when the server sends none
      String podData = storage.getPodDeliveryCodes();
      PODStorage podStorage = PODStorage.Companion.getInstance(RouteForMeApplication.getInstance());
      // Default list of six delivery codes, each with a name and description, used when the server
      // sends none.
      if (podData == null || podData.isEmpty())
        podData = "[\n  {\n    \"name\": \"FDR\",\n    \"description\": \"Delivered to the front door\"\n  },\n  {\n    \"name\": \"BDR\",\n    \"description\": \"Delivered to the back door\"\n  },\n  {\n    \"name\": \"EAR\",\n    \"description\": \"8:30 release\"\n  },\n  {\n    \"name\": \"SDR\",\n    \"description\": \"Delivered to the side door\"\n  },\n  {\n    \"name\": \"LBX\",\n    \"description\": \"Delivered to the lockbox\"\n  },\n  {\n    \"name\": \"OTH\",\n    \"description\": \"Other\"\n  }\n]";
      podStorage.setDeliveryCodes(podData);

      // POD delivery exceptions, with a default when the server sends none
      String podExData = storage.getPodExceptionCodes();
      // Fetched through the same getInstance call as podStorage. Codes and exceptions are set
      // through separate methods.
      PODStorage podExceptionStorage = PODStorage.Companion.getInstance(RouteForMeApplication.getInstance());
      // Default list of sixteen delivery exceptions in the same name and description form.
      if (podExData == null || podExData.isEmpty())
        podExData = "[\n  {\n    \"name\": \"SRP\",\n    \"description\": \"Signature Required Package\"\n  },\n  {\n    \"name\": \"BDA\",\n    \"description\": \"Bad address\"\n  },\n  {\n    \"name\": \"CLO\",\n    \"description\": \"Business closed\"\n  },\n  {\n    \"name\": \"DAM\",\n    \"description\": \"Damaged package on road\"\n  },\n  {\n    \"name\": \"EMG\",\n    \"description\": \"Emergency conditions-mgr app\"\n  },\n  {\n    \"name\": \"HOL\",\n    \"description\": \"Holiday\"\n  },\n  {\n    \"name\": \"MOV\",\n    \"description\": \"Moved\"\n  },\n  {\n    \"name\": \"UTL\",\n    \"description\": \"Unable to locate\"\n  },\n  {\n    \"name\": \"RNI\",\n    \"description\": \"Resident not in\"\n  },\n  {\n    \"name\": \"UTA\",\n    \"description\": \"Unable to access\"\n  },\n  {\n    \"name\": \"DNA\",\n    \"description\": \"Did not attempt\"\n  },\n  {\n    \"name\": \"REF\",\n    \"description\": \"Refused\"\n  },\n  {\n    \"name\": \"WX1\",\n    \"description\": \"Weather delay\"\n  },\n  {\n    \"name\": \"LAT\",\n    \"description\": \"Late delivery attempt (priority service)\"\n  },\n  {\n    \"name\": \"SEC\",\n    \"description\": \"Security delay-mgr app\"\n  },\n  {\n    \"name\": \"ZPP\",\n    \"description\": \"Zero Package Pick-Up\"\n  }\n]";
      podExceptionStorage.setDeliveryExceptions(podExData);

      // Reoptimizations and routes created on same device
      if (AccountUtils.hasMobileFreePlan()) {
        // Only mobile free plans take the server's reoptimization count and merge the per-device
        // created-routes string, then recompute the remaining routes.
        AccountUtils
                .updateNumberOfReoptimizationsFromServer(storage.getNumberOfReoptimizations());
        AccountUtils.mergeEncodedNumberOfCreatedRoutesOnSameDevice(
                storage.getRoutesCreatedOnSameDeviceString());
        AccountUtils.refreshNumberOfRemainingRoutes();
      }
    }
  }

  /**
   * Stores the crisis warning settings. A crisis id that differs from the stored one, ignoring
   * case, clears the do-not-show-again flag; the same id keeps it. Example: stored c1 and received
   * C1 keeps the flag, while received c2 clears it. An empty id leaves both the stored id and the
   * flag as they are.
   */
  private void saveCrisisConfigurationConfig(
      GlobalAppConfigResponseData globalAppConfigResponseData,
      Settings settings) {
    CrisisConfiguration crisisConfiguration = globalAppConfigResponseData.getCrisisConfiguration();

    if (crisisConfiguration != null) {
      settings.putBoolean("KEY_CRISIS_WARNING_ENABLED", crisisConfiguration.isEnabled());
      settings.putBoolean(
          "KEY_CRISIS_WARN_AT_APP_OPENING",
          crisisConfiguration.isWarnAtAppOpening());
      settings.putInt("KEY_CRISIS_WARN_AT_EVERY_X_STOP", crisisConfiguration.getWarnAtEveryXStop());
      settings.putLong("KEY_CRISIS_MIN_TIME_BETWEEN_WARNINGS_IN_SEC",
          crisisConfiguration.getMinTimeBetweenWarningsInSec());

      final String crisisId = crisisConfiguration.getCrisisId();
      final String currentStoredCrisisId = settings.getString("KEY_CURRENT_CRISIS_ID", null);

      if (!TextUtils.isEmpty(crisisId)) {
        if (!crisisId.equalsIgnoreCase(currentStoredCrisisId)) {
          settings.putBoolean("KEY_DO_NOT_SHOW_CRISIS_POPUP_AGAIN", false);
        }

        settings.putString("KEY_CURRENT_CRISIS_ID", crisisId);
      }

      CrisisPopupData crisisPopupData = crisisConfiguration.getCrisisPopupData();

      if (crisisPopupData != null) {
        String jsonCrisisPopupData =
            new GsonBuilder().create().toJson(crisisPopupData);
        settings.putString("KEY_CRISIS_POPUP_CHECKLIST_JSON", jsonCrisisPopupData);
      }
    }
  }

  /**
   * Stores the feedback settings section as Gson JSON. An absent section leaves the previous
   * value.
   */
  private void saveFeedbacksSettingsConfig(
      GlobalAppConfigResponseData globalAppConfigResponseData,
      Settings settings) {
    FeedbacksSettingsConfig feedbacksSettingsConfig =
        globalAppConfigResponseData.getFeedbacksSettingsConfig();

    if (feedbacksSettingsConfig != null) {
      String jsonFeedbacksSettingsConfig =
          new GsonBuilder().create().toJson(feedbacksSettingsConfig);
      settings.putString("KEY_FEEDBACKS_SETTINGS_CONFIG", jsonFeedbacksSettingsConfig);
    }
  }

  /**
   * Stores the free trial section as Gson JSON. An absent section leaves the previous value.
   */
  private void saveFreeTrialConfig(
      GlobalAppConfigResponseData globalAppConfigResponseData,
      Settings settings) {
    FreeTrialConfig freeTrialConfig = globalAppConfigResponseData.getFreeTrialConfig();

    if (freeTrialConfig != null) {
      String jsonFreeTrialConfig =
          new GsonBuilder().create().toJson(freeTrialConfig);
      settings.putString("KEY_FREE_TRIAL_CONFIG_JSON", jsonFreeTrialConfig);
    }
  }

  /**
   * Saves each section in turn into the general settings. The first exception stops the remaining
   * sections and is swallowed, so markGlobalAppConfigAsReceived runs only when every section
   * saved. A null config does nothing.
   */
  private void saveGlobalAppConfig(GlobalAppConfigResponseData globalAppConfigResponseData) {
    if (globalAppConfigResponseData != null) {
      try {
        final Settings appGeneralPref = AppGeneralDataUtil.getSettingsPref();

        saveMultipleDeviceRestrictionConfig(globalAppConfigResponseData, appGeneralPref);
        saveCrisisConfigurationConfig(globalAppConfigResponseData, appGeneralPref);
        saveClientNotificationsConfig(globalAppConfigResponseData, appGeneralPref);
        saveFreeTrialConfig(globalAppConfigResponseData, appGeneralPref);
        savePremiumGeocoderConfig(globalAppConfigResponseData, appGeneralPref);
        saveAppSettingsConfig(globalAppConfigResponseData, appGeneralPref);
        saveFeedbacksSettingsConfig(globalAppConfigResponseData, appGeneralPref);

        AppGeneralDataUtil.markGlobalAppConfigAsReceived();
      } catch (Exception e) {
      }
    }
  }

  /**
   * Uses only the first route's member configuration, and an empty or null array writes nothing.
   * Any exception while saving, possibly after some keys were written, is caught, and the default
   * workflow sequence is stored instead.
   */
  private void saveMemberConfigStorage(OptimizationProblemRoute[] routes) {
    try {
      if (routes != null && routes.length > 0) {
        saveConfigParams(routes[0].getMemberConfigStorage());
      }
    } catch (Exception e) {
      WorkflowStorage storageSequence = WorkflowStorage.Companion.getInstance(RouteForMeApplication.getInstance());
      storageSequence.setWorkflowSequence("[\n  {\n    \"workflow_id\": 1,\n    \"actions\": [\n      {\n        \"id\": 1,\n        \"mandatory\": true\n      },\n      {\n        \"id\": 6,\n        \"mandatory\": true\n      }\n    ]\n  },\n  {\n    \"workflow_id\": 2,\n    \"actions\": [\n      {\n        \"id\": 1,\n        \"mandatory\": true\n      },\n      {\n        \"id\": 6,\n        \"mandatory\": true\n      },\n      {\n        \"id\": 3,\n        \"mandatory\": true\n      }\n    ]\n  },\n  {\n    \"workflow_id\": 3,\n    \"actions\": [\n      {\n        \"id\": 1,\n        \"mandatory\": true\n      },\n      {\n        \"id\": 2,\n        \"mandatory\": true\n      },\n      {\n        \"id\": 7,\n        \"mandatory\": true\n      }\n    ]\n  },\n  {\n    \"workflow_id\": 4,\n    \"actions\": [\n      {\n        \"id\": 1,\n        \"mandatory\": true\n      },\n      {\n        \"id\": 2,\n        \"mandatory\": true\n      },\n      {\n        \"id\": 7,\n        \"mandatory\": true\n      },\n      {\n        \"id\": 4,\n        \"mandatory\": true\n      }\n    ]\n  },\n  {\n    \"workflow_id\": 5,\n    \"actions\": [\n      {\n        \"id\": 1,\n        \"mandatory\": true\n      },\n      {\n        \"id\": 2,\n        \"mandatory\": true\n      },\n      {\n        \"id\": 7,\n        \"mandatory\": true\n      },\n      {\n        \"id\": 5,\n        \"mandatory\": true\n      }\n    ]\n  },\n  {\n    \"workflow_id\": 6,\n    \"actions\": [\n      {\n        \"id\": 8,\n        \"mandatory\": true\n      }\n    ]\n  }\n]");
    }
  }

  /**
   * Stores the multiple-device restriction flags and the minimum interval. An absent section
   * leaves the previous values.
   */
  private void saveMultipleDeviceRestrictionConfig(
      GlobalAppConfigResponseData globalAppConfigResponseData,
      Settings settings) {

    MultipleDeviceRestriction multipleDeviceRestriction =
        globalAppConfigResponseData.getMultipleDeviceRestriction();

    if (multipleDeviceRestriction != null) {
      settings.putBoolean(
          "KEY_MULTIPLE_DEVICE_RESTRICTION_ENABLED",
          multipleDeviceRestriction.isEnabled());
      settings.putBoolean(
          "KEY_MULTIPLE_DEVICE_RESTRICTION_SIGN_OUT_ENABLED",
          multipleDeviceRestriction.isSignedOutUserTimeoutEnabled());
      settings.putLong(
          "KEY_MIN_TIME_BETWEEN_MULTIPLE_DEVICE_REQUESTS_IN_SECONDS",
          multipleDeviceRestriction.getMinTimeBetweenRequestsInSeconds());
    }
  }

  /**
   * Stores the geocoder config before PremiumGeocoder.initialize runs. An absent section skips
   * both steps.
   */
  private void savePremiumGeocoderConfig(
      GlobalAppConfigResponseData globalAppConfigResponseData,
      Settings settings) {
    PremiumGeocoderConfig premiumGeocoderConfig =
        globalAppConfigResponseData.getPremiumGeocoderConfig();

    if (premiumGeocoderConfig != null) {
      String premiumGeocoderConfigJson =
          new GsonBuilder().create().toJson(premiumGeocoderConfig);

      settings.putString("KEY_PREMIUM_GEOCODER_CONFIG", premiumGeocoderConfigJson);

      PremiumGeocoder.INSTANCE.initialize(RouteForMeApplication.getInstance());
    }
  }

  /**
   * Parses and saves a global config JSON string outside a network reply. Any failure is
   * swallowed. A null string makes Gson return null, which saveGlobalAppConfig ignores.
   */
  public void saveGlobalAppConfigJson(String globalAppConfigJson) {
    try {
      GlobalAppConfigResponseData globalAppConfigResponseData =
          new GsonBuilder().create()
              .fromJson(globalAppConfigJson, GlobalAppConfigResponseData.class);
      saveGlobalAppConfig(globalAppConfigResponseData);
    } catch (Exception e) {
    }
  }
}
