/*
 * Binds the plans dialog layout to typed fields: a scrolling body with a title and a period
 * selector, two plan cards that each carry an active label, a placeholder space, three price
 * texts, a savings text and a feature list, then a shared feature list, terms text and a close
 * button. bind looks up all twenty-two children in the order the fields are declared and builds
 * the binding only when every one is found; the inflate methods inflate the layout and end in
 * bind. No parameters or fields carry null annotations, but bind never passes null for a view,
 * since any failed lookup throws first.
 */
package com.velteza.alvevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;
import com.velteza.alvevik.R;
import com.velteza.enhanced_plans.ui.segmented_control_view.SegmentedControlGroup;

/**
 * View binding for the fragment_plans layout (the plans dialog with a basic and an enhanced plan).
 */
public final class FragmentPlansBinding implements ViewBinding {
   /**
    * Root of the layout; bind casts the passed view to FrameLayout, so any other root type fails
    * with ClassCastException when the binding is built.
    */
   private final FrameLayout rootView;
   /**
    * Found by id like the other children rather than taken from the root, so the root and the
    * scroll view are distinct views.
    */
   public final ScrollView scrollView;
   public final TextView titleText;
   /**
    * Typed as the app's SegmentedControlGroup, so the layout must declare that class for this id
    * or the assignment in bind fails with ClassCastException.
    */
   public final SegmentedControlGroup periodSelector;
   /**
    * Card for the basic plan; the seven basic fields after it are looked up separately, and the
    * enhanced fields follow the same pattern.
    */
   public final MaterialCardView basicPlanCard;
   public final TextView basicActiveText;
   /**
    * Space views hold room in the card; they are required like every other child, so removing one
    * from the layout makes bind throw.
    */
   public final Space basicPlanPlaceholder;
   public final TextView basicPriceText;
   public final TextView basicFullPriceText;
   public final TextView basicDailyPriceText;
   public final TextView basicSavingsText;
   public final RecyclerView basicFeaturesList;
   public final MaterialCardView enhancedPlanCard;
   public final TextView enhancedActiveText;
   public final Space enhancedPlanPlaceholder;
   public final TextView enhancedPriceText;
   public final TextView enhancedFullPriceText;
   public final TextView enhancedDailyPriceText;
   public final TextView enhancedSavingsText;
   public final RecyclerView enhancedFeaturesList;
   /**
    * A third feature list, separate from the lists inside the two plan cards.
    */
   public final RecyclerView featuresList;
   public final TextView termsText;
   /**
    * Checked last in bind, so it is reported as missing only when all other children were found.
    */
   public final ImageView closeButton;

   /**
    * Takes the views in the same order bind finds them; with so many TextView parameters,
    * reordering them here without matching the call in bind would swap views with no compile
    * error.
    */
   private FragmentPlansBinding(FrameLayout rootView, ScrollView scrollView, TextView titleText, SegmentedControlGroup periodSelector, MaterialCardView basicPlanCard, TextView basicActiveText, Space basicPlanPlaceholder, TextView basicPriceText, TextView basicFullPriceText, TextView basicDailyPriceText, TextView basicSavingsText, RecyclerView basicFeaturesList, MaterialCardView enhancedPlanCard, TextView enhancedActiveText, Space enhancedPlanPlaceholder, TextView enhancedPriceText, TextView enhancedFullPriceText, TextView enhancedDailyPriceText, TextView enhancedSavingsText, RecyclerView enhancedFeaturesList, RecyclerView featuresList, TextView termsText, ImageView closeButton) {
      this.rootView = rootView;
      this.scrollView = scrollView;
      this.titleText = titleText;
      this.periodSelector = periodSelector;
      this.basicPlanCard = basicPlanCard;
      this.basicActiveText = basicActiveText;
      this.basicPlanPlaceholder = basicPlanPlaceholder;
      this.basicPriceText = basicPriceText;
      this.basicFullPriceText = basicFullPriceText;
      this.basicDailyPriceText = basicDailyPriceText;
      this.basicSavingsText = basicSavingsText;
      this.basicFeaturesList = basicFeaturesList;
      this.enhancedPlanCard = enhancedPlanCard;
      this.enhancedActiveText = enhancedActiveText;
      this.enhancedPlanPlaceholder = enhancedPlanPlaceholder;
      this.enhancedPriceText = enhancedPriceText;
      this.enhancedFullPriceText = enhancedFullPriceText;
      this.enhancedDailyPriceText = enhancedDailyPriceText;
      this.enhancedSavingsText = enhancedSavingsText;
      this.enhancedFeaturesList = enhancedFeaturesList;
      this.featuresList = featuresList;
      this.termsText = termsText;
      this.closeButton = closeButton;
   }

