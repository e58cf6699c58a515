/*
 * Single HTTP gateway for the app. Public per-endpoint methods build a URL, mostly from
 * ServerUrlUtil.getRequestUrl ids plus query parameters, and a JSON, form or multipart body, then
 * pass them to a few query helpers that append app and device parameters and set headers.
 * executeHttpRequest attaches a bearer credential and device headers only for hosts in the
 * credential-host list. It sends through Retrofit when the global config allows it for a listed
 * endpoint, and otherwise through a freshly built Apache client, where a 401 leads to one
 * credential refresh and retry. The query helpers store the status in the thread-local
 * lastHttpCode and return the body as a stream for the caller to read and close, and sendRequest
 * maps numeric request ids onto the endpoint methods.
 */
package com.velteza.alvevik.ws;

import android.net.Uri;
import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.velteza.alvevik.application.RouteForMeApplication;
import com.velteza.alvevik.core.network.interceptor.DeviceHeadersInterceptor;
import com.velteza.alvevik.core.network.interceptor.DeviceLocation;
import com.velteza.alvevik.core.network.interceptor.DeviceLocationPolicy;
import com.velteza.alvevik.core.network.provider.OkHttpClientProvider;
import com.velteza.alvevik.core.network.utils.TokenRefreshFacade;
import com.velteza.alvevik.core.network.utils.UserAgent;
import com.velteza.alvevik.core.utils.ApplicationUtils;
import com.velteza.alvevik.data.Address;
import com.velteza.alvevik.data.AddressBookContact;
import com.velteza.alvevik.data.AddressItem;
import com.velteza.alvevik.data.DBAdapter;
import com.velteza.alvevik.data.DataProvider;
import com.velteza.alvevik.data.Note;
import com.velteza.alvevik.data.Route;
import com.velteza.alvevik.data.gradualrelease.GradualReleaseFeatureName;
import com.velteza.alvevik.retrofit.RetrofitGenericApiService;
import com.velteza.alvevik.retrofit.model.ApiRequestFunctionInfo;
import com.velteza.alvevik.retrofit.model.MultipartPayload;
import com.velteza.alvevik.retrofit.model.order.OrderListRequest;
import com.velteza.alvevik.retrofit.util.ApacheSimpleResponseAdapter;
import com.velteza.alvevik.retrofit.util.HttpResponseAdapter;
import com.velteza.alvevik.retrofit.util.RetrofitHttpHelper;
import com.velteza.alvevik.retrofit.util.RetrofitResponseAdapter;
import com.velteza.alvevik.utils.AccountUtils;
import com.velteza.alvevik.utils.AppDeviceContext;
import com.velteza.alvevik.utils.AppGeneralDataUtil;
import com.velteza.alvevik.utils.AppHosts;
import com.velteza.alvevik.utils.AppSettingsConfigProvider;
import com.velteza.alvevik.utils.AppUtils;
import com.velteza.alvevik.utils.Formatters;
import com.velteza.alvevik.utils.MultipartUtility;
import com.velteza.alvevik.utils.MyLog;
import com.velteza.alvevik.utils.ServerUrlUtil;
import com.velteza.alvevik.utils.SessionCredential;
import com.velteza.alvevik.utils.Settings;
import com.velteza.alvevik.utils.TimeUtil;
import com.velteza.alvevik.ws.request.AbstractRequestData;
import com.velteza.alvevik.ws.request.ActivityStreamRequestData;
import com.velteza.alvevik.ws.request.AddAddressBookContactToRouteRequestData;
import com.velteza.alvevik.ws.request.AddCustomActivityRequestData;
import com.velteza.alvevik.ws.request.AddEditSubUserRequestData;
import com.velteza.alvevik.ws.request.AddressBookClusteringRequestData;
import com.velteza.alvevik.ws.request.AssignUserToRouteRequestData;
import com.velteza.alvevik.ws.request.BulkGeocodingRequestData;
import com.velteza.alvevik.ws.request.DateRangeRequestData;
import com.velteza.alvevik.ws.request.DeleteAddressBookContactRequestData;
import com.velteza.alvevik.ws.request.DeleteOrderRequestData;
import com.velteza.alvevik.ws.request.DeleteRouteRequestData;
import com.velteza.alvevik.ws.request.DuplicateRouteRequestData;
import com.velteza.alvevik.ws.request.EditAddressRequestData;
import com.velteza.alvevik.ws.request.EditCustomDataRequestData;
import com.velteza.alvevik.ws.request.EditRouteRequestData;
import com.velteza.alvevik.ws.request.EditRouteStartEndTimeRequestData;
import com.velteza.alvevik.ws.request.ExportRouteRequestData;
import com.velteza.alvevik.ws.request.FindAddressRequestData;
import com.velteza.alvevik.ws.request.GenericRequestData;
import com.velteza.alvevik.ws.request.GetAddressBookContactsInCircleRequestData;
import com.velteza.alvevik.ws.request.GetAddressBookContactsRequestData;
import com.velteza.alvevik.ws.request.GetAddressByZipCodeAndHouseNumberRequestData;
import com.velteza.alvevik.ws.request.GetAddressByZipCodeRequestData;
import com.velteza.alvevik.ws.request.GetAddressesByOCRRequestData;
import com.velteza.alvevik.ws.request.GetAvoidanceZonesInCircleRequestData;
import com.velteza.alvevik.ws.request.GetDevicesForSameSubscriptionRequestData;
import com.velteza.alvevik.ws.request.GetLastKnownLocationRequestData;
import com.velteza.alvevik.ws.request.GetMyRoutesRequestData;
import com.velteza.alvevik.ws.request.GetRouteByIdRequestData;
import com.velteza.alvevik.ws.request.GetRouteMapPictureRequestData;
import com.velteza.alvevik.ws.request.InboundScanItemsRequestData;
import com.velteza.alvevik.ws.request.InvitationRequestData;
import com.velteza.alvevik.ws.request.LinkRoutesRequestData;
import com.velteza.alvevik.ws.request.MarkDestinationRequestData;
import com.velteza.alvevik.ws.request.MoveAddressRequestData;
import com.velteza.alvevik.ws.request.MoveUserRequestData;
import com.velteza.alvevik.ws.request.MultipleRoutesRequestData;
import com.velteza.alvevik.ws.request.OptimizeAddressRequestData;
import com.velteza.alvevik.ws.request.OrderRequestResponseData;
import com.velteza.alvevik.ws.request.PickupBarcodeRequestData;
import com.velteza.alvevik.ws.request.PreviewUploadedAddressesFileRequestData;
import com.velteza.alvevik.ws.request.RecomputeDirectionsRequestData;
import com.velteza.alvevik.ws.request.RegistrationRequestData;
import com.velteza.alvevik.ws.request.RemoveUserRequestData;
import com.velteza.alvevik.ws.request.RenameRouteRequestData;
import com.velteza.alvevik.ws.request.SearchOrderRequestData;
import com.velteza.alvevik.ws.request.SendCurrentLocationRequestData;
import com.velteza.alvevik.ws.request.ShareRouteRequestData;
import com.velteza.alvevik.ws.request.UpdateRouteStatusRequestData;
import com.velteza.alvevik.ws.request.UploadAddressesRequestData;
import com.velteza.alvevik.ws.request.postcontent.PreviewUploadedFilePostContent;
import com.velteza.alvevik.ws.request.v4.optimization_problem_addresses.OptimizationProblemOptimizeData;
import com.velteza.alvevik.ws.ssl.VelteZaSslSocketFactory;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import logging.AppLogger;

public class DataGate {
    /**
     * Internal marker header. queryGet sets it when the device id must be left out;
     * applyDeviceHeaders reads it and strips it before sending, so it is not transmitted on
     * requests that go through executeHttpRequest.
     */
    private static final String SUPPRESS_DEVICE_ID_HEADER = "X-R4M-Suppress-Device-Id";

    /**
     * Name and prefix of the bearer credential header. extractBearerCredential strips this same
     * prefix, trailing space included, when a 401 is analysed, so the two must stay in step.
     */
    private static final String AUTHORIZATION_HEADER = "Authorization";
    private static final String BEARER_PREFIX = "Bearer ";

    /**
     * Status code of the latest request made on the current thread. Each query helper sets it once
     * the response arrives, so a caller reads it on the same thread after the call. A followed
     * redirect overwrites it with the redirect fetch's code, and before any request on a thread
     * get() returns null.
     */
    public static final ThreadLocal<Integer> lastHttpCode = new ThreadLocal<>();

    /**
     * Socket read timeout of 200,000 ms (200 s) for Apache clients built with timeouts;
     * queryDownloadFile also uses it as the OkHttp read and write timeout.
     */
    private static final int TIME_OUT_SOCKETS = 200000;
    /**
     * Connect timeout of 60,000 ms (60 s), applied only when createApacheHttpClient is asked for
     * timeouts.
     */
    private static final int TIME_OUT_CONNECTIONS = 60000;

    private static final int TIMEOUT_RESPONSE_MS = 60_000;
    /**
     * Used as the OkHttp connect timeout in queryDownloadFile, 60 s.
     */
    private static final int TIMEOUT_HANDSHAKE_MS = 60_000;

    /**
     * Keys for an order's scheduled date in the v4 and v5 order JSON.
     * handleOrderCheckDateScheduledTag keeps at most one of them, chosen by orderApiV5Active.
     */
    private static final String ORDER_DATE_SCHEDULED_TAG_V4 = "day_scheduled_for_YYMMDD";
    private static final String ORDER_DATE_SCHEDULED_TAG_V5 = "date_scheduled_for";

    /**
     * Same pairing for the order custom-data object. addOrder and editOrder remove both keys and
     * write the map under the key for the active order API.
     */
    private static final String ORDER_CUSTOM_DATA_TAG_V5 = "custom_data";
    private static final String ORDER_CUSTOM_DATA_TAG_V4 = "EXT_FIELD_custom_data";

    private final String TAG;
    /**
     * Runs Apache-style requests over Retrofit when a URL qualifies for the tunnel, and also
     * performs multipart uploads on that path.
     */
    private final RetrofitHttpHelper retrofitHttpHelper;
    /**
     * Source of the global config whose isRetrofitRequestAllowed switch gates every Retrofit path
     * through legFor.
     */
    private AppSettingsConfigProvider appSettingsConfigProvider;

    public DataGate() {
        TAG = "DataGate";
        // The helper wraps the shared generic API service instance, so all Retrofit calls from
        // this class go through that one service.
        retrofitHttpHelper = new RetrofitHttpHelper(RetrofitGenericApiService.Companion.getInstance());
        appSettingsConfigProvider = new AppSettingsConfigProvider(AppGeneralDataUtil.getSettingsPref());
    }

    /**
     * Lazy holder idiom: SingletonHolder is initialised, and the instance built, on the first
     * call. The JVM runs class initialisation once, even when several threads make that first call
     * at the same time.
     */
    public static DataGate getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Returns the bearer header for the target URL; empty for foreign hosts or a blank credential.
     */
    private static Map<String, String> credentialHeaderFor(String urlString, TransportLeg leg) {
        // Foreign and null URLs get an empty credential from transportCredentialFor. Blank or
        // whitespace-only credentials are treated as absent as well, so no header is produced for
        // them.
        String sessionToken = transportCredentialFor(urlString);
        if (sessionToken.trim().isEmpty()) {
            return Collections.emptyMap();
        }
        // Reached only when a header will actually be attached; the facade is told which transport
        // leg's client carries it.
        TokenRefreshFacade.credentialAttached(leg.httpClient());
        return Collections.singletonMap(AUTHORIZATION_HEADER, BEARER_PREFIX + sessionToken);
    }

    /**
     * Looks up the session credential through SessionCredential on each call, so the next request
     * picks up a refreshed value.
     */
    private static String transportCredential() {
        return SessionCredential.current();
    }

    /**
     * Gate for the credential. Only hosts accepted by isOurHost get the session value; every other
     * URL, null included, gets an empty string, which callers treat as no credential.
     */
    private static String transportCredentialFor(String urlString) {
        if (isOurHost(urlString)) {
            return transportCredential();
        }
        if (urlString != null) {
            Uri.parse(urlString).getHost();
        }
        return "";
    }

    private static boolean isOurHost(String urlString) {
        if (urlString == null) {
            return false;
        }
        String host = Uri.parse(urlString).getHost();
        return host != null
                && AppHosts.credentialHosts(RouteForMeApplication.getInstance()).contains(host.toLowerCase(Locale.ROOT));
    }

    /**
     * Null when the request has no URI; isOurHost then yields no credential and no device headers.
     */
    private static String urlOf(HttpRequestBase request) {
        if (request.getURI() == null) {
            return null;
        }
        return request.getURI().toString();
    }

    /**
     * setHeader replaces any header with the same name, so values applied later win over earlier
     * ones, as with a refreshed Authorization value.
     */
    private static void applyHeaders(HttpRequestBase request, Map<String, String> headers) {
        for (Map.Entry<String, String> headerEntry : headers.entrySet()) {
            request.setHeader(headerEntry.getKey(), headerEntry.getValue());
        }
    }

    /**
     * Order matters here: the marker must be read before it is removed, and removed before sending
     * so it never reaches the server.
     */
    private void applyDeviceHeaders(HttpRequestBase request) {
        boolean suppressDeviceId = request.getFirstHeader(SUPPRESS_DEVICE_ID_HEADER) != null;
        request.removeHeaders(SUPPRESS_DEVICE_ID_HEADER);
        applyHeaders(request, deviceHeadersFor(urlOf(request), suppressDeviceId));
    }

    /**
     * Device id and location headers; only our own hosts receive them.
     */
    private Map<String, String> deviceHeadersFor(String urlString, boolean suppressDeviceId) {
        // LinkedHashMap keeps insertion order, so headers are applied as id, then location, then
        // altitude.
        Map<String, String> headers = new LinkedHashMap<>();
        // Foreign hosts get no device headers at all and receive an empty map.
        if (urlString != null && isOurHost(urlString)) {
            if (!suppressDeviceId) {
                String deviceId = AppDeviceContext.INSTANCE.getDeviceId();
                // A blank device id is skipped rather than sent as an empty header.
                if (!deviceId.trim().isEmpty()) {
                    headers.put("X-Device-Id", deviceId);
                }
            }
            // DeviceLocationPolicy decides per URL whether location is sent, and it is sent only
            // when a fix exists; altitude is added only together with location.
            if (DeviceLocationPolicy.sendsDeviceLocation(urlString)) {
                DeviceLocation location = AppDeviceContext.INSTANCE.getLocation();
                if (location != null) {
                    headers.put("X-Device-Location", DeviceHeadersInterceptor.locationHeaderValue(location));
                    headers.put("X-Device-Altitude", DeviceHeadersInterceptor.altitudeHeaderValue(location));
                }
            }
        }
        return headers;
    }

    /**
     * Header set for multipart uploads, which do not go through executeHttpRequest. Content
     * negotiation comes first, then the bearer header for our hosts, then device headers with the
     * device id not suppressed. Unlike the GET and POST helpers, no gzip Accept-Encoding is
     * requested here.
     */
    private Map<String, String> multipartUploadHeaders(String urlString, TransportLeg leg) {
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("Accept", "application/json");
        headers.put("Accept-Language", AppUtils.getLanguage());
        headers.putAll(credentialHeaderFor(urlString, leg));
        headers.putAll(deviceHeadersFor(urlString, false));
        return headers;
    }

    private TransportLeg legFor(String urlString) {
        // Chooses the transport for a URL. Null is turned into an empty string so the substring
        // checks in retrofitTunnelAllowed can run on it.
        return TransportLeg.forRetrofitAllowed(retrofitTunnelAllowed(urlString == null ? "" : urlString));
    }

