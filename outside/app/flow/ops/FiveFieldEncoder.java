/*
 * Exposes one shared ValueEncoder for a five-field value. Loading the class runs a builder chain:
 * each FieldBuilder gets the next tag from 1 to 5, and its built value goes into a property map
 * keyed by EventClass. DescriptorSupport then turns each map into a descriptor. encode passes the
 * value to TypeGuard before it treats the second argument as the EncoderContext.
 */
package app.flow.ops;

import app.camera.DescriptorSupport;
import app.encoders.EncoderContext;
import app.encoders.ValueEncoder;
import app.support.TypeGuard;

public final class FiveFieldEncoder
        implements ValueEncoder {

    public static final FiveFieldEncoder INSTANCE = new FiveFieldEncoder();

    // Builds the descriptors for tags 1 to 5; the results are not kept
    static {
        FieldBuilder builder = new FieldBuilder();
        builder.tag = 1;
        // describeAndNext describes the current map and returns the builder for the next tag, so
        // each tag is set before build runs.
        FieldBuilder builder2 = DescriptorSupport.describeAndNext(DescriptorSupport.propertyMap(EventClass.class, builder.build()));
        builder2.tag = 2;
        FieldBuilder builder3 = DescriptorSupport.describeAndNext(DescriptorSupport.propertyMap(EventClass.class, builder2.build()));
        builder3.tag = 3;
        FieldBuilder builder4 = DescriptorSupport.describeAndNext(DescriptorSupport.propertyMap(EventClass.class, builder3.build()));
        builder4.tag = 4;
        FieldBuilder builder5 = DescriptorSupport.describeAndNext(DescriptorSupport.propertyMap(EventClass.class, builder4.build()));
        builder5.tag = 5;
        // Plain describe ends the chain, because no builder is needed after tag 5.
        DescriptorSupport.describe(DescriptorSupport.propertyMap(EventClass.class, builder5.build()));
    }

    @Override
    public final void encode(final Object obj, final Object obj2) {
        TypeGuard.check(obj);
        // A second argument that is not an EncoderContext throws ClassCastException here.
        EncoderContext context = (EncoderContext) obj2;
        throw null;
    }
}
