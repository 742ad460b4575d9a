/*
 * Turns an AppSecurityReport into a threat tree. build returns null when the report's overall risk
 * is NONE. Otherwise it returns a CATEGORY node (id 1) with up to two APP_LIST children: malicious
 * apps (id 2) and side-loaded apps (id 3). Each child holds one AppThreat per app, with id
 * 200+index or 300+index. Every app row gets a button action that carries the app's package name
 * and opens either the system-app info or the regular app info, depending on the installed app's
 * flags.
 */
package com.garrobex.ues.mtd.pillar.ui.widget;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.comparisons.ComparisonsKt;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.garrobex.ues.mtd.pillar.R;
import com.garrobex.ues.mtd.pillar.model.AppInfo;
import com.garrobex.ues.mtd.pillar.model.AppSecurityReport;
import com.garrobex.ues.mtd.pillar.model.AppSecurityReportKt;
import com.garrobex.ues.mtd.pillar.model.ThreatRiskLevel;
import com.garrobex.ues.mtd.pillar.model.feature.FeatureStatus;
import com.garrobex.ues.mtd.pillar.platform.PlatformAdaptorKt;
import com.garrobex.ues.mtd.pillar.utility.Failure;
import com.garrobex.ues.mtd.pillar.utility.Success;
import com.garrobex.ues.mtd.pillar.utility.Try;

import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;

public final class AppSecurityThreatBuilder extends ThreatBuilder<AppSecurityReport> {
   private final AppSecurityReport report;

   public AppSecurityThreatBuilder(Context context, AppSecurityReport report) {
      super(context);
      this.report = report;
   }

   @Override
   public Threat build() {
      ThreatRiskLevel finalThreatRisk = AppSecurityReportKt.getRiskLevel(this.report);
      Threat result;
      // Only NONE yields null; every other level builds the category. The category can end up with
      // no children if neither sub-level is LOW, MEDIUM or HIGH.
      switch (finalThreatRisk) {
         case NONE:
            result = null;
            break;
         default:
            Threat appSecurityThreat = this.createAppSecurityEntry();
            Threat malwareThreat = this.createMalwareEntry();
            if (malwareThreat != null) {
               appSecurityThreat.getSubThreats().add(malwareThreat);
            }

            Threat sideLoadedThreat = this.createSideLoadedEntry();
            if (sideLoadedThreat != null) {
               appSecurityThreat.getSubThreats().add(sideLoadedThreat);
            }

            List<AbstractThreat> subThreats = appSecurityThreat.getSubThreats();
            // Sorting happens only when both children exist, with the larger priority value first.
            // Kotlin's sortWith on a list is stable, so equal priorities keep the
            // malicious-then-side-loaded order.
            if (subThreats.size() > 1) {
               // Highest priority first
               CollectionsKt.sortWith(subThreats, (Comparator<AbstractThreat>) (first, second) ->
                     ComparisonsKt.compareValues(second.getPriority(), first.getPriority()));
            }

            result = appSecurityThreat;
      }

      return result;
   }

   private final Threat createAppSecurityEntry() {
      // Uses the same report-level risk as build, so the category row carries the overall risk.
      ThreatRiskLevel riskLevel = AppSecurityReportKt.getRiskLevel(this.report);
      Threat threat = new Threat(AbstractThreat.Type.CATEGORY, 1, riskLevel);
      threat.setImageSrc(Integer.valueOf(R.drawable.ic_applications_grid_32));
      threat.setLabel(this.getContext().getString(R.string.threat_label_application_security));
      threat.setRootViewId(R.id.threat_item_root_view_app_security);
      return threat;
   }

   private final Threat createAppsEntry(ThreatRiskLevel riskLevel, int threatId, int rootViewId, String label, int count) {
      // The icon depends only on the count: a warning icon for one or more apps, a check icon for
      // zero. The count also becomes the sub-label, for example 3 becomes "3".
      boolean hasApps = count > 0;

      Threat threat = new Threat(AbstractThreat.Type.APP_LIST, threatId, riskLevel);
      threat.setImageSrc(Integer.valueOf(hasApps ? R.drawable.ic_warning_24 : R.drawable.ic_check_24));
      threat.setLabel(label);
      threat.setSubLabel(String.valueOf(count));
      threat.setRootViewId(rootViewId);
      return threat;
   }

