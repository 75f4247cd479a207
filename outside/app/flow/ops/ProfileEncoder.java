package app.flow.ops;

import app.camera.UrlUtils;
import app.util.RequestHelpers;
import t4.d_2;
import t4.e_2;

public final class ProfileEncoder implements d_2 {
    public static final ProfileEncoder INSTANCE = new ProfileEncoder();

    static {
        // Two fields tagged 1 and 2. The second builder comes from the first built field and ends
        // the chain with lastField.
        FieldBuilder fieldBuilder = new FieldBuilder();
        fieldBuilder.tag = 1;
        FieldBuilder fieldBuilder2 = UrlUtils.nextField(UrlUtils.annotate(EventClass.class, fieldBuilder.build()));
        fieldBuilder2.tag = 2;
        UrlUtils.lastField(UrlUtils.annotate(EventClass.class, fieldBuilder2.build()));
    }

    @Override
    public final void a(Object obj, Object obj2) {
        RequestHelpers.requireNonNull(obj);
        e_2 objectEncoderContext = (e_2) obj2;
        throw null;
    }
}