    /**
     * Retrofit is used only when the global config allows it and the URL is one of the listed endpoints.
     */
    private boolean retrofitTunnelAllowed(String urlString) {
        // The global switch is checked first; when it is off, the endpoint list below is not built
        // at all.
        if (!appSettingsConfigProvider.getAppSettingsConfig().isRetrofitRequestAllowed()) {
            return false;
        }
        AppLogger.debug("Retrofit request is allowed in global config");
        // Sixteen request URLs qualify. Matching is by substring, so a URL still qualifies after
        // query parameters such as device_type or app_version have been appended to it.
        for (String allowedUrl : Arrays.asList(ServerUrlUtil.getRequestUrl(1),
                ServerUrlUtil.getRequestUrl(3), ServerUrlUtil.getRequestUrl(4), ServerUrlUtil.getRequestUrl(5),
                ServerUrlUtil.getRequestUrl(6), ServerUrlUtil.getRequestUrl(30), ServerUrlUtil.getRequestUrl(21),
                ServerUrlUtil.getRequestUrl(22), ServerUrlUtil.getRequestUrl(23), ServerUrlUtil.getRequestUrl(24),
                ServerUrlUtil.getRequestUrl(68), ServerUrlUtil.getRequestUrl(80), ServerUrlUtil.getRequestUrl(16),
                ServerUrlUtil.getRequestUrl(19), ServerUrlUtil.getRequestUrl(31), ServerUrlUtil.getRequestUrl(39))) {
            if (urlString.contains(allowedUrl)) {
                return true;
            }
        }
        return false;
    }

    private HttpResponseAdapter executeHttpRequest(HttpRequestBase httpRequest) throws Exception {
        // Defaults for callers that pass nothing: no explicit Apache timeouts, credential
        // attached.
        return executeHttpRequest(httpRequest, false);
    }

    private HttpResponseAdapter executeHttpRequest(HttpRequestBase httpRequest, boolean withTimeouts) throws Exception {
        // Attaches the credential by default; only the three-argument form can turn it off.
        return executeHttpRequest(httpRequest, withTimeouts, true);
    }

    /**
     * Attaches credential and device headers, then runs the request through Retrofit or Apache.
     */
    private HttpResponseAdapter executeHttpRequest(HttpRequestBase httpRequest, boolean withTimeouts, boolean token)
            throws Exception {
        // The leg is chosen once from the URL. It is used both to tell the token facade which
        // client carries the credential and to pick the transport below, so the two cannot
        // disagree within one call.
        String urlString = urlOf(httpRequest);
        TransportLeg leg = legFor(urlString);
        // token=false sends no Authorization header even to our hosts; queryGet passes it for
        // shared routes and for PUT redirect targets.
        if (token) {
            applyHeaders(httpRequest, credentialHeaderFor(urlString, leg));
        }
        // Device headers are applied after the credential, and this step also strips the
        // suppress-device-id marker.
        applyDeviceHeaders(httpRequest);
        HttpResponseAdapter httpResponse;
        // The Retrofit branch rebuilds the call from the prepared Apache request. The 401
        // refresh-and-retry in executeApacheRequest belongs to the Apache branch.
        if (leg.isRetrofitTunnel()) {
            retrofit2.Response<ResponseBody> apiResponse = retrofitHttpHelper.executeRetrofitCallFromApache(httpRequest);
            httpResponse = new RetrofitResponseAdapter(apiResponse);
        } else {
            HttpResponse response = executeApacheRequest(httpRequest, withTimeouts);
            httpResponse = new ApacheSimpleResponseAdapter(response);
        }
        // The server's Date header is saved from each response, whatever its status.
        extractAndSaveCurrentServerTime(httpResponse);
        return httpResponse;
    }

    /**
     * On a 401 with a bearer credential, refreshes the credential once and retries.
     */
    private HttpResponse executeApacheRequest(HttpRequestBase httpRequest, boolean withTimeouts) throws Exception {
        // First attempt. The Authorization header actually sent is then read back from the request
        // to decide whether a refresh makes sense.
        HttpResponse response = executeApacheRequestOnce(httpRequest, withTimeouts);
        String authorizationHeaderValue = getAuthorizationHeaderValue(httpRequest);
        // Retries only on a 401 with a non-empty bearer value. A 401 for a request sent without a
        // credential, or any other status, is returned as it came.
        if (shouldAttemptRefreshRetry(response.getStatusLine().getStatusCode(), authorizationHeaderValue)) {
            String refusedCredential = extractBearerCredential(authorizationHeaderValue);
            // The refused credential is reported first. refreshBlocking then blocks this thread
            // until it yields a new credential or nothing.
            TokenRefreshFacade.credentialRefused(refusedCredential);
            String refreshedCredential = TokenRefreshFacade.refreshBlocking(refusedCredential);
            // A null or blank refresh result leaves the original 401 response for the caller.
            if (refreshedCredential != null && !refreshedCredential.trim().isEmpty()) {
                // The first response's content is consumed so its connection is released before
                // the same request object is sent again.
                if (response.getEntity() != null) {
                    response.getEntity().consumeContent();
                }
                reattachRefreshedCredential(httpRequest, refreshedCredential);
                // Exactly one retry with the replaced header, with no loop. A second 401 is
                // reported as rejected and then returned like any other response.
                HttpResponse retryResponse = executeApacheRequestOnce(httpRequest, withTimeouts);
                if (retryResponse.getStatusLine().getStatusCode() == 401) {
                    TokenRefreshFacade.credentialRejected(refreshedCredential);
                }
                return retryResponse;
            }
        }
        return response;
    }

    private HttpResponse executeApacheRequestOnce(HttpRequestBase httpRequest, boolean withTimeouts) throws Exception {
        // A new Apache client is built for each attempt, the retry included, so no connections are
        // pooled between calls.
        HttpClient client = createApacheHttpClient(withTimeouts);
        logRequestDetails(httpRequest);
        return client.execute(httpRequest);
    }

    private void logRequestDetails(HttpRequestBase httpRequest) {
        AppLogger.debug("NetworkRequestLegacy:\n%s",
                ApiRequestFunctionInfo.Companion.createFromApacheRequest(httpRequest, "Apache"));
    }

    /**
     * Example: status 401 with header 'Bearer xyz' qualifies for a retry; 401 without the header,
     * or 403 with a bearer, does not.
     */
    private static boolean shouldAttemptRefreshRetry(int statusCode, String authorizationHeaderValue) {
        return statusCode == 401 && !extractBearerCredential(authorizationHeaderValue).isEmpty();
    }

    /**
     * Strips the case-sensitive 'Bearer ' prefix when present and trims the rest, so 'Bearer xyz '
     * gives 'xyz'. A value without the prefix is returned trimmed, and null gives an empty string.
     */
    private static String extractBearerCredential(String authorizationHeaderValue) {
        if (authorizationHeaderValue == null) {
            return "";
        }
        return (authorizationHeaderValue.startsWith(BEARER_PREFIX)
                ? authorizationHeaderValue.substring(BEARER_PREFIX.length())
                : authorizationHeaderValue).trim();
    }

    private static void reattachRefreshedCredential(HttpRequestBase request, String credential) {
        // A blank credential leaves the previous header in place; otherwise setHeader replaces it.
        if (credential.trim().isEmpty()) {
            return;
        }
        request.setHeader(AUTHORIZATION_HEADER, BEARER_PREFIX + credential);
    }

    private void extractAndSaveCurrentServerTime(HttpResponseAdapter httpResponse) {
        // The header is looked up by its lowercase name; a missing Date header passes null on to
        // AccountUtils.
        AccountUtils.saveCurrentServerTime(httpResponse.getHeaders().get("Date".toLowerCase()));
    }

    private InputStream handleHttpResponse(HttpResponseAdapter httpResponse) throws Exception {
        // Uses the normal body stream when present. A non-200 response without one falls back to
        // the error body, while a 200 without a body returns null.
        InputStream result = httpResponse.getBodyByteStream();

        if(result == null && httpResponse.getCode()!=200){
            result = httpResponse.getErrorBodyStream();
        }

        String contentEncodingHeader = httpResponse.getHeaders().get("Content-Encoding".toLowerCase());

        // gzip is detected from Content-Encoding, compared ignoring case. GZIPInputStream reads
        // the gzip header when it is constructed, so a mislabelled body throws IOException here
        // rather than later.
        if(result!=null && contentEncodingHeader!=null && contentEncodingHeader.equalsIgnoreCase("gzip")){
            return new GZIPInputStream(result);
        }
        return result;
    }

    /**
     * Add app version and some other parameter to URL
     */
    private String addAppVersionCodeToURL(String urlString) {
        // Adds app_build_number from the installed app's version code, unless the URL already
        // carries it.
        return addParamToUrl(
                urlString,
                "app_build_number",
                AppUtils.getApplicationVersionCode(RouteForMeApplication.getInstance())
        );
    }

    /**
     * Add app version and some other parameter to URL
     */
    private String addAppVersionToURL(String urlString) {
        // Adds app_version in the underscored form that AppUtils returns, unless it is already
        // present.
        return addParamToUrl(
                urlString,
                "app_version",
                AppUtils.getUnderscoredApplicationVersion(RouteForMeApplication.getInstance())
        );
    }


    /**
     * Appends app_version, app_build_number and device_type unless the URL already carries them.
     * Values are not percent-encoded.
     */
    private String addCommonParams(String url) {
        // The calls run innermost first: app_version, then app_build_number, then device_type.
        // When all three are missing, that is their order at the end of the URL.
        return addDeviceTypeToURL(addAppVersionCodeToURL(addAppVersionToURL(url)));
    }

    /**
     * Add app version and some other parameter to URL
     */
    private String addDeviceTypeToURL(String urlString) {
        // Many callers append their own device_type before this runs; in that case hasQueryParam
        // finds it and nothing is added.
        return addParamToUrl(
                urlString,
                "device_type",
                AppGeneralDataUtil.getDeviceType()
        );
    }

    private String addParamToUrl( String urlString, String paramName, String paramValue) {

        String result = urlString;
        // Nothing is added when the value is null or when the name is already in the query.
        if (paramValue != null && !hasQueryParam(result, paramName)) {
            // Separator choice: 'path' becomes 'path?name=v', 'path?a=1' becomes
            // 'path?a=1&name=v', and a URL already ending in '?' or '&' gets no extra separator.
            if (!result.contains("?")) {
                result += "?";
            } else if (!result.endsWith("?") && !result.endsWith("&")) {
                result += "&";
            }
            result += paramName + "=" + paramValue;
        }

        return result;
    }

    /**
     * Returns true if {@code urlString} already carries the query parameter
     * {@code paramName}. Compares only names, never values.
     */
    private static boolean hasQueryParam(String urlString, String paramName) {
        // Without a '?', there is no query to search.
        int queryStart = urlString.indexOf('?');
        if (queryStart < 0) {
            return false;
        }
        String query = urlString.substring(queryStart + 1);
        // Each '&'-separated pair is reduced to its name, and a bare pair such as 'flag' counts as
        // the name 'flag'. Matching is exact and case-sensitive, so 'Format' does not match
        // 'format'.
        for (String pair : query.split("&")) {
            int equalsIndex = pair.indexOf('=');
            String name = equalsIndex >= 0 ? pair.substring(0, equalsIndex) : pair;
            if (name.equals(paramName)) {
                return true;
            }
        }
        return false;
    }

    // ###################
    // ### QUERY / GET ###
    // ###################

    /**
     * сделать классическую синхронную операцию GET на заданный url
     */
    private InputStream queryGet(String url) throws Exception {
        // Default GET: device id sent, credential attached.
        return queryGet(url, false, true);
    }

    /**
     * Keeps the device id; token decides whether the Authorization header is sent.
     */
    private InputStream queryGet(String urlString, boolean token) throws Exception {
        return queryGet(urlString, false, token);
    }

    /**
     * GET request. {@code noDeviceId} suppresses the device id header, {@code token}
     * controls whether the Authorization header is attached.
     */
    private InputStream queryGet(
            String urlString,
            boolean noDeviceId,
            boolean token
    ) throws Exception {
        // Common parameters are added first, so the host and tunnel checks in executeHttpRequest
        // see the final URL.
        urlString = addCommonParams(urlString);

        HttpGet httpGet = new HttpGet(urlString);
        // Only a marker; applyDeviceHeaders removes it and leaves out X-Device-Id.
        if (noDeviceId) {
            httpGet.setHeader(SUPPRESS_DEVICE_ID_HEADER, "1");
        }
        // Asks for gzip; handleHttpResponse unwraps a gzip answer.
        httpGet.addHeader("Accept-Encoding", "gzip");
        httpGet.addHeader("Accept", "application/json");
        httpGet.addHeader("Content-Type", "application/json");
        httpGet.addHeader("Accept-Language", AppUtils.getLanguage());

        // GETs from this helper run with the Apache socket and connect timeouts.
        HttpResponseAdapter httpResponse = executeHttpRequest(httpGet, true, token);
        // The code is stored before the body is processed, so it is recorded even if gzip
        // unwrapping throws.
        lastHttpCode.set(httpResponse.getCode());
        return handleHttpResponse(httpResponse);
    }

    private InputStream queryGetWithoutDeviceId(String urlString) throws Exception {
        // Used where X-Device-Id must not be sent, for example by
        // getLastKnownPositionsForTeamMember.
        return queryGet(urlString, true, true);
    }

    /**
     * сделать классическую синхронную операцию POST на заданный url
     *
     * @param urlString      - ссылка
     * @param requestJsonRaw - содержимое запроса
     * @param isJsonContent  - параметр типа контента
     * @return ответ
     * @throws Exception
     */
    public InputStream queryPostJson(String urlString, String requestJsonRaw, boolean isJsonContent) throws Exception {
        // The body is always the raw string encoded as UTF-8; isJsonContent changes only the
        // Content-Type header.
        urlString = addCommonParams(urlString);

        HttpPost httpPost = new HttpPost(urlString);
        StringEntity stringEntity = new StringEntity(requestJsonRaw, "UTF-8");
        // On the Apache branch the explicit Content-Type header set below is the one sent, because
        // Apache uses the entity's own type only when the request has no such header.
        stringEntity.setContentType("application/json; charset=UTF-8");

        httpPost.addHeader("Accept-Encoding", "gzip");
        httpPost.setHeader("Accept", "application/json");
        httpPost.setHeader("Accept-Charset", "UTF-8");
        if(isJsonContent) {
            httpPost.setHeader("Content-Type", "application/json; charset=UTF-8");
        } else {
            httpPost.setHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        }
        httpPost.setHeader("Accept-Language", AppUtils.getLanguage());
        httpPost.setEntity(stringEntity);

        // Default call: no explicit timeouts, credential attached.
        HttpResponseAdapter httpResponse = executeHttpRequest(httpPost);
        lastHttpCode.set(httpResponse.getCode());
        // A non-empty Location header is followed with a GET through queryGet. That GET adds the
        // credential for our hosts and replaces lastHttpCode with the redirect's code, and the
        // POST's own body is not returned.
        String redirectUrl = httpResponse.getHeaders().get("Location".toLowerCase());
        if (redirectUrl != null && !redirectUrl.isEmpty()) {
            MyLog.info(TAG, "HTTP locale = " + redirectUrl);
            return queryGet(redirectUrl);
        } else {
            return handleHttpResponse(httpResponse);
        }
    }

