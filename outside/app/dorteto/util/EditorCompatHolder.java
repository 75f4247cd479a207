/*
 * Exposes one shared ConstructorHolder, created with a null argument, as a static field.
 */
package app.dorteto.util;

public abstract class EditorCompatHolder {
   public static final ConstructorHolder holder = new ConstructorHolder(null);
}
