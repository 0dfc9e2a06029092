/*
 * Builds a dynamic proxy for a service interface that routes each call to one of two
 * implementations by annotation. Methods marked Idempotent go to the first, methods marked
 * NonIdempotent go to the second, and all others go to the one chosen as default. The shorter
 * create uses Idempotent as the default.
 */
package dorrenex.http.retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class IdempotentAwareProxy {

    public static <T> T create(Class<T> service, Object idempotentService, Object nonIdempotentService) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class[]{service}, new ServiceHandler(idempotentService, nonIdempotentService, Idempotent.class));
    }

    public static <T> T create(Class<T> service, Object idempotentService, Object nonIdempotentService, Class<? extends Annotation> defaultService) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class[]{service}, new ServiceHandler(idempotentService, nonIdempotentService, defaultService));
    }

    private static class ServiceHandler implements InvocationHandler {

        private Object idempotentService;
        private Object nonIdempotentService;
        private Object defaultService;

        public ServiceHandler(Object idempotentService, Object nonIdempotentService, Class<? extends Annotation> defaultService) {
            this.idempotentService = idempotentService;
            this.nonIdempotentService = nonIdempotentService;

            // Only the two marker annotations are accepted; any other class throws here.
            if (!defaultService.equals(Idempotent.class) && !defaultService.equals(NonIdempotent.class)) {
                throw new IllegalArgumentException(defaultService + "is not a valid argument here");
            }

            this.defaultService = defaultService.equals(Idempotent.class) ? idempotentService : nonIdempotentService;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {

            // Idempotent is checked first, so a method with both annotations goes to
            // idempotentService. Unannotated methods, including Object methods such as toString,
            // reach defaultService. Each target must be an instance of the method's declaring type
            // for the reflective invoke to accept it.
            return method.isAnnotationPresent(Idempotent.class) ? method.invoke(idempotentService, args) :
                    method.isAnnotationPresent(NonIdempotent.class) ? method.invoke(nonIdempotentService, args) :
                            method.invoke(defaultService, args);
        }
    }
}
