package com.elrilin.jpgonganonline;

import backend.BackendServer;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;

import java.io.IOException;
import java.lang.reflect.Method;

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

    /**
     * Work that an earlier test left running (a back-end answer arriving after that test ended) may
     * post to the main looper between two tests; the next test's set-up would run it before its app
     * is there. Each test starts with the loopers empty, as the one before it left them at its end.
     */
    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        sandbox.getRobolectricClassLoader().loadClass("org.robolectric.shadows.ShadowPausedLooper")
                .getMethod("resetLoopers").invoke(null);
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }
}
