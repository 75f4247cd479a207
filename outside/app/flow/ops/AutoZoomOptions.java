/*
 * Holds twelve auto-zoom settings in final public fields set once by the constructor and read
 * through the AutoZoomBase getters it overrides. equals, hashCode and toString each cover every
 * field. equals reads the other object only through AutoZoomBase getters, so any AutoZoomBase
 * reporting the same twelve values compares equal.
 */
package app.flow.ops;

/**
 * Every field is final, so an instance never changes after construction, and a different setting
 * needs a new instance.
 */
public final class AutoZoomOptions extends AutoZoomBase {
    public final int recentFramesToCheck;
    public final int recentFramesContainingPredictedArea;
    public final float recentFramesIou;
    public final float maxCoverage;
    public final boolean useConfidenceScore;
    public final float lowerConfidenceScore;
    public final float higherConfidenceScore;
    public final long zoomIntervalInMillis;
    public final long resetIntervalInMillis;
    public final boolean enableZoomThreshold;
    public final float zoomInThreshold;
    public final float zoomOutThreshold;

    /**
     * Arguments are stored exactly as given, with no range, ordering or NaN checks. For example,
     * lowerConfidenceScore may exceed higherConfidenceScore without any error here.
     */
    public AutoZoomOptions(int recentFramesToCheck, int recentFramesContainingPredictedArea, float recentFramesIou, float maxCoverage, boolean useConfidenceScore, float lowerConfidenceScore, float higherConfidenceScore, long zoomIntervalInMillis, long resetIntervalInMillis, boolean enableZoomThreshold, float zoomInThreshold, float zoomOutThreshold) {
        this.recentFramesToCheck = recentFramesToCheck;
        this.recentFramesContainingPredictedArea = recentFramesContainingPredictedArea;
        this.recentFramesIou = recentFramesIou;
        this.maxCoverage = maxCoverage;
        this.useConfidenceScore = useConfidenceScore;
        this.lowerConfidenceScore = lowerConfidenceScore;
        this.higherConfidenceScore = higherConfidenceScore;
        this.zoomIntervalInMillis = zoomIntervalInMillis;
        this.resetIntervalInMillis = resetIntervalInMillis;
        this.enableZoomThreshold = enableZoomThreshold;
        this.zoomInThreshold = zoomInThreshold;
        this.zoomOutThreshold = zoomOutThreshold;
    }

    /**
     * These overrides return the stored fields with no conversion, so each getter yields exactly
     * the matching constructor argument.
     */
    @Override // app.flow.ops.AutoZoomBase
    public final int getRecentFramesToCheck() {
        return this.recentFramesToCheck;
    }

    @Override // app.flow.ops.AutoZoomBase
    public final int getRecentFramesContainingPredictedArea() {
        return this.recentFramesContainingPredictedArea;
    }

    @Override // app.flow.ops.AutoZoomBase
    public final float getRecentFramesIou() {
        return this.recentFramesIou;
    }

    @Override // app.flow.ops.AutoZoomBase
    public final float getMaxCoverage() {
        return this.maxCoverage;
    }

    @Override // app.flow.ops.AutoZoomBase
    public final boolean isUseConfidenceScore() {
        return this.useConfidenceScore;
    }

    @Override // app.flow.ops.AutoZoomBase
    public final float getLowerConfidenceScore() {
        return this.lowerConfidenceScore;
    }

    @Override // app.flow.ops.AutoZoomBase
    public final float getHigherConfidenceScore() {
        return this.higherConfidenceScore;
    }

    @Override // app.flow.ops.AutoZoomBase
    public final long getZoomIntervalInMillis() {
        return this.zoomIntervalInMillis;
    }

    @Override // app.flow.ops.AutoZoomBase
    public final long getResetIntervalInMillis() {
        return this.resetIntervalInMillis;
    }

    @Override // app.flow.ops.AutoZoomBase
    public final boolean isEnableZoomThreshold() {
        return this.enableZoomThreshold;
    }

    @Override // app.flow.ops.AutoZoomBase
    public final float getZoomInThreshold() {
        return this.zoomInThreshold;
    }

