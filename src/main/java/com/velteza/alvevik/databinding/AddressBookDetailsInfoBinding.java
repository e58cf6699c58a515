/*
 * Gives typed access to the address_book_details_info layout: a header TextView, three
 * AppCompatImageView controls and twelve EditText fields for names, alias, group, email, phone and
 * postal address. Both inflate overloads lead into bind. bind resolves the sixteen children in
 * declaration order and constructs the binding only when every one of them is present. A missing
 * child stops the scan at that point and becomes a NullPointerException carrying the resource name
 * of its id, so no partly built instance reaches a caller.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.velteza.alvevik.R;

public final class AddressBookDetailsInfoBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as LinearLayout; bind casts whatever root it is given to this type.
   */
  private final LinearLayout rootView;

  public final EditText addressBookAddress1Edit;

  public final EditText addressBookAddress2Edit;

  public final EditText addressBookAliasEdit;

  public final EditText addressBookCityEdit;

  public final EditText addressBookCountryEdit;

  public final EditText addressBookEmailEdit;

  public final EditText addressBookFirstNameEdit;

  public final EditText addressBookGroupEdit;

  public final AppCompatImageView addressBookInfoBack;

  public final AppCompatImageView addressBookInfoDone;

  public final AppCompatImageView addressBookInfoView;

  public final EditText addressBookLastNameEdit;

  public final EditText addressBookPhoneEdit;

  public final EditText addressBookStateEdit;

  public final EditText addressBookZipEdit;

  public final TextView headerTextView;

  /**
   * Private; bind is its only caller, and bind passes views already checked for null, in the same
   * order as these parameters.
   */
  private AddressBookDetailsInfoBinding(LinearLayout rootView, EditText addressBookAddress1Edit,
      EditText addressBookAddress2Edit, EditText addressBookAliasEdit, EditText addressBookCityEdit,
      EditText addressBookCountryEdit, EditText addressBookEmailEdit,
      EditText addressBookFirstNameEdit, EditText addressBookGroupEdit,
      AppCompatImageView addressBookInfoBack, AppCompatImageView addressBookInfoDone,
      AppCompatImageView addressBookInfoView, EditText addressBookLastNameEdit,
      EditText addressBookPhoneEdit, EditText addressBookStateEdit, EditText addressBookZipEdit,
      TextView headerTextView) {
    this.rootView = rootView;
    this.addressBookAddress1Edit = addressBookAddress1Edit;
    this.addressBookAddress2Edit = addressBookAddress2Edit;
    this.addressBookAliasEdit = addressBookAliasEdit;
    this.addressBookCityEdit = addressBookCityEdit;
    this.addressBookCountryEdit = addressBookCountryEdit;
    this.addressBookEmailEdit = addressBookEmailEdit;
    this.addressBookFirstNameEdit = addressBookFirstNameEdit;
    this.addressBookGroupEdit = addressBookGroupEdit;
    this.addressBookInfoBack = addressBookInfoBack;
    this.addressBookInfoDone = addressBookInfoDone;
    this.addressBookInfoView = addressBookInfoView;
    this.addressBookLastNameEdit = addressBookLastNameEdit;
    this.addressBookPhoneEdit = addressBookPhoneEdit;
    this.addressBookStateEdit = addressBookStateEdit;
    this.addressBookZipEdit = addressBookZipEdit;
    this.headerTextView = headerTextView;
  }

  /**
   * Shorthand for inflating without a parent; the resulting root has no parent-derived layout
   * params until something adds it to a container.
   */
  public static AddressBookDetailsInfoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is never attached by the inflater itself, so bind always gets the layout's root; when
   * attachToParent is true it is added to parent afterwards, which therefore must not be null.
   */
  public static AddressBookDetailsInfoBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.address_book_details_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The casts assume each id maps to the type declared here. For example, addressBookInfoBack must
   * be an AppCompatImageView or a subclass; a view of another class under that id raises
   * ClassCastException instead of the missing-view error.
   */
  public static AddressBookDetailsInfoBinding bind(View rootView) {
    // id holds the view being looked up so the error can name the missing one.
    int id;
    // Breaking out of this block is the only way to reach the throw; normal completion always
    // leaves through the return at its end.
    missingId: {
      id = R.id.addressBookAddress1Edit;
      EditText addressBookAddress1Edit = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (addressBookAddress1Edit == null) {
        break missingId;
      }

      id = R.id.addressBookAddress2Edit;
      EditText addressBookAddress2Edit = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (addressBookAddress2Edit == null) {
        break missingId;
      }

      id = R.id.addressBookAliasEdit;
      EditText addressBookAliasEdit = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (addressBookAliasEdit == null) {
        break missingId;
      }

      id = R.id.addressBookCityEdit;
      EditText addressBookCityEdit = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (addressBookCityEdit == null) {
        break missingId;
      }

      id = R.id.addressBookCountryEdit;
      EditText addressBookCountryEdit = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (addressBookCountryEdit == null) {
        break missingId;
      }

      id = R.id.addressBookEmailEdit;
      EditText addressBookEmailEdit = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (addressBookEmailEdit == null) {
        break missingId;
      }

      id = R.id.addressBookFirstNameEdit;
      EditText addressBookFirstNameEdit = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (addressBookFirstNameEdit == null) {
        break missingId;
      }

      id = R.id.addressBookGroupEdit;
      EditText addressBookGroupEdit = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (addressBookGroupEdit == null) {
        break missingId;
      }

      id = R.id.addressBookInfoBack;
      AppCompatImageView addressBookInfoBack =
          (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (addressBookInfoBack == null) {
        break missingId;
      }

      id = R.id.addressBookInfoDone;
      AppCompatImageView addressBookInfoDone =
          (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (addressBookInfoDone == null) {
        break missingId;
      }

      id = R.id.addressBookInfoView;
      AppCompatImageView addressBookInfoView =
          (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (addressBookInfoView == null) {
        break missingId;
      }

      id = R.id.addressBookLastNameEdit;
      EditText addressBookLastNameEdit = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (addressBookLastNameEdit == null) {
        break missingId;
      }

      id = R.id.addressBookPhoneEdit;
      EditText addressBookPhoneEdit = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (addressBookPhoneEdit == null) {
        break missingId;
      }

      id = R.id.addressBookStateEdit;
      EditText addressBookStateEdit = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (addressBookStateEdit == null) {
        break missingId;
      }

      id = R.id.addressBookZipEdit;
      EditText addressBookZipEdit = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (addressBookZipEdit == null) {
        break missingId;
      }

      // Other layouts also use this id, but the lookup searches only under this rootView, so it
      // finds this layout's header.
      id = R.id.headerTextView;
      TextView headerTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (headerTextView == null) {
        break missingId;
      }

      // Twelve neighbouring arguments share the EditText type, so swapping two of them here would
      // still compile and silently bind, say, the city field to the state view.
      return new AddressBookDetailsInfoBinding((LinearLayout) rootView, addressBookAddress1Edit,
          addressBookAddress2Edit, addressBookAliasEdit, addressBookCityEdit, addressBookCountryEdit,
          addressBookEmailEdit, addressBookFirstNameEdit, addressBookGroupEdit, addressBookInfoBack,
          addressBookInfoDone, addressBookInfoView, addressBookLastNameEdit, addressBookPhoneEdit,
          addressBookStateEdit, addressBookZipEdit, headerTextView);
    }
    // getResourceName turns the numeric id into its full resource name for the message. If
    // addressBookCityEdit is the first absent view, that entry is reported and the views after it
    // are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
