/*
 * Holds one shared encoder instance. Loading the class runs a chain of four field builders, each
 * feeding the next, and passes the final result to freezeProperties.
 */
package app.flow.ops;

public final class EventEncoderB implements app.encoders.ValueEncoder {
    public static final EventEncoderB INSTANCE = new EventEncoderB();

    static {
        // Field properties for the protobuf tags 1 to 4
        FieldBuilder firstField = new FieldBuilder();
        firstField.tag = 1;
        // propertiesOf pairs EventClass.class with each built field, and nextFieldBuilder starts
        // the next tag's builder from that result, so each step depends on the one before it.
        FieldBuilder secondField = app.camera.UrlUtils.nextFieldBuilder(app.camera.UrlUtils.propertiesOf(EventClass.class, firstField.build()));
        secondField.tag = 2;
        FieldBuilder thirdField = app.camera.UrlUtils.nextFieldBuilder(app.camera.UrlUtils.propertiesOf(EventClass.class, secondField.build()));
        thirdField.tag = 3;
        FieldBuilder fourthField = app.camera.UrlUtils.nextFieldBuilder(app.camera.UrlUtils.propertiesOf(EventClass.class, thirdField.build()));
        fourthField.tag = 4;
        // Only the last result in the chain reaches freezeProperties.
        app.camera.UrlUtils.freezeProperties(app.camera.UrlUtils.propertiesOf(EventClass.class, fourthField.build()));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        app.util.RequestHelpers.consume(obj);
        // The second argument must be an EncoderContext, or this cast fails.
        app.encoders.EncoderContext context = (app.encoders.EncoderContext) obj2;
        throw null;
    }
}
