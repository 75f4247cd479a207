/*
 * Holds a singleton ValueEncoder for a two-field metric value. Static setup tags two FieldBuilders
 * 1 and 2 and builds each into an EventClass property map. It describes them, the first through
 * describeAndNext to get the second builder. encode checks the value with TypeGuard before casting
 * obj2 to EncoderContext.
 */
package app.flow.ops;

import app.camera.DescriptorSupport;
import app.encoders.EncoderContext;
import app.encoders.ValueEncoder;
import app.support.TypeGuard;

public final class TwoFieldMetricEncoder
        implements ValueEncoder {

    public static final TwoFieldMetricEncoder INSTANCE = new TwoFieldMetricEncoder();

    // Builds the descriptors for tags 1 and 2; the results are not kept
    static {
        FieldBuilder builder = new FieldBuilder();
        builder.tag = 1;
        FieldBuilder builder2 = DescriptorSupport.describeAndNext(DescriptorSupport.propertyMap(EventClass.class, builder.build()));
        builder2.tag = 2;
        // describe handles tag 2, which is the final field.
        DescriptorSupport.describe(DescriptorSupport.propertyMap(EventClass.class, builder2.build()));
    }

    @Override
    public final void encode(final Object obj, final Object obj2) {
        TypeGuard.check(obj);
        // A non-EncoderContext second argument throws ClassCastException.
        EncoderContext context = (EncoderContext) obj2;
        throw null;
    }
}
