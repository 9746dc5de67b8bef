/*
 * Adds fragment helpers to BaseActivity. Each method begins a new transaction on the support
 * FragmentManager, applies one replace, add, show, hide or remove, and commits with
 * commitAllowingStateLoss. A call made after state is saved still commits, but that change can be
 * lost if the activity is later restored.
 */
package com.base;

import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class BaseFragmentActivity extends BaseActivity {
    public String tag2 = getClass().getSimpleName();
    /**
     * Fetched during field initialization, which runs after the superclass constructor and before
     * onCreate.
     */
    private FragmentManager fragmentManager = getSupportFragmentManager();
    private FragmentTransaction transaction;

    public void replaceFragment(@IdRes int containerViewId, @Nullable Fragment fragment, @Nullable String tag) {
        transaction = fragmentManager.beginTransaction();
        transaction.replace(containerViewId, fragment, tag);
        transaction.commitAllowingStateLoss();
    }

    public void addFragment(@IdRes int containerViewId, @Nullable Fragment fragment) {
        transaction = fragmentManager.beginTransaction();
        // The tag is the fragment's simple class name, so two fragments of one class added this
        // way share a tag. A null fragment throws NullPointerException at getClass.
        transaction.add(containerViewId, fragment, fragment.getClass().getSimpleName());
        transaction.commitAllowingStateLoss();
    }

    public void showFragment(@Nullable Fragment fragment) {
        transaction = fragmentManager.beginTransaction();
        transaction.show(fragment);
        transaction.commitAllowingStateLoss();
    }

    public void hideFragment(@Nullable Fragment fragment) {
        transaction = fragmentManager.beginTransaction();
        transaction.hide(fragment);
        transaction.commitAllowingStateLoss();
    }

    public void removeFragment(@Nullable Fragment fragment) {
        transaction = fragmentManager.beginTransaction();
        transaction.remove(fragment);
        transaction.commitAllowingStateLoss();
    }
}
