/*
 * Wraps a layout with no named children, so the binding holds only its LinearLayout root. inflate
 * builds the layout, and bind checks the root and casts it.
 */
package com.evvodex.caller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvodex.caller.R;

/**
 * Holds the root view of the chat_toolbar layout, included in activity_sms_history.
 */
public final class ChatToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ChatToolbarBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the returned view as the layout root, even when the caller asks for
    // attaching.
    View root = inflater.inflate(R.layout.chat_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatToolbarBinding bind(@NonNull View rootView) {
    // With no child lookups, this null check is the only validation. The cast below still fails
    // for a root that is not a LinearLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ChatToolbarBinding((LinearLayout) rootView);
  }
}
