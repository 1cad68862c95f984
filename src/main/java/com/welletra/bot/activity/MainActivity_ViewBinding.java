/*
 * Wires MainActivity's layout views into its fields and connects three buttons to activity
 * methods. The constructor looks up each view by id, casts it and assigns it to the target, and
 * for the start, skip-ad and ignore-ad buttons it attaches click handlers that call startService,
 * skipAd and ignoreAd. unbind reverses this and may run only once.
 */
package com.welletra.bot.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welletra.bot.R;
import com.welletra.bot.Strings;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a repeated call.
   */
  private com.welletra.bot.activity.MainActivity target;

  /**
   * The three button views are kept so unbind can detach their listeners.
   */
  private View startBtnView;

  private View skipAdBtnView;

  private View ignoreAdBtnView;

  public MainActivity_ViewBinding(final com.welletra.bot.activity.MainActivity target,
      View source) {
    this.target = target;
    View view;
    // findRequiredView throws if the layout lacks this id, so every bound view must exist.
    view = Utils.findRequiredView(source, R.id.btn_start, Strings.decode(""));
    target.startBtn = Utils.castView(view, R.id.btn_start, Strings.decode(""), Button.class);
    startBtnView = view;
    // The debouncing listener suppresses rapid repeated taps before calling the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startService();
      }
    });
    target.loadingTxt = Utils.findRequiredViewAsType(source, R.id.loadingTxt, Strings.decode(""), TextView.class);
    target.versionTxt = Utils.findRequiredViewAsType(source, R.id.versionTxt, Strings.decode(""), TextView.class);
    view = Utils.findRequiredView(source, R.id.skipAdBtn, Strings.decode(""));
    target.skipAdBtn = Utils.castView(view, R.id.skipAdBtn, Strings.decode(""), Button.class);
    skipAdBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.skipAd();
      }
    });
    target.adLayout = Utils.findRequiredViewAsType(source, R.id.adLayout, Strings.decode(""), RelativeLayout.class);
    // This button gets only a click handler and no field on the activity.
    view = Utils.findRequiredView(source, R.id.ignoreAdBtn, Strings.decode(""));
    ignoreAdBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ignoreAd();
      }
    });
  }

  @Override
  public void unbind() {
    com.welletra.bot.activity.MainActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startBtn = null;
    target.loadingTxt = null;
    target.versionTxt = null;
    target.skipAdBtn = null;
    target.adLayout = null;

    // Clearing listeners stops the views from holding anonymous handlers that reference the
    // activity.
    startBtnView.setOnClickListener(null);
    startBtnView = null;
    skipAdBtnView.setOnClickListener(null);
    skipAdBtnView = null;
    ignoreAdBtnView.setOnClickListener(null);
    ignoreAdBtnView = null;
  }
}
