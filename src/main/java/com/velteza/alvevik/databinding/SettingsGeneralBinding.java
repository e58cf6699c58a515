/*
 * Holds typed references to the views of the settings_general layout, so callers can reach each
 * view without their own findViewById calls. The inflate overloads inflate that layout through a
 * LayoutInflater and pass the new root to bind. bind looks up 68 child views by resource id, one
 * after another, and stops at the first one that is missing. Only when every lookup succeeds does
 * bind cast the root to ScrollView and hand all views to the private constructor, which stores
 * them in public final fields. A missing view ends in a NullPointerException that names the failed
 * id, and getRoot returns the stored ScrollView.
 */
package com.velteza.alvevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velteza.alvevik.R;
import com.velteza.alvevik.views.button.ButtonWithIcon;
import com.velteza.alvevik.views.button.LeftTextButtonWithIcon;

/**
 * Every field is final and set once in the private constructor, and bind is the only caller of
 * that constructor, so an instance that exists never holds a null view. Adding a view to this
 * binding takes four edits kept in the same order: a field, a constructor parameter with its
 * assignment, a lookup block in bind, and an argument in bind's constructor call.
 */
public final class SettingsGeneralBinding implements ViewBinding {
    /**
     * Root of the bound hierarchy, kept private and exposed through getRoot. It is the same view
     * bind was given, cast to ScrollView only after all 68 child lookups have passed, so a root of
     * another type throws ClassCastException at that late point.
     */
    private final ScrollView rootView;
    /**
     * TextView from R.id.account_text_view, the first id bind searches; a layout that lacks every
     * required view reports this id and no other.
     */
    public final TextView accountTextView;
    /**
     * Typed as ButtonWithIcon from the views.button package; bind casts the found view to that
     * class, so an element of another class under this id throws ClassCastException instead of the
     * missing-view error.
     */
    public final ButtonWithIcon clearNavigationDataButton;
    /**
     * ImageView from R.id.continuous_navigation_check; like every public field here it is non-null
     * once bind returns, so callers need no null check before using it.
     */
    public final ImageView continuousNavigationCheck;
    /**
     * LinearLayout from R.id.continuous_navigation_layout, bound independently of the ImageView
     * above; bind requires both but never checks how they are nested.
     */
    public final LinearLayout continuousNavigationLayout;
    /**
     * TextView from R.id.create_an_account_text_view; the field is final, so callers can change
     * the view's state but cannot point the field at another view.
     */
    public final TextView createAnAccountTextView;
    /**
     * LinearLayout from R.id.default_navigation_app_linear_layout, found before the spinner and
     * title that share its name prefix.
     */
    public final LinearLayout defaultNavigationAppLinearLayout;
    /**
     * The only Spinner in this binding; the cast in bind accepts a Spinner or any subclass under
     * R.id.default_navigation_app_spinner and rejects other widgets.
     */
    public final Spinner defaultNavigationAppSpinner;
    /**
     * TextView from R.id.default_navigation_app_title_text_view, the eighth view bind looks up.
     */
    public final TextView defaultNavigationAppTitleTextView;
    /**
     * LinearLayout from R.id.distance_unit_linear_layout; the km and mi views are separate fields
     * whose ids start with settings_fragment, so they are found much later.
     */
    public final LinearLayout distanceUnitLinearLayout;
    /**
     * TextView from R.id.distance_unit_title_text_view, the tenth of the 68 lookups.
     */
    public final TextView distanceUnitTitleTextView;
    /**
     * LinearLayout from R.id.email_section_linear_layout; it is unrelated in code to
     * settingsFragmentEmail, which has its own id and lookup.
     */
    public final LinearLayout emailSectionLinearLayout;
    /**
     * Kept as a plain View: bind applies no cast to it, so any kind of element under
     * R.id.email_separator_line satisfies the binding as long as it exists.
     */
    public final View emailSeparatorLine;
    /**
     * LinearLayout from R.id.general_settings_account_subscription_linear_layout; the subscription
     * title and value TextViews are separate lookups further down.
     */
    public final LinearLayout generalSettingsAccountSubscriptionLinearLayout;
    /**
     * TextView from R.id.in_app_navigation_mode_title_text_view, the fourteenth lookup.
     */
    public final TextView inAppNavigationModeTitleTextView;
    /**
     * LinearLayout from R.id.login_main_button_container_linear_layout; the two sign-in TextViews
     * are bound by their own ids near the end, not through this container.
     */
    public final LinearLayout loginMainButtonContainerLinearLayout;
    /**
     * ImageView from R.id.navigation_app_input_address_check; it and the next three fields are
     * found in the order check, layout, check, layout.
     */
    public final ImageView navigationAppInputAddressCheck;
    /**
     * LinearLayout from R.id.navigation_app_input_address_layout, the seventeenth lookup.
     */
    public final LinearLayout navigationAppInputAddressLayout;
    /**
     * ImageView from R.id.navigation_app_input_gps_check, non-null after a successful bind.
     */
    public final ImageView navigationAppInputGpsCheck;
    /**
     * LinearLayout from R.id.navigation_app_input_gps_layout, found right after its check
     * ImageView.
     */
    public final LinearLayout navigationAppInputGpsLayout;
    /**
     * TextView from R.id.navigation_app_input_title_text_view, found after the four check and
     * layout views that share its prefix.
     */
    public final TextView navigationAppInputTitleTextView;
    /**
     * ImageView from R.id.prompt_to_share_check, the twenty-first lookup.
     */
    public final ImageView promptToShareCheck;
    /**
     * LinearLayout from R.id.prompt_to_share_eta_layout; shareETAText and shareEtaTitleTextView
     * are found much later, at lookups 61 and 62.
     */
    public final LinearLayout promptToShareEtaLayout;
    /**
     * TextView from R.id.settings_fragment_account_subscription_title, the first of 37
     * settings_fragment ids, which fill lookups 23 to 59.
     */
    public final TextView settingsFragmentAccountSubscriptionTitle;
    /**
     * TextView from R.id.settings_fragment_account_subscription_value, looked up directly after
     * the title with the same prefix.
     */
    public final TextView settingsFragmentAccountSubscriptionValue;
    /**
     * LinearLayout from R.id.settings_fragment_automatic_mark_as_departed_linear_layout; the
     * ImageView with a similar name has an id starting settings_fragment_map, so it is found
     * later.
     */
    public final LinearLayout settingsFragmentAutomaticMarkAsDepartedLinearLayout;
    /**
     * LinearLayout from R.id.settings_fragment_automatic_mark_as_visited_linear_layout, lookup 26.
     */
    public final LinearLayout settingsFragmentAutomaticMarkAsVisitedLinearLayout;
    /**
     * TextView from R.id.settings_fragment_barcode_scanner_header_text_view, lookup 27.
     */
    public final TextView settingsFragmentBarcodeScannerHeaderTextView;
    /**
     * LinearLayout from R.id.settings_fragment_barcode_scanner_layout, lookup 28; it is required
     * separately from the header above.
     */
    public final LinearLayout settingsFragmentBarcodeScannerLayout;
    /**
     * ImageView whose name ends in ImageView rather than Check; bind casts and null-checks it
     * exactly like the Check fields.
     */
    public final ImageView settingsFragmentCloseCameraAfterFirstBarcodeScanImageView;
    /**
     * LinearLayout paired by name with the ImageView above; the two are independent lookups, and a
     * missing layout still fails the whole bind.
     */
    public final LinearLayout settingsFragmentCloseCameraAfterFirstBarcodeScanLayout;
    /**
     * ImageView from R.id.settings_fragment_distance_unit_km_check, lookup 31.
     */
    public final ImageView settingsFragmentDistanceUnitKmCheck;
    /**
     * LinearLayout from R.id.settings_fragment_distance_unit_km_layout, lookup 32.
     */
    public final LinearLayout settingsFragmentDistanceUnitKmLayout;
    /**
     * ImageView from R.id.settings_fragment_distance_unit_mi_check, lookup 33.
     */
    public final ImageView settingsFragmentDistanceUnitMiCheck;
    /**
     * LinearLayout from R.id.settings_fragment_distance_unit_mi_layout, lookup 34; both the km
     * pair and the mi pair must be present for bind to succeed.
     */
    public final LinearLayout settingsFragmentDistanceUnitMiLayout;
    /**
     * TextView from R.id.settings_fragment_email, distinct from emailSectionLinearLayout, which
     * bind finds in its own step.
     */
    public final TextView settingsFragmentEmail;
    /**
     * ImageView from R.id.settings_fragment_hybrid_map_type_check; the normal, satellite and
     * terrain pairs with the same shape are spread through the chain by name order.
     */
    public final ImageView settingsFragmentHybridMapTypeCheck;
    /**
     * LinearLayout from R.id.settings_fragment_hybrid_map_type_layout, lookup 37.
     */
    public final LinearLayout settingsFragmentHybridMapTypeLayout;
    /**
     * ImageView from R.id.settings_fragment_map_automatic_mark_as_departed_image_view, lookup 38.
     */
    public final ImageView settingsFragmentMapAutomaticMarkAsDepartedImageView;
    /**
     * ImageView from R.id.settings_fragment_map_automatic_mark_as_visited_image_view, lookup 39.
     */
    public final ImageView settingsFragmentMapAutomaticMarkAsVisitedImageView;
    /**
     * ImageView from R.id.settings_fragment_map_clustering_check_image_view, lookup 40.
     */
    public final ImageView settingsFragmentMapClusteringCheckImageView;
    /**
     * LinearLayout from R.id.settings_fragment_map_features_clusetering_layout, lookup 41; the
     * field name follows that id as written.
     */
    public final LinearLayout settingsFragmentMapFeaturesCluseteringLayout;
    /**
     * LinearLayout from R.id.settings_fragment_map_settings_linear_layout, lookup 42.
     */
    public final LinearLayout settingsFragmentMapSettingsLinearLayout;
    /**
     * ImageView from R.id.settings_fragment_normal_map_type_check, lookup 43.
     */
    public final ImageView settingsFragmentNormalMapTypeCheck;
    /**
     * LinearLayout from R.id.settings_fragment_normal_map_type_layout, lookup 44.
     */
    public final LinearLayout settingsFragmentNormalMapTypeLayout;
    /**
     * ImageView from R.id.settings_fragment_play_beep_sound_image_view, found before its layout
     * because image_view sorts ahead of when.
     */
    public final ImageView settingsFragmentPlayBeepSoundImageView;
    /**
     * LinearLayout from R.id.settings_fragment_play_beep_sound_when_barcode_scanned_layout, lookup
     * 46.
     */
    public final LinearLayout settingsFragmentPlayBeepSoundWhenBarcodeScannedLayout;
    /**
     * ImageView from R.id.settings_fragment_satellite_map_type_check, lookup 47.
     */
    public final ImageView settingsFragmentSatelliteMapTypeCheck;
    /**
     * LinearLayout from R.id.settings_fragment_satellite_map_type_layout, lookup 48.
     */
    public final LinearLayout settingsFragmentSatelliteMapTypeLayout;
    /**
     * ImageView from
     * R.id.settings_fragment_show_scanned_barcode_data_after_closing_camera_image_view, lookup 49.
     */
    public final ImageView settingsFragmentShowScannedBarcodeDataAfterClosingCameraImageView;
    /**
     * LinearLayout from
     * R.id.settings_fragment_show_scanned_barcode_data_after_closing_camera_layout, lookup 50.
     */
    public final LinearLayout settingsFragmentShowScannedBarcodeDataAfterClosingCameraLayout;
    /**
     * One of two fields typed LeftTextButtonWithIcon; bind casts to that class, so the element
     * under R.id.settings_fragment_sign_out_button must be one or a subclass of it.
     */
    public final LeftTextButtonWithIcon settingsFragmentSignOutButton;
    /**
     * ImageView from R.id.settings_fragment_temperature_unit_celsius_check, lookup 52.
     */
    public final ImageView settingsFragmentTemperatureUnitCelsiusCheck;
    /**
     * LinearLayout from R.id.settings_fragment_temperature_unit_celsius_layout, lookup 53.
     */
    public final LinearLayout settingsFragmentTemperatureUnitCelsiusLayout;
    /**
     * ImageView from R.id.settings_fragment_temperature_unit_fahrenheit_check, lookup 54.
     */
    public final ImageView settingsFragmentTemperatureUnitFahrenheitCheck;
    /**
     * LinearLayout from R.id.settings_fragment_temperature_unit_fahrenheit_layout, lookup 55.
     */
    public final LinearLayout settingsFragmentTemperatureUnitFahrenheitLayout;
    /**
     * ImageView from R.id.settings_fragment_terrain_map_type_check, lookup 56, the last map-type
     * check.
     */
    public final ImageView settingsFragmentTerrainMapTypeCheck;
    /**
     * LinearLayout from R.id.settings_fragment_terrain_map_type_layout, lookup 57.
     */
    public final LinearLayout settingsFragmentTerrainMapTypeLayout;
    /**
     * TextView from R.id.settings_fragment_voice_guided_navigation_header_text_view, lookup 58.
     */
    public final TextView settingsFragmentVoiceGuidedNavigationHeaderTextView;
    /**
     * LinearLayout from R.id.settings_fragment_voice_guided_navigation_layout, lookup 59 and the
     * last of the settings_fragment group.
     */
    public final LinearLayout settingsFragmentVoiceGuidedNavigationLayout;
    /**
     * The second LeftTextButtonWithIcon field, found at lookup 60 under
     * R.id.settings_upgrade_button with the same cast rule as the sign-out button.
     */
    public final LeftTextButtonWithIcon settingsUpgradeButton;
    /**
     * TextView whose id, R.id.shareETAText, is in camel case; it still sorts ahead of
     * share_eta_title_text_view because E comes before the underscore.
     */
    public final TextView shareETAText;
    /**
     * TextView from R.id.share_eta_title_text_view, lookup 62.
     */
    public final TextView shareEtaTitleTextView;
    /**
     * Declared and cast as TextView rather than a button class, so callers work with it through
     * the TextView and View API, including click listeners.
     */
    public final TextView signInWithEmailButton;
    /**
     * Also a TextView, from R.id.sign_in_with_google_button, lookup 64.
     */
    public final TextView signInWithGoogleButton;
    /**
     * ImageView from R.id.single_stop_navigation_check, lookup 65.
     */
    public final ImageView singleStopNavigationCheck;
    /**
     * LinearLayout from R.id.single_stop_navigation_layout, lookup 66.
     */
    public final LinearLayout singleStopNavigationLayout;
    /**
     * LinearLayout from R.id.temperature_unit_linear_layout, lookup 67; the Celsius and Fahrenheit
     * views are separate settings_fragment fields.
     */
    public final LinearLayout temperatureUnitLinearLayout;
    /**
     * TextView from R.id.temperature_unit_title_text_view, the 68th and last lookup; only its
     * success leads to construction.
     */
    public final TextView temperatureUnitTitleTextView;

