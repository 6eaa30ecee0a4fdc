/*
 * Binds a layout whose LinearLayout root holds three ConstraintLayout blocks, two text views and a
 * button, plus an included address layout. inflate hands the built tree to bind, which checks
 * seven ids in order and builds the binding only when all of them are present. The included layout
 * is not stored as a plain view; its root is wrapped in a nested InputTextBinding instead.
 */
package com.evvodex.caller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvodex.caller.R;

/**
 * Holds typed references to the views of the activity_api layout. The included address field is exposed as its own InputTextBinding.
 */
public final class ActivityApiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout addressBrick;

  /**
   * A nested binding, so callers reach the included layout through its own binding rather than by
   * searching for ids.
   */
  @NonNull
  public final InputTextBinding addressMain;

  @NonNull
  public final ConstraintLayout apiBrick;

  @NonNull
  public final TextView apiKey;

  @NonNull
  public final Button btnAdd;

  @NonNull
  public final ConstraintLayout phoneBrick;

  @NonNull
  public final TextView phoneNumber;

  private ActivityApiBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout addressBrick, @NonNull InputTextBinding addressMain, @NonNull ConstraintLayout apiBrick, @NonNull TextView apiKey, @NonNull Button btnAdd, @NonNull ConstraintLayout phoneBrick, @NonNull TextView phoneNumber) {
    this.rootView = rootView;
    this.addressBrick = addressBrick;
    this.addressMain = addressMain;
    this.apiBrick = apiBrick;
    this.apiKey = apiKey;
    this.btnAdd = btnAdd;
    this.phoneBrick = phoneBrick;
    this.phoneNumber = phoneNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityApiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityApiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and then attached by hand, so bind always receives the layout root. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_api, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityApiBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.address_brick;
      ConstraintLayout addressBrick = ViewBindings.findChildViewById(rootView, id);
      if (addressBrick == null) {
        break missingId;
      }

      id = R.id.address_main;
      // Looked up as a plain View because only its id is known here. InputTextBinding.bind then
      // builds the nested binding from it, before the remaining ids are checked.
      View addressMain = ViewBindings.findChildViewById(rootView, id);
      if (addressMain == null) {
        break missingId;
      }
      InputTextBinding binding_addressMain = InputTextBinding.bind(addressMain);

      id = R.id.api_brick;
      ConstraintLayout apiBrick = ViewBindings.findChildViewById(rootView, id);
      if (apiBrick == null) {
        break missingId;
      }

      id = R.id.api_key;
      TextView apiKey = ViewBindings.findChildViewById(rootView, id);
      if (apiKey == null) {
        break missingId;
      }

      id = R.id.btn_add;
      Button btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.phone_brick;
      ConstraintLayout phoneBrick = ViewBindings.findChildViewById(rootView, id);
      if (phoneBrick == null) {
        break missingId;
      }

      id = R.id.phone_number;
      TextView phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      // The root cast requires the layout's top view to be a LinearLayout. Any other root type
      // throws ClassCastException here instead of the missing-view error.
      return new ActivityApiBinding((LinearLayout) rootView, addressBrick, binding_addressMain, apiBrick, apiKey, btnAdd, phoneBrick, phoneNumber);
    }
    // id still holds the first lookup that failed, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
