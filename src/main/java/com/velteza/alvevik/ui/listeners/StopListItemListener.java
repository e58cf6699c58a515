/*
 * Extends NavigationListItemListener with the callbacks a stop list raises: reordering, editing,
 * deleting, skipping and undoing stops, expanding rows and setting their status, and notes, scans,
 * orders, sharing ETAs and starting, resuming or ending the route. Most methods identify a stop by
 * its list position, some pass its Address instead, and some pass both.
 */
package com.velteza.alvevik.ui.listeners;

import com.velteza.alvevik.adapters.StopViewHolder;
import com.velteza.alvevik.data.Address;

public interface StopListItemListener extends NavigationListItemListener {

    void onMakeFirstStop(int position);
    void onMakeLastStop(int position);
    void onMakeOriginStop(int position);
    void onEditStop(int position);
    void onDeleteStop(int position);

    void onItemClicked(int position, boolean scrollToItem, boolean collapseExpandedPropertyList, boolean resetExpanded);
    /**
     * Takes the row's StopViewHolder as well as its position, so the implementer can change that
     * row's views directly.
     */
    void setExpandedStop(StopViewHolder holder, int position, boolean expanded, boolean setBackground, boolean setHeightAsSoonAsPossible);
    void setAdditionalStatus(Address address, Address.AdditionalStatus additionalStatus);
    void onStopInfoClicked(int position, Address address);

    void onShareETAClicked(Address address);

    void onSkipStop(int position, int reason, boolean showSnackBarAnimation);
    void onUndoClicked(Address address, int position);

    void onStartRouteClicked(final Runnable startRoutePostExecution);
    void onResumeRouteClicked();
    void onAddNoteClicked(Address address);
    void onViewNotesClicked(Address address);
    void onInfoClicked(int position, Address address, int infoStringId);
    void onScanClicked(int position, Address address);
    void onGenerateOrderClicked(Address address);
    void onMoveStopToSequence(int newPosition);
    void onStartLoadingClicked(final Runnable startGoogleAddressSearch);
    void onEndRouteClicked();

    void onAddDestinationClicked();
    void onPlanRouteClicked();

    void onScrollDownTriggered(long delay);
}
