// Stand-in for the SenseTime bank-card OCR SDK's scan screen (a camera SDK that can't be had here).
package com.sensetime.bankcard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Scans a bank card: the number it reads is the one the user types here, returned without spaces
 * as the extra "extra_card_number". Backing out returns no data.
 */
public class BankCardActivity extends Activity {
    private EditText number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(48, 48, 48, 48);
        TextView tip = new TextView(this);
        tip.setText("请将银行卡正面放入框内");
        layout.addView(tip);
        number = new EditText(this);
        number.setTag("number");
        number.setHint("卡号");
        number.setInputType(InputType.TYPE_CLASS_NUMBER);
        layout.addView(number);
        Button done = new Button(this);
        done.setText("完成扫描");
        done.setTag("done");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent().putExtra("extra_card_number",
                        number.getText().toString().replace(" ", "")));
                finish();
            }
        });
        layout.addView(done);
        setContentView(layout);
    }
}