    /**
     * сделать классическую синхронную операцию PUT на заданный url
     *
     * @param urlString    - ссылка
     * @param requestJson - содержимое запроса
     * @return ответ
     * @throws Exception
     */
    public InputStream queryPut(String urlString, String requestJson) throws Exception {
        // Like queryPostJson, but with a fixed JSON Content-Type header over an entity typed as
        // form data.
        urlString = addCommonParams(urlString);

        HttpPut httpPut = new HttpPut(urlString);

        StringEntity stringEntity = new StringEntity(requestJson, "UTF-8");
        stringEntity.setContentType("application/x-www-form-urlencoded;charset=UTF-8");
        httpPut.setEntity(stringEntity);

        httpPut.addHeader("Accept-Encoding", "gzip");
        httpPut.setHeader("Accept", "application/json");
        httpPut.setHeader("Content-Type", "application/json");
        httpPut.setHeader("Accept-Language", AppUtils.getLanguage());

        HttpResponseAdapter httpResponse = executeHttpRequest(httpPut);
        MyLog.info(TAG, "HTTP code = " + httpResponse.getCode());
        lastHttpCode.set(httpResponse.getCode());
        String redirectUrl = httpResponse.getHeaders().get("Location".toLowerCase());
        // Unlike queryPostJson, any Location header, even an empty one, triggers the redirect
        // fetch.
        if (redirectUrl != null) {
            MyLog.info(TAG, "Redirect url = " + redirectUrl);
            // the redirect target is fetched without the Authorization header
            return queryGet(redirectUrl, false);
        } else {
            return handleHttpResponse(httpResponse);
        }
    }

    /**
     * сделать классическую синхронную операцию DELETE на заданный url
     *
     * @param urlString - ссылка
     * @return ответ
     * @throws Exception
     */
    public InputStream queryDelete(String urlString) throws Exception {
        // Common parameters are still appended to the URL, even though DELETE carries no body
        // here.
        urlString = addCommonParams(urlString);

        HttpDelete httpDelete = new HttpDelete(urlString);
        httpDelete.setHeader("Accept", "application/json");

        HttpResponseAdapter httpResponse = executeHttpRequest(httpDelete);
        lastHttpCode.set(httpResponse.getCode());
        extractAndSaveCurrentServerTime(httpResponse);
        // No Accept-Encoding is requested. The body stream is returned as is, without the
        // error-body fallback or gzip unwrapping of handleHttpResponse.
        return httpResponse.getBodyByteStream();
    }

    /**
     * сделать классическую синхронную операцию DELETE на заданный url
     *
     * @param urlString            - ссылка
     * @param postContentJsonInput - содержимое запроса
     * @return ответ
     * @throws Exception
     */
    public InputStream queryDeleteWithBody(String urlString, String postContentJsonInput) throws Exception {
        urlString = addCommonParams(urlString);

        StringEntity postContent = new StringEntity(postContentJsonInput);
        // Apache's HttpDelete cannot carry an entity, so the entity-enclosing HttpDeleteWithBody
        // is used to send a DELETE with a body.
        HttpEntityEnclosingRequestBase postRequest = new HttpDeleteWithBody(urlString);
        postRequest.setEntity(postContent);
        postRequest.setHeader("Accept", "application/json");

        HttpResponseAdapter httpResponse = executeHttpRequest(postRequest);
        MyLog.info(TAG, "HTTP code = " + httpResponse.getCode());
        lastHttpCode.set(httpResponse.getCode());
        extractAndSaveCurrentServerTime(httpResponse);
        // Returns the raw body stream, the same as queryDelete.
        return httpResponse.getBodyByteStream();
    }

    /**
     * сделать классическую синхронную операцию POST на заданный url
     *
     * @param nameValuePairs - содержимое запроса
     * @param urlString      - ссылка
     * @param entity         - содержимое, если нет параметров
     * @return ответ
     * @throws Exception
     */
    private InputStream queryPost(ArrayList<NameValuePair> nameValuePairs, String urlString,
                                  StringEntity entity) throws Exception {
        return queryPost(nameValuePairs, urlString, entity, false);
    }

