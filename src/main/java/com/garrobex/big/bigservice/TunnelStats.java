/*
 * Immutable snapshot of a tunnel's counters: bytes sent and received, a time value, packet loss,
 * last handshake and its round trip, the IP, and optional raw JSON. Value semantics come from
 * equals and hashCode over all eight fields.
 */
package com.garrobex.big.bigservice;

import kotlin.jvm.internal.Intrinsics;
import org.json.JSONObject;

public final class TunnelStats {
  public final double packetLoss;
  public final JSONObject rawStats;
  public final long lastHandShake;
  public final long time;
  public final long txBytes;
  public final long rxBytes;
  public final int lastHandShakeRtt;
  public final String ip;


  public TunnelStats() {
      // Empty snapshot: every number is zero, ip is an empty string, and rawStats is null.
      this(0L, 0L, 0L, 0D, 0L, 0, "", null);

  }
  public TunnelStats(final long txBytes, final long rxBytes, final long time, final double packetLoss, final long lastHandShake, final int lastHandShakeRtt, final String ip, final JSONObject rawStats) {
    // ip must be non-null, and a null throws here; rawStats may be null.
    Intrinsics.checkNotNullParameter(ip, "ip");
    this.txBytes = txBytes;
    this.rxBytes = rxBytes;
    this.time = time;
    this.packetLoss = packetLoss;
    this.lastHandShake = lastHandShake;
    this.lastHandShakeRtt = lastHandShakeRtt;
    this.ip = ip;
    this.rawStats = rawStats;
  }

  @Override
  public final boolean equals(Object o) {
    if(this == o) {
      return true;
    } else if(!(o instanceof TunnelStats)) {
      return false;
    } else {
      TunnelStats other = (TunnelStats)o;
      if(this.txBytes != other.txBytes) {
        return false;
      } else if(this.rxBytes != other.rxBytes) {
        return false;
      } else if(this.time != other.time) {
        return false;
      } else if(Double.compare(this.packetLoss, other.packetLoss) != 0) {
        return false;
      } else if(this.lastHandShake != other.lastHandShake) {
        return false;
      } else if(this.lastHandShakeRtt != other.lastHandShakeRtt) {
        return false;
      } else if(!Intrinsics.areEqual(this.ip, other.ip)) {
        return false;
      } else if(!Intrinsics.areEqual(this.rawStats, other.rawStats)) {
        return false;
      } else {
        return true;
      }
    }
  }

  @Override
  public final int hashCode() {
    // Combines the fields in the same order as equals with the usual multiply-by-31 step, so equal
    // snapshots hash alike; a null rawStats adds 0.
    return (
            ((((((Long.hashCode(this.txBytes) * 31 + Long.hashCode(this.rxBytes)) * 31 + Long.hashCode(this.time)) * 31 + Double.hashCode(this.packetLoss)) * 31 + Long.hashCode(this.lastHandShake)) * 31 + Integer.hashCode(this.lastHandShakeRtt)) * 31 + this.ip.hashCode()) * 31 + (this.rawStats == null ? 0 : this.rawStats.hashCode())
    );
  }

  @Override
  public final String toString() {
    // Labels the output Stats rather than TunnelStats.
    return "Stats(txBytes=" + this.txBytes + ", rxBytes=" + this.rxBytes + ", time=" + this.time + ", packetLoss=" + this.packetLoss + ", lastHandShake=" + this.lastHandShake + ", lastHandShakeRtt=" + this.lastHandShakeRtt + ", ip=" + this.ip + ", rawStats=" + this.rawStats + ")";
  }
}
