/*
 * Shared encoder instance plus a class-load step that builds tag 1, attaches it under
 * FieldTag.class, reuses that result as the builder for tag 2 and seals the pair.
 */
package app.flow.ops;

import app.camera.UrlUtils;
import encoding.EncoderContext;
import encoding.ValueEncoder;
import helpers.RequestHelpers;

public final class ProtoSchemaEncoderC implements ValueEncoder {

    public static final ProtoSchemaEncoderC INSTANCE = new ProtoSchemaEncoderC();

    // Field tags 1 to 2.
    static {
        TagBuilder builder1 = new TagBuilder();
        builder1.tag = 1;
        TagBuilder builder2 = UrlUtils.toBuilder(UrlUtils.attach(FieldTag.class, builder1.build()));
        builder2.tag = 2;
        // seal ends the chain once tag 2 is attached, so no further builder is made.
        UrlUtils.seal(UrlUtils.attach(FieldTag.class, builder2.build()));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        RequestHelpers.verify(obj);
        EncoderContext context = (EncoderContext) obj2;
        throw null;
    }
}