    /**
     * сделать классическую синхронную операцию POST на заданный url
     *
     * @param nameValuePairs - содержимое запроса
     * @param urlString      - ссылка
     * @param entity         - содержимое, если нет параметров
     * @return ответ
     * @throws Exception
     */
    private InputStream queryPost(ArrayList<NameValuePair> nameValuePairs, String urlString,
                                  StringEntity entity, boolean addToken) throws Exception {
        // Common parameters go into the URL, not into the form body.
        urlString = addCommonParams(urlString);

        if (nameValuePairs != null) {
            nameValuePairs.toString();
        }
        HttpPost httpPost = new HttpPost(urlString);
        httpPost.addHeader("Accept-Encoding", "gzip");
        httpPost.setHeader("Accept", "application/json");
        httpPost.setHeader("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
        httpPost.setHeader("Accept-Language", AppUtils.getLanguage());

        // A null or empty pair list sends the given entity instead. The callers in this class pass
        // pairs with a null entity, so the form branch is the one they use.
        if (nameValuePairs == null || nameValuePairs.isEmpty())
            httpPost.setEntity(entity);
        else
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

        // Default call: no explicit timeouts, credential attached.
        HttpResponseAdapter httpResponse = executeHttpRequest(httpPost);
        lastHttpCode.set(httpResponse.getCode());
        return handleHttpResponse(httpResponse);
    }

    /**
     * сделать классическую синхронную операцию GET на заданный url
     *
     * @param url - ссылка
     * @return ответ
     * @throws Exception
     */
    private InputStream querySimpleGet(String url) throws Exception {
        // Same as queryGet with defaults, except that Content-Type is form-encoded and the device
        // id cannot be suppressed.
        url = addCommonParams(url);
        HttpGet request = new HttpGet(url);
        request.addHeader("Accept-Encoding", "gzip");
        request.setHeader("Accept", "application/json");
        request.setHeader("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
        request.setHeader("Accept-Language", AppUtils.getLanguage());
        // Runs with the Apache socket and connect timeouts.
        HttpResponseAdapter response = executeHttpRequest(request, true);
        lastHttpCode.set(response.getCode());
        return handleHttpResponse(response);
    }

    /**
     * сделать классическую синхронную операцию GET на заданный url
     *
     * @param url - ссылка
     * @return ответ
     * @throws Exception
     */
    private InputStream querySimpleGetWithAuthorization(String url) throws Exception {
        // Sets no Accept-Encoding or Content-Type. The credential comes from executeHttpRequest's
        // default token=true, as with the other GET helpers.
        url = addCommonParams(url);
        HttpGet request = new HttpGet(url);
        request.setHeader("Accept", "application/json");
        request.setHeader("Accept-Language", AppUtils.getLanguage());
        HttpResponseAdapter response = executeHttpRequest(request, true);
        lastHttpCode.set(response.getCode());
        return handleHttpResponse(response);
    }

    /**
     * OkHttp request carrying a timezone cookie in minutes and the app User-Agent. The bearer
     * header is added for our hosts with the OKHTTP_DIRECT leg, and no device headers are added on
     * this path.
     */
    private Request buildDownloadRequest(String url) {
        Request.Builder builder = new Request.Builder().url(url)
                .header("Cookie", "timezone=" + TimeUtil.getTimezoneInMinutes())
                .header("User-Agent", UserAgent.INSTANCE.get());
        credentialHeaderFor(url, TransportLeg.OKHTTP_DIRECT).forEach(builder::header);
        return builder.build();
    }

    /**
     * сделать синхронную операцию GET для загрузки какой-то бинарной байтовой информации (например картинки)
     *
     * @param url        - ссылка
     * @param withCommon - добавить общие параметры к ссылке
     * @return InputStream result (закачанное содержимое)
     * @throws Exception
     */
    private InputStream queryDownloadFile(String url, boolean withCommon) throws Exception {
        url.toString();

        // Direct download URLs, such as a note's upload URL, are passed with withCommon false and
        // fetched unchanged.
        if (withCommon) {
            url = addCommonParams(url);
        }

        Request request = buildDownloadRequest(url);

        // Builds a new client per call from the shared provider's builder: 60 s connect, 200 s
        // read and write.
        OkHttpClient client = OkHttpClientProvider.newBuilder()
                .connectTimeout(TIMEOUT_HANDSHAKE_MS, TimeUnit.MILLISECONDS)
                .readTimeout(TIME_OUT_SOCKETS, TimeUnit.MILLISECONDS)
                .writeTimeout(TIME_OUT_SOCKETS, TimeUnit.MILLISECONDS)
                .build();

        Response execute = client
                .newCall(request)
                .execute();

        // The status is recorded but does not change the flow, so an error body is returned as a
        // stream too.
        lastHttpCode.set(execute.code());

        // The returned stream keeps the OkHttp response open until the caller closes it.
        ResponseBody body = execute.body();
        if (body != null) {
            return body.byteStream();
        } else {
            throw new IOException("Empty response body for download url " + url);
        }
    }

    private InputStream getWorkflowConfig() throws Exception {
        // Plain GET with defaults on request URL 80, which is also one of the Retrofit tunnel
        // endpoints.
        String url = ServerUrlUtil.getRequestUrl(80);
        return queryGet(url);
    }

    /**
     * Produces {"addresses":[]}. deleteAllAddressesFromRoute PUTs it to clear the current route.
     */
    private String generateEmptyAddressesListJson() {
        JSONObject addressesJSONObject = new JSONObject();
        JSONArray addressJSONArray = new JSONArray();
        try {
            addressesJSONObject.put("addresses", addressJSONArray);
        } catch (JSONException ex) {
            ex.printStackTrace();

        }
        return addressesJSONObject.toString();
    }

    private String convertMoveAddressRequestDataToJson(MoveAddressRequestData ardata) throws JSONException {
        JSONObject addressesJSONObject = new JSONObject();
        JSONArray addressJSONArray = new JSONArray();
        JSONObject addressJSONObject = new JSONObject();
        // Ordinary move: one entry that moves the destination to the target sequence number, with
        // is_depot sent as the string 'false'.
        if (!ardata.isDepartureAddressMoved()) {
            addressJSONObject.put("route_destination_id", ardata.getFromDestinationID());
            addressJSONObject.put("sequence_no", ardata.getToSequenceNumber());
            addressJSONObject.put("is_depot", "false");
            addressJSONArray.put(addressJSONObject);
        } else {
            // Departure moves send two entries built from the current route's addresses, looked up
            // by index, so the route must hold the addresses at those positions.
            JSONObject lastAddressObject = new JSONObject();
            Route route = DataProvider.getInstance().getCurrentRoute();
            int sequenceNumber = ardata.getFromSequenceNumber();
            // Departure taken from position 0: the moved destination goes to the target sequence
            // as a normal stop, and the route's address at index 1 becomes the new depot.
            if (sequenceNumber == 0) {
                addressJSONObject.put("route_destination_id", ardata.getFromDestinationID());
                addressJSONObject.put("sequence_no", ardata.getToSequenceNumber());
                addressJSONObject.put("is_depot", "false");
                lastAddressObject.put("route_destination_id", route.getAddresses().get(1).getAddressID());
                lastAddressObject.put("is_depot", "true");

            }
            // Something moved onto position 0: the current first address becomes stop 1 and the
            // moved destination becomes the depot. When both sequence numbers are 0, this block
            // runs after the previous one and overwrites its values.
            if (ardata.getToSequenceNumber() == 0) {
                addressJSONObject.put("route_destination_id", route.getAddresses().get(0).getAddressID());
                addressJSONObject.put("sequence_no", 1);
                addressJSONObject.put("is_depot", "false");
                lastAddressObject.put("route_destination_id", ardata.getFromDestinationID());
                lastAddressObject.put("is_depot", "true");

            }
            addressJSONArray.put(addressJSONObject);
            addressJSONArray.put(lastAddressObject);
        }

        addressesJSONObject.put("addresses", addressJSONArray);
        return addressesJSONObject.toString();
    }

    private String convertAddressBookContactsToJson(ArrayList<AddressBookContact> addresses) throws JSONException {
        JSONObject addressesJSONObject = new JSONObject();
        JSONArray addressJSONArray = new JSONArray();
        // Sequence numbers continue after the current route's stops. With 5 addresses on the
        // route, two contacts get sequence_no 6 and 7. A current route must exist in DBAdapter.
        int i = DBAdapter
                .getInstance(RouteForMeApplication.getInstance())
                .getCurrentRoute()
                .getAddresses().size();
        for (AddressBookContact addressBU : addresses) {
            i++;
            JSONObject addressJSONObject = new JSONObject();
            addressJSONObject.put("address", addressBU.getAddressFirst());
            addressJSONObject.put("lat", addressBU.getLat());
            addressJSONObject.put("lng", addressBU.getLng());
            addressJSONObject.put("alias", addressBU.getAlias());
            addressJSONObject.put("contact_id", addressBU.getId());
            addressJSONObject.put("sequence_no", i);
            addressJSONObject.put("first_name", addressBU.getFirstName());
            addressJSONObject.put("last_name", addressBU.getLastName());
            addressJSONObject.put("email", addressBU.getEmail());
            addressJSONObject.put("phone", addressBU.getPhoneNumber());
            addressJSONObject.put("group", addressBU.getGroup());

            // Each time-window pair is sent only when its start or end is non-zero, so a 0/0 pair
            // is left out entirely.
            if (addressBU.getTimeWindowStart1() != 0l || addressBU.getTimeWindowEnd1() != 0l) {
                addressJSONObject.put("time_window_start", addressBU.getTimeWindowStart1());
                addressJSONObject.put("time_window_end", addressBU.getTimeWindowEnd1());
            }

            if (addressBU.getTimeWindowStart2() != 0l || addressBU.getTimeWindowEnd2() != 0l) {
                addressJSONObject.put("time_window_start_2", addressBU.getTimeWindowStart2());
                addressJSONObject.put("time_window_end_2", addressBU.getTimeWindowEnd2());
            }

            addressJSONObject.put("time", addressBU.getServiceTime());
            addressJSONArray.put(addressJSONObject);
        }
        addressesJSONObject.put("addresses", addressJSONArray);
        return addressesJSONObject.toString();
    }

    private String convertAddressToJson(ArrayList<Address> addresses) throws JSONException {
        // Unlike the contact variant, a missing route or address list starts numbering at 0, so
        // the first new address gets sequence_no 1. Both time-window pairs are always sent, zeros
        // included.
        Route route = DBAdapter.getInstance(RouteForMeApplication.getInstance()).getCurrentRoute();
        int i = 0;
        if (route != null && route.getAddresses() != null) {
            i = route.getAddresses().size();
        }

        JSONObject addressesJSONObject = new JSONObject();
        JSONArray addressJSONArray = new JSONArray();
        for (Address addressBU : addresses) {
            i++;
            JSONObject addressJSONObject = new JSONObject();
            addressJSONObject.put("address", addressBU.getName());
            addressJSONObject.put("lat", addressBU.getLatitude());
            addressJSONObject.put("lng", addressBU.getLongtitude());
            addressJSONObject.put("alias", addressBU.getAlias());
            addressJSONObject.put("sequence_no", i);
            addressJSONObject.put("first_name", addressBU.getFirstName());
            addressJSONObject.put("last_name", addressBU.getLastName());
            addressJSONObject.put("email", addressBU.getEmail());
            addressJSONObject.put("phone", addressBU.getPhone());
            addressJSONObject.put("time_window_start", addressBU.getTimeWindowStart1());
            addressJSONObject.put("time_window_end", addressBU.getTimeWindowEnd1());
            addressJSONObject.put("time_window_start_2", addressBU.getTimeWindowStart2());
            addressJSONObject.put("time_window_end_2", addressBU.getTimeWindowEnd2());
            addressJSONObject.put("order_uuid", addressBU.getOrderUuid());
            addressJSONObject.put("tracking_number", addressBU.getTrackingNumber());
            addressJSONObject.put("time", addressBU.getServiceTime());
            addressJSONObject.put("address_stop_type", addressBU.getStopType());

            // custom_fields must hold JSON object text. Any other text throws JSONException, which
            // aborts the whole conversion and the request.
            String customFields = addressBU.getCustomFields();
            if(!TextUtils.isEmpty(customFields)) {
                addressJSONObject.put("custom_fields", new JSONObject(customFields));
            }

            addressJSONArray.put(addressJSONObject);
        }
        addressesJSONObject.put("addresses", addressJSONArray);
        return addressesJSONObject.toString();
    }

    private String createAddressBookContactJsonString(AddressBookContact contact) {
        JSONObject contactJSONObject = new JSONObject();
        try {
            // An id of 0 marks a new contact and leaves address_id out; a saved contact sends its
            // id as a string.
            if (contact.getId() != 0L) {
                contactJSONObject.put("address_id", String.valueOf(contact.getId()));
            }
            contactJSONObject.put("address_1", contact.getAddressFirst());
            contactJSONObject.put("address_alias", contact.getAlias());
            contactJSONObject.put("address_email", contact.getEmail());
            contactJSONObject.put("first_name", contact.getFirstName());
            contactJSONObject.put("address_group", contact.getGroup());
            contactJSONObject.put("last_name", contact.getLastName());
            contactJSONObject.put("cached_lat", contact.getLat());
            contactJSONObject.put("cached_lng", contact.getLng());
            contactJSONObject.put("address_phone_number", contact.getPhoneNumber());
        } catch (JSONException ex) {
            return "";
        }
        return contactJSONObject.toString();
    }

    /**
     * Each AddressItem becomes a row of address, alias, phone and email under 'rows'; any
     * JSONException yields an empty string.
     */
    private String createBulkGeocodeJsonString(BulkGeocodingRequestData requestData) {
        JSONObject rowsJSONObject = new JSONObject();
        JSONArray rowsJSONArray = new JSONArray();
        try {
            for (AddressItem addressItem : requestData.getAddressItemList()) {
                JSONObject rowJSONObject = new JSONObject();
                rowJSONObject.put("address", addressItem.getAddress());
                rowJSONObject.put("alias", addressItem.getAlias());
                rowJSONObject.put("phone", addressItem.getPhone());
                rowJSONObject.put("email", addressItem.getEmail());
                rowsJSONArray.put(rowJSONObject);
            }
            rowsJSONObject.put("rows", rowsJSONArray);
            return rowsJSONObject.toString();
        } catch (JSONException ex) {
            return "";
        }
    }

    private String deleteAddressUrl(String routeId, long routeDestinationId) {
        // Example shape:
        // '<url>?route_id=R&route_destination_id=7&device_type=android_phone&format=json'. Because
        // device_type is already present, addCommonParams in queryDelete does not add it again.
        String urlString = ServerUrlUtil.getRequestUrl(19) + "?route_id=" + routeId;
        urlString = urlString + "&route_destination_id=" + routeDestinationId;
        RouteForMeApplication application = RouteForMeApplication.getInstance();
        return addParamToUrl(urlString + "&device_type="
                + (ApplicationUtils.INSTANCE.isTablet(application) ? "android_tablet" : "android_phone"),
                "format", "json");
    }

    /**
     * The invitees stay one comma-separated string in target_email, not a JSON array.
     */
    private String getInvitationRequestContent(InvitationRequestData requestData) throws JSONException {
        String commaSeparatedInviteeList = requestData.getCommaSeparatedInviteeList();
        JSONObject invitationJSONObject = new JSONObject();
        invitationJSONObject.put("target_email", commaSeparatedInviteeList);
        return invitationJSONObject.toString();
    }

    /**
     * True when the edited member id equals the signed-in member's id as text; an empty id never
     * counts as a self update.
     */
    private boolean isSelfUserUpdate(AddEditSubUserRequestData requestData) {
        return !TextUtils.isEmpty(requestData.getMemberId())
                && requestData.getMemberId().equals(String.valueOf(AccountUtils.getMemberID()));
    }

    /**
     * Runs before any request is built, so a rejected role never reaches the network. The
     * comparison is exact and case-sensitive, and a null role passes.
     */
    private void validateAddSubUserRole(AddEditSubUserRequestData requestData) {
        if ("PRIMARY_ACCOUNT".equals(requestData.getUserRole())) {
            throw new IllegalArgumentException("Creating PRIMARY_ACCOUNT users from the client is not allowed");
        }
    }

    private void removeOldRouteData() {
        // Locally cached server routes are dropped before a fresh route list is fetched, except
        // when the package sorter is enabled.
        if (!AccountUtils.isPackageSorterEnabled()) {
            DBAdapter.getInstance(RouteForMeApplication.getInstance()).removeAllRoutesFromServer();
        }
    }

    private HttpClient createApacheHttpClient(boolean isSet) {
        String userAgent = UserAgent.INSTANCE.get();

        DefaultHttpClient originalClient;

        // isSet true gives a 200 s socket timeout and a 60 s connect timeout; false keeps the
        // Apache defaults.
        if (isSet) {
            BasicHttpParams params = new BasicHttpParams();
            HttpConnectionParams.setSoTimeout(params, TIME_OUT_SOCKETS);
            HttpConnectionParams.setConnectionTimeout(params, TIME_OUT_CONNECTIONS);
            originalClient = new DefaultHttpClient(params);
        } else {
            originalClient = new DefaultHttpClient();
        }

        HttpClient sslEnabledClient = sslClient(originalClient);
        // The User-Agent is set on the client that sslClient returns, not on the original one.
        sslEnabledClient.getParams().setParameter("http.useragent", userAgent);
        return sslEnabledClient;
    }

    /**
     * Apache request type that reports the DELETE method while still able to carry an entity;
     * queryDeleteWithBody uses it. Being a non-static inner class, each instance belongs to a
     * DataGate instance.
     */
    class HttpDeleteWithBody extends HttpEntityEnclosingRequestBase {
        public static final String METHOD_NAME = "DELETE";

        public HttpDeleteWithBody(final String uri) {
            super();
            // URI.create throws IllegalArgumentException for strings that are not valid URIs, such
            // as ones containing unencoded spaces.
            setURI(URI.create(uri));
        }

        public HttpDeleteWithBody(final URI uri) {
            super();
            setURI(uri);
        }

        public HttpDeleteWithBody() {
            super();
        }

        @Override
        public String getMethod() {
            return METHOD_NAME;
        }
    }

    private SSLSocketFactory createSSLSocketFactory(SSLContext context) throws UnrecoverableKeyException, NoSuchAlgorithmException, KeyStoreException, KeyManagementException {
        // Wraps the TLS context in the project's own socket factory, which sslClient uses for the
        // https scheme.
        return new VelteZaSslSocketFactory(context);
    }

    private HttpClient sslClient(HttpClient client) {
        try {
            SSLContext context = createSSLContext();

            SSLSocketFactory sf = createSSLSocketFactory(context);
            ClientConnectionManager ccm = client.getConnectionManager();
            SchemeRegistry sr = ccm.getSchemeRegistry();
            // Registers https on port 443 with that factory in the client's connection manager. A
            // new DefaultHttpClient is then built over the same manager and parameters, so
            // timeouts set on the original client carry over.
            sr.register(new Scheme("https", sf, 443));
            return new DefaultHttpClient(ccm, client.getParams());
        } catch (Exception ex) {
            return null;
        }

    }


    private SSLContext createSSLContext() throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException {
        SSLContext context = SSLContext.getInstance("TLS");
        TrustManagerFactory tmf =
                TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the default TrustManagerFactory use the platform's default trust
        // store; no client key managers are supplied, and a fresh SecureRandom seeds the context.
        tmf.init((KeyStore) null);
        context.init(null, tmf.getTrustManagers(), new SecureRandom());
        return context;
    }

    // ############################
    // ### QUERY / POST UPLOADS ###
    // ############################

    private static String getAuthorizationHeaderValue(HttpRequestBase request) {
        // First Authorization header, or null when none is set; executeApacheRequest uses it to
        // read back the credential actually sent.
        Header header = request.getFirstHeader(AUTHORIZATION_HEADER);
        if (header == null) {
            return null;
        }
        return header.getValue();
    }

    /**
     * Multipart upload path that builds its own headers instead of going through
     * executeHttpRequest.
     */
    private InputStream queryPostUploadFile(MultipartPayload multipartPayload, String urlString) throws Exception {
        urlString = addCommonParams(urlString);

        // The leg is decided on the URL that already has the common parameters, as in
        // executeHttpRequest.
        TransportLeg leg = legFor(urlString);

        Map<String, String> headers = multipartUploadHeaders(urlString, leg);

        // Retrofit branch: the payload and the header map go straight to the helper, with no 401
        // retry in this class.
        if (leg.isRetrofitTunnel()) {
            retrofit2.Response<ResponseBody> apiResponse = retrofitHttpHelper.executeMultipartUpload(
                    urlString,
                    multipartPayload,
                    headers
            );
            HttpResponseAdapter httpResponse = new RetrofitResponseAdapter(apiResponse);

            extractAndSaveCurrentServerTime(httpResponse);

            lastHttpCode.set(httpResponse.getCode());

            return handleHttpResponse(httpResponse);
        } else {
            HttpPost httpPost = new HttpPost(urlString);

            // copy all headers to httpPost
            for (Map.Entry<String, String> headerEntry : headers.entrySet()) {
                httpPost.setHeader(headerEntry.getKey(), headerEntry.getValue());
            }

            httpPost.setEntity(multipartPayload.toApacheEntity());

            // Apache branch: no explicit timeouts, but the 401 refresh-and-retry applies.
            HttpResponse response = executeApacheRequest(httpPost, false);

            HttpResponseAdapter httpResponse = new ApacheSimpleResponseAdapter(response);

            // Both branches then save the server time, record the code and decode the body the
            // same way.
            extractAndSaveCurrentServerTime(httpResponse);

            lastHttpCode.set(httpResponse.getCode());

            return handleHttpResponse(httpResponse);
        }
    }

    private boolean orderApiV5Active() {
        // Gradual-release flag that selects the v5 order keys and, in editOrder, the v5 endpoint.
        return AccountUtils.getGradualReleaseData().featureEnabled(GradualReleaseFeatureName.SWITCH_TO_ORDERS_PLATFORM_API);
    }

    private JSONObject handleOrderCheckDateScheduledTag(JSONObject orderContainer, String scheduledDate) {
        // Moves the scheduled date to the active API's key and deletes the other key. With a null
        // date, org.json's put removes the key, so neither key is left. Any failure is logged and
        // the object is returned as it stood.
        try {
            if (!orderApiV5Active()) {
                orderContainer.remove(ORDER_DATE_SCHEDULED_TAG_V5);
                orderContainer.put(ORDER_DATE_SCHEDULED_TAG_V4, scheduledDate);
            } else {
                orderContainer.remove(ORDER_DATE_SCHEDULED_TAG_V4);
                orderContainer.put(ORDER_DATE_SCHEDULED_TAG_V5, scheduledDate);
            }
        } catch (Exception e) {
            AppLogger.tag(TAG).error(e, "Can't handle order date scheduled tag");
        }
        return orderContainer;
    }

    /**
     * POST without addCommonParams, so the URL goes out as the caller built it. Credential and
     * device headers still come from executeHttpRequest.
     */
    private InputStream queryPostWithApiKey(String content, String urlWithHost) throws Exception {
        HttpPost httpPost = new HttpPost(urlWithHost);
        httpPost.addHeader("Accept-Encoding", "gzip");
        httpPost.setHeader("Accept", "application/json");
        httpPost.setHeader("Content-Type", "application/json");
        httpPost.setHeader("Accept-Language", AppUtils.getLanguage());

        // A null content sends the POST with no body at all.
        if (content != null) {
            StringEntity body = new StringEntity(content, "UTF-8");
            httpPost.setEntity(body);
        }

        HttpResponseAdapter httpResponse = executeHttpRequest(httpPost);

        lastHttpCode.set(httpResponse.getCode());

        return handleHttpResponse(httpResponse);
    }

    /**
     * Sends the manifest file through MultipartUtility directly. None of this class's common
     * parameters, headers, timeouts or lastHttpCode updates apply on this path.
     */
    private InputStream submitFileForOcrParsing(String urlString, AbstractRequestData requestData, int uploadType) {
        File addressManifestFile = ((GetAddressesByOCRRequestData) requestData).getAddressManifestFile();
        try {
            MultipartUtility multipartUtility = new MultipartUtility(urlString, "UTF-8");
            // uploadType 0 names the part 'fileInput' and 1 names it 'fileToUpload'; any other
            // value adds no file part.
            if (uploadType == 0) {
                multipartUtility.addFilePart("fileInput", addressManifestFile);
            } else if (uploadType == 1) {
                multipartUtility.addFilePart("fileToUpload", addressManifestFile);
            }
            return multipartUtility.finish();
        } catch (IOException ex) {
            // An IOException yields null instead of a stream.
            return null;
        }
    }

    // ####################
    // ### API REQUESTS ###
    // ####################

    public InputStream addAddressBookContact(AbstractRequestData requestData) throws Exception {
        new Settings(RouteForMeApplication.getInstance(), "settingsUserAccount");
        String urlString = ServerUrlUtil.getRequestUrl(22) + "?device_type=" + AppGeneralDataUtil.getDeviceType();
        // The body is the JSON from createAddressBookContactJsonString; if building it fails, an
        // empty body is sent.
        String contactJson = createAddressBookContactJsonString((AddressBookContact) requestData);
        MyLog.info(TAG, "Add Address data:" + contactJson);
        return queryPostJson(urlString, contactJson, true);
    }

    public InputStream addAddressBookContactToRouteV4(AbstractRequestData requestData) throws Exception {
        // Contacts are numbered after the current route's stops and PUT to request URL 17 for the
        // current route.
        String addressesJson = convertAddressBookContactsToJson(
                ((AddAddressBookContactToRouteRequestData) requestData).getContacts());
        MyLog.info(TAG, addressesJson);
        String urlString = ServerUrlUtil.getRequestUrl(17) + "?route_id="
                + DataProvider.getInstance().getCurrentRoute().getRouteId();
        AccountUtils.isAnonymousAuthentication();
        return queryPut(urlString + "&device_type=" + AppGeneralDataUtil.getDeviceType(), addressesJson);
    }

    public InputStream addAddressToRouteV4(AbstractRequestData requestData) throws Exception {
        // Same flow for plain addresses, with convertAddressToJson supplying the numbering and the
        // custom fields.
        String addressesJson = convertAddressToJson(((OptimizeAddressRequestData) requestData).getAddresses());
        addressesJson.toString();
        String urlString = ServerUrlUtil.getRequestUrl(17) + "?route_id="
                + DataProvider.getInstance().getCurrentRoute().getRouteId();
        AccountUtils.isAnonymousAuthentication();
        return queryPut(urlString + "&device_type=" + AppGeneralDataUtil.getDeviceType(), addressesJson);
    }

    public InputStream addCustomActivity(AbstractRequestData requestData) throws Exception {
        AddCustomActivityRequestData activityData = (AddCustomActivityRequestData) requestData;
        // Gson serialises the whole activity object as the body.
        return queryPostJson(ServerUrlUtil.getRequestUrl(40) + "?device_type=" + AppGeneralDataUtil.getDeviceType(),
                new Gson().toJson(activityData), true);
    }

    public InputStream addNewSubUser(AbstractRequestData requestData) throws Exception {
        String urlString = ServerUrlUtil.getRequestUrl(42) + "?device_type=" + AppGeneralDataUtil.getDeviceType();
        Gson gson = new Gson();
        AddEditSubUserRequestData userData = (AddEditSubUserRequestData) requestData;
        // Validation throws before the body is serialised or sent.
        validateAddSubUserRole(userData);
        return queryPostJson(urlString, gson.toJson(userData), true);
    }

    public InputStream addNoteV2(AbstractRequestData requestData) throws Exception {
        new Settings(RouteForMeApplication.getInstance(), "settingsUserAccount");
        String requestUrl = ServerUrlUtil.getRequestUrl(12);
        Note note = (Note) requestData;
        // utc_time is the Unix timestamp of the note's formatted device time. format=json is added
        // here, before queryPostUploadFile appends the common parameters.
        String urlString = requestUrl + "?utc_time=" + Formatters.getUnixTimestampOfFormattedDate(note.getDeviceLocalTime());
        urlString = urlString + "&format=json";
        List<MultipartPayload.TextField> textFields = new ArrayList<>();
        List<MultipartPayload.FilePart> fileParts = new ArrayList<>();
        textFields.add(new MultipartPayload.TextField("strUpdateType", note.getActivityType()));
        textFields.add(new MultipartPayload.TextField("route_id", note.getRouteId()));
        textFields.add(new MultipartPayload.TextField("device_type", AppGeneralDataUtil.getDeviceType()));
        // Coordinates are sent only when present.
        if (note.getDeviceLatitude() != null) {
            textFields.add(new MultipartPayload.TextField("dev_lat", note.getDeviceLatitude()));
        }
        if (note.getDeviceLongitude() != null) {
            textFields.add(new MultipartPayload.TextField("dev_lng", note.getDeviceLongitude()));
        }
        // Ids -1 and 0 both mean no address, so address_id is left out for them.
        if (note.getAddressId() != -1L && note.getAddressId() != 0L) {
            textFields.add(new MultipartPayload.TextField("address_id", String.valueOf(note.getAddressId())));
        }
        // Empty text is sent as an empty strNoteContents; non-empty text uses the three-argument
        // field form.
        if (TextUtils.isEmpty(note.getTextContent())) {
            textFields.add(new MultipartPayload.TextField("strNoteContents", ""));
        } else {
            textFields.add(new MultipartPayload.TextField("strNoteContents", note.getTextContent(), true));
        }
        // A file path adds the file part and upload_type ADDRESS_IMG. A signature note adds
        // esignature=true and upload_type ESIGNATURE_IMG, so a signature with a file carries both
        // upload_type values, in that order.
        if (!TextUtils.isEmpty(note.getFileUrl())) {
            File file = new File(note.getFileUrl());
            fileParts.add(new MultipartPayload.FilePart("file", file));
            textFields.add(new MultipartPayload.TextField("upload_type", "ADDRESS_IMG"));
        }
        if (note.isSignatureNote()) {
            textFields.add(new MultipartPayload.TextField("esignature", "true"));
            textFields.add(new MultipartPayload.TextField("upload_type", "ESIGNATURE_IMG"));
        }
        Map<Long, String> customNoteAnswerMap = note.getCustomNoteAnswerMap();
        if (customNoteAnswerMap != null && !customNoteAnswerMap.isEmpty()) {
            // With custom answers and no text, a strNoteContents of '-' is added as well.
            if (TextUtils.isEmpty(note.getTextContent())) {
                textFields.add(new MultipartPayload.TextField("strNoteContents", "-"));
            }
            for (Map.Entry<Long, String> answerEntry : customNoteAnswerMap.entrySet()) {
                long customNoteTypeId = answerEntry.getKey();
                String answer = answerEntry.getValue();
                // Each answer goes into a field named after its note type id; id 12, for example,
                // gives 'custom_note_type[12]'.
                textFields.add(new MultipartPayload.TextField("custom_note_type[" + customNoteTypeId + "]", answer));
            }
        }
        String workflowId = note.getWorkflowId();
        String workflowActionId = note.getWorkflowActionId();
        AppLogger.debug("DataGate note payload\n  address_id=%s\n  workflow_id=%s\n  workflow_action_id=%s",
                note.getAddressId(),
                TextUtils.isEmpty(workflowId) ? "-" : workflowId,
                TextUtils.isEmpty(workflowActionId) ? "-" : workflowActionId);
        // Workflow ids are sent only when non-empty.
        if (!TextUtils.isEmpty(workflowId)) {
            textFields.add(new MultipartPayload.TextField("workflow_id", workflowId));
        }
        if (!TextUtils.isEmpty(workflowActionId)) {
            textFields.add(new MultipartPayload.TextField("workflow_action_id", workflowActionId));
        }
        return queryPostUploadFile(new MultipartPayload(textFields, fileParts), urlString);
    }

    public InputStream addOrder(AbstractRequestData requestData) throws Exception {
        // The order JSON is built in three steps. Gson serialises all fields, the scheduled date
        // moves to the active API's key, and a non-empty custom-data map replaces both custom-data
        // keys with one object under the active key.
        String urlString = ServerUrlUtil.getRequestUrl(61) + "?device_type=" + AppGeneralDataUtil.getDeviceType();
        OrderRequestResponseData orderData = (OrderRequestResponseData) requestData;
        Gson gson = new GsonBuilder().create();
        String orderJson = handleOrderCheckDateScheduledTag(new JSONObject(gson.toJson(orderData)),
                orderData.getScheduledDate()).toString();
        Map<String, String> customDataMap = orderData.getCustomDataMap();
        if (customDataMap != null && !customDataMap.isEmpty()) {
            JSONObject orderJSONObject = new JSONObject(orderJson);
            JSONObject customDataJSONObject = new JSONObject(customDataMap);
            orderJSONObject.remove(ORDER_CUSTOM_DATA_TAG_V5);
            orderJSONObject.remove(ORDER_CUSTOM_DATA_TAG_V4);
            if (orderApiV5Active()) {
                orderJSONObject.put(ORDER_CUSTOM_DATA_TAG_V5, customDataJSONObject);
            } else {
                orderJSONObject.put(ORDER_CUSTOM_DATA_TAG_V4, customDataJSONObject);
            }
            orderJson = orderJSONObject.toString();
        }
        return queryPostJson(urlString, orderJson, true);
    }

    public InputStream assignUserToRoute(AbstractRequestData requestData) throws Exception {
        AssignUserToRouteRequestData assignData = (AssignUserToRouteRequestData) requestData;
        // For anonymous authentication member_id is left out, and the body becomes
        // {"parameters":{}}.
        String urlString = ServerUrlUtil.getRequestUrl(47) + "?route_id=" + assignData.getRouteId();
        JSONObject requestJSONObject = new JSONObject();
        JSONObject parametersJSONObject = new JSONObject();
        if (!AccountUtils.isAnonymousAuthentication()) {
            parametersJSONObject.put("member_id", assignData.getMemberId());
        }
        requestJSONObject.put("parameters", parametersJSONObject);
        return queryPut(urlString, requestJSONObject.toString());
    }

    public InputStream bulkGeocode(AbstractRequestData requestData) throws Exception {
        String requestUrl = ServerUrlUtil.getRequestUrl(36);
        new Settings(RouteForMeApplication.getInstance(), "settingsUserAccount");
        // device_type is written here only for anonymous users. For others addCommonParams adds it
        // anyway, so both URLs end up carrying it.
        return queryPostJson(AccountUtils.isAnonymousAuthentication()
                ? requestUrl + "?device_type=" + AppGeneralDataUtil.getDeviceType() : requestUrl,
                createBulkGeocodeJsonString((BulkGeocodingRequestData) requestData), true);
    }

    public InputStream changeConfigurationSettings(AbstractRequestData requestData) throws Exception {
        // The whole settings object is PUT as JSON.
        return queryPut(ServerUrlUtil.getRequestUrl(56) + "?device_type=" + AppGeneralDataUtil.getDeviceType(),
                new GsonBuilder().create().toJson(requestData).toString());
    }

    public InputStream deleteAddresFromRoute(AbstractRequestData requestData) throws Exception {
        new Settings(RouteForMeApplication.getInstance(), "settingsUserAccount");
        // Only the first address in the request is deleted, and the list must not be empty.
        Address address = ((OptimizeAddressRequestData) requestData).getAddresses().get(0);
        return queryDelete(deleteAddressUrl(DataProvider.getInstance().getCurrentRoute().getRouteId(),
                address.getAddressID()));
    }

    public InputStream deleteAddressBookContact(AbstractRequestData requestData) throws Exception {
        new Settings(RouteForMeApplication.getInstance(), "settingsUserAccount");
        String requestUrl = ServerUrlUtil.getRequestUrl(24);
        String[] addressIds = new String[1];
        AddressBookContact contact = (AddressBookContact) requestData;
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("addresses[]", String.valueOf(contact.getId())));
        nameValuePairs.toString();
        DeleteAddressBookContactRequestData deleteData = new DeleteAddressBookContactRequestData();
        // One contact per call: the id array has a single slot, sent in a DELETE body.
        addressIds[0] = String.valueOf(contact.getId());
        deleteData.setAddressIdArray(addressIds);
        return queryDeleteWithBody(requestUrl, new Gson().toJson(deleteData).toString());
    }

    public InputStream deleteAllAddressesFromRoute(AbstractRequestData requestData) throws Exception {
        // Clears the current route by PUTting an empty addresses list.
        String addressesJson = generateEmptyAddressesListJson();
        String urlString = ServerUrlUtil.getRequestUrl(17) + "?route_id="
                + DataProvider.getInstance().getCurrentRoute().getRouteId();
        AccountUtils.isAnonymousAuthentication();
        RouteForMeApplication application = RouteForMeApplication.getInstance();
        return queryPut(urlString + "&device_type="
                + (ApplicationUtils.INSTANCE.isTablet(application) ? "android_tablet" : "android_phone"),
                addressesJson);
    }

    public InputStream deleteNote(AbstractRequestData requestData) throws Exception {
        new Settings(RouteForMeApplication.getInstance(), "settingsUserAccount");
        String requestUrl = ServerUrlUtil.getRequestUrl(28);
        Note note = (Note) requestData;
        // The note is deleted with a GET that carries route, address and note ids.
        String urlString = requestUrl + "?route_id=" + note.getRouteId();
        urlString = urlString + "&address_id=" + note.getAddressId();
        urlString = urlString + "&note_id=" + note.getId();
        urlString = urlString + "&format=json";
        return queryGet(urlString + "&device_type=" + AppGeneralDataUtil.getDeviceType());
    }

    public InputStream deleteOrder(AbstractRequestData requestData) throws Exception {
        String urlString = ServerUrlUtil.getRequestUrl(62) + "?device_type=" + AppGeneralDataUtil.getDeviceType();
        DeleteOrderRequestData deleteData = (DeleteOrderRequestData) requestData;
        // DELETE with the Gson-serialised request as its body.
        return queryDeleteWithBody(urlString, new GsonBuilder().create().toJson(deleteData).toString());
    }

    public InputStream deleteRouteV4(AbstractRequestData requestData) throws Exception {
        new Settings(RouteForMeApplication.getInstance(), "settingsUserAccount");
        String routeID = ((DeleteRouteRequestData) requestData).getRouteID();
        // DELETE on request URL 17 for a single route id.
        String urlString = ServerUrlUtil.getRequestUrl(17) + "?route_id=" + routeID;
        return queryDelete(urlString + "&device_type=" + AppGeneralDataUtil.getDeviceType());
    }

    public InputStream downloadImage(AbstractRequestData requestData) throws Exception {
        Note note = (Note) requestData;
        // The upload URL is fetched without common parameters; the bearer header is added only
        // when its host is ours.
        note.getUploadUrl();
        return queryDownloadFile(note.getUploadUrl(), false);
    }

    public InputStream duplicateRoute(AbstractRequestData requestData) throws Exception {
        DuplicateRouteRequestData duplicateData = (DuplicateRouteRequestData) requestData;
        // to=none, device_type and format=json go in the URL of a plain GET.
        String urlString = ServerUrlUtil.getRequestUrl(38) + "?route_id=" + duplicateData.getRouteId();
        urlString = urlString + "&to=none";
        urlString = urlString + "&device_type=" + AppGeneralDataUtil.getDeviceType();
        return queryGet(urlString + "&format=json");
    }

    public InputStream editAddress(AbstractRequestData requestData) throws Exception {
        EditAddressRequestData editData = (EditAddressRequestData) requestData;
        String urlString = ServerUrlUtil.getRequestUrl(31) + "?device_type=" + AppGeneralDataUtil.getDeviceType();
        urlString = urlString + "&route_id=" + editData.getRouteId();
        urlString = urlString + "&route_destination_id=" + editData.getDestinationId();
        JSONObject addressJSONObject = new JSONObject();
        // Address fields plus a custom_fields object holding destination_time and address_2;
        // org.json drops any key whose value is null.
        addressJSONObject.put("address", editData.getDestinationName());
        addressJSONObject.put("alias", editData.getDestinationAlias());
        addressJSONObject.put("lat", editData.getLat());
        addressJSONObject.put("lng", editData.getLng());
        addressJSONObject.put("priority", editData.getPriority());
        addressJSONObject.put("phone", editData.getPhone());
        addressJSONObject.put("address_stop_type", editData.getStopType());
        addressJSONObject.put("time", editData.getServiceTime());
        addressJSONObject.put("custom_fields",
                new JSONObject().put("destination_time", editData.getDestinationTime())
                        .put("address_2", editData.getAddress2()));
        addressJSONObject.toString();
        return queryPut(urlString, addressJSONObject.toString());
    }

    public InputStream editAddressBookContact(AbstractRequestData requestData) throws Exception {
        AddressBookContact contact = (AddressBookContact) requestData;
        // PUTs the same JSON used for adding; a contact with a non-zero id carries address_id.
        return queryPut(ServerUrlUtil.getRequestUrl(23) + "?device_type=" + AppGeneralDataUtil.getDeviceType(),
                createAddressBookContactJsonString(contact));
    }

    public InputStream editCustomData(AbstractRequestData requestData) throws Exception {
        EditCustomDataRequestData editData = (EditCustomDataRequestData) requestData;
        String urlString = ServerUrlUtil.getRequestUrl(31) + "?route_id=" + editData.getRouteId();
        urlString = urlString + "&route_destination_id=" + editData.getDestinationId();
        urlString = urlString + "&device_type="
                + (ApplicationUtils.INSTANCE.isTablet(RouteForMeApplication.getInstance()) ? "android_tablet"
                : "android_phone");
        JSONObject customDataJSONObject = new JSONObject();
        // The stored custom-data text is parsed and nested under custom_fields, so invalid JSON
        // throws before any request is sent.
        customDataJSONObject.put("custom_fields", new JSONObject(editData.getCustomDataJson()));
        customDataJSONObject.toString();
        return queryPut(urlString, customDataJSONObject.toString());
    }

    public InputStream editOrder(AbstractRequestData requestData) throws Exception {
        OrderRequestResponseData orderData = (OrderRequestResponseData) requestData;
        // v5 puts the order uuid into the path after request URL 85; v4 uses request URL 61, like
        // addOrder.
        String urlString = (orderApiV5Active() ? ServerUrlUtil.getRequestUrl(85) + orderData.getOrderUuid()
                : ServerUrlUtil.getRequestUrl(61)) + "?device_type=" + AppGeneralDataUtil.getDeviceType();
        // merge_custom_fields=false is sent only when merging is off; otherwise the parameter is
        // absent.
        if (!orderData.isMergeCustomFields()) {
            urlString = urlString + "&merge_custom_fields=false";
        }
        AppLogger.tag(TAG).log("editOrder, editOrderRequestData: " + orderData);
        // Unlike addOrder, only @Expose-annotated fields are serialised here.
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        String orderJson = handleOrderCheckDateScheduledTag(new JSONObject(gson.toJson(orderData)),
                orderData.getScheduledDate()).toString();
        Map<String, String> customDataMap = orderData.getCustomDataMap();
        if (customDataMap != null && !customDataMap.isEmpty()) {
            JSONObject orderJSONObject = new JSONObject(orderJson);
            JSONObject customDataJSONObject = new JSONObject(customDataMap);
            orderJSONObject.remove(ORDER_CUSTOM_DATA_TAG_V5);
            orderJSONObject.remove(ORDER_CUSTOM_DATA_TAG_V4);
            // Zero coordinates are dropped from the body, but only inside this custom-data branch.
            Double latitude = orderData.getLatitude();
            if (latitude != null && latitude == 0.0) {
                orderJSONObject.remove("cached_lat");
            }
            Double longitude = orderData.getLongitude();
            if (longitude != null && longitude == 0.0) {
                orderJSONObject.remove("cached_lng");
            }
            if (orderApiV5Active()) {
                orderJSONObject.put(ORDER_CUSTOM_DATA_TAG_V5, customDataJSONObject);
            } else {
                orderJSONObject.put(ORDER_CUSTOM_DATA_TAG_V4, customDataJSONObject);
            }
            orderJson = orderJSONObject.toString();
        }
        return queryPut(urlString, orderJson);
    }

    public InputStream editRouteData(AbstractRequestData requestData) throws Exception {
        EditRouteRequestData editData = (EditRouteRequestData) requestData;
        // All route settings are nested under 'parameters' and PUT to request URL 78.
        String urlString = ServerUrlUtil.getRequestUrl(78) + "?route_id=" + editData.getRouteId();
        JSONObject requestJSONObject = new JSONObject();
        JSONObject parametersJSONObject = new JSONObject();
        parametersJSONObject.put("route_name", editData.getRouteName());
        parametersJSONObject.put("route_date", editData.getStartDate());
        parametersJSONObject.put("route_time", editData.getStartTime());
        parametersJSONObject.put("optimize", editData.getOptimizeType());
        parametersJSONObject.put("travel_mode", editData.getTravelMode());
        parametersJSONObject.put("avoid", editData.getAvoid());
        parametersJSONObject.put("disable_optimization", editData.isOptimizationDisabled());
        parametersJSONObject.put("rt", editData.isRoundTripEnabled());
        parametersJSONObject.put("lock_last", editData.isLockLastEnabled());
        requestJSONObject.put("parameters", parametersJSONObject);
        return queryPut(urlString, requestJSONObject.toString());
    }

    public InputStream editRouteStartEndTime(AbstractRequestData requestData) throws Exception {
        EditRouteStartEndTimeRequestData editData = (EditRouteStartEndTimeRequestData) requestData;
        // Only date and time are nested under 'parameters' and PUT for the route.
        String urlString = ServerUrlUtil.getRequestUrl(32) + "?route_id=" + editData.getRouteId();
        JSONObject requestJSONObject = new JSONObject();
        JSONObject parametersJSONObject = new JSONObject();
        parametersJSONObject.put("route_date", editData.getStartDate());
        parametersJSONObject.put("route_time", editData.getStartTime());
        requestJSONObject.put("parameters", parametersJSONObject);
        return queryPut(urlString, requestJSONObject.toString());
    }

    public InputStream editUser(AbstractRequestData requestData) throws Exception {
        String urlString = ServerUrlUtil.getRequestUrl(43) + "?device_type=" + AppGeneralDataUtil.getDeviceType();
        Gson gson = new Gson();
        AddEditSubUserRequestData userData = (AddEditSubUserRequestData) requestData;
        String userJson = gson.toJson(userData);
        // An empty password is removed so that no password field is sent. Editing one's own
        // account also removes member_type.
        if (TextUtils.isEmpty(userData.getPassword())) {
            JSONObject userJSONObject = new JSONObject(userJson);
            userJSONObject.remove("password");
            userJson = userJSONObject.toString();
        }
        if (isSelfUserUpdate(userData)) {
            JSONObject userJSONObject = new JSONObject(userJson);
            userJSONObject.remove("member_type");
            userJson = userJSONObject.toString();
        }
        return queryPut(urlString, userJson);
    }

    public InputStream exportRoute(AbstractRequestData requestData) throws Exception {
        ExportRouteRequestData exportData = (ExportRouteRequestData) requestData;
        // Download request with common parameters; format, route id and the download and data
        // flags are in the URL.
        String urlString = ServerUrlUtil.getRequestUrl(54) + "?device_type=" + AppGeneralDataUtil.getDeviceType();
        urlString = urlString + "&format=" + exportData.getFormat();
        urlString = urlString + "&route_id=" + exportData.getRouteId();
        urlString = urlString + "&download=true";
        urlString = urlString + "&with_addresses=true";
        return queryDownloadFile(urlString + "&with_actual_data=true", true);
    }

    public InputStream exportRouteMapPicture(AbstractRequestData requestData) throws Exception {
        GetRouteMapPictureRequestData pictureData = (GetRouteMapPictureRequestData) requestData;
        // The route id is appended directly to request URL 66 as a path part, and x and y carry
        // the picture size in pixels.
        String urlString = ServerUrlUtil.getRequestUrl(66) + pictureData.getRouteId();
        urlString = urlString + "?device_type=" + AppGeneralDataUtil.getDeviceType();
        urlString = urlString + "&download=true";
        urlString = urlString + "&x=" + pictureData.getPictureWidthInPixels();
        return queryDownloadFile(urlString + "&y=" + pictureData.getPictureHeightInPixels(), true);
    }

    public InputStream getActivityStream(AbstractRequestData requestData) throws Exception {
        ActivityStreamRequestData streamData = (ActivityStreamRequestData) requestData;
        String urlString = ServerUrlUtil.getRequestUrl(37) + "?route_id=" + streamData.getRouteId();
        urlString = urlString + "&offset=" + streamData.getOffset();
        urlString = urlString + "&limit=" + streamData.getLimit();
        // The search key is URL-encoded and added only when non-empty; offset and limit page
        // through the stream.
        if (!TextUtils.isEmpty(streamData.getSearchKey())) {
            urlString = urlString + "&query=" + URLEncoder.encode(streamData.getSearchKey());
        }
        urlString = urlString + "&team=true";
        return queryGet(urlString + "&format=json");
    }

    public InputStream getAddressBookClusters(AbstractRequestData requestData) throws Exception {
        AddressBookClusteringRequestData clusteringData = (AddressBookClusteringRequestData) requestData;
        // output goes into the URL unencoded, and the whole request object is also the JSON body.
        return queryPostJson(ServerUrlUtil.getRequestUrl(71) + "?output=" + clusteringData.getOutput(),
                new Gson().toJson(clusteringData), true);
    }

    public InputStream getAddressBookContacts(AbstractRequestData requestData) throws Exception {
        GetAddressBookContactsRequestData contactsData = (GetAddressBookContactsRequestData) requestData;
        // The query is URL-encoded as UTF-8 and must not be null, since URLEncoder rejects null.
        String urlString = ServerUrlUtil.getRequestUrl(21) + "?query="
                + URLEncoder.encode(contactsData.getQuery(), StandardCharsets.UTF_8.name());
        urlString = urlString + "&offset=" + contactsData.getOffset();
        urlString = urlString + "&limit=" + contactsData.getLimit();
        return queryGet(urlString + "&device_type=" + AppGeneralDataUtil.getDeviceType());
    }

    public InputStream getAddressBookContactsInCircle(AbstractRequestData requestData) throws Exception {
        String requestUrl = ServerUrlUtil.getRequestUrl(21);
        GetAddressBookContactsInCircleRequestData circleData = (GetAddressBookContactsInCircleRequestData) requestData;
        // As in bulkGeocode, device_type ends up in the URL either way; the body is the request's
        // prepared JSON.
        return queryPostJson(AccountUtils.isAnonymousAuthentication()
                ? requestUrl + "?device_type=" + AppGeneralDataUtil.getDeviceType() : requestUrl,
                circleData.getPostContentJson(), true);
    }

    public InputStream getAddressesByZipCode(AbstractRequestData requestData) throws Exception {
        GetAddressByZipCodeRequestData zipCodeData = (GetAddressByZipCodeRequestData) requestData;
        // Zip code, offset and limit become path segments, giving a shape like '<url>/<zip>/0/20'.
        String urlString = ServerUrlUtil.getRequestUrl(33) + "/" + zipCodeData.getZipCode() + "/"
                + zipCodeData.getOffset() + "/" + zipCodeData.getLimit();
        return querySimpleGet(urlString + "?device_type=" + AppGeneralDataUtil.getDeviceType());
    }

    public InputStream getAddressesByZipCodeAndHouseNumber(AbstractRequestData requestData) throws Exception {
        GetAddressByZipCodeAndHouseNumberRequestData zipCodeData =
                (GetAddressByZipCodeAndHouseNumberRequestData) requestData;
        // Same path form with the house number inserted after the zip code.
        String urlString = ServerUrlUtil.getRequestUrl(34) + "/" + zipCodeData.getZipCode() + "/"
                + zipCodeData.getHouseNumber() + "/" + zipCodeData.getOffset() + "/" + zipCodeData.getLimit();
        return querySimpleGet(urlString + "?device_type=" + AppGeneralDataUtil.getDeviceType());
    }

    public InputStream getAvoidanceZonesInCircle(AbstractRequestData requestData) throws Exception {
        GetAvoidanceZonesInCircleRequestData zonesData = (GetAvoidanceZonesInCircleRequestData) requestData;
        // The center and radius go into the URL as decimal numbers.
        LatLng centerLatLng = zonesData.getCenterLatLng();
        String urlString = ServerUrlUtil.getRequestUrl(53) + "?device_type=" + AppGeneralDataUtil.getDeviceType();
        urlString = urlString + "&position_distance=" + zonesData.getRadiusInMeters();
        urlString = urlString + "&position_lat=" + centerLatLng.latitude;
        return queryGet(urlString + "&position_lng=" + centerLatLng.longitude);
    }

    public InputStream getCapabilities(AbstractRequestData requestData) throws Exception {
        return querySimpleGet(ServerUrlUtil.getRequestUrl(73));
    }

    public InputStream getConfigParams(AbstractRequestData requestData) throws Exception {
        return queryGet(ServerUrlUtil.getRequestUrl(56));
    }

    public InputStream getCustomNoteTypes(AbstractRequestData requestData) throws Exception {
        return queryGet(ServerUrlUtil.getRequestUrl(57) + "?device_type=" + AppGeneralDataUtil.getDeviceType());
    }

    public InputStream getDevicesWithSameSubscription(AbstractRequestData requestData) throws Exception {
        // subscription_id comes from the request's md5OrderId().
        return queryGet(ServerUrlUtil.getRequestUrl(69) + "?subscription_id="
                + ((GetDevicesForSameSubscriptionRequestData) requestData).md5OrderId());
    }

    public InputStream getEnabledMarketplaceFeatures(AbstractRequestData requestData) throws Exception {
        // Uses the GET helper that sets no Accept-Encoding.
        return querySimpleGetWithAuthorization(ServerUrlUtil.getRequestUrl(65) + "?device_type="
                + AppGeneralDataUtil.getDeviceType());
    }

    public InputStream getGeoCode(AbstractRequestData requestData) throws Exception {
        String address = ((FindAddressRequestData) requestData).getAddress();
        // The address is URL-encoded. device_type is taken from the tablet check, so
        // addCommonParams skips its own.
        String urlString = ServerUrlUtil.getRequestUrl(68) + "?format=json";
        urlString = urlString + "&detailed=true";
        urlString = urlString + "&address=" + URLEncoder.encode(address);
        RouteForMeApplication application = RouteForMeApplication.getInstance();
        return queryGet(urlString + "&device_type="
                + (ApplicationUtils.INSTANCE.isTablet(application) ? "android_tablet" : "android_phone"));
    }

    public InputStream getGlobalAppConfiguration() throws Exception {
        return queryGet(ServerUrlUtil.getRequestUrl(72));
    }

    public InputStream getLastKnownPositionsForTeam(AbstractRequestData requestData) throws Exception {
        String urlString = ServerUrlUtil.getRequestUrl(48) + "?device_type=" + AppGeneralDataUtil.getDeviceType();
        return queryGet(urlString + "&format=json");
    }

    public InputStream getLastKnownPositionsForTeamMember(AbstractRequestData requestData) throws Exception {
        String requestUrl = ServerUrlUtil.getRequestUrl(46);
        GetLastKnownLocationRequestData locationData = (GetLastKnownLocationRequestData) requestData;
        String urlString = requestUrl + "?device_type=" + AppGeneralDataUtil.getDeviceType();
        // member_id is left out for anonymous authentication.
        if (!AccountUtils.isAnonymousAuthentication()) {
            urlString = urlString + "&member_id=" + locationData.getMemberId();
        }
        urlString = urlString + "&show_cd=0";
        urlString = urlString + "&show_mmd=0";
        urlString = urlString + "&time_period=" + locationData.getPeriod();
        // Sent without X-Device-Id.
        return queryGetWithoutDeviceId(urlString + "&format=json");
    }

    public InputStream getLastSubscription(AbstractRequestData requestData) throws Exception {
        return queryGet(ServerUrlUtil.getRequestUrl(49) + "?device_type=" + AppGeneralDataUtil.getDeviceType());
    }

    public InputStream getMultipleRouteDetails(AbstractRequestData requestData) throws Exception {
        MultipleRoutesRequestData routesData = (MultipleRoutesRequestData) requestData;
        // Several route ids are joined by commas into one route_id parameter.
        String urlString = ServerUrlUtil.getRequestUrl(17) + "?route_id=" + routesData.getComaSeparatedRouteIds();
        urlString = urlString + "&route_status=true";
        return queryGet(urlString + "&bundling_items=true");
    }

    public InputStream getMyRoutesV4(AbstractRequestData requestData) throws Exception {
        // Local server routes are cleared before the request is made.
        removeOldRouteData();
        GetMyRoutesRequestData routesData = (GetMyRoutesRequestData) requestData;
        String requestUrl = ServerUrlUtil.getRequestUrl(17);
        String urlString;
        // Paging comes from the request, and dates are added only when non-empty. The search key
        // is added whenever it is non-null, even if empty.
        if (routesData != null) {
            urlString = requestUrl + "?limit=" + routesData.getLimit();
            urlString = urlString + "&offset=" + routesData.getOffset();
            String startDate = routesData.getStartDate();
            if (!TextUtils.isEmpty(startDate)) {
                urlString = urlString + "&start_date=" + startDate;
            }
            String endDate = routesData.getEndDate();
            if (!TextUtils.isEmpty(endDate)) {
                urlString = urlString + "&end_date=" + endDate;
            }
            String searchKey = routesData.getSearchKey();
            if (searchKey != null) {
                urlString = urlString + "&query=" + URLEncoder.encode(searchKey);
            }
        } else {
            // With no request data the first 15 routes are asked for, and only_assigned_routes
            // becomes false.
            urlString = requestUrl + "?limit=15";
        }
        urlString = urlString + "&only_assigned_routes=" + (routesData != null && routesData.isOnlyMyRoutes());
        RouteForMeApplication application = RouteForMeApplication.getInstance();
        urlString = urlString + "&device_type="
                + (ApplicationUtils.INSTANCE.isTablet(application) ? "android_tablet" : "android_phone");
        MyLog.info(TAG, "GetMyRotues_V4: " + urlString);
        return queryGet(urlString);
    }

    public InputStream getOrders(AbstractRequestData requestData) throws Exception {
        OrderListRequest orderListRequest = (OrderListRequest) requestData;
        // Paging goes into the URL and the full request object into the POST body.
        String urlString = ServerUrlUtil.getRequestUrl(62) + "?page=" + orderListRequest.getPage();
        urlString = urlString + "&per_page=" + orderListRequest.getPerPage();
        return queryPostJson(urlString + "&device_type=" + AppGeneralDataUtil.getDeviceType(),
                new GsonBuilder().create().toJson(orderListRequest).toString(), true);
    }

    public InputStream getRoutesByDateRange(AbstractRequestData requestData) throws Exception {
        DateRangeRequestData dateRangeData = (DateRangeRequestData) requestData;
        // The body is only the table request part of the date-range data.
        return queryPostJson(ServerUrlUtil.getRequestUrl(84),
                new Gson().toJson(dateRangeData.getRouteDataTableRequestBody()).toString(), true);
    }

    public InputStream getServerMaintenanceStatus() throws Exception {
        return queryGet(ServerUrlUtil.getRequestUrl(55));
    }

    public InputStream sendNewsletterRequest(String industry, String email, String deviceId, boolean isTablet)
            throws Exception {
        // device_type in the body comes from the isTablet argument, not from AppGeneralDataUtil.
        org.json.JSONObject body = new org.json.JSONObject().put("industry", industry).put("email", email)
                .put("device_id", deviceId).put("device_type", isTablet ? "android_tablet" : "android_phone");
        return queryPostJson(ServerUrlUtil.getBaseUrl() + "actions/newsletter/subscribe.php", body.toString(), true);
    }

    public InputStream getSuggestedInvitees(AbstractRequestData requestData) throws Exception {
        String urlString = ServerUrlUtil.getRequestUrl(60) + "/1/people";
        urlString = urlString + "?device_type=" + AppGeneralDataUtil.getDeviceType();
        return queryGet(urlString + "&response_format=json");
    }

    public InputStream getTerritories(AbstractRequestData requestData) throws Exception {
        String urlString = ServerUrlUtil.getRequestUrl(79) + "?orders=1";
        return queryGet(urlString + "&only_unscheduled=true");
    }

    public InputStream getUsers(AbstractRequestData requestData) throws Exception {
        String urlString = ServerUrlUtil.getRequestUrl(41) + "?device_type=" + AppGeneralDataUtil.getDeviceType();
        return queryGet(urlString + "&tracking=true");
    }

    public InputStream getViewRouteById(AbstractRequestData requestData) throws Exception {
        GetRouteByIdRequestData routeData = (GetRouteByIdRequestData) requestData;
        DBAdapter dbAdapter = DBAdapter.getInstance(RouteForMeApplication.getInstance());
        // Visited and departed states not yet synced are copied from the DB temp tables onto the
        // request object before the URL is built.
        Map<Long, Boolean> visitedStates = (Map<Long, Boolean>) dbAdapter.getTempAddressVisitedStates().second;
        Map<Long, Boolean> departedStates = (Map<Long, Boolean>) dbAdapter.getTempAddressDepartedStates().second;
        routeData.setVisitedStateForUnsynchronizedAddresses(visitedStates);
        routeData.setDepartedStateForUnsynchronizedAddresses(departedStates);
        String urlString = ServerUrlUtil.getRequestUrl(5) + "?format=json";
        urlString = urlString + "&directions=" + (routeData.areDirectionsNeeded() ? "1" : "0");
        // When needed, path points are requested as a compressed encoded list.
        if (routeData.arePathPointsNeeded()) {
            urlString = urlString + "&route_path_output=EncodedList";
            urlString = urlString + "&compress_path_points=1";
        }
        urlString = urlString + "&notes=" + (routeData.areNotesNeeded() ? "1" : "0");
        urlString = urlString + "&route_id=" + routeData.getRouteID();
        // Travel mode codes: 1 is Walking, 3 is Trucking and 4 is Bicycling; any other value, 0 or
        // 2 included, is sent as Driving.
        if (routeData.getTravelMode() == 1) {
            urlString = urlString + "&travel_mode=Walking";
        } else if (routeData.getTravelMode() == 4) {
            urlString = urlString + "&travel_mode=Bicycling";
        } else if (routeData.getTravelMode() == 3) {
            urlString = urlString + "&travel_mode=Trucking";
        } else {
            urlString = urlString + "&travel_mode=Driving";
        }
        urlString = urlString + "&optimize=" + routeData.getOptimize();
        urlString = urlString + "&device_type=" + AppGeneralDataUtil.getDeviceType();
        urlString = urlString + "&route_status=true";
        // shared routes are requested without the Authorization header
        return queryGet(urlString + "&bundling_items=true", !routeData.isSharedRouteRequested());
    }

    public InputStream importRouteAddressesFromTheCloud(AbstractRequestData requestData) throws Exception {
        // Form-encoded POST carrying the service, the file id and the custom token.
        String urlString = ServerUrlUtil.getRequestUrl(51) + "?device_type=" + AppGeneralDataUtil.getDeviceType();
        urlString = urlString + "&format=json";
        UploadAddressesRequestData uploadData = (UploadAddressesRequestData) requestData;
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("service", uploadData.getService()));
        nameValuePairs.add(new BasicNameValuePair("service_file_id", uploadData.getFileId()));
        nameValuePairs.add(new BasicNameValuePair("custom_token", uploadData.getCustomToken()));
        return queryPost(nameValuePairs, urlString, null);
    }

