/*
 * Full-screen viewer for one image: the "url" intent extra is loaded as a Bitmap and shown in a
 * zoomable PhotoView, with a back button that hides the keyboard and finishes.
 */
package happy.ui.chat;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.base.BaseActivity;
import com.facebook.fresco.helper.listener.IResult;
import com.zalveren.hz.happy88.R;

import happy.util.DensityUtil;

import uk.co.senab.photoview.PhotoView;

public class DisplayPhotoActivity extends BaseActivity {

    private PhotoView photoView;
    private String imageUrl;

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        imageUrl = intent.getStringExtra("url");

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DensityUtil.setTransparentStatusBar(getWindow());
        setContentView(R.layout.activity_displayphoto);
        photoView = findViewById(R.id.display_iv);
        findViewById(R.id.display_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DisplayPhotoActivity.this.hideKeyboardAndFinish();
            }
        });
        // Relies on handleIntent having filled imageUrl before this load; the result callback
        // writes the bitmap into photoView.
        com.facebook.fresco.helper.ImageLoader.loadImage(this, imageUrl, new IResult<Bitmap>() {
            @Override
            public void onResult(Bitmap bitmap) {
                photoView.setImageBitmap(bitmap);
            }
        });
    }

}
