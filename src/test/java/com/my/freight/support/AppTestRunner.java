package com.my.freight.support;

import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * Robolectric runner for the app's tests: before each test the debounced click flag is reset, and after it
 * the calls the test left running are answered and the event subscribers it left are dropped, so that they
 * don't reach the next test's (new) application.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws org.junit.runners.model.InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        super.beforeTest(sandbox, method, bootstrappedMethod);
        backend(bootstrappedMethod).getMethod("resetClickDebounce").invoke(null);
    }

    @Override
    protected void afterTest(FrameworkMethod method, Method bootstrappedMethod) {
        try {
            backend(bootstrappedMethod).getMethod("drain").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.afterTest(method, bootstrappedMethod);
    }

    private static Class<?> backend(Method bootstrappedMethod) throws ClassNotFoundException {
        return bootstrappedMethod.getDeclaringClass().getClassLoader().loadClass(Backend.class.getName());
    }
}
