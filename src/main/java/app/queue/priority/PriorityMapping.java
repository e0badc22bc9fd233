/*
 * Maps Priority values to ints and back. A static block puts three pairs into a HashMap and then
 * derives a SparseArray reverse index from it, so both directions agree for every mapped pair.
 */
package app.queue.priority;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.Set;

import support.ImageTintUtil;
import transport.Priority;

public abstract class PriorityMapping {

    public static final HashMap valueByPriority = new HashMap<Priority, Integer>();
    public static final SparseArray priorityByValue = new SparseArray<Priority>();

    static {
        valueByPriority.put(Priority.DEFAULT, 0);
        valueByPriority.put(Priority.VERY_LOW, 1);
        valueByPriority.put(Priority.HIGHEST, 2);
        // Builds the reverse lookup from the forward map
        for (final Priority priority : (Set<Priority>) valueByPriority.keySet()) {
            // SparseArray.append is fastest with rising keys. HashMap order is unspecified, and
            // append falls back to an ordinary insert when a key arrives out of order.
            priorityByValue.append((int) valueByPriority.get(priority), priority);
        }
    }

    /**
     * toValue(HIGHEST) returns 2; a Priority outside the three mapped throws
     * IllegalStateException.
     */
    public static int toValue(final Priority priority) {
        final Integer value = (Integer) valueByPriority.get(priority);
        if (value == null) {
            throw new IllegalStateException("PriorityMapping is missing known Priority value " + priority);
        }
        return value;
    }

    /**
     * fromValue(1) returns VERY_LOW; an int other than 0, 1 or 2 finds no entry and throws
     * IllegalArgumentException naming the value.
     */
    public static Priority fromValue(final int value) {
        final Priority priority = (Priority) priorityByValue.get(value);
        if (priority == null) {
            throw new IllegalArgumentException(ImageTintUtil.appendValue(value, "Unknown Priority for value "));
        }
        return priority;
    }
}
