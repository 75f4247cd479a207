/*
 * Singleton ObjectEncoder. Its class initializer builds two EventClass field descriptors through
 * UrlUtils, tagged 1 and 2, where the second builder comes from nextField on the first descriptor
 * and the chain ends with lastField.
 */
package app.flow.ops;

import app.camera.UrlUtils;
import app.util.RequestHelpers;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class ProfileEncoder implements ObjectEncoder {
    public static final ProfileEncoder INSTANCE = new ProfileEncoder();

    static {
        FieldBuilder fieldBuilder = new FieldBuilder();
        fieldBuilder.tag = 1;
        FieldBuilder fieldBuilder2 = UrlUtils.nextField(UrlUtils.annotate(EventClass.class, fieldBuilder.build()));
        fieldBuilder2.tag = 2;
        UrlUtils.lastField(UrlUtils.annotate(EventClass.class, fieldBuilder2.build()));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        RequestHelpers.requireNonNull(obj);
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        throw null;
    }
}
