/*
 * ValueEncoder with a shared INSTANCE; its class initializer chains tag builders 1 to 6 through
 * UrlUtils, each obtained from the map built around the previous tag, and encode checks the value,
 * then casts the context.
 */
package app.flow.ops;

import app.camera.UrlUtils;
import encoding.EncoderContext;
import encoding.ValueEncoder;

public final class SixLevelAdapter implements ValueEncoder {
    public static final SixLevelAdapter INSTANCE = new SixLevelAdapter();

    static {
        TagBuilder builder1 = new TagBuilder();
        builder1.tag = 1;
        // The tag-2 builder depends on the tag-1 map, so the chain cannot be reordered.
        TagBuilder builder2 = UrlUtils.nextBuilder(UrlUtils.mapOf(EventClass.class, builder1.build()));
        builder2.tag = 2;
        TagBuilder builder3 = UrlUtils.nextBuilder(UrlUtils.mapOf(EventClass.class, builder2.build()));
        builder3.tag = 3;
        TagBuilder builder4 = UrlUtils.nextBuilder(UrlUtils.mapOf(EventClass.class, builder3.build()));
        builder4.tag = 4;
        TagBuilder builder5 = UrlUtils.nextBuilder(UrlUtils.mapOf(EventClass.class, builder4.build()));
        builder5.tag = 5;
        TagBuilder builder6 = UrlUtils.nextBuilder(UrlUtils.mapOf(EventClass.class, builder5.build()));
        builder6.tag = 6;
        UrlUtils.complete(UrlUtils.mapOf(EventClass.class, builder6.build()));
    }

    @Override
    public final void encode(Object value, Object context) {
        helpers.RequestHelpers.verify(value);
        // A null context passes this cast; other types throw ClassCastException.
        EncoderContext encoderContext = (EncoderContext) context;
        throw null;
    }
}
