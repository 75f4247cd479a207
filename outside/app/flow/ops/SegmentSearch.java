/*
 * Binary searches over Segment lists by time, text offset or fraction. Each search treats a
 * segment as covering its start inclusive up to its end exclusive. A hit returns the segment's
 * index. A miss returns -(insertion point + 1), the same way Collections.binarySearch does.
 * forEachSegmentInRange starts from the time search and walks forward.
 */
package app.flow.ops;

import app.collections.ArrayListFactory;
import app.collections.ListAccess;
import app.functions.UnaryAction;
import app.layout.PackedRange;
import app.layout.Segment;
import java.util.ArrayList;
import java.util.List;

public abstract class SegmentSearch {

    /**
     * Expects segments sorted by time and not overlapping. Example with [0,5) and [5,9): time 5
     * fails segment 0 because 5 <= 5 and matches index 1. Time 9 moves low to 2 and returns -3.
     */
    public static final int indexOfSegmentAtTime(ArrayList arrayList, int i) {
        int cmp;
        int lastIndex = arrayList.size() - 1;
        int low = 0;
        while (low <= lastIndex) {
            // The unsigned shift keeps the midpoint non-negative even if low + lastIndex overflows
            // int.
            int mid = (low + lastIndex) >>> 1;
            Segment segment = (Segment) arrayList.get(mid);
            if (segment.startTime > i) {
                cmp = 1;
            } else if (segment.endTime <= i) {
                cmp = -1;
            } else {
                cmp = 0;
            }
            if (cmp < 0) {
                low = mid + 1;
            } else if (cmp > 0) {
                lastIndex = mid - 1;
            } else {
                return mid;
            }
        }
        // An empty list skips the loop and returns -1.
        return -(low + 1);
    }

    /**
     * Same search as indexOfSegmentAtTime, but on startOffset and endOffset, with the list passed
     * second.
     */
    public static final int indexOfSegmentAtOffset(int i, List list) {
        int cmp;
        int lastIndex = list.size() - 1;
        int low = 0;
        while (low <= lastIndex) {
            int mid = (low + lastIndex) >>> 1;
            Segment segment = (Segment) list.get(mid);
            if (segment.startOffset > i) {
                cmp = 1;
            } else if (segment.endOffset <= i) {
                cmp = -1;
            } else {
                cmp = 0;
            }
            if (cmp < 0) {
                low = mid + 1;
            } else if (cmp > 0) {
                lastIndex = mid - 1;
            } else {
                return mid;
            }
        }
        return -(low + 1);
    }

    public static final int indexOfSegmentAtFraction(List list, float fraction) {
        int cmp;
        // Clamps before searching: a fraction at or below 0 returns index 0, and one at or past
        // the last segment's endFraction returns the last index. For example, 1.2 with a last end
        // of 1.0 returns size - 1.
        if (fraction <= 0.0f) {
            return 0;
        }
        if (fraction >= ((Segment) ListAccess.last(list)).endFraction) {
            return ArrayListFactory.lastIndex(list);
        }
        int lastIndex = list.size() - 1;
        int low = 0;
        while (low <= lastIndex) {
            int mid = (low + lastIndex) >>> 1;
            Segment segment = (Segment) list.get(mid);
            if (segment.startFraction > fraction) {
                cmp = 1;
            } else if (segment.endFraction <= fraction) {
                cmp = -1;
            } else {
                cmp = 0;
            }
            if (cmp < 0) {
                low = mid + 1;
            } else if (cmp > 0) {
                lastIndex = mid - 1;
            } else {
                return mid;
            }
        }
        return -(low + 1);
    }

    /**
     * Calls the action for each non-empty segment that starts before the end of the packed range
     * j, beginning at the segment found for the range's start.
     */
    public static final void forEachSegmentInRange(ArrayList arrayList, long j, UnaryAction action) {
        int index = indexOfSegmentAtTime(arrayList, PackedRange.start(j));
        int size = arrayList.size();
        while (index < size) {
            Segment segment = (Segment) arrayList.get(index);
            // Segments are sorted by start, so the first one at or after the range end stops the
            // walk for all later ones.
            if (segment.startTime >= PackedRange.end(j)) {
                return;
            }
            // Zero-length segments are passed over, so the action only sees segments that span
            // some time.
            if (segment.startTime != segment.endTime) {
                action.invoke(segment);
            }
            index++;
        }
    }
}
