/*
 * Holds one shared encoder instance. Loading the class chains three field builders, each started
 * from the previous result, and passes the last result to freezeProperties.
 */
package app.flow.ops;

public final class EventEncoderD implements app.encoders.ValueEncoder {
    public static final EventEncoderD INSTANCE = new EventEncoderD();

    static {
        // Field properties for the protobuf tags 1 to 3
        FieldBuilder firstField = new FieldBuilder();
        firstField.tag = 1;
        // propertiesOf pairs EventClass.class with each built field, and nextFieldBuilder derives
        // the next tag's builder from that result.
        FieldBuilder secondField = app.camera.UrlUtils.nextFieldBuilder(app.camera.UrlUtils.propertiesOf(EventClass.class, firstField.build()));
        secondField.tag = 2;
        FieldBuilder thirdField = app.camera.UrlUtils.nextFieldBuilder(app.camera.UrlUtils.propertiesOf(EventClass.class, secondField.build()));
        thirdField.tag = 3;
        // Only the tag-3 result reaches freezeProperties.
        app.camera.UrlUtils.freezeProperties(app.camera.UrlUtils.propertiesOf(EventClass.class, thirdField.build()));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        app.util.RequestHelpers.consume(obj);
        // The second argument must be an EncoderContext, or this cast fails.
        app.encoders.EncoderContext context = (app.encoders.EncoderContext) obj2;
        throw null;
    }
}
