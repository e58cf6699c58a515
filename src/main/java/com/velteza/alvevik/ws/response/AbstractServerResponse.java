/*
 * Holds the outcome of one server call: a status that starts as OK, an optional message, error
 * code, HTTP code, action string and the request data it answered. The static builders set the
 * status and message, and optionally an error code, for error paths such as a missing connection,
 * whose message comes from the application's string resources. getWorkID maps the action string
 * back to a work id through Work.workActionMap, and isSuccessful is true only for an OK status.
 */
package com.velteza.alvevik.ws.response;

import com.velteza.alvevik.R;
import com.velteza.alvevik.application.RouteForMeApplication;
import com.velteza.alvevik.ws.request.AbstractRequestData;
import com.velteza.alvevik.ws.work.Work;

import java.io.Serializable;
import java.util.Map;

/**
 * The abstract server response class. All responses from the server are
 * containing objects of this class.
 */
public class AbstractServerResponse implements Serializable {

	private static final long serialVersionUID = -1632752661821423515L;

	private String action;
	private Integer errorCode;

	private Integer httpCode;
	private String message;
	/**
	 * Defaults to OK, so a response that is never given a status counts as successful.
	 */
	private Statuses status = Statuses.OK;
	private AbstractRequestData abstractRequestData;

	public static AbstractServerResponse buildResponse(
			Statuses status, String message) {
		AbstractServerResponse response = new AbstractServerResponse();
		response.setStatus(status);
		response.setMessage(message);
		return response;
	}

	public static AbstractServerResponse buildResponse(
			Statuses status, String message, Integer errorCode) {
		AbstractServerResponse response = new AbstractServerResponse();
		response.setStatus(status);
		response.setMessage(message);
		response.setErrorCode(errorCode);
		return response;
	}

	/**
	 * Needs the application instance to exist, since the message text is read from its string
	 * resources.
	 */
	public static AbstractServerResponse buildNoInternetResponse() {
		return buildResponse(Statuses.NO_INET, RouteForMeApplication.getInstance()
				.getString(R.string.internet_service_bad));
	}

	public static AbstractServerResponse buildServerErrorResponse(
			String errorMessage) {
		return buildResponse(AbstractServerResponse.Statuses.ERROR, errorMessage);
	}

	public AbstractRequestData getAbstractRequestData() {
		return abstractRequestData;
	}

	/**
	 * @return the action
	 */
	public String getAction() {
		return action;
	}

	public Integer getErrorCode() {
		return errorCode;
	}

	public Integer getHttpCode() {
		return httpCode;
	}

	/**
	 * @return the message
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * @return the status
	 */
	public Statuses getStatus() {
		return status;
	}

	/**
	 * Reverse lookup over Work.workActionMap that returns the first key whose value equals action.
	 * It returns null when action is null or no value matches, and if several keys share the
	 * value, the map's iteration order decides which key comes back.
	 */
	public Integer getWorkID() {
		if (action == null) {
			return null;
		}
		for (Map.Entry<Integer, String> entry : Work.workActionMap.entrySet()) {
			if (action.equals(entry.getValue())) {
				return entry.getKey();
			}
		}
		return null;
	}

	public boolean isSuccessful() {
		// A null status, which setStatus allows, counts as unsuccessful.
		return status != null && status == Statuses.OK;
	}

	/**
	 * @param action
	 *            the action to set
	 */
	public void setAction(String action) {
		this.action = action;
	}

	public void setAbstractRequestData(AbstractRequestData abstractRequestData) {
		this.abstractRequestData = abstractRequestData;
	}

	public void setErrorCode(Integer errorCode) {
		this.errorCode = errorCode;
	}

	public void setHttpCode(Integer httpCode) {
		this.httpCode = httpCode;
	}

	/**
	 * @param message
	 *            the message to set
	 */
	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * @param status the status to set
	 */
	public void setStatus(Statuses status) {
		this.status = status;
	}

	/**
	 * Possible statuses of the server response.
	 */
	public enum Statuses {
		OK, ERROR, SERVER_ERROR, NO_INET
	}
}
