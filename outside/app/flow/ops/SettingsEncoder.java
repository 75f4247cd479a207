/*
 * A singleton Firebase ObjectEncoder for seven fields. Its static initializer runs once per class
 * load and builds a linear chain: each FieldBuilder gets its tag, is built, is annotated with
 * EventClass by UrlUtils, and is handed to nextField to produce the following builder. encode
 * sends the first argument through RequestHelpers.requireNonNull and casts the second to
 * ObjectEncoderContext.
 */
package app.flow.ops;

import app.camera.UrlUtils;
import app.util.RequestHelpers;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class SettingsEncoder implements ObjectEncoder {
    /**
     * INSTANCE is assigned before the static block runs, because static initializers follow text
     * order.
     */
    public static final SettingsEncoder INSTANCE = new SettingsEncoder();

    static {
        // Builds seven fields tagged 1 to 7 in order. Each builder comes from nextField on the
        // previous annotated field, so tags follow chain position and the final field goes to
        // lastField instead.
        FieldBuilder fieldBuilder = new FieldBuilder();
        fieldBuilder.tag = 1;
        FieldBuilder fieldBuilder2 = UrlUtils.nextField(UrlUtils.annotate(EventClass.class, fieldBuilder.build()));
        fieldBuilder2.tag = 2;
        FieldBuilder fieldBuilder3 = UrlUtils.nextField(UrlUtils.annotate(EventClass.class, fieldBuilder2.build()));
        fieldBuilder3.tag = 3;
        FieldBuilder fieldBuilder4 = UrlUtils.nextField(UrlUtils.annotate(EventClass.class, fieldBuilder3.build()));
        fieldBuilder4.tag = 4;
        FieldBuilder fieldBuilder5 = UrlUtils.nextField(UrlUtils.annotate(EventClass.class, fieldBuilder4.build()));
        fieldBuilder5.tag = 5;
        FieldBuilder fieldBuilder6 = UrlUtils.nextField(UrlUtils.annotate(EventClass.class, fieldBuilder5.build()));
        fieldBuilder6.tag = 6;
        FieldBuilder fieldBuilder7 = UrlUtils.nextField(UrlUtils.annotate(EventClass.class, fieldBuilder6.build()));
        fieldBuilder7.tag = 7;
        // To add an eighth field, this annotated result would go to nextField instead, the new
        // builder would be tagged 8, and its annotated field would be passed to lastField.
        UrlUtils.lastField(UrlUtils.annotate(EventClass.class, fieldBuilder7.build()));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        RequestHelpers.requireNonNull(obj);
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        throw null;
    }
}
