/*
 * Holds a fixed set of work ids taken from Work's constants and answers whether a given id is in
 * it. The set is built once, when the class loads, and the private constructor keeps the class
 * static-only.
 */
package com.velteza.alvevik.ws.work;

import com.velteza.alvevik.ws.response.DistinctSets;

import java.util.Set;

public final class BackgroundWork {

  private static final Set<Integer> WORK_IDS;

  static {
    WORK_IDS = DistinctSets.fromDistinctElements(new Integer[]{
      Work.WORK_SEND_CURRENT_LOCATION,
      Work.WORK_SEND_CURRENT_LOCATION_DEFERRED,
      Work.WORK_MARK_DESTINATION_VISITED_DEFERRED,
      Work.WORK_MARK_ADDRESS_DEPARTED_DEFERRED,
      Work.WORK_GET_CAPABILITIES,
      Work.WORK_GET_CONFIGURATION_SETTINGS,
      Work.WORK_GET_GLOBAL_APP_CONFIGURATION,
      Work.WORK_GET_MARKETPLACE_FEATURES,
      Work.WORK_GET_WORKFLOW_CONFIG,
      Work.WORK_GET_CUSTOM_NOTE_TYPES,
      Work.WORK_GET_DEVICES_WITH_SAME_SUBSCRIPTION,
      Work.WORK_SERVER_MAINTENANCE_STATUS,
      Work.WORK_UPDATE_OPEN_NAVIGATION_TIME,
      Work.WORK_MARK_INVITATION_AS_SHOWN
    });
  }

  private BackgroundWork() {
    // No instances
  }

  public static boolean contains(Integer workActionId) {
    // A null id yields false without touching the set. For example, contains(9) is true and
    // contains(10) is false.
    return workActionId != null && WORK_IDS.contains(workActionId);
  }
}
