package com.garrobex.ues.mtd.pillar.model;

/** Threat Risk level
 *
 * The value is the integer value of the threat risk level.
 */
public enum ThreatRiskLevel {
    /** None threat level */
    NONE(0),

    /** Low threat level */
    LOW(1),

    /** Medium threat level */
    MEDIUM(2),

    /** High threat level */
    HIGH(3);

    /**
     * compareTo follows declaration order, which currently matches value; keep the two in step
     * when adding levels.
     */
    private final int value;

    ThreatRiskLevel(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
