/*
 * Compares and summarises app security reports. The receiver report is checked against another
 * report for extra threats, or for new package names among malicious and sideloaded apps. Its risk
 * level and threat count come from those two app lists and their risk levels.
 */
package com.garrobex.ues.mtd.pillar.model;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;


import kotlin.jvm.internal.Intrinsics;

public final class AppSecurityReportKt {
    public static final boolean anyExtraThreat(AppSecurityReport appSecurityReport, AppSecurityReport that) {
        Intrinsics.checkNotNullParameter(appSecurityReport, "<this>");
        Intrinsics.checkNotNullParameter(that, "that");
        // Only sizes are compared. Three malicious apps against two gives true even if the apps
        // overlap, while equal or fewer counts give false even when different apps appear.
        return appSecurityReport.getMaliciousApps().size() > that.getMaliciousApps().size() ||
                appSecurityReport.getSideLoadedApps().size() > that.getSideLoadedApps().size();
    }

    public static final boolean anyNewMaliciousApps(AppSecurityReport appSecurityReport, AppSecurityReport that) {
        // When this report has more malicious apps, true is returned at once with no name
        // comparison; otherwise each package name here must also appear in that report. Example:
        // this [a, c] against that [a, b] has equal sizes, and c is missing from that, so the
        // result is true.
        if (appSecurityReport.getMaliciousApps().size() <= that.getMaliciousApps().size()) {
            Iterable thatMaliciousApps = that.getMaliciousApps();
            // collectionSizeOrDefault sizes the list from the collection's size, or 10 when the
            // iterable is not a Collection.
            Collection destination1 = new ArrayList(CollectionsKt.collectionSizeOrDefault(thatMaliciousApps, 10));
            Iterator thatIterator = thatMaliciousApps.iterator();
            while (thatIterator.hasNext()) {
                destination1.add(((AppInfo) (thatIterator.next())).getPackageName());
            }
            List packageNames1 = (List) destination1;
            Iterable appSecurityReportMaliciousApps = appSecurityReport.getMaliciousApps();
            Collection destination2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(appSecurityReportMaliciousApps, 10));
            Iterator appSecurityReportIterator = appSecurityReportMaliciousApps.iterator();
            while (appSecurityReportIterator.hasNext()) {
                destination2.add(((AppInfo) (appSecurityReportIterator.next())).getPackageName());
            }
            List packageNames2 = (List) destination2;
            // containsAll ignores order and duplicates; an empty list of names here always leads
            // to false, since any list contains it.
            if (packageNames1.containsAll((Collection<?>) packageNames2)) {
                return false;
            }
        }
        return true;
    }

    public static final boolean anyNewSideloadedApps(AppSecurityReport appSecurityReport, AppSecurityReport that) {
        // Same size-then-names rule as anyNewMaliciousApps, applied to sideloaded apps.
        if (appSecurityReport.getSideLoadedApps().size() <= that.getSideLoadedApps().size()) {
            Iterable thatSideLoadedApps = that.getSideLoadedApps();
            Collection destination1 = new ArrayList(CollectionsKt.collectionSizeOrDefault(thatSideLoadedApps, 10));
            Iterator thatIterator = thatSideLoadedApps.iterator();
            while (thatIterator.hasNext()) {
                destination1.add(((AppInfo) (thatIterator.next())).getPackageName());
            }
            List packageNames1 = (List) destination1;
            Iterable appSecurityReportSideLoadedApps = appSecurityReport.getSideLoadedApps();
            Collection destination2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(appSecurityReportSideLoadedApps, 10));
            Iterator appSecurityReportIterator = appSecurityReportSideLoadedApps.iterator();
            while (appSecurityReportIterator.hasNext()) {
                destination2.add(((AppInfo) (appSecurityReportIterator.next())).getPackageName());
            }
            List packageNames2 = (List) destination2;
            if (packageNames1.containsAll((Collection<?>) packageNames2)) {
                return false;
            }
        }
        return true;
    }

    public static final ThreatRiskLevel getRiskLevel(AppSecurityReport appSecurityReport) {
        Intrinsics.checkNotNullParameter(appSecurityReport, "<this>");
        // The app risk level is the higher of the two list risk levels.
        return ThreatRiskLevelKt.max(
                appSecurityReport.getMaliciousAppRiskLevel(),
                appSecurityReport.getSideLoadedAppRiskLevel()
        );
    }

    public static final int getThreatCount(AppSecurityReport appSecurityReport) {
        Intrinsics.checkNotNullParameter(appSecurityReport, "<this>");
        // Each list entry counts once, so an app listed as both malicious and sideloaded counts
        // twice.
        return appSecurityReport.getMaliciousApps().size() + appSecurityReport.getSideLoadedApps().size();

    }
}
