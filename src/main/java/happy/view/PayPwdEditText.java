package happy.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * A field for a short numeric password: when its last digit is typed the finish listener gets the
 * whole password.
 */
public class PayPwdEditText extends AppCompatEditText {

    public interface OnPwdFinishListener {
        void onPwdFinish(String password);
    }

    private int pwdLength = 4;
    private OnPwdFinishListener finishListener;

    public PayPwdEditText(Context context) {
        this(context, null);
    }

    public PayPwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == pwdLength && finishListener != null) {
                    finishListener.onPwdFinish(s.toString());
                }
            }
        });
    }

    /**
     * Background, number of digits, divider width and color (kept by the background drawable),
     * digit color and size (sp).
     */
    public void initStyle(int bgResId, int pwdLength, float splitLineWidth, int splitLineColorId, int pwdColorId, int pwdTextSize) {
        this.pwdLength = pwdLength;
        setBackgroundResource(bgResId);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(pwdLength)});
        setTextColor(ContextCompat.getColor(getContext(), pwdColorId));
        setTextSize(TypedValue.COMPLEX_UNIT_SP, pwdTextSize);
    }

    public void setShowPwd(boolean show) {
        setTransformationMethod(show ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
    }

    public void setOnTextFinishListener(OnPwdFinishListener listener) {
        finishListener = listener;
    }

    public String getPwdText() {
        return getText() == null ? "" : getText().toString();
    }

    public void clearText() {
        setText("");
    }
}
