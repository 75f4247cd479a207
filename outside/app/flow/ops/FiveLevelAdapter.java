/*
 * ValueEncoder with a shared INSTANCE; its class initializer chains tag builders 1 to 5 through
 * UrlUtils, each obtained from the map built around the previous tag, and encode checks the value,
 * then casts the context.
 */
package app.flow.ops;

import app.camera.UrlUtils;
import encoding.EncoderContext;
import encoding.ValueEncoder;

public final class FiveLevelAdapter implements ValueEncoder {
    public static final FiveLevelAdapter INSTANCE = new FiveLevelAdapter();

    static {
        TagBuilder builder1 = new TagBuilder();
        builder1.tag = 1;
        // Tags must rise in this order, because each map feeds the builder for the next tag.
        TagBuilder builder2 = UrlUtils.nextBuilder(UrlUtils.mapOf(EventClass.class, builder1.build()));
        builder2.tag = 2;
        TagBuilder builder3 = UrlUtils.nextBuilder(UrlUtils.mapOf(EventClass.class, builder2.build()));
        builder3.tag = 3;
        TagBuilder builder4 = UrlUtils.nextBuilder(UrlUtils.mapOf(EventClass.class, builder3.build()));
        builder4.tag = 4;
        TagBuilder builder5 = UrlUtils.nextBuilder(UrlUtils.mapOf(EventClass.class, builder4.build()));
        builder5.tag = 5;
        UrlUtils.complete(UrlUtils.mapOf(EventClass.class, builder5.build()));
    }

    @Override
    public final void encode(Object value, Object context) {
        helpers.RequestHelpers.verify(value);
        // A null context passes the cast.
        EncoderContext encoderContext = (EncoderContext) context;
        throw null;
    }
}
