/*
 * Holds a fixed snapshot of activation: the current state, the time of its last change and five
 * identity strings. The constructor sets all of them once, and no field can change after that.
 */
package com.garrobex.big.core;

/** Details of the activation state */
public final class ActivateInfo {
    /** Current state */
    public enum State {
        NOT_ACTIVATED, ACTIVATED
    }

    /** Current state */
    public final State state;

    /** Last transition time (milliseconds since 1970) */
    public final long timestamp;

    public final String tenantId;
    public final String userId;
    public final String endpointId;
    public final String machineId;
    public final String emailAddress;

    /**
     * Stores each argument as given, with no null or range checks.
     */
    public ActivateInfo(State state, long timestamp,
                        String tenantId,
                        String userId,
                        String endpointId,
                        String machineId,
                        String emailAddress) {
        this.state = state;
        this.timestamp = timestamp;
        this.tenantId = tenantId;
        this.userId = userId;
        this.endpointId = endpointId;
        this.machineId = machineId;
        this.emailAddress = emailAddress;
    }

    /**
     * Prints only the state and the timestamp, so the identity strings never appear in the result;
     * for example "ActivateInfo[ACTIVATED 1000]".
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ActivateInfo[");
        sb.append(this.state);
        sb.append(' ');
        sb.append(this.timestamp);
        sb.append(']');
        return sb.toString();
    }
}
