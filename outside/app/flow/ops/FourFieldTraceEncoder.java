/*
 * Supplies one shared ValueEncoder for a four-field trace value. Static setup walks a chain of
 * four FieldBuilders tagged 1 to 4, building each into an EventClass property map and describing
 * it with DescriptorSupport. encode hands the value to TypeGuard before it treats obj2 as the
 * EncoderContext.
 */
package app.flow.ops;

import app.camera.DescriptorSupport;
import app.encoders.EncoderContext;
import app.encoders.ValueEncoder;
import app.support.TypeGuard;

public final class FourFieldTraceEncoder
        implements ValueEncoder {

    public static final FourFieldTraceEncoder INSTANCE = new FourFieldTraceEncoder();

    // Builds the descriptors for tags 1 to 4; the results are not kept
    static {
        FieldBuilder builder = new FieldBuilder();
        builder.tag = 1;
        // The builder for tag 2 comes from describing the tag 1 map, and each later step repeats
        // this.
        FieldBuilder builder2 = DescriptorSupport.describeAndNext(DescriptorSupport.propertyMap(EventClass.class, builder.build()));
        builder2.tag = 2;
        FieldBuilder builder3 = DescriptorSupport.describeAndNext(DescriptorSupport.propertyMap(EventClass.class, builder2.build()));
        builder3.tag = 3;
        FieldBuilder builder4 = DescriptorSupport.describeAndNext(DescriptorSupport.propertyMap(EventClass.class, builder3.build()));
        builder4.tag = 4;
        // describe handles the final tag 4 map without returning another builder.
        DescriptorSupport.describe(DescriptorSupport.propertyMap(EventClass.class, builder4.build()));
    }

    @Override
    public final void encode(final Object obj, final Object obj2) {
        TypeGuard.check(obj);
        // This cast requires obj2 to be an EncoderContext; anything else raises
        // ClassCastException.
        EncoderContext context = (EncoderContext) obj2;
        throw null;
    }
}
