/*
 * Empty Serializable class; LazyLogger uses an instance of it as its lock object.
 */
package app.flow.ops;

import java.io.Serializable;

public final class SerializableMarker implements Serializable {
}