    public InputStream linkRoutes(AbstractRequestData requestData) throws Exception {
        String requestUrl = ServerUrlUtil.getRequestUrl(25);
        AccountUtils.isAnonymousAuthentication();
        LinkRoutesRequestData linkData = (LinkRoutesRequestData) requestData;
        // Builds one form value listing each route as indexed pairs; two routes give
        // 'Routes[0][Route_ID_OnDevice]=A&Routes[0][Route_Name_OnDevice]=N&Routes[1][Route_ID_OnDevice]=B&Routes[1][Route_Name_OnDevice]=M'.
        // The names array must be at least as long as the ids array.
        StringBuilder routesBuilder = new StringBuilder();
        for (int i = 0; i < linkData.getRoutesIds().length; i++) {
            routesBuilder.append("Routes[");
            routesBuilder.append(i);
            routesBuilder.append("][Route_ID_OnDevice]=");
            routesBuilder.append(linkData.getRoutesIds()[i]);
            routesBuilder.append("&");
            routesBuilder.append("Routes[");
            routesBuilder.append(i);
            routesBuilder.append("][Route_Name_OnDevice]=");
            routesBuilder.append(linkData.getRoutesNames()[i]);
            if (i != linkData.getRoutesIds().length - 1) {
                routesBuilder.append("&");
            }
        }
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
        // The whole string is one route_ids field, so form encoding escapes its '&', '=' and
        // brackets.
        nameValuePairs.add(new BasicNameValuePair("route_ids", routesBuilder.toString()));
        MyLog.info(TAG, "Routes array: " + routesBuilder.toString());
        MyLog.info(TAG, "Routes id amount: " + linkData.getRoutesIds().length);
        return queryPost(nameValuePairs, requestUrl, null);
    }

