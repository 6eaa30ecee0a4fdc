/*
 * Binds the views of the activity_talk layout into one object with typed, non-null fields, so
 * callers reach each widget without their own findViewById calls. A binding comes from inflate,
 * which inflates the layout and hands its root to bind, or from calling bind directly on a root
 * that is already inflated. bind looks up each required id in turn beneath the root. Only once
 * every lookup has succeeded does it pass the root and all found views to the private constructor,
 * which stores them in final fields. If any id is absent, no instance is made and bind throws with
 * that id's resource name; getRoot returns the stored root.
 */
package com.evvodex.caller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridLayout;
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
import com.evvodex.caller.ui.CustomCircleView;

public final class ActivityTalkBinding implements ViewBinding {
  /**
   * Kept private, unlike the other fields, and exposed only through getRoot. It is the same object
   * bind received, after the cast to ConstraintLayout, so a root of another class never reaches
   * this field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView acceptCall;

  /**
   * Typed as the app's own CustomCircleView. findChildViewById is generic, so its result is cast
   * to this type at the assignment in bind, and a view of another class at accept_call2 would
   * raise ClassCastException there rather than a missing-view error.
   */
  @NonNull
  public final CustomCircleView acceptCall2;

  @NonNull
  public final FrameLayout acceptFrame;

  /**
   * answerElement, keyboardAction, otherInfo and scrollElement are ConstraintLayouts found beneath
   * the root, so they are separate objects from the root that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout answerElement;

  @NonNull
  public final ImageView blueCirc;

  @NonNull
  public final ImageView blueCirc2;

  /**
   * btn0 through btn9, btnHash and btnStar are the Button fields. Each is found by its own id, so
   * renaming or removing one id in the layout fails bind for that id alone, regardless of where
   * the button sits in the view tree.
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

  /**
   * Typed ImageView, not Button, as is btnStopCalling. The binding fixes each field's type, so
   * code using these views gets only ImageView methods unless it adds a further cast.
   */
  @NonNull
  public final ImageView btnEndCall;

  @NonNull
  public final Button btnHash;

  @NonNull
  public final Button btnStar;

  @NonNull
  public final ImageView btnStopCalling;

  @NonNull
  public final TextView cDate;

  @NonNull
  public final TextView cId;

  @NonNull
  public final LinearLayout cInfo2;

  @NonNull
  public final TextView cStatus;

  @NonNull
  public final LinearLayout cTitle;

  @NonNull
  public final TextView cTitle2;

  @NonNull
  public final LinearLayout callButtonWords;

  @NonNull
  public final TextView callText;

  @NonNull
  public final LinearLayout callerInfo;

  @NonNull
  public final TextView callerName;

  @NonNull
  public final TextView dDate;

  @NonNull
  public final LinearLayout dInfo;

  @NonNull
  public final ImageView declineCall;

  /**
   * Mirrors acceptCall2: declineCall, declineCall2 and declineFrame have the same ImageView,
   * CustomCircleView and FrameLayout types as acceptCall, acceptCall2 and acceptFrame.
   */
  @NonNull
  public final CustomCircleView declineCall2;

  @NonNull
  public final FrameLayout declineFrame;

  @NonNull
  public final LinearLayout disc;

  @NonNull
  public final TextView discStatus;

  @NonNull
  public final TextView discText;

  @NonNull
  public final TextView discTitle;

  @NonNull
  public final TextView duration;

  @NonNull
  public final LinearLayout exe;

  @NonNull
  public final LinearLayout exe1;

  @NonNull
  public final LinearLayout exe2;

  @NonNull
  public final TextView givenCode;

  @NonNull
  public final ImageView keyboard;

  @NonNull
  public final ConstraintLayout keyboardAction;

  @NonNull
  public final GridLayout keyboardGrid;

  @NonNull
  public final ImageView mic;

  @NonNull
  public final TextView noConnection;

  @NonNull
  public final TextView orderDate;

  @NonNull
  public final TextView orderId;

  @NonNull
  public final LinearLayout orderInfo;

  @NonNull
  public final LinearLayout orderInfo2;

  @NonNull
  public final TextView orderStatus;

  @NonNull
  public final TextView orderTitle;

  @NonNull
  public final ConstraintLayout otherInfo;

  @NonNull
  public final TextView phoneNumber;

  @NonNull
  public final ImageView phoneReceive;

  @NonNull
  public final TextView rDate;

  @NonNull
  public final TextView rId;

  @NonNull
  public final LinearLayout rInfo2;

  @NonNull
  public final TextView rStatus;

  @NonNull
  public final LinearLayout rTitle;

  @NonNull
  public final TextView rTitle2;

  @NonNull
  public final FrameLayout rejectSmsFrame;

  @NonNull
  public final ConstraintLayout scrollElement;

