/*
 * Provides a singleton ValueEncoder for a five-field session value. Class loading chains five
 * FieldBuilders with tags 1 to 5. Each one is built into an EventClass property map and described
 * by DescriptorSupport, which also returns the next builder. encode validates the value through
 * TypeGuard, then casts the second argument to EncoderContext.
 */
package app.flow.ops;

import app.camera.DescriptorSupport;
import app.encoders.EncoderContext;
import app.encoders.ValueEncoder;
import app.support.TypeGuard;

public final class FiveFieldSessionEncoder
        implements ValueEncoder {

    public static final FiveFieldSessionEncoder INSTANCE = new FiveFieldSessionEncoder();

    // Builds the descriptors for tags 1 to 5; the results are not kept
    static {
        FieldBuilder builder = new FieldBuilder();
        builder.tag = 1;
        // Each step hands the built map to describeAndNext and receives a fresh builder, whose tag
        // is assigned on the next line.
        FieldBuilder builder2 = DescriptorSupport.describeAndNext(DescriptorSupport.propertyMap(EventClass.class, builder.build()));
        builder2.tag = 2;
        FieldBuilder builder3 = DescriptorSupport.describeAndNext(DescriptorSupport.propertyMap(EventClass.class, builder2.build()));
        builder3.tag = 3;
        FieldBuilder builder4 = DescriptorSupport.describeAndNext(DescriptorSupport.propertyMap(EventClass.class, builder3.build()));
        builder4.tag = 4;
        FieldBuilder builder5 = DescriptorSupport.describeAndNext(DescriptorSupport.propertyMap(EventClass.class, builder4.build()));
        builder5.tag = 5;
        // The fifth and last map goes to describe, which returns no further builder.
        DescriptorSupport.describe(DescriptorSupport.propertyMap(EventClass.class, builder5.build()));
    }

    @Override
    public final void encode(final Object obj, final Object obj2) {
        TypeGuard.check(obj);
        // obj2 must be an EncoderContext, or this cast throws ClassCastException.
        EncoderContext context = (EncoderContext) obj2;
        throw null;
    }
}
