/*
 * Singleton ValueEncoder whose static initializer builds a five-field tag chain. Only tag 1 starts
 * from a new TagBuilder; every later tag is set on the builder that toBuilder returns for the
 * previously attached result, and after tag 5 the chain is sealed.
 */
package app.flow.ops;

import app.camera.UrlUtils;
import encoding.EncoderContext;
import encoding.ValueEncoder;
import helpers.RequestHelpers;

public final class ProtoSchemaEncoderF implements ValueEncoder {

    public static final ProtoSchemaEncoderF INSTANCE = new ProtoSchemaEncoderF();

    // Field tags 1 to 5.
    static {
        TagBuilder builder1 = new TagBuilder();
        builder1.tag = 1;
        // Building, attaching and converting must happen in this order, because each step reads
        // the result of the one before.
        TagBuilder builder2 = UrlUtils.toBuilder(UrlUtils.attach(FieldTag.class, builder1.build()));
        builder2.tag = 2;
        TagBuilder builder3 = UrlUtils.toBuilder(UrlUtils.attach(FieldTag.class, builder2.build()));
        builder3.tag = 3;
        TagBuilder builder4 = UrlUtils.toBuilder(UrlUtils.attach(FieldTag.class, builder3.build()));
        builder4.tag = 4;
        TagBuilder builder5 = UrlUtils.toBuilder(UrlUtils.attach(FieldTag.class, builder4.build()));
        builder5.tag = 5;
        // seal replaces toBuilder at the final tag, so the chain ends at 5.
        UrlUtils.seal(UrlUtils.attach(FieldTag.class, builder5.build()));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        RequestHelpers.verify(obj);
        EncoderContext context = (EncoderContext) obj2;
        throw null;
    }
}
