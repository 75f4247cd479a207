/*
 * Key-value pair fixed at construction: the getters return the stored objects, either of which may
 * be null, and setValue always throws UnsupportedOperationException, so no entry can be changed
 * through that method.
 */
package app.flow.ops;

import java.io.Serializable;

public final class ImmutableEntry extends AbstractEntry implements Serializable {
    public final Object key;
    public final Object value;

    public ImmutableEntry(Object obj, Object obj2) {
        this.key = obj;
        this.value = obj2;
    }

    @Override
    public final Object getKey() {
        return this.key;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final Object setValue(Object v) {
        throw new UnsupportedOperationException();
    }
}
