/*
 * Base node for a tree of threat rows. Each node has a fixed type and id, mutable display fields,
 * optional button and toggle actions, and a mutable list of child threats. getVisibleSubThreats
 * flattens the tree depth-first but descends only through expanded nodes, so its result depends on
 * each node's expanded flag at the time of the call. Priority comes from the subclass's risk
 * level, and Type maps each kind of row to a layout resource.
 */
package com.garrobex.ues.mtd.pillar.ui.widget;

import kotlin.collections.CollectionsKt;

import android.graphics.drawable.Drawable;

import com.garrobex.ues.mtd.pillar.R;
import com.garrobex.ues.mtd.pillar.model.ThreatRiskLevel;
import com.garrobex.ues.mtd.pillar.model.feature.FeatureStatus;

import java.util.ArrayList;
import java.util.List;


public abstract class AbstractThreat {
   private final Type type;
   private final int id;
   private Integer imageSrc;
   private String label;
   private ThreatAction buttonAction;
   private ThreatAction toggleAction;
   private boolean expanded;
   private boolean active;
   private Drawable image;
   private int rootViewId;
   private String subLabel;
   /**
    * Created empty and exposed directly by getSubThreats, so builders add children by mutating the
    * returned list.
    */
   private final List<AbstractThreat> subThreats;

   public AbstractThreat(Type type, int id) {
      this.type = type;
      this.id = id;
      // -1 means that no root view id has been assigned yet.
      this.rootViewId = -1;
      this.subThreats = new ArrayList<>();
   }

   // While expanded, collects every sub-threat together with its own visible sub-threats
   private final List<AbstractThreat> populateVisibleSubThreats() {
      List visible;
      if (this.expanded) {
         // Example: expanded A with children B (expanded, child C) and D (collapsed, child E)
         // gives [B, C, D]. A itself is not included, and E is left out because D is collapsed.
         ArrayList collected = new ArrayList<>();
         visible = collected;
         for (AbstractThreat threat : this.subThreats) {
            ArrayList single = CollectionsKt.arrayListOf(new AbstractThreat[]{threat});
            CollectionsKt.addAll(collected, CollectionsKt.plus(single, threat.getVisibleSubThreats()));
         }
      } else {
         // A collapsed node returns an empty list even when it has children.
         visible = CollectionsKt.emptyList();
      }
      return visible;
   }

   public final ThreatAction getButtonAction() {
      return this.buttonAction;
   }

   public final boolean getExpanded() {
      return this.expanded;
   }

   public abstract FeatureStatus getFeatureStatus();

   public final int getId() {
      return this.id;
   }

   public final Drawable getImage() {
      return this.image;
   }

   public final Integer getImageSrc() {
      return this.imageSrc;
   }

   public final String getLabel() {
      return this.label;
   }

   /**
    * Priority equals the risk level's value; AppSecurityThreatBuilder sorts sibling threats by it,
    * highest first.
    */
   public final int getPriority() {
      return getRiskLevel().getValue();
   }

   public abstract ThreatRiskLevel getRiskLevel();

   public final int getRootViewId() {
      return this.rootViewId;
   }

   public final String getSubLabel() {
      return this.subLabel;
   }

   public final List<AbstractThreat> getSubThreats() {
      return this.subThreats;
   }

   public final ThreatAction getToggleAction() {
      return this.toggleAction;
   }

   public final Type getType() {
      return this.type;
   }

   public final List<AbstractThreat> getVisibleSubThreats() {
      return populateVisibleSubThreats();
   }

   public final boolean isActive() {
      return this.active;
   }

   public final void setActive(boolean active) {
      this.active = active;
   }

   public final void setButtonAction(ThreatAction buttonAction) {
      this.buttonAction = buttonAction;
   }

   public final void setExpanded(boolean expanded) {
      this.expanded = expanded;
   }

   public final void setImage(Drawable image) {
      this.image = image;
   }

   public final void setImageSrc(Integer imageSrc) {
      this.imageSrc = imageSrc;
   }

   public final void setLabel(String label) {
      this.label = label;
   }

   public final void setRootViewId(int rootViewId) {
      this.rootViewId = rootViewId;
   }

   public final void setSubLabel(String subLabel) {
      this.subLabel = subLabel;
   }

   public final void setToggleAction(ThreatAction toggleAction) {
      this.toggleAction = toggleAction;
   }

   /**
    * Each value holds a layout resource id. Several types share layout_threat_item, so the id does
    * not identify a type uniquely.
    */
   public enum Type {
      CATEGORY(R.layout.layout_threat_item),
      APP_LIST(R.layout.layout_app_list_threat_item),
      APP(R.layout.layout_app_threat_item),
      COMMON(R.layout.layout_threat_item),
      MESSAGE_DETECTED(R.layout.layout_threat_item),
      MISSING_CONFIGURATION(R.layout.layout_threat_item),
      UNSAFE_WIFI_DETECTED(R.layout.layout_threat_item);

      private final int value;

      Type(int value) {
         this.value = value;
      }

      public final int getValue() {
         return this.value;
      }
   }
}