    @Override // app.flow.ops.AutoZoomBase
    public final float getZoomOutThreshold() {
        return this.zoomOutThreshold;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Null or any object that is not an AutoZoomBase gives false before any getter is called.
        if (!(obj instanceof AutoZoomBase)) {
            return false;
        }
        AutoZoomBase autoZoomBase = (AutoZoomBase) obj;
        // Floats are compared by bit pattern rather than with ==, so two NaNs with the same bits
        // are equal while 0.0f and -0.0f are not. Ints, longs and booleans use plain ==, and the
        // chain stops at the first mismatch.
        return this.recentFramesToCheck == autoZoomBase.getRecentFramesToCheck() && this.recentFramesContainingPredictedArea == autoZoomBase.getRecentFramesContainingPredictedArea() && Float.floatToIntBits(this.recentFramesIou) == Float.floatToIntBits(autoZoomBase.getRecentFramesIou()) && Float.floatToIntBits(this.maxCoverage) == Float.floatToIntBits(autoZoomBase.getMaxCoverage()) && this.useConfidenceScore == autoZoomBase.isUseConfidenceScore() && Float.floatToIntBits(this.lowerConfidenceScore) == Float.floatToIntBits(autoZoomBase.getLowerConfidenceScore()) && Float.floatToIntBits(this.higherConfidenceScore) == Float.floatToIntBits(autoZoomBase.getHigherConfidenceScore()) && this.zoomIntervalInMillis == autoZoomBase.getZoomIntervalInMillis() && this.resetIntervalInMillis == autoZoomBase.getResetIntervalInMillis() && this.enableZoomThreshold == autoZoomBase.isEnableZoomThreshold() && Float.floatToIntBits(this.zoomInThreshold) == Float.floatToIntBits(autoZoomBase.getZoomInThreshold()) && Float.floatToIntBits(this.zoomOutThreshold) == Float.floatToIntBits(autoZoomBase.getZoomOutThreshold());
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Starts from recentFramesToCheck ^ 1000003, then for each later field multiplies by
        // 1000003 and xors that field in, with int overflow wrapping. Floats add their bit
        // patterns, matching equals. Booleans add 1231 for true and 1237 for false. Longs add only
        // their low 32 bits through the int cast, so a zoomIntervalInMillis of 4294967297 and one
        // of 1 both add 1, while equals still tells them apart.
        return ((((((((((((((((((((((this.recentFramesToCheck ^ 1000003) * 1000003) ^ this.recentFramesContainingPredictedArea) * 1000003) ^ Float.floatToIntBits(this.recentFramesIou)) * 1000003) ^ Float.floatToIntBits(this.maxCoverage)) * 1000003) ^ (true != this.useConfidenceScore ? 1237 : 1231)) * 1000003) ^ Float.floatToIntBits(this.lowerConfidenceScore)) * 1000003) ^ Float.floatToIntBits(this.higherConfidenceScore)) * 1000003) ^ ((int) this.zoomIntervalInMillis)) * 1000003) ^ ((int) this.resetIntervalInMillis)) * 1000003) ^ (true == this.enableZoomThreshold ? 1231 : 1237)) * 1000003) ^ Float.floatToIntBits(this.zoomInThreshold)) * 1000003) ^ Float.floatToIntBits(this.zoomOutThreshold);
    }

    @Override // java.lang.Object
    public final String toString() {
        // The first nine fields are copied into locals before concatenation, which gives the same
        // output as reading the fields directly.
        int i = this.recentFramesToCheck;
        int i2 = this.recentFramesContainingPredictedArea;
        float f = this.recentFramesIou;
        float f2 = this.maxCoverage;
        boolean z = this.useConfidenceScore;
        float f3 = this.lowerConfidenceScore;
        float f4 = this.higherConfidenceScore;
        long j = this.zoomIntervalInMillis;
        long j2 = this.resetIntervalInMillis;
        // Prints all twelve fields in declaration order inside AutoZoomOptions{...}, using Java's
        // default float text, so 0.5f prints as 0.5.
        return "AutoZoomOptions{recentFramesToCheck=" + i + ", recentFramesContainingPredictedArea=" + i2 + ", recentFramesIou=" + f + ", maxCoverage=" + f2 + ", useConfidenceScore=" + z + ", lowerConfidenceScore=" + f3 + ", higherConfidenceScore=" + f4 + ", zoomIntervalInMillis=" + j + ", resetIntervalInMillis=" + j2 + ", enableZoomThreshold=" + this.enableZoomThreshold + ", zoomInThreshold=" + this.zoomInThreshold + ", zoomOutThreshold=" + this.zoomOutThreshold + "}";
    }
}
