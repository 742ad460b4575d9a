package com.garrobex.ues.mtd.pillar.notification;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

/**
 * The Class ThreatStatusNotificationHelper.
 */
public final class ThreatStatusNotificationHelper {

    /**
     * Get the enabled/disable status of the threat notifications for user
     *
     * @return map containing the threat notification types and their enabled statuses
     */
    public Map<ThreatNotificationType, Boolean> getThreatNotificationSettings() {
        // Keys are numeric type ids from native code.
        Map<Integer, Boolean> notificationStatuses = ndkGetThreatNotificationSettings();

        Map<ThreatNotificationType, Boolean> notificationSettings =
                new EnumMap<>(ThreatNotificationType.class);
        for (Map.Entry<Integer, Boolean> entry : notificationStatuses.entrySet()) {
            int notificationTypeId = entry.getKey();
            // Unboxing throws NullPointerException if the native map holds a null value.
            boolean notificationStatus = entry.getValue();
            ThreatNotificationType notificationType =
                    ThreatNotificationType.Companion.valueOf(notificationTypeId);
            // Ids that valueOf does not recognise are dropped rather than failing the whole read.
            if (notificationType != null) {
                notificationSettings.put(notificationType, notificationStatus);
            }
        }
        // An EnumMap keeps types in enum order; types absent from the native map stay absent.
        return notificationSettings;
    }

    private native HashMap<Integer, Boolean> ndkGetThreatNotificationSettings();

}
