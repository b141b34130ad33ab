package collections;

import android.util.Pair;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MapUtil {
    private MapUtil() {
    }

    public static Map emptyMap() {
        return Collections.emptyMap();
    }

    /** Keys keep the order of the pairs; a later pair with the same key wins. */
    public static Map toMap(List pairs) {
        Map map = new LinkedHashMap();
        for (Object pair : pairs) {
            map.put(((Pair) pair).first, ((Pair) pair).second);
        }
        return map;
    }
}