    /**
     * Private, so bind is the only way to build an instance; it takes the root and the 68 views in
     * the same order as the fields and as bind's final argument list. Each parameter has the
     * declared type of its field, so the assignments need no casts. Many parameters share a type,
     * so reordering the list without reordering the call in bind would still compile while putting
     * views into the wrong fields.
     */
    private SettingsGeneralBinding(ScrollView rootView, TextView accountTextView,
            ButtonWithIcon clearNavigationDataButton, ImageView continuousNavigationCheck,
            LinearLayout continuousNavigationLayout, TextView createAnAccountTextView,
            LinearLayout defaultNavigationAppLinearLayout, Spinner defaultNavigationAppSpinner,
            TextView defaultNavigationAppTitleTextView, LinearLayout distanceUnitLinearLayout,
            TextView distanceUnitTitleTextView, LinearLayout emailSectionLinearLayout,
            View emailSeparatorLine,
            LinearLayout generalSettingsAccountSubscriptionLinearLayout,
            TextView inAppNavigationModeTitleTextView,
            LinearLayout loginMainButtonContainerLinearLayout,
            ImageView navigationAppInputAddressCheck,
            LinearLayout navigationAppInputAddressLayout,
            ImageView navigationAppInputGpsCheck, LinearLayout navigationAppInputGpsLayout,
            TextView navigationAppInputTitleTextView, ImageView promptToShareCheck,
            LinearLayout promptToShareEtaLayout, TextView settingsFragmentAccountSubscriptionTitle,
            TextView settingsFragmentAccountSubscriptionValue,
            LinearLayout settingsFragmentAutomaticMarkAsDepartedLinearLayout,
            LinearLayout settingsFragmentAutomaticMarkAsVisitedLinearLayout,
            TextView settingsFragmentBarcodeScannerHeaderTextView,
            LinearLayout settingsFragmentBarcodeScannerLayout,
            ImageView settingsFragmentCloseCameraAfterFirstBarcodeScanImageView,
            LinearLayout settingsFragmentCloseCameraAfterFirstBarcodeScanLayout,
            ImageView settingsFragmentDistanceUnitKmCheck,
            LinearLayout settingsFragmentDistanceUnitKmLayout,
            ImageView settingsFragmentDistanceUnitMiCheck,
            LinearLayout settingsFragmentDistanceUnitMiLayout, TextView settingsFragmentEmail,
            ImageView settingsFragmentHybridMapTypeCheck,
            LinearLayout settingsFragmentHybridMapTypeLayout,
            ImageView settingsFragmentMapAutomaticMarkAsDepartedImageView,
            ImageView settingsFragmentMapAutomaticMarkAsVisitedImageView,
            ImageView settingsFragmentMapClusteringCheckImageView,
            LinearLayout settingsFragmentMapFeaturesCluseteringLayout,
            LinearLayout settingsFragmentMapSettingsLinearLayout,
            ImageView settingsFragmentNormalMapTypeCheck,
            LinearLayout settingsFragmentNormalMapTypeLayout,
            ImageView settingsFragmentPlayBeepSoundImageView,
            LinearLayout settingsFragmentPlayBeepSoundWhenBarcodeScannedLayout,
            ImageView settingsFragmentSatelliteMapTypeCheck,
            LinearLayout settingsFragmentSatelliteMapTypeLayout,
            ImageView settingsFragmentShowScannedBarcodeDataAfterClosingCameraImageView,
            LinearLayout settingsFragmentShowScannedBarcodeDataAfterClosingCameraLayout,
            LeftTextButtonWithIcon settingsFragmentSignOutButton,
            ImageView settingsFragmentTemperatureUnitCelsiusCheck,
            LinearLayout settingsFragmentTemperatureUnitCelsiusLayout,
            ImageView settingsFragmentTemperatureUnitFahrenheitCheck,
            LinearLayout settingsFragmentTemperatureUnitFahrenheitLayout,
            ImageView settingsFragmentTerrainMapTypeCheck,
            LinearLayout settingsFragmentTerrainMapTypeLayout,
            TextView settingsFragmentVoiceGuidedNavigationHeaderTextView,
            LinearLayout settingsFragmentVoiceGuidedNavigationLayout,
            LeftTextButtonWithIcon settingsUpgradeButton, TextView shareETAText,
            TextView shareEtaTitleTextView, TextView signInWithEmailButton,
            TextView signInWithGoogleButton, ImageView singleStopNavigationCheck,
            LinearLayout singleStopNavigationLayout,
            LinearLayout temperatureUnitLinearLayout, TextView temperatureUnitTitleTextView) {
        // Only references are copied; because the root is held, the whole view tree stays
        // reachable for as long as this binding is reachable.
        this.rootView = rootView;
        this.accountTextView = accountTextView;
        this.clearNavigationDataButton = clearNavigationDataButton;
        this.continuousNavigationCheck = continuousNavigationCheck;
        this.continuousNavigationLayout = continuousNavigationLayout;
        this.createAnAccountTextView = createAnAccountTextView;
        this.defaultNavigationAppLinearLayout = defaultNavigationAppLinearLayout;
        this.defaultNavigationAppSpinner = defaultNavigationAppSpinner;
        this.defaultNavigationAppTitleTextView = defaultNavigationAppTitleTextView;
        this.distanceUnitLinearLayout = distanceUnitLinearLayout;
        this.distanceUnitTitleTextView = distanceUnitTitleTextView;
        this.emailSectionLinearLayout = emailSectionLinearLayout;
        this.emailSeparatorLine = emailSeparatorLine;
        this.generalSettingsAccountSubscriptionLinearLayout = generalSettingsAccountSubscriptionLinearLayout;
        this.inAppNavigationModeTitleTextView = inAppNavigationModeTitleTextView;
        this.loginMainButtonContainerLinearLayout = loginMainButtonContainerLinearLayout;
        this.navigationAppInputAddressCheck = navigationAppInputAddressCheck;
        this.navigationAppInputAddressLayout = navigationAppInputAddressLayout;
        this.navigationAppInputGpsCheck = navigationAppInputGpsCheck;
        this.navigationAppInputGpsLayout = navigationAppInputGpsLayout;
        this.navigationAppInputTitleTextView = navigationAppInputTitleTextView;
        this.promptToShareCheck = promptToShareCheck;
        this.promptToShareEtaLayout = promptToShareEtaLayout;
        this.settingsFragmentAccountSubscriptionTitle = settingsFragmentAccountSubscriptionTitle;
        this.settingsFragmentAccountSubscriptionValue = settingsFragmentAccountSubscriptionValue;
        this.settingsFragmentAutomaticMarkAsDepartedLinearLayout = settingsFragmentAutomaticMarkAsDepartedLinearLayout;
        this.settingsFragmentAutomaticMarkAsVisitedLinearLayout = settingsFragmentAutomaticMarkAsVisitedLinearLayout;
        this.settingsFragmentBarcodeScannerHeaderTextView = settingsFragmentBarcodeScannerHeaderTextView;
        this.settingsFragmentBarcodeScannerLayout = settingsFragmentBarcodeScannerLayout;
        this.settingsFragmentCloseCameraAfterFirstBarcodeScanImageView = settingsFragmentCloseCameraAfterFirstBarcodeScanImageView;
        this.settingsFragmentCloseCameraAfterFirstBarcodeScanLayout = settingsFragmentCloseCameraAfterFirstBarcodeScanLayout;
        this.settingsFragmentDistanceUnitKmCheck = settingsFragmentDistanceUnitKmCheck;
        this.settingsFragmentDistanceUnitKmLayout = settingsFragmentDistanceUnitKmLayout;
        this.settingsFragmentDistanceUnitMiCheck = settingsFragmentDistanceUnitMiCheck;
        this.settingsFragmentDistanceUnitMiLayout = settingsFragmentDistanceUnitMiLayout;
        this.settingsFragmentEmail = settingsFragmentEmail;
        this.settingsFragmentHybridMapTypeCheck = settingsFragmentHybridMapTypeCheck;
        this.settingsFragmentHybridMapTypeLayout = settingsFragmentHybridMapTypeLayout;
        this.settingsFragmentMapAutomaticMarkAsDepartedImageView = settingsFragmentMapAutomaticMarkAsDepartedImageView;
        this.settingsFragmentMapAutomaticMarkAsVisitedImageView = settingsFragmentMapAutomaticMarkAsVisitedImageView;
        this.settingsFragmentMapClusteringCheckImageView = settingsFragmentMapClusteringCheckImageView;
        this.settingsFragmentMapFeaturesCluseteringLayout = settingsFragmentMapFeaturesCluseteringLayout;
        this.settingsFragmentMapSettingsLinearLayout = settingsFragmentMapSettingsLinearLayout;
        this.settingsFragmentNormalMapTypeCheck = settingsFragmentNormalMapTypeCheck;
        this.settingsFragmentNormalMapTypeLayout = settingsFragmentNormalMapTypeLayout;
        this.settingsFragmentPlayBeepSoundImageView = settingsFragmentPlayBeepSoundImageView;
        this.settingsFragmentPlayBeepSoundWhenBarcodeScannedLayout = settingsFragmentPlayBeepSoundWhenBarcodeScannedLayout;
        this.settingsFragmentSatelliteMapTypeCheck = settingsFragmentSatelliteMapTypeCheck;
        this.settingsFragmentSatelliteMapTypeLayout = settingsFragmentSatelliteMapTypeLayout;
        this.settingsFragmentShowScannedBarcodeDataAfterClosingCameraImageView = settingsFragmentShowScannedBarcodeDataAfterClosingCameraImageView;
        this.settingsFragmentShowScannedBarcodeDataAfterClosingCameraLayout = settingsFragmentShowScannedBarcodeDataAfterClosingCameraLayout;
        this.settingsFragmentSignOutButton = settingsFragmentSignOutButton;
        this.settingsFragmentTemperatureUnitCelsiusCheck = settingsFragmentTemperatureUnitCelsiusCheck;
        this.settingsFragmentTemperatureUnitCelsiusLayout = settingsFragmentTemperatureUnitCelsiusLayout;
        this.settingsFragmentTemperatureUnitFahrenheitCheck = settingsFragmentTemperatureUnitFahrenheitCheck;
        this.settingsFragmentTemperatureUnitFahrenheitLayout = settingsFragmentTemperatureUnitFahrenheitLayout;
        this.settingsFragmentTerrainMapTypeCheck = settingsFragmentTerrainMapTypeCheck;
        this.settingsFragmentTerrainMapTypeLayout = settingsFragmentTerrainMapTypeLayout;
        this.settingsFragmentVoiceGuidedNavigationHeaderTextView = settingsFragmentVoiceGuidedNavigationHeaderTextView;
        this.settingsFragmentVoiceGuidedNavigationLayout = settingsFragmentVoiceGuidedNavigationLayout;
        this.settingsUpgradeButton = settingsUpgradeButton;
        this.shareETAText = shareETAText;
        this.shareEtaTitleTextView = shareEtaTitleTextView;
        this.signInWithEmailButton = signInWithEmailButton;
        this.signInWithGoogleButton = signInWithGoogleButton;
        this.singleStopNavigationCheck = singleStopNavigationCheck;
        this.singleStopNavigationLayout = singleStopNavigationLayout;
        this.temperatureUnitLinearLayout = temperatureUnitLinearLayout;
        // Last assignment; the constructor checks nothing itself and relies on bind having
        // rejected every null.
        this.temperatureUnitTitleTextView = temperatureUnitTitleTextView;
    }

