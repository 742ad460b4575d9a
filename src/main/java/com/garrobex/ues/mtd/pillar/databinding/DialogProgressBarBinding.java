/*
 * Holds typed references to the views of the dialog_progress_bar layout: a LinearLayout root and
 * one ProgressBar. Either inflate method creates the root and passes it to bind, or a caller binds
 * an already inflated root directly. bind looks up the bar, fails if it is absent, and returns an
 * instance whose fields never change.
 */
package com.garrobex.ues.mtd.pillar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garrobex.ues.mtd.pillar.R;

import androidx.viewbinding.ViewBindings;

public final class DialogProgressBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressBarProgressDialog;

  private DialogProgressBarBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar progressBarProgressDialog) {
    this.rootView = rootView;
    this.progressBarProgressDialog = progressBarProgressDialog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProgressBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is told not to attach, so the parent only supplies layout parameters. The root is
   * added afterwards, which means attachToParent true needs a non-null parent.
   */
  @NonNull
  public static DialogProgressBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_progress_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProgressBarBinding bind(@NonNull View rootView) {
    // Any missing required view ends up in the NullPointerException below.
    int id;
    missingId: {
      id = R.id.progressBarProgressDialog;
      ProgressBar progressBarProgressDialog =
          (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBarProgressDialog == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new DialogProgressBarBinding((LinearLayout) rootView, progressBarProgressDialog);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
