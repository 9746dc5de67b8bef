/*
 * Base for video fragments: subclasses supply start, pause and play. Whatever releaseResources
 * does runs automatically when the fragment's view is destroyed, and by default it calls an empty
 * close.
 */
package com.base;

import android.graphics.drawable.Drawable;

public abstract class BaseVideoFragment extends BaseFragment {

    public abstract void startPlayback();

    public abstract void pausePlayback();

    public abstract void playVideo(String url);

    public void releaseResources() {
        close();
    }

    public void close() {
    }

    public void setBackground(Drawable d) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        releaseResources();
    }


    public void onVisibilityChanged(boolean isVisible) {

    }
}
