/*
 * Binds the views of the adddestination layout to typed, final fields, so callers reach each
 * widget without doing their own id lookups. A caller either inflates the layout through one of
 * the two inflate methods, which pass the new root to bind, or passes an already inflated root
 * straight to bind. bind looks up every required child by id and casts it to its declared type.
 * Only when all of them are found does it build the instance through the private constructor. The
 * first absent id stops the lookups with a NullPointerException that names that id. An instance
 * holds nothing but these references, each set once.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velteza.alvevik.R;
import com.velteza.alvevik.views.button.ConfigurableButtonWithIcon;

/**
 * Holds one public final reference per bound child, plus the root. The only constructor is
 * private, and bind calls it only after every lookup has succeeded, so any instance obtained from
 * this class has no null field.
 */
public final class AdddestinationBinding implements ViewBinding {
    /**
     * The inflated layout's top view, kept private and exposed through getRoot. bind casts the
     * view it is given to LinearLayout, so a layout whose top element is another container class
     * cannot be bound here.
     */
    private final LinearLayout rootView;

    /**
     * Each widget field below is named after its layout id in camel case. Its declared type is the
     * type bind casts to. If the layout declares an incompatible class under one of these ids,
     * bind fails with a ClassCastException instead of the missing-view exception.
     */
    public final TextView addDestinationLabelTextView;

    /**
     * Declared as EditText even though its name ends in TextView. bind casts the view under
     * alias_text_view to EditText, so editable-text calls on this field compile and work.
     */
    public final EditText aliasTextView;

    /**
     * Bound from the id autoCompleteAddr, which is already camel case in the layout. The field
     * name therefore matches the id unchanged, instead of being converted from snake case like
     * most of its neighbours.
     */
    public final EditText autoCompleteAddr;

    /**
     * The fields typed ConfigurableButtonWithIcon use the app's own class from views.button. bind
     * casts each matching child to that class, so the layout must declare these ids with that
     * class or a subclass of it.
     */
    public final ConfigurableButtonWithIcon buttonBackToAddressSelection;

    public final ConfigurableButtonWithIcon buttonPickAddress;

    public final ConfigurableButtonWithIcon buttonPickCurrentLocation;

    public final ConfigurableButtonWithIcon buttonSaveAndAddNew;

    public final ConfigurableButtonWithIcon buttonSaveAndClose;

    public final ConfigurableButtonWithIcon confirmHouseNumberButton;

    public final ConfigurableButtonWithIcon confirmZipCodeButton;

    /**
     * A TextView, not a button. This class attaches no listener to it or to any other field, so
     * callers wire up all behaviour after binding.
     */
    public final TextView downloadTemplateTextView;

    public final EditText houseNumberEditText;

    public final TextView houseNumberLabelTextView;

    public final ConfigurableButtonWithIcon importFromDropboxButtonWithIcon;

    public final ConfigurableButtonWithIcon importFromGoogleDriveButtonWithIcon;

    /**
     * layoutAddDestination and linearLayout1 are both found below the root and are never the root
     * itself, because bind searches only beneath the view it is given. The root is reached only
     * through getRoot.
     */
    public final LinearLayout layoutAddDestination;

    public final LinearLayout linearLayout1;

    /**
     * The name and the id keep the spelling list_addreses as it stands. bind refers to
     * R.id.list_addreses, so changing the id in the layout means changing that reference as well.
     */
    public final ListView listAddreses;

    /**
     * Typed FrameLayout, the general container class, so callers can add child views into it
     * through this reference after binding.
     */
    public final FrameLayout mapContainer;

    /**
     * Typed as plain View, so bind takes the lookup result without a cast, and any view class in
     * the layout under ocr_tab_indicator_view satisfies it. The search, upload and zip code
     * indicator fields work the same way.
     */
    public final View ocrTabIndicatorView;

    public final LinearLayout pickLayout;

    /**
     * Bound only by presence. Its input type and its content are not checked here, so parsing a
     * number or any other value from it is up to callers.
     */
    public final EditText priorityEditText;

    public final TextView priorityTextView;

    /**
     * The only ProgressBar bound. Switching to another widget type means changing this field, the
     * matching constructor parameter and the cast in bind together.
     */
    public final ProgressBar progressBarLoading;

    public final ConfigurableButtonWithIcon recognizeAddressesButtonWithIcon;

    /**
     * An ImageView even though the name ends in Btn. The cast in bind is to ImageView, so only
     * ImageView and View methods are reachable through this field.
     */
    public final ImageView recognizeAddressesIconBtn;

    /**
     * The scanTab fields cover the ids that start with scan_tab. The binding keeps them in one
     * flat list, with no nesting, however deeply the layout nests them.
     */
    public final ListView scanTabAddressListView;

    public final EditText scanTabAliasEditText;

    public final TextView scanTabAliasTextView;

    public final ConfigurableButtonWithIcon scanTabBackToFileSelection;

    public final ConfigurableButtonWithIcon scanTabButtonSaveAndAddNew;

    public final ConfigurableButtonWithIcon scanTabButtonSaveAndClose;

    public final LinearLayout scanTabContentLinearLayout;

    public final EditText scanTabDestinationEditText;

    public final TextView scanTabDestinationTextView;

    public final LinearLayout scanTabFileSelectorLayout;

    public final ListView scanTabGeocodedAddressListView;

    public final RelativeLayout scanTabRelativeLayout;

    public final LinearLayout scanTabSaveAddressesButtonsLinearLayout;

    public final LinearLayout scanTabSelectAddressLinearLayout;

    public final LinearLayout scanTabShowAddressesLinearLayout;

    public final TextView scanTabTextView;

    /**
     * Shares the scan prefix but not scan_tab; its id is scan_warning_text_view.
     */
    public final TextView scanWarningTextView;

    /**
     * The container views use the searchAddressTab prefix, while the indicator and phone views use
     * searchTab. The two prefixes correspond to two separate id families, search_address_tab_ and
     * search_tab_.
     */
    public final LinearLayout searchAddressTabContentLinearLayout;

    public final RelativeLayout searchAddressTabRelativeLayout;

    public final TextView searchAddressTabTextView;

    public final View searchTabIndicatorView;

    public final EditText searchTabPhoneEditText;

    public final LinearLayout searchTabPhoneLinearLayout;

