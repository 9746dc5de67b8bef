/*
 * Empties a row once its scroll animation has ended; BulletLayout passes the animator and its row.
 */
package happy.ui.animation;

import android.animation.Animator;
import android.view.View;

public interface BulletViewRecycler {
    /**
     * 回收滚动完成的View
     */
    void recycleView(Animator animator, View view);
}
