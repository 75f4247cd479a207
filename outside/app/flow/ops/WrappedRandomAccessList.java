/*
 * A WrappedCollection that adds only the RandomAccess marker; CollectionMap.get uses it for lists
 * that implement RandomAccess.
 */
package app.flow.ops;

import java.util.List;
import java.util.RandomAccess;

public final class WrappedRandomAccessList extends WrappedCollection implements RandomAccess {
    public WrappedRandomAccessList(Multimap multimap, Object obj, List list, WrappedCollection wrappedCollection) {
        super(multimap, obj, list, wrappedCollection);
    }
}
