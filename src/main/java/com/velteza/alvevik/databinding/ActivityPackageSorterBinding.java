/*
 * Gives typed, non-null access to the views of the activity_package_sorter layout through public
 * final fields, so callers avoid repeated id lookups and casts. Either inflate overload inflates
 * that layout and passes the resulting root to bind, and bind can also be used on a view already
 * inflated elsewhere. bind searches for each required child by its R.id constant in a fixed order
 * and casts it to its field's type. It stops at the first null and throws a NullPointerException
 * that names that id; only when every view is found does it call the private constructor. Once
 * built, a binding never changes, and getRoot returns the same root view that bind was given.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.budiyev.android.codescanner.CodeScannerView;
import com.velteza.alvevik.R;
import com.velteza.alvevik.views.DateLayout;
import com.velteza.alvevik.views.barcode.BarcodeInputOutputView;

/**
 * Instances exist only through the static inflate and bind methods, since the sole constructor is
 * private, and the class is final, so no subclass can add another path. As a ViewBinding it
 * exposes the root through getRoot and every other view through a public final field.
 */
public final class ActivityPackageSorterBinding implements ViewBinding {
    /**
     * Each public field is assigned exactly once, in the private constructor, from a view that
     * bind has already tested for null. So on any binding that bind returns none of them is null,
     * and callers need no null checks before using them.
     */
    public final RelativeLayout addressInfoHeaderRelativeLayout;
    /**
     * Declared as ListView, so bind casts the found view to it. If the layout puts a view of an
     * unrelated class under this id, that cast throws ClassCastException, which escapes bind
     * instead of the missing-view exception.
     */
    public final ListView addressInfoListView;
    public final RelativeLayout addressInfoRelativeLayout;
    /**
     * Typed as ImageView, so an ImageButton under this id also passes bind's cast because
     * ImageButton extends ImageView, while a plain View would not.
     */
    public final ImageView backButtonImageView;
    public final TextView barcodeDescriptionTextView;
    public final ImageView barcodeIndicatorImageView;
    /**
     * A LinearLayout here, so bind requires this id to sit on a LinearLayout or one of its
     * subclasses in the layout; a RelativeLayout with the same id would fail the cast.
     */
    public final LinearLayout barcodeNotFoundButtonsLinearLayout;
    public final RelativeLayout barcodeScannerContainerRelativeLayout;
    /**
     * Never looked up by id: bind casts the root it was given to RelativeLayout and stores that
     * same object both here and in rootView, so this field and getRoot always refer to one view.
     */
    public final RelativeLayout barcodeScannerRootLayout;
    public final TextView barcodeTitleTextView;
    /**
     * Kept as plain View, so bind needs no cast for it and the layout may use any element type
     * under this id. The other untyped fields, dividerLine, orderUpdateSeparatorLine,
     * returnToSenderSeparatorLine, sorterSelectorItemsSeparatorLine and territoryDelimiter, share
     * this property.
     */
    public final View delimiter;
    /**
     * Looked up inside the same if condition as barcodeTitleTextView and delimiter, and it is
     * tested last of the three. So if only this view is absent, bind throws with its id even
     * though the three share one test.
     */
    public final View dividerLine;
    public final ImageView noTerritoryWarningImageView;
    /**
     * A second ListView, bound from its own id; nothing in this class links its contents to
     * addressInfoListView or territoryNamesListView.
     */
    public final ListView orderInfoListView;
    public final View orderUpdateSeparatorLine;
    public final ImageView returnToSenderItemImageView;
    public final LinearLayout returnToSenderItemLinearLayout;
    public final View returnToSenderSeparatorLine;
    /**
     * Private and returned only by getRoot. bind passes the same object here as for
     * barcodeScannerRootLayout, so changing the root element's class in the layout means changing
     * this type, that field's type and the cast in bind together.
     */
    private final RelativeLayout rootView;
    public final TextView scanAddressTextView;
    public final TextView scanNextBarcodeTextView;
    public final ImageView scannerBackButtonImageView;
    /**
     * Custom view class from the app's views.barcode package. bind casts to it, so the element
     * under scannerBarcodeInputView must be this class or a subclass; otherwise binding fails with
     * ClassCastException before any later lookup runs.
     */
    public final BarcodeInputOutputView scannerBarcodeInputView;
    /**
     * Custom DateLayout type, bound by the same cast rule; territoryInfoDateLayout is a separate
     * instance bound from a different id.
     */
    public final DateLayout scannerDateLayout;
    /**
     * Typed EditText, so the element may be an EditText or a subclass of it; this class neither
     * sets nor checks its visibility, it only binds it.
     */
    public final EditText scannerInvisibleBarcodeEditText;
    /**
     * The two numbered image views are separate fields with separate ids. bind checks 1 before 2,
     * so a layout holding only the second one fails on the first one's id.
     */
    public final ImageView scannerPendingDataImageView1;
    public final ImageView scannerPendingDataImageView2;
    public final RelativeLayout scannerRelativeLayout;
    /**
     * CodeScannerView comes from the com.budiyev codescanner library imported above; bind's cast
     * requires the layout element under scannerView to be that class or a subclass.
     */
    public final CodeScannerView scannerView;
    public final TextView skipTextView;
    public final ImageView sortByRouteItemImageView;
    public final ImageView sortByTerritoryItemImageView;
    public final ImageView sorterSelectorBackButtonImageView;
    public final TextView sorterSelectorDescriptionTextView;
    public final LinearLayout sorterSelectorHeaderLinearLayout;
    public final ImageView sorterSelectorIndicatorImageView;
    /**
     * Untyped View like delimiter; bind finds it inline, in the condition that first tests
     * sorterSelectorIndicatorImageView.
     */
    public final View sorterSelectorItemsSeparatorLine;
    public final LinearLayout sorterSelectorLinearLayout;
    public final LinearLayout sorterSelectorListLinearLayout;
    public final LinearLayout sorterSelectorRouteItemLinearLayout;
    public final LinearLayout sorterSelectorTerritoryItemLinearLayout;
    public final TextView sorterSelectorTitleTextView;
    public final TextView territoryBarcodeDescriptionTextView;
    public final ImageView territoryBarcodeIndicatorImageView;
    public final TextView territoryBarcodeTitleTextView;
    /**
     * Last of the six untyped View fields; bind assigns it inside the condition that tests
     * territoryBarcodeTitleTextView.
     */
    public final View territoryDelimiter;
    /**
     * Same type as scannerBarcodeInputView but bound from a different id, and a view carries only
     * one id, so the two fields never hold the same view.
     */
    public final BarcodeInputOutputView territoryInfoBarcodeInputView;
    public final RelativeLayout territoryInfoButtonContainerRelativeLayout;
    public final ImageView territoryInfoCloseButtonImageView;
    public final TextView territoryInfoCreateOrderTextView;
    public final DateLayout territoryInfoDateLayout;
    /**
     * Second EditText field; like scannerInvisibleBarcodeEditText it is only bound here, and this
     * class attaches no listener or state to it.
     */
    public final EditText territoryInfoInvisibleBarcodeEditText;
    public final LinearLayout territoryInfoListHeaderLinearLayout;
    public final ImageView territoryInfoPendingDataImageView;
    public final RelativeLayout territoryInfoRelativeLayout;
    public final TextView territoryInfoScanNextBarcodeTextView;
    public final LinearLayout territoryListViewContainerLinearLayout;
    /**
     * The only FrameLayout field; bind casts the view found under territoryMapContainer to
     * FrameLayout, so the layout element must be a FrameLayout or a subclass.
     */
    public final FrameLayout territoryMapContainer;
    public final ImageView territoryNameImageView;
    public final RelativeLayout territoryNameIndicatorRelativeLayout;
    public final TextView territoryNameTextView;
    /**
     * Third ListView; bind checks it after territoryNameTextView and before
     * territoryOrderNotFoundLinearLayout.
     */
    public final ListView territoryNamesListView;
    public final LinearLayout territoryOrderNotFoundLinearLayout;
    public final ImageView updateOrderItemImageView;
    /**
     * Last field, and also the last lookup in bind; its null test is the final gate before the
     * constructor runs.
     */
    public final LinearLayout updateOrderItemLinearLayout;

