/*
 * Encoder singleton whose schema has one field: the static block builds tag 1, attaches it under
 * FieldTag.class and seals it straight away.
 */
package app.flow.ops;

import app.camera.UrlUtils;
import encoding.EncoderContext;
import encoding.ValueEncoder;
import helpers.RequestHelpers;

public final class ProtoSchemaEncoderG implements ValueEncoder {

    public static final ProtoSchemaEncoderG INSTANCE = new ProtoSchemaEncoderG();

    // Field tag 1.
    static {
        TagBuilder builder1 = new TagBuilder();
        builder1.tag = 1;
        // With a single tag there is no toBuilder step; the attached result goes directly to seal.
        UrlUtils.seal(UrlUtils.attach(FieldTag.class, builder1.build()));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        RequestHelpers.verify(obj);
        EncoderContext context = (EncoderContext) obj2;
        throw null;
    }
}
