/*
 * Stand-in for the Adobe Creative SDK foundation (no registry serves it): nothing to initialise.
 */
package com.adobe.creativesdk.foundation;

import android.content.Context;

public class AdobeCSDKFoundation {

    public static void initializeCSDKFoundation(Context context) {
    }
}
