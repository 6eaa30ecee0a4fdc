/*
 * Binds a call-screen layout whose LinearLayout root holds six required views: two text views, two
 * image views, an edit field and a button. inflate produces the tree and passes it to bind. bind
 * looks up each id under the root and throws on the first one that is absent. The private
 * constructor only stores what bind found.
 */
package com.evvodex.caller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvodex.caller.R;

/**
 * Holds typed references to the views of the activity_call layout.
 */
public final class ActivityCallBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot with the LinearLayout type, which narrows the ViewBinding
   * return type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnRejectSms;

  @NonNull
  public final EditText cancelSms;

  @NonNull
  public final TextView duration;

  @NonNull
  public final ImageView phoneDelete;

  @NonNull
  public final TextView phoneNumber;

  @NonNull
  public final ImageView phoneReceive;

  private ActivityCallBinding(@NonNull LinearLayout rootView, @NonNull Button btnRejectSms, @NonNull EditText cancelSms, @NonNull TextView duration, @NonNull ImageView phoneDelete, @NonNull TextView phoneNumber, @NonNull ImageView phoneReceive) {
    this.rootView = rootView;
    this.btnRejectSms = btnRejectSms;
    this.cancelSms = cancelSms;
    this.duration = duration;
    this.phoneDelete = phoneDelete;
    this.phoneNumber = phoneNumber;
    this.phoneReceive = phoneReceive;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCallBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false so the inflater returns the layout root. Attaching, when
    // requested, happens right after this call and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCallBinding bind(@NonNull View rootView) {
    int id;
    // The six lookups run in this order: btn_reject_sms, cancel_sms, duration, phone_delete,
    // phone_number, phone_receive. A null result breaks out of the block with id still set, so the
    // constructor is skipped.
    missingId: {
      id = R.id.btn_reject_sms;
      Button btnRejectSms = ViewBindings.findChildViewById(rootView, id);
      if (btnRejectSms == null) {
        break missingId;
      }

      id = R.id.cancel_sms;
      EditText cancelSms = ViewBindings.findChildViewById(rootView, id);
      if (cancelSms == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.phone_delete;
      ImageView phoneDelete = ViewBindings.findChildViewById(rootView, id);
      if (phoneDelete == null) {
        break missingId;
      }

      id = R.id.phone_number;
      TextView phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.phone_receive;
      ImageView phoneReceive = ViewBindings.findChildViewById(rootView, id);
      if (phoneReceive == null) {
        break missingId;
      }

      return new ActivityCallBinding((LinearLayout) rootView, btnRejectSms, cancelSms, duration, phoneDelete, phoneNumber, phoneReceive);
    }
    // For example, a layout without duration reaches this point with id equal to R.id.duration,
    // and the exception names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
