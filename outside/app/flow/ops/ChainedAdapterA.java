/*
 * ValueEncoder with a shared INSTANCE whose class initializer chains tag builders 1 and 2 through
 * UrlUtils, ending in UrlUtils.complete; encode checks the value, then casts the context.
 */
package app.flow.ops;

import app.camera.UrlUtils;
import encoding.EncoderContext;
import encoding.ValueEncoder;

public final class ChainedAdapterA implements ValueEncoder {
    /**
     * Created before the static block runs, because static initializers run in textual order.
     */
    public static final ChainedAdapterA INSTANCE = new ChainedAdapterA();

    static {
        TagBuilder builder1 = new TagBuilder();
        builder1.tag = 1;
        TagBuilder builder2 = UrlUtils.nextBuilder(UrlUtils.mapOf(EventClass.class, builder1.build()));
        builder2.tag = 2;
        UrlUtils.complete(UrlUtils.mapOf(EventClass.class, builder2.build()));
    }

    @Override
    public final void encode(Object value, Object context) {
        helpers.RequestHelpers.verify(value);
        EncoderContext encoderContext = (EncoderContext) context;
        throw null;
    }
}
