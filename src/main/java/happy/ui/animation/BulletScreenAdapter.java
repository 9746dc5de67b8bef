/*
 * Adapter for ChatMessage bullets. Each row gets one ObjectAnimator that moves it across the
 * screen in 10 seconds. After measuring an item, setAnimationOffset changes the end point to minus
 * the item's width. createScreen picks a BulletScreen subclass from nIsMobileLittleHorn. Rows are
 * hidden with INVISIBLE so they keep their space.
 */
package happy.ui.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

import happy.application.AppStatus;
import happy.room.ChatMessage;
import happy.view.BigBulletScreen;
import happy.view.BulletScreen;
import happy.view.GameBulletScreen;
import happy.view.LitterBullScreen;
import happy.view.PrizeBulletScreen;
import happy.view.StarBulletScreen;

public class BulletScreenAdapter extends BaseBulletAdapter<ChatMessage> {

    private Context context;

    public BulletScreenAdapter(Context context) {
        this.context = context;
    }

    @Override
    public Animator createAnimator(View view) {
        ObjectAnimator translateOut = ObjectAnimator.ofFloat(view, "translationX", AppStatus.screenWidth, -AppStatus.screenWidth);
        // The duration is fixed whatever the distance. On a 1080 px screen a 540 px item travels
        // 1620 px in 10 s, while a 2160 px item travels 3240 px in the same time and so moves
        // faster.
        translateOut.setDuration(10000);
        return translateOut;
    }

    @Override
    public View createView(ChatMessage chatMessage) {
        return createScreen(chatMessage);

    }

    @Override
    public void setAnimationOffset(Animator animator, float offset) {
        // Only a plain ObjectAnimator is adjusted; the start stays at the screen width and the end
        // becomes minus the item width.
        if (animator instanceof ObjectAnimator) {
            ((ObjectAnimator) animator).setFloatValues(AppStatus.screenWidth, -offset);
        }
    }


    private BulletScreen createScreen(ChatMessage message) {
        BulletScreen screen = null;
        // Cases 2 and 6 both give a StarBulletScreen. Any value not listed, such as 5, leaves
        // screen null.
        switch (message.nIsMobileLittleHorn) {
            case 0:

                screen = new BigBulletScreen(context);
                break;
            case 1:
                screen = new LitterBullScreen(context);
                break;
            case 2:
                screen = new StarBulletScreen(context);
                break;
            case 3:
                screen = new GameBulletScreen(context);
                break;
            case 4:
                screen = new PrizeBulletScreen(context);
                break;
            case 6:
                screen = new StarBulletScreen(context);
                break;
        }
        // attachView runs before setTextView, in the same order for every type.
        if (null != screen) {
            screen.attachView();
            screen.setTextView(message);
        }

        // When this returns null, BulletLayout adds no view, but the row's animator still starts.
        return screen;
    }


    @Override
    public int getHiddenVisibility() {
        // INVISIBLE keeps the hidden row's height, so rows below it do not move.
        return View.INVISIBLE;
    }
}
