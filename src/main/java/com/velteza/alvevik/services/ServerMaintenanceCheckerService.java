package com.velteza.alvevik.services;

import androidx.annotation.Nullable;

import com.velteza.alvevik.ws.response.AbstractServerResponse;
import com.velteza.alvevik.ws.work.Work;
import com.velteza.alvevik.ws.response.ServerMaintenanceStatusResponseData;
import com.velteza.alvevik.ws.response.ServerResponse;

/**
 * Keeps the last known maintenance status of the server's services.
 */
public class ServerMaintenanceCheckerService extends BackgroundThreadJobService {

	/**************************** Private fields **************************************/

	/**
	 * The Constant TAG.
	 */
	private static final String TAG = ServerMaintenanceCheckerService.class.getSimpleName();

	/**
	 * The time period by which server status check should be done.
	 */
	private static final int SERVER_STATUS_CHECK_PERIOD_IN_MS = 1000 * 60 * 5;

	/**
	 * The response data which contains server's service status.
	 */
	@Nullable
	private static ServerMaintenanceStatusResponseData serverMaintenanceStatusResponseData;

	/**************************** Public and protected methods ************************************/

	/**
	 * Detects whether activity feed is down.
	 *
	 * @return true if activity feed is down, false otherwise
	 */
	public static boolean isActivityFeedServiceDown() {
		// Until a status has been received the field is null. This check and all the others below
		// then report false, so every service counts as up.
		return serverMaintenanceStatusResponseData != null && serverMaintenanceStatusResponseData.isActivityFeedServiceDown();
	}

	/**
	 * Detects whether activity feed is in read-only mode
	 *
	 * @return true if it is in read-only mode, false otherwise
	 */
	public static boolean isActivityFeedServiceUpButReadOnly() {
		// Down and read-only come from separate flags. A caller that writes checks both, as
		// SendCustomActivityService does.
		return serverMaintenanceStatusResponseData != null && serverMaintenanceStatusResponseData.isActivityFeedUpButReadOnly();
	}

	/**
	 * Detects whether authentication service is down.
	 *
	 * @return true if authentication service is down, false otherwise
	 */
	@SuppressWarnings("WeakerAccess")
	public static boolean isAuthenticationServiceDown() {
		return serverMaintenanceStatusResponseData != null && serverMaintenanceStatusResponseData.isAuthenticationServiceDown();
	}

	/**
	 * Detects whether geocoding service is down.
	 *
	 * @return true if geocoding service is down, false otherwise
	 */
	@SuppressWarnings("WeakerAccess")
	public static boolean isGeocodingServiceDown() {
		return serverMaintenanceStatusResponseData != null && serverMaintenanceStatusResponseData.isGeocodingServiceDown();
	}

	/**
	 * Detects whether note service is down.
	 *
	 * @return true if note service is down, false otherwise
	 */
	public static boolean isNoteServiceDown() {
		return serverMaintenanceStatusResponseData != null && serverMaintenanceStatusResponseData.isNoteServiceDown();
	}

	/**
	 * Detects whether note service is in read only mode.
	 *
	 * @return true if note service in read only mode, false otherwise
	 */
	public static boolean isNoteServiceUpButReadOnly() {
		return serverMaintenanceStatusResponseData != null && serverMaintenanceStatusResponseData.isNoteServiceUpButReadOnly();
	}

	/**
	 * Detects whether optimization service is down.
	 *
	 * @return true if optimization service is down, false otherwise
	 */
	@SuppressWarnings("WeakerAccess")
	public static boolean isOptimizationServiceDown() {
		return serverMaintenanceStatusResponseData != null && serverMaintenanceStatusResponseData.isOptimizationServiceDown();
	}

	/**
	 * Detects whether rapid entry service is down
	 *
	 * @return true if rapid entry service is down, false otherwise
	 */
	public static boolean isRapidEntryServiceDown() {
		return serverMaintenanceStatusResponseData != null && serverMaintenanceStatusResponseData.isRapidEntryServiceDown();
	}

	/**
	 * Detects whether route service is down
	 *
	 * @return true if route service is down, false otherwise
	 */
	public static boolean isRouteServiceDown() {
		return serverMaintenanceStatusResponseData != null && serverMaintenanceStatusResponseData.isRouteServiceDown();
	}

	/**
	 * Detects whether route service is in read only mode
	 *
	 * @return true if route service in read only mode, false otherwise
	 */
	public static boolean isRouteServiceUpButReadOnly() {
		return serverMaintenanceStatusResponseData != null && serverMaintenanceStatusResponseData.isRouteServiceUpButReadOnly();
	}

	/**
	 * Detects whether search service is down
	 *
	 * @return true if search service is down, false otherwise
	 */
	public static boolean isSearchServiceDown() {
		return serverMaintenanceStatusResponseData != null && serverMaintenanceStatusResponseData.isSearchServiceDown();
	}

	/**
	 * Detects whether tracking service is down.
	 *
	 * @return true if tracking service is down, false otherwise
	 */
	@SuppressWarnings("WeakerAccess")
	public static boolean isTrackingServiceDown() {
		return serverMaintenanceStatusResponseData != null && serverMaintenanceStatusResponseData.isTrackingServiceDown();
	}

	/**
	 * Detects whether tracking service is in read only mode.
	 *
	 * @return true if tracking service in read only mode, false otherwise
	 */
	@SuppressWarnings("WeakerAccess")
	public static boolean isTrackingServiceUpButReadOnly() {
		return serverMaintenanceStatusResponseData != null && serverMaintenanceStatusResponseData.isTrackingServiceUpButReadOnly();
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	protected void performAction() {
		sendServerStatusRequest();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onErrorHandle(AbstractServerResponse response) {
		// Only work 67 is handled. Responses for any other work id are ignored.
		switch (response.getWorkID()) {
			case Work.WORK_SERVER_MAINTENANCE_STATUS:
				// A failed request leaves the previous status in place, even if it is stale,
				// instead of clearing it.
				setAlarm();
				break;
			default:
				break;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onOkHandle(AbstractServerResponse response) {
		// Any work id other than 67 leaves the stored status untouched.
		switch (response.getWorkID()) {
			case Work.WORK_SERVER_MAINTENANCE_STATUS:
				// The result is written to a static field, so every caller in the process shares
				// it and it outlives this service instance. The cast assumes work 67 always
				// answers with a ServerResponse whose data is ServerMaintenanceStatusResponseData.
				// A null payload clears the status, so every check falls back to false.
				ServerMaintenanceCheckerService.serverMaintenanceStatusResponseData = (ServerMaintenanceStatusResponseData) ((ServerResponse) response).getData();
				setAlarm();
				break;
			default:
				break;
		}
	}

	/**************************** Private and auxiliary methods **************************************/

	private void sendServerStatusRequest() {
	}

	/**
	 * Does nothing; no alarm is scheduled.
	 */
	private void setAlarm() {
	}
}
