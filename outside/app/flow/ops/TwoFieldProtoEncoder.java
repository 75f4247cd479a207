/*
 * Exposes one shared ValueEncoder for a two-field value. Loading the class sets tag 1, describes
 * its EventClass property map through describeAndNext to get the tag 2 builder, then describes
 * that map too. encode runs TypeGuard on the value and casts obj2 to EncoderContext.
 */
package app.flow.ops;

import app.camera.DescriptorSupport;
import app.encoders.EncoderContext;
import app.encoders.ValueEncoder;
import app.support.TypeGuard;

public final class TwoFieldProtoEncoder
        implements ValueEncoder {
    public static final TwoFieldProtoEncoder INSTANCE = new TwoFieldProtoEncoder();

    // Builds the descriptors for tags 1 and 2; the results are not kept
    static {
        FieldBuilder builder = new FieldBuilder();
        builder.tag = 1;
        // The builder for tag 2 comes only from describing the tag 1 map, so this order is fixed.
        FieldBuilder builder2 = DescriptorSupport.describeAndNext(DescriptorSupport.propertyMap(EventClass.class, builder.build()));
        builder2.tag = 2;
        // The second map ends the chain through describe.
        DescriptorSupport.describe(DescriptorSupport.propertyMap(EventClass.class, builder2.build()));
    }

    @Override
    public final void encode(final Object obj, final Object obj2) {
        TypeGuard.check(obj);
        // ClassCastException is thrown here if obj2 is not an EncoderContext.
        EncoderContext context = (EncoderContext) obj2;
        throw null;
    }
}
