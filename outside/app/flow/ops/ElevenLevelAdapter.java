/*
 * ValueEncoder with a shared INSTANCE whose class initializer runs two builder chains through
 * UrlUtils: tags 1 to 9, each builder obtained from the map built around the previous tag, then a
 * fresh chain for tags 10 and 11 that ends in UrlUtils.complete. encode checks the value, then
 * casts the context.
 */
package app.flow.ops;

import app.camera.UrlUtils;
import encoding.EncoderContext;
import encoding.ValueEncoder;
import java.util.Collections;
import java.util.HashMap;

public final class ElevenLevelAdapter implements ValueEncoder {
    /**
     * Built before the static block, since static initializers run in textual order.
     */
    public static final ElevenLevelAdapter INSTANCE = new ElevenLevelAdapter();

    static {
        TagBuilder builder1 = new TagBuilder();
        builder1.tag = 1;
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
        TagBuilder builder7 = UrlUtils.nextBuilder(UrlUtils.mapOf(EventClass.class, builder6.build()));
        builder7.tag = 7;
        TagBuilder builder8 = UrlUtils.nextBuilder(UrlUtils.mapOf(EventClass.class, builder7.build()));
        builder8.tag = 8;
        TagBuilder builder9 = UrlUtils.nextBuilder(UrlUtils.mapOf(EventClass.class, builder8.build()));
        builder9.tag = 9;
        // The tag-9 map is copied into a HashMap and wrapped read-only instead of feeding another
        // builder.
        Collections.unmodifiableMap(new HashMap<>(UrlUtils.mapOf(EventClass.class, builder9.build())));
        // A new builder starts here, so tag 10 does not derive from the first chain.
        TagBuilder builder10 = new TagBuilder();
        builder10.tag = 10;
        TagBuilder builder11 = UrlUtils.nextBuilder(UrlUtils.mapOf(EventClass.class, builder10.build()));
        builder11.tag = 11;
        UrlUtils.complete(UrlUtils.mapOf(EventClass.class, builder11.build()));
    }

    @Override
    public final void encode(Object value, Object context) {
        helpers.RequestHelpers.verify(value);
        // A null context passes the cast; other types throw ClassCastException.
        EncoderContext encoderContext = (EncoderContext) context;
        throw null;
    }
}
