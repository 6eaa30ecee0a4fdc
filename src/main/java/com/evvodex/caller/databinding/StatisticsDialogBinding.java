/*
 * Holds typed references to the views of the statistics_dialog layout so callers can fill them
 * without repeated lookups. inflate builds the view tree from that layout and passes its root to
 * bind. bind finds 36 descendant views by resource ID and wraps them, with the root, in one
 * immutable holder. The root must be a ConstraintLayout and is exposed twice, through getRoot and
 * through statTable. Either every view is found and a holder is returned, or bind throws and
 * nothing is bound.
 */
package com.evvodex.caller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvodex.caller.R;

public final class StatisticsDialogBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; bind stores this same object in statTable too.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView blueCirc;

  @NonNull
  public final ImageView blueCirc2;

  @NonNull
  public final TextView cDate;

  @NonNull
  public final TextView cId;

  @NonNull
  public final LinearLayout cInfo;

  @NonNull
  public final TextView cStatus;

  @NonNull
  public final LinearLayout cTitle;

  @NonNull
  public final TextView cTitle2;

  @NonNull
  public final LinearLayout conTasksContainer;

  @NonNull
  public final TextView dDate;

  @NonNull
  public final LinearLayout dInfo;

  @NonNull
  public final TextView dStatus;

  @NonNull
  public final LinearLayout disc;

  @NonNull
  public final TextView discHead;

  @NonNull
  public final TextView discTitle;

  @NonNull
  public final TextView exe;

  @NonNull
  public final LinearLayout exe1;

  @NonNull
  public final LinearLayout exe2;

  @NonNull
  public final TextView noConnection;

  @NonNull
  public final TextView orderDate;

  @NonNull
  public final TextView orderId;

  @NonNull
  public final LinearLayout orderInfo;

  @NonNull
  public final TextView orderStatus;

  @NonNull
  public final TextView orderTitle;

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
  public final LinearLayout rTitle;

  @NonNull
  public final TextView rTitle2;

  /**
   * Views nested inside this ScrollView are still found by bind, because each lookup searches the
   * whole subtree below the root, not only its direct children.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView shipStatus;

  /**
   * Not looked up by ID: bind assigns the root view here, so this field and getRoot() refer to one
   * ConstraintLayout, and changes made through either show in the other.
   */
  @NonNull
  public final ConstraintLayout statTable;

  @NonNull
  public final TextView titleExe1;

  @NonNull
  public final TextView titleExe2;

  /**
   * Private, so bind is the only way to build an instance; it receives views already checked as
   * non-null and stores them without further checks. The 37 view parameters come in the same order
   * in which bind obtains them.
   */
  private StatisticsDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView blueCirc,
      @NonNull ImageView blueCirc2, @NonNull TextView cDate, @NonNull TextView cId,
      @NonNull LinearLayout cInfo, @NonNull TextView cStatus, @NonNull LinearLayout cTitle,
      @NonNull TextView cTitle2, @NonNull LinearLayout conTasksContainer, @NonNull TextView dDate,
      @NonNull LinearLayout dInfo, @NonNull TextView dStatus, @NonNull LinearLayout disc,
      @NonNull TextView discHead, @NonNull TextView discTitle, @NonNull TextView exe,
      @NonNull LinearLayout exe1, @NonNull LinearLayout exe2, @NonNull TextView noConnection,
      @NonNull TextView orderDate, @NonNull TextView orderId, @NonNull LinearLayout orderInfo,
      @NonNull TextView orderStatus, @NonNull TextView orderTitle, @NonNull LinearLayout otherInfo,
      @NonNull ImageView phoneReceive, @NonNull TextView rDate, @NonNull TextView rId,
      @NonNull LinearLayout rInfo, @NonNull TextView rStatus, @NonNull LinearLayout rTitle,
      @NonNull TextView rTitle2, @NonNull ScrollView scrollView, @NonNull TextView shipStatus,
      @NonNull ConstraintLayout statTable, @NonNull TextView titleExe1,
      @NonNull TextView titleExe2) {
    this.rootView = rootView;
    this.blueCirc = blueCirc;
    this.blueCirc2 = blueCirc2;
    this.cDate = cDate;
    this.cId = cId;
    this.cInfo = cInfo;
    this.cStatus = cStatus;
    this.cTitle = cTitle;
    this.cTitle2 = cTitle2;
    this.conTasksContainer = conTasksContainer;
    this.dDate = dDate;
    this.dInfo = dInfo;
    this.dStatus = dStatus;
    this.disc = disc;
    this.discHead = discHead;
    this.discTitle = discTitle;
    this.exe = exe;
    this.exe1 = exe1;
    this.exe2 = exe2;
    this.noConnection = noConnection;
    this.orderDate = orderDate;
    this.orderId = orderId;
    this.orderInfo = orderInfo;
    this.orderStatus = orderStatus;
    this.orderTitle = orderTitle;
    this.otherInfo = otherInfo;
    this.phoneReceive = phoneReceive;
    this.rDate = rDate;
    this.rId = rId;
    this.rInfo = rInfo;
    this.rStatus = rStatus;
    this.rTitle = rTitle;
    this.rTitle2 = rTitle2;
    this.scrollView = scrollView;
    this.shipStatus = shipStatus;
    this.statTable = statTable;
    this.titleExe1 = titleExe1;
    this.titleExe2 = titleExe2;
  }

  /**
   * Required by ViewBinding; returns the stored root, typed as ConstraintLayout rather than plain
   * View.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout parameters declared on the root are not resolved against
   * any container and the result is left detached.
   */
  @NonNull
  public static StatisticsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because addView is then called on it
   * directly.
   */
  @NonNull
  public static StatisticsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view by hand, so this call returns the
    // layout's own root rather than parent, which bind needs for its ConstraintLayout cast. parent
    // is still passed so that its layout parameters are applied to the root.
    View root = inflater.inflate(R.layout.statistics_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens before bind, so if a view is missing, the root has already been added to
    // parent when the exception is thrown.
    return bind(root);
  }

  /**
   * Use this when the view tree already exists, for example when it was inflated elsewhere;
   * rootView must be a ConstraintLayout, or the casts below throw ClassCastException.
   */
  @NonNull
  public static StatisticsDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the ID of the most recent lookup. A failed null check breaks out of the
    // labeled block with id still set, so the code after the block knows which view was missing
    // without tracking it separately.
    missingId: {
      // Each lookup searches rootView's descendants. The result is cast to the declared type on
      // assignment, so a view of another class under this ID throws ClassCastException instead of
      // returning null.
      id = R.id.blue_circ;
      ImageView blueCirc = ViewBindings.findChildViewById(rootView, id);
      if (blueCirc == null) {
        break missingId;
      }

      id = R.id.blue_circ2;
      ImageView blueCirc2 = ViewBindings.findChildViewById(rootView, id);
      if (blueCirc2 == null) {
        break missingId;
      }

      id = R.id.c_date;
      TextView cDate = ViewBindings.findChildViewById(rootView, id);
      if (cDate == null) {
        break missingId;
      }

      id = R.id.c_id;
      TextView cId = ViewBindings.findChildViewById(rootView, id);
      if (cId == null) {
        break missingId;
      }

      id = R.id.c_info;
      LinearLayout cInfo = ViewBindings.findChildViewById(rootView, id);
      if (cInfo == null) {
        break missingId;
      }

      id = R.id.c_status;
      TextView cStatus = ViewBindings.findChildViewById(rootView, id);
      if (cStatus == null) {
        break missingId;
      }

      id = R.id.c_title;
      LinearLayout cTitle = ViewBindings.findChildViewById(rootView, id);
      if (cTitle == null) {
        break missingId;
      }

      id = R.id.c_title2;
      TextView cTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (cTitle2 == null) {
        break missingId;
      }

      id = R.id.con_tasks_container;
      LinearLayout conTasksContainer = ViewBindings.findChildViewById(rootView, id);
      if (conTasksContainer == null) {
        break missingId;
      }

      id = R.id.d_date;
      TextView dDate = ViewBindings.findChildViewById(rootView, id);
      if (dDate == null) {
        break missingId;
      }

      id = R.id.d_info;
      LinearLayout dInfo = ViewBindings.findChildViewById(rootView, id);
      if (dInfo == null) {
        break missingId;
      }

      id = R.id.d_status;
      TextView dStatus = ViewBindings.findChildViewById(rootView, id);
      if (dStatus == null) {
        break missingId;
      }

      id = R.id.disc;
      LinearLayout disc = ViewBindings.findChildViewById(rootView, id);
      if (disc == null) {
        break missingId;
      }

      id = R.id.disc_head;
      TextView discHead = ViewBindings.findChildViewById(rootView, id);
      if (discHead == null) {
        break missingId;
      }

      id = R.id.disc_title;
      TextView discTitle = ViewBindings.findChildViewById(rootView, id);
      if (discTitle == null) {
        break missingId;
      }

      id = R.id.exe;
      TextView exe = ViewBindings.findChildViewById(rootView, id);
      if (exe == null) {
        break missingId;
      }

      id = R.id.exe1;
      LinearLayout exe1 = ViewBindings.findChildViewById(rootView, id);
      if (exe1 == null) {
        break missingId;
      }

      id = R.id.exe2;
      LinearLayout exe2 = ViewBindings.findChildViewById(rootView, id);
      if (exe2 == null) {
        break missingId;
      }

      id = R.id.no_connection;
      TextView noConnection = ViewBindings.findChildViewById(rootView, id);
      if (noConnection == null) {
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

      id = R.id.order_title;
      TextView orderTitle = ViewBindings.findChildViewById(rootView, id);
      if (orderTitle == null) {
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

      id = R.id.r_title;
      LinearLayout rTitle = ViewBindings.findChildViewById(rootView, id);
      if (rTitle == null) {
        break missingId;
      }

      id = R.id.r_title2;
      TextView rTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (rTitle2 == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.ship_status;
      TextView shipStatus = ViewBindings.findChildViewById(rootView, id);
      if (shipStatus == null) {
        break missingId;
      }

      // The root stands in for statTable with no lookup or null check, since bind was handed it
      // directly; this cast and the one in the return act on the same object.
      ConstraintLayout statTable = (ConstraintLayout) rootView;

      id = R.id.title_exe1;
      TextView titleExe1 = ViewBindings.findChildViewById(rootView, id);
      if (titleExe1 == null) {
        break missingId;
      }

      id = R.id.title_exe2;
      TextView titleExe2 = ViewBindings.findChildViewById(rootView, id);
      if (titleExe2 == null) {
        break missingId;
      }

      // Reached only when all 36 lookups succeeded; any earlier break skips it, so no partly bound
      // holder is ever built.
      return new StatisticsDialogBinding((ConstraintLayout) rootView, blueCirc, blueCirc2, cDate,
          cId, cInfo, cStatus, cTitle, cTitle2, conTasksContainer, dDate, dInfo, dStatus, disc,
          discHead, discTitle, exe, exe1, exe2, noConnection, orderDate, orderId, orderInfo,
          orderStatus, orderTitle, otherInfo, phoneReceive, rDate, rId, rInfo, rStatus, rTitle,
          rTitle2, scrollView, shipStatus, statTable, titleExe1, titleExe2);
    }
    // For example, if every view up to rStatus is present but r_title is absent, id is
    // R.id.r_title here and the message ends with that ID's full resource name, ending in
    // id/r_title; views after it in the order were never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
