/*
 * Wraps the fragment_subscribe_now layout and holds a typed, final reference to each of its named
 * child views. Both inflate methods inflate the layout without attaching it, may add it to a
 * parent, and then pass the root to bind; a caller holding an already inflated view can call bind
 * directly. bind looks up each view id in a fixed order and stops at the first one it cannot find,
 * turning that id into a NullPointerException message. Only when every lookup succeeds does it
 * cast the root and call the private constructor. Afterwards the object only hands out the views,
 * with getRoot returning the top-level FrameLayout.
 */
package com.velteza.alvevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velteza.alvevik.R;

/**
 * The constructor is private, so instances exist only through bind, and every field of an instance
 * refers to a view that bind found under the root.
 */
public final class FragmentSubscribeNowBinding implements ViewBinding {
  /**
   * Typed as FrameLayout because bind casts the passed root to that class; getRoot returns it
   * without a further cast.
   */
  private final FrameLayout rootView;

  /**
   * The public fields are final and set once in the constructor. Callers read them directly
   * instead of calling findViewById, and none is null because bind constructs nothing when any
   * view is missing.
   */
  public final TextView btnSubscribeNow;

  public final ImageView closeImageView;

  public final FrameLayout flFooter;

  public final ImageView ivFreeLabel;

  public final ImageView ivRatingReviewStars1;

  public final ImageView ivRatingReviewStars2;

  /**
   * The constructor parameters follow this field order, and bind passes arguments by position.
   * Many fields share a type, so swapping two ImageView or TextView arguments would still compile
   * but attach a view to the wrong field; keep the fields, the parameters and the call in bind in
   * step when adding a view.
   */
  public final ImageView logoImageview1;

  public final ImageView logoImageview10;

  public final ImageView logoImageview11;

  public final ImageView logoImageview12;

  public final ImageView logoImageview2;

  public final ImageView logoImageview3;

  public final ImageView logoImageview4;

  public final ImageView logoImageview5;

  public final ImageView logoImageview6;

  public final ImageView logoImageview7;

  public final ImageView logoImageview8;

  public final ImageView logoImageview9;

  public final HorizontalScrollView svAppRatings;

  public final TextView tvContent1;

  public final TextView tvContent21;

  public final TextView tvContent22;

  public final TextView tvContent23;

  public final TextView tvContent24;

  public final TextView tvContent25;

  public final TextView tvContent26;

  public final TextView tvContent27;

  public final TextView tvContent3;

  public final TextView tvContent4;

  public final TextView tvRatingReviewText1;

  public final TextView tvRatingReviewText2;

  public final TextView tvRatingsDescription;

  public final TextView tvRatingsTitle;

  public final TextView tvTitle1;

  public final TextView tvTitle2;

  public final TextView tvTitle3;

  public final TextView tvTitle4;

