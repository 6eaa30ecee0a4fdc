/*
 * Binds the activity_sms_history layout, whose chat_toolbar_include element is held as a nested
 * ChatToolbarBinding rather than as a raw view. inflate creates the tree and hands the root to
 * bind. bind finds that include first, binds it, then looks up the other ten required views in
 * order. All results go to the private constructor, which stores them in final fields. The first
 * missing id produces a NullPointerException naming it.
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

import com.evvodex.caller.R;

public final class ActivitySmsHistoryBinding implements ViewBinding {
  /**
   * Exposed through getRoot. bind casts the layout root to this type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A binding object, not a View. Its own fields reach the views inside the included layout.
   */
  @NonNull
  public final ChatToolbarBinding chatToolbarInclude;

  @NonNull
  public final LinearLayout divider;

  @NonNull
  public final LinearLayout divider0;

  @NonNull
  public final ImageView imagePreview;

  @NonNull
  public final ConstraintLayout imagePreviewContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView removeImageBtn;

  @NonNull
  public final ImageView sendSmsBtn;

  @NonNull
  public final EditText sms;

  @NonNull
  public final FrameLayout smsFrame;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only bind calls this, after every lookup has succeeded and the included layout has been bound.
   */
  private ActivitySmsHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ChatToolbarBinding chatToolbarInclude, @NonNull LinearLayout divider,
      @NonNull LinearLayout divider0, @NonNull ImageView imagePreview,
      @NonNull ConstraintLayout imagePreviewContainer, @NonNull RecyclerView recyclerView,
      @NonNull ImageView removeImageBtn, @NonNull ImageView sendSmsBtn, @NonNull EditText sms,
      @NonNull FrameLayout smsFrame, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.chatToolbarInclude = chatToolbarInclude;
    this.divider = divider;
    this.divider0 = divider0;
    this.imagePreview = imagePreview;
    this.imagePreviewContainer = imagePreviewContainer;
    this.recyclerView = recyclerView;
    this.removeImageBtn = removeImageBtn;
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
   * Shorthand with no parent and no attachment.
   */
  @NonNull
  public static ActivitySmsHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates unattached and adds the root to the parent only when requested, so bind always
   * receives the layout root. Attaching requires a non-null parent.
   */
  @NonNull
  public static ActivitySmsHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_sms_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A null from any lookup breaks out with id set to that view's id. A view of the wrong class
   * throws ClassCastException at its assignment.
   */
  @NonNull
  public static ActivitySmsHistoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The include is found as a plain View, because only its id is checked here.
      id = R.id.chat_toolbar_include;
      View chatToolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (chatToolbarInclude == null) {
        break missingId;
      }
      // Delegates to ChatToolbarBinding.bind, which works on the included layout's own views. That
      // call runs before the later ids are checked, so an exception from it comes before any
      // report for a view further down.
      ChatToolbarBinding binding_chatToolbarInclude = ChatToolbarBinding.bind(chatToolbarInclude);

      id = R.id.divider;
      LinearLayout divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider0;
      LinearLayout divider0 = ViewBindings.findChildViewById(rootView, id);
      if (divider0 == null) {
        break missingId;
      }

      id = R.id.image_preview;
      ImageView imagePreview = ViewBindings.findChildViewById(rootView, id);
      if (imagePreview == null) {
        break missingId;
      }

      id = R.id.image_preview_container;
      ConstraintLayout imagePreviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (imagePreviewContainer == null) {
        break missingId;
      }

      // Matches the camelCase id R.id.recyclerView, not a snake_case name like the others.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.remove_image_btn;
      ImageView removeImageBtn = ViewBindings.findChildViewById(rootView, id);
      if (removeImageBtn == null) {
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

      // Passes the nested binding, not the raw include view, as the second argument. The root must
      // be a ConstraintLayout for the cast to succeed.
      return new ActivitySmsHistoryBinding((ConstraintLayout) rootView, binding_chatToolbarInclude,
          divider, divider0, imagePreview, imagePreviewContainer, recyclerView, removeImageBtn,
          sendSmsBtn, sms, smsFrame, toolbar);
    }
    // Example: if only remove_image_btn is absent, the lookups stop there with id equal to
    // R.id.remove_image_btn, and the message ends ":id/remove_image_btn".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