    /**
     * selectFromGalleryButton, takePictureButton and uploadPdfButton are plain
     * android.widget.Button, unlike the other buttons here. bind casts them only to Button, so any
     * Button subclass in the layout is accepted for these ids.
     */
    public final Button selectFromGalleryButton;

    public final TextView streetLabelTextView;

    public final LinearLayout tabContainerLinearLayout;

    public final Button takePictureButton;

    public final TextView textNoResults;

    /**
     * Bound from the id textView5 and given the same name. bind requires it just like every other
     * child.
     */
    public final TextView textView5;

    /**
     * Most upload fields carry the uploadTab prefix. uploadAddressesLinearLayout and
     * uploadLocalAddressesButtonWithIcon come from ids without it, but bind looks them up in
     * exactly the same way.
     */
    public final LinearLayout uploadAddressesLinearLayout;

    public final ConfigurableButtonWithIcon uploadLocalAddressesButtonWithIcon;

    public final Button uploadPdfButton;

    public final ConfigurableButtonWithIcon uploadTabButtonBackToFileSelection;

    public final ConfigurableButtonWithIcon uploadTabButtonSaveAndAddNew;

    public final ConfigurableButtonWithIcon uploadTabButtonSaveAndClose;

    public final LinearLayout uploadTabContentLinearLayout;

    public final LinearLayout uploadTabGeocodedAddressesLinearLayout;

    public final ListView uploadTabGeocodedAddressesListView;

    public final View uploadTabIndicatorView;

    public final RelativeLayout uploadTabRelativeLayout;

    public final LinearLayout uploadTabSaveBackButtonsLinearLayout;

    public final TextView uploadTabTextView;

    /**
     * Most zip code fields carry the zipCodeTab prefix. zipCodeAddressTabRelativeLayout,
     * zipCodeEditText and zipCodeLabelTextView come from ids outside the zip_code_tab_ family.
     */
    public final RelativeLayout zipCodeAddressTabRelativeLayout;

    public final EditText zipCodeEditText;

    public final TextView zipCodeLabelTextView;

    public final ConfigurableButtonWithIcon zipCodeTabAddAddressAndCloseButton;

    public final ConfigurableButtonWithIcon zipCodeTabAddAddressAndNewButton;

    public final EditText zipCodeTabAliasEditText;

    public final TextView zipCodeTabAliasTextView;

    public final ConfigurableButtonWithIcon zipCodeTabBackToStreetListButton;

    public final LinearLayout zipCodeTabContentLinearLayout;

    public final EditText zipCodeTabDestinationEditText;

    public final TextView zipCodeTabDestinationTextView;

    /**
     * The zip code group has two separate ListViews, this one and zipCodeTabStreetAddressListView.
     * bind checks each one on its own, so both must exist in the layout.
     */
    public final ListView zipCodeTabGeocodedAddressListView;

    public final View zipCodeTabIndicatorView;

    public final EditText zipCodeTabPhoneEditText;

    public final LinearLayout zipCodeTabPhoneLinearLayout;

    public final TextView zipCodeTabPhoneTextView;

    public final ListView zipCodeTabStreetAddressListView;

    /**
     * Last field in id order. Fields, constructor parameters, assignments and lookups all follow
     * the same sorted id order, which keeps the long argument list in bind lined up with the
     * parameter list.
     */
    public final TextView zipCodeTabTextView;

