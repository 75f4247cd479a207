/*
 * Singleton ValueEncoder whose schema has three tagged fields. The static block builds them in
 * sequence, each new TagBuilder derived through toBuilder from the previous attached result, and
 * seals the chain after tag 3.
 */
package app.flow.ops;

import app.camera.UrlUtils;
import encoding.EncoderContext;
import encoding.ValueEncoder;
import helpers.RequestHelpers;

public final class ProtoSchemaEncoderD implements ValueEncoder {

    public static final ProtoSchemaEncoderD INSTANCE = new ProtoSchemaEncoderD();

    // Field tags 1 to 3.
    static {
        TagBuilder builder1 = new TagBuilder();
        builder1.tag = 1;
        // Tags 2 and 3 depend on the prior step's attach result, so these statements must keep
        // their order.
        TagBuilder builder2 = UrlUtils.toBuilder(UrlUtils.attach(FieldTag.class, builder1.build()));
        builder2.tag = 2;
        TagBuilder builder3 = UrlUtils.toBuilder(UrlUtils.attach(FieldTag.class, builder2.build()));
        builder3.tag = 3;
        UrlUtils.seal(UrlUtils.attach(FieldTag.class, builder3.build()));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        RequestHelpers.verify(obj);
        EncoderContext context = (EncoderContext) obj2;
        throw null;
    }
}