   private final Threat createMalwareEntry() {
      ThreatRiskLevel maliciousAppRiskLevel = this.report.getMaliciousAppRiskLevel();
      int rootViewId = R.id.threat_item_root_view_malicious_apps;
      Threat result;
      // Only LOW, MEDIUM and HIGH produce an entry; any other level returns null, and build then
      // skips the malicious section.
      switch (maliciousAppRiskLevel) {
         case LOW:
         case MEDIUM:
         case HIGH:
            String label = this.getContext().getString(R.string.threat_label_malicious_apps);
            String extra = this.getContext().getString(R.string.threat_label_malicious_app_extra);
            Threat threat = this.createAppsEntry(maliciousAppRiskLevel, 2, rootViewId, label, this.report.getMaliciousApps().size());
            Iterable apps = (Iterable)this.report.getMaliciousApps();
            int index = 0;
            Iterator iterator = apps.iterator();

            while(iterator.hasNext()) {
               Object item = iterator.next();
               int currentIndex = index++;
               // The index counter starts at 0; a negative value means the counter has wrapped
               // past Integer.MAX_VALUE, and throwIndexOverflow throws.
               if (currentIndex < 0) {
                  CollectionsKt.throwIndexOverflow();
                  throw null;
               }

               AppInfo app = (AppInfo)item;
               // The third malicious app gets id 202 and position 2. The total list size is passed
               // with each row.
               threat.getSubThreats().add(this.setAppInfo(new AppThreat(maliciousAppRiskLevel, FeatureStatus.ENABLED, currentIndex + 200, currentIndex, this.report.getMaliciousApps().size()), app, extra));
            }

            result = threat;
            break;
         default:
            result = null;
      }

      return result;
   }

   private final Threat createSideLoadedEntry() {
      ThreatRiskLevel sideLoadedAppRiskLevel = this.report.getSideLoadedAppRiskLevel();
      int rootViewId = R.id.threat_item_root_view_sideloaded_apps;
      Threat result;
      // Same structure as the malicious section, but with id 3, the side-loaded strings and root
      // view, and app ids from 300.
      switch (sideLoadedAppRiskLevel) {
         case LOW:
         case MEDIUM:
         case HIGH:
            String label = this.getContext().getString(R.string.threat_label_side_loaded_apps);
            String extra = this.getContext().getString(R.string.threat_label_side_loaded_app_extra);
            Threat threat = this.createAppsEntry(sideLoadedAppRiskLevel, 3, rootViewId, label, this.report.getSideLoadedApps().size());
            Iterable apps = (Iterable)this.report.getSideLoadedApps();
            int index = 0;
            Iterator iterator = apps.iterator();

            while(iterator.hasNext()) {
               Object item = iterator.next();
               int currentIndex = index++;
               if (currentIndex < 0) {
                  CollectionsKt.throwIndexOverflow();
                  throw null;
               }

               AppInfo app = (AppInfo)item;
               // The first side-loaded app gets id 300, the second 301, and so on.
               threat.getSubThreats().add(this.setAppInfo(new AppThreat(sideLoadedAppRiskLevel, FeatureStatus.ENABLED, currentIndex + 300, currentIndex, this.report.getSideLoadedApps().size()), app, extra));
            }

            result = threat;
            break;
         default:
            result = null;
      }

      return result;
   }

   // System apps, including updated ones, count as system apps
   private final boolean isSystemApp(Context context, String packageName) {
      Try lookup;
      try {
         // Any Throwable from the lookup, such as a package that is not installed, becomes a
         // Failure and makes the method return false.
         ApplicationInfo applicationInfo = PlatformAdaptorKt.findApplicationInfo(context, packageName, 0);
         lookup = new Success<>(applicationInfo);
      } catch (Throwable e) {
         lookup = new Failure<>(e);
      }
      // True when either the system flag or the updated-system flag is set in the app's flags.
      return lookup instanceof Success
            && (((ApplicationInfo) ((Success) lookup).getValue()).flags
                  & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0;
   }

   private final AppThreat setAppInfo(AppThreat threat, AppInfo appInfo, String subLabel) {
      threat.setImage(appInfo.getIcon());
      threat.setLabel(appInfo.getName());
      threat.setSubLabel(subLabel);
      ThreatAction action;
      // When the package manager is null, the system check is skipped and the app is treated as a
      // non-system app.
      if (this.getContext().getPackageManager() != null && this.isSystemApp(this.getContext(), appInfo.getPackageName())) {
         ThreatAction.Type actionType = ThreatAction.Type.SHOW_SYSTEM_APP_INFO;
         // The action's parameter map holds one entry, keyed "package_name", with the app's
         // package name.
         Pair[] params = new Pair[]{new Pair("package_name", appInfo.getPackageName())};
         action = new ThreatAction(actionType, MapsKt.hashMapOf(params));
         action.setLabel(this.getContext().getString(R.string.threat_action_label_details));
      } else {
         ThreatAction.Type actionType = ThreatAction.Type.SHOW_APP_INFO;
         Pair[] params = new Pair[]{new Pair("package_name", appInfo.getPackageName())};
         action = new ThreatAction(actionType, MapsKt.hashMapOf(params));
         // Non-system apps get SHOW_APP_INFO with a label string other than the details label used
         // for system apps.
         action.setLabel(this.getContext().getString(R.string.threat_action_label_fix));
      }

      threat.setButtonAction(action);
      return threat;
   }
}
