// Stand-in for lzy ImagePicker's gallery screen (com.lzy.imagepicker.ui.ImageGridActivity), which
// no Maven registry serves. Picking from the device gallery is a device service: this screen
// closes at once and returns no pick (RESULT_CANCELED, no data).
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.os.Bundle;

public class ImageGridActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