    public InputStream markAddressDeparted(AbstractRequestData requestData) throws Exception {
        String requestUrl = ServerUrlUtil.getRequestUrl(30);
        RouteForMeApplication application = RouteForMeApplication.getInstance();
        MarkDestinationRequestData markData = (MarkDestinationRequestData) requestData;
        // Departure position, the flag and utc_time from the device time all go into a GET URL.
        String urlString = requestUrl + "?route_id=" + markData.getRouteID();
        urlString = urlString + "&address_id=" + markData.getAddressID();
        urlString = urlString + "&format=json";
        urlString = urlString + "&device_type="
                + (ApplicationUtils.INSTANCE.isTablet(application) ? "android_tablet" : "android_phone");
        urlString = urlString + "&departed_lat=" + markData.getDevLat();
        urlString = urlString + "&departed_lng=" + markData.getDevLon();
        urlString = urlString + "&is_departed=" + markData.getDeparted();
        return queryGet(urlString + "&utc_time=" + Formatters.getUnixTimestampOfFormattedDate(markData.getDevTime()));
    }

    public InputStream markAddressVisited(AbstractRequestData requestData) throws Exception {
        RouteForMeApplication application = RouteForMeApplication.getInstance();
        MarkDestinationRequestData markData = (MarkDestinationRequestData) requestData;
        // Visited flag, device position and speed go into the URL; utc_time comes from the device
        // time.
        String urlString = ServerUrlUtil.getRequestUrl(4) + "?route_id=" + markData.getRouteID();
        urlString = urlString + "&address_id=" + markData.getAddressID();
        urlString = urlString + "&visited=" + markData.getVisited();
        urlString = urlString + "&dev_lat=" + markData.getDevLat();
        urlString = urlString + "&dev_lng=" + markData.getDevLon();
        urlString = urlString + "&dev_speed=" + markData.getDevSpeed();
        urlString = urlString + "&device_type="
                + (ApplicationUtils.INSTANCE.isTablet(application) ? "android_tablet" : "android_phone");
        urlString = urlString + "&format=json";
        return queryGet(urlString + "&utc_time=" + Formatters.getUnixTimestampOfFormattedDate(markData.getDevTime()));
    }

