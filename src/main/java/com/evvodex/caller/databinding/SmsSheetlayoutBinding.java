/*
 * Binds the views of the sms_sheetlayout layout to typed fields. inflate builds the view tree and
 * hands its root to bind, which looks up one LinearLayout and five TextViews by resource ID. bind
 * builds the holder only when every one of them is found. getRoot returns the root, which must be
 * a ConstraintLayout, and all fields stay fixed for the object's life.
 */
package com.evvodex.caller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvodex.caller.R;

public final class SmsSheetlayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout ownSms;

  @NonNull
  public final TextView premadeSms1;

  @NonNull
  public final TextView premadeSms2;

  @NonNull
  public final TextView premadeSms3;

  @NonNull
  public final TextView premadeSms4;

  @NonNull
  public final TextView premadeSms5;

  /**
   * Private, so bind is the only creator, and it calls this only after all six lookups returned
   * non-null views.
   */
  private SmsSheetlayoutBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout ownSms,
      @NonNull TextView premadeSms1, @NonNull TextView premadeSms2, @NonNull TextView premadeSms3,
      @NonNull TextView premadeSms4, @NonNull TextView premadeSms5) {
    this.rootView = rootView;
    this.ownSms = ownSms;
    this.premadeSms1 = premadeSms1;
    this.premadeSms2 = premadeSms2;
    this.premadeSms3 = premadeSms3;
    this.premadeSms4 = premadeSms4;
    this.premadeSms5 = premadeSms5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmsSheetlayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmsSheetlayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the root by hand below, so the returned view is the
    // layout's own root rather than parent; parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.sms_sheetlayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmsSheetlayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On the first lookup that returns null, the break leaves id set to that view's ID, and the
    // code after the block turns it into the error message.
    missingId: {
      id = R.id.own_sms;
      LinearLayout ownSms = ViewBindings.findChildViewById(rootView, id);
      if (ownSms == null) {
        break missingId;
      }

      id = R.id.premade_sms1;
      TextView premadeSms1 = ViewBindings.findChildViewById(rootView, id);
      if (premadeSms1 == null) {
        break missingId;
      }

      id = R.id.premade_sms2;
      TextView premadeSms2 = ViewBindings.findChildViewById(rootView, id);
      if (premadeSms2 == null) {
        break missingId;
      }

      id = R.id.premade_sms3;
      TextView premadeSms3 = ViewBindings.findChildViewById(rootView, id);
      if (premadeSms3 == null) {
        break missingId;
      }

      id = R.id.premade_sms4;
      TextView premadeSms4 = ViewBindings.findChildViewById(rootView, id);
      if (premadeSms4 == null) {
        break missingId;
      }

      id = R.id.premade_sms5;
      TextView premadeSms5 = ViewBindings.findChildViewById(rootView, id);
      if (premadeSms5 == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new SmsSheetlayoutBinding((ConstraintLayout) rootView, ownSms, premadeSms1,
          premadeSms2, premadeSms3, premadeSms4, premadeSms5);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