    /**
     * Private, so bind is the only way to get an instance. The parameters are positional, and many
     * of them share a type. Swapping two arguments of the same type in the call from bind would
     * still compile, but each field would then hold the other's view.
     */
    private AdddestinationBinding(LinearLayout rootView, TextView addDestinationLabelTextView,
            EditText aliasTextView, EditText autoCompleteAddr,
            ConfigurableButtonWithIcon buttonBackToAddressSelection,
            ConfigurableButtonWithIcon buttonPickAddress,
            ConfigurableButtonWithIcon buttonPickCurrentLocation,
            ConfigurableButtonWithIcon buttonSaveAndAddNew,
            ConfigurableButtonWithIcon buttonSaveAndClose,
            ConfigurableButtonWithIcon confirmHouseNumberButton,
            ConfigurableButtonWithIcon confirmZipCodeButton, TextView downloadTemplateTextView,
            EditText houseNumberEditText, TextView houseNumberLabelTextView,
            ConfigurableButtonWithIcon importFromDropboxButtonWithIcon,
            ConfigurableButtonWithIcon importFromGoogleDriveButtonWithIcon,
            LinearLayout layoutAddDestination, LinearLayout linearLayout1, ListView listAddreses,
            FrameLayout mapContainer, View ocrTabIndicatorView, LinearLayout pickLayout,
            EditText priorityEditText, TextView priorityTextView, ProgressBar progressBarLoading,
            ConfigurableButtonWithIcon recognizeAddressesButtonWithIcon,
            ImageView recognizeAddressesIconBtn, ListView scanTabAddressListView,
            EditText scanTabAliasEditText, TextView scanTabAliasTextView,
            ConfigurableButtonWithIcon scanTabBackToFileSelection,
            ConfigurableButtonWithIcon scanTabButtonSaveAndAddNew,
            ConfigurableButtonWithIcon scanTabButtonSaveAndClose,
            LinearLayout scanTabContentLinearLayout, EditText scanTabDestinationEditText,
            TextView scanTabDestinationTextView, LinearLayout scanTabFileSelectorLayout,
            ListView scanTabGeocodedAddressListView, RelativeLayout scanTabRelativeLayout,
            LinearLayout scanTabSaveAddressesButtonsLinearLayout,
            LinearLayout scanTabSelectAddressLinearLayout,
            LinearLayout scanTabShowAddressesLinearLayout, TextView scanTabTextView,
            TextView scanWarningTextView, LinearLayout searchAddressTabContentLinearLayout,
            RelativeLayout searchAddressTabRelativeLayout, TextView searchAddressTabTextView,
            View searchTabIndicatorView, EditText searchTabPhoneEditText,
            LinearLayout searchTabPhoneLinearLayout, Button selectFromGalleryButton,
            TextView streetLabelTextView, LinearLayout tabContainerLinearLayout,
            Button takePictureButton, TextView textNoResults, TextView textView5,
            LinearLayout uploadAddressesLinearLayout,
            ConfigurableButtonWithIcon uploadLocalAddressesButtonWithIcon, Button uploadPdfButton,
            ConfigurableButtonWithIcon uploadTabButtonBackToFileSelection,
            ConfigurableButtonWithIcon uploadTabButtonSaveAndAddNew,
            ConfigurableButtonWithIcon uploadTabButtonSaveAndClose,
            LinearLayout uploadTabContentLinearLayout,
            LinearLayout uploadTabGeocodedAddressesLinearLayout,
            ListView uploadTabGeocodedAddressesListView, View uploadTabIndicatorView,
            RelativeLayout uploadTabRelativeLayout,
            LinearLayout uploadTabSaveBackButtonsLinearLayout, TextView uploadTabTextView,
            RelativeLayout zipCodeAddressTabRelativeLayout, EditText zipCodeEditText,
            TextView zipCodeLabelTextView,
            ConfigurableButtonWithIcon zipCodeTabAddAddressAndCloseButton,
            ConfigurableButtonWithIcon zipCodeTabAddAddressAndNewButton,
            EditText zipCodeTabAliasEditText, TextView zipCodeTabAliasTextView,
            ConfigurableButtonWithIcon zipCodeTabBackToStreetListButton,
            LinearLayout zipCodeTabContentLinearLayout,
            EditText zipCodeTabDestinationEditText, TextView zipCodeTabDestinationTextView,
            ListView zipCodeTabGeocodedAddressListView, View zipCodeTabIndicatorView,
            EditText zipCodeTabPhoneEditText, LinearLayout zipCodeTabPhoneLinearLayout,
            TextView zipCodeTabPhoneTextView, ListView zipCodeTabStreetAddressListView,
            TextView zipCodeTabTextView) {
        // Stores the root with no checks. bind has already cast it to LinearLayout, and nothing in
        // this constructor validates its arguments, so correct results depend on bind passing each
        // looked-up view in parameter order.
        this.rootView = rootView;
        this.addDestinationLabelTextView = addDestinationLabelTextView;
        this.aliasTextView = aliasTextView;
        this.autoCompleteAddr = autoCompleteAddr;
        this.buttonBackToAddressSelection = buttonBackToAddressSelection;
        this.buttonPickAddress = buttonPickAddress;
        this.buttonPickCurrentLocation = buttonPickCurrentLocation;
        this.buttonSaveAndAddNew = buttonSaveAndAddNew;
        this.buttonSaveAndClose = buttonSaveAndClose;
        this.confirmHouseNumberButton = confirmHouseNumberButton;
        this.confirmZipCodeButton = confirmZipCodeButton;
        this.downloadTemplateTextView = downloadTemplateTextView;
        this.houseNumberEditText = houseNumberEditText;
        this.houseNumberLabelTextView = houseNumberLabelTextView;
        this.importFromDropboxButtonWithIcon = importFromDropboxButtonWithIcon;
        this.importFromGoogleDriveButtonWithIcon = importFromGoogleDriveButtonWithIcon;
        this.layoutAddDestination = layoutAddDestination;
        this.linearLayout1 = linearLayout1;
        this.listAddreses = listAddreses;
        this.mapContainer = mapContainer;
        this.ocrTabIndicatorView = ocrTabIndicatorView;
        this.pickLayout = pickLayout;
        this.priorityEditText = priorityEditText;
        this.priorityTextView = priorityTextView;
        this.progressBarLoading = progressBarLoading;
        this.recognizeAddressesButtonWithIcon = recognizeAddressesButtonWithIcon;
        this.recognizeAddressesIconBtn = recognizeAddressesIconBtn;
        this.scanTabAddressListView = scanTabAddressListView;
        this.scanTabAliasEditText = scanTabAliasEditText;
        this.scanTabAliasTextView = scanTabAliasTextView;
        this.scanTabBackToFileSelection = scanTabBackToFileSelection;
        this.scanTabButtonSaveAndAddNew = scanTabButtonSaveAndAddNew;
        this.scanTabButtonSaveAndClose = scanTabButtonSaveAndClose;
        this.scanTabContentLinearLayout = scanTabContentLinearLayout;
        this.scanTabDestinationEditText = scanTabDestinationEditText;
        this.scanTabDestinationTextView = scanTabDestinationTextView;
        this.scanTabFileSelectorLayout = scanTabFileSelectorLayout;
        this.scanTabGeocodedAddressListView = scanTabGeocodedAddressListView;
        this.scanTabRelativeLayout = scanTabRelativeLayout;
        this.scanTabSaveAddressesButtonsLinearLayout = scanTabSaveAddressesButtonsLinearLayout;
        this.scanTabSelectAddressLinearLayout = scanTabSelectAddressLinearLayout;
        this.scanTabShowAddressesLinearLayout = scanTabShowAddressesLinearLayout;
        this.scanTabTextView = scanTabTextView;
        this.scanWarningTextView = scanWarningTextView;
        this.searchAddressTabContentLinearLayout = searchAddressTabContentLinearLayout;
        this.searchAddressTabRelativeLayout = searchAddressTabRelativeLayout;
        this.searchAddressTabTextView = searchAddressTabTextView;
        this.searchTabIndicatorView = searchTabIndicatorView;
        this.searchTabPhoneEditText = searchTabPhoneEditText;
        this.searchTabPhoneLinearLayout = searchTabPhoneLinearLayout;
        this.selectFromGalleryButton = selectFromGalleryButton;
        this.streetLabelTextView = streetLabelTextView;
        this.tabContainerLinearLayout = tabContainerLinearLayout;
        this.takePictureButton = takePictureButton;
        this.textNoResults = textNoResults;
        this.textView5 = textView5;
        this.uploadAddressesLinearLayout = uploadAddressesLinearLayout;
        this.uploadLocalAddressesButtonWithIcon = uploadLocalAddressesButtonWithIcon;
        this.uploadPdfButton = uploadPdfButton;
        this.uploadTabButtonBackToFileSelection = uploadTabButtonBackToFileSelection;
        this.uploadTabButtonSaveAndAddNew = uploadTabButtonSaveAndAddNew;
        this.uploadTabButtonSaveAndClose = uploadTabButtonSaveAndClose;
        this.uploadTabContentLinearLayout = uploadTabContentLinearLayout;
        this.uploadTabGeocodedAddressesLinearLayout = uploadTabGeocodedAddressesLinearLayout;
        this.uploadTabGeocodedAddressesListView = uploadTabGeocodedAddressesListView;
        this.uploadTabIndicatorView = uploadTabIndicatorView;
        this.uploadTabRelativeLayout = uploadTabRelativeLayout;
        this.uploadTabSaveBackButtonsLinearLayout = uploadTabSaveBackButtonsLinearLayout;
        this.uploadTabTextView = uploadTabTextView;
        this.zipCodeAddressTabRelativeLayout = zipCodeAddressTabRelativeLayout;
        this.zipCodeEditText = zipCodeEditText;
        this.zipCodeLabelTextView = zipCodeLabelTextView;
        this.zipCodeTabAddAddressAndCloseButton = zipCodeTabAddAddressAndCloseButton;
        this.zipCodeTabAddAddressAndNewButton = zipCodeTabAddAddressAndNewButton;
        this.zipCodeTabAliasEditText = zipCodeTabAliasEditText;
        this.zipCodeTabAliasTextView = zipCodeTabAliasTextView;
        this.zipCodeTabBackToStreetListButton = zipCodeTabBackToStreetListButton;
        this.zipCodeTabContentLinearLayout = zipCodeTabContentLinearLayout;
        this.zipCodeTabDestinationEditText = zipCodeTabDestinationEditText;
        this.zipCodeTabDestinationTextView = zipCodeTabDestinationTextView;
        this.zipCodeTabGeocodedAddressListView = zipCodeTabGeocodedAddressListView;
        this.zipCodeTabIndicatorView = zipCodeTabIndicatorView;
        this.zipCodeTabPhoneEditText = zipCodeTabPhoneEditText;
        this.zipCodeTabPhoneLinearLayout = zipCodeTabPhoneLinearLayout;
        this.zipCodeTabPhoneTextView = zipCodeTabPhoneTextView;
        this.zipCodeTabStreetAddressListView = zipCodeTabStreetAddressListView;
        // The instance is complete after this assignment. Every field is final, so the references
        // can never be re-pointed, and a newly inflated layout needs a new binding.
        this.zipCodeTabTextView = zipCodeTabTextView;
    }

