package app.collections;

import java.util.Collections;
import java.util.List;

/**
 * One-element lists for billing queries.
 */
public final class SingletonListUtil {
    public static <T> List<T> singletonList(T item) {
        return Collections.singletonList(item);
    }

    public static <T> List<T> listOf(T item) {
        return Collections.singletonList(item);
    }
}