    public InputStream markInvitationsAsShown(AbstractRequestData requestData) throws Exception {
        String requestUrl = ServerUrlUtil.getRequestUrl(60);
        InvitationRequestData invitationData = (InvitationRequestData) requestData;
        // The invitees go as a PUT body under the people path.
        String urlString = requestUrl + "/1/people/showed";
        urlString = urlString + "?device_type=" + AppGeneralDataUtil.getDeviceType();
        return queryPut(urlString + "&response_format=json", getInvitationRequestContent(invitationData));
    }

    public InputStream moveAddress(AbstractRequestData requestData) throws Exception {
        MoveAddressRequestData moveData = (MoveAddressRequestData) requestData;
        String urlString = ServerUrlUtil.getRequestUrl(27) + "?device_type=" + AppGeneralDataUtil.getDeviceType();
        urlString = urlString + "&route_id=" + moveData.getRouteID();
        // Departure moves add reoptimize=0; the JSON comes from
        // convertMoveAddressRequestDataToJson.
        return queryPut(moveData.isDepartureAddressMoved() ? urlString + "&reoptimize=0" : urlString,
                convertMoveAddressRequestDataToJson(moveData));
    }

    public InputStream moveSubUser(AbstractRequestData requestData) throws Exception {
        String urlString = ServerUrlUtil.getRequestUrl(45) + "?device_type=" + AppGeneralDataUtil.getDeviceType();
        MoveUserRequestData moveData = (MoveUserRequestData) requestData;
        // member_id is left out for anonymous authentication; owner_member_id is always sent.
        if (!AccountUtils.isAnonymousAuthentication()) {
            urlString = urlString + "&member_id=" + moveData.getMemberId();
        }
        urlString = urlString + "&format=json";
        return queryGet(urlString + "&owner_member_id=" + moveData.getOwnerMemberId());
    }

    public InputStream optimizeRouteV4(AbstractRequestData requestData) throws Exception {
        OptimizationProblemOptimizeData optimizeData = (OptimizationProblemOptimizeData) requestData;
        // directions=1 and redirect=0 are in the URL; if the server still sends a Location header,
        // queryPostJson follows it.
        String urlString = ServerUrlUtil.getRequestUrl(20) + "?directions=1";
        AccountUtils.isAnonymousAuthentication();
        urlString = urlString + "&device_type=" + AppGeneralDataUtil.getDeviceType();
        return queryPostJson(urlString + "&redirect=0", new Gson().toJson(optimizeData).toString(), true);
    }

    public InputStream previewUploadedAddressesFile(AbstractRequestData requestData) throws Exception {
        PreviewUploadedAddressesFileRequestData previewData = (PreviewUploadedAddressesFileRequestData) requestData;
        String urlString = ServerUrlUtil.getRequestUrl(52) + "?device_type=" + AppGeneralDataUtil.getDeviceType();
        urlString = urlString + "&strUploadID=" + previewData.getUploadId();
        urlString = urlString + "&sheet=" + previewData.getSheet();
        urlString = urlString + "&limit=" + previewData.getLimit();
        // Flags go in the URL. The body is JSON but is sent with a form Content-Type because
        // isJsonContent is false. Invalid columns go as an empty map and optimization parameters
        // as an empty string.
        urlString = urlString + "&set_first_depot=" + (previewData.isSetFirstAddressAsDepot() ? "1" : "0");
        urlString = urlString + "&intFromEncodingIndex=" + previewData.getEncodingId();
        PreviewUploadedFilePostContent postContent = new PreviewUploadedFilePostContent();
        postContent.setValidColumnsMap(previewData.getValidColumns());
        postContent.setInvalidColumnsMap(new HashMap<>());
        postContent.setOptimizationParameters("");
        return queryPostJson(urlString, new GsonBuilder().create().toJson(postContent).toString(), false);
    }

    public InputStream reOptimizeRouteV4New(AbstractRequestData requestData) throws Exception {
        RouteForMeApplication application = RouteForMeApplication.getInstance();
        OptimizationProblemOptimizeData optimizeData = (OptimizationProblemOptimizeData) requestData;
        String requestUrl = ServerUrlUtil.getRequestUrl(17);
        AccountUtils.isAnonymousAuthentication();
        // PUT on request URL 17 with reoptimize and remaining set to 1 and compressed encoded path
        // points; the travel mode comes from the request's parameters.
        String urlString = requestUrl + "?route_id=" + optimizeData.getRouteId();
        urlString = urlString + "&directions=0";
        urlString = urlString + "&route_path_output=EncodedList";
        urlString = urlString + "&compress_path_points=1";
        urlString = urlString + "&reoptimize=1";
        urlString = urlString + "&remaining=1";
        urlString = urlString + "&device_type="
                + (ApplicationUtils.INSTANCE.isTablet(application) ? "android_tablet" : "android_phone");
        return queryPut(urlString + "&travel_mode=" + optimizeData.getParameters().getTravel_mode(),
                new Gson().toJson(optimizeData).toString());
    }

    public InputStream recomputeDirections(AbstractRequestData requestData) throws Exception {
        RecomputeDirectionsRequestData recomputeData = (RecomputeDirectionsRequestData) requestData;
        String urlString = ServerUrlUtil.getRequestUrl(17) + "?route_id=" + recomputeData.getRouteId();
        urlString = urlString + "&recompute_directions=true";
        // The body is the literal '{}'; the recompute_directions flag in the URL carries the
        // request.
        return queryPut(urlString + "&device_type=" + AppGeneralDataUtil.getDeviceType(), "{}");
    }

    public InputStream removeUser(AbstractRequestData requestData) throws Exception {
        String urlString = ServerUrlUtil.getRequestUrl(44) + "?device_type=" + AppGeneralDataUtil.getDeviceType();
        RemoveUserRequestData removeData = (RemoveUserRequestData) requestData;
        // DELETE with the serialised request as its body.
        return queryDeleteWithBody(urlString, new Gson().toJson(removeData));
    }

    public InputStream renameRoute(AbstractRequestData requestData) throws Exception {
        RenameRouteRequestData renameData = (RenameRouteRequestData) requestData;
        // Only route_name is nested under 'parameters'.
        String urlString = ServerUrlUtil.getRequestUrl(6) + "?route_id=" + renameData.getRouteId();
        JSONObject requestJSONObject = new JSONObject();
        JSONObject parametersJSONObject = new JSONObject();
        parametersJSONObject.put("route_name", renameData.getRouteName());
        requestJSONObject.put("parameters", parametersJSONObject);
        return queryPut(urlString, requestJSONObject.toString());
    }

    public InputStream rollbackRouteStatus(AbstractRequestData requestData) throws Exception {
        // The route id is a path segment followed by '/rollback'.
        String urlString = ServerUrlUtil.getRequestUrl(77) + "/"
                + ((UpdateRouteStatusRequestData) requestData).getRouteId() + "/rollback";
        return querySimpleGet(urlString + "?device_type=" + AppGeneralDataUtil.getDeviceType());
    }

    public InputStream searchOrders(AbstractRequestData requestData) throws Exception {
        SearchOrderRequestData searchData = (SearchOrderRequestData) requestData;
        String urlString = ServerUrlUtil.getRequestUrl(64) + "?device_type=" + AppGeneralDataUtil.getDeviceType();
        urlString = urlString + "&query=" + URLEncoder.encode(searchData.getQuery());
        urlString = urlString + "&offset=" + searchData.getOffset();
        urlString = urlString + "&limit=" + searchData.getLimit();
        // With a filter, the request is a POST with the whole object as JSON; without one, the
        // same URL is fetched by GET.
        if (searchData.getFilter() != null) {
            return queryPostJson(urlString, new GsonBuilder().create().toJson(searchData).toString(), true);
        }
        return queryGet(urlString);
    }

