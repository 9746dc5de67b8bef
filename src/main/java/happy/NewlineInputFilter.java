/*
 * Input filter that keeps newline characters out of the chat input.
 */
package happy;

import android.text.InputFilter;
import android.text.Spanned;

class NewlineInputFilter implements InputFilter {
    final ChatRoom room;

    NewlineInputFilter(ChatRoom room) {
        this.room = room;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {

        // A lone newline is rejected by returning the replaced slice of dest unchanged. Any other
        // insertion has its newlines stripped, so "a\nb" is inserted as "ab". The
        // dest.subSequence(dstart, dstart) prefix is always empty.
        if (source.subSequence(start, end).toString().equals("\n")) {
            return dest.subSequence(dstart, dend);
        } else {
            return dest.subSequence(dstart, dstart) + source.subSequence(start, end).toString().replace("\n", "");
        }
    }
}
