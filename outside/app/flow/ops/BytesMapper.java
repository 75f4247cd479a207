/*
 * Returns the payload unchanged as a byte array, so any non-byte[] input fails with
 * ClassCastException.
 */
package app.flow.ops;

import app.transport.PayloadTransformer;

public final class BytesMapper
        implements PayloadTransformer {

    @Override
    public final Object apply(final Object obj) {
        return (byte[]) obj;
    }
}
