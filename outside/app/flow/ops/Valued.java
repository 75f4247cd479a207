/*
 * Contract for types exposing one int code; EncodingType implements it.
 */
package app.flow.ops;

public interface Valued {
    int getValue();
}
