/*
 * Guards the private video list with a PIN kept in the default preferences. Whether a PIN exists
 * is read once in onCreate. Without one, the button takes the PIN twice, holds the first in
 * firstPin, and saves it only if both entries match. With one, each entry is compared to the
 * stored value. Either success starts the private list and closes this screen, so back does not
 * return to the gate.
 */
package altetia.videoplayerallformat.videoplayer.lock;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import altetia.videoplayerallformat.videoplayer.R;
import altetia.videoplayerallformat.videoplayer.activity.BaseActivity;
import altetia.videoplayerallformat.videoplayer.activity.PIX_VideoHideListActivity;

/**
 * The PIN gate of the private videos. With no PIN stored, the PIN is entered twice and saved;
 * afterwards it is asked for, and the right one opens the private list.
 */
public class FirstActivity extends BaseActivity {
    private EditText etPin;
    private TextView tvPinTitle;
    /**
     * The first of the two entries while setting a PIN; null until then, and set back to null on a
     * mismatch so setup starts over.
     */
    private String firstPin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);
        etPin = findViewById(R.id.etPin);
        tvPinTitle = findViewById(R.id.tvPinTitle);
        // Decided once; the isNew captured by the click handler stays the same even after a PIN is
        // saved here.
        final boolean isNew = Utils.getFromUserDefaults(this, "password").isEmpty();
        tvPinTitle.setText(isNew ? "Set a PIN" : "Enter your PIN");
        Button btnPinOk = findViewById(R.id.btnPinOk);
        btnPinOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pin = etPin.getText().toString().trim();
                // The field is cleared on every tap, so each entry starts blank, the confirm step
                // included.
                etPin.setText("");
                if (pin.isEmpty()) {
                    Toast.makeText(FirstActivity.this, "Please enter the PIN", Toast.LENGTH_SHORT).show();
                } else if (!isNew) {
                    if (pin.equals(Utils.getFromUserDefaults(FirstActivity.this, "password"))) {
                        openPrivate();
                    } else {
                        Toast.makeText(FirstActivity.this, "Wrong PIN", Toast.LENGTH_SHORT).show();
                    }
                } else if (firstPin == null) {
                    firstPin = pin;
                    tvPinTitle.setText("Confirm your PIN");
                } else if (firstPin.equals(pin)) {
                    Utils.saveToUserDefaults(FirstActivity.this, "password", pin);
                    openPrivate();
                } else {
                    firstPin = null;
                    tvPinTitle.setText("Set a PIN");
                    Toast.makeText(FirstActivity.this, "PINs do not match", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void openPrivate() {
        startActivity(new Intent(this, PIX_VideoHideListActivity.class));
        finish();
    }
}
