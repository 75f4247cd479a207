/*
 * ValueEncoder with a shared INSTANCE; class initialization hands a single tag-1 builder to
 * UrlUtils.complete, and encode checks the value before casting the context.
 */
package app.flow.ops;

import app.camera.UrlUtils;
import encoding.EncoderContext;
import encoding.ValueEncoder;

public final class PlainAdapter implements ValueEncoder {
    public static final PlainAdapter INSTANCE = new PlainAdapter();

    static {
        TagBuilder builder1 = new TagBuilder();
        builder1.tag = 1;
        UrlUtils.complete(UrlUtils.mapOf(EventClass.class, builder1.build()));
    }

    @Override
    public final void encode(Object value, Object context) {
        helpers.RequestHelpers.verify(value);
        EncoderContext encoderContext = (EncoderContext) context;
        throw null;
    }
}
