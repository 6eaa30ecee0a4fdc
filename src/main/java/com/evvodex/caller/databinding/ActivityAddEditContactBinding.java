/*
 * Binds the add-or-edit contact layout. inflate builds the view tree and passes it to bind, which
 * finds the eleven required child views by id and hands them, with the root, to the private
 * constructor. Callers then reach the two buttons, four edit fields, two preview texts, the icon,
 * the progress bar and the toolbar through the public final fields, and reach the root through
 * getRoot. No view is optional: bind either returns a binding with every field filled or throws.
 */
package com.evvodex.caller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvodex.caller.R;

/**
 * Holds typed references to the views of the activity_add_edit_contact layout.
 */
public final class ActivityAddEditContactBinding implements ViewBinding {
  /**
   * The layout root, exposed only through getRoot. bind casts it to LinearLayout, so the layout's
   * top view must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final EditText editEmail;

  @NonNull
  public final EditText editName;

  @NonNull
  public final EditText editNote;

  @NonNull
  public final EditText editPhone;

  @NonNull
  public final ImageView favoriteIcon;

  @NonNull
  public final TextView previewInitials;

  @NonNull
  public final TextView previewName;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null.
   */
  private ActivityAddEditContactBinding(@NonNull LinearLayout rootView, @NonNull Button btnDelete, @NonNull Button btnSave, @NonNull EditText editEmail, @NonNull EditText editName, @NonNull EditText editNote, @NonNull EditText editPhone, @NonNull ImageView favoriteIcon, @NonNull TextView previewInitials, @NonNull TextView previewName, @NonNull ProgressBar progressBar, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnSave = btnSave;
    this.editEmail = editEmail;
    this.editName = editName;
    this.editNote = editNote;
    this.editPhone = editPhone;
    this.favoriteIcon = favoriteIcon;
    this.previewInitials = previewInitials;
    this.previewName = previewName;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddEditContactBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params derived from a parent and is
    // not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddEditContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the root by hand afterwards, so bind
    // receives the layout root itself rather than parent. Passing attachToParent as true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_add_edit_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddEditContactBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each lookup stores its id in id before searching, so a break leaves id
    // holding the first missing view. The checks run in the order written, from btnDelete through
    // toolbar.
    missingId: {
      id = R.id.btnDelete;
      Button btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnSave;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.editEmail;
      EditText editEmail = ViewBindings.findChildViewById(rootView, id);
      if (editEmail == null) {
        break missingId;
      }

      id = R.id.editName;
      EditText editName = ViewBindings.findChildViewById(rootView, id);
      if (editName == null) {
        break missingId;
      }

      id = R.id.editNote;
      EditText editNote = ViewBindings.findChildViewById(rootView, id);
      if (editNote == null) {
        break missingId;
      }

      id = R.id.editPhone;
      EditText editPhone = ViewBindings.findChildViewById(rootView, id);
      if (editPhone == null) {
        break missingId;
      }

      id = R.id.favoriteIcon;
      ImageView favoriteIcon = ViewBindings.findChildViewById(rootView, id);
      if (favoriteIcon == null) {
        break missingId;
      }

      id = R.id.previewInitials;
      TextView previewInitials = ViewBindings.findChildViewById(rootView, id);
      if (previewInitials == null) {
        break missingId;
      }

      id = R.id.previewName;
      TextView previewName = ViewBindings.findChildViewById(rootView, id);
      if (previewName == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityAddEditContactBinding((LinearLayout) rootView, btnDelete, btnSave, editEmail, editName, editNote, editPhone, favoriteIcon, previewInitials, previewName, progressBar, toolbar);
    }
    // Reached only through a break. getResourceName turns the remembered id into a readable name
    // for the message, such as one ending in id/editPhone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
