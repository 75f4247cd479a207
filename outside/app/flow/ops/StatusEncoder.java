/*
 * A singleton Firebase ObjectEncoder describing one field tagged 1, which its static initializer
 * builds, annotates with EventClass and closes by lastField. encode checks its first argument and
 * casts the second to ObjectEncoderContext.
 */
package app.flow.ops;

import app.camera.UrlUtils;
import app.util.RequestHelpers;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class StatusEncoder implements ObjectEncoder {
    public static final StatusEncoder INSTANCE = new StatusEncoder();

    static {
        // A single field tagged 1 goes straight to lastField, without any nextField step.
        FieldBuilder fieldBuilder = new FieldBuilder();
        fieldBuilder.tag = 1;
        UrlUtils.lastField(UrlUtils.annotate(EventClass.class, fieldBuilder.build()));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        RequestHelpers.requireNonNull(obj);
        // A second argument that is not a context throws ClassCastException here.
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        throw null;
    }
}
