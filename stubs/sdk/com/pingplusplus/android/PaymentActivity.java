/*
 * Stand-in for the Ping++ payment screen: it checks the charge and, as no payment channel exists
 * here, answers at once that the payment failed ("invalid" for a charge it cannot read).
 */
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentActivity extends Activity {

    static final String EXTRA_CHARGE = "charge";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        try {
            JSONObject charge = new JSONObject(String.valueOf(getIntent().getStringExtra(EXTRA_CHARGE)));
            if (charge.optLong("amount") <= 0 || charge.optString("order_no").isEmpty()) {
                result.putExtra("pay_result", "invalid");
                result.putExtra("error_msg", "charge without order_no or amount");
            } else {
                result.putExtra("pay_result", "fail");
                result.putExtra("error_msg", "no payment channel");
            }
        } catch (JSONException e) {
            result.putExtra("pay_result", "invalid");
            result.putExtra("error_msg", e.getMessage());
        }
        setResult(RESULT_OK, result);
        finish();
    }
}