  /**
   * Stores each argument in the field of the same name with no checks; bind is the only caller and
   * has already rejected nulls.
   */
  private FragmentSubscribeNowBinding(FrameLayout rootView, TextView btnSubscribeNow,
      ImageView closeImageView, FrameLayout flFooter,
      ImageView ivFreeLabel, ImageView ivRatingReviewStars1,
      ImageView ivRatingReviewStars2, ImageView logoImageview1,
      ImageView logoImageview10, ImageView logoImageview11,
      ImageView logoImageview12, ImageView logoImageview2,
      ImageView logoImageview3, ImageView logoImageview4,
      ImageView logoImageview5, ImageView logoImageview6,
      ImageView logoImageview7, ImageView logoImageview8,
      ImageView logoImageview9, HorizontalScrollView svAppRatings,
      TextView tvContent1, TextView tvContent21, TextView tvContent22,
      TextView tvContent23, TextView tvContent24, TextView tvContent25,
      TextView tvContent26, TextView tvContent27, TextView tvContent3,
      TextView tvContent4, TextView tvRatingReviewText1,
      TextView tvRatingReviewText2, TextView tvRatingsDescription,
      TextView tvRatingsTitle, TextView tvTitle1, TextView tvTitle2,
      TextView tvTitle3, TextView tvTitle4) {
    this.rootView = rootView;
    this.btnSubscribeNow = btnSubscribeNow;
    this.closeImageView = closeImageView;
    this.flFooter = flFooter;
    this.ivFreeLabel = ivFreeLabel;
    this.ivRatingReviewStars1 = ivRatingReviewStars1;
    this.ivRatingReviewStars2 = ivRatingReviewStars2;
    this.logoImageview1 = logoImageview1;
    this.logoImageview10 = logoImageview10;
    this.logoImageview11 = logoImageview11;
    this.logoImageview12 = logoImageview12;
    this.logoImageview2 = logoImageview2;
    this.logoImageview3 = logoImageview3;
    this.logoImageview4 = logoImageview4;
    this.logoImageview5 = logoImageview5;
    this.logoImageview6 = logoImageview6;
    this.logoImageview7 = logoImageview7;
    this.logoImageview8 = logoImageview8;
    this.logoImageview9 = logoImageview9;
    this.svAppRatings = svAppRatings;
    this.tvContent1 = tvContent1;
    this.tvContent21 = tvContent21;
    this.tvContent22 = tvContent22;
    this.tvContent23 = tvContent23;
    this.tvContent24 = tvContent24;
    this.tvContent25 = tvContent25;
    this.tvContent26 = tvContent26;
    this.tvContent27 = tvContent27;
    this.tvContent3 = tvContent3;
    this.tvContent4 = tvContent4;
    this.tvRatingReviewText1 = tvRatingReviewText1;
    this.tvRatingReviewText2 = tvRatingReviewText2;
    this.tvRatingsDescription = tvRatingsDescription;
    this.tvRatingsTitle = tvRatingsTitle;
    this.tvTitle1 = tvTitle1;
    this.tvTitle2 = tvTitle2;
    this.tvTitle3 = tvTitle3;
    this.tvTitle4 = tvTitle4;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to FrameLayout, so callers can use
   * FrameLayout methods without casting.
   */
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. With a null parent, LayoutInflater has no
   * parent to build layout params from, so the layout_ attributes on the root element are not
   * applied until the view is added somewhere.
   */
  public static FragmentSubscribeNowBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with attachToParent true and a null
   * parent, parent.addView throws a NullPointerException.
   */
  public static FragmentSubscribeNowBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater use parent only to build the root's layout params. It also
    // makes inflate return the inflated root rather than parent, which is the view bind must
    // receive.
    View root = inflater.inflate(R.layout.fragment_subscribe_now, parent, false);
    if (attachToParent) {
      // The view is added before bind runs; if bind then throws, the view stays attached to
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Inflates nothing; it accepts any view whose subtree holds the required ids. Each
   * ViewBindings.findChildViewById call searches below rootView for one id, and the result is
   * checked against null before the next lookup. A missing id produces a NullPointerException. A
   * root that is not a FrameLayout produces a ClassCastException, but only after every id was
   * found.
   */
  public static FragmentSubscribeNowBinding bind(View rootView) {
    // id holds the first view that could not be found when the block is left early
    int id;
    // A break out of this labeled block skips the remaining lookups and the constructor call,
    // leaving id at the value it had at the failed lookup.
    missingId: {
      // id is reassigned before every lookup, so at any break it equals the id that just failed.
      id = R.id.btnSubscribeNow;
      // The lookup returns a generic view type that is converted to TextView at this assignment;
      // if the layout holds a different class at this id, the assignment throws ClassCastException
      // instead of breaking.
      TextView btnSubscribeNow = ViewBindings.findChildViewById(rootView, id);
      if (btnSubscribeNow == null) {
        break missingId;
      }

      id = R.id.close_image_view;
      ImageView closeImageView = ViewBindings.findChildViewById(rootView, id);
      if (closeImageView == null) {
        break missingId;
      }

      id = R.id.flFooter;
      FrameLayout flFooter = ViewBindings.findChildViewById(rootView, id);
      if (flFooter == null) {
        break missingId;
      }

      id = R.id.ivFreeLabel;
      ImageView ivFreeLabel = ViewBindings.findChildViewById(rootView, id);
      if (ivFreeLabel == null) {
        break missingId;
      }

      id = R.id.ivRatingReviewStars1;
      ImageView ivRatingReviewStars1 = ViewBindings.findChildViewById(rootView, id);
      if (ivRatingReviewStars1 == null) {
        break missingId;
      }

      id = R.id.ivRatingReviewStars2;
      ImageView ivRatingReviewStars2 = ViewBindings.findChildViewById(rootView, id);
      if (ivRatingReviewStars2 == null) {
        break missingId;
      }

      // Logo ids are checked in the order 1, 10, 11, 12, then 2 to 9. If both logo_imageview_2 and
      // logo_imageview_10 are absent, the message names logo_imageview_10, because it is checked
      // first.
      id = R.id.logo_imageview_1;
      ImageView logoImageview1 = ViewBindings.findChildViewById(rootView, id);
      if (logoImageview1 == null) {
        break missingId;
      }

      id = R.id.logo_imageview_10;
      ImageView logoImageview10 = ViewBindings.findChildViewById(rootView, id);
      if (logoImageview10 == null) {
        break missingId;
      }

      id = R.id.logo_imageview_11;
      ImageView logoImageview11 = ViewBindings.findChildViewById(rootView, id);
      if (logoImageview11 == null) {
        break missingId;
      }

      id = R.id.logo_imageview_12;
      ImageView logoImageview12 = ViewBindings.findChildViewById(rootView, id);
      if (logoImageview12 == null) {
        break missingId;
      }

      id = R.id.logo_imageview_2;
      ImageView logoImageview2 = ViewBindings.findChildViewById(rootView, id);
      if (logoImageview2 == null) {
        break missingId;
      }

      id = R.id.logo_imageview_3;
      ImageView logoImageview3 = ViewBindings.findChildViewById(rootView, id);
      if (logoImageview3 == null) {
        break missingId;
      }

      id = R.id.logo_imageview_4;
      ImageView logoImageview4 = ViewBindings.findChildViewById(rootView, id);
      if (logoImageview4 == null) {
        break missingId;
      }

      id = R.id.logo_imageview_5;
      ImageView logoImageview5 = ViewBindings.findChildViewById(rootView, id);
      if (logoImageview5 == null) {
        break missingId;
      }

      id = R.id.logo_imageview_6;
      ImageView logoImageview6 = ViewBindings.findChildViewById(rootView, id);
      if (logoImageview6 == null) {
        break missingId;
      }

      id = R.id.logo_imageview_7;
      ImageView logoImageview7 = ViewBindings.findChildViewById(rootView, id);
      if (logoImageview7 == null) {
        break missingId;
      }

      id = R.id.logo_imageview_8;
      ImageView logoImageview8 = ViewBindings.findChildViewById(rootView, id);
      if (logoImageview8 == null) {
        break missingId;
      }

      id = R.id.logo_imageview_9;
      ImageView logoImageview9 = ViewBindings.findChildViewById(rootView, id);
      if (logoImageview9 == null) {
        break missingId;
      }

      id = R.id.svAppRatings;
      HorizontalScrollView svAppRatings = ViewBindings.findChildViewById(rootView, id);
      if (svAppRatings == null) {
        break missingId;
      }

      id = R.id.tvContent1;
      TextView tvContent1 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent1 == null) {
        break missingId;
      }

      // tvContent21 to tvContent27 read the ids tvContent2_1 to tvContent2_7; the field names drop
      // the underscore, so search for the id form when tracing a field back to the layout.
      id = R.id.tvContent2_1;
      TextView tvContent21 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent21 == null) {
        break missingId;
      }

      id = R.id.tvContent2_2;
      TextView tvContent22 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent22 == null) {
        break missingId;
      }

      id = R.id.tvContent2_3;
      TextView tvContent23 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent23 == null) {
        break missingId;
      }

