/*
 * Abstract fragment base that requires each animation subclass to implement refresh().
 */
package happy.ui.animation.base;

import com.base.BaseFragment;

public abstract class BaseAnimationFragment extends BaseFragment {


    public abstract void refresh();

}
