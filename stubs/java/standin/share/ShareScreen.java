/*
 * Stand-in for a platform's share or request dialog screen (the Facebook share and game-request
 * dialog stand-ins show it): shows the text it is to send, with "Send" and "Cancel" (tags "send" and
 * "cancel"). Send answers RESULT_OK with a new id in EXTRA_ID, or, with nothing to send,
 * RESULT_ERROR with EXTRA_ERROR; Cancel or Back answers RESULT_CANCELED.
 */
package standin.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.UUID;

public class ShareScreen extends Activity {

    public static final String EXTRA_TEXT = "standin.share.TEXT";
    public static final String EXTRA_ID = "standin.share.ID";
    public static final String EXTRA_ERROR = "standin.share.ERROR";
    public static final int RESULT_ERROR = RESULT_FIRST_USER;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String text = getIntent().getStringExtra(EXTRA_TEXT);
        TextView shown = new TextView(this);
        shown.setText(text);
        Button send = new Button(this);
        send.setTag("send");
        send.setText("Send");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (text == null || text.trim().isEmpty()) {
                    setResult(RESULT_ERROR, new Intent().putExtra(EXTRA_ERROR, "nothing to send"));
                } else {
                    setResult(RESULT_OK, new Intent().putExtra(EXTRA_ID, UUID.randomUUID().toString()));
                }
                finish();
            }
        });
        Button cancel = new Button(this);
        cancel.setTag("cancel");
        cancel.setText("Cancel");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(shown);
        layout.addView(send);
        layout.addView(cancel);
        setContentView(layout);
    }
}
