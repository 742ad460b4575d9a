/*
 * Turns the plain strings delivered by native callbacks into MessageType and ServiceName values,
 * using exact case-sensitive matches with a default for anything else.
 */
package com.garrobex.ues.control;

import kotlin.jvm.internal.Intrinsics;

import messaging.MessageType;

import services.ServiceName;

public final class UESMessagingProviderKt {
    /**
     * Checks three strings in turn: "notify.service" gives NOTIFY_SERVICE, "notify.service.ack"
     * gives NOTIFY_SERVICE_ACK and "notify.require.ui.time" gives REQUIRE_UI_TIME. Anything else,
     * including null or different casing, gives UNSPECIFIED.
     */
    static final MessageType messageTypeOf(String value) {
        String key;

        key = value;
        // areEqual compares whole strings, so the shared prefix of "notify.service" and its ack
        // form cannot cause a false match.
        if (!Intrinsics.areEqual(key, "notify.service")) {
            MessageType 
            notifyDestinationServiceReady = MessageType
                    .NOTIFY_SERVICE_ACK;
            if (!Intrinsics.areEqual(
                    key, 
                    "notify.service.ack")) {
                return (Intrinsics.areEqual(key, "notify.require.ui.time"))
                        ? MessageType
                                .REQUIRE_UI_TIME
                        : MessageType
                                .UNSPECIFIED;
            }

            return notifyDestinationServiceReady;
        }

        MessageType 
        notifyDestinationServiceReady = MessageType
                .NOTIFY_SERVICE;
        return notifyDestinationServiceReady;
    }

    /**
     * An unmatched package name falls back to APP, the same result as "com.garrobex.protect", so
     * callers cannot tell the two cases apart.
     */
    static final ServiceName serviceNameOf(String value) {
        // Each failed comparison moves the candidate on to the next of seven names. For example,
        // "com.garrobex.mtd" fails three checks and returns MTD, while null fails all seven and
        // returns APP.
        ServiceName service = ServiceName.APP;
        if (!Intrinsics.areEqual(value, "com.garrobex.protect")) {
            service = ServiceName.UES_CONTROL;
            if (!Intrinsics.areEqual(
                    value, 
                    "com.garrobex.ues.control")) {
                service = ServiceName.BIG;
                if (!Intrinsics.areEqual(
                        value, 
                        "big.garrobex.com")) {
                    service = ServiceName.MTD;
                    if (!Intrinsics.areEqual(
                            value, 
                            "com.garrobex.mtd")) {
                        service = ServiceName.EMM;
                        if (!Intrinsics.areEqual(
                                value, 
                                "com.garrobex.ecs.emm")) {
                            service = ServiceName.ECM;
                            if (!Intrinsics.areEqual(
                                    value, 
                                    "com.garrobex.ecs.ecm")) {
                                service = ServiceName.ENS;
                                if (!Intrinsics.areEqual(
                                        value, 
                                        "com.garrobex.ecs.ens")) {
                                    return ServiceName.APP;
                                }
                            }
                        }
                    }
                }
            }
        }

        return service;
    }
}
