/*
 * Base for centred dialogs that are cancelled by a tap outside. The constructor sets up the
 * window, inflates the subclass's getLayoutId and then calls initViews, so subclasses only supply
 * the layout and wire their views. It implements View.OnClickListener, so subclasses can pass this
 * to their buttons.
 */
package happy.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import com.zalveren.hz.happy88.R;

public abstract class BaseDialog extends Dialog implements View.OnClickListener {
    protected Context context;
    protected Window window;

    public BaseDialog(@NonNull Context context) {
        // Defaults to the Dialog_Tip theme.
        this(context, R.style.Dialog_Tip);
    }

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;

        initWindow();

        setContentView(getLayoutId());
        // initViews runs inside the superclass constructor, before subclass field initializers. A
        // field assigned there must have no initializer, or the initializer overwrites it
        // afterwards.
        initViews();
    }

    /**
     * 子类初始化View相关的控件
     */
    protected abstract void initViews();


    /**
     * 获取布局文件id
     */
    protected abstract int getLayoutId();

    private void initWindow() {
        setCanceledOnTouchOutside(true);
        window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.animatedialog);
    }
}
