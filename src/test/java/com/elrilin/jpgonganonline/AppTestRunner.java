package com.elrilin.jpgonganonline;

import backend.BackendServer;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import java.io.IOException;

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
}
