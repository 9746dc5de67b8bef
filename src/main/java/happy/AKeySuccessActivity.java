/*
 * Success screen with a fixed title and two buttons. Both buttons end by calling exitPage from
 * BaseTitleActivity, and one of them first starts LivingTransitActivity.
 */
package happy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.base.BaseTitleActivity;
import com.zalveren.hz.happy88.R;

public class AKeySuccessActivity extends BaseTitleActivity {

    private View akeySurebutton;
    private View akeyPremiereButton;
    private TextView titleTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_akey_success);
        initViews();
    }

    /**
     * Must run after setContentView in onCreate, because every lookup here reads the inflated
     * layout. If an id is absent, findViewById returns null and the following setText or
     * setOnClickListener call throws.
     */
    private void initViews() {

        akeySurebutton = findViewById(R.id.akey_sure);
        akeyPremiereButton = findViewById(R.id.akey_premiere);
        titleTextView = (TextView) findViewById(R.id.title_center_text);
        titleTextView.setText(R.string.update_certification);
        akeySurebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               exitPage();
            }
        });

        akeyPremiereButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The next screen is requested before exitPage, so this page closes only after
                // LivingTransitActivity has been started.
                Intent livingIntent = new Intent(AKeySuccessActivity.this,
                        LivingTransitActivity.class);
                AKeySuccessActivity.this.startActivity(livingIntent);
                exitPage();
            }
        });
    }

}
