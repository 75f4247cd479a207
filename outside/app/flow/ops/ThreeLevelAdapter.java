/*
 * ValueEncoder with a shared INSTANCE; class initialization chains tag builders 1 to 3 through
 * UrlUtils, each taken from the previous tag's map, and encode checks the value before casting the
 * context.
 */
package app.flow.ops;

import app.camera.UrlUtils;
import encoding.EncoderContext;
import encoding.ValueEncoder;

public final class ThreeLevelAdapter implements ValueEncoder {
    /**
     * Created before the static block runs, since static initializers run in textual order.
     */
    public static final ThreeLevelAdapter INSTANCE = new ThreeLevelAdapter();

    static {
        TagBuilder builder1 = new TagBuilder();
        builder1.tag = 1;
        TagBuilder builder2 = UrlUtils.nextBuilder(UrlUtils.mapOf(EventClass.class, builder1.build()));
        builder2.tag = 2;
        TagBuilder builder3 = UrlUtils.nextBuilder(UrlUtils.mapOf(EventClass.class, builder2.build()));
        builder3.tag = 3;
        UrlUtils.complete(UrlUtils.mapOf(EventClass.class, builder3.build()));
    }

    @Override
    public final void encode(Object value, Object context) {
        helpers.RequestHelpers.verify(value);
        EncoderContext encoderContext = (EncoderContext) context;
        throw null;
    }
}
