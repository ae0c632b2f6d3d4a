/*
 * Lets the user replace the PIN. The typed old PIN must equal the one stored under password, and
 * the new PIN must be non-empty. Only then is the new PIN saved and the screen closed. Both fields
 * are trimmed before use.
 */
package altetia.videoplayerallformat.videoplayer.lock;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import altetia.videoplayerallformat.videoplayer.R;
import altetia.videoplayerallformat.videoplayer.activity.BaseActivity;

/**
 * Changes the PIN: the new one is saved only when the old one matches the stored PIN.
 */
public class ChangePassword extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        final EditText etOldPin = findViewById(R.id.etOldPin);
        final EditText etNewPin = findViewById(R.id.etNewPin);
        findViewById(R.id.btnChangePin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String newPin = etNewPin.getText().toString().trim();
                // With no PIN stored, the stored value is an empty string, so a blank old field
                // passes this check.
                if (!etOldPin.getText().toString().trim().equals(Utils.getFromUserDefaults(ChangePassword.this, "password"))) {
                    Toast.makeText(ChangePassword.this, "Old PIN is wrong", Toast.LENGTH_SHORT).show();
                } else if (newPin.isEmpty()) {
                    Toast.makeText(ChangePassword.this, "Please enter the new PIN", Toast.LENGTH_SHORT).show();
                } else {
                    // The preferences write uses apply, so it is not waited on before the toast
                    // and finish.
                    Utils.saveToUserDefaults(ChangePassword.this, "password", newPin);
                    Toast.makeText(ChangePassword.this, "PIN changed", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        });
    }
}
