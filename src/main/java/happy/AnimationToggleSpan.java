/*
 * Turns a span of chat text into an on/off switch for the global AppStatus.animationEnabled flag,
 * with a toast naming the new state, and draws that span bold, without underline, in one fixed
 * color.
 */
package happy;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Toast;

import happy.application.AppStatus;

class AnimationToggleSpan extends ClickableSpan {

    final ChatRoom room;

    AnimationToggleSpan(ChatRoom enclosing) {
        room = enclosing;
    }

    public void onClick(View view) {
        if (AppStatus.animationEnabled) {
            AppStatus.animationEnabled = false;
            Toast.makeText(room, "动画已关闭", Toast.LENGTH_SHORT).show();
            // In both branches the chatLog cursor moves to just after its last character.
            room.chatLog.setSelection(room.chatLog.getText().length());
        } else {
            AppStatus.animationEnabled = true;
            Toast.makeText(room, "动画已打开", Toast.LENGTH_SHORT).show();
            room.chatLog.setSelection(room.chatLog.getText().length());
        }
    }

    public void updateDrawState(TextPaint textpaint) {
        super.updateDrawState(textpaint);
        // The default ClickableSpan underline is removed, and the current typeface is replaced by
        // its bold form.
        textpaint.setUnderlineText(false);
        Typeface typeface = textpaint.getTypeface();
        Typeface boldTypeface = Typeface.create(typeface, Typeface.BOLD);
        textpaint.setTypeface(boldTypeface);
        // The leading 0xff byte is full alpha, so the color is drawn opaque.
        textpaint.setColor(0xff336699);
    }
}