   /**
    * Needs a view inflated from fragment_plans or one with the same ids; each lookup assigns id
    * first, so on a break the id of the first missing child remains.
    */
   public static FragmentPlansBinding bind(View rootView) {
      int id;
      missingId: {
         // Lookups search below the root, so the root's own id is never matched.
         id = R.id.scrollView;
         ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
         if (scrollView == null) {
            break missingId;
         }

         id = R.id.titleText;
         TextView titleText = ViewBindings.findChildViewById(rootView, id);
         if (titleText == null) {
            break missingId;
         }

         id = R.id.periodSelector;
         SegmentedControlGroup periodSelector = ViewBindings.findChildViewById(rootView, id);
         if (periodSelector == null) {
            break missingId;
         }

         id = R.id.basicPlanCard;
         MaterialCardView basicPlanCard = ViewBindings.findChildViewById(rootView, id);
         if (basicPlanCard == null) {
            break missingId;
         }

         id = R.id.basicActiveText;
         TextView basicActiveText = ViewBindings.findChildViewById(rootView, id);
         if (basicActiveText == null) {
            break missingId;
         }

         id = R.id.basicPlanPlaceholder;
         Space basicPlanPlaceholder = ViewBindings.findChildViewById(rootView, id);
         if (basicPlanPlaceholder == null) {
            break missingId;
         }

         id = R.id.basicPriceText;
         TextView basicPriceText = ViewBindings.findChildViewById(rootView, id);
         if (basicPriceText == null) {
            break missingId;
         }

         id = R.id.basicFullPriceText;
         TextView basicFullPriceText = ViewBindings.findChildViewById(rootView, id);
         if (basicFullPriceText == null) {
            break missingId;
         }

         id = R.id.basicDailyPriceText;
         TextView basicDailyPriceText = ViewBindings.findChildViewById(rootView, id);
         if (basicDailyPriceText == null) {
            break missingId;
         }

         id = R.id.basicSavingsText;
         TextView basicSavingsText = ViewBindings.findChildViewById(rootView, id);
         if (basicSavingsText == null) {
            break missingId;
         }

         id = R.id.basicFeaturesList;
         RecyclerView basicFeaturesList = ViewBindings.findChildViewById(rootView, id);
         if (basicFeaturesList == null) {
            break missingId;
         }

         id = R.id.enhancedPlanCard;
         MaterialCardView enhancedPlanCard = ViewBindings.findChildViewById(rootView, id);
         if (enhancedPlanCard == null) {
            break missingId;
         }

         id = R.id.enhancedActiveText;
         TextView enhancedActiveText = ViewBindings.findChildViewById(rootView, id);
         if (enhancedActiveText == null) {
            break missingId;
         }

         id = R.id.enhancedPlanPlaceholder;
         Space enhancedPlanPlaceholder = ViewBindings.findChildViewById(rootView, id);
         if (enhancedPlanPlaceholder == null) {
            break missingId;
         }

         id = R.id.enhancedPriceText;
         TextView enhancedPriceText = ViewBindings.findChildViewById(rootView, id);
         if (enhancedPriceText == null) {
            break missingId;
         }

         id = R.id.enhancedFullPriceText;
         TextView enhancedFullPriceText = ViewBindings.findChildViewById(rootView, id);
         if (enhancedFullPriceText == null) {
            break missingId;
         }

         id = R.id.enhancedDailyPriceText;
         TextView enhancedDailyPriceText = ViewBindings.findChildViewById(rootView, id);
         if (enhancedDailyPriceText == null) {
            break missingId;
         }

         id = R.id.enhancedSavingsText;
         TextView enhancedSavingsText = ViewBindings.findChildViewById(rootView, id);
         if (enhancedSavingsText == null) {
            break missingId;
         }

         id = R.id.enhancedFeaturesList;
         RecyclerView enhancedFeaturesList = ViewBindings.findChildViewById(rootView, id);
         if (enhancedFeaturesList == null) {
            break missingId;
         }

         id = R.id.featuresList;
         RecyclerView featuresList = ViewBindings.findChildViewById(rootView, id);
         if (featuresList == null) {
            break missingId;
         }

         id = R.id.termsText;
         TextView termsText = ViewBindings.findChildViewById(rootView, id);
         if (termsText == null) {
            break missingId;
         }

         id = R.id.closeButton;
         ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
         if (closeButton == null) {
            break missingId;
         }

         // The argument list must line up with the constructor's parameter order; each view keeps
         // the variable name of its field.
         return new FragmentPlansBinding((FrameLayout) rootView, scrollView, titleText, periodSelector, basicPlanCard, basicActiveText, basicPlanPlaceholder, basicPriceText, basicFullPriceText, basicDailyPriceText, basicSavingsText, basicFeaturesList, enhancedPlanCard, enhancedActiveText, enhancedPlanPlaceholder, enhancedPriceText, enhancedFullPriceText, enhancedDailyPriceText, enhancedSavingsText, enhancedFeaturesList, featuresList, termsText, closeButton);
      }
      // Converts the missing id to its resource name so the message reads as a name rather than a
      // number.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   public static FragmentPlansBinding inflate(LayoutInflater inflater) {
      // Inflates with no parent and does not attach; the caller must add getRoot to a container
      // itself.
      return inflate(inflater, null, false);
   }

   public static FragmentPlansBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // attachToParent is handled by addView instead of the inflater, so passing true with a null
      // parent throws NullPointerException there.
      View root = inflater.inflate(R.layout.fragment_plans, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @Override
   public FrameLayout getRoot() {
      // Returns the same FrameLayout bind was given.
      return this.rootView;
   }
}