    /**
     * Each required child is found with ViewBindings.findChildViewById, which returns null for a
     * root that is not a ViewGroup and otherwise searches the root's children, not the root
     * itself. Every lookup sits inside the null check of the one before, so the first null skips
     * all remaining blocks and falls through to the exception at the end, and no partial binding
     * is ever returned. Example: if every view but R.id.settings_upgrade_button exists, lookups 1
     * to 59 succeed, lookup 60 returns null, and the message names that id.
     */
    public static SettingsGeneralBinding bind(View rootView) {
        // id is updated before each lookup so that, when the chain breaks, it holds the id of the
        // view that was not found; this first value covers a failure at lookup 1.
        int id = R.id.account_text_view;
        // The cast runs before the null check; a null result casts without error, while a found
        // view of a non-TextView class throws ClassCastException here rather than reaching the
        // missing-view message.
        TextView accountTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.account_text_view);
        if (accountTextView != null) {
            // Lookup 2, cast to ButtonWithIcon; if this id is absent, the TextView already found
            // is dropped and this id is the one reported.
            id = R.id.clear_navigation_data_button;
            ButtonWithIcon clearNavigationDataButton = (ButtonWithIcon) ViewBindings.findChildViewById(rootView, R.id.clear_navigation_data_button);
            if (clearNavigationDataButton != null) {
                // Lookup 3; the ImageView cast accepts any ImageView subclass found under this id.
                id = R.id.continuous_navigation_check;
                ImageView continuousNavigationCheck = (ImageView) ViewBindings.findChildViewById(rootView, R.id.continuous_navigation_check);
                if (continuousNavigationCheck != null) {
                    // Lookup 4; both this layout and the check before it must exist, but bind
                    // never checks that one contains the other.
                    id = R.id.continuous_navigation_layout;
                    LinearLayout continuousNavigationLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.continuous_navigation_layout);
                    if (continuousNavigationLayout != null) {
                        // Lookup 5; the blocks follow the sorted id names, and that order decides
                        // which missing view is reported when several are absent.
                        id = R.id.create_an_account_text_view;
                        TextView createAnAccountTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.create_an_account_text_view);
                        if (createAnAccountTextView != null) {
                            // Lookup 6; a failure here reports this id even if the spinner and
                            // title below are missing too, since only the first gap is named.
                            id = R.id.default_navigation_app_linear_layout;
                            LinearLayout defaultNavigationAppLinearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.default_navigation_app_linear_layout);
                            if (defaultNavigationAppLinearLayout != null) {
                                // Lookup 7; because the cast is to Spinner, a plain View or
                                // another widget under this id ends bind with ClassCastException.
                                id = R.id.default_navigation_app_spinner;
                                Spinner defaultNavigationAppSpinner = (Spinner) ViewBindings.findChildViewById(rootView, R.id.default_navigation_app_spinner);
                                if (defaultNavigationAppSpinner != null) {
                                    // Lookup 8; each title TextView is found by its own id and
                                    // never derived from a layout found before it.
                                    id = R.id.default_navigation_app_title_text_view;
                                    TextView defaultNavigationAppTitleTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.default_navigation_app_title_text_view);
                                    if (defaultNavigationAppTitleTextView != null) {
                                        // Lookup 9; eight views are already held in locals at this
                                        // point and would be dropped if this id were missing.
                                        id = R.id.distance_unit_linear_layout;
                                        LinearLayout distanceUnitLinearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.distance_unit_linear_layout);
                                        if (distanceUnitLinearLayout != null) {
                                            // Lookup 10; every search restarts from the root's
                                            // children, so the total work grows with the number of
                                            // lookups times the size of the tree.
                                            id = R.id.distance_unit_title_text_view;
                                            TextView distanceUnitTitleTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.distance_unit_title_text_view);
                                            if (distanceUnitTitleTextView != null) {
                                                // Lookup 11; email_section sorts before
                                                // email_separator, which is the order these two are
                                                // searched in.
                                                id = R.id.email_section_linear_layout;
                                                LinearLayout emailSectionLinearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.email_section_linear_layout);
                                                if (emailSectionLinearLayout != null) {
                                                    // Lookup 12, the only result kept as a plain View;
                                                    // existence alone is required.
                                                    id = R.id.email_separator_line;
                                                    // No cast is written because the generic
                                                    // findChildViewById can return a View directly.
                                                    View emailSeparatorLine = ViewBindings.findChildViewById(rootView, R.id.email_separator_line);
                                                    if (emailSeparatorLine != null) {
                                                        // Lookup 13; if this long id is missing, the error
                                                        // message at the end reports it in full.
                                                        id = R.id.general_settings_account_subscription_linear_layout;
                                                        LinearLayout generalSettingsAccountSubscriptionLinearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.general_settings_account_subscription_linear_layout);
                                                        if (generalSettingsAccountSubscriptionLinearLayout != null) {
                                                            // Lookup 14, cast to TextView like the other title
                                                            // views.
                                                            id = R.id.in_app_navigation_mode_title_text_view;
                                                            TextView inAppNavigationModeTitleTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.in_app_navigation_mode_title_text_view);
                                                            if (inAppNavigationModeTitleTextView != null) {
                                                                // Lookup 15; finding this container does not
                                                                // shortcut the later lookups of views that may sit
                                                                // inside it.
                                                                id = R.id.login_main_button_container_linear_layout;
                                                                LinearLayout loginMainButtonContainerLinearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.login_main_button_container_linear_layout);
                                                                if (loginMainButtonContainerLinearLayout != null) {
                                                                    // Lookup 16, the first of four navigation_app_input
                                                                    // views found as check, layout, check, layout.
                                                                    id = R.id.navigation_app_input_address_check;
                                                                    ImageView navigationAppInputAddressCheck = (ImageView) ViewBindings.findChildViewById(rootView, R.id.navigation_app_input_address_check);
                                                                    if (navigationAppInputAddressCheck != null) {
                                                                        // Lookup 17; if this layout is missing, its own id
                                                                        // is reported even though its check ImageView was
                                                                        // just found.
                                                                        id = R.id.navigation_app_input_address_layout;
                                                                        LinearLayout navigationAppInputAddressLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.navigation_app_input_address_layout);
                                                                        if (navigationAppInputAddressLayout != null) {
                                                                            // Lookup 18, the gps ImageView, found before its
                                                                            // layout because check sorts ahead of layout.
                                                                            id = R.id.navigation_app_input_gps_check;
                                                                            ImageView navigationAppInputGpsCheck = (ImageView) ViewBindings.findChildViewById(rootView, R.id.navigation_app_input_gps_check);
                                                                            if (navigationAppInputGpsCheck != null) {
                                                                                // Lookup 19; eighteen views are held when this
                                                                                // search runs.
                                                                                id = R.id.navigation_app_input_gps_layout;
                                                                                LinearLayout navigationAppInputGpsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.navigation_app_input_gps_layout);
                                                                                if (navigationAppInputGpsLayout != null) {
                                                                                    // Lookup 20, the title TextView, last of the
                                                                                    // navigation_app_input group.
                                                                                    id = R.id.navigation_app_input_title_text_view;
                                                                                    TextView navigationAppInputTitleTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.navigation_app_input_title_text_view);
                                                                                    if (navigationAppInputTitleTextView != null) {
                                                                                        // Lookup 21; prompt_to_share_check sorts ahead of
                                                                                        // prompt_to_share_eta_layout.
                                                                                        id = R.id.prompt_to_share_check;
                                                                                        ImageView promptToShareCheck = (ImageView) ViewBindings.findChildViewById(rootView, R.id.prompt_to_share_check);
                                                                                        if (promptToShareCheck != null) {
                                                                                            // Lookup 22, the last id before the
                                                                                            // settings_fragment group.
                                                                                            id = R.id.prompt_to_share_eta_layout;
                                                                                            LinearLayout promptToShareEtaLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.prompt_to_share_eta_layout);
                                                                                            if (promptToShareEtaLayout != null) {
                                                                                                // Lookup 23 opens the settings_fragment group, which
                                                                                                // runs through lookup 59 and makes up 37 of the 68
                                                                                                // required views.
                                                                                                id = R.id.settings_fragment_account_subscription_title;
                                                                                                TextView settingsFragmentAccountSubscriptionTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.settings_fragment_account_subscription_title);
                                                                                                if (settingsFragmentAccountSubscriptionTitle != null) {
                                                                                                    // Lookup 24; title and value are separate TextViews,
                                                                                                    // so each must exist under its own id.
                                                                                                    id = R.id.settings_fragment_account_subscription_value;
                                                                                                    TextView settingsFragmentAccountSubscriptionValue = (TextView) ViewBindings.findChildViewById(rootView, R.id.settings_fragment_account_subscription_value);
                                                                                                    if (settingsFragmentAccountSubscriptionValue != null) {
                                                                                                        // Lookup 25; the automatic_mark_as ids sort before
                                                                                                        // barcode_scanner.
                                                                                                        id = R.id.settings_fragment_automatic_mark_as_departed_linear_layout;
                                                                                                        LinearLayout settingsFragmentAutomaticMarkAsDepartedLinearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.settings_fragment_automatic_mark_as_departed_linear_layout);
                                                                                                        if (settingsFragmentAutomaticMarkAsDepartedLinearLayout != null) {
                                                                                                            // Lookup 26, the visited layout, found right after
                                                                                                            // the departed one.
                                                                                                            id = R.id.settings_fragment_automatic_mark_as_visited_linear_layout;
                                                                                                            LinearLayout settingsFragmentAutomaticMarkAsVisitedLinearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.settings_fragment_automatic_mark_as_visited_linear_layout);
                                                                                                            if (settingsFragmentAutomaticMarkAsVisitedLinearLayout != null) {
                                                                                                                // Lookup 27, the barcode scanner header TextView.
                                                                                                                id = R.id.settings_fragment_barcode_scanner_header_text_view;
                                                                                                                TextView settingsFragmentBarcodeScannerHeaderTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.settings_fragment_barcode_scanner_header_text_view);
                                                                                                                if (settingsFragmentBarcodeScannerHeaderTextView != null) {
                                                                                                                    // Lookup 28; removing either the header or this
                                                                                                                    // layout from the XML makes bind fail at one of
                                                                                                                    // these two steps.
                                                                                                                    id = R.id.settings_fragment_barcode_scanner_layout;
                                                                                                                    LinearLayout settingsFragmentBarcodeScannerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.settings_fragment_barcode_scanner_layout);
                                                                                                                    if (settingsFragmentBarcodeScannerLayout != null) {
                                                                                                                        // Lookup 29, an ImageView whose id ends in
                                                                                                                        // image_view rather than check; the cast and null
                                                                                                                        // check are the same.
                                                                                                                        id = R.id.settings_fragment_close_camera_after_first_barcode_scan_image_view;
                                                                                                                        ImageView settingsFragmentCloseCameraAfterFirstBarcodeScanImageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.settings_fragment_close_camera_after_first_barcode_scan_image_view);
                                                                                                                        if (settingsFragmentCloseCameraAfterFirstBarcodeScanImageView != null) {
                                                                                                                            // Lookup 30, the LinearLayout whose name matches the
                                                                                                                            // ImageView before it.
                                                                                                                            id = R.id.settings_fragment_close_camera_after_first_barcode_scan_layout;
                                                                                                                            LinearLayout settingsFragmentCloseCameraAfterFirstBarcodeScanLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.settings_fragment_close_camera_after_first_barcode_scan_layout);
                                                                                                                            if (settingsFragmentCloseCameraAfterFirstBarcodeScanLayout != null) {
                                                                                                                                // Lookup 31 begins the four distance_unit views: km
                                                                                                                                // check, km layout, mi check, mi layout.
                                                                                                                                id = R.id.settings_fragment_distance_unit_km_check;
                                                                                                                                ImageView settingsFragmentDistanceUnitKmCheck = (ImageView) ViewBindings.findChildViewById(rootView, R.id.settings_fragment_distance_unit_km_check);
                                                                                                                                if (settingsFragmentDistanceUnitKmCheck != null) {
                                                                                                                                    // Lookup 32; a failure here drops the km ImageView
                                                                                                                                    // found one step earlier.
                                                                                                                                    id = R.id.settings_fragment_distance_unit_km_layout;
                                                                                                                                    LinearLayout settingsFragmentDistanceUnitKmLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.settings_fragment_distance_unit_km_layout);
                                                                                                                                    if (settingsFragmentDistanceUnitKmLayout != null) {
                                                                                                                                        // Lookup 33, the mi ImageView.
                                                                                                                                        id = R.id.settings_fragment_distance_unit_mi_check;
                                                                                                                                        ImageView settingsFragmentDistanceUnitMiCheck = (ImageView) ViewBindings.findChildViewById(rootView, R.id.settings_fragment_distance_unit_mi_check);
                                                                                                                                        if (settingsFragmentDistanceUnitMiCheck != null) {
                                                                                                                                            // Lookup 34; bind needs both unit pairs, so a layout
                                                                                                                                            // that offers only one of them cannot be bound.
                                                                                                                                            id = R.id.settings_fragment_distance_unit_mi_layout;
                                                                                                                                            LinearLayout settingsFragmentDistanceUnitMiLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.settings_fragment_distance_unit_mi_layout);
                                                                                                                                            if (settingsFragmentDistanceUnitMiLayout != null) {
                                                                                                                                                // Lookup 35, the email TextView inside the
                                                                                                                                                // settings_fragment group.
                                                                                                                                                id = R.id.settings_fragment_email;
                                                                                                                                                TextView settingsFragmentEmail = (TextView) ViewBindings.findChildViewById(rootView, R.id.settings_fragment_email);
                                                                                                                                                if (settingsFragmentEmail != null) {
                                                                                                                                                    // Lookup 36, the first map-type check; hybrid sorts
                                                                                                                                                    // ahead of normal, satellite and terrain, whose
                                                                                                                                                    // checks follow at lookups 43, 47 and 56.
                                                                                                                                                    id = R.id.settings_fragment_hybrid_map_type_check;
                                                                                                                                                    ImageView settingsFragmentHybridMapTypeCheck = (ImageView) ViewBindings.findChildViewById(rootView, R.id.settings_fragment_hybrid_map_type_check);
                                                                                                                                                    if (settingsFragmentHybridMapTypeCheck != null) {
                                                                                                                                                        // Lookup 37, the hybrid layout.
                                                                                                                                                        id = R.id.settings_fragment_hybrid_map_type_layout;
                                                                                                                                                        LinearLayout settingsFragmentHybridMapTypeLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.settings_fragment_hybrid_map_type_layout);
                                                                                                                                                        if (settingsFragmentHybridMapTypeLayout != null) {
                                                                                                                                                            // Lookup 38; these map_automatic ImageViews come
                                                                                                                                                            // well after the automatic LinearLayouts of lookups
                                                                                                                                                            // 25 and 26.
                                                                                                                                                            id = R.id.settings_fragment_map_automatic_mark_as_departed_image_view;
                                                                                                                                                            ImageView settingsFragmentMapAutomaticMarkAsDepartedImageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.settings_fragment_map_automatic_mark_as_departed_image_view);
                                                                                                                                                            if (settingsFragmentMapAutomaticMarkAsDepartedImageView != null) {
                                                                                                                                                                // Lookup 39, the visited ImageView.
                                                                                                                                                                id = R.id.settings_fragment_map_automatic_mark_as_visited_image_view;
                                                                                                                                                                ImageView settingsFragmentMapAutomaticMarkAsVisitedImageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.settings_fragment_map_automatic_mark_as_visited_image_view);
                                                                                                                                                                if (settingsFragmentMapAutomaticMarkAsVisitedImageView != null) {
                                                                                                                                                                    // Lookup 40, the clustering ImageView.
                                                                                                                                                                    id = R.id.settings_fragment_map_clustering_check_image_view;
                                                                                                                                                                    ImageView settingsFragmentMapClusteringCheckImageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.settings_fragment_map_clustering_check_image_view);
                                                                                                                                                                    if (settingsFragmentMapClusteringCheckImageView != null) {
                                                                                                                                                                        // Lookup 41; the id is referenced exactly as spelled
                                                                                                                                                                        // in R.id.
                                                                                                                                                                        id = R.id.settings_fragment_map_features_clusetering_layout;
                                                                                                                                                                        LinearLayout settingsFragmentMapFeaturesCluseteringLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.settings_fragment_map_features_clusetering_layout);
                                                                                                                                                                        if (settingsFragmentMapFeaturesCluseteringLayout != null) {
                                                                                                                                                                            // Lookup 42, the map settings LinearLayout.
                                                                                                                                                                            id = R.id.settings_fragment_map_settings_linear_layout;
                                                                                                                                                                            LinearLayout settingsFragmentMapSettingsLinearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.settings_fragment_map_settings_linear_layout);
                                                                                                                                                                            if (settingsFragmentMapSettingsLinearLayout != null) {
                                                                                                                                                                                // Lookup 43, the normal map-type check.
                                                                                                                                                                                id = R.id.settings_fragment_normal_map_type_check;
                                                                                                                                                                                ImageView settingsFragmentNormalMapTypeCheck = (ImageView) ViewBindings.findChildViewById(rootView, R.id.settings_fragment_normal_map_type_check);
                                                                                                                                                                                if (settingsFragmentNormalMapTypeCheck != null) {
                                                                                                                                                                                    // Lookup 44, the normal map-type layout.
                                                                                                                                                                                    id = R.id.settings_fragment_normal_map_type_layout;
                                                                                                                                                                                    LinearLayout settingsFragmentNormalMapTypeLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.settings_fragment_normal_map_type_layout);
                                                                                                                                                                                    if (settingsFragmentNormalMapTypeLayout != null) {
                                                                                                                                                                                        // Lookup 45; image_view sorts ahead of when, so the
                                                                                                                                                                                        // ImageView is searched before its layout.
                                                                                                                                                                                        id = R.id.settings_fragment_play_beep_sound_image_view;
                                                                                                                                                                                        ImageView settingsFragmentPlayBeepSoundImageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.settings_fragment_play_beep_sound_image_view);
                                                                                                                                                                                        if (settingsFragmentPlayBeepSoundImageView != null) {
                                                                                                                                                                                            // Lookup 46, the layout with the longest
                                                                                                                                                                                            // play_beep_sound id.
                                                                                                                                                                                            id = R.id.settings_fragment_play_beep_sound_when_barcode_scanned_layout;
                                                                                                                                                                                            LinearLayout settingsFragmentPlayBeepSoundWhenBarcodeScannedLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.settings_fragment_play_beep_sound_when_barcode_scanned_layout);
                                                                                                                                                                                            if (settingsFragmentPlayBeepSoundWhenBarcodeScannedLayout != null) {
                                                                                                                                                                                                // Lookup 47, the satellite map-type check.
                                                                                                                                                                                                id = R.id.settings_fragment_satellite_map_type_check;
                                                                                                                                                                                                ImageView settingsFragmentSatelliteMapTypeCheck = (ImageView) ViewBindings.findChildViewById(rootView, R.id.settings_fragment_satellite_map_type_check);
                                                                                                                                                                                                if (settingsFragmentSatelliteMapTypeCheck != null) {
                                                                                                                                                                                                    // Lookup 48, the satellite map-type layout.
                                                                                                                                                                                                    id = R.id.settings_fragment_satellite_map_type_layout;
                                                                                                                                                                                                    LinearLayout settingsFragmentSatelliteMapTypeLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.settings_fragment_satellite_map_type_layout);
                                                                                                                                                                                                    if (settingsFragmentSatelliteMapTypeLayout != null) {
                                                                                                                                                                                                        // Lookup 49, an ImageView in the show_scanned pair.
                                                                                                                                                                                                        id = R.id.settings_fragment_show_scanned_barcode_data_after_closing_camera_image_view;
                                                                                                                                                                                                        ImageView settingsFragmentShowScannedBarcodeDataAfterClosingCameraImageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.settings_fragment_show_scanned_barcode_data_after_closing_camera_image_view);
                                                                                                                                                                                                        if (settingsFragmentShowScannedBarcodeDataAfterClosingCameraImageView != null) {
                                                                                                                                                                                                            // Lookup 50, the matching LinearLayout.
                                                                                                                                                                                                            id = R.id.settings_fragment_show_scanned_barcode_data_after_closing_camera_layout;
                                                                                                                                                                                                            LinearLayout settingsFragmentShowScannedBarcodeDataAfterClosingCameraLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.settings_fragment_show_scanned_barcode_data_after_closing_camera_layout);
                                                                                                                                                                                                            if (settingsFragmentShowScannedBarcodeDataAfterClosingCameraLayout != null) {
                                                                                                                                                                                                                // Lookup 51, cast to LeftTextButtonWithIcon; a view
                                                                                                                                                                                                                // of another class under this id throws
                                                                                                                                                                                                                // ClassCastException.
                                                                                                                                                                                                                id = R.id.settings_fragment_sign_out_button;
                                                                                                                                                                                                                LeftTextButtonWithIcon settingsFragmentSignOutButton = (LeftTextButtonWithIcon) ViewBindings.findChildViewById(rootView, R.id.settings_fragment_sign_out_button);
                                                                                                                                                                                                                if (settingsFragmentSignOutButton != null) {
                                                                                                                                                                                                                    // Lookup 52 begins the four temperature_unit views:
                                                                                                                                                                                                                    // Celsius check and layout, then Fahrenheit check
                                                                                                                                                                                                                    // and layout.
                                                                                                                                                                                                                    id = R.id.settings_fragment_temperature_unit_celsius_check;
                                                                                                                                                                                                                    ImageView settingsFragmentTemperatureUnitCelsiusCheck = (ImageView) ViewBindings.findChildViewById(rootView, R.id.settings_fragment_temperature_unit_celsius_check);
                                                                                                                                                                                                                    if (settingsFragmentTemperatureUnitCelsiusCheck != null) {
                                                                                                                                                                                                                        // Lookup 53, the Celsius layout.
                                                                                                                                                                                                                        id = R.id.settings_fragment_temperature_unit_celsius_layout;
                                                                                                                                                                                                                        LinearLayout settingsFragmentTemperatureUnitCelsiusLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.settings_fragment_temperature_unit_celsius_layout);
                                                                                                                                                                                                                        if (settingsFragmentTemperatureUnitCelsiusLayout != null) {
                                                                                                                                                                                                                            // Lookup 54, the Fahrenheit check.
                                                                                                                                                                                                                            id = R.id.settings_fragment_temperature_unit_fahrenheit_check;
                                                                                                                                                                                                                            ImageView settingsFragmentTemperatureUnitFahrenheitCheck = (ImageView) ViewBindings.findChildViewById(rootView, R.id.settings_fragment_temperature_unit_fahrenheit_check);
                                                                                                                                                                                                                            if (settingsFragmentTemperatureUnitFahrenheitCheck != null) {
                                                                                                                                                                                                                                // Lookup 55, the Fahrenheit layout.
                                                                                                                                                                                                                                id = R.id.settings_fragment_temperature_unit_fahrenheit_layout;
                                                                                                                                                                                                                                LinearLayout settingsFragmentTemperatureUnitFahrenheitLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.settings_fragment_temperature_unit_fahrenheit_layout);
                                                                                                                                                                                                                                if (settingsFragmentTemperatureUnitFahrenheitLayout != null) {
                                                                                                                                                                                                                                    // Lookup 56, the terrain check, last of the map-type
                                                                                                                                                                                                                                    // views.
                                                                                                                                                                                                                                    id = R.id.settings_fragment_terrain_map_type_check;
                                                                                                                                                                                                                                    ImageView settingsFragmentTerrainMapTypeCheck = (ImageView) ViewBindings.findChildViewById(rootView, R.id.settings_fragment_terrain_map_type_check);
                                                                                                                                                                                                                                    if (settingsFragmentTerrainMapTypeCheck != null) {
                                                                                                                                                                                                                                        // Lookup 57, the terrain layout.
                                                                                                                                                                                                                                        id = R.id.settings_fragment_terrain_map_type_layout;
                                                                                                                                                                                                                                        LinearLayout settingsFragmentTerrainMapTypeLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.settings_fragment_terrain_map_type_layout);
                                                                                                                                                                                                                                        if (settingsFragmentTerrainMapTypeLayout != null) {
                                                                                                                                                                                                                                            // Lookup 58, the voice-guided navigation header
                                                                                                                                                                                                                                            // TextView.
                                                                                                                                                                                                                                            id = R.id.settings_fragment_voice_guided_navigation_header_text_view;
                                                                                                                                                                                                                                            TextView settingsFragmentVoiceGuidedNavigationHeaderTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.settings_fragment_voice_guided_navigation_header_text_view);
                                                                                                                                                                                                                                            if (settingsFragmentVoiceGuidedNavigationHeaderTextView != null) {
                                                                                                                                                                                                                                                // Lookup 59 closes the settings_fragment group.
                                                                                                                                                                                                                                                id = R.id.settings_fragment_voice_guided_navigation_layout;
                                                                                                                                                                                                                                                LinearLayout settingsFragmentVoiceGuidedNavigationLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.settings_fragment_voice_guided_navigation_layout);
                                                                                                                                                                                                                                                if (settingsFragmentVoiceGuidedNavigationLayout != null) {
                                                                                                                                                                                                                                                    // Lookup 60, the second cast to
                                                                                                                                                                                                                                                    // LeftTextButtonWithIcon.
                                                                                                                                                                                                                                                    id = R.id.settings_upgrade_button;
                                                                                                                                                                                                                                                    LeftTextButtonWithIcon settingsUpgradeButton = (LeftTextButtonWithIcon) ViewBindings.findChildViewById(rootView, R.id.settings_upgrade_button);
                                                                                                                                                                                                                                                    if (settingsUpgradeButton != null) {
                                                                                                                                                                                                                                                        // Lookup 61; the camel-case id still fits the sorted
                                                                                                                                                                                                                                                        // order ahead of share_eta_title_text_view.
                                                                                                                                                                                                                                                        id = R.id.shareETAText;
                                                                                                                                                                                                                                                        TextView shareETAText = (TextView) ViewBindings.findChildViewById(rootView, R.id.shareETAText);
                                                                                                                                                                                                                                                        if (shareETAText != null) {
                                                                                                                                                                                                                                                            // Lookup 62, the share ETA title TextView.
                                                                                                                                                                                                                                                            id = R.id.share_eta_title_text_view;
                                                                                                                                                                                                                                                            TextView shareEtaTitleTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.share_eta_title_text_view);
                                                                                                                                                                                                                                                            if (shareEtaTitleTextView != null) {
                                                                                                                                                                                                                                                                // Lookup 63; this view is cast to TextView, so any
                                                                                                                                                                                                                                                                // TextView subclass, button widgets included,
                                                                                                                                                                                                                                                                // passes.
                                                                                                                                                                                                                                                                id = R.id.sign_in_with_email_button;
                                                                                                                                                                                                                                                                TextView signInWithEmailButton = (TextView) ViewBindings.findChildViewById(rootView, R.id.sign_in_with_email_button);
                                                                                                                                                                                                                                                                if (signInWithEmailButton != null) {
                                                                                                                                                                                                                                                                    // Lookup 64, again cast to TextView.
                                                                                                                                                                                                                                                                    id = R.id.sign_in_with_google_button;
                                                                                                                                                                                                                                                                    TextView signInWithGoogleButton = (TextView) ViewBindings.findChildViewById(rootView, R.id.sign_in_with_google_button);
                                                                                                                                                                                                                                                                    if (signInWithGoogleButton != null) {
                                                                                                                                                                                                                                                                        // Lookup 65, the single-stop ImageView.
                                                                                                                                                                                                                                                                        id = R.id.single_stop_navigation_check;
                                                                                                                                                                                                                                                                        ImageView singleStopNavigationCheck = (ImageView) ViewBindings.findChildViewById(rootView, R.id.single_stop_navigation_check);
                                                                                                                                                                                                                                                                        if (singleStopNavigationCheck != null) {
                                                                                                                                                                                                                                                                            // Lookup 66, the single-stop layout.
                                                                                                                                                                                                                                                                            id = R.id.single_stop_navigation_layout;
                                                                                                                                                                                                                                                                            LinearLayout singleStopNavigationLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.single_stop_navigation_layout);
                                                                                                                                                                                                                                                                            if (singleStopNavigationLayout != null) {
                                                                                                                                                                                                                                                                                // Lookup 67; temperature sorts last among the id
                                                                                                                                                                                                                                                                                // names, after single.
                                                                                                                                                                                                                                                                                id = R.id.temperature_unit_linear_layout;
                                                                                                                                                                                                                                                                                LinearLayout temperatureUnitLinearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.temperature_unit_linear_layout);
                                                                                                                                                                                                                                                                                if (temperatureUnitLinearLayout != null) {
                                                                                                                                                                                                                                                                                    // Lookup 68, the last; only its success leads to the
                                                                                                                                                                                                                                                                                    // constructor call below.
                                                                                                                                                                                                                                                                                    id = R.id.temperature_unit_title_text_view;
                                                                                                                                                                                                                                                                                    TextView temperatureUnitTitleTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.temperature_unit_title_text_view);
                                                                                                                                                                                                                                                                                    if (temperatureUnitTitleTextView != null) {
                                                                                                                                                                                                                                                                                        // Reached only when all 68 lookups returned
                                                                                                                                                                                                                                                                                        // non-null. The root is cast to ScrollView here, so
                                                                                                                                                                                                                                                                                        // a root of another type throws ClassCastException
                                                                                                                                                                                                                                                                                        // after every search rather than before them. The
                                                                                                                                                                                                                                                                                        // arguments follow the constructor's parameter order
                                                                                                                                                                                                                                                                                        // exactly.
                                                                                                                                                                                                                                                                                        return new SettingsGeneralBinding((ScrollView) rootView, accountTextView, clearNavigationDataButton, continuousNavigationCheck, continuousNavigationLayout, createAnAccountTextView, defaultNavigationAppLinearLayout, defaultNavigationAppSpinner, defaultNavigationAppTitleTextView, distanceUnitLinearLayout, distanceUnitTitleTextView, emailSectionLinearLayout, emailSeparatorLine, generalSettingsAccountSubscriptionLinearLayout, inAppNavigationModeTitleTextView, loginMainButtonContainerLinearLayout, navigationAppInputAddressCheck, navigationAppInputAddressLayout, navigationAppInputGpsCheck, navigationAppInputGpsLayout, navigationAppInputTitleTextView, promptToShareCheck, promptToShareEtaLayout, settingsFragmentAccountSubscriptionTitle, settingsFragmentAccountSubscriptionValue, settingsFragmentAutomaticMarkAsDepartedLinearLayout, settingsFragmentAutomaticMarkAsVisitedLinearLayout, settingsFragmentBarcodeScannerHeaderTextView, settingsFragmentBarcodeScannerLayout, settingsFragmentCloseCameraAfterFirstBarcodeScanImageView, settingsFragmentCloseCameraAfterFirstBarcodeScanLayout, settingsFragmentDistanceUnitKmCheck, settingsFragmentDistanceUnitKmLayout, settingsFragmentDistanceUnitMiCheck, settingsFragmentDistanceUnitMiLayout, settingsFragmentEmail, settingsFragmentHybridMapTypeCheck, settingsFragmentHybridMapTypeLayout, settingsFragmentMapAutomaticMarkAsDepartedImageView, settingsFragmentMapAutomaticMarkAsVisitedImageView, settingsFragmentMapClusteringCheckImageView, settingsFragmentMapFeaturesCluseteringLayout, settingsFragmentMapSettingsLinearLayout, settingsFragmentNormalMapTypeCheck, settingsFragmentNormalMapTypeLayout, settingsFragmentPlayBeepSoundImageView, settingsFragmentPlayBeepSoundWhenBarcodeScannedLayout, settingsFragmentSatelliteMapTypeCheck, settingsFragmentSatelliteMapTypeLayout, settingsFragmentShowScannedBarcodeDataAfterClosingCameraImageView, settingsFragmentShowScannedBarcodeDataAfterClosingCameraLayout, settingsFragmentSignOutButton, settingsFragmentTemperatureUnitCelsiusCheck, settingsFragmentTemperatureUnitCelsiusLayout, settingsFragmentTemperatureUnitFahrenheitCheck, settingsFragmentTemperatureUnitFahrenheitLayout, settingsFragmentTerrainMapTypeCheck, settingsFragmentTerrainMapTypeLayout, settingsFragmentVoiceGuidedNavigationHeaderTextView, settingsFragmentVoiceGuidedNavigationLayout, settingsUpgradeButton, shareETAText, shareEtaTitleTextView, signInWithEmailButton, signInWithGoogleButton, singleStopNavigationCheck, singleStopNavigationLayout, temperatureUnitLinearLayout, temperatureUnitTitleTextView);
                                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                }
                                                                                                                                                                                                                            }
                                                                                                                                                                                                                        }
                                                                                                                                                                                                                    }
                                                                                                                                                                                                                }
                                                                                                                                                                                                            }
                                                                                                                                                                                                        }
                                                                                                                                                                                                    }
                                                                                                                                                                                                }
                                                                                                                                                                                            }
                                                                                                                                                                                        }
                                                                                                                                                                                    }
                                                                                                                                                                                }
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup, since the success path returns inside the nested
        // blocks. getResourceName turns the stored id into its package:type/entry name, so the
        // message shows a readable id rather than an integer.
        String missingId = rootView.getResources().getResourceName(id);
        // No binding is created, and any views found before the failure are dropped; neither
        // inflate overload catches this exception, so it reaches their callers.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates with no parent; with a null parent, LayoutInflater ignores the layout_ attributes
     * on the XML root, and the caller attaches getRoot itself.
     */
    public static SettingsGeneralBinding inflate(LayoutInflater inflater) {
        // false is required here: the three-argument overload calls parent.addView when
        // attachToParent is true, and this overload passes a null parent.
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: parent must be non-null when attachToParent is true, because that path calls
     * parent.addView. With a parent and attachToParent false, parent only supplies layout
     * parameters for the new root and nothing is attached.
     */
    public static SettingsGeneralBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false so that inflate returns the new layout root; with true it
        // would return parent, and bind would search from the wrong view. Example:
        // inflate(inflater, container, true) still gets the new root from this line and attaches
        // it on the next branch.
        View root = inflater.inflate(R.layout.settings_general, parent, false);
        // Attaching happens before bind, so if a required view is missing, the exception is thrown
        // after the root has already been added to parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // Uses the same bind that serves already-inflated views, so both paths enforce the same 68
        // required ids.
        return bind(root);
    }

    /**
     * Overrides ViewBinding.getRoot with the narrower ScrollView return type, so callers get
     * ScrollView methods without a cast.
     */
    @Override
    public ScrollView getRoot() {
        // Returns the view bind received, the same one on every call; after inflate(inflater) it
        // is the only handle for attaching the layout.
        return rootView;
    }
}
