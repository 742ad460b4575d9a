/*
 * Keeps one permission-needed notification in step with feature status changes, once
 * registerFeatureStatusUpdateCallback has added this handler as a FeatureManager listener. A
 * feature entering ADMIN_ENABLED shows the notification, is recorded in a set, and triggers a
 * REQUIRE_UI_TIME message from the MTD service to the app service through the broker. Any other
 * new status drops the feature, and the notification is cancelled once the set is empty.
 */
package com.garrobex.ues.mtd.pillar.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.util.Log;

import com.garrobex.ues.mtd.pillar.R;
import com.garrobex.ues.mtd.pillar.feature.FeatureManager;
import com.garrobex.ues.mtd.pillar.model.feature.FeatureStatus;
import com.garrobex.ues.mtd.pillar.model.feature.FeatureType;
import com.garrobex.ues.mtd.pillar.platform.PlatformAdaptorKt;
import com.garrobex.ues.mtd.pillar.utility.Failure;
import com.garrobex.ues.mtd.pillar.utility.MTDPillarLogger;
import com.garrobex.ues.mtd.pillar.utility.Success;
import com.garrobex.ues.mtd.pillar.utility.Try;

import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.Unit;

import messaging.MessageBroker;
import messaging.MessageType;
import messaging.ServiceMessage;

import services.ServiceName;

public final class FeatureStatusNotificationHandler implements FeatureManager.FeatureStatusListener {

    private static final String TAG = "FeatureStatusNotificationHandler";
    private static final int REQUEST_CODE_MAIN_ACTIVITY = 202;
    /**
     * Fixed id shared by every permission-needed notification, so one cancel removes it whatever
     * feature asked for it.
     */
    private static final int PERMISSION_NEEDED_NOTIFICATION_ID = 10;

    private final Context context;
    private final FeatureManager featureManager;
    private final NotificationManager notificationManager;
    private final MessageBroker uesMessaging;

    private final MTDPillarLogger logger;
    /**
     * Features now in ADMIN_ENABLED; a set ignores duplicates, so repeated ADMIN_ENABLED callbacks
     * for one feature need only one later change to clear it.
     */
    private final Set<FeatureType> notificationRequested;

    public FeatureStatusNotificationHandler(Context context, FeatureManager featureManager,
            NotificationManager notificationManager, MessageBroker uesMessaging) {
        this.context = context;
        this.featureManager = featureManager;
        this.notificationManager = notificationManager;
        this.uesMessaging = uesMessaging;
        logger = new MTDPillarLogger();
        notificationRequested = new LinkedHashSet<>();
    }

    public final void registerFeatureStatusUpdateCallback() {
        featureManager.registerFeatureStatusListener(this);
    }

    public final void unregisterFeatureStatusUpdateCallback() {
        featureManager.unregisterFeatureStatusListener(this);
    }

    @Override
    public void featureStatusChanged(FeatureType featureType, FeatureStatus oldFeatureStatus,
            FeatureStatus newFeatureStatus) {
        logger.log(Log.DEBUG, TAG, "enter callback");
        Try result;
        // Any exception from the notification or broker calls is caught and wrapped, so the
        // listener never throws back into FeatureManager; only a warning is logged.
        try {
            // Example: SAFE_WIFI and MESSAGE_SCANNING both go ADMIN_ENABLED; SAFE_WIFI then
            // becomes ENABLED, the set still holds MESSAGE_SCANNING and the notification stays.
            if (newFeatureStatus == FeatureStatus.ADMIN_ENABLED) {
                sendPermissionNeededNotification();
                // Recorded after showing, so a throw there leaves the feature unrecorded and skips
                // the message; an unresolved main activity returns quietly and the feature is
                // still recorded.
                notificationRequested.add(featureType);
                // Tell the app right away that the MTD service requires UI time
                uesMessaging.sendMessage(ServiceName.APP,
                        new ServiceMessage(ServiceName.MTD, MessageType.REQUIRE_UI_TIME, ""));
            } else {
                // Removing a feature that is not in the set does nothing.
                notificationRequested.remove(featureType);
                if (notificationRequested.isEmpty()) {
                    cancelPermissionNeededNotification();
                }
            }
            result = new Success<>(Unit.INSTANCE);
        } catch (Throwable e) {
            result = new Failure<>(e);
        }
        if (result instanceof Failure) {
            logger.log(Log.WARN, TAG, "failed to display feature status notification");
        }
    }

    private final void cancelPermissionNeededNotification() {
        notificationManager.cancelNotification(PERMISSION_NEEDED_NOTIFICATION_ID);
    }

    private final void sendPermissionNeededNotification() {
        // Without a resolvable main activity there is nothing for a tap to open, so no
        // notification is shown.
        ResolveInfo activityInfo = PlatformAdaptorKt.findApplicationMainActivityInfo(context);
        if (activityInfo == null) {
            logger.log(
                    Log.DEBUG,
                    TAG,
                    "Unable to resolve activity for feature enablement notification");
            return;
        }

        Intent intent = new Intent();
        intent.setPackage(context.getPackageName());
        intent.setClassName(context.getPackageName(), activityInfo.activityInfo.name);
        // NEW_TASK allows starting an activity from this non-activity context; CLEAR_TOP clears
        // activities above an existing instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(
                context,
                REQUEST_CODE_MAIN_ACTIVITY,
                intent,
                PendingIntent.FLAG_IMMUTABLE);

        String notificationText = context.getString(R.string.notification_feature_enabled);
        NotificationManager.NotificationData notificationData = new NotificationManager.NotificationData(
                pendingIntent,
                R.drawable.ic_logo_32,
                notificationText,
                NotificationManager.Channel.FEATURE_STATUS,
                null,
                true);

        Notification notification = notificationManager.createNotification(notificationData);
        // Showing under the fixed id lets cancelPermissionNeededNotification remove it later
        // without keeping the Notification.
        notificationManager.showNotification(PERMISSION_NEEDED_NOTIFICATION_ID, notification);
    }
}
