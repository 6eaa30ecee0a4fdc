/*
 * Binds the activity_settings layout to sixteen typed view fields plus its ConstraintLayout root.
 * inflate creates the tree from the layout and delegates to bind. bind resolves every id in a
 * fixed order and builds the object only when all of them are present. Callers then read the
 * public final fields directly, and getRoot supplies the view to install. A missing view stops
 * binding with a NullPointerException that carries the resource name of the first id not found.
 */
package com.evvodex.caller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvodex.caller.R;

public final class ActivitySettingsBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind casts the layout's top view to this type, so the layout
   * must keep a ConstraintLayout at its top.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout apiSettings;

  @NonNull
  public final TextView apiTitle;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageView arrow2;

  @NonNull
  public final LinearLayout divider0;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final ConstraintLayout messSettings;

  @NonNull
  public final TextView premadeSms1;

  @NonNull
  public final TextView premadeSms2;

  @NonNull
  public final TextView premadeSms3;

  /**
   * Typed as plain View, so the lookup accepts a widget of any class that carries the separator1
   * id.
   */
  @NonNull
  public final View separator1;

  @NonNull
  public final TextView smsTitle;

  @NonNull
  public final TextView title;

  /**
   * The appcompat Toolbar class, not the platform one. The view found must be this class or a
   * subclass.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView x;

  /**
   * Reached only from bind, after every view has been found. That guarantees no field is null.
   */
  private ActivitySettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout apiSettings, @NonNull TextView apiTitle, @NonNull ImageView arrow,
      @NonNull ImageView arrow2, @NonNull LinearLayout divider0, @NonNull ImageView image,
      @NonNull ImageView image2, @NonNull ConstraintLayout messSettings,
      @NonNull TextView premadeSms1, @NonNull TextView premadeSms2, @NonNull TextView premadeSms3,
      @NonNull View separator1, @NonNull TextView smsTitle, @NonNull TextView title,
      @NonNull Toolbar toolbar, @NonNull TextView x) {
    this.rootView = rootView;
    this.apiSettings = apiSettings;
    this.apiTitle = apiTitle;
    this.arrow = arrow;
    this.arrow2 = arrow2;
    this.divider0 = divider0;
    this.image = image;
    this.image2 = image2;
    this.messSettings = messSettings;
    this.premadeSms1 = premadeSms1;
    this.premadeSms2 = premadeSms2;
    this.premadeSms3 = premadeSms3;
    this.separator1 = separator1;
    this.smsTitle = smsTitle;
    this.title = title;
    this.toolbar = toolbar;
    this.x = x;
  }

  /**
   * Returns the same root instance on every call. No new view is created.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attachment.
   */
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Builds the tree without attaching and attaches manually afterwards, so bind always gets the
   * layout root. A true attachToParent with a null parent fails at addView.
   */
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds the required ids, such as an already inflated or set
   * content root. The root itself must still be a ConstraintLayout.
   */
  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a break skips the constructor call and lands on the error code after the
    // block. At that point id holds the id that failed.
    missingId: {
      id = R.id.api_settings;
      ConstraintLayout apiSettings = ViewBindings.findChildViewById(rootView, id);
      if (apiSettings == null) {
        break missingId;
      }

      id = R.id.api_title;
      TextView apiTitle = ViewBindings.findChildViewById(rootView, id);
      if (apiTitle == null) {
        break missingId;
      }

      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.arrow2;
      ImageView arrow2 = ViewBindings.findChildViewById(rootView, id);
      if (arrow2 == null) {
        break missingId;
      }

      id = R.id.divider0;
      LinearLayout divider0 = ViewBindings.findChildViewById(rootView, id);
      if (divider0 == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image2;
      ImageView image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.mess_settings;
      ConstraintLayout messSettings = ViewBindings.findChildViewById(rootView, id);
      if (messSettings == null) {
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

      id = R.id.separator1;
      View separator1 = ViewBindings.findChildViewById(rootView, id);
      if (separator1 == null) {
        break missingId;
      }

      id = R.id.sms_title;
      TextView smsTitle = ViewBindings.findChildViewById(rootView, id);
      if (smsTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // If the view found is of another class, the implicit cast on assignment throws
      // ClassCastException rather than the missing-view error below.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.x;
      TextView x = ViewBindings.findChildViewById(rootView, id);
      if (x == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order. Two swapped views of the
      // same type, such as premadeSms1 and premadeSms2, would still compile.
      return new ActivitySettingsBinding((ConstraintLayout) rootView, apiSettings, apiTitle, arrow,
          arrow2, divider0, image, image2, messSettings, premadeSms1, premadeSms2, premadeSms3,
          separator1, smsTitle, title, toolbar, x);
    }
    // Example: if premade_sms2 is the first id not found, id equals R.id.premade_sms2 and the
    // message names ":id/premade_sms2".
    String missingId = rootView.getResources().getResourceName(id);
    // Throws an unchecked exception instead of returning null, so the @NonNull return contract
    // holds on every path that returns.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
