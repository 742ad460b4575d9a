/*
 * Binds the mtd_main_layout screen, a LinearLayout root holding a toolbar, a RecyclerView threat
 * list, a progress bar, a last-check time text, an allow link and a background settings card among
 * other views. inflate creates the tree and calls bind. bind looks up twelve child ids in a fixed
 * order, aborts at the first missing one, and builds the holder only when all are present. Unlike
 * the item layouts, the root is not exposed as a field and is reachable only through getRoot.
 */
package com.garrobex.ues.mtd.pillar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.garrobex.ues.mtd.pillar.R;
import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBindings;

public final class MtdMainLayoutBinding implements ViewBinding {
  /**
   * Cast from the view passed to bind. getRoot returns it as a LinearLayout, the only public
   * handle on the root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView allowLink;

  /**
   * A MaterialCardView found as a child of the root, unlike the item layouts, where the card is
   * the root itself.
   */
  @NonNull
  public final MaterialCardView backgroundSettings;

  @NonNull
  public final LinearLayout endLayout;

  @NonNull
  public final ImageView itemIcon;

  @NonNull
  public final FrameLayout itemIconLayout;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView lastCheckTime;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout textLayout;

  @NonNull
  public final ConstraintLayout threatEntry;

  /**
   * Resolved as a RecyclerView. Any other view with this id makes bind throw ClassCastException.
   */
  @NonNull
  public final RecyclerView threatList;

  /**
   * The androidx appcompat Toolbar, not the platform one. A platform Toolbar with this id fails
   * the cast in bind.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, and bind supplies every argument after checking that each child lookup returned
   * non-null.
   */
  private MtdMainLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView allowLink,
      @NonNull MaterialCardView backgroundSettings, @NonNull LinearLayout endLayout,
      @NonNull ImageView itemIcon, @NonNull FrameLayout itemIconLayout, @NonNull TextView label,
      @NonNull TextView lastCheckTime, @NonNull ProgressBar progressBar,
      @NonNull LinearLayout textLayout, @NonNull ConstraintLayout threatEntry,
      @NonNull RecyclerView threatList, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.allowLink = allowLink;
    this.backgroundSettings = backgroundSettings;
    this.endLayout = endLayout;
    this.itemIcon = itemIcon;
    this.itemIconLayout = itemIconLayout;
    this.label = label;
    this.lastCheckTime = lastCheckTime;
    this.progressBar = progressBar;
    this.textLayout = textLayout;
    this.threatEntry = threatEntry;
    this.threatList = threatList;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MtdMainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing no parent and no attachment, so the returned root has no
    // parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MtdMainLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout parameters during inflation. The explicit addView below
    // performs attachment, so attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.mtd_main_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MtdMainLayoutBinding bind(@NonNull View rootView) {
    // Any missing required view ends up in the NullPointerException below.
    int id;
    // Order decides which id is reported. With progressBar and toolbar both absent, the eighth
    // check breaks first and id is left as R.id.progressBar.
    missingId: {
      id = R.id.allowLink;
      TextView allowLink = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (allowLink == null) {
        break missingId;
      }

      id = R.id.backgroundSettings;
      MaterialCardView backgroundSettings =
          (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (backgroundSettings == null) {
        break missingId;
      }

      id = R.id.endLayout;
      LinearLayout endLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (endLayout == null) {
        break missingId;
      }

      id = R.id.itemIcon;
      ImageView itemIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (itemIcon == null) {
        break missingId;
      }

      id = R.id.itemIconLayout;
      FrameLayout itemIconLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (itemIconLayout == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.lastCheckTime;
      TextView lastCheckTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (lastCheckTime == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.textLayout;
      LinearLayout textLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (textLayout == null) {
        break missingId;
      }

      id = R.id.threatEntry;
      ConstraintLayout threatEntry =
          (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (threatEntry == null) {
        break missingId;
      }

      id = R.id.threatList;
      RecyclerView threatList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (threatList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeeded. A root that is not a LinearLayout throws
      // ClassCastException at this cast.
      return new MtdMainLayoutBinding((LinearLayout) rootView, allowLink, backgroundSettings,
          endLayout, itemIcon, itemIconLayout, label, lastCheckTime, progressBar, textLayout,
          threatEntry, threatList, toolbar);
    }
    // Translates the remembered id into its full resource name, such as one ending in
    // id/progressBar for the case above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
