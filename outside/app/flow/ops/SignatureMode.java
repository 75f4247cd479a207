/*
 * Lists three modes, DEFAULT, SIGNED and FIXED, with no attached values.
 */
package app.flow.ops;

public enum SignatureMode {
    DEFAULT,
    SIGNED,
    FIXED
}
