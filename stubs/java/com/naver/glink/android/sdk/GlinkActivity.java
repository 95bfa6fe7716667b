/*
 * Stand-in for the Naver Cafe SDK's cafe screen: shows the cafe id; its close button ends the screen
 * with RESULT_OK and the cafe id, the back key with RESULT_CANCELED.
 */
package com.naver.glink.android.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class GlinkActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final int cafeId = getIntent().getIntExtra(Glink.EXTRA_CAFE_ID, 0);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("Naver Cafe " + cafeId);
        layout.addView(title);
        Button close = new Button(this);
        close.setId(android.R.id.button1);
        close.setText("Close");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent().putExtra(Glink.EXTRA_CAFE_ID, cafeId));
                finish();
            }
        });
        layout.addView(close);
        setContentView(layout);
    }
}