    /**
     * Required by ViewBinding, so code written against that interface can reach the root
     * without knowing this class.
     */
    @Override
    public LinearLayout getRoot() {
        // Returns the same LinearLayout that bind received. The return type narrows the
        // interface's View, so callers that hold this class need no cast.
        return rootView;
    }

    /**
     * Inflates without a parent. The inflater then has no container to build LayoutParams from, so
     * the root's layout width and height attributes are not applied, and attaching the result
     * somewhere is left to the caller.
     */
    public static AdddestinationBinding inflate(LayoutInflater inflater) {
        // With attachToParent false, the three-argument method never calls anything on parent, so
        // passing null here is never dereferenced.
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true, because this method then calls
     * parent.addView itself. When attachToParent is false, parent may be null and is used only by
     * the inflater to build layout params for the root.
     */
    public static AdddestinationBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Always passes attachToRoot false, even when attaching. With true, LayoutInflater would
        // return the parent instead of the inflated layout, and bind would then search and cast
        // the wrong view.
        View root = inflater.inflate(R.layout.adddestination, parent, false);
        if (attachToParent) {
            // Adds the root as the parent's last child, with the layout params the inflater built
            // from that parent. This happens before bind runs, so if a lookup fails the view is
            // already attached when the exception propagates.
            parent.addView(root);
        }
        // Hands the fresh root to bind. Any exception from bind passes through unchanged after
        // inflation, and after attachment if that was requested.
        return bind(root);
    }

    /**
     * Accepts any already inflated view whose tree matches the adddestination layout. Lookups go
     * through ViewBindings.findChildViewById, which searches the children of rootView and their
     * subtrees but never rootView itself, and which returns null when rootView is not a ViewGroup.
     * In that case the first lookup fails, and the message names add_destination_label_text_view.
     */
    public static AdddestinationBinding bind(View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its id.
        int id;
        // The labeled block is one shared exit for every failed lookup: each break jumps past the
        // return to the code that builds the error message. The label has the same name as the
        // String declared after the block, which Java allows because labels and variables live in
        // separate namespaces.
        missingId: {
            // id is set before each lookup, so when a break leaves the block it still holds the id
            // that failed. Doing the lookup first and setting id afterwards would make the message
            // name the previous view, which was found.
            id = R.id.add_destination_label_text_view;
            // If the layout repeats an id below the root, the search returns the first match it
            // reaches, and that view is the one bound.
            TextView addDestinationLabelTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.add_destination_label_text_view);
            // A null result means no child with this id exists below the root. No lookup runs
            // after the first failure, so at most one missing id is ever reported, even when
            // several are absent.
            if (addDestinationLabelTextView == null) {
                break missingId;
            }

            id = R.id.alias_text_view;
            EditText aliasTextView = (EditText) ViewBindings.findChildViewById(rootView, R.id.alias_text_view);
            if (aliasTextView == null) {
                break missingId;
            }

            id = R.id.autoCompleteAddr;
            // The cast runs before the null check. A null passes any cast, so the check still
            // catches the missing case, while a view of an incompatible class throws
            // ClassCastException right at this line.
            EditText autoCompleteAddr = (EditText) ViewBindings.findChildViewById(rootView, R.id.autoCompleteAddr);
            if (autoCompleteAddr == null) {
                break missingId;
            }

            id = R.id.button_back_to_address_selection;
            // This cast ties the lookup to the app's own button class. A framework Button under
            // this id is not an instance of it, so the failure happens at the cast and not at the
            // null check.
            ConfigurableButtonWithIcon buttonBackToAddressSelection = (ConfigurableButtonWithIcon) ViewBindings.findChildViewById(rootView, R.id.button_back_to_address_selection);
            if (buttonBackToAddressSelection == null) {
                break missingId;
            }

            id = R.id.button_pick_address;
            ConfigurableButtonWithIcon buttonPickAddress = (ConfigurableButtonWithIcon) ViewBindings.findChildViewById(rootView, R.id.button_pick_address);
            if (buttonPickAddress == null) {
                break missingId;
            }

            id = R.id.button_pick_current_location;
            ConfigurableButtonWithIcon buttonPickCurrentLocation = (ConfigurableButtonWithIcon) ViewBindings.findChildViewById(rootView, R.id.button_pick_current_location);
            if (buttonPickCurrentLocation == null) {
                break missingId;
            }

            id = R.id.button_save_and_add_new;
            // The save buttons on each tab are separate ids, and each is required. A tab cannot
            // reuse another tab's button through this binding.
            ConfigurableButtonWithIcon buttonSaveAndAddNew = (ConfigurableButtonWithIcon) ViewBindings.findChildViewById(rootView, R.id.button_save_and_add_new);
            if (buttonSaveAndAddNew == null) {
                break missingId;
            }

            id = R.id.button_save_and_close;
            ConfigurableButtonWithIcon buttonSaveAndClose = (ConfigurableButtonWithIcon) ViewBindings.findChildViewById(rootView, R.id.button_save_and_close);
            if (buttonSaveAndClose == null) {
                break missingId;
            }

            id = R.id.confirm_house_number_button;
            ConfigurableButtonWithIcon confirmHouseNumberButton = (ConfigurableButtonWithIcon) ViewBindings.findChildViewById(rootView, R.id.confirm_house_number_button);
            if (confirmHouseNumberButton == null) {
                break missingId;
            }

            id = R.id.confirm_zip_code_button;
            ConfigurableButtonWithIcon confirmZipCodeButton = (ConfigurableButtonWithIcon) ViewBindings.findChildViewById(rootView, R.id.confirm_zip_code_button);
            if (confirmZipCodeButton == null) {
                break missingId;
            }

            id = R.id.download_template_text_view;
            TextView downloadTemplateTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.download_template_text_view);
            if (downloadTemplateTextView == null) {
                break missingId;
            }

