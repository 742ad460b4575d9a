/*
 * Collects the views of the layout_app_list_threat_item layout, whose root is a MaterialCardView,
 * into final fields for one entry showing an icon, label, sub-label, status image and count.
 * Inflation creates the tree and hands it to bind. bind performs one lookup per child id in a
 * fixed order, jumps to the error path at the first miss, and otherwise passes everything to the
 * private constructor. Callers then read the fields directly, and no state changes after
 * construction.
 */
package com.garrobex.ues.mtd.pillar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.garrobex.ues.mtd.pillar.R;
import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBindings;

public final class LayoutAppListThreatItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView count;

  @NonNull
  public final LinearLayout endLayout;

  @NonNull
  public final View interiorDividerLine;

  @NonNull
  public final ImageView itemIcon;

  @NonNull
  public final ConstraintLayout itemIconLayout;

  @NonNull
  public final TextView label;

  @NonNull
  public final ImageView statusImage;

  @NonNull
  public final TextView subLabel;

  @NonNull
  public final LinearLayout textLayout;

  /**
   * The same object as the root, so this field and getRoot return one card.
   */
  @NonNull
  public final MaterialCardView threatCardView;

  @NonNull
  public final ConstraintLayout threatEntry;

  /**
   * Private, so the only way to get an instance is through bind, after every argument has passed
   * its null check.
   */
  private LayoutAppListThreatItemBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView count, @NonNull LinearLayout endLayout,
      @NonNull View interiorDividerLine, @NonNull ImageView itemIcon,
      @NonNull ConstraintLayout itemIconLayout, @NonNull TextView label,
      @NonNull ImageView statusImage, @NonNull TextView subLabel,
      @NonNull LinearLayout textLayout, @NonNull MaterialCardView threatCardView,
      @NonNull ConstraintLayout threatEntry) {
    this.rootView = rootView;
    this.count = count;
    this.endLayout = endLayout;
    this.interiorDividerLine = interiorDividerLine;
    this.itemIcon = itemIcon;
    this.itemIconLayout = itemIconLayout;
    this.label = label;
    this.statusImage = statusImage;
    this.subLabel = subLabel;
    this.textLayout = textLayout;
    this.threatCardView = threatCardView;
    this.threatEntry = threatEntry;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAppListThreatItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attachToParent false and then calling addView gives the same tree as attaching
   * during inflation. A null parent with attachToParent true fails at addView.
   */
  @NonNull
  public static LayoutAppListThreatItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_app_list_threat_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAppListThreatItemBinding bind(@NonNull View rootView) {
    // Any missing required view ends up in the NullPointerException below.
    int id;
    // When several views are missing, only the first in this order is reported. With both itemIcon
    // and label absent, the itemIcon check breaks out first and id stays R.id.itemIcon.
    missingId: {
      id = R.id.count;
      // A view found under this id but of another class throws ClassCastException here instead of
      // reaching the missing-view message.
      TextView count = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.endLayout;
      LinearLayout endLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (endLayout == null) {
        break missingId;
      }

      id = R.id.interiorDividerLine;
      // No cast, so any View subclass carrying this id is accepted.
      View interiorDividerLine = ViewBindings.findChildViewById(rootView, id);
      if (interiorDividerLine == null) {
        break missingId;
      }

      id = R.id.itemIcon;
      ImageView itemIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (itemIcon == null) {
        break missingId;
      }

      id = R.id.itemIconLayout;
      ConstraintLayout itemIconLayout =
          (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (itemIconLayout == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.statusImage;
      ImageView statusImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (statusImage == null) {
        break missingId;
      }

      id = R.id.subLabel;
      TextView subLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subLabel == null) {
        break missingId;
      }

      id = R.id.textLayout;
      LinearLayout textLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (textLayout == null) {
        break missingId;
      }

      // The card is the root itself, not a child, so it needs no lookup or null check and id is
      // left untouched. A root of another type fails here before threatEntry is checked.
      MaterialCardView threatCardView = (MaterialCardView) rootView;

      id = R.id.threatEntry;
      ConstraintLayout threatEntry =
          (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (threatEntry == null) {
        break missingId;
      }

      return new LayoutAppListThreatItemBinding((MaterialCardView) rootView, count, endLayout,
          interiorDividerLine, itemIcon, itemIconLayout, label, statusImage, subLabel, textLayout,
          threatCardView, threatEntry);
    }
    // getResourceName converts the id left by the failed check into a readable name, such as one
    // ending in id/threatEntry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
