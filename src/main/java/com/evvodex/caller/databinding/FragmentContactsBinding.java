/*
 * Binds a layout holding a toolbar, a SearchView, a SwipeRefreshLayout, two RecyclerViews, an
 * inner LinearLayout, a ProgressBar and a TextView, all under a LinearLayout root. inflate builds
 * the tree and passes it to bind. bind requires all eight views and, if one is missing, throws and
 * names the first absent one. Callers read the views through the final fields and the root through
 * getRoot.
 */
package com.evvodex.caller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvodex.caller.R;

/**
 * Holds typed references to the views of the fragment_contacts layout.
 */
public final class FragmentContactsBinding implements ViewBinding {
  /**
   * Not a public field; getRoot exposes it with the concrete LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final LinearLayout layoutFavorites;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerViewContacts;

  @NonNull
  public final RecyclerView recyclerViewFavorites;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Callable only from bind, after all eight lookups have returned non-null views.
   */
  private FragmentContactsBinding(@NonNull LinearLayout rootView, @NonNull TextView emptyView, @NonNull LinearLayout layoutFavorites, @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerViewContacts, @NonNull RecyclerView recyclerViewFavorites, @NonNull SearchView searchView, @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.layoutFavorites = layoutFavorites;
    this.progressBar = progressBar;
    this.recyclerViewContacts = recyclerViewContacts;
    this.recyclerViewFavorites = recyclerViewFavorites;
    this.searchView = searchView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the layout root, which bind needs. A
    // true attachToParent then adds that root to parent, which must be non-null.
    View root = inflater.inflate(R.layout.fragment_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactsBinding bind(@NonNull View rootView) {
    int id;
    // Eight lookups in field order, from empty_view through toolbar. Each one writes id first, so
    // breaking out leaves the id of the view that was not found.
    missingId: {
      id = R.id.empty_view;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.layout_favorites;
      LinearLayout layoutFavorites = ViewBindings.findChildViewById(rootView, id);
      if (layoutFavorites == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler_view_contacts;
      RecyclerView recyclerViewContacts = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewContacts == null) {
        break missingId;
      }

      id = R.id.recycler_view_favorites;
      RecyclerView recyclerViewFavorites = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewFavorites == null) {
        break missingId;
      }

      id = R.id.search_view;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      // findChildViewById is generic, so the declared variable type decides the cast. A view of
      // another type under this id would throw ClassCastException instead of the missing-view
      // error.
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentContactsBinding((LinearLayout) rootView, emptyView, layoutFavorites, progressBar, recyclerViewContacts, recyclerViewFavorites, searchView, swipeRefreshLayout, toolbar);
    }
    // Reached only when a lookup failed. The message carries the full resource name, so the
    // missing view can be traced in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
