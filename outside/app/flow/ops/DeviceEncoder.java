/*
 * A singleton Firebase ObjectEncoder whose static initializer builds four chained field
 * descriptors tagged 1 to 4. Each is annotated with EventClass via UrlUtils, and the last is
 * closed through lastField. encode passes its first argument to RequestHelpers.requireNonNull and
 * casts the second to ObjectEncoderContext.
 */
package app.flow.ops;

import app.camera.UrlUtils;
import app.util.RequestHelpers;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class DeviceEncoder implements ObjectEncoder {
    public static final DeviceEncoder INSTANCE = new DeviceEncoder();

    static {
        // Four fields tagged 1 to 4. Each builder depends on the previous built field, so the
        // order of these steps fixes the tags.
        FieldBuilder fieldBuilder = new FieldBuilder();
        fieldBuilder.tag = 1;
        FieldBuilder fieldBuilder2 = UrlUtils.nextField(UrlUtils.annotate(EventClass.class, fieldBuilder.build()));
        fieldBuilder2.tag = 2;
        FieldBuilder fieldBuilder3 = UrlUtils.nextField(UrlUtils.annotate(EventClass.class, fieldBuilder2.build()));
        fieldBuilder3.tag = 3;
        FieldBuilder fieldBuilder4 = UrlUtils.nextField(UrlUtils.annotate(EventClass.class, fieldBuilder3.build()));
        fieldBuilder4.tag = 4;
        UrlUtils.lastField(UrlUtils.annotate(EventClass.class, fieldBuilder4.build()));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        RequestHelpers.requireNonNull(obj);
        // A second argument that is not an ObjectEncoderContext makes this cast throw
        // ClassCastException.
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        throw null;
    }
}
