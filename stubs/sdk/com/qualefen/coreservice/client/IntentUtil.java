/*
 * Stand-in for the robot SDK (no registry serves it): builds the explicit intents that bind the
 * robot's services.
 */
package com.qualefen.coreservice.client;

import android.content.ComponentName;
import android.content.Intent;

/**
 * Explicit intents for binding the robot's services. A service of another package can only be
 * bound with an explicit component.
 */
public class IntentUtil {

    /** Package of the robot's core service app. */
    public static final String CORE_SERVICE_PACKAGE = "com.qualefen.coreservice";
    /** Extra that tells the bound service which app is binding. */
    public static final String EXTRA_CALLER_PACKAGE = "caller_package";

    private IntentUtil() {
    }

    /**
     * An intent for a service class of the core service app, with the given action. The core
     * service picks the binder it returns (IOtaRegistry, IModuleRegistry, ...) by that action.
     */
    public static Intent createExplicitIntent(String serviceClassName, String action) {
        Intent intent = new Intent(action);
        intent.setComponent(new ComponentName(CORE_SERVICE_PACKAGE, serviceClassName));
        return intent;
    }

    /**
     * An intent for the service serviceClassName of the app packageName, naming the calling app
     * in EXTRA_CALLER_PACKAGE.
     */
    public static Intent createExplicitIntent(String packageName, String serviceClassName,
            String callerPackage) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(packageName, serviceClassName));
        intent.putExtra(EXTRA_CALLER_PACKAGE, callerPackage);
        return intent;
    }
}
