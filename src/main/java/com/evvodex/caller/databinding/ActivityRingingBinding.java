/*
 * Holds typed references to the views of the activity_ringing layout so callers can skip repeated
 * id lookups. Both inflate overloads build the view tree and pass its root to bind. bind looks up
 * fifteen required child views by id and hands them, with the root, to the private constructor.
 * Every field is final and set once, so a binding never changes after it is built. A layout that
 * lacks any listed id ends in a NullPointerException naming that id, never in a partly filled
 * binding.
 */
package com.evvodex.caller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvodex.caller.R;

public final class ActivityRingingBinding implements ViewBinding {
  /**
   * Root of the layout, kept private and reached only through getRoot. Its type requires the
   * layout's top element to be a ConstraintLayout, because bind casts the root to it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnRejectSms;

  @NonNull
  public final LinearLayout callerInfo;

  @NonNull
  public final TextView callerName;

  @NonNull
  public final TextView callerNumber;

  @NonNull
  public final TextView orderDate;

  @NonNull
  public final TextView orderId;

  @NonNull
  public final LinearLayout orderInfo;

  @NonNull
  public final TextView orderStatus;

  @NonNull
  public final LinearLayout otherInfo;

  @NonNull
  public final ImageView phoneReceive;

  @NonNull
  public final TextView rDate;

  @NonNull
  public final TextView rId;

  @NonNull
  public final LinearLayout rInfo;

  @NonNull
  public final TextView rStatus;

  @NonNull
  public final ImageView whitePhone;

  private ActivityRingingBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnRejectSms,
      @NonNull LinearLayout callerInfo, @NonNull TextView callerName,
      @NonNull TextView callerNumber, @NonNull TextView orderDate, @NonNull TextView orderId,
      @NonNull LinearLayout orderInfo, @NonNull TextView orderStatus,
      @NonNull LinearLayout otherInfo, @NonNull ImageView phoneReceive, @NonNull TextView rDate,
      @NonNull TextView rId, @NonNull LinearLayout rInfo, @NonNull TextView rStatus,
      @NonNull ImageView whitePhone) {
    this.rootView = rootView;
    this.btnRejectSms = btnRejectSms;
    this.callerInfo = callerInfo;
    this.callerName = callerName;
    this.callerNumber = callerNumber;
    this.orderDate = orderDate;
    this.orderId = orderId;
    this.orderInfo = orderInfo;
    this.orderStatus = orderStatus;
    this.otherInfo = otherInfo;
    this.phoneReceive = phoneReceive;
    this.rDate = rDate;
    this.rId = rId;
    this.rInfo = rInfo;
    this.rStatus = rStatus;
    this.whitePhone = whitePhone;
  }

  /**
   * Returns the root passed in at construction, the view an activity hands to setContentView or a
   * caller adds to a container.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment. With a null parent, the root's
   * layout_ attributes from the XML are not resolved against any container.
   */
  @NonNull
  public static ActivityRingingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false and adds the root itself afterwards when asked. That way bind
   * always receives the layout root rather than the parent. When attachToParent is true the parent
   * must be non-null, because addView is called on it.
   */
  @NonNull
  public static ActivityRingingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here still lets it supply LayoutParams for the root, even when the root is
    // not attached.
    View root = inflater.inflate(R.layout.activity_ringing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Walks the required ids in a fixed order inside the labeled block. Each typed lookup also
   * throws ClassCastException if the view found has a different class.
   */
  @NonNull
  public static ActivityRingingBinding bind(@NonNull View rootView) {
    // Declared outside the block so its last value survives the break and identifies the view that
    // was not found.
    int id;
    // Each null result breaks straight to the error path below. Only a full run of fifteen
    // successful lookups reaches the return.
    missingId: {
      id = R.id.btn_reject_sms;
      Button btnRejectSms = ViewBindings.findChildViewById(rootView, id);
      if (btnRejectSms == null) {
        break missingId;
      }

      id = R.id.caller_info;
      LinearLayout callerInfo = ViewBindings.findChildViewById(rootView, id);
      if (callerInfo == null) {
        break missingId;
      }

      id = R.id.caller_name;
      TextView callerName = ViewBindings.findChildViewById(rootView, id);
      if (callerName == null) {
        break missingId;
      }

      id = R.id.caller_number;
      TextView callerNumber = ViewBindings.findChildViewById(rootView, id);
      if (callerNumber == null) {
        break missingId;
      }

      id = R.id.order_date;
      TextView orderDate = ViewBindings.findChildViewById(rootView, id);
      if (orderDate == null) {
        break missingId;
      }

      id = R.id.order_id;
      TextView orderId = ViewBindings.findChildViewById(rootView, id);
      if (orderId == null) {
        break missingId;
      }

      id = R.id.order_info;
      LinearLayout orderInfo = ViewBindings.findChildViewById(rootView, id);
      if (orderInfo == null) {
        break missingId;
      }

      id = R.id.order_status;
      TextView orderStatus = ViewBindings.findChildViewById(rootView, id);
      if (orderStatus == null) {
        break missingId;
      }

      id = R.id.other_info;
      LinearLayout otherInfo = ViewBindings.findChildViewById(rootView, id);
      if (otherInfo == null) {
        break missingId;
      }

      id = R.id.phone_receive;
      ImageView phoneReceive = ViewBindings.findChildViewById(rootView, id);
      if (phoneReceive == null) {
        break missingId;
      }

      id = R.id.r_date;
      TextView rDate = ViewBindings.findChildViewById(rootView, id);
      if (rDate == null) {
        break missingId;
      }

      id = R.id.r_id;
      TextView rId = ViewBindings.findChildViewById(rootView, id);
      if (rId == null) {
        break missingId;
      }

      id = R.id.r_info;
      LinearLayout rInfo = ViewBindings.findChildViewById(rootView, id);
      if (rInfo == null) {
        break missingId;
      }

      id = R.id.r_status;
      TextView rStatus = ViewBindings.findChildViewById(rootView, id);
      if (rStatus == null) {
        break missingId;
      }

      id = R.id.white_phone;
      ImageView whitePhone = ViewBindings.findChildViewById(rootView, id);
      if (whitePhone == null) {
        break missingId;
      }

      // The cast requires rootView to be a ConstraintLayout. Any other root type throws
      // ClassCastException here, after all the lookups have passed.
      return new ActivityRingingBinding((ConstraintLayout) rootView, btnRejectSms, callerInfo,
          callerName, callerNumber, orderDate, orderId, orderInfo, orderStatus, otherInfo,
          phoneReceive, rDate, rId, rInfo, rStatus, whitePhone);
    }
    // getResourceName turns the int id into "package:type/entry" text. For example, if
    // caller_number is absent but btn_reject_sms, caller_info and caller_name exist, id equals
    // R.id.caller_number and the message ends with ":id/caller_number". When several views are
    // missing, only the first in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
