/*
 * A FIFO queue of items that is also an Observable. add appends an item and notifies observers
 * such as BulletLayout, and pop hands out the oldest item. Subclasses supply the animator, the
 * item view and the width-based offset. The defaults empty a finished row and hide rows with GONE.
 */
package happy.ui.animation;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;

import happy.util.EmptyUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public abstract class BaseBulletAdapter<T> extends Observable implements BulletViewRecycler {

    private List<T> items;


    /**
     * 创建一个动画
     */
    public abstract Animator createAnimator(View view);

    /**
     * 创建展示View
     */
    public abstract View createView(T object);


    /**
     * 决定播放快慢的方法
     */
    public abstract void setAnimationOffset(Animator animator, float offset);

    public void add(T item) {
        // Also replaces an existing empty list, since isEmpty is checked rather than null.
        if (EmptyUtils.isEmpty(items)) {
            items = new ArrayList<>();
        }
        items.add(item);
        notifyChanged();
    }

    public void notifyChanged() {
        // Observable.notifyObservers does nothing unless setChanged was called first; observers
        // are then updated synchronously on the caller's thread.
        setChanged();
        notifyObservers();
    }

    public List<T> getItems() {
        // Can be null before the first add.
        return items;
    }

    public T pop() {
        // Removes from the head, so items play in the order added; returns null when the queue is
        // empty.
        return EmptyUtils.isEmpty(items) ? null : items.remove(0);
    }

    protected void clearItems() {
        if (EmptyUtils.isEmpty(items)) return;
        items.clear();
    }



    @Override
    public void recycleView(Animator animator, View view) {
        // The instanceof test is already false for null, so non-ViewGroup and null views are left
        // alone.
        if (view != null && view instanceof ViewGroup)
            ((ViewGroup) view).removeAllViews();
    }

    public void registerObserver(Observer observer) {
        this.addObserver(observer);
    }

    public void unregisterObservers() {
        deleteObservers();
    }

    public int getHiddenVisibility() {
        return View.GONE;
    }
}
