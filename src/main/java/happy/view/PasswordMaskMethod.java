/*
 * Masks a password field by showing every character as the first character of a given mask string,
 * while keeping the length of the text.
 */
package happy.view;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

public class PasswordMaskMethod extends PasswordTransformationMethod {
    private String mask;

    public PasswordMaskMethod(String mask) {
        this.mask=mask;
    }

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        return new MaskedText(source);
    }

    private class MaskedText implements CharSequence {
        private CharSequence source;

        public MaskedText(CharSequence source) {
            this.source = source;
        }

        @Override
        public int length() {
            return source.length();
        }

        @Override
        public char charAt(int index) {
            // Every index gives the mask's first character, so mask must not be empty; with mask
            // "*", the text "abc" shows as "***".
            return mask.charAt(0);//将输入的每个字符显示为掩码字符
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            // Slices come from the unmasked source.
            return source.subSequence(start, end);
        }
    }
}
