/*
 * Stand-in for the Ping++ payment SDK (no registry serves it): no payment channel exists here, so a
 * payment handed to it never goes through (PaymentActivity answers "fail"), and nothing is ever paid.
 */
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;

public class Pingpp {

    /**
     * The request code the payment's result comes back under, in the caller's onActivityResult; its
     * extras hold "pay_result" ("success", "fail", "cancel" or "invalid") and "error_msg".
     */
    public static final int REQUEST_CODE_PAYMENT = 1;

    public static void enableDebugLog(boolean enable) {
    }

    /**
     * Starts paying the charge (JSON: "order_no", "amount" in cents, "subject", "currency").
     */
    public static void createPayment(Activity activity, String charge) {
        Intent intent = new Intent(activity, PaymentActivity.class);
        intent.putExtra(PaymentActivity.EXTRA_CHARGE, charge);
        activity.startActivityForResult(intent, REQUEST_CODE_PAYMENT);
    }
}
