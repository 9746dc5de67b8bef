/*
 * Two-wheel province and city picker filled from a bundled JSON asset of CityInfo entries.
 * onCreate reads the asset and lists every province. The city wheel starts from the third-level
 * list under the first province's first child. Choosing a province rebuilds the shared city name
 * list. OK sends the name at the city wheel's position to the listener and closes the dialog.
 */
package happy.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.itheima.wheelpicker.WheelPicker;
import com.zalveren.hz.happy88.R;

import happy.entity.CityInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CityPickerDialog extends AlertDialog implements View.OnClickListener {
    private static final String TAG = CityPickerDialog.class.getSimpleName();

    private WheelPicker provincePicker, cityPicker;
    private TextView cancelButton, okButton;

    /**
     * Kept in order with cityList, so a province wheel position indexes both.
     */
    private final ArrayList<String> provinceNames = new ArrayList<>();
    /**
     * A single list that is cleared and refilled on each province change, then handed back to the
     * city wheel.
     */
    private final ArrayList<String> cityNames = new ArrayList<>();
    private final Context context;

    private OnCityPickedListener listener;
    private List<CityInfo> cityList;

    public CityPickerDialog(Context context) {
        super(context);
        this.context = context;
    }

    public void setOnCityPickedListener(OnCityPickedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_location);
        provincePicker = (WheelPicker) findViewById(R.id.wp_province);
        cityPicker = (WheelPicker) findViewById(R.id.wp_city);
        okButton = (TextView) findViewById(R.id.btn_ok);
        cancelButton = (TextView) findViewById(R.id.btn_cancel);

        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);

        loadCityData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;

            case R.id.btn_ok:
                if (listener != null) {
                    // The city wheel position indexes cityNames as last rebuilt. An empty city
                    // list makes get throw.
                    listener.onCityPicked(cityNames.get(cityPicker.getCurrentItemPosition()));
                }
                dismiss();
                break;
        }
    }

    private void loadCityData() {
        try {
            // 先读取全部字节再解码，避免多字节字符被缓冲区截断
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The bytes are gathered first and decoded once, after the whole file has been read.
            InputStream is = context.getAssets().open("china_city_data.json");
            int len;
            byte[] buf = new byte[1024];
            while ((len = is.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            is.close();
            final Gson gson = new Gson();
            // Decodes with the platform default charset, and Gson maps the top-level JSON array to
            // CityInfo objects.
            CityInfo[] cityInfos = gson.fromJson(new String(out.toByteArray()), CityInfo[].class);
            // Fixed-size list backed by the parsed array, holding the provinces in file order.
            cityList = Arrays.asList(cityInfos);
            for (int i = 0; i < cityList.size(); i++) {
                provinceNames.add(cityList.get(i).getName());
            }
            provincePicker.setData(provinceNames);
            // This local variable shadows the field and holds the third level under entry 0's
            // first child.
            List<CityInfo.CityListBeanX.CityListBean> cityList = this.cityList.get(0).getCityList().get(0).getCityList();
            for (int j = 0; j < cityList.size(); j++) {
                cityNames.add(cityList.get(j).getName());
            }
            cityPicker.setData(cityNames);
            provincePicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
                @Override
                public void onItemSelected(WheelPicker picker, Object data, int position) {
                    // Reads the position from the picker itself, and that position indexes the
                    // province list.
                    int pos = picker.getCurrentItemPosition();
                    cityNames.clear();
                    String provinceId = CityPickerDialog.this.cityList.get(pos).getId();
                    // 直辖市的城市列表在第一个子项下
                    if (provinceId.equals("110000") || provinceId.equals("310000") || provinceId.equals("120000") || provinceId.equals("500000")) {
                        List<CityInfo.CityListBeanX.CityListBean> cityBeans = CityPickerDialog.this.cityList.get(pos).getCityList().get(0).getCityList();
                        for (int i = 0; i < cityBeans.size(); i++) {
                            cityNames.add(cityBeans.get(i).getName());
                        }
                    } else {
                        // Other provinces use their second-level entries directly as the city
                        // names.
                        for (int i = 0; i < CityPickerDialog.this.cityList.get(pos).getCityList().size(); i++) {
                            cityNames.add(CityPickerDialog.this.cityList.get(pos).getCityList().get(i).getName());
                        }
                    }
                    cityPicker.setData(cityNames);
                }
            });

        } catch (IOException e) {
            // Only IOException is caught. On a read failure both wheels stay empty.
            e.printStackTrace();
        }
    }

    /**
     * Receives only the chosen city name, not the province.
     */
    public interface OnCityPickedListener {
        void onCityPicked(String city);
    }
}
