/*
 * A singleton Firebase ObjectEncoder whose static initializer chains three field descriptors
 * tagged 1 to 3, each annotated with EventClass by UrlUtils and ending with lastField. encode runs
 * its first argument through RequestHelpers.requireNonNull and casts the second to
 * ObjectEncoderContext.
 */
package app.flow.ops;

import app.camera.UrlUtils;
import app.util.RequestHelpers;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class TokenEncoder implements ObjectEncoder {
    /**
     * Static initializers run in text order, so this instance is created before the field chain is
     * built.
     */
    public static final TokenEncoder INSTANCE = new TokenEncoder();

    static {
        // Tags 1 to 3 are set in chain order. Each nextField call takes the previous field's
        // annotated result.
        FieldBuilder fieldBuilder = new FieldBuilder();
        fieldBuilder.tag = 1;
        FieldBuilder fieldBuilder2 = UrlUtils.nextField(UrlUtils.annotate(EventClass.class, fieldBuilder.build()));
        fieldBuilder2.tag = 2;
        FieldBuilder fieldBuilder3 = UrlUtils.nextField(UrlUtils.annotate(EventClass.class, fieldBuilder2.build()));
        fieldBuilder3.tag = 3;
        UrlUtils.lastField(UrlUtils.annotate(EventClass.class, fieldBuilder3.build()));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        RequestHelpers.requireNonNull(obj);
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        throw null;
    }
}
