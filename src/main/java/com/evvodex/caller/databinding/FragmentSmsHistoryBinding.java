package com.evvodex.caller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvodex.caller.R;

/**
 * Holds typed references to the views of the fragment_sms_history layout.
 */
public final class FragmentSmsHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout actionbar;

  @NonNull
  public final CheckBox checkAll;

  @NonNull
  public final TextView deleteBtn;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final EditText searchHistory;

  @NonNull
  public final Toolbar toolbar;

  private FragmentSmsHistoryBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout actionbar, @NonNull CheckBox checkAll, @NonNull TextView deleteBtn, @NonNull RecyclerView recyclerView, @NonNull EditText searchHistory, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.actionbar = actionbar;
    this.checkAll = checkAll;
    this.deleteBtn = deleteBtn;
    this.recyclerView = recyclerView;
    this.searchHistory = searchHistory;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSmsHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSmsHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_sms_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSmsHistoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.actionbar;
      LinearLayout actionbar = ViewBindings.findChildViewById(rootView, id);
      if (actionbar == null) {
        break missingId;
      }

      id = R.id.check_all;
      CheckBox checkAll = ViewBindings.findChildViewById(rootView, id);
      if (checkAll == null) {
        break missingId;
      }

      id = R.id.delete_btn;
      TextView deleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.search_history;
      EditText searchHistory = ViewBindings.findChildViewById(rootView, id);
      if (searchHistory == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentSmsHistoryBinding((LinearLayout) rootView, actionbar, checkAll, deleteBtn, recyclerView, searchHistory, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