      id = R.id.tvContent2_4;
      TextView tvContent24 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent24 == null) {
        break missingId;
      }

      id = R.id.tvContent2_5;
      TextView tvContent25 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent25 == null) {
        break missingId;
      }

      id = R.id.tvContent2_6;
      TextView tvContent26 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent26 == null) {
        break missingId;
      }

      id = R.id.tvContent2_7;
      TextView tvContent27 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent27 == null) {
        break missingId;
      }

      id = R.id.tvContent3;
      TextView tvContent3 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent3 == null) {
        break missingId;
      }

      id = R.id.tvContent4;
      TextView tvContent4 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent4 == null) {
        break missingId;
      }

      id = R.id.tvRatingReviewText1;
      TextView tvRatingReviewText1 = ViewBindings.findChildViewById(rootView, id);
      if (tvRatingReviewText1 == null) {
        break missingId;
      }

      id = R.id.tvRatingReviewText2;
      TextView tvRatingReviewText2 = ViewBindings.findChildViewById(rootView, id);
      if (tvRatingReviewText2 == null) {
        break missingId;
      }

      id = R.id.tvRatingsDescription;
      TextView tvRatingsDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvRatingsDescription == null) {
        break missingId;
      }

      id = R.id.tvRatingsTitle;
      TextView tvRatingsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRatingsTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle1;
      TextView tvTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle1 == null) {
        break missingId;
      }

      id = R.id.tvTitle2;
      TextView tvTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle2 == null) {
        break missingId;
      }

      id = R.id.tvTitle3;
      TextView tvTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle3 == null) {
        break missingId;
      }

      id = R.id.tvTitle4;
      TextView tvTitle4 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle4 == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. The cast to FrameLayout happens here,
      // after the lookups, so a root of another type with all children present throws
      // ClassCastException rather than the missing-view exception.
      return new FragmentSubscribeNowBinding((FrameLayout) rootView, btnSubscribeNow,
          closeImageView, flFooter, ivFreeLabel, ivRatingReviewStars1, ivRatingReviewStars2,
          logoImageview1, logoImageview10, logoImageview11, logoImageview12, logoImageview2,
          logoImageview3, logoImageview4, logoImageview5, logoImageview6, logoImageview7,
          logoImageview8, logoImageview9, svAppRatings, tvContent1, tvContent21, tvContent22,
          tvContent23, tvContent24, tvContent25, tvContent26, tvContent27, tvContent3, tvContent4,
          tvRatingReviewText1, tvRatingReviewText2, tvRatingsDescription, tvRatingsTitle, tvTitle1,
          tvTitle2, tvTitle3, tvTitle4);
    }
    // Reached only through a break. id then names the first view, in check order, that was absent.
    // getResourceName returns "package:type/name"; if only tvTitle4 were missing, the message
    // would end in "com.velteza.alvevik:id/tvTitle4".
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is a NullPointerException even though no null was dereferenced. A caller that
    // catches it gets the missing id only as text in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
