/*
 * Extends Collection with asSet, which returns a Set.
 */
package app.flow.ops;

import java.util.Collection;
import java.util.Set;

public interface StringSetCollection extends Collection {
    Set asSet();
}
