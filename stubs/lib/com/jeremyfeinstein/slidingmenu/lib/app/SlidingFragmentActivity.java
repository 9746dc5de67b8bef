// Stand-in for SlidingMenu's activity base (com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity,
// jfeinstein10), which no Maven registry serves: an activity whose window holds a SlidingMenu, with
// the behind (menu) view set by setBehindContentView and the content by setContentView.
package com.jeremyfeinstein.slidingmenu.lib.app;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class SlidingFragmentActivity extends AppCompatActivity {

    private SlidingMenu slidingMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        slidingMenu = new SlidingMenu(this);
        super.setContentView(slidingMenu, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public SlidingMenu getSlidingMenu() {
        return slidingMenu;
    }

    public void setBehindContentView(int layoutResId) {
        setBehindContentView(getLayoutInflater().inflate(layoutResId, null));
    }

    public void setBehindContentView(View view) {
        slidingMenu.setMenu(view);
    }

    @Override
    public void setContentView(int layoutResId) {
        setContentView(getLayoutInflater().inflate(layoutResId, null));
    }

    @Override
    public void setContentView(View view) {
        if (slidingMenu == null) {
            super.setContentView(view);
        } else {
            slidingMenu.setContent(view);
        }
    }

    public void toggle() {
        slidingMenu.toggle();
    }
}
