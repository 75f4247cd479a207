/*
 * Exposes one shared ValueEncoder for a one-field value. Class loading builds a single
 * FieldBuilder with tag 1 into an EventClass property map and describes it. encode checks the
 * value with TypeGuard, then casts the second argument to EncoderContext.
 */
package app.flow.ops;

import app.camera.DescriptorSupport;
import app.encoders.EncoderContext;
import app.encoders.ValueEncoder;
import app.support.TypeGuard;

public final class SingleFieldEncoder
        implements ValueEncoder {

    public static final SingleFieldEncoder INSTANCE = new SingleFieldEncoder();

    // Builds the descriptor for tag 1; the result is not kept
    static {
        FieldBuilder builder = new FieldBuilder();
        builder.tag = 1;
        // With only one field there is no chain, so describe is used directly instead of
        // describeAndNext.
        DescriptorSupport.describe(DescriptorSupport.propertyMap(EventClass.class, builder.build()));
    }

    @Override
    public final void encode(final Object event, final Object paramObject2) {
        TypeGuard.check(event);
        // paramObject2 must be an EncoderContext, or ClassCastException is thrown.
        EncoderContext context = (EncoderContext) paramObject2;
        throw null;
    }
}
