/*
 * Stand-in for the ONE store app's login, payment and update screens. One OK button confirms and
 * returns the store's answer (RESULT_OK); leaving the screen otherwise is the user's cancel.
 */
package com.valralio.iap.api;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

public class StoreActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button ok = new Button(this);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> {
            setResult(RESULT_OK, PurchaseClient.answer(getIntent()));
            finish();
        });
        setContentView(ok);
    }
}
