/*
 * Finds a method declared on a class and invokes it, turning lookup or invocation exceptions into
 * null or a caller-given default.
 */
package app.reflect;

import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Method;

public class ReflectionUtil {

    public static Method findMethod(Class<?> clazz, String methodName, Class<?>... parameterTypes) {
        if (TextUtils.isEmpty(methodName)) {
            return null;
        }

        try {
            // Only methods declared on clazz itself are found, not inherited ones; an empty name
            // or any lookup exception gives null.
            return clazz.getDeclaredMethod(methodName, parameterTypes);
        } catch (Exception e) {
            return null;
        }
    }

    public static Object invokeOrDefault(Object receiver, Object defaultValue, Method method,
                                         Object... args) {
        // A null method from findMethod yields defaultValue, so the two calls chain without
        // checks.
        if (method == null) return defaultValue;

        try {
            return method.invoke(receiver, args);
        } catch (Exception e) {
            String msg = e.getClass().getSimpleName();
            Log.e("a", msg.length() != 0 ? "Exception in invoke: ".concat(msg) : new String("Exception in invoke: "));
            return defaultValue;
        }
    }
}
