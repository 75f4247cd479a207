/*
 * Pairs four encoding kinds with fixed int codes 0 to 3, which getValue from Valued returns.
 */
package app.flow.ops;

public enum EncodingType implements Valued {
    TYPE_UNKNOWN(0),
    TYPE_THIN(1),
    TYPE_THICK(2),
    TYPE_GMV(3);

    public final int value;

    EncodingType(int value2) {
        this.value = value2;
    }

    @Override // app.flow.ops.Valued
    public final int getValue() {
        return this.value;
    }
}
