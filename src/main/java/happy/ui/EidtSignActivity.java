/*
 * Edits the signature passed in the sign extra and returns it to the caller. A TextWatcher tracks
 * remaining characters against a limit of 16 and removes certain characters as they are typed.
 * Saving rejects blank text, strips line breaks and finishes with result code 2 and the sign
 * extra.
 */
package happy.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.base.BaseTitleActivity;
import com.zalveren.hz.happy88.R;

public class EidtSignActivity extends BaseTitleActivity {

    private TextView noticeText = null;
    private EditText signEdit = null;
    final int maxSignLength = 16;//签名个数
    int remainingCount = maxSignLength;//还能输入字数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_sign);
        noticeText = (TextView) findViewById(R.id.txt_notice);
        signEdit = (EditText) findViewById(R.id.edt_sign);
        String sign = getIntent().getStringExtra("sign");
        signEdit.setText(sign);
        // Always true on entry, since remainingCount starts at 16; a 10-character signature shows
        // 6. Nothing caps input, so 20 characters show -4.
        if (remainingCount > 0) {
            remainingCount = maxSignLength - signEdit.getText().length();
            noticeText.setText("还能输入" + remainingCount + "个字");
        }
        Editable editable = signEdit.getText();
        // Places the cursor at the end of the loaded text.
        Selection.setSelection(editable, editable.length());
        setTitleBarText(getString(R.string.string_edit_sign));
        setRightButton(new View.OnClickListener() {
                           @Override
                           public void onClick(View view) {
                               String sign = signEdit.getText().toString();
                               if (TextUtils.isEmpty(sign.trim())) {
                                   Toast.makeText(EidtSignActivity.this, "签名不能为空", Toast.LENGTH_SHORT).show();
                               } else {
                                   // Removes CRLF and LF line breaks and trims the ends; carriage
                                   // returns on their own stay.
                                   String singleLineSign = sign.replaceAll("(\r\n|\n)", "").trim();
                                   Intent intent = new Intent();
                                   intent.putExtra("sign", singleLineSign);
                                   EidtSignActivity.this.setResult(2, intent);
                                   finish();
                               }
                           }
                       }
                , getString(R.string.string_save)
        );

        signEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                // Displays the count left from the previous edit; onTextChanged updates it
                // afterwards.
                noticeText.setText("还能输入" + remainingCount + "个字");
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                remainingCount = maxSignLength - signEdit.getText().length();

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Looks only at the character before the cursor and deletes it when isAllowedChar
                // matches. The deletion reruns the watcher, refreshing remainingCount before the
                // notice is shown.
                int selStart = signEdit.getSelectionStart();
                int posTmp = selStart - 1;
                if (posTmp >= 0) {
                    char tmpChar = editable.charAt(posTmp);
                    if (isAllowedChar(tmpChar)) {
                        signEdit.getText().delete(posTmp, posTmp + 1);
                    }
                }
                noticeText.setText("还能输入" + remainingCount + "个字");
            }
        });
    }


    /**
     * 特殊字符判断
     */
    private static boolean isAllowedChar(char c) {
        return (c != 0x0) && (c != 0x9) && (c != 0xA) && (c != 0xD)
                && ((c < 0x20) || ((c >= 0xD800) && (c <= 0xDFFF)))
                || ((c >= 0x10000) && (c <= 0x10FFFF));
    }

}