    public InputStream sendCurrentLocation(AbstractRequestData requestData) throws Exception {
        // The settings store is read here only for device_email.
        Settings settings = new Settings(RouteForMeApplication.getInstance(), "settingsUserAccount");
        SendCurrentLocationRequestData locationData = (SendCurrentLocationRequestData) requestData;
        double devLat = locationData.getDevLat();
        double devLon = locationData.getDevLon();
        double devSpeed = locationData.getDevSpeed();
        double bearing = locationData.getBearing();
        double altitude = locationData.getAltitude();
        double accuracy = locationData.getAccuracy();
        boolean offlineMode = locationData.isOfflineMode();
        boolean fakeLocation = locationData.isFakeLocation();
        // All location data rides in the query string of a GET.
        String urlString = ServerUrlUtil.getRequestUrl(16) + "?bearing=" + bearing;
        urlString = urlString + "&bearing_accuracy=" + locationData.getBearingAccuracy();
        urlString = urlString + "&speed=" + devSpeed;
        urlString = urlString + "&speed_accuracy=" + locationData.getSpeedAccuracy();
        urlString = urlString + "&lat=" + devLat;
        urlString = urlString + "&lng=" + devLon;
        urlString = urlString + "&altitude=" + altitude;
        urlString = urlString + "&accuracy=" + accuracy;
        urlString = urlString + "&device_type="
                + (ApplicationUtils.INSTANCE.isTablet(RouteForMeApplication.getInstance()) ? "android_tablet"
                : "android_phone");
        urlString = urlString + "&member_id=" + AccountUtils.getMemberID();
        urlString = urlString + "&route_id=" + locationData.getRouteID();
        urlString = urlString + "&device_timestamp=" + locationData.getTimestamp();
        urlString = urlString + "&device_timezone=" + TimeUtil.getTimezonePrettyPrint();
        // The offset is URL-encoded, so a '+' becomes %2B rather than being read as a space; the
        // pretty-printed timezone is appended as is.
        urlString = urlString + "&device_timezone_offset=" + URLEncoder.encode(TimeUtil.getTimezoneHoursMinutes());
        // The email is encoded as UTF-8 and is empty when none is stored.
        urlString = urlString + "&email=" + URLEncoder.encode(settings.getString("device_email", ""), StandardCharsets.UTF_8.name());
        urlString = urlString + "&vendor_name=" + AppUtils.getShortAppName();
        urlString = urlString + "&format=json";
        urlString = urlString + "&offline_mode=" + offlineMode;
        urlString = urlString + "&is_fake_location=" + fakeLocation;
        urlString = urlString + "&calculated_speed=" + locationData.getCalculatedSpeed();
        // speed_unit is fixed at mph.
        urlString = urlString + "&speed_unit=mph";
        return queryGet(urlString + "&route_started=" + String.valueOf(locationData.isRouteStarted()));
    }

    public InputStream sendGenericRequest(AbstractRequestData requestData) throws Exception {
        String urlString = ServerUrlUtil.getRequestUrl(76) + "?device_type=" + AppGeneralDataUtil.getDeviceType();
        // getParams() is appended raw after the device_type value, so it has to start with '&' to
        // form separate parameters.
        return querySimpleGet(urlString + ((GenericRequestData) requestData).getParams());
    }

    public InputStream sendInboundScanItems(AbstractRequestData requestData) throws Exception {
        InboundScanItemsRequestData scanData = (InboundScanItemsRequestData) requestData;
        // Gson serialises the whole scan request as the body.
        return queryPostJson(ServerUrlUtil.getRequestUrl(81), new GsonBuilder().create().toJson(scanData), true);
    }

    public InputStream sendInvitations(AbstractRequestData requestData) throws Exception {
        String requestUrl = ServerUrlUtil.getRequestUrl(60);
        InvitationRequestData invitationData = (InvitationRequestData) requestData;
        String urlString = requestUrl + "/1/people/send";
        urlString = urlString + "?device_type=" + AppGeneralDataUtil.getDeviceType();
        // Anonymous users are flagged with is_anonymous_user=1.
        if (AccountUtils.isAnonymousAuthentication()) {
            urlString = urlString + "&is_anonymous_user=1";
        }
        return queryPostJson(urlString + "&response_format=json", getInvitationRequestContent(invitationData), true);
    }

    public InputStream sendPickupBarcodes(AbstractRequestData requestData) throws Exception {
        PickupBarcodeRequestData barcodeData = (PickupBarcodeRequestData) requestData;
        // Gson serialises the whole barcode request as the body.
        return queryPostJson(ServerUrlUtil.getRequestUrl(82), new GsonBuilder().create().toJson(barcodeData), true);
    }

    /**
     * Maps a numeric request id to its API method. Several ids share a method; 6, 8 and 13, for
     * example, all load a route by id. Ids without a case return null, so callers must handle a
     * null stream.
     */
    public InputStream sendRequest(int requestId, AbstractRequestData requestData) throws Exception {
        switch (requestId) {
            case 0:
                return sendVerifyDeviceLicenseRequest();
            case 1:
                return sendValidationSession();
            case 3:
                return sendRegistration(requestData);
            case 4:
                return getGeoCode(requestData);
            case 6:
                return getViewRouteById(requestData);
            case 7:
                return sendShareRoute(requestData);
            case 8:
                return getViewRouteById(requestData);
            case 9:
                return sendCurrentLocation(requestData);
            case 10:
                return markAddressVisited(requestData);
            case 11:
                return optimizeRouteV4(requestData);
            case 12:
                return getMyRoutesV4(requestData);
            case 13:
                return getViewRouteById(requestData);
            case 14:
                return sendCurrentLocation(requestData);
            case 15:
                return addNoteV2(requestData);
            case 16:
                return reOptimizeRouteV4New(requestData);
            case 17:
                return addAddressToRouteV4(requestData);
            case 18:
                return markAddressVisited(requestData);
            case 19:
                return deleteAddresFromRoute(requestData);
            case 20:
                return deleteRouteV4(requestData);
            case 21:
                return getAddressBookContacts(requestData);
            case 22:
                return addAddressBookContact(requestData);
            case 23:
                return editAddressBookContact(requestData);
            case 24:
                return deleteAddressBookContact(requestData);
            case 26:
                return downloadImage(requestData);
            case 27:
                return linkRoutes(requestData);
            case 29:
                return optimizeRouteV4(requestData);
            case 30:
                return moveAddress(requestData);
            case 31:
                return deleteNote(requestData);
            case 32:
                return deleteAllAddressesFromRoute(requestData);
            case 34:
                return renameRoute(requestData);
            case 35:
                return editAddress(requestData);
            case 36:
                return addAddressBookContactToRouteV4(requestData);
            case 37:
                return getMyRoutesV4(requestData);
            case 38:
                return getMyRoutesV4(requestData);
            case 39:
                return markAddressDeparted(requestData);
            case 40:
                return editRouteStartEndTime(requestData);
            case 41:
                return addNoteV2(requestData);
            case 42:
                return getAddressesByZipCode(requestData);
            case 43:
                return getAddressesByZipCodeAndHouseNumber(requestData);
            case 45:
                return submitFileForFedexOcrParsing(requestData);
            case 46:
                return bulkGeocode(requestData);
            case 47:
                return getActivityStream(requestData);
            case 48:
                return duplicateRoute(requestData);
            case 49:
                return editCustomData(requestData);
            case 50:
                return addCustomActivity(requestData);
            case 51:
                return submitFileForAmazonOcrParsing(requestData);
            case 52:
                return getUsers(requestData);
            case 53:
                return addNewSubUser(requestData);
            case 54:
                return editUser(requestData);
            case 55:
                return removeUser(requestData);
            case 56:
                return moveSubUser(requestData);
            case 57:
                return getLastKnownPositionsForTeamMember(requestData);
            case 58:
                return assignUserToRoute(requestData);
            case 59:
                return getLastKnownPositionsForTeam(requestData);
            case 60:
                return getLastSubscription(requestData);
            case 61:
                return uploadRouteAddressesFile(requestData);
            case 62:
                return previewUploadedAddressesFile(requestData);
            case 63:
                return importRouteAddressesFromTheCloud(requestData);
            case 64:
                return recomputeDirections(requestData);
            case 65:
                return getAvoidanceZonesInCircle(requestData);
            case 66:
                return exportRoute(requestData);
            case 67:
                return getServerMaintenanceStatus();
            case 68:
                return changeConfigurationSettings(requestData);
            case 69:
                return getCustomNoteTypes(requestData);
            case 72:
                return getSuggestedInvitees(requestData);
            case 73:
                return sendInvitations(requestData);
            case 74:
                return markInvitationsAsShown(requestData);
            case 75:
                return addOrder(requestData);
            // 76 and 100 both go to getOrders.
            case 76:
            case 100:
                return getOrders(requestData);
            case 77:
                return deleteOrder(requestData);
            case 78:
                return searchOrders(requestData);
            case 79:
                return getEnabledMarketplaceFeatures(requestData);
            case 80:
                return exportRouteMapPicture(requestData);
            case 82:
                return getDevicesWithSameSubscription(requestData);
            case 83:
                return getAddressBookContactsInCircle(requestData);
            case 86:
                return getAddressBookClusters(requestData);
            case 87:
                return getAddressBookClusters(requestData);
            case 88:
                return getGlobalAppConfiguration();
            case 89:
                return getCapabilities(requestData);
            case 90:
                return getConfigParams(requestData);
            case 92:
                return sendGenericRequest(requestData);
            case 93:
                return updateRouteStatus(requestData);
            case 94:
                return rollbackRouteStatus(requestData);
            case 95:
                return editRouteData(requestData);
            case 96:
                return getRoutesByDateRange(requestData);
            case 97:
                return getMultipleRouteDetails(requestData);
            case 98:
                return getTerritories(requestData);
            case 99: {
                OrderRequestResponseData orderData = (OrderRequestResponseData) requestData;
                // An order edit runs only with a non-empty order uuid; otherwise nothing is sent
                // and null is returned.
                if (orderData.getOrderUuid() != null && !orderData.getOrderUuid().isEmpty()) {
                    return editOrder(requestData);
                }
                return null;
            }
            case 101:
                return getWorkflowConfig();
            case 102:
                return sendInboundScanItems(requestData);
            case 103:
                return sendPickupBarcodes(requestData);
            case 105:
                return getRoutesByDateRange(requestData);
            case 106:
                return changeConfigurationSettings(requestData);
            default:
                return null;
        }
    }

    /** Creates an account (work 3) from the registration form; no session is needed. */
    public InputStream sendRegistration(AbstractRequestData requestData) throws Exception {
        RegistrationRequestData registration = (RegistrationRequestData) requestData;
        org.json.JSONObject body = new org.json.JSONObject()
                .put("first_name", registration.getStrFirstName())
                .put("last_name", registration.getStrLastName())
                .put("email", registration.getStrEmail())
                .put("password", registration.getStrPass())
                .put("password_confirmation", registration.getStrPassConf())
                .put("industry", registration.getIndustry())
                .put("business_member_type", registration.getBusinessMemberType())
                .put("company_size", registration.getCompanySize());
        // The form fields go as JSON to request URL 2; a credential is attached only when one
        // exists for our host.
        return queryPostJson(ServerUrlUtil.getRequestUrl(2), body.toString(), true);
    }

    public InputStream sendShareRoute(AbstractRequestData requestData) throws Exception {
        ShareRouteRequestData shareData = (ShareRouteRequestData) requestData;
        String routeID = shareData.getRouteID();
        String email = shareData.getEmail();
        // The route id is appended to request URL 50 as a path part.
        String urlString = ServerUrlUtil.getRequestUrl(50) + routeID;
        urlString = urlString + "?device_type=" + AppGeneralDataUtil.getDeviceType();
        urlString = urlString + "&member_email=" + AccountUtils.getMemberEmail();
        urlString = urlString + "&email=" + AccountUtils.getMemberEmail();
        ApplicationUtils applicationUtils = ApplicationUtils.INSTANCE;
        urlString = urlString + "&app_name=" + applicationUtils.getAppName();
        urlString = urlString + "&app_version="
                + AppUtils.getUnderscoredApplicationVersion(RouteForMeApplication.getInstance());
        urlString = urlString + "&app_build_number="
                + AppUtils.getApplicationVersionCode(RouteForMeApplication.getInstance());
        urlString = urlString + "&device_type="
                + (applicationUtils.isTablet(RouteForMeApplication.getInstance()) ? "android_tablet" : "android_phone");
        urlString = urlString + "&device_timezone=" + TimeUtil.getTimezonePrettyPrint();
        urlString = urlString + "&device_timezone_offset=" + TimeUtil.getTimezoneHoursMinutes();
        // The body lists the single recipient in a recipient_email array and asks for JSON.
        // queryPostWithApiKey sends the URL without adding common parameters.
        JSONObject shareJSONObject = new JSONObject();
        JSONArray recipientsJSONArray = new JSONArray();
        recipientsJSONArray.put(email);
        shareJSONObject.put("recipient_email", recipientsJSONArray);
        shareJSONObject.put("response_format", "json");
        return queryPostWithApiKey(shareJSONObject.toString(), urlString);
    }

    public InputStream sendValidationSession() throws Exception {
        String urlString = ServerUrlUtil.getRequestUrl(3) + "?format=json";
        urlString = urlString + "&device_type=" + AppGeneralDataUtil.getDeviceType();
        // GET with user_key=1, made through the helper that sets no Accept-Encoding.
        return querySimpleGetWithAuthorization(urlString + "&user_key=1");
    }

    public InputStream sendVerifyDeviceLicenseRequest() throws Exception {
        RouteForMeApplication application = RouteForMeApplication.getInstance();
        String requestUrl = ServerUrlUtil.getRequestUrl(11);
        // device_type is taken from the tablet check, so addCommonParams adds only the version
        // parameters.
        return queryGet(requestUrl + "?device_type="
                + (ApplicationUtils.INSTANCE.isTablet(application) ? "android_tablet" : "android_phone"));
    }

    public InputStream submitFileForAmazonOcrParsing(AbstractRequestData requestData) {
        // Upload type 1 selects the 'fileToUpload' part name.
        return submitFileForOcrParsing(ServerUrlUtil.getBaseUrl() + "amazonOcr/parseShipto.php", requestData, 1);
    }

    public InputStream submitFileForFedexOcrParsing(AbstractRequestData requestData) {
        // Upload type 0 selects the 'fileInput' part name.
        return submitFileForOcrParsing(ServerUrlUtil.getBaseUrl() + "ImageUpload/AddImage", requestData, 0);
    }

    public InputStream updateRouteStatus(AbstractRequestData requestData) throws Exception {
        String requestUrl = ServerUrlUtil.getRequestUrl(77);
        UpdateRouteStatusRequestData statusData = (UpdateRouteStatusRequestData) requestData;
        // The route id is a path segment, and the whole status object is the JSON body.
        String urlString = requestUrl + "/" + statusData.getRouteId();
        return queryPostJson(urlString + "?device_type=" + AppGeneralDataUtil.getDeviceType(),
                new GsonBuilder().create().toJson(statusData), true);
    }

    public InputStream uploadRouteAddressesFile(AbstractRequestData requestData) throws Exception {
        String urlString = ServerUrlUtil.getRequestUrl(51) + "?device_type=" + AppGeneralDataUtil.getDeviceType();
        UploadAddressesRequestData uploadData = (UploadAddressesRequestData) requestData;
        File file = new File(uploadData.getFilePath());
        List<MultipartPayload.FilePart> fileParts = new ArrayList<>();
        // Multipart with a single file part named strFilename and no text fields.
        fileParts.add(new MultipartPayload.FilePart("strFilename", file));
        return queryPostUploadFile(new MultipartPayload(new ArrayList<>(), fileParts), urlString);
    }

    /**
     * Holds the instance; the class loads only when getInstance first touches it.
     */
    private static class SingletonHolder {
        public static final DataGate INSTANCE = new DataGate();
    }
}
