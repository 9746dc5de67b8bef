// Stand-in for the karics zxing module's scanner screen (com.karics.library.zxing.android.CaptureActivity),
// which no Maven registry serves. The camera is a device: this screen closes at once with no result.
package com.karics.library.zxing.android;

import android.app.Activity;
import android.os.Bundle;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
