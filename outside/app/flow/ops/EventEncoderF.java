/*
 * Holds one shared encoder instance. Loading the class builds a single tag-1 field and passes it,
 * paired with EventClass.class, straight to freezeProperties.
 */
package app.flow.ops;

public final class EventEncoderF implements app.encoders.ValueEncoder {
    public static final EventEncoderF INSTANCE = new EventEncoderF();

    static {
        // Field properties for the protobuf tag 1
        FieldBuilder firstField = new FieldBuilder();
        firstField.tag = 1;
        app.camera.UrlUtils.freezeProperties(app.camera.UrlUtils.propertiesOf(EventClass.class, firstField.build()));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        app.util.RequestHelpers.consume(obj);
        // The second argument must be an EncoderContext, or this cast fails.
        app.encoders.EncoderContext context = (app.encoders.EncoderContext) obj2;
        throw null;
    }
}
