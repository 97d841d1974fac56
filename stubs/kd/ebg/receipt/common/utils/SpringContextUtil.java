// Stand-in for the host framework.
package kd.ebg.receipt.common.utils;

import java.util.HashMap;
import java.util.Map;

public class SpringContextUtil {
    private static final Map<Class<?>, Object> BEANS = new HashMap<>();

    public static <T> void registerBean(Class<T> cls, T bean) {
        BEANS.put(cls, bean);
    }

    public static <T> T getBean(Class<T> cls) {
        return cls.cast(BEANS.get(cls));
    }
}
