/*
 * Offers a singleton ValueEncoder for a six-field value. Static setup chains six FieldBuilders
 * tagged 1 to 6. Each is built into a property map keyed by EventClass and described through
 * DescriptorSupport, which also supplies the next builder. encode passes the value through
 * TypeGuard and then treats obj2 as its EncoderContext.
 */
package app.flow.ops;

import app.camera.DescriptorSupport;
import app.encoders.EncoderContext;
import app.encoders.ValueEncoder;
import app.support.TypeGuard;

public final class SixFieldEncoder
        implements ValueEncoder {

    public static final SixFieldEncoder INSTANCE = new SixFieldEncoder();

    // Builds the descriptors for tags 1 to 6; the results are not kept
    static {
        FieldBuilder builder = new FieldBuilder();
        builder.tag = 1;
        // describeAndNext describes the map it is given and returns a new builder; its tag must be
        // set before build, as the next line does.
        FieldBuilder builder2 = DescriptorSupport.describeAndNext(DescriptorSupport.propertyMap(EventClass.class, builder.build()));
        builder2.tag = 2;
        FieldBuilder builder3 = DescriptorSupport.describeAndNext(DescriptorSupport.propertyMap(EventClass.class, builder2.build()));
        builder3.tag = 3;
        FieldBuilder builder4 = DescriptorSupport.describeAndNext(DescriptorSupport.propertyMap(EventClass.class, builder3.build()));
        builder4.tag = 4;
        FieldBuilder builder5 = DescriptorSupport.describeAndNext(DescriptorSupport.propertyMap(EventClass.class, builder4.build()));
        builder5.tag = 5;
        FieldBuilder builder6 = DescriptorSupport.describeAndNext(DescriptorSupport.propertyMap(EventClass.class, builder5.build()));
        builder6.tag = 6;
        // The sixth map ends the chain with describe, which yields no further builder.
        DescriptorSupport.describe(DescriptorSupport.propertyMap(EventClass.class, builder6.build()));
    }

    @Override
    public final void encode(final Object obj, final Object obj2) {
        TypeGuard.check(obj);
        // ClassCastException results here when obj2 is not an EncoderContext.
        EncoderContext context = (EncoderContext) obj2;
        throw null;
    }
}
