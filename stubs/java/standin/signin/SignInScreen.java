/*
 * Stand-in for a platform's sign-in screen (the Facebook, Google and Twitter SDK stand-ins each show
 * it as their own activity): a name field, "Log in" and "Cancel". Log in with a name answers
 * RESULT_OK with the name in EXTRA_ACCOUNT; with no name, RESULT_ERROR with EXTRA_ERROR; Cancel or
 * Back answers RESULT_CANCELED. An answer carries the starting intent's extras too. The views carry the tags "account", "login" and "cancel".
 */
package standin.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class SignInScreen extends Activity {

    public static final String EXTRA_ACCOUNT = "standin.signin.ACCOUNT";
    public static final String EXTRA_ERROR = "standin.signin.ERROR";
    public static final int RESULT_ERROR = RESULT_FIRST_USER;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final EditText account = new EditText(this);
        account.setTag("account");
        account.setHint(getClass().getSimpleName() + " account");
        Button login = new Button(this);
        login.setTag("login");
        login.setText("Log in");
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = account.getText().toString().trim();
                Intent answer = new Intent().putExtras(getIntent());
                if (name.isEmpty()) {
                    setResult(RESULT_ERROR, answer.putExtra(EXTRA_ERROR, "no account name given"));
                } else {
                    setResult(RESULT_OK, answer.putExtra(EXTRA_ACCOUNT, name));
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
        layout.addView(account);
        layout.addView(login);
        layout.addView(cancel);
        setContentView(layout);
    }
}
