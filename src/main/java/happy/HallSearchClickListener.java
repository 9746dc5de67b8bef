/*
 * Opens the search screen, with the "flag" extra set to "TabHall" on the intent that starts it.
 */
package happy;

import android.content.Intent;
import android.view.View;

class HallSearchClickListener implements View.OnClickListener {
    final HallFragment fragment;

    HallSearchClickListener(HallFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        Intent inte = new Intent();
        inte.putExtra("flag", "TabHall");
        inte.setClass(this.fragment.getActivity(), Search.class);
        this.fragment.startActivity(inte);
    }
}
