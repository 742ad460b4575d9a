package com.garrobex.ues.control;

import messaging.MessageType;

import services.ServiceName;

/**
 * Converts wire strings received from the native side into enum values.
 */
public final class UESMessagingProviderKt {
    /**
     * Only three exact strings are recognised. "notify.service.ack" gives NOTIFY_SERVICE_ACK,
     * while any other string, including an empty one, gives UNSPECIFIED.
     */
    static final MessageType messageTypeOf(String value) {
        String key;

        key = value;
        if (!r9.a_2.c(key, "notify.service")) {
            MessageType 
            notifyDestinationServiceReady = MessageType
                    .NOTIFY_SERVICE_ACK;
            if (!r9.a_2.c(
                    key, 
                    "notify.service.ack")) {
                return (r9.a_2.c(key, "notify.require.ui.time"))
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
        ServiceName service = ServiceName.APP;
        if (!r9.a_2.c(value, "com.garrobex.protect")) {
            service = ServiceName.UES_CONTROL;
            if (!r9.a_2.c(
                    value, 
                    "com.garrobex.ues.control")) {
                service = ServiceName.BIG;
                if (!r9.a_2.c(
                        value, 
                        "big.garrobex.com")) {
                    service = ServiceName.MTD;
                    if (!r9.a_2.c(
                            value, 
                            "com.garrobex.mtd")) {
                        service = ServiceName.EMM;
                        if (!r9.a_2.c(
                                value, 
                                "com.garrobex.ecs.emm")) {
                            service = ServiceName.ECM;
                            if (!r9.a_2.c(
                                    value, 
                                    "com.garrobex.ecs.ecm")) {
                                service = ServiceName.ENS;
                                if (!r9.a_2.c(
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
