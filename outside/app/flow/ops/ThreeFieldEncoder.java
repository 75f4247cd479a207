/*
 * Provides one shared ValueEncoder for a three-field value. Class loading gives three
 * FieldBuilders tags 1 to 3 in turn, builds each into an EventClass property map and describes it
 * with DescriptorSupport. encode validates the value with TypeGuard and then casts obj2 to
 * EncoderContext.
 */
package app.flow.ops;

import app.camera.DescriptorSupport;
import app.encoders.EncoderContext;
import app.encoders.ValueEncoder;
import app.support.TypeGuard;

public final class ThreeFieldEncoder
        implements ValueEncoder {

    public static final ThreeFieldEncoder INSTANCE = new ThreeFieldEncoder();

    // Builds the descriptors for tags 1 to 3; the results are not kept
    static {
        FieldBuilder builder = new FieldBuilder();
        builder.tag = 1;
        // Describing the tag 1 map returns the builder used for tag 2, and the tag is assigned
        // before that builder's build.
        FieldBuilder builder2 = DescriptorSupport.describeAndNext(DescriptorSupport.propertyMap(EventClass.class, builder.build()));
        builder2.tag = 2;
        FieldBuilder builder3 = DescriptorSupport.describeAndNext(DescriptorSupport.propertyMap(EventClass.class, builder2.build()));
        builder3.tag = 3;
        // The last map uses describe because no tag follows 3.
        DescriptorSupport.describe(DescriptorSupport.propertyMap(EventClass.class, builder3.build()));
    }

    @Override
    public final void encode(
            final Object obj, final Object obj2
    ) {
        TypeGuard.check(obj);
        // obj2 other than an EncoderContext makes this cast throw ClassCastException.
        EncoderContext context = (EncoderContext) obj2;
        throw null;
    }
}
