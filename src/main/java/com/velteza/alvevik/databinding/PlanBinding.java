/*
 * Holds typed references to the views of the plan layout so callers reach them without repeated
 * lookups. inflate builds the layout without attaching it, adds it to the parent only when asked,
 * and hands the root to bind. bind looks up each required view by id in a fixed order, stops at
 * the first one it cannot find and throws with that view's resource name. The root itself must be
 * a ConstraintLayout because bind casts it, and getRoot returns that same root.
 */
package com.velteza.alvevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.velteza.alvevik.R;

/**
 * View binding for the plan layout (the legacy plans dialog). clFeaturesContainer is present only
 * in layouts that have it, so it may be null.
 */
public final class PlanBinding implements ViewBinding {
   /**
    * Private and reached only through getRoot, which returns it with the narrower ConstraintLayout
    * type.
    */
   private final ConstraintLayout rootView;
   public final FrameLayout clSubscriptionDismiss;
   public final ImageView ivClose;
   public final TextView tvTitle;
   public final RecyclerView rvChoosePlan;
   public final LinearLayout ivYearly;
   public final TextView tvPriceMonthly;
   public final TextView tvPriceYearly;
   public final TextView tvPriceCompareYearly;
   public final TextView tvPricePerDay;
   public final ConstraintLayout clMonthly;
   public final TextView tvPriceCompareMonthly;
   public final RecyclerView rvFeatures;
   public final TextView tvTermsAndConditions;
   @Nullable
   public final ConstraintLayout clFeaturesContainer;

   /**
    * Only bind calls this, after every required view has been found, so those fields are never
    * null.
    */
   private PlanBinding(ConstraintLayout rootView, FrameLayout clSubscriptionDismiss, ImageView ivClose, TextView tvTitle, RecyclerView rvChoosePlan, LinearLayout ivYearly, TextView tvPriceMonthly, TextView tvPriceYearly, TextView tvPriceCompareYearly, TextView tvPricePerDay, ConstraintLayout clMonthly, TextView tvPriceCompareMonthly, RecyclerView rvFeatures, TextView tvTermsAndConditions, ConstraintLayout clFeaturesContainer) {
      this.rootView = rootView;
      this.clSubscriptionDismiss = clSubscriptionDismiss;
      this.ivClose = ivClose;
      this.tvTitle = tvTitle;
      this.rvChoosePlan = rvChoosePlan;
      this.ivYearly = ivYearly;
      this.tvPriceMonthly = tvPriceMonthly;
      this.tvPriceYearly = tvPriceYearly;
      this.tvPriceCompareYearly = tvPriceCompareYearly;
      this.tvPricePerDay = tvPricePerDay;
      this.clMonthly = clMonthly;
      this.tvPriceCompareMonthly = tvPriceCompareMonthly;
      this.rvFeatures = rvFeatures;
      this.tvTermsAndConditions = tvTermsAndConditions;
      this.clFeaturesContainer = clFeaturesContainer;
   }

   /**
    * ViewBindings.findChildViewById searches the children of rootView, not rootView itself, so an
    * id placed on the root is never matched here.
    */
   public static PlanBinding bind(View rootView) {
      // Set before each lookup, so after a break it still holds the id of the view that was not
      // found.
      int id;
      // Every break leaves this block and falls through to the throw below; the only way to return
      // is past all thirteen required lookups.
      missingId: {
         id = R.id.clSubscriptionDismiss;
         FrameLayout clSubscriptionDismiss = ViewBindings.findChildViewById(rootView, id);
         if (clSubscriptionDismiss == null) {
            break missingId;
         }

         id = R.id.ivClose;
         ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
         if (ivClose == null) {
            break missingId;
         }

         id = R.id.tvTitle;
         TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
         if (tvTitle == null) {
            break missingId;
         }

         id = R.id.rvChoosePlan;
         RecyclerView rvChoosePlan = ViewBindings.findChildViewById(rootView, id);
         if (rvChoosePlan == null) {
            break missingId;
         }

         id = R.id.ivYearly;
         LinearLayout ivYearly = ViewBindings.findChildViewById(rootView, id);
         if (ivYearly == null) {
            break missingId;
         }

         id = R.id.tvPriceMonthly;
         TextView tvPriceMonthly = ViewBindings.findChildViewById(rootView, id);
         if (tvPriceMonthly == null) {
            break missingId;
         }

         id = R.id.tvPriceYearly;
         TextView tvPriceYearly = ViewBindings.findChildViewById(rootView, id);
         if (tvPriceYearly == null) {
            break missingId;
         }

         id = R.id.tvPriceCompareYearly;
         TextView tvPriceCompareYearly = ViewBindings.findChildViewById(rootView, id);
         if (tvPriceCompareYearly == null) {
            break missingId;
         }

         id = R.id.tvPricePerDay;
         TextView tvPricePerDay = ViewBindings.findChildViewById(rootView, id);
         if (tvPricePerDay == null) {
            break missingId;
         }

         id = R.id.clMonthly;
         ConstraintLayout clMonthly = ViewBindings.findChildViewById(rootView, id);
         if (clMonthly == null) {
            break missingId;
         }

         id = R.id.tvPriceCompareMonthly;
         TextView tvPriceCompareMonthly = ViewBindings.findChildViewById(rootView, id);
         if (tvPriceCompareMonthly == null) {
            break missingId;
         }

         id = R.id.rvFeatures;
         RecyclerView rvFeatures = ViewBindings.findChildViewById(rootView, id);
         if (rvFeatures == null) {
            break missingId;
         }

         id = R.id.tvTermsAndConditions;
         TextView tvTermsAndConditions = ViewBindings.findChildViewById(rootView, id);
         if (tvTermsAndConditions == null) {
            break missingId;
         }

         // Neither checked nor recorded in id, so its absence never reaches the throw below.
         ConstraintLayout clFeaturesContainer = ViewBindings.findChildViewById(rootView, R.id.clFeaturesContainer);

         // The cast throws ClassCastException when the inflated root is some other view type.
         return new PlanBinding((ConstraintLayout) rootView, clSubscriptionDismiss, ivClose, tvTitle, rvChoosePlan, ivYearly, tvPriceMonthly, tvPriceYearly, tvPriceCompareYearly, tvPricePerDay, clMonthly, tvPriceCompareMonthly, rvFeatures, tvTermsAndConditions, clFeaturesContainer);
      }
      // getResourceName gives the full name: for example, a missing tvTitle yields a message
      // ending in the app package followed by :id/tvTitle.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   /**
    * With a null parent the root gets no LayoutParams from its layout attributes and is left
    * unattached, for callers that set the view as content themselves.
    */
   public static PlanBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static PlanBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflating with attachToParent false makes inflate return the layout root rather than
      // parent, which bind needs; passing parent still lets the root's layout attributes become
      // LayoutParams for that parent type.
      View root = inflater.inflate(R.layout.plan, parent, false);
      if (attachToParent) {
         // parent must be non-null whenever attachToParent is true, or this call throws
         // NullPointerException.
         parent.addView(root);
      }
      return bind(root);
   }

   @Override
   public ConstraintLayout getRoot() {
      return this.rootView;
   }
}
