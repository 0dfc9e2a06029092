package compat.json;

/**
 * Captures a generic type for Gson: {@code new TypeToken<List<X>>() {}.getType()}.
 */
public class TypeToken<T> extends com.google.gson.reflect.TypeToken<T> {
}
