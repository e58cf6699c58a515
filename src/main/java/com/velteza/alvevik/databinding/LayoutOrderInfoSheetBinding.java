/*
 * Binds the views of the order info sheet layout to typed final fields, so callers reach each
 * child without repeating view lookups. The two inflate methods build the view tree from
 * R.layout.layout_order_info_sheet, optionally add it to a parent, and pass the root to bind. bind
 * looks up each child by ID in a fixed order and then either calls the private constructor or
 * throws with the name of the first ID it could not find. Once built, an instance holds only these
 * view references, all final, and getRoot returns the ConstraintLayout root that callers put on
 * screen.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.velteza.alvevik.R;

/**
 * Implements ViewBinding, so any code that takes a ViewBinding can use it through getRoot. The
 * class is final and its constructor private, so instances come only from bind, either directly or
 * through inflate.
 */
public final class LayoutOrderInfoSheetBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It is typed ConstraintLayout because bind casts the
   * root to that class, which means the layout's outermost element must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the first view bind looks up. Like every container field, it is found by a snake_case
   * ID (here container_all_info) even though the field name is camelCase.
   */
  @NonNull
  public final LinearLayout containerAllInfo;

  /**
   * Found by ID container_assigned_user_driver. Every container field is typed LinearLayout, so
   * LinearLayout methods work on it without a cast.
   */
  @NonNull
  public final LinearLayout containerAssignedUserDriver;

  @NonNull
  public final LinearLayout containerAssignedVehicle;

  @NonNull
  public final LinearLayout containerBarcode;

  @NonNull
  public final LinearLayout containerCube;

  @NonNull
  public final LinearLayout containerCustomerName;

  @NonNull
  public final LinearLayout containerDestinationAddress;

  @NonNull
  public final LinearLayout containerDestinationAlias;

  @NonNull
  public final LinearLayout containerEmail;

  @NonNull
  public final LinearLayout containerExternalId;

  /**
   * A single container is looked up for facility, while two text views, textViewFacilityName and
   * textViewFacilityAddress, are bound separately.
   */
  @NonNull
  public final LinearLayout containerFacility;

  @NonNull
  public final LinearLayout containerFailedAttempts;

  @NonNull
  public final LinearLayout containerGroup;

  @NonNull
  public final LinearLayout containerOrderType;

  @NonNull
  public final LinearLayout containerPhone;

  @NonNull
  public final LinearLayout containerPieces;

  @NonNull
  public final LinearLayout containerPoNumber;

  @NonNull
  public final LinearLayout containerPriority;

  @NonNull
  public final LinearLayout containerRevenue;

  @NonNull
  public final LinearLayout containerRoute;

  @NonNull
  public final LinearLayout containerScheduledForDate;

  @NonNull
  public final LinearLayout containerStatus;

  @NonNull
  public final LinearLayout containerTimeWindow;

  /**
   * Found by ID container_time_window_2. The underscore before the digit differs from the text
   * view's ID textViewTimeWindow2, so match the ID style when renaming either one.
   */
  @NonNull
  public final LinearLayout containerTimeWindow2;

  @NonNull
  public final LinearLayout containerTimeZone;

  @NonNull
  public final LinearLayout containerVisitDuration;

  @NonNull
  public final LinearLayout containerWeight;

  /**
   * Typed only as View, so only View methods are available here without a cast.
   */
  @NonNull
  public final View divider;

  /**
   * Also a plain View, looked up by ID handle. Its enclosing FrameLayout is bound separately as
   * handleContainer.
   */
  @NonNull
  public final View handle;

  /**
   * Found by ID handle_container and typed FrameLayout.
   */
  @NonNull
  public final FrameLayout handleContainer;

  /**
   * The ID imageViewOrderStatus is camelCase and identical to the field name. The same holds for
   * recyclerViewCustomData and every textView field.
   */
  @NonNull
  public final ImageView imageViewOrderStatus;

  /**
   * Typed ImageButton, so ImageButton and ImageView methods apply to it without a cast. No
   * listener is attached in this class.
   */
  @NonNull
  public final ImageButton navigate;

  /**
   * This class attaches neither an adapter nor a layout manager. The caller has to supply both
   * before the list can show any rows.
   */
  @NonNull
  public final RecyclerView recyclerViewCustomData;

  /**
   * Found by the snake_case ID scroll_view, while the field name is camelCase.
   */
  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Like the other section fields, this is a LinearLayout found by a section_ prefixed ID. Each
   * section field is bound on its own, alongside the container fields.
   */
  @NonNull
  public final LinearLayout sectionCustomData;

  @NonNull
  public final LinearLayout sectionCustomer;

  @NonNull
  public final LinearLayout sectionMain;

  @NonNull
  public final LinearLayout sectionOrder;

  @NonNull
  public final LinearLayout sectionTime;

  /**
   * Found by ID textViewAlias. The container lookup nearby uses container_destination_alias, so
   * the two do not share a name stem.
   */
  @NonNull
  public final TextView textViewAlias;

  @NonNull
  public final TextView textViewAssignedUserDriver;

  @NonNull
  public final TextView textViewAssignedVehicle;

  @NonNull
  public final TextView textViewBarcode;

  @NonNull
  public final TextView textViewCube;

  @NonNull
  public final TextView textViewCustomerName;

  /**
   * A title text view with no container field of its own. textViewDestinationTitle below is the
   * same kind of view.
   */
  @NonNull
  public final TextView textViewCustomerNameTitle;

  @NonNull
  public final TextView textViewDestinationAddress;

  @NonNull
  public final TextView textViewDestinationTitle;

  @NonNull
  public final TextView textViewEmail;

  @NonNull
  public final TextView textViewFacilityAddress;

  @NonNull
  public final TextView textViewFacilityName;

  @NonNull
  public final TextView textViewFailedAttempts;

  @NonNull
  public final TextView textViewGroup;

  /**
   * No container field is bound for the order ID. Equally, containerExternalId has no text view
   * field with a matching stem.
   */
  @NonNull
  public final TextView textViewOrderId;

  @NonNull
  public final TextView textViewOrderStatus;

  /**
   * A second status text view, bound separately from textViewOrderStatus and found by its own ID.
   */
  @NonNull
  public final TextView textViewOrderStatusFooter;

  @NonNull
  public final TextView textViewOrderType;

  @NonNull
  public final TextView textViewPhone;

  @NonNull
  public final TextView textViewPieces;

  @NonNull
  public final TextView textViewPoNumber;

  @NonNull
  public final TextView textViewPriority;

  @NonNull
  public final TextView textViewRevenue;

  @NonNull
  public final TextView textViewRoute;

  @NonNull
  public final TextView textViewScheduledForDate;

  @NonNull
  public final TextView textViewTimeWindow;

  @NonNull
  public final TextView textViewTimeWindow2;

  @NonNull
  public final TextView textViewTimeZone;

  @NonNull
  public final TextView textViewVisitDuration;

  @NonNull
  public final TextView textViewWeight;

  /**
   * Stores each looked-up view and is called only from bind. Many parameters share a type
   * (LinearLayout or TextView), so two swapped arguments still compile but wire the wrong view to
   * a field. The argument order in bind must therefore follow this parameter list exactly.
   */
  private LayoutOrderInfoSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout containerAllInfo, @NonNull LinearLayout containerAssignedUserDriver,
      @NonNull LinearLayout containerAssignedVehicle, @NonNull LinearLayout containerBarcode,
      @NonNull LinearLayout containerCube, @NonNull LinearLayout containerCustomerName,
      @NonNull LinearLayout containerDestinationAddress,
      @NonNull LinearLayout containerDestinationAlias, @NonNull LinearLayout containerEmail,
      @NonNull LinearLayout containerExternalId, @NonNull LinearLayout containerFacility,
      @NonNull LinearLayout containerFailedAttempts, @NonNull LinearLayout containerGroup,
      @NonNull LinearLayout containerOrderType, @NonNull LinearLayout containerPhone,
      @NonNull LinearLayout containerPieces, @NonNull LinearLayout containerPoNumber,
      @NonNull LinearLayout containerPriority, @NonNull LinearLayout containerRevenue,
      @NonNull LinearLayout containerRoute, @NonNull LinearLayout containerScheduledForDate,
      @NonNull LinearLayout containerStatus, @NonNull LinearLayout containerTimeWindow,
      @NonNull LinearLayout containerTimeWindow2, @NonNull LinearLayout containerTimeZone,
      @NonNull LinearLayout containerVisitDuration, @NonNull LinearLayout containerWeight,
      @NonNull View divider, @NonNull View handle, @NonNull FrameLayout handleContainer,
      @NonNull ImageView imageViewOrderStatus, @NonNull ImageButton navigate,
      @NonNull RecyclerView recyclerViewCustomData, @NonNull NestedScrollView scrollView,
      @NonNull LinearLayout sectionCustomData, @NonNull LinearLayout sectionCustomer,
      @NonNull LinearLayout sectionMain, @NonNull LinearLayout sectionOrder,
      @NonNull LinearLayout sectionTime, @NonNull TextView textViewAlias,
      @NonNull TextView textViewAssignedUserDriver, @NonNull TextView textViewAssignedVehicle,
      @NonNull TextView textViewBarcode, @NonNull TextView textViewCube,
      @NonNull TextView textViewCustomerName, @NonNull TextView textViewCustomerNameTitle,
      @NonNull TextView textViewDestinationAddress, @NonNull TextView textViewDestinationTitle,
      @NonNull TextView textViewEmail, @NonNull TextView textViewFacilityAddress,
      @NonNull TextView textViewFacilityName, @NonNull TextView textViewFailedAttempts,
      @NonNull TextView textViewGroup, @NonNull TextView textViewOrderId,
      @NonNull TextView textViewOrderStatus, @NonNull TextView textViewOrderStatusFooter,
      @NonNull TextView textViewOrderType, @NonNull TextView textViewPhone,
      @NonNull TextView textViewPieces, @NonNull TextView textViewPoNumber,
      @NonNull TextView textViewPriority, @NonNull TextView textViewRevenue,
      @NonNull TextView textViewRoute, @NonNull TextView textViewScheduledForDate,
      @NonNull TextView textViewTimeWindow, @NonNull TextView textViewTimeWindow2,
      @NonNull TextView textViewTimeZone, @NonNull TextView textViewVisitDuration,
      @NonNull TextView textViewWeight) {
    // Nothing here checks for null. The checks in bind are the only thing that keeps these
    // @NonNull fields from being null.
    this.rootView = rootView;
    this.containerAllInfo = containerAllInfo;
    this.containerAssignedUserDriver = containerAssignedUserDriver;
    this.containerAssignedVehicle = containerAssignedVehicle;
    this.containerBarcode = containerBarcode;
    this.containerCube = containerCube;
    this.containerCustomerName = containerCustomerName;
    this.containerDestinationAddress = containerDestinationAddress;
    this.containerDestinationAlias = containerDestinationAlias;
    this.containerEmail = containerEmail;
    this.containerExternalId = containerExternalId;
    this.containerFacility = containerFacility;
    this.containerFailedAttempts = containerFailedAttempts;
    this.containerGroup = containerGroup;
    this.containerOrderType = containerOrderType;
    this.containerPhone = containerPhone;
    this.containerPieces = containerPieces;
    this.containerPoNumber = containerPoNumber;
    this.containerPriority = containerPriority;
    this.containerRevenue = containerRevenue;
    this.containerRoute = containerRoute;
    this.containerScheduledForDate = containerScheduledForDate;
    this.containerStatus = containerStatus;
    this.containerTimeWindow = containerTimeWindow;
    this.containerTimeWindow2 = containerTimeWindow2;
    this.containerTimeZone = containerTimeZone;
    this.containerVisitDuration = containerVisitDuration;
    this.containerWeight = containerWeight;
    this.divider = divider;
    this.handle = handle;
    this.handleContainer = handleContainer;
    this.imageViewOrderStatus = imageViewOrderStatus;
    this.navigate = navigate;
    this.recyclerViewCustomData = recyclerViewCustomData;
    this.scrollView = scrollView;
    this.sectionCustomData = sectionCustomData;
    this.sectionCustomer = sectionCustomer;
    // sectionMain is stored like its sibling sections. No section is treated as a parent of the
    // others anywhere in this class.
    this.sectionMain = sectionMain;
    this.sectionOrder = sectionOrder;
    this.sectionTime = sectionTime;
    this.textViewAlias = textViewAlias;
    this.textViewAssignedUserDriver = textViewAssignedUserDriver;
    this.textViewAssignedVehicle = textViewAssignedVehicle;
    this.textViewBarcode = textViewBarcode;
    this.textViewCube = textViewCube;
    this.textViewCustomerName = textViewCustomerName;
    this.textViewCustomerNameTitle = textViewCustomerNameTitle;
    this.textViewDestinationAddress = textViewDestinationAddress;
    this.textViewDestinationTitle = textViewDestinationTitle;
    this.textViewEmail = textViewEmail;
    this.textViewFacilityAddress = textViewFacilityAddress;
    this.textViewFacilityName = textViewFacilityName;
    this.textViewFailedAttempts = textViewFailedAttempts;
    this.textViewGroup = textViewGroup;
    this.textViewOrderId = textViewOrderId;
    this.textViewOrderStatus = textViewOrderStatus;
    this.textViewOrderStatusFooter = textViewOrderStatusFooter;
    this.textViewOrderType = textViewOrderType;
    this.textViewPhone = textViewPhone;
    this.textViewPieces = textViewPieces;
    this.textViewPoNumber = textViewPoNumber;
    this.textViewPriority = textViewPriority;
    this.textViewRevenue = textViewRevenue;
    this.textViewRoute = textViewRoute;
    this.textViewScheduledForDate = textViewScheduledForDate;
    this.textViewTimeWindow = textViewTimeWindow;
    this.textViewTimeWindow2 = textViewTimeWindow2;
    this.textViewTimeZone = textViewTimeZone;
    this.textViewVisitDuration = textViewVisitDuration;
    // After this point every field is fixed, because all of them are final and no method here
    // reassigns a view.
    this.textViewWeight = textViewWeight;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout, so callers get the concrete root
   * type without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object that was passed to bind, which is the view inflate produced or the
    // one the caller supplied.
    return rootView;
  }

  /**
   * Passes a null parent and false. No parent is available when the XML root is inflated, so the
   * caller attaches the returned root later.
   */
  @NonNull
  public static LayoutOrderInfoSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to calling the three-argument overload with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, or the addView call below throws a
   * NullPointerException. With attachToParent false, parent may be null.
   */
  @NonNull
  public static LayoutOrderInfoSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, even when attaching, so that it returns the sheet's own
    // root rather than the parent. That root is the view bind needs to search and cast. Passing
    // parent here still lets the inflater build layout params suited to that parent.
    View root = inflater.inflate(R.layout.layout_order_info_sheet, parent, false);
    // The attach happens by hand after inflation and before bind runs. If bind then throws for a
    // missing view, the root has already been added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Everything past this point, including the ConstraintLayout cast, depends on bind. The choice
    // of overload only affects whether the root got attached.
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, or the cast at the final return throws
   * ClassCastException. bind performs no inflation; it only looks up views that already exist
   * under rootView.
   */
  @NonNull
  public static LayoutOrderInfoSheetBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing aborts with its resource name.
    int id;
    // A labeled block replaces a chain of nested ifs. Each break jumps past the return to the
    // error lines below, and id still holds the ID of the lookup that failed. Example: if the
    // layout lacks container_email but has every other view, the first eight lookups succeed, the
    // break leaves id set to R.id.container_email, and the exception names that ID.
    missingId: {
      // id is assigned before each lookup, not after, so that the error path knows which ID
      // failed. The lookup order therefore decides which missing view gets reported when several
      // are absent.
      id = R.id.container_all_info;
      // findChildViewById is generic in its return type, and Java inserts the cast at this
      // assignment. If an ID names a view of another class, this line throws ClassCastException
      // instead of taking the break.
      LinearLayout containerAllInfo = ViewBindings.findChildViewById(rootView, id);
      // A null result means no view with this ID was found under rootView. That is the only case
      // that takes the break.
      if (containerAllInfo == null) {
        break missingId;
      }

      id = R.id.container_assigned_user_driver;
      LinearLayout containerAssignedUserDriver = ViewBindings.findChildViewById(rootView, id);
      if (containerAssignedUserDriver == null) {
        break missingId;
      }

      id = R.id.container_assigned_vehicle;
      LinearLayout containerAssignedVehicle = ViewBindings.findChildViewById(rootView, id);
      if (containerAssignedVehicle == null) {
        break missingId;
      }

      id = R.id.container_barcode;
      LinearLayout containerBarcode = ViewBindings.findChildViewById(rootView, id);
      if (containerBarcode == null) {
        break missingId;
      }

      id = R.id.container_cube;
      LinearLayout containerCube = ViewBindings.findChildViewById(rootView, id);
      if (containerCube == null) {
        break missingId;
      }

      id = R.id.container_customer_name;
      LinearLayout containerCustomerName = ViewBindings.findChildViewById(rootView, id);
      if (containerCustomerName == null) {
        break missingId;
      }

      id = R.id.container_destination_address;
      LinearLayout containerDestinationAddress = ViewBindings.findChildViewById(rootView, id);
      if (containerDestinationAddress == null) {
        break missingId;
      }

      // As with container_email and the other lookups, the local variable name is the camelCase
      // form of its ID. The local then reaches the constructor by position, not by name.
      id = R.id.container_destination_alias;
      LinearLayout containerDestinationAlias = ViewBindings.findChildViewById(rootView, id);
      if (containerDestinationAlias == null) {
        break missingId;
      }

      id = R.id.container_email;
      LinearLayout containerEmail = ViewBindings.findChildViewById(rootView, id);
      if (containerEmail == null) {
        break missingId;
      }

      id = R.id.container_external_id;
      LinearLayout containerExternalId = ViewBindings.findChildViewById(rootView, id);
      if (containerExternalId == null) {
        break missingId;
      }

      id = R.id.container_facility;
      LinearLayout containerFacility = ViewBindings.findChildViewById(rootView, id);
      if (containerFacility == null) {
        break missingId;
      }

      id = R.id.container_failed_attempts;
      LinearLayout containerFailedAttempts = ViewBindings.findChildViewById(rootView, id);
      if (containerFailedAttempts == null) {
        break missingId;
      }

      id = R.id.container_group;
      LinearLayout containerGroup = ViewBindings.findChildViewById(rootView, id);
      if (containerGroup == null) {
        break missingId;
      }

      id = R.id.container_order_type;
      LinearLayout containerOrderType = ViewBindings.findChildViewById(rootView, id);
      if (containerOrderType == null) {
        break missingId;
      }

      id = R.id.container_phone;
      LinearLayout containerPhone = ViewBindings.findChildViewById(rootView, id);
      if (containerPhone == null) {
        break missingId;
      }

      id = R.id.container_pieces;
      LinearLayout containerPieces = ViewBindings.findChildViewById(rootView, id);
      if (containerPieces == null) {
        break missingId;
      }

      id = R.id.container_po_number;
      LinearLayout containerPoNumber = ViewBindings.findChildViewById(rootView, id);
      if (containerPoNumber == null) {
        break missingId;
      }

      id = R.id.container_priority;
      LinearLayout containerPriority = ViewBindings.findChildViewById(rootView, id);
      if (containerPriority == null) {
        break missingId;
      }

      id = R.id.container_revenue;
      LinearLayout containerRevenue = ViewBindings.findChildViewById(rootView, id);
      if (containerRevenue == null) {
        break missingId;
      }

      id = R.id.container_route;
      LinearLayout containerRoute = ViewBindings.findChildViewById(rootView, id);
      if (containerRoute == null) {
        break missingId;
      }

      id = R.id.container_scheduled_for_date;
      LinearLayout containerScheduledForDate = ViewBindings.findChildViewById(rootView, id);
      if (containerScheduledForDate == null) {
        break missingId;
      }

      id = R.id.container_status;
      LinearLayout containerStatus = ViewBindings.findChildViewById(rootView, id);
      if (containerStatus == null) {
        break missingId;
      }

      id = R.id.container_time_window;
      LinearLayout containerTimeWindow = ViewBindings.findChildViewById(rootView, id);
      if (containerTimeWindow == null) {
        break missingId;
      }

      // This lookup uses the underscore-digit ID container_time_window_2, and the later text view
      // lookup uses textViewTimeWindow2. Both must exist under exactly these IDs.
      id = R.id.container_time_window_2;
      LinearLayout containerTimeWindow2 = ViewBindings.findChildViewById(rootView, id);
      if (containerTimeWindow2 == null) {
        break missingId;
      }

      id = R.id.container_time_zone;
      LinearLayout containerTimeZone = ViewBindings.findChildViewById(rootView, id);
      if (containerTimeZone == null) {
        break missingId;
      }

      id = R.id.container_visit_duration;
      LinearLayout containerVisitDuration = ViewBindings.findChildViewById(rootView, id);
      if (containerVisitDuration == null) {
        break missingId;
      }

      id = R.id.container_weight;
      LinearLayout containerWeight = ViewBindings.findChildViewById(rootView, id);
      if (containerWeight == null) {
        break missingId;
      }

      // divider and handle are looked up as plain View, so any view class under these IDs passes.
      // Only the container, section and widget lookups enforce a narrower type.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.handle;
      View handle = ViewBindings.findChildViewById(rootView, id);
      if (handle == null) {
        break missingId;
      }

      // handle_container is checked after handle. If both are missing, the error names handle.
      id = R.id.handle_container;
      FrameLayout handleContainer = ViewBindings.findChildViewById(rootView, id);
      if (handleContainer == null) {
        break missingId;
      }

      // From here the IDs switch from snake_case to camelCase, except scroll_view and the section_
      // IDs, which keep snake_case.
      id = R.id.imageViewOrderStatus;
      ImageView imageViewOrderStatus = ViewBindings.findChildViewById(rootView, id);
      if (imageViewOrderStatus == null) {
        break missingId;
      }

      // Must resolve to an ImageButton or a subclass of it, or the generic cast at this assignment
      // fails.
      id = R.id.navigate;
      ImageButton navigate = ViewBindings.findChildViewById(rootView, id);
      if (navigate == null) {
        break missingId;
      }

      // Must be a RecyclerView or a subclass. Only its presence is checked here; its content is
      // left to the caller.
      id = R.id.recyclerViewCustomData;
      RecyclerView recyclerViewCustomData = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewCustomData == null) {
        break missingId;
      }

      // Must be a NestedScrollView or a subclass, found under the snake_case ID scroll_view.
      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The five section lookups run in alphabetical order of field name, as do the container and
      // text view lookups before and after them.
      id = R.id.section_custom_data;
      LinearLayout sectionCustomData = ViewBindings.findChildViewById(rootView, id);
      if (sectionCustomData == null) {
        break missingId;
      }

      id = R.id.section_customer;
      LinearLayout sectionCustomer = ViewBindings.findChildViewById(rootView, id);
      if (sectionCustomer == null) {
        break missingId;
      }

      id = R.id.section_main;
      LinearLayout sectionMain = ViewBindings.findChildViewById(rootView, id);
      if (sectionMain == null) {
        break missingId;
      }

      id = R.id.section_order;
      LinearLayout sectionOrder = ViewBindings.findChildViewById(rootView, id);
      if (sectionOrder == null) {
        break missingId;
      }

      id = R.id.section_time;
      LinearLayout sectionTime = ViewBindings.findChildViewById(rootView, id);
      if (sectionTime == null) {
        break missingId;
      }

      // The text view lookups start here and run through textViewWeight. Each result can be any
      // TextView subclass, since the check is only for null.
      id = R.id.textViewAlias;
      TextView textViewAlias = ViewBindings.findChildViewById(rootView, id);
      if (textViewAlias == null) {
        break missingId;
      }

      id = R.id.textViewAssignedUserDriver;
      TextView textViewAssignedUserDriver = ViewBindings.findChildViewById(rootView, id);
      if (textViewAssignedUserDriver == null) {
        break missingId;
      }

      id = R.id.textViewAssignedVehicle;
      TextView textViewAssignedVehicle = ViewBindings.findChildViewById(rootView, id);
      if (textViewAssignedVehicle == null) {
        break missingId;
      }

      id = R.id.textViewBarcode;
      TextView textViewBarcode = ViewBindings.findChildViewById(rootView, id);
      if (textViewBarcode == null) {
        break missingId;
      }

      id = R.id.textViewCube;
      TextView textViewCube = ViewBindings.findChildViewById(rootView, id);
      if (textViewCube == null) {
        break missingId;
      }

      id = R.id.textViewCustomerName;
      TextView textViewCustomerName = ViewBindings.findChildViewById(rootView, id);
      if (textViewCustomerName == null) {
        break missingId;
      }

      // Looked up separately from textViewCustomerName. Both IDs must exist even though only one
      // container covers the customer name.
      id = R.id.textViewCustomerNameTitle;
      TextView textViewCustomerNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewCustomerNameTitle == null) {
        break missingId;
      }

      id = R.id.textViewDestinationAddress;
      TextView textViewDestinationAddress = ViewBindings.findChildViewById(rootView, id);
      if (textViewDestinationAddress == null) {
        break missingId;
      }

      id = R.id.textViewDestinationTitle;
      TextView textViewDestinationTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewDestinationTitle == null) {
        break missingId;
      }

      id = R.id.textViewEmail;
      TextView textViewEmail = ViewBindings.findChildViewById(rootView, id);
      if (textViewEmail == null) {
        break missingId;
      }

      id = R.id.textViewFacilityAddress;
      TextView textViewFacilityAddress = ViewBindings.findChildViewById(rootView, id);
      if (textViewFacilityAddress == null) {
        break missingId;
      }

      id = R.id.textViewFacilityName;
      TextView textViewFacilityName = ViewBindings.findChildViewById(rootView, id);
      if (textViewFacilityName == null) {
        break missingId;
      }

      id = R.id.textViewFailedAttempts;
      TextView textViewFailedAttempts = ViewBindings.findChildViewById(rootView, id);
      if (textViewFailedAttempts == null) {
        break missingId;
      }

      id = R.id.textViewGroup;
      TextView textViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (textViewGroup == null) {
        break missingId;
      }

      id = R.id.textViewOrderId;
      TextView textViewOrderId = ViewBindings.findChildViewById(rootView, id);
      if (textViewOrderId == null) {
        break missingId;
      }

      id = R.id.textViewOrderStatus;
      TextView textViewOrderStatus = ViewBindings.findChildViewById(rootView, id);
      if (textViewOrderStatus == null) {
        break missingId;
      }

      // Checked after textViewOrderStatus, so if both are missing, the error names
      // textViewOrderStatus.
      id = R.id.textViewOrderStatusFooter;
      TextView textViewOrderStatusFooter = ViewBindings.findChildViewById(rootView, id);
      if (textViewOrderStatusFooter == null) {
        break missingId;
      }

      id = R.id.textViewOrderType;
      TextView textViewOrderType = ViewBindings.findChildViewById(rootView, id);
      if (textViewOrderType == null) {
        break missingId;
      }

      id = R.id.textViewPhone;
      TextView textViewPhone = ViewBindings.findChildViewById(rootView, id);
      if (textViewPhone == null) {
        break missingId;
      }

      id = R.id.textViewPieces;
      TextView textViewPieces = ViewBindings.findChildViewById(rootView, id);
      if (textViewPieces == null) {
        break missingId;
      }

      id = R.id.textViewPoNumber;
      TextView textViewPoNumber = ViewBindings.findChildViewById(rootView, id);
      if (textViewPoNumber == null) {
        break missingId;
      }

      id = R.id.textViewPriority;
      TextView textViewPriority = ViewBindings.findChildViewById(rootView, id);
      if (textViewPriority == null) {
        break missingId;
      }

      id = R.id.textViewRevenue;
      TextView textViewRevenue = ViewBindings.findChildViewById(rootView, id);
      if (textViewRevenue == null) {
        break missingId;
      }

      id = R.id.textViewRoute;
      TextView textViewRoute = ViewBindings.findChildViewById(rootView, id);
      if (textViewRoute == null) {
        break missingId;
      }

      id = R.id.textViewScheduledForDate;
      TextView textViewScheduledForDate = ViewBindings.findChildViewById(rootView, id);
      if (textViewScheduledForDate == null) {
        break missingId;
      }

      id = R.id.textViewTimeWindow;
      TextView textViewTimeWindow = ViewBindings.findChildViewById(rootView, id);
      if (textViewTimeWindow == null) {
        break missingId;
      }

      id = R.id.textViewTimeWindow2;
      TextView textViewTimeWindow2 = ViewBindings.findChildViewById(rootView, id);
      if (textViewTimeWindow2 == null) {
        break missingId;
      }

      id = R.id.textViewTimeZone;
      TextView textViewTimeZone = ViewBindings.findChildViewById(rootView, id);
      if (textViewTimeZone == null) {
        break missingId;
      }

      id = R.id.textViewVisitDuration;
      TextView textViewVisitDuration = ViewBindings.findChildViewById(rootView, id);
      if (textViewVisitDuration == null) {
        break missingId;
      }

      // This is the last lookup. Passing it means every required view was found.
      id = R.id.textViewWeight;
      TextView textViewWeight = ViewBindings.findChildViewById(rootView, id);
      if (textViewWeight == null) {
        break missingId;
      }

      // Reached only when no break fired. The cast here is where a non-ConstraintLayout root
      // fails, and only after every lookup has succeeded.
      return new LayoutOrderInfoSheetBinding((ConstraintLayout) rootView, containerAllInfo,
          containerAssignedUserDriver, containerAssignedVehicle, containerBarcode, containerCube,
          containerCustomerName, containerDestinationAddress, containerDestinationAlias,
          containerEmail, containerExternalId, containerFacility, containerFailedAttempts,
          containerGroup, containerOrderType, containerPhone, containerPieces, containerPoNumber,
          containerPriority, containerRevenue, containerRoute, containerScheduledForDate,
          containerStatus, containerTimeWindow, containerTimeWindow2, containerTimeZone,
          containerVisitDuration, containerWeight, divider, handle, handleContainer,
          imageViewOrderStatus, navigate, recyclerViewCustomData, scrollView, sectionCustomData,
          sectionCustomer, sectionMain, sectionOrder, sectionTime, textViewAlias,
          textViewAssignedUserDriver, textViewAssignedVehicle, textViewBarcode, textViewCube,
          textViewCustomerName, textViewCustomerNameTitle, textViewDestinationAddress,
          textViewDestinationTitle, textViewEmail, textViewFacilityAddress, textViewFacilityName,
          textViewFailedAttempts, textViewGroup, textViewOrderId, textViewOrderStatus,
          textViewOrderStatusFooter, textViewOrderType, textViewPhone, textViewPieces,
          textViewPoNumber, textViewPriority, textViewRevenue, textViewRoute, textViewScheduledForDate,
          textViewTimeWindow, textViewTimeWindow2, textViewTimeZone, textViewVisitDuration,
          textViewWeight);
    }
    // Reached only through a break. getResourceName turns the int ID into its package:type/entry
    // name, so the message ends in something like id/container_email instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException carries the missing view's resource name. For the container_email
    // example, the message is this prefix followed by that ID's full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
