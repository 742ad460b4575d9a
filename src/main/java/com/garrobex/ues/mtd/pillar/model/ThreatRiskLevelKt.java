package com.garrobex.ues.mtd.pillar.model;

public final class ThreatRiskLevelKt {
  private static final int HIGH_RISK_LEVEL_VALUE = 3;
  private static final int LOW_RISK_LEVEL_VALUE = 1;
  private static final int MEDIUM_RISK_LEVEL_VALUE = 2;
  private static final int NONE_RISK_LEVEL_VALUE = 0;

  /**
   * Returns the threat risk level with the higher numerical value.
   */
  public static final ThreatRiskLevel max(ThreatRiskLevel left, ThreatRiskLevel right) {
    // On a tie the right argument is returned.
    return left.getValue() <= right.getValue() ? right : left;
  }

  /**
   * Returns the threat risk level with the highest numerical value in an array.
   */
  public static final ThreatRiskLevel max(ThreatRiskLevel... riskLevels) {
    // Only a strictly greater value replaces the current maximum, so ties keep the earliest
    // element.
    ThreatRiskLevel max;
    if (riskLevels.length == 0) {
      max = null;
    } else {
      max = riskLevels[0];
      int lastIndex = riskLevels.length - 1;
      if (lastIndex != 0) {
        int maxValue = max.getValue();
        for (int i = 1; i <= lastIndex; i++) {
          ThreatRiskLevel level = riskLevels[i];
          int value = level.getValue();
          if (maxValue < value) {
            max = level;
            maxValue = value;
          }
        }
      }
    }
    // An empty array yields NONE rather than null.
    return max == null ? ThreatRiskLevel.NONE : max;
  }
}
