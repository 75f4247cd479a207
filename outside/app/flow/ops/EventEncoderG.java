/*
 * Holds one shared encoder instance. Loading the class chains two field builders and passes the
 * second result to freezeProperties.
 */
package app.flow.ops;

public final class EventEncoderG implements app.encoders.ValueEncoder {
    public static final EventEncoderG INSTANCE = new EventEncoderG();

    static {
        // Field properties for the protobuf tags 1 and 2
        FieldBuilder firstField = new FieldBuilder();
        firstField.tag = 1;
        // nextFieldBuilder starts the tag-2 builder from the properties that propertiesOf made
        // from the tag-1 field.
        FieldBuilder secondField = app.camera.UrlUtils.nextFieldBuilder(app.camera.UrlUtils.propertiesOf(EventClass.class, firstField.build()));
        secondField.tag = 2;
        app.camera.UrlUtils.freezeProperties(app.camera.UrlUtils.propertiesOf(EventClass.class, secondField.build()));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        app.util.RequestHelpers.consume(obj);
        // The second argument must be an EncoderContext, or this cast fails.
        app.encoders.EncoderContext context = (app.encoders.EncoderContext) obj2;
        throw null;
    }
}