    /**
     * Stores each argument in the field of the same name without checking it; bind, the only
     * caller, guarantees the values are non-null. Many neighbouring parameters share a type, so
     * the compiler cannot catch two swapped arguments of the same class. Keep bind's argument list
     * in exactly this order.
     */
    private ActivityPackageSorterBinding(RelativeLayout rootView, RelativeLayout addressInfoHeaderRelativeLayout, ListView addressInfoListView, RelativeLayout addressInfoRelativeLayout, ImageView backButtonImageView, TextView barcodeDescriptionTextView, ImageView barcodeIndicatorImageView, LinearLayout barcodeNotFoundButtonsLinearLayout, RelativeLayout barcodeScannerContainerRelativeLayout, RelativeLayout barcodeScannerRootLayout, TextView barcodeTitleTextView, View delimiter, View dividerLine, ImageView noTerritoryWarningImageView, ListView orderInfoListView, View orderUpdateSeparatorLine, ImageView returnToSenderItemImageView, LinearLayout returnToSenderItemLinearLayout, View returnToSenderSeparatorLine, TextView scanAddressTextView, TextView scanNextBarcodeTextView, ImageView scannerBackButtonImageView, BarcodeInputOutputView scannerBarcodeInputView, DateLayout scannerDateLayout, EditText scannerInvisibleBarcodeEditText, ImageView scannerPendingDataImageView1, ImageView scannerPendingDataImageView2, RelativeLayout scannerRelativeLayout, CodeScannerView scannerView, TextView skipTextView, ImageView sortByRouteItemImageView, ImageView sortByTerritoryItemImageView, ImageView sorterSelectorBackButtonImageView, TextView sorterSelectorDescriptionTextView, LinearLayout sorterSelectorHeaderLinearLayout, ImageView sorterSelectorIndicatorImageView, View sorterSelectorItemsSeparatorLine, LinearLayout sorterSelectorLinearLayout, LinearLayout sorterSelectorListLinearLayout, LinearLayout sorterSelectorRouteItemLinearLayout, LinearLayout sorterSelectorTerritoryItemLinearLayout, TextView sorterSelectorTitleTextView, TextView territoryBarcodeDescriptionTextView, ImageView territoryBarcodeIndicatorImageView, TextView territoryBarcodeTitleTextView, View territoryDelimiter, BarcodeInputOutputView territoryInfoBarcodeInputView, RelativeLayout territoryInfoButtonContainerRelativeLayout, ImageView territoryInfoCloseButtonImageView, TextView territoryInfoCreateOrderTextView, DateLayout territoryInfoDateLayout, EditText territoryInfoInvisibleBarcodeEditText, LinearLayout territoryInfoListHeaderLinearLayout, ImageView territoryInfoPendingDataImageView, RelativeLayout territoryInfoRelativeLayout, TextView territoryInfoScanNextBarcodeTextView, LinearLayout territoryListViewContainerLinearLayout, FrameLayout territoryMapContainer, ImageView territoryNameImageView, RelativeLayout territoryNameIndicatorRelativeLayout, TextView territoryNameTextView, ListView territoryNamesListView, LinearLayout territoryOrderNotFoundLinearLayout, ImageView updateOrderItemImageView, LinearLayout updateOrderItemLinearLayout) {
        // rootView comes first in the parameter list even though its field is declared among the
        // others; bind passes the cast root view here.
        this.rootView = rootView;
        this.addressInfoHeaderRelativeLayout = addressInfoHeaderRelativeLayout;
        this.addressInfoListView = addressInfoListView;
        this.addressInfoRelativeLayout = addressInfoRelativeLayout;
        this.backButtonImageView = backButtonImageView;
        this.barcodeDescriptionTextView = barcodeDescriptionTextView;
        this.barcodeIndicatorImageView = barcodeIndicatorImageView;
        this.barcodeNotFoundButtonsLinearLayout = barcodeNotFoundButtonsLinearLayout;
        this.barcodeScannerContainerRelativeLayout = barcodeScannerContainerRelativeLayout;
        // Receives the same object as rootView, because bind supplies barcodeScannerRootLayout for
        // both parameters.
        this.barcodeScannerRootLayout = barcodeScannerRootLayout;
        this.barcodeTitleTextView = barcodeTitleTextView;
        // The untyped separator and delimiter views are stored as plain View, which is why bind
        // needed no cast to obtain them.
        this.delimiter = delimiter;
        this.dividerLine = dividerLine;
        this.noTerritoryWarningImageView = noTerritoryWarningImageView;
        this.orderInfoListView = orderInfoListView;
        this.orderUpdateSeparatorLine = orderUpdateSeparatorLine;
        this.returnToSenderItemImageView = returnToSenderItemImageView;
        this.returnToSenderItemLinearLayout = returnToSenderItemLinearLayout;
        this.returnToSenderSeparatorLine = returnToSenderSeparatorLine;
        this.scanAddressTextView = scanAddressTextView;
        this.scanNextBarcodeTextView = scanNextBarcodeTextView;
        this.scannerBackButtonImageView = scannerBackButtonImageView;
        // Custom-typed views arrive already cast by bind, so these plain field assignments cannot
        // fail at run time.
        this.scannerBarcodeInputView = scannerBarcodeInputView;
        this.scannerDateLayout = scannerDateLayout;
        this.scannerInvisibleBarcodeEditText = scannerInvisibleBarcodeEditText;
        this.scannerPendingDataImageView1 = scannerPendingDataImageView1;
        this.scannerPendingDataImageView2 = scannerPendingDataImageView2;
        this.scannerRelativeLayout = scannerRelativeLayout;
        // Holds the CodeScannerView found by bind; this class only stores it and calls nothing on
        // it.
        this.scannerView = scannerView;
        this.skipTextView = skipTextView;
        this.sortByRouteItemImageView = sortByRouteItemImageView;
        this.sortByTerritoryItemImageView = sortByTerritoryItemImageView;
        this.sorterSelectorBackButtonImageView = sorterSelectorBackButtonImageView;
        this.sorterSelectorDescriptionTextView = sorterSelectorDescriptionTextView;
        this.sorterSelectorHeaderLinearLayout = sorterSelectorHeaderLinearLayout;
        this.sorterSelectorIndicatorImageView = sorterSelectorIndicatorImageView;
        this.sorterSelectorItemsSeparatorLine = sorterSelectorItemsSeparatorLine;
        this.sorterSelectorLinearLayout = sorterSelectorLinearLayout;
        this.sorterSelectorListLinearLayout = sorterSelectorListLinearLayout;
        this.sorterSelectorRouteItemLinearLayout = sorterSelectorRouteItemLinearLayout;
        this.sorterSelectorTerritoryItemLinearLayout = sorterSelectorTerritoryItemLinearLayout;
        this.sorterSelectorTitleTextView = sorterSelectorTitleTextView;
        this.territoryBarcodeDescriptionTextView = territoryBarcodeDescriptionTextView;
        this.territoryBarcodeIndicatorImageView = territoryBarcodeIndicatorImageView;
        this.territoryBarcodeTitleTextView = territoryBarcodeTitleTextView;
        this.territoryDelimiter = territoryDelimiter;
        this.territoryInfoBarcodeInputView = territoryInfoBarcodeInputView;
        this.territoryInfoButtonContainerRelativeLayout = territoryInfoButtonContainerRelativeLayout;
        this.territoryInfoCloseButtonImageView = territoryInfoCloseButtonImageView;
        this.territoryInfoCreateOrderTextView = territoryInfoCreateOrderTextView;
        this.territoryInfoDateLayout = territoryInfoDateLayout;
        this.territoryInfoInvisibleBarcodeEditText = territoryInfoInvisibleBarcodeEditText;
        this.territoryInfoListHeaderLinearLayout = territoryInfoListHeaderLinearLayout;
        this.territoryInfoPendingDataImageView = territoryInfoPendingDataImageView;
        this.territoryInfoRelativeLayout = territoryInfoRelativeLayout;
        this.territoryInfoScanNextBarcodeTextView = territoryInfoScanNextBarcodeTextView;
        this.territoryListViewContainerLinearLayout = territoryListViewContainerLinearLayout;
        this.territoryMapContainer = territoryMapContainer;
        this.territoryNameImageView = territoryNameImageView;
        this.territoryNameIndicatorRelativeLayout = territoryNameIndicatorRelativeLayout;
        this.territoryNameTextView = territoryNameTextView;
        this.territoryNamesListView = territoryNamesListView;
        this.territoryOrderNotFoundLinearLayout = territoryOrderNotFoundLinearLayout;
        this.updateOrderItemImageView = updateOrderItemImageView;
        // After this line every final field is set. Java rejects a constructor that can finish
        // with a final field unassigned, so adding a field also means adding a parameter and an
        // assignment here.
        this.updateOrderItemLinearLayout = updateOrderItemLinearLayout;
    }

