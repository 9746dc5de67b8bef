/*
 * Edits the nickname passed in the name extra and returns it to the caller. A TextWatcher tracks
 * remaining characters against a limit of 10 and strips certain characters as they are typed. The
 * title-bar save button rejects blank input, removes line breaks, and finishes with result code 1
 * and the nick extra.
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

import happy.util.LogUtil;

public class EditNickActivity extends BaseTitleActivity {

    private TextView noticeText = null;
    private EditText nickEdit = null;
    final int maxNickLength = 10;
    int remainingCount = maxNickLength;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_nick);
        noticeText = (TextView) findViewById(R.id.txt_notice);
        nickEdit = (EditText) findViewById(R.id.edt_nick);
        String nickname = getIntent().getStringExtra("name");
        nickEdit.setText(nickname);
        // remainingCount starts at the limit, so this always runs; an existing 3-character nick
        // shows 7. Input is not capped, so 12 characters show -2.
        if (remainingCount > 0) {
            remainingCount = maxNickLength - nickEdit.getText().length();
            noticeText.setText("还能输入" + remainingCount + "个字");
        }
        Editable editable = nickEdit.getText();
        // Puts the cursor after the existing text.
        Selection.setSelection(editable, editable.length());
        setTitleBarText(getString(R.string.string_edit_nickname));
        setRightButton(new View.OnClickListener() {
                           @Override
                           public void onClick(View view) {
                               String nick = nickEdit.getText().toString();
                               if (TextUtils.isEmpty(nick.trim())) {
                                   Toast.makeText(EditNickActivity.this, "昵称不能为空", Toast.LENGTH_SHORT).show();
                               } else {
                                   // Drops CRLF and LF breaks, then trims, so " Tom" plus a
                                   // newline plus "Lee " becomes "TomLee"; a lone CR is kept.
                                   String singleLineNick = nick.replaceAll("(\r\n|\n)", "").trim();
                                   Intent intent = new Intent();
                                   intent.putExtra("nick", singleLineNick);
                                   setResult(1, intent);
                                   finish();
                               }

                           }
                       }
                , getString(R.string.string_save)
        );

        nickEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                // Shows the count from before this edit; onTextChanged then recomputes it.
                noticeText.setText("还能输入" + remainingCount + "个字");
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                remainingCount = maxNickLength - nickEdit.getText().length();

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Checks only the character just before the cursor and deletes it when
                // isAllowedChar returns true. The deletion fires the watcher again, which
                // recomputes remainingCount before the notice below is set.
                int selStart = nickEdit.getSelectionStart();
                int posTmp = selStart - 1;
                if (posTmp >= 0) {
                    char tmpChar = editable.charAt(posTmp);
                    if (isAllowedChar(tmpChar)) {
                        nickEdit.getText().delete(posTmp, posTmp + 1);
                    }
                }

                noticeText.setText("还能输入" + remainingCount + "个字");
                LogUtil.error("EditNick", "昵称 ：" + nickEdit.getText());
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
