/*
 * An annotation instance built in code for the EventClass annotation type, carrying a field tag
 * and an integer encoding so it can be compared and hashed the way annotation instances are.
 */
package app.flow.ops;

public final class ProtobufAnnotation implements EventClass {
    public final int tag;
    public final IntEncoding intEncoding;

    public ProtobufAnnotation(int i, IntEncoding intEncoding) {
        this.tag = i;
        this.intEncoding = intEncoding;
    }

    @Override
    public final Class annotationType() {
        // Reports the EventClass interface, not this class, so the object behaves as an EventClass
        // annotation.
        return EventClass.class;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EventClass)) {
            return false;
        }
        ProtobufAnnotation annotation = (ProtobufAnnotation) obj;
        return this.tag == annotation.tag && this.intEncoding.equals(annotation.intEncoding);
    }

    @Override
    public final int hashCode() {
        // The two member hashes, each XORed with its own fixed constant, are added together; two
        // instances with equal tag and encoding therefore hash alike.
        int encodingHash = this.intEncoding.hashCode() ^ 0x79ad669e;
        return (this.tag ^ 0xde0d66) + encodingHash;
    }

    @Override
    public final String toString() {
        return "@com.google.firebase.encoders.proto.Protobuf(tag=" + this.tag + "intEncoding=" + this.intEncoding + ")";
    }
}
