/*
 * Offers a shared ValueEncoder for a four-field event value. When the class loads, four
 * FieldBuilders receive tags 1 to 4. Each is built into a property map keyed by EventClass and
 * described through DescriptorSupport. encode runs TypeGuard on the value and then casts its
 * second argument to EncoderContext.
 */
package app.flow.ops;

import app.camera.DescriptorSupport;
import app.encoders.EncoderContext;
import app.encoders.ValueEncoder;
import app.support.TypeGuard;

public final class FourFieldEventEncoder
        implements ValueEncoder {

    public static final FourFieldEventEncoder INSTANCE = new FourFieldEventEncoder();

    // Builds the descriptors for tags 1 to 4; the results are not kept
    static {
        FieldBuilder builder = new FieldBuilder();
        builder.tag = 1;
        // describeAndNext consumes the finished map and yields the builder whose tag is set next.
        FieldBuilder builder2 = DescriptorSupport.describeAndNext(DescriptorSupport.propertyMap(EventClass.class, builder.build()));
        builder2.tag = 2;
        FieldBuilder builder3 = DescriptorSupport.describeAndNext(DescriptorSupport.propertyMap(EventClass.class, builder2.build()));
        builder3.tag = 3;
        FieldBuilder builder4 = DescriptorSupport.describeAndNext(DescriptorSupport.propertyMap(EventClass.class, builder3.build()));
        builder4.tag = 4;
        // The fourth map goes to describe, which closes the chain.
        DescriptorSupport.describe(DescriptorSupport.propertyMap(EventClass.class, builder4.build()));
    }

    @Override
    public final void encode(final Object obj, final Object obj2) {
        TypeGuard.check(obj);
        // Passing anything other than an EncoderContext as obj2 throws ClassCastException.
        EncoderContext context = (EncoderContext) obj2;
        throw null;
    }
}
