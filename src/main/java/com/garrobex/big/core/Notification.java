package com.garrobex.big.core;

public final class Notification {
    public enum Type {
        BLOCKED
    }

    public final String id;

    public final long timestamp;

    public final Type type;

    // Format is unspecified and may change or an inflator for each implemented type added
    public final String json;

    /**
     * Values are stored as given, with no checks.
     */
    public Notification(String id, long timestamp, Type type, String json) {
        this.id = id;
        this.timestamp = timestamp;
        this.type = type;
        this.json = json;
    }

    @Override
    public String toString() {
        // The json payload is left out. Only id, type and timestamp are printed.
        return "Notification[" +
            "id=" + id +
            " type=" + type +
            " timestamp=" + timestamp +
            "]";
    }
}
