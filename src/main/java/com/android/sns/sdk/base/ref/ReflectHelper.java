/*
 * Reads static fields through reflection, by class name and field name.
 */
package com.android.sns.sdk.base.ref;

import java.lang.reflect.Field;

public class ReflectHelper {
    public static class Static {
        /**
         * A static field's value, null on any failure.
         */
        public static Object getFieldObject(String className, String fieldName) {
            try {
                Field field = Class.forName(className).getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(null);
            } catch (Throwable e) {
                // Also null when the field exists and holds null, so a caller cannot tell the two
                // cases apart.
                return null;
            }
        }
    }
}
