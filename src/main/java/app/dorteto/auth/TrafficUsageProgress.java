/*
 * Computes used bytes as a fraction of the traffic limit, clamped to 0 to 1: 750 of 1000 gives
 * 0.75, and 1500 of 1000 gives 1.
 */
package app.dorteto.auth;

import app.dorteto.shared.model.TrafficInfo;

import kotlin.jvm.functions.Function0;
import kotlin.ranges.RangesKt;

public final class TrafficUsageProgress implements Function0 {
   public final long usedBytes;
   public final TrafficInfo trafficInfo;

   public TrafficUsageProgress(long usedBytes, TrafficInfo trafficInfo) {
      this.usedBytes = usedBytes;
      this.trafficInfo = trafficInfo;
   }

   @Override
   public final Object invoke() {
      return RangesKt.coerceIn((float) this.usedBytes / this.trafficInfo.getLimitBytes(), 0.0F, 1.0F);
   }
}
