/*
 * Binds a keypad layout of ten digit buttons, three more buttons, a text view, two image views and
 * a toolbar, all under a LinearLayout root. inflate builds the tree and passes it to bind, which
 * looks up the seventeen children one after another. Each id is stored before its lookup, so the
 * first absent view can be named in the exception. The private constructor runs only when every
 * lookup succeeds, so a returned binding never holds a null view.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvodex.caller.R;

/**
 * Holds typed references to the views of the fragment_keyboard layout.
 */
public final class FragmentKeyboardBinding implements ViewBinding {
  /**
   * Private; getRoot is the only way to reach it, and returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The digit buttons btn0 to btn9 match the ids btn_0 to btn_9 one to one, and bind finds them in
   * that order.
   */
  @NonNull
  public final Button btn0;

  @NonNull
  public final Button btn1;

  @NonNull
  public final Button btn2;

  @NonNull
  public final Button btn3;

  @NonNull
  public final Button btn4;

  @NonNull
  public final Button btn5;

  @NonNull
  public final Button btn6;

  @NonNull
  public final Button btn7;

  @NonNull
  public final Button btn8;

  @NonNull
  public final Button btn9;

  @NonNull
  public final Button btnHash;

  @NonNull
  public final Button btnHist;

  @NonNull
  public final Button btnStar;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final TextView number;

  @NonNull
  public final ImageView phoneCall;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Takes seventeen view parameters plus the root, in the same order that bind finds them; only
   * bind calls it.
   */
  private FragmentKeyboardBinding(@NonNull LinearLayout rootView, @NonNull Button btn0, @NonNull Button btn1, @NonNull Button btn2, @NonNull Button btn3, @NonNull Button btn4, @NonNull Button btn5, @NonNull Button btn6, @NonNull Button btn7, @NonNull Button btn8, @NonNull Button btn9, @NonNull Button btnHash, @NonNull Button btnHist, @NonNull Button btnStar, @NonNull ImageView delete, @NonNull TextView number, @NonNull ImageView phoneCall, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btn0 = btn0;
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.btn3 = btn3;
    this.btn4 = btn4;
    this.btn5 = btn5;
    this.btn6 = btn6;
    this.btn7 = btn7;
    this.btn8 = btn8;
    this.btn9 = btn9;
    this.btnHash = btnHash;
    this.btnHist = btnHist;
    this.btnStar = btnStar;
    this.delete = delete;
    this.number = number;
    this.phoneCall = phoneCall;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attachToParent set to false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, the inflater returns the layout root, which bind requires. A true
    // attachToParent then adds that root to parent, so parent must not be null.
    View root = inflater.inflate(R.layout.fragment_keyboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKeyboardBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in this order: btn_0 to btn_9, then btn_hash, btn_hist, btn_star, delete,
    // number, phone_call and toolbar. Each null check breaks out of the block with id still naming
    // the lookup that failed.
    missingId: {
      id = R.id.btn_0;
      Button btn0 = ViewBindings.findChildViewById(rootView, id);
      if (btn0 == null) {
        break missingId;
      }

      id = R.id.btn_1;
      Button btn1 = ViewBindings.findChildViewById(rootView, id);
      if (btn1 == null) {
        break missingId;
      }

      id = R.id.btn_2;
      Button btn2 = ViewBindings.findChildViewById(rootView, id);
      if (btn2 == null) {
        break missingId;
      }

      id = R.id.btn_3;
      Button btn3 = ViewBindings.findChildViewById(rootView, id);
      if (btn3 == null) {
        break missingId;
      }

      id = R.id.btn_4;
      Button btn4 = ViewBindings.findChildViewById(rootView, id);
      if (btn4 == null) {
        break missingId;
      }

      id = R.id.btn_5;
      // For example, without btn_5, the five digit lookups before it succeed, id is left at
      // R.id.btn_5, and the later checks are skipped.
      Button btn5 = ViewBindings.findChildViewById(rootView, id);
      if (btn5 == null) {
        break missingId;
      }

      id = R.id.btn_6;
      Button btn6 = ViewBindings.findChildViewById(rootView, id);
      if (btn6 == null) {
        break missingId;
      }

      id = R.id.btn_7;
      Button btn7 = ViewBindings.findChildViewById(rootView, id);
      if (btn7 == null) {
        break missingId;
      }

      id = R.id.btn_8;
      Button btn8 = ViewBindings.findChildViewById(rootView, id);
      if (btn8 == null) {
        break missingId;
      }

      id = R.id.btn_9;
      Button btn9 = ViewBindings.findChildViewById(rootView, id);
      if (btn9 == null) {
        break missingId;
      }

      id = R.id.btn_hash;
      Button btnHash = ViewBindings.findChildViewById(rootView, id);
      if (btnHash == null) {
        break missingId;
      }

      id = R.id.btn_hist;
      Button btnHist = ViewBindings.findChildViewById(rootView, id);
      if (btnHist == null) {
        break missingId;
      }

      id = R.id.btn_star;
      Button btnStar = ViewBindings.findChildViewById(rootView, id);
      if (btnStar == null) {
        break missingId;
      }

      id = R.id.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      // number is a TextView, not a button. As with every other lookup, a view of a different type
      // under this id would fail at the assignment's cast.
      id = R.id.number;
      TextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = R.id.phone_call;
      ImageView phoneCall = ViewBindings.findChildViewById(rootView, id);
      if (phoneCall == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all seventeen views are non-null. The cast to LinearLayout checks the
      // type of the layout root.
      return new FragmentKeyboardBinding((LinearLayout) rootView, btn0, btn1, btn2, btn3, btn4, btn5, btn6, btn7, btn8, btn9, btnHash, btnHist, btnStar, delete, number, phoneCall, toolbar);
    }
    // The exception text ends with the resource name, such as one ending in id/btn_5 for the
    // example above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
