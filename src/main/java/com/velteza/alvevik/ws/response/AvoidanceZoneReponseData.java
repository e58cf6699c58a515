/*
 * A JSON array of avoidance zones decodes straight into this list.
 */
package com.velteza.alvevik.ws.response;

import com.velteza.alvevik.data.AvoidanceZoneItem;

import java.util.ArrayList;

public class AvoidanceZoneReponseData extends ArrayList<AvoidanceZoneItem> implements AbstractResponseData {

}
