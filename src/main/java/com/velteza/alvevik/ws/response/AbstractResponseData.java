package com.velteza.alvevik.ws.response;

import java.io.Serializable;

/**
 * Common interface for all response data classes.
 */
public interface AbstractResponseData extends Serializable {

	/**
	 * Implicitly static final; serialization ignores it for implementing classes, which need their
	 * own ID.
	 */
	long serialVersionUID = 4127565447244002573L;
}
