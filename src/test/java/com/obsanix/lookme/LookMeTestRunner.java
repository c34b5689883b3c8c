/*
 * Runs every test under Robolectric with a class-loading setup built for each test method from the
 * default one.
 */
package com.obsanix.lookme;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric with two exceptions: the live video SDK's Java layer stays uninstrumented, so its
 * System.loadLibrary really loads the engine stand-in's native libraries, and the API server
 * stand-in runs outside the Android sandbox, as a server would.
 */
public class LookMeTestRunner extends RobolectricTestRunner {

    public LookMeTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // doNotInstrumentPackage leaves com.zego.zegoavkit classes unchanged inside the sandbox,
        // while doNotAcquirePackage has apiserver classes loaded by the ordinary class loader, as
        // plain JVM classes rather than sandbox copies.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotInstrumentPackage("com.zego.zegoavkit")
                .doNotAcquirePackage("apiserver")
                .build();
    }
}
