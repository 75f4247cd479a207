/*
 * Singleton ValueEncoder for a schema of eight numbered fields, set up once when the class loads.
 * The static initializer threads one chain through eight steps: set a tag on a TagBuilder, build
 * it, attach the result under FieldTag.class, and turn that result into the next builder.
 */
package app.flow.ops;

import app.camera.UrlUtils;
import encoding.EncoderContext;
import encoding.ValueEncoder;
import helpers.RequestHelpers;

public final class ProtoSchemaEncoderA implements ValueEncoder {

    /**
     * Callers share this one instance; the class declares no per-instance fields.
     */
    public static final ProtoSchemaEncoderA INSTANCE = new ProtoSchemaEncoderA();

    // Field tags 1 to 8.
    static {
        TagBuilder builder1 = new TagBuilder();
        builder1.tag = 1;
        // Each builder comes from the previous attached result, so tag 2 cannot be set before tag
        // 1 is built, and reordering these steps changes the chain.
        TagBuilder builder2 = UrlUtils.toBuilder(UrlUtils.attach(FieldTag.class, builder1.build()));
        builder2.tag = 2;
        TagBuilder builder3 = UrlUtils.toBuilder(UrlUtils.attach(FieldTag.class, builder2.build()));
        builder3.tag = 3;
        TagBuilder builder4 = UrlUtils.toBuilder(UrlUtils.attach(FieldTag.class, builder3.build()));
        builder4.tag = 4;
        TagBuilder builder5 = UrlUtils.toBuilder(UrlUtils.attach(FieldTag.class, builder4.build()));
        builder5.tag = 5;
        TagBuilder builder6 = UrlUtils.toBuilder(UrlUtils.attach(FieldTag.class, builder5.build()));
        builder6.tag = 6;
        TagBuilder builder7 = UrlUtils.toBuilder(UrlUtils.attach(FieldTag.class, builder6.build()));
        builder7.tag = 7;
        TagBuilder builder8 = UrlUtils.toBuilder(UrlUtils.attach(FieldTag.class, builder7.build()));
        builder8.tag = 8;
        // After tag 8, seal is called instead of toBuilder, closing the chain.
        UrlUtils.seal(UrlUtils.attach(FieldTag.class, builder8.build()));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        RequestHelpers.verify(obj);
        EncoderContext context = (EncoderContext) obj2;
        throw null;
    }
}
