/*
 * Reflection helpers that reduce a method's generic return type to what a call adapter needs.
 * getRawType strips type arguments, array components and wildcard bounds down to a Class.
 * getResponseType takes the first type argument. Both throw IllegalArgumentException on shapes
 * they cannot handle.
 */
package dorrenex.http.retrofit;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;

/**
 * Type helpers for AutoLoginCallAdapterFactory.
 */
final class Utils {

    private Utils() {
    }

    /**
     * The class of a type: AutoLoginCall for AutoLoginCall&lt;Response&lt;X&gt;&gt;.
     */
    static Class<?> getRawType(Type type) {
        if (type instanceof Class<?>) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) type).getRawType();
        }
        if (type instanceof GenericArrayType) {
            // A generic array such as List<String>[] becomes List[].class, by creating an empty
            // array of the raw component class.
            return java.lang.reflect.Array.newInstance(getRawType(((GenericArrayType) type).getGenericComponentType()), 0).getClass();
        }
        if (type instanceof TypeVariable) {
            // A type variable cannot be resolved here, so it falls back to Object.
            return Object.class;
        }
        if (type instanceof WildcardType) {
            // A wildcard uses its first upper bound: ? extends Foo gives Foo, and a plain ? gives
            // Object.
            return getRawType(((WildcardType) type).getUpperBounds()[0]);
        }
        throw new IllegalArgumentException("Unexpected type " + type);
    }

    /**
     * The body type of a call type: Response&lt;X&gt; for AutoLoginCall&lt;Response&lt;X&gt;&gt;.
     */
    static Type getResponseType(Type returnType) {
        // A raw AutoLoginCall carries no body type to read.
        if (!(returnType instanceof ParameterizedType)) {
            throw new IllegalArgumentException("Call return type must be parameterized as AutoLoginCall<Foo>");
        }
        Type responseType = ((ParameterizedType) returnType).getActualTypeArguments()[0];
        // AutoLoginCall<? extends Response<X>> yields Response<X>, while ? super X yields Object,
        // its implicit upper bound.
        if (responseType instanceof WildcardType) {
            return ((WildcardType) responseType).getUpperBounds()[0];
        }
        return responseType;
    }
}
