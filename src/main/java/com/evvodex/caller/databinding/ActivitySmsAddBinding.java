/*
 * Gives typed access to the ten views of the activity_sms_add layout, among them a Material
 * ChipGroup, a RecyclerView and two EditText fields. inflate creates the views and always ends in
 * bind. bind finds each required id under the root and passes the views in a fixed order to the
 * private constructor. A missing id aborts with a NullPointerException naming it, so a returned
 * binding has every field set.
 */
package com.evvodex.caller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.evvodex.caller.R;

public final class ActivitySmsAddBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot. The layout's top element must be a ConstraintLayout for
   * the cast in bind to pass.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout addFrame;

  @NonNull
  public final ImageView addUserBtn;

  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final LinearLayout divider0;

  /**
   * A separate EditText from sms below. Each is found by its own id, edit_text and sms.
   */
  @NonNull
  public final EditText editText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView sendSmsBtn;

  @NonNull
  public final EditText sms;

  @NonNull
  public final FrameLayout smsFrame;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Called only by bind, once all ten views have been found non-null.
   */
  private ActivitySmsAddBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout addFrame,
      @NonNull ImageView addUserBtn, @NonNull ChipGroup chipGroup,
      @NonNull LinearLayout divider0, @NonNull EditText editText,
      @NonNull RecyclerView recyclerView, @NonNull ImageView sendSmsBtn, @NonNull EditText sms,
      @NonNull FrameLayout smsFrame, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.addFrame = addFrame;
    this.addUserBtn = addUserBtn;
    this.chipGroup = chipGroup;
    this.divider0 = divider0;
    this.editText = editText;
    this.recyclerView = recyclerView;
    this.sendSmsBtn = sendSmsBtn;
    this.sms = sms;
    this.smsFrame = smsFrame;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and leaves the result unattached.
   */
  @NonNull
  public static ActivitySmsAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attachment is done by hand after inflation, so the view passed to bind is the layout root and
   * not the parent. attachToParent true needs a non-null parent.
   */
  @NonNull
  public static ActivitySmsAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_sms_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order. The first one that returns null, or that returns a view of the
   * wrong class, stops binding.
   */
  @NonNull
  public static ActivitySmsAddBinding bind(@NonNull View rootView) {
    int id;
    // A break here carries id, still set to the failing view's id, out to the error code after the
    // block.
    missingId: {
      id = R.id.add_frame;
      FrameLayout addFrame = ViewBindings.findChildViewById(rootView, id);
      if (addFrame == null) {
        break missingId;
      }

      id = R.id.add_user_btn;
      ImageView addUserBtn = ViewBindings.findChildViewById(rootView, id);
      if (addUserBtn == null) {
        break missingId;
      }

      id = R.id.chip_group;
      // Requires the view with this id to be a Material ChipGroup. Otherwise the assignment throws
      // ClassCastException.
      ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      id = R.id.divider0;
      LinearLayout divider0 = ViewBindings.findChildViewById(rootView, id);
      if (divider0 == null) {
        break missingId;
      }

      id = R.id.edit_text;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      // This id is written in camelCase, unlike the others, so it matches R.id.recyclerView.
      // Renaming it in the layout requires changing this line.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.send_sms_btn;
      ImageView sendSmsBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendSmsBtn == null) {
        break missingId;
      }

      id = R.id.sms;
      EditText sms = ViewBindings.findChildViewById(rootView, id);
      if (sms == null) {
        break missingId;
      }

      id = R.id.sms_frame;
      FrameLayout smsFrame = ViewBindings.findChildViewById(rootView, id);
      if (smsFrame == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Casting the root needs a ConstraintLayout. Another root type throws ClassCastException
      // here even though every child was found.
      return new ActivitySmsAddBinding((ConstraintLayout) rootView, addFrame, addUserBtn, chipGroup,
          divider0, editText, recyclerView, sendSmsBtn, sms, smsFrame, toolbar);
    }
    // Example: if add_user_btn is absent, the search stops at the second lookup and the message
    // ends ":id/add_user_btn", whatever else is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