  /**
   * The lookup in bind searches the whole tree under the root. Views nested inside this
   * ScrollView, or inside any other container, are bound the same way as direct children.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView shipStatus;

  @NonNull
  public final ImageView speaker;

  /**
   * The only field typed as plain View, so any widget class at speaker_divider satisfies bind;
   * only its presence is checked.
   */
  @NonNull
  public final View speakerDivider;

  @NonNull
  public final TextView titleExe1;

  @NonNull
  public final TextView titleExe2;

  /**
   * Private, so bind is the only way to build a binding. Arguments are positional and many share a
   * type, so swapping two in the call from bind, say btn1 and btn2, still compiles but binds each
   * field to the other's view. The parameter list and that call must stay in the same order.
   */
  private ActivityTalkBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView acceptCall,
      @NonNull CustomCircleView acceptCall2, @NonNull FrameLayout acceptFrame,
      @NonNull ConstraintLayout answerElement, @NonNull ImageView blueCirc,
      @NonNull ImageView blueCirc2, @NonNull Button btn0, @NonNull Button btn1,
      @NonNull Button btn2, @NonNull Button btn3, @NonNull Button btn4, @NonNull Button btn5,
      @NonNull Button btn6, @NonNull Button btn7, @NonNull Button btn8, @NonNull Button btn9,
      @NonNull ImageView btnEndCall, @NonNull Button btnHash, @NonNull Button btnStar,
      @NonNull ImageView btnStopCalling, @NonNull TextView cDate, @NonNull TextView cId,
      @NonNull LinearLayout cInfo2, @NonNull TextView cStatus, @NonNull LinearLayout cTitle,
      @NonNull TextView cTitle2, @NonNull LinearLayout callButtonWords,
      @NonNull TextView callText, @NonNull LinearLayout callerInfo,
      @NonNull TextView callerName, @NonNull TextView dDate, @NonNull LinearLayout dInfo,
      @NonNull ImageView declineCall, @NonNull CustomCircleView declineCall2,
      @NonNull FrameLayout declineFrame, @NonNull LinearLayout disc, @NonNull TextView discStatus,
      @NonNull TextView discText, @NonNull TextView discTitle, @NonNull TextView duration,
      @NonNull LinearLayout exe, @NonNull LinearLayout exe1, @NonNull LinearLayout exe2,
      @NonNull TextView givenCode, @NonNull ImageView keyboard,
      @NonNull ConstraintLayout keyboardAction, @NonNull GridLayout keyboardGrid,
      @NonNull ImageView mic, @NonNull TextView noConnection, @NonNull TextView orderDate,
      @NonNull TextView orderId, @NonNull LinearLayout orderInfo,
      @NonNull LinearLayout orderInfo2, @NonNull TextView orderStatus, @NonNull TextView orderTitle,
      @NonNull ConstraintLayout otherInfo, @NonNull TextView phoneNumber,
      @NonNull ImageView phoneReceive, @NonNull TextView rDate, @NonNull TextView rId,
      @NonNull LinearLayout rInfo2, @NonNull TextView rStatus, @NonNull LinearLayout rTitle,
      @NonNull TextView rTitle2, @NonNull FrameLayout rejectSmsFrame,
      @NonNull ConstraintLayout scrollElement, @NonNull ScrollView scrollView,
      @NonNull TextView shipStatus, @NonNull ImageView speaker, @NonNull View speakerDivider,
      @NonNull TextView titleExe1, @NonNull TextView titleExe2) {
    // Plain stores with no checks; all validation has already happened in bind before this point.
    this.rootView = rootView;
    this.acceptCall = acceptCall;
    this.acceptCall2 = acceptCall2;
    this.acceptFrame = acceptFrame;
    this.answerElement = answerElement;
    this.blueCirc = blueCirc;
    this.blueCirc2 = blueCirc2;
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
    this.btnEndCall = btnEndCall;
    this.btnHash = btnHash;
    this.btnStar = btnStar;
    this.btnStopCalling = btnStopCalling;
    this.cDate = cDate;
    this.cId = cId;
    this.cInfo2 = cInfo2;
    this.cStatus = cStatus;
    this.cTitle = cTitle;
    this.cTitle2 = cTitle2;
    this.callButtonWords = callButtonWords;
    this.callText = callText;
    this.callerInfo = callerInfo;
    this.callerName = callerName;
    this.dDate = dDate;
    this.dInfo = dInfo;
    this.declineCall = declineCall;
    this.declineCall2 = declineCall2;
    this.declineFrame = declineFrame;
    this.disc = disc;
    this.discStatus = discStatus;
    this.discText = discText;
    this.discTitle = discTitle;
    this.duration = duration;
    this.exe = exe;
    this.exe1 = exe1;
    this.exe2 = exe2;
    this.givenCode = givenCode;
    this.keyboard = keyboard;
    this.keyboardAction = keyboardAction;
    this.keyboardGrid = keyboardGrid;
    this.mic = mic;
    this.noConnection = noConnection;
    this.orderDate = orderDate;
    this.orderId = orderId;
    this.orderInfo = orderInfo;
    this.orderInfo2 = orderInfo2;
    this.orderStatus = orderStatus;
    this.orderTitle = orderTitle;
    this.otherInfo = otherInfo;
    this.phoneNumber = phoneNumber;
    this.phoneReceive = phoneReceive;
    this.rDate = rDate;
    this.rId = rId;
    this.rInfo2 = rInfo2;
    this.rStatus = rStatus;
    this.rTitle = rTitle;
    this.rTitle2 = rTitle2;
    this.rejectSmsFrame = rejectSmsFrame;
    this.scrollElement = scrollElement;
    this.scrollView = scrollView;
    this.shipStatus = shipStatus;
    this.speaker = speaker;
    this.speakerDivider = speakerDivider;
    this.titleExe1 = titleExe1;
    this.titleExe2 = titleExe2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the stored root itself, not a copy. It is the view whose descendants fill every
    // other field, and it is the view to place into a window or parent.
    return rootView;
  }

  @NonNull
  public static ActivityTalkBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the inflated root gets no layout params
    // generated from a parent and stays detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTalkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false whatever attachToParent says. With true, LayoutInflater
    // would return the parent instead of the layout's root, and bind needs the root. The parent is
    // still passed so that its type can generate layout params for the root from the layout's
    // attributes.
    View root = inflater.inflate(R.layout.activity_talk, parent, false);
    // Attaching is done by hand after inflation, so the caller's choice is honoured while bind
    // still gets the layout's root. A true flag needs a non-null parent, since addView is called
    // on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflation itself does not check ids. Any missing view surfaces here as the exception thrown
    // by bind, after the root may already have been added to the parent.
    return bind(root);
  }

  /**
   * Works on any root that is already inflated, whether from inflate or from another inflation
   * path. The root must be a ConstraintLayout and must contain every id below. The result holds
   * references to these same views, so changes made through the binding show on screen.
   */
  @NonNull
  public static ActivityTalkBinding bind(@NonNull View rootView) {
    // Each lookup records its id; the first missing view breaks out and is reported below.
    int id;
    // The labeled block gives a single exit for all failures: each break skips the constructor
    // call and lands on the error code after the block. The label shares its spelling with the
    // String local declared later, which Java allows because labels have their own namespace.
    missingId: {
      // Lookups run in alphabetical order of the id names, from accept_call to title_exe2. When
      // several views are missing, only the first in that order is reported, and the rest go
      // unnoticed until it is restored.
      id = R.id.accept_call;
      ImageView acceptCall = ViewBindings.findChildViewById(rootView, id);
      if (acceptCall == null) {
        break missingId;
      }

      id = R.id.accept_call2;
      CustomCircleView acceptCall2 = ViewBindings.findChildViewById(rootView, id);
      if (acceptCall2 == null) {
        break missingId;
      }

      id = R.id.accept_frame;
      FrameLayout acceptFrame = ViewBindings.findChildViewById(rootView, id);
      if (acceptFrame == null) {
        break missingId;
      }

      id = R.id.answer_element;
      ConstraintLayout answerElement = ViewBindings.findChildViewById(rootView, id);
      if (answerElement == null) {
        break missingId;
      }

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

      id = R.id.btn_end_call;
      ImageView btnEndCall = ViewBindings.findChildViewById(rootView, id);
      if (btnEndCall == null) {
        break missingId;
      }

      id = R.id.btn_hash;
      Button btnHash = ViewBindings.findChildViewById(rootView, id);
      if (btnHash == null) {
        break missingId;
      }

      id = R.id.btn_star;
      Button btnStar = ViewBindings.findChildViewById(rootView, id);
      if (btnStar == null) {
        break missingId;
      }

      id = R.id.btn_stop_calling;
      ImageView btnStopCalling = ViewBindings.findChildViewById(rootView, id);
      if (btnStopCalling == null) {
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

      id = R.id.c_info_2;
      LinearLayout cInfo2 = ViewBindings.findChildViewById(rootView, id);
      if (cInfo2 == null) {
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

      id = R.id.call_button_words;
      LinearLayout callButtonWords = ViewBindings.findChildViewById(rootView, id);
      if (callButtonWords == null) {
        break missingId;
      }

      id = R.id.call_text;
      TextView callText = ViewBindings.findChildViewById(rootView, id);
      if (callText == null) {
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

      id = R.id.decline_call;
      ImageView declineCall = ViewBindings.findChildViewById(rootView, id);
      if (declineCall == null) {
        break missingId;
      }

      id = R.id.decline_call2;
      CustomCircleView declineCall2 = ViewBindings.findChildViewById(rootView, id);
      if (declineCall2 == null) {
        break missingId;
      }

      id = R.id.decline_frame;
      FrameLayout declineFrame = ViewBindings.findChildViewById(rootView, id);
      if (declineFrame == null) {
        break missingId;
      }

      id = R.id.disc;
      LinearLayout disc = ViewBindings.findChildViewById(rootView, id);
      if (disc == null) {
        break missingId;
      }

      id = R.id.disc_status;
      TextView discStatus = ViewBindings.findChildViewById(rootView, id);
      if (discStatus == null) {
        break missingId;
      }

      id = R.id.disc_text;
      TextView discText = ViewBindings.findChildViewById(rootView, id);
      if (discText == null) {
        break missingId;
      }

      id = R.id.disc_title;
      TextView discTitle = ViewBindings.findChildViewById(rootView, id);
      if (discTitle == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.exe;
      LinearLayout exe = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.given_code;
      TextView givenCode = ViewBindings.findChildViewById(rootView, id);
      if (givenCode == null) {
        break missingId;
      }

      id = R.id.keyboard;
      ImageView keyboard = ViewBindings.findChildViewById(rootView, id);
      if (keyboard == null) {
        break missingId;
      }

      id = R.id.keyboard_action;
      ConstraintLayout keyboardAction = ViewBindings.findChildViewById(rootView, id);
      if (keyboardAction == null) {
        break missingId;
      }

      id = R.id.keyboard_grid;
      GridLayout keyboardGrid = ViewBindings.findChildViewById(rootView, id);
      if (keyboardGrid == null) {
        break missingId;
      }

      id = R.id.mic;
      ImageView mic = ViewBindings.findChildViewById(rootView, id);
      if (mic == null) {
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

      id = R.id.order_info_2;
      LinearLayout orderInfo2 = ViewBindings.findChildViewById(rootView, id);
      if (orderInfo2 == null) {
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
      ConstraintLayout otherInfo = ViewBindings.findChildViewById(rootView, id);
      if (otherInfo == null) {
        break missingId;
      }

      id = R.id.phone_number;
      TextView phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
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

      id = R.id.r_info_2;
      LinearLayout rInfo2 = ViewBindings.findChildViewById(rootView, id);
      if (rInfo2 == null) {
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

      id = R.id.reject_sms_frame;
      FrameLayout rejectSmsFrame = ViewBindings.findChildViewById(rootView, id);
      if (rejectSmsFrame == null) {
        break missingId;
      }

      id = R.id.scroll_element;
      ConstraintLayout scrollElement = ViewBindings.findChildViewById(rootView, id);
      if (scrollElement == null) {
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

      id = R.id.speaker;
      ImageView speaker = ViewBindings.findChildViewById(rootView, id);
      if (speaker == null) {
        break missingId;
      }

      id = R.id.speaker_divider;
      View speakerDivider = ViewBindings.findChildViewById(rootView, id);
      if (speakerDivider == null) {
        break missingId;
      }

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

      // Reached only when every lookup has found its view. The cast of rootView is the one check
      // on the root itself: if bind was given a root of another class, ClassCastException is
      // thrown here, after all lookups have succeeded, instead of the missing-view error.
      return new ActivityTalkBinding((ConstraintLayout) rootView, acceptCall, acceptCall2,
          acceptFrame, answerElement, blueCirc, blueCirc2, btn0, btn1, btn2, btn3, btn4, btn5, btn6,
          btn7, btn8, btn9, btnEndCall, btnHash, btnStar, btnStopCalling, cDate, cId, cInfo2,
          cStatus, cTitle, cTitle2, callButtonWords, callText, callerInfo, callerName, dDate, dInfo,
          declineCall,
          declineCall2, declineFrame, disc, discStatus, discText, discTitle, duration, exe, exe1,
          exe2, givenCode, keyboard, keyboardAction, keyboardGrid, mic, noConnection, orderDate,
          orderId, orderInfo, orderInfo2, orderStatus, orderTitle, otherInfo, phoneNumber,
          phoneReceive, rDate, rId, rInfo2, rStatus, rTitle, rTitle2, rejectSmsFrame,
          scrollElement, scrollView, shipStatus, speaker, speakerDivider, titleExe1, titleExe2);
    }
    // id still holds the id of the failed lookup. getResourceName returns the full
    // package:type/entry form, e.g. com.evvodex.caller:id/accept_call, so the message names the
    // exact layout id.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if the layout lacks keyboard but holds every id before it in order, id equals
    // R.id.keyboard at the break, and the message ends in the resource name for keyboard. Callers
    // see a NullPointerException, not a null binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
