package collections;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public final class ListUtil {
    private ListUtil() {
    }

    /** Pairs the elements by position; stops at the end of the shorter list. */
    public static List zip(List first, List second) {
        int size = Math.min(first.size(), second.size());
        List pairs = new ArrayList(size);
        for (int i = 0; i < size; i++) {
            pairs.add(new Pair(first.get(i), second.get(i)));
        }
        return pairs;
    }
}
