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

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("backend")
                .doNotAcquirePackage("com.google.gson") // the stand-in's records, read by the tests
                .build();
    }

    /** Each test starts the app afresh, with no bus listener of an earlier test's screens (as in a new process). */
    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        Class<?> bus = sandbox.getRobolectricClassLoader().loadClass("com.jaydenxiao.common.baserx.RxBus");
        Field subjects = bus.getDeclaredField("subjects");
        subjects.setAccessible(true);
        ((Map<?, ?>) subjects.get(bus.getMethod("getInstance").invoke(null))).clear();
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    /**
     * The windows of a test's screens are closed when it ends, as Android closes them with their
     * app: an answer that comes back late from the back end, or a timer of that test, then no longer
     * lays out a screen of an app that is gone (it did so in the next test's set-up, which failed).
     */
    @Override
    protected void afterTest(FrameworkMethod method, Method bootstrappedMethod) {
        try {
            ClassLoader sandbox = bootstrappedMethod.getDeclaringClass().getClassLoader();
            // the app-wide loading dialog (a static) goes first, while its window is still there
            sandbox.loadClass("com.jaydenxiao.common.commonwidget.LoadingDialog").getMethod("cancelDialogForLoading").invoke(null);
            Class<?> global = sandbox.loadClass("android.view.WindowManagerGlobal");
            global.getMethod("closeAll", sandbox.loadClass("android.os.IBinder"), String.class, String.class)
                    .invoke(global.getMethod("getInstance").invoke(null), null, null, null);
            sandbox.loadClass("org.robolectric.shadows.ShadowLooper").getMethod("idleMainLooper").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            super.afterTest(method, bootstrappedMethod);
        }
    }
}