            id = R.id.house_number_edit_text;
            EditText houseNumberEditText = (EditText) ViewBindings.findChildViewById(rootView, R.id.house_number_edit_text);
            if (houseNumberEditText == null) {
                break missingId;
            }

            id = R.id.house_number_label_text_view;
            TextView houseNumberLabelTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.house_number_label_text_view);
            if (houseNumberLabelTextView == null) {
                break missingId;
            }

            id = R.id.import_from_dropbox_button_with_icon;
            ConfigurableButtonWithIcon importFromDropboxButtonWithIcon = (ConfigurableButtonWithIcon) ViewBindings.findChildViewById(rootView, R.id.import_from_dropbox_button_with_icon);
            if (importFromDropboxButtonWithIcon == null) {
                break missingId;
            }

            id = R.id.import_from_google_drive_button_with_icon;
            ConfigurableButtonWithIcon importFromGoogleDriveButtonWithIcon = (ConfigurableButtonWithIcon) ViewBindings.findChildViewById(rootView, R.id.import_from_google_drive_button_with_icon);
            if (importFromGoogleDriveButtonWithIcon == null) {
                break missingId;
            }

            id = R.id.layout_add_destination;
            LinearLayout layoutAddDestination = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.layout_add_destination);
            if (layoutAddDestination == null) {
                break missingId;
            }

            id = R.id.linearLayout1;
            LinearLayout linearLayout1 = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.linearLayout1);
            if (linearLayout1 == null) {
                break missingId;
            }

            id = R.id.list_addreses;
            ListView listAddreses = (ListView) ViewBindings.findChildViewById(rootView, R.id.list_addreses);
            if (listAddreses == null) {
                break missingId;
            }

            id = R.id.map_container;
            // The container only has to exist at bind time. An empty FrameLayout passes the null
            // check, and callers can fill it later.
            FrameLayout mapContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.map_container);
            if (mapContainer == null) {
                break missingId;
            }

            id = R.id.ocr_tab_indicator_view;
            // No cast here: findChildViewById is generic, so assigning its result to View accepts
            // whatever view class the layout uses for this id.
            View ocrTabIndicatorView = ViewBindings.findChildViewById(rootView, R.id.ocr_tab_indicator_view);
            if (ocrTabIndicatorView == null) {
                break missingId;
            }

            id = R.id.pick_layout;
            LinearLayout pickLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.pick_layout);
            if (pickLayout == null) {
                break missingId;
            }

            id = R.id.priority_edit_text;
            // Only presence is checked, not input type or text. A field left empty in the layout
            // still binds.
            EditText priorityEditText = (EditText) ViewBindings.findChildViewById(rootView, R.id.priority_edit_text);
            if (priorityEditText == null) {
                break missingId;
            }

            id = R.id.priority_text_view;
            TextView priorityTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.priority_text_view);
            if (priorityTextView == null) {
                break missingId;
            }

            id = R.id.progress_bar_loading;
            // findViewById does not look at visibility, so a ProgressBar that starts hidden or
            // gone in the layout is still found and bound.
            ProgressBar progressBarLoading = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.progress_bar_loading);
            if (progressBarLoading == null) {
                break missingId;
            }

            id = R.id.recognize_addresses_button_with_icon;
            ConfigurableButtonWithIcon recognizeAddressesButtonWithIcon = (ConfigurableButtonWithIcon) ViewBindings.findChildViewById(rootView, R.id.recognize_addresses_button_with_icon);
            if (recognizeAddressesButtonWithIcon == null) {
                break missingId;
            }

            id = R.id.recognize_addresses_icon_btn;
            // Cast to ImageView, so an ImageButton in the layout also passes, since ImageButton
            // extends ImageView.
            ImageView recognizeAddressesIconBtn = (ImageView) ViewBindings.findChildViewById(rootView, R.id.recognize_addresses_icon_btn);
            if (recognizeAddressesIconBtn == null) {
                break missingId;
            }

            id = R.id.scan_tab_address_list_view;
            ListView scanTabAddressListView = (ListView) ViewBindings.findChildViewById(rootView, R.id.scan_tab_address_list_view);
            if (scanTabAddressListView == null) {
                break missingId;
            }

            id = R.id.scan_tab_alias_edit_text;
            EditText scanTabAliasEditText = (EditText) ViewBindings.findChildViewById(rootView, R.id.scan_tab_alias_edit_text);
            if (scanTabAliasEditText == null) {
                break missingId;
            }

            id = R.id.scan_tab_alias_text_view;
            TextView scanTabAliasTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.scan_tab_alias_text_view);
            if (scanTabAliasTextView == null) {
                break missingId;
            }

            id = R.id.scan_tab_back_to_file_selection;
            ConfigurableButtonWithIcon scanTabBackToFileSelection = (ConfigurableButtonWithIcon) ViewBindings.findChildViewById(rootView, R.id.scan_tab_back_to_file_selection);
            if (scanTabBackToFileSelection == null) {
                break missingId;
            }

            id = R.id.scan_tab_button_save_and_add_new;
            ConfigurableButtonWithIcon scanTabButtonSaveAndAddNew = (ConfigurableButtonWithIcon) ViewBindings.findChildViewById(rootView, R.id.scan_tab_button_save_and_add_new);
            if (scanTabButtonSaveAndAddNew == null) {
                break missingId;
            }

            id = R.id.scan_tab_button_save_and_close;
            ConfigurableButtonWithIcon scanTabButtonSaveAndClose = (ConfigurableButtonWithIcon) ViewBindings.findChildViewById(rootView, R.id.scan_tab_button_save_and_close);
            if (scanTabButtonSaveAndClose == null) {
                break missingId;
            }

            id = R.id.scan_tab_content_linear_layout;
            // Each tab's content container is required, whichever tab is shown first. Hiding a
            // tab's views at runtime does not affect binding, but removing them from the layout
            // makes this check fail.
            LinearLayout scanTabContentLinearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.scan_tab_content_linear_layout);
            if (scanTabContentLinearLayout == null) {
                break missingId;
            }

            id = R.id.scan_tab_destination_edit_text;
            EditText scanTabDestinationEditText = (EditText) ViewBindings.findChildViewById(rootView, R.id.scan_tab_destination_edit_text);
            if (scanTabDestinationEditText == null) {
                break missingId;
            }

            id = R.id.scan_tab_destination_text_view;
            TextView scanTabDestinationTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.scan_tab_destination_text_view);
            if (scanTabDestinationTextView == null) {
                break missingId;
            }

            id = R.id.scan_tab_file_selector_layout;
            LinearLayout scanTabFileSelectorLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.scan_tab_file_selector_layout);
            if (scanTabFileSelectorLayout == null) {
                break missingId;
            }

            id = R.id.scan_tab_geocoded_address_list_view;
            ListView scanTabGeocodedAddressListView = (ListView) ViewBindings.findChildViewById(rootView, R.id.scan_tab_geocoded_address_list_view);
            if (scanTabGeocodedAddressListView == null) {
                break missingId;
            }

            id = R.id.scan_tab_relative_layout;
            // RelativeLayout lookups follow the same pattern as the others. Only the cast differs,
            // so another container class under this id fails at the cast.
            RelativeLayout scanTabRelativeLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.scan_tab_relative_layout);
            if (scanTabRelativeLayout == null) {
                break missingId;
            }

            id = R.id.scan_tab_save_addresses_buttons_linear_layout;
            LinearLayout scanTabSaveAddressesButtonsLinearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.scan_tab_save_addresses_buttons_linear_layout);
            if (scanTabSaveAddressesButtonsLinearLayout == null) {
                break missingId;
            }

            id = R.id.scan_tab_select_address_linear_layout;
            LinearLayout scanTabSelectAddressLinearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.scan_tab_select_address_linear_layout);
            if (scanTabSelectAddressLinearLayout == null) {
                break missingId;
            }

            id = R.id.scan_tab_show_addresses_linear_layout;
            LinearLayout scanTabShowAddressesLinearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.scan_tab_show_addresses_linear_layout);
            if (scanTabShowAddressesLinearLayout == null) {
                break missingId;
            }

            id = R.id.scan_tab_text_view;
            TextView scanTabTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.scan_tab_text_view);
            if (scanTabTextView == null) {
                break missingId;
            }

            id = R.id.scan_warning_text_view;
            TextView scanWarningTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.scan_warning_text_view);
            if (scanWarningTextView == null) {
                break missingId;
            }

            id = R.id.search_address_tab_content_linear_layout;
            LinearLayout searchAddressTabContentLinearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.search_address_tab_content_linear_layout);
            if (searchAddressTabContentLinearLayout == null) {
                break missingId;
            }

            id = R.id.search_address_tab_relative_layout;
            RelativeLayout searchAddressTabRelativeLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.search_address_tab_relative_layout);
            if (searchAddressTabRelativeLayout == null) {
                break missingId;
            }

            id = R.id.search_address_tab_text_view;
            TextView searchAddressTabTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.search_address_tab_text_view);
            if (searchAddressTabTextView == null) {
                break missingId;
            }

            id = R.id.search_tab_indicator_view;
            // The four indicator views are the only children taken without a cast; this is the
            // second of them.
            View searchTabIndicatorView = ViewBindings.findChildViewById(rootView, R.id.search_tab_indicator_view);
            if (searchTabIndicatorView == null) {
                break missingId;
            }

            id = R.id.search_tab_phone_edit_text;
            EditText searchTabPhoneEditText = (EditText) ViewBindings.findChildViewById(rootView, R.id.search_tab_phone_edit_text);
            if (searchTabPhoneEditText == null) {
                break missingId;
            }

            id = R.id.search_tab_phone_linear_layout;
            LinearLayout searchTabPhoneLinearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.search_tab_phone_linear_layout);
            if (searchTabPhoneLinearLayout == null) {
                break missingId;
            }

            id = R.id.select_from_gallery_button;
            // Cast to android.widget.Button, so any subclass of Button used in the layout also
            // satisfies this lookup.
            Button selectFromGalleryButton = (Button) ViewBindings.findChildViewById(rootView, R.id.select_from_gallery_button);
            if (selectFromGalleryButton == null) {
                break missingId;
            }

            id = R.id.street_label_text_view;
            TextView streetLabelTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.street_label_text_view);
            if (streetLabelTextView == null) {
                break missingId;
            }

            id = R.id.tab_container_linear_layout;
            LinearLayout tabContainerLinearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.tab_container_linear_layout);
            if (tabContainerLinearLayout == null) {
                break missingId;
            }

            id = R.id.take_picture_button;
            Button takePictureButton = (Button) ViewBindings.findChildViewById(rootView, R.id.take_picture_button);
            if (takePictureButton == null) {
                break missingId;
            }

            id = R.id.textNoResults;
            TextView textNoResults = (TextView) ViewBindings.findChildViewById(rootView, R.id.textNoResults);
            if (textNoResults == null) {
                break missingId;
            }

            id = R.id.textView5;
            // Required like every other child. A layout that drops this view, however minor it is,
            // makes bind throw.
            TextView textView5 = (TextView) ViewBindings.findChildViewById(rootView, R.id.textView5);
            if (textView5 == null) {
                break missingId;
            }

            id = R.id.upload_addresses_linear_layout;
            // Looked up from the root like the upload tab views, even though its id lacks the
            // upload_tab_ prefix.
            LinearLayout uploadAddressesLinearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.upload_addresses_linear_layout);
            if (uploadAddressesLinearLayout == null) {
                break missingId;
            }

            id = R.id.upload_local_addresses_button_with_icon;
            ConfigurableButtonWithIcon uploadLocalAddressesButtonWithIcon = (ConfigurableButtonWithIcon) ViewBindings.findChildViewById(rootView, R.id.upload_local_addresses_button_with_icon);
            if (uploadLocalAddressesButtonWithIcon == null) {
                break missingId;
            }

            id = R.id.upload_pdf_button;
            Button uploadPdfButton = (Button) ViewBindings.findChildViewById(rootView, R.id.upload_pdf_button);
            if (uploadPdfButton == null) {
                break missingId;
            }

            id = R.id.upload_tab_button_back_to_file_selection;
            ConfigurableButtonWithIcon uploadTabButtonBackToFileSelection = (ConfigurableButtonWithIcon) ViewBindings.findChildViewById(rootView, R.id.upload_tab_button_back_to_file_selection);
            if (uploadTabButtonBackToFileSelection == null) {
                break missingId;
            }

            id = R.id.upload_tab_button_save_and_add_new;
            ConfigurableButtonWithIcon uploadTabButtonSaveAndAddNew = (ConfigurableButtonWithIcon) ViewBindings.findChildViewById(rootView, R.id.upload_tab_button_save_and_add_new);
            if (uploadTabButtonSaveAndAddNew == null) {
                break missingId;
            }

            id = R.id.upload_tab_button_save_and_close;
            ConfigurableButtonWithIcon uploadTabButtonSaveAndClose = (ConfigurableButtonWithIcon) ViewBindings.findChildViewById(rootView, R.id.upload_tab_button_save_and_close);
            if (uploadTabButtonSaveAndClose == null) {
                break missingId;
            }

            id = R.id.upload_tab_content_linear_layout;
            // The upload tab's content container is checked before the geocoded-address views
            // inside it. That order comes only from id sorting, not from nesting, since every
            // lookup searches from the root.
            LinearLayout uploadTabContentLinearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.upload_tab_content_linear_layout);
            if (uploadTabContentLinearLayout == null) {
                break missingId;
            }

            id = R.id.upload_tab_geocoded_addresses_linear_layout;
            LinearLayout uploadTabGeocodedAddressesLinearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.upload_tab_geocoded_addresses_linear_layout);
            if (uploadTabGeocodedAddressesLinearLayout == null) {
                break missingId;
            }

            id = R.id.upload_tab_geocoded_addresses_list_view;
            ListView uploadTabGeocodedAddressesListView = (ListView) ViewBindings.findChildViewById(rootView, R.id.upload_tab_geocoded_addresses_list_view);
            if (uploadTabGeocodedAddressesListView == null) {
                break missingId;
            }

            id = R.id.upload_tab_indicator_view;
            // Third uncast indicator lookup; any view class passes as long as the id is present.
            View uploadTabIndicatorView = ViewBindings.findChildViewById(rootView, R.id.upload_tab_indicator_view);
            if (uploadTabIndicatorView == null) {
                break missingId;
            }

            id = R.id.upload_tab_relative_layout;
            RelativeLayout uploadTabRelativeLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.upload_tab_relative_layout);
            if (uploadTabRelativeLayout == null) {
                break missingId;
            }

            id = R.id.upload_tab_save_back_buttons_linear_layout;
            LinearLayout uploadTabSaveBackButtonsLinearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.upload_tab_save_back_buttons_linear_layout);
            if (uploadTabSaveBackButtonsLinearLayout == null) {
                break missingId;
            }

            id = R.id.upload_tab_text_view;
            TextView uploadTabTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.upload_tab_text_view);
            if (uploadTabTextView == null) {
                break missingId;
            }

            id = R.id.zip_code_address_tab_relative_layout;
            RelativeLayout zipCodeAddressTabRelativeLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.zip_code_address_tab_relative_layout);
            if (zipCodeAddressTabRelativeLayout == null) {
                break missingId;
            }

            id = R.id.zip_code_edit_text;
            // EditText casts also accept subclasses, for example AutoCompleteTextView, which
            // extends EditText.
            EditText zipCodeEditText = (EditText) ViewBindings.findChildViewById(rootView, R.id.zip_code_edit_text);
            if (zipCodeEditText == null) {
                break missingId;
            }

            id = R.id.zip_code_label_text_view;
            TextView zipCodeLabelTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.zip_code_label_text_view);
            if (zipCodeLabelTextView == null) {
                break missingId;
            }

            id = R.id.zip_code_tab_add_address_and_close_button;
            ConfigurableButtonWithIcon zipCodeTabAddAddressAndCloseButton = (ConfigurableButtonWithIcon) ViewBindings.findChildViewById(rootView, R.id.zip_code_tab_add_address_and_close_button);
            if (zipCodeTabAddAddressAndCloseButton == null) {
                break missingId;
            }

            id = R.id.zip_code_tab_add_address_and_new_button;
            // The zip code tab's two add buttons are distinct ids, and each is checked on its own.
            ConfigurableButtonWithIcon zipCodeTabAddAddressAndNewButton = (ConfigurableButtonWithIcon) ViewBindings.findChildViewById(rootView, R.id.zip_code_tab_add_address_and_new_button);
            if (zipCodeTabAddAddressAndNewButton == null) {
                break missingId;
            }

            id = R.id.zip_code_tab_alias_edit_text;
            EditText zipCodeTabAliasEditText = (EditText) ViewBindings.findChildViewById(rootView, R.id.zip_code_tab_alias_edit_text);
            if (zipCodeTabAliasEditText == null) {
                break missingId;
            }

            id = R.id.zip_code_tab_alias_text_view;
            TextView zipCodeTabAliasTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.zip_code_tab_alias_text_view);
            if (zipCodeTabAliasTextView == null) {
                break missingId;
            }

            id = R.id.zip_code_tab_back_to_street_list_button;
            ConfigurableButtonWithIcon zipCodeTabBackToStreetListButton = (ConfigurableButtonWithIcon) ViewBindings.findChildViewById(rootView, R.id.zip_code_tab_back_to_street_list_button);
            if (zipCodeTabBackToStreetListButton == null) {
                break missingId;
            }

            id = R.id.zip_code_tab_content_linear_layout;
            LinearLayout zipCodeTabContentLinearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.zip_code_tab_content_linear_layout);
            if (zipCodeTabContentLinearLayout == null) {
                break missingId;
            }

            id = R.id.zip_code_tab_destination_edit_text;
            // Each tab's destination field has its own id. Text entered in one tab's field is not
            // shared with another's through this binding.
            EditText zipCodeTabDestinationEditText = (EditText) ViewBindings.findChildViewById(rootView, R.id.zip_code_tab_destination_edit_text);
            if (zipCodeTabDestinationEditText == null) {
                break missingId;
            }

            id = R.id.zip_code_tab_destination_text_view;
            TextView zipCodeTabDestinationTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.zip_code_tab_destination_text_view);
            if (zipCodeTabDestinationTextView == null) {
                break missingId;
            }

            id = R.id.zip_code_tab_geocoded_address_list_view;
            ListView zipCodeTabGeocodedAddressListView = (ListView) ViewBindings.findChildViewById(rootView, R.id.zip_code_tab_geocoded_address_list_view);
            if (zipCodeTabGeocodedAddressListView == null) {
                break missingId;
            }

            id = R.id.zip_code_tab_indicator_view;
            // Last of the four uncast indicator lookups.
            View zipCodeTabIndicatorView = ViewBindings.findChildViewById(rootView, R.id.zip_code_tab_indicator_view);
            if (zipCodeTabIndicatorView == null) {
                break missingId;
            }

            id = R.id.zip_code_tab_phone_edit_text;
            EditText zipCodeTabPhoneEditText = (EditText) ViewBindings.findChildViewById(rootView, R.id.zip_code_tab_phone_edit_text);
            if (zipCodeTabPhoneEditText == null) {
                break missingId;
            }

            id = R.id.zip_code_tab_phone_linear_layout;
            LinearLayout zipCodeTabPhoneLinearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.zip_code_tab_phone_linear_layout);
            if (zipCodeTabPhoneLinearLayout == null) {
                break missingId;
            }

            id = R.id.zip_code_tab_phone_text_view;
            TextView zipCodeTabPhoneTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.zip_code_tab_phone_text_view);
            if (zipCodeTabPhoneTextView == null) {
                break missingId;
            }

            id = R.id.zip_code_tab_street_address_list_view;
            ListView zipCodeTabStreetAddressListView = (ListView) ViewBindings.findChildViewById(rootView, R.id.zip_code_tab_street_address_list_view);
            if (zipCodeTabStreetAddressListView == null) {
                break missingId;
            }

            id = R.id.zip_code_tab_text_view;
            // Final lookup. Reaching the return below means every child was found, so the
            // constructor receives no null argument.
            TextView zipCodeTabTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.zip_code_tab_text_view);
            if (zipCodeTabTextView == null) {
                break missingId;
            }

            // rootView is cast to LinearLayout only after all child lookups have passed. A root of
            // another container class therefore fails with a ClassCastException here, never with
            // the missing-view message. The arguments follow the constructor's parameter order
            // exactly.
            return new AdddestinationBinding((LinearLayout) rootView, addDestinationLabelTextView,
                    aliasTextView, autoCompleteAddr, buttonBackToAddressSelection, buttonPickAddress,
                    buttonPickCurrentLocation, buttonSaveAndAddNew, buttonSaveAndClose, confirmHouseNumberButton,
                    confirmZipCodeButton, downloadTemplateTextView, houseNumberEditText, houseNumberLabelTextView,
                    importFromDropboxButtonWithIcon, importFromGoogleDriveButtonWithIcon, layoutAddDestination,
                    linearLayout1, listAddreses, mapContainer, ocrTabIndicatorView, pickLayout, priorityEditText,
                    priorityTextView, progressBarLoading, recognizeAddressesButtonWithIcon, recognizeAddressesIconBtn,
                    scanTabAddressListView, scanTabAliasEditText, scanTabAliasTextView, scanTabBackToFileSelection,
                    scanTabButtonSaveAndAddNew, scanTabButtonSaveAndClose, scanTabContentLinearLayout,
                    scanTabDestinationEditText, scanTabDestinationTextView, scanTabFileSelectorLayout,
                    scanTabGeocodedAddressListView, scanTabRelativeLayout,
                    scanTabSaveAddressesButtonsLinearLayout, scanTabSelectAddressLinearLayout,
                    scanTabShowAddressesLinearLayout, scanTabTextView, scanWarningTextView,
                    searchAddressTabContentLinearLayout, searchAddressTabRelativeLayout,
                    searchAddressTabTextView, searchTabIndicatorView, searchTabPhoneEditText,
                    searchTabPhoneLinearLayout, selectFromGalleryButton, streetLabelTextView,
                    tabContainerLinearLayout, takePictureButton, textNoResults, textView5,
                    uploadAddressesLinearLayout, uploadLocalAddressesButtonWithIcon, uploadPdfButton,
                    uploadTabButtonBackToFileSelection, uploadTabButtonSaveAndAddNew,
                    uploadTabButtonSaveAndClose, uploadTabContentLinearLayout,
                    uploadTabGeocodedAddressesLinearLayout, uploadTabGeocodedAddressesListView,
                    uploadTabIndicatorView, uploadTabRelativeLayout, uploadTabSaveBackButtonsLinearLayout,
                    uploadTabTextView, zipCodeAddressTabRelativeLayout, zipCodeEditText, zipCodeLabelTextView,
                    zipCodeTabAddAddressAndCloseButton, zipCodeTabAddAddressAndNewButton, zipCodeTabAliasEditText,
                    zipCodeTabAliasTextView, zipCodeTabBackToStreetListButton, zipCodeTabContentLinearLayout,
                    zipCodeTabDestinationEditText, zipCodeTabDestinationTextView, zipCodeTabGeocodedAddressListView,
                    zipCodeTabIndicatorView, zipCodeTabPhoneEditText, zipCodeTabPhoneLinearLayout,
                    zipCodeTabPhoneTextView, zipCodeTabStreetAddressListView, zipCodeTabTextView);
        }
        // Reached only through a break, with id holding the failed lookup. getResourceName returns
        // the name in package:type/entry form, for example one ending in id/map_container, using
        // the resources of the view's own context.
        String missingId = rootView.getResources().getResourceName(id);
        // bind never returns null. Callers get either a complete binding or this exception, whose
        // message is the fixed prefix joined with the resource name, and inflate passes it on
        // unchanged.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
