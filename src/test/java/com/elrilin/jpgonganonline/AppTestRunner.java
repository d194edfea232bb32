package com.elrilin.jpgonganonline;

import backend.BackendServer;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * Runs a test under Robolectric with the back-end stand-in started in this JVM. The stand-in's
 * classes stay outside Robolectric's sandboxes, so every test talks to the same server and can
 * read its data (an SMS code that was sent, say). Gson, whose JsonObjects the stand-in keeps, is
 * shared too, so that a test can read the stand-in's records.
 */
public class AppTestRunner extends RobolectricTestRunner {
    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        try {
            BackendServer.startShared();
        } catch (IOException e) {
            throw new InitializationError(e);
        }
    }

    /**
     * Each test starts the app afresh, but the sandbox keeps static state: as in a new process, there
     * is no loading dialog (the last one belongs to an earlier test's window) and no bus listener.
     */
    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        ClassLoader app = sandbox.getRobolectricClassLoader();
        Field dialog = app.loadClass("com.jaydenxiao.common.commonwidget.LoadingDialog").getDeclaredField("mLoadingDialog");
        dialog.setAccessible(true);
        dialog.set(null, null);
        Class<?> bus = app.loadClass("com.jaydenxiao.common.baserx.RxBus");
        Field subjects = bus.getDeclaredField("subjects");
        subjects.setAccessible(true);
        ((Map<?, ?>) subjects.get(bus.getMethod("getInstance").invoke(null))).clear();
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("backend")
                .doNotAcquirePackage("com.google.gson") // the stand-in's records, read by the tests
                .build();
    }
}
