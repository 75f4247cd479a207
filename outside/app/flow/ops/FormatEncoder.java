/*
 * Encodes a FormatHolder by adding its format value to the EncoderContext under one shared
 * descriptor named "format" with tag 1.
 */
package app.flow.ops;

import app.camera.DescriptorSupport;
import app.encoders.EncoderContext;
import app.encoders.FieldInfo;
import app.encoders.ValueEncoder;
import java.io.IOException;
import java.util.HashMap;

public final class FormatEncoder implements ValueEncoder {
    public static final FieldInfo FORMAT_DESCRIPTOR;
    public static final FormatEncoder INSTANCE;

    static {
        FormatEncoder formatEncoder = new FormatEncoder();
        INSTANCE = formatEncoder;
        FieldBuilder builder = new FieldBuilder();
        builder.tag = 1;
        HashMap map = DescriptorSupport.propertyMap(EventClass.class, builder.build());
        // The descriptor is built once at class load and reused by every encode call. Its property
        // map goes through immutableCopy first.
        FORMAT_DESCRIPTOR = new FieldInfo("format", DescriptorSupport.immutableCopy(map));
    }

    /**
     * obj must be a FormatHolder and obj2 an EncoderContext, or the casts throw
     * ClassCastException. An IOException from add reaches the caller.
     */
    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        ((EncoderContext) obj2).add(FORMAT_DESCRIPTOR, ((FormatHolder) obj).format);
    }

}
