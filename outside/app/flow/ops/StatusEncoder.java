package app.flow.ops;

import app.camera.UrlUtils;
import app.util.RequestHelpers;
import t4.d_2;
import t4.e_2;

public final class StatusEncoder implements d_2 {
    public static final StatusEncoder INSTANCE = new StatusEncoder();

    static {
        // A single field tagged 1 goes straight to lastField, without any nextField step.
        FieldBuilder fieldBuilder = new FieldBuilder();
        fieldBuilder.tag = 1;
        UrlUtils.lastField(UrlUtils.annotate(EventClass.class, fieldBuilder.build()));
    }

    @Override
    public final void a(Object obj, Object obj2) {
        RequestHelpers.requireNonNull(obj);
        e_2 objectEncoderContext = (e_2) obj2;
        throw null;
    }
}