    /**
     * Overrides ViewBinding.getRoot with the narrower RelativeLayout return type, which Java
     * allows as a covariant return, so callers get the root's class without a cast.
     */
    @Override
    public RelativeLayout getRoot() {
        // Returns the stored root and never inflates again, so repeated calls give the same object
        // that bind received.
        return this.rootView;
    }

    /**
     * Form for a root with no parent: it passes null and false, so the view is neither attached
     * nor given layout parameters from a parent, and the caller decides where it goes.
     */
    public static ActivityPackageSorterBinding inflate(LayoutInflater layoutInflater) {
        // Delegates to the three-argument overload; with attachToParent false, the null parent is
        // never dereferenced.
        return inflate(layoutInflater, null, false);
    }

    /**
     * viewGroup may be null only while attachToParent is false. With attachToParent true and a
     * null viewGroup, the addView call below throws NullPointerException after inflation has
     * already happened.
     */
    public static ActivityPackageSorterBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is always false, so LayoutInflater returns the inflated layout root rather
        // than viewGroup, and bind below needs that root. When viewGroup is non-null it is still
        // used to build the root's layout parameters from the XML.
        View inflate = layoutInflater.inflate(R.layout.activity_package_sorter, viewGroup, false);
        // Attaching is done here by hand instead of through inflate, so the returned view is the
        // layout root in both cases.
        if (attachToParent) {
            // Adds the view after viewGroup's existing children, using the layout parameters that
            // inflate produced from viewGroup.
            viewGroup.addView(inflate);
        }
        // bind runs after addView. So when a required child is absent and attachToParent was true,
        // the exception is thrown with the inflated view already added to viewGroup.
        return bind(inflate);
    }

    /**
     * Accepts any view whose descendants carry all the required ids, whether it came from inflate
     * or from some other inflation of the same layout. It returns only after every lookup
     * succeeds. Otherwise it throws NullPointerException for the first absent id, or
     * ClassCastException if a found view or the root has an unexpected class.
     */
    public static ActivityPackageSorterBinding bind(View view) {
        // The six plain View locals are declared before the nesting because each is assigned
        // inside an if condition. Java accepts reading them later because they are only read in
        // branches reached after their assignment succeeded.
        View delimiter;
        View dividerLine;
        View orderUpdateSeparatorLine;
        View returnToSenderSeparatorLine;
        View sorterSelectorItemsSeparatorLine;
        View territoryDelimiter;
        // id always holds the id of the lookup currently being tested. Every failed test falls
        // through the nested blocks to the throw at the end, which reports id. The order of these
        // lookups therefore decides which missing view is named first when several are absent.
        int id = R.id.addressInfoHeaderRelativeLayout;
        // Each lookup follows the same pattern: set id, search below view, cast, then test for
        // null before nesting one level deeper. The cast runs before the test, which is harmless
        // for an absent view because casting null yields null.
        RelativeLayout addressInfoHeaderRelativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, id);
        // A null result skips every nested block and falls to the throw at the end, so no later
        // lookup runs once one fails.
        if (addressInfoHeaderRelativeLayout != null) {
            id = R.id.addressInfoListView;
            ListView addressInfoListView = (ListView) ViewBindings.findChildViewById(view, id);
            if (addressInfoListView != null) {
                id = R.id.addressInfoRelativeLayout;
                // Worked case: if this lookup returns null, id still equals
                // R.id.addressInfoRelativeLayout when control reaches the throw, so the message
                // names that resource.
                RelativeLayout addressInfoRelativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                if (addressInfoRelativeLayout != null) {
                    id = R.id.backButtonImageView;
                    // ImageView cast: the found view must be an ImageView or a subclass; otherwise
                    // ClassCastException escapes here and id is never reported.
                    ImageView backButtonImageView = (ImageView) ViewBindings.findChildViewById(view, id);
                    if (backButtonImageView != null) {
                        id = R.id.barcodeDescriptionTextView;
                        TextView barcodeDescriptionTextView = (TextView) ViewBindings.findChildViewById(view, id);
                        if (barcodeDescriptionTextView != null) {
                            id = R.id.barcodeIndicatorImageView;
                            ImageView barcodeIndicatorImageView = (ImageView) ViewBindings.findChildViewById(view, id);
                            if (barcodeIndicatorImageView != null) {
                                id = R.id.barcodeNotFoundButtonsLinearLayout;
                                LinearLayout barcodeNotFoundButtonsLinearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                if (barcodeNotFoundButtonsLinearLayout != null) {
                                    id = R.id.barcodeScannerContainerRelativeLayout;
                                    // Eighth lookup, and only after it passes is the root itself
                                    // cast below. So a layout whose root has the wrong class still
                                    // reports any of these first eight absent views before a
                                    // ClassCastException can happen.
                                    RelativeLayout barcodeScannerContainerRelativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                                    if (barcodeScannerContainerRelativeLayout != null) {
                                        // Takes the root itself, with no lookup and no null test,
                                        // because bind already holds it. If view is not a
                                        // RelativeLayout, this cast throws ClassCastException,
                                        // which never reaches the id-based message.
                                        RelativeLayout barcodeScannerRootLayout = (RelativeLayout) view;
                                        // id jumps straight from the container's id to
                                        // barcodeTitleTextView's, since the root has no id step of
                                        // its own.
                                        id = R.id.barcodeTitleTextView;
                                        // This typed lookup comes first, and the condition below
                                        // tests it before the two inline untyped lookups, so a
                                        // missing title is reported under its own id before
                                        // delimiter is even searched for.
                                        TextView barcodeTitleTextView = (TextView) ViewBindings.findChildViewById(view, id);
                                        // The id is assigned to id inside each clause, before that
                                        // clause's null test. Because && stops at the first failed
                                        // test, id keeps the id of the view that was missing.
                                        // Moving the assignments out of the condition, or
                                        // reordering the clauses, changes which id the final
                                        // exception reports. These three plain View lookups need
                                        // no cast, so they can be tested inline.
                                        if (barcodeTitleTextView != null && (delimiter = ViewBindings.findChildViewById(view, (id = R.id.delimiter))) != null && (dividerLine = ViewBindings.findChildViewById(view, (id = R.id.dividerLine))) != null) {
                                            // Reached only when barcodeTitleTextView, delimiter
                                            // and dividerLine are all non-null, which lets the
                                            // constructor call later read the two untyped locals.
                                            id = R.id.noTerritoryWarningImageView;
                                            ImageView noTerritoryWarningImageView = (ImageView) ViewBindings.findChildViewById(view, id);
                                            if (noTerritoryWarningImageView != null) {
                                                id = R.id.orderInfoListView;
                                                // orderInfoListView is tested first in the condition
                                                // below. If it is null the separator lookup never
                                                // runs, and id still holds R.id.orderInfoListView
                                                // from the line above.
                                                ListView orderInfoListView = (ListView) ViewBindings.findChildViewById(view, id);
                                                // Same inline pattern as above: id is set to
                                                // orderUpdateSeparatorLine's id before its null
                                                // test. A failure here is reported under that id,
                                                // not under orderInfoListView's.
                                                if (orderInfoListView != null && (orderUpdateSeparatorLine = ViewBindings.findChildViewById(view, (id = R.id.orderUpdateSeparatorLine))) != null) {
                                                    // Overwrites the separator's id in id; that lookup
                                                    // has already succeeded, so the error message no
                                                    // longer needs its id.
                                                    id = R.id.returnToSenderItemImageView;
                                                    ImageView returnToSenderItemImageView = (ImageView) ViewBindings.findChildViewById(view, id);
                                                    if (returnToSenderItemImageView != null) {
                                                        id = R.id.returnToSenderItemLinearLayout;
                                                        LinearLayout returnToSenderItemLinearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                        // Same inline form: id becomes
                                                        // returnToSenderSeparatorLine's id only after
                                                        // returnToSenderItemLinearLayout is non-null. So a
                                                        // missing item layout is reported under
                                                        // R.id.returnToSenderItemLinearLayout, and a missing
                                                        // separator under its own id.
                                                        if (returnToSenderItemLinearLayout != null && (returnToSenderSeparatorLine = ViewBindings.findChildViewById(view, (id = R.id.returnToSenderSeparatorLine))) != null) {
                                                            id = R.id.scanAddressTextView;
                                                            // From here up to the sorter selector indicator,
                                                            // every lookup is typed and uses the separate
                                                            // assign, find and test steps.
                                                            TextView scanAddressTextView = (TextView) ViewBindings.findChildViewById(view, id);
                                                            if (scanAddressTextView != null) {
                                                                id = R.id.scanNextBarcodeTextView;
                                                                TextView scanNextBarcodeTextView = (TextView) ViewBindings.findChildViewById(view, id);
                                                                if (scanNextBarcodeTextView != null) {
                                                                    id = R.id.scannerBackButtonImageView;
                                                                    ImageView scannerBackButtonImageView = (ImageView) ViewBindings.findChildViewById(view, id);
                                                                    if (scannerBackButtonImageView != null) {
                                                                        id = R.id.scannerBarcodeInputView;
                                                                        // The cast to the app's BarcodeInputOutputView means
                                                                        // the XML element under this id must be that class;
                                                                        // a stock view here throws ClassCastException.
                                                                        BarcodeInputOutputView scannerBarcodeInputView = (BarcodeInputOutputView) ViewBindings.findChildViewById(view, id);
                                                                        if (scannerBarcodeInputView != null) {
                                                                            id = R.id.scannerDateLayout;
                                                                            // DateLayout cast, under the same rule as above; it
                                                                            // is checked before the EditText that follows.
                                                                            DateLayout scannerDateLayout = (DateLayout) ViewBindings.findChildViewById(view, id);
                                                                            if (scannerDateLayout != null) {
                                                                                id = R.id.scannerInvisibleBarcodeEditText;
                                                                                // Cast to EditText, so an AutoCompleteTextView or
                                                                                // any other EditText subclass under this id would
                                                                                // also pass.
                                                                                EditText scannerInvisibleBarcodeEditText = (EditText) ViewBindings.findChildViewById(view, id);
                                                                                if (scannerInvisibleBarcodeEditText != null) {
                                                                                    id = R.id.scannerPendingDataImageView1;
                                                                                    ImageView scannerPendingDataImageView1 = (ImageView) ViewBindings.findChildViewById(view, id);
                                                                                    if (scannerPendingDataImageView1 != null) {
                                                                                        id = R.id.scannerPendingDataImageView2;
                                                                                        // If only this second image view is absent, id
                                                                                        // already holds R.id.scannerPendingDataImageView2,
                                                                                        // and the message names it rather than the first.
                                                                                        ImageView scannerPendingDataImageView2 = (ImageView) ViewBindings.findChildViewById(view, id);
                                                                                        if (scannerPendingDataImageView2 != null) {
                                                                                            id = R.id.scannerRelativeLayout;
                                                                                            RelativeLayout scannerRelativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                                                                                            if (scannerRelativeLayout != null) {
                                                                                                id = R.id.scannerView;
                                                                                                // Cast to the library CodeScannerView; this is the
                                                                                                // only lookup whose type comes from that imported
                                                                                                // library.
                                                                                                CodeScannerView scannerView = (CodeScannerView) ViewBindings.findChildViewById(view, id);
                                                                                                if (scannerView != null) {
                                                                                                    id = R.id.skipTextView;
                                                                                                    TextView skipTextView = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                    if (skipTextView != null) {
                                                                                                        id = R.id.sortByRouteItemImageView;
                                                                                                        ImageView sortByRouteItemImageView = (ImageView) ViewBindings.findChildViewById(view, id);
                                                                                                        if (sortByRouteItemImageView != null) {
                                                                                                            id = R.id.sortByTerritoryItemImageView;
                                                                                                            ImageView sortByTerritoryItemImageView = (ImageView) ViewBindings.findChildViewById(view, id);
                                                                                                            if (sortByTerritoryItemImageView != null) {
                                                                                                                id = R.id.sorterSelectorBackButtonImageView;
                                                                                                                ImageView sorterSelectorBackButtonImageView = (ImageView) ViewBindings.findChildViewById(view, id);
                                                                                                                if (sorterSelectorBackButtonImageView != null) {
                                                                                                                    id = R.id.sorterSelectorDescriptionTextView;
                                                                                                                    TextView sorterSelectorDescriptionTextView = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                    if (sorterSelectorDescriptionTextView != null) {
                                                                                                                        id = R.id.sorterSelectorHeaderLinearLayout;
                                                                                                                        LinearLayout sorterSelectorHeaderLinearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                        if (sorterSelectorHeaderLinearLayout != null) {
                                                                                                                            id = R.id.sorterSelectorIndicatorImageView;
                                                                                                                            ImageView sorterSelectorIndicatorImageView = (ImageView) ViewBindings.findChildViewById(view, id);
                                                                                                                            // The separator line is looked up inline and
                                                                                                                            // untyped, after the indicator image. Either one
                                                                                                                            // being absent ends bind with that ID in id.
                                                                                                                            if (sorterSelectorIndicatorImageView != null && (sorterSelectorItemsSeparatorLine = ViewBindings.findChildViewById(view, (id = R.id.sorterSelectorItemsSeparatorLine))) != null) {
                                                                                                                                // Entered with sorterSelectorItemsSeparatorLine
                                                                                                                                // assigned. The next four lookups all cast to
                                                                                                                                // LinearLayout, so each of those ids must sit on a
                                                                                                                                // LinearLayout or a subclass in the layout.
                                                                                                                                id = R.id.sorterSelectorLinearLayout;
                                                                                                                                LinearLayout sorterSelectorLinearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                                if (sorterSelectorLinearLayout != null) {
                                                                                                                                    id = R.id.sorterSelectorListLinearLayout;
                                                                                                                                    LinearLayout sorterSelectorListLinearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                                    if (sorterSelectorListLinearLayout != null) {
                                                                                                                                        id = R.id.sorterSelectorRouteItemLinearLayout;
                                                                                                                                        LinearLayout sorterSelectorRouteItemLinearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                                        if (sorterSelectorRouteItemLinearLayout != null) {
                                                                                                                                            id = R.id.sorterSelectorTerritoryItemLinearLayout;
                                                                                                                                            LinearLayout sorterSelectorTerritoryItemLinearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                                            if (sorterSelectorTerritoryItemLinearLayout != null) {
                                                                                                                                                id = R.id.sorterSelectorTitleTextView;
                                                                                                                                                TextView sorterSelectorTitleTextView = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                if (sorterSelectorTitleTextView != null) {
                                                                                                                                                    id = R.id.territoryBarcodeDescriptionTextView;
                                                                                                                                                    TextView territoryBarcodeDescriptionTextView = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                    if (territoryBarcodeDescriptionTextView != null) {
                                                                                                                                                        id = R.id.territoryBarcodeIndicatorImageView;
                                                                                                                                                        ImageView territoryBarcodeIndicatorImageView = (ImageView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                        if (territoryBarcodeIndicatorImageView != null) {
                                                                                                                                                            id = R.id.territoryBarcodeTitleTextView;
                                                                                                                                                            TextView territoryBarcodeTitleTextView = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                            // territoryDelimiter is the last untyped lookup. Its
                                                                                                                                                            // id is assigned to id in the condition so the final
                                                                                                                                                            // message can still name it.
                                                                                                                                                            if (territoryBarcodeTitleTextView != null && (territoryDelimiter = ViewBindings.findChildViewById(view, (id = R.id.territoryDelimiter))) != null) {
                                                                                                                                                                // From here on, every lookup is typed and uses the
                                                                                                                                                                // separate three-step form; no more locals are
                                                                                                                                                                // assigned inside conditions.
                                                                                                                                                                id = R.id.territoryInfoBarcodeInputView;
                                                                                                                                                                // Second BarcodeInputOutputView lookup; its cast has
                                                                                                                                                                // the same requirement as scannerBarcodeInputView's.
                                                                                                                                                                BarcodeInputOutputView territoryInfoBarcodeInputView = (BarcodeInputOutputView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                if (territoryInfoBarcodeInputView != null) {
                                                                                                                                                                    id = R.id.territoryInfoButtonContainerRelativeLayout;
                                                                                                                                                                    RelativeLayout territoryInfoButtonContainerRelativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                    if (territoryInfoButtonContainerRelativeLayout != null) {
                                                                                                                                                                        id = R.id.territoryInfoCloseButtonImageView;
                                                                                                                                                                        ImageView territoryInfoCloseButtonImageView = (ImageView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                        if (territoryInfoCloseButtonImageView != null) {
                                                                                                                                                                            id = R.id.territoryInfoCreateOrderTextView;
                                                                                                                                                                            TextView territoryInfoCreateOrderTextView = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                            if (territoryInfoCreateOrderTextView != null) {
                                                                                                                                                                                id = R.id.territoryInfoDateLayout;
                                                                                                                                                                                // Second DateLayout lookup, with the same cast rule
                                                                                                                                                                                // as scannerDateLayout's.
                                                                                                                                                                                DateLayout territoryInfoDateLayout = (DateLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                if (territoryInfoDateLayout != null) {
                                                                                                                                                                                    id = R.id.territoryInfoInvisibleBarcodeEditText;
                                                                                                                                                                                    // Second EditText lookup, with the same subclass
                                                                                                                                                                                    // allowance as the scanner one.
                                                                                                                                                                                    EditText territoryInfoInvisibleBarcodeEditText = (EditText) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                    if (territoryInfoInvisibleBarcodeEditText != null) {
                                                                                                                                                                                        id = R.id.territoryInfoListHeaderLinearLayout;
                                                                                                                                                                                        LinearLayout territoryInfoListHeaderLinearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                        if (territoryInfoListHeaderLinearLayout != null) {
                                                                                                                                                                                            id = R.id.territoryInfoPendingDataImageView;
                                                                                                                                                                                            ImageView territoryInfoPendingDataImageView = (ImageView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                            if (territoryInfoPendingDataImageView != null) {
                                                                                                                                                                                                id = R.id.territoryInfoRelativeLayout;
                                                                                                                                                                                                RelativeLayout territoryInfoRelativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                if (territoryInfoRelativeLayout != null) {
                                                                                                                                                                                                    id = R.id.territoryInfoScanNextBarcodeTextView;
                                                                                                                                                                                                    TextView territoryInfoScanNextBarcodeTextView = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                    if (territoryInfoScanNextBarcodeTextView != null) {
                                                                                                                                                                                                        id = R.id.territoryListViewContainerLinearLayout;
                                                                                                                                                                                                        LinearLayout territoryListViewContainerLinearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                        if (territoryListViewContainerLinearLayout != null) {
                                                                                                                                                                                                            id = R.id.territoryMapContainer;
                                                                                                                                                                                                            // The only FrameLayout cast; a different layout
                                                                                                                                                                                                            // class under territoryMapContainer fails here with
                                                                                                                                                                                                            // ClassCastException.
                                                                                                                                                                                                            FrameLayout territoryMapContainer = (FrameLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                            if (territoryMapContainer != null) {
                                                                                                                                                                                                                id = R.id.territoryNameImageView;
                                                                                                                                                                                                                ImageView territoryNameImageView = (ImageView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                if (territoryNameImageView != null) {
                                                                                                                                                                                                                    id = R.id.territoryNameIndicatorRelativeLayout;
                                                                                                                                                                                                                    RelativeLayout territoryNameIndicatorRelativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                    if (territoryNameIndicatorRelativeLayout != null) {
                                                                                                                                                                                                                        id = R.id.territoryNameTextView;
                                                                                                                                                                                                                        TextView territoryNameTextView = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                        if (territoryNameTextView != null) {
                                                                                                                                                                                                                            id = R.id.territoryNamesListView;
                                                                                                                                                                                                                            // Third ListView lookup, after the address and order
                                                                                                                                                                                                                            // lists found near the top.
                                                                                                                                                                                                                            ListView territoryNamesListView = (ListView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                            if (territoryNamesListView != null) {
                                                                                                                                                                                                                                id = R.id.territoryOrderNotFoundLinearLayout;
                                                                                                                                                                                                                                LinearLayout territoryOrderNotFoundLinearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                if (territoryOrderNotFoundLinearLayout != null) {
                                                                                                                                                                                                                                    id = R.id.updateOrderItemImageView;
                                                                                                                                                                                                                                    ImageView updateOrderItemImageView = (ImageView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                    if (updateOrderItemImageView != null) {
                                                                                                                                                                                                                                        id = R.id.updateOrderItemLinearLayout;
                                                                                                                                                                                                                                        // Final lookup. id is not changed after this, so if
                                                                                                                                                                                                                                        // it returns null the throw names
                                                                                                                                                                                                                                        // R.id.updateOrderItemLinearLayout.
                                                                                                                                                                                                                                        LinearLayout updateOrderItemLinearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                        // Only when this last test passes do all the locals
                                                                                                                                                                                                                                        // hold non-null views, and this is the method's
                                                                                                                                                                                                                                        // single return point.
                                                                                                                                                                                                                                        if (updateOrderItemLinearLayout != null) {
                                                                                                                                                                                                                                            // barcodeScannerRootLayout is passed twice, first as
                                                                                                                                                                                                                                            // the root and again in its own slot. Every other
                                                                                                                                                                                                                                            // argument is the local found above, listed in the
                                                                                                                                                                                                                                            // constructor's parameter order.
                                                                                                                                                                                                                                            return new ActivityPackageSorterBinding(barcodeScannerRootLayout, addressInfoHeaderRelativeLayout, addressInfoListView, addressInfoRelativeLayout, backButtonImageView, barcodeDescriptionTextView, barcodeIndicatorImageView, barcodeNotFoundButtonsLinearLayout, barcodeScannerContainerRelativeLayout, barcodeScannerRootLayout, barcodeTitleTextView, delimiter, dividerLine, noTerritoryWarningImageView, orderInfoListView, orderUpdateSeparatorLine, returnToSenderItemImageView, returnToSenderItemLinearLayout, returnToSenderSeparatorLine, scanAddressTextView, scanNextBarcodeTextView, scannerBackButtonImageView, scannerBarcodeInputView, scannerDateLayout, scannerInvisibleBarcodeEditText, scannerPendingDataImageView1, scannerPendingDataImageView2, scannerRelativeLayout, scannerView, skipTextView, sortByRouteItemImageView, sortByTerritoryItemImageView, sorterSelectorBackButtonImageView, sorterSelectorDescriptionTextView, sorterSelectorHeaderLinearLayout, sorterSelectorIndicatorImageView, sorterSelectorItemsSeparatorLine, sorterSelectorLinearLayout, sorterSelectorListLinearLayout, sorterSelectorRouteItemLinearLayout, sorterSelectorTerritoryItemLinearLayout, sorterSelectorTitleTextView, territoryBarcodeDescriptionTextView, territoryBarcodeIndicatorImageView, territoryBarcodeTitleTextView, territoryDelimiter, territoryInfoBarcodeInputView, territoryInfoButtonContainerRelativeLayout, territoryInfoCloseButtonImageView, territoryInfoCreateOrderTextView, territoryInfoDateLayout, territoryInfoInvisibleBarcodeEditText, territoryInfoListHeaderLinearLayout, territoryInfoPendingDataImageView, territoryInfoRelativeLayout, territoryInfoScanNextBarcodeTextView, territoryListViewContainerLinearLayout, territoryMapContainer, territoryNameImageView, territoryNameIndicatorRelativeLayout, territoryNameTextView, territoryNamesListView, territoryOrderNotFoundLinearLayout, updateOrderItemImageView, updateOrderItemLinearLayout);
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
        // id holds the id of the first view that could not be found
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
