/*
 * Immutable box of four float coordinates, read through the PredictedAreaBase getters it
 * overrides. equals and hashCode depend only on these four values. toString always prints
 * confidenceScore=0.0, because no such field is stored.
 */
package app.flow.ops;

/**
 * The values are fixed at construction, with no check that xMin <= xMax or yMin <= yMax.
 */
public final class PredictedArea extends PredictedAreaBase {
    public final float xMin;
    public final float yMin;
    public final float xMax;
    public final float yMax;

    @Override // app.flow.ops.PredictedAreaBase
    public final float getXMin() {
        return this.xMin;
    }

    @Override // app.flow.ops.PredictedAreaBase
    public final float getYMin() {
        return this.yMin;
    }

    @Override // app.flow.ops.PredictedAreaBase
    public final float getXMax() {
        return this.xMax;
    }

    @Override // app.flow.ops.PredictedAreaBase
    public final float getYMax() {
        return this.yMax;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof PredictedAreaBase)) {
            return false;
        }
        PredictedAreaBase predictedAreaBase = (PredictedAreaBase) obj;
        // Each coordinate is compared by bit pattern, so NaN matches NaN with the same bits and
        // 0.0f differs from -0.0f. The other object is read through PredictedAreaBase getters, so
        // any such object with equal coordinates matches.
        return Float.floatToIntBits(this.xMin) == Float.floatToIntBits(predictedAreaBase.getXMin()) && Float.floatToIntBits(this.yMin) == Float.floatToIntBits(predictedAreaBase.getYMin()) && Float.floatToIntBits(this.xMax) == Float.floatToIntBits(predictedAreaBase.getXMax()) && Float.floatToIntBits(this.yMax) == Float.floatToIntBits(predictedAreaBase.getYMax()) && Float.floatToIntBits(0.0f) == Float.floatToIntBits(0.0f);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Same xor and multiply-by-1000003 chain over the four coordinate bit patterns. The last
        // step mixes in a constant, so objects that are equal under equals always get equal
        // hashes.
        return ((((((((Float.floatToIntBits(this.xMin) ^ 1000003) * 1000003) ^ Float.floatToIntBits(this.yMin)) * 1000003) ^ Float.floatToIntBits(this.xMax)) * 1000003) ^ Float.floatToIntBits(this.yMax)) * 1000003) ^ Float.floatToIntBits(0.0f);
    }

    @Override // java.lang.Object
    public final String toString() {
        return "PredictedArea{xMin=" + this.xMin + ", yMin=" + this.yMin + ", xMax=" + this.xMax + ", yMax=" + this.yMax + ", confidenceScore=0.0}";
    }

    public PredictedArea(float xMin, float yMin, float xMax, float yMax) {
        this.xMin = xMin;
        this.yMin = yMin;
        this.xMax = xMax;
        this.yMax = yMax;
    }
}
