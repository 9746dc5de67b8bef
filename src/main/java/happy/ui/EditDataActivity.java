/*
 * Shows the logged-in user's profile and sends every field to the server in a single save.
 * onCreate fills the views from the current user in DataCenter. For users whose 1v1 flag is set,
 * it also fetches height, weight, body style and city from the server. Each edit changes only a
 * view or a field such as birthDate, height or weight. Nothing is sent until the title bar's save
 * button calls saveData, which reads the values back from the views, calls updateProfile and, for
 * 1v1 users, submitAngelInfo, then closes the page.
 */
package happy.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.base.BaseTitleActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.ImageLoader;
import com.google.gson.Gson;
import com.zalveren.hz.happy88.R;

import happy.RealnameAuthentication;
import happy.WebViewActivity;
import happy.application.AppStatus;
import happy.entity.DataCenter;
import happy.entity.SubAngelInfoRst;
import happy.entity.UserVideoDetailResponse;
import happy.net.ApiRequests;
import happy.net.EmptyCallback;
import happy.util.ToastUtil;
import happy.util.CommonUtils;
import happy.util.UrlBuilder;
import happy.util.LogUtil;
import happy.util.prefs.UserCache;
import happy.view.BirthdayDialog;
import happy.view.CityPickerDialog;
import happy.view.HeightPickerDialog;
import happy.view.MeasureDialog;
import happy.view.SexPickerDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener. The nick, sex, birth, height, weight, measure, sign and location
 * rows all route to onClick, which switches on the view id.
 */
public class EditDataActivity extends BaseTitleActivity implements View.OnClickListener{
	private TextView nickView = null;
	private TextView signView = null;
	private TextView sexView = null;
	private View nickRow = null;
	private View signRow = null;
	private View sexRow = null;
	private View imageRow = null;
	private SimpleDraweeView headImage = null;
	private View certificationRow = null;
	private View bindPhoneRow = null;
	private View birthRow = null;
	private View heightRow = null;
	private View weightRow = null;
	private View measureRow = null;
	private View locationRow = null;
	private View starRow = null;
	private TextView certificationView = null;
	private TextView bindPhoneView = null;
	private Bitmap avatar ;
	private TextView birthView;
	private TextView starView;
	private TextView measureView;
	private TextView locationView;
	/**
	 * Height in cm; starts at 0 and is set from the 1v1 detail response or the height picker, then
	 * sent only by submitAngelInfo.
	 */
	private int height;
	/**
	 * Weight in kg; filled the same way as height and sent only by submitAngelInfo.
	 */
	private int weight;
	private TextView heightView;
	private TextView weightView;
	//生日
	private String birthDate="19850101";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_data);

		nickView = (TextView) findViewById(R.id.txt_nick);
		signView = (TextView) findViewById(R.id.txt_sign);
		sexView = (TextView) findViewById(R.id.txt_sex);
		nickRow = findViewById(R.id.rl_nick_update);
		signRow = findViewById(R.id.rl_sign_update);
		sexRow = findViewById(R.id.rl_sex_update);
		headImage = (SimpleDraweeView) findViewById(R.id.image_head);
		imageRow = findViewById(R.id.ly_image);
		birthRow = findViewById(R.id.rl_birth_update);
		heightRow = findViewById(R.id.rl_height_update);
		weightRow = findViewById(R.id.rl_weight_update);
		heightView = (TextView) findViewById(R.id.tv_height);
		weightView = (TextView) findViewById(R.id.tv_weight);

		certificationRow = findViewById(R.id.rl_certification);
		bindPhoneRow = findViewById(R.id.rl_bindphone);
		measureRow = findViewById(R.id.rl_measure);

		certificationView = (TextView) findViewById(R.id.txt_certification);
		bindPhoneView = (TextView) findViewById(R.id.txt_bindphone);
		birthView= (TextView) findViewById(R.id.txt_birth);
		starView = (TextView) findViewById(R.id.tv_star);
		measureView= (TextView) findViewById(R.id.tv_measure);
		locationView= (TextView) findViewById(R.id.tv_location);
		locationRow = findViewById(R.id.rl_location);
		starRow= findViewById(R.id.rl_star_update);

		// The head image is loaded here only when CommonUtils.counter is non-zero, but onResume,
		// which runs after onCreate, loads it regardless of counter.
		if (CommonUtils.counter != 0) {
			loadHeadImage(headImage,DataCenter.getInstance().getCurLoginUser().getHeadImg());
		}
		nickView.setText(DataCenter.getInstance().getCurLoginUser().getNickName());

		// Sex code 1 shows 男 and any other code shows 女. saveData maps 男 back to 1 and anything
		// else to 2, so a code other than 1 or 2 is saved as 2.
		if(DataCenter.getInstance().getCurLoginUser().getUserSex()==1)
		{
			sexView.setText("男");
		}else{
			sexView.setText("女");
		}
		String date=DataCenter.getInstance().getCurLoginUser().getUserborn();
		// The substrings below cut at 4, 6 and 8 and parse month and day as ints, so the value
		// must be eight digits yyyyMMdd. A missing or wrong-length value falls back to 19850101.
		// Otherwise birthDate takes the user's value, so saving without editing sends it back
		// unchanged. Example: 19920415 shows 1992-04-15 and the label for month 4, day 15.
		if(date==null||date.length()!=8)
		{
			date=birthDate;
		}else{
			birthDate=date;
		}
		birthView.setText(date.substring(0,4)+"-"+date.substring(4,6)+"-"+date.substring(6,8));
		starView.setText(CommonUtils.getDateLabel(Integer.parseInt(date.substring(4, 6)),Integer.parseInt(date.substring(6, 8))));
		// The sign row shows the user's true-name field. updateProfile sends this text as the sign
		// and stores it back with setUserTrueName.
		signView.setText(DataCenter.getInstance().getCurLoginUser().getUserTrueName());

		//是否存在居住地
		if(TextUtils.isEmpty(DataCenter.getInstance().getCurLoginUser().getUserLocation()))
		{
			LogUtil.e("暂未上传地理位置");
			// With no stored location, AppStatus.city is shown, and saveData will submit it as the
			// location.
			locationView.setText(AppStatus.city);
		}else{
			locationView.setText(DataCenter.getInstance().getCurLoginUser().getUserLocation());
		}
		//не 1v1
		if(DataCenter.getInstance().getCurLoginUser().getIs1V1()==0)
		{
			// Non-1v1 users keep height and weight at 0. saveData calls submitAngelInfo only when
			// the flag equals 1.
			heightRow.setVisibility(View.GONE);
			weightRow.setVisibility(View.GONE);

			measureRow.setVisibility(View.GONE);
		}else{
//			是1v1，加载1v1信息
			ApiRequests.getRequest(UrlBuilder.getUserDetail1V1Url(DataCenter.getInstance().getCurLoginUser().getUserid()),
					new EmptyCallback(){
						@Override
						public void onError(String errMsg) {
							super.onError(errMsg);
							LogUtil.e(TAG,"获取1v1信息失败");
						}

						@Override
						public void onSuccess(String body) {
							if(body!=null)
							{
								LogUtil.e(TAG,"天使信息---"+body);
								UserVideoDetailResponse rst=new Gson().fromJson(body, UserVideoDetailResponse.class);
								String BodyStyle=rst.getData().BodyStyle;
								String Height=rst.getData().Height;
								String Weight=rst.getData().Weight;
								String City=rst.getData().City;
								// A height or weight that is not a number leaves the int field at
								// its previous value (0 unless a picker already set it). The raw
								// string is still displayed with its unit.
								try {
									height=Integer.parseInt(Height);
								} catch (NumberFormatException e) {
									LogUtil.e(TAG,"身高解析失败");
								}
								try {
									weight=Integer.parseInt(Weight);
								} catch (NumberFormatException e) {
									LogUtil.e(TAG,"体重解析失败");
								}
								weightView.setText(Weight+"kg");
								heightView.setText(Height+"cm");
								measureView.setText(BodyStyle);

								// A non-empty City from this response replaces the location set
								// earlier in onCreate.
								if(TextUtils.isEmpty(City))
								{
									LogUtil.e("1v1主播暂未上传地理位置");
									locationView.setText(AppStatus.city);
								}else{
									locationView.setText(City);
								}
							}
						}
					}
			);
		}
		// 说明:  编辑资料统一入口
		nickRow.setOnClickListener(this);
		sexRow.setOnClickListener(this);
		birthRow.setOnClickListener(this);
		heightRow.setOnClickListener(this);
		weightRow.setOnClickListener(this);
		measureRow.setOnClickListener(this);
		signRow.setOnClickListener(this);
		locationRow.setOnClickListener(this);

		setTitleBarText(getString(R.string.update_data));
		// 进入头像修改页面
		imageRow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(EditDataActivity.this,
						EditHeadImageActivity.class);
				// Request code 3 is not handled in onActivityResult. The new image appears because
				// onResume reloads it from the current user when this page returns.
				startActivityForResult(intent, 3);
			}
		});
		// 完成认证 进入实名认证页面
		certificationRow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Three outcomes: a non-empty real ID only shows a toast. Otherwise a bound phone
				// number opens RealnameAuthentication. With no phone, the phone-binding web page
				// opens first, the same page the bind-phone row uses.
				if (!TextUtils.isEmpty(DataCenter.getInstance().getCurLoginUser().getRealName1().getRealID())) {
					ToastUtil.show("已认证");
				} else {
					// 跳转到完善用户信息的界面
					if (!TextUtils.isEmpty(DataCenter.getInstance().getCurLoginUser().getRealName1().getPhoneNum())) {
						Intent intent = new Intent(EditDataActivity.this, RealnameAuthentication.class);
						startActivity(intent);
					}
					else{
						Intent intent = new Intent(EditDataActivity.this, WebViewActivity.class);
						intent.putExtra("type", "phone");
						intent.putExtra("weburl", UrlBuilder.getUserPhoneUrl());
						intent.putExtra("webtitle", "手机绑定");
						startActivity(intent);
					}
				}
			}
		});

		// 绑定手机  进入Html5页面
		bindPhoneRow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// 判断是否已经绑定手机号
				if (!TextUtils.isEmpty(DataCenter.getInstance().getCurLoginUser().getRealName1().getPhoneNum())) {
					ToastUtil.show("已绑定过手机");
				} else {
					// 跳转到绑定手机的界面
					Intent intent = new Intent(EditDataActivity.this, WebViewActivity.class);
					// These are the same three extras the certification row sends for phone
					// binding.
					intent.putExtra("type", "phone");
					intent.putExtra("weburl", UrlBuilder.getUserPhoneUrl());
					intent.putExtra("webtitle", "手机绑定");
					startActivity(intent);
				}

			}
		});
		// The title bar's right button is the only path to saveData.
		setRightButton(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				saveData();
			}

		}, getString(R.string.string_save));



	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs after onCreate and on each return to the page, so a head image changed in
		// EditHeadImageActivity shows here. From getMaskedAuthInfo, index 0 fills the
		// certification row and index 1 fills the phone row.
		loadHeadImage(headImage,DataCenter.getInstance().getCurLoginUser().getHeadImg());
		String[] arr = CommonUtils.getMaskedAuthInfo(this,
				DataCenter.getInstance().getCurLoginUser().getRealName1());
		certificationView.setText(arr[0]);
		bindPhoneView.setText(arr[1]);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result counts only when the request and result codes match: 1 from the nick screen
		// carries the extra nick, and 2 from the sign screen carries sign. These change only the
		// views; they reach the server when saveData runs.
		if (data != null) {
			if (requestCode == 1 && resultCode == 1) {
				String nick = data.getStringExtra("nick");
				nickView.setText(nick);
			} else if (requestCode == 2 && resultCode == 2) {
				String sign = data.getStringExtra("sign");
				signView.setText(sign);
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	// 修改资料  用来提交修改的数据
	private void updateProfile(final String nick, final String sign,
							   final int sexInt, final String location,final String userborn) {

		// The first URL argument is an empty string. The reply must be JSON with an int code. Only
		// code 1 copies the submitted values into the current user and saves it through UserCache,
		// so the local copy stays unchanged on failure. saveData finishes the page right after
		// calling this, so the callback runs after the page has closed.
		ApiRequests.getRequest(UrlBuilder.getPutUserInfoUrl("",nick,sign,sexInt,location,userborn),
				new EmptyCallback(){

					@Override
					public void onSuccess(String body) {
						super.onSuccess(body);
						LogUtil.e(TAG,"更新资料==>"+body);
						try {
							int code=new JSONObject(body).getInt("code");
							if(code ==1){
								Toast.makeText(EditDataActivity.this, "资料修改成功", Toast.LENGTH_LONG).show();
								DataCenter.getInstance().getCurLoginUser().setNickName(nick);
								DataCenter.getInstance().getCurLoginUser().setUserTrueName(sign);
								DataCenter.getInstance().getCurLoginUser().setUserSex(sexInt);
								DataCenter.getInstance().getCurLoginUser().setUserLocation(location);
								DataCenter.getInstance().getCurLoginUser().setUserborn(userborn);
								UserCache.saveUser(DataCenter.getInstance().getCurLoginUser());

							}else{
								ToastUtil.show("资料修改失败");
							}
						} catch (JSONException e) {
							e.printStackTrace();
							ToastUtil.show("资料修改失败");
						}
					}

					@Override
					public void onFailure() {
						// A transport failure is only logged; no toast is shown here.
						super.onFailure();
						LogUtil.e(TAG,"更新资料失败==>");
					}
				}
		);

	}
	//	天使认证
	private void submitAngelInfo(String userID,String userName,String fullName,int sexInt,String birth,int height,int weight,String location,String bodyStyle)
	{
		// Two URL arguments are passed as empty strings. The reply is parsed with Gson into
		// SubAngelInfoRst, and a code string of 1 counts as success. onError does not call super
		// and shows a toast instead.
		ApiRequests.getRequest(
				UrlBuilder.getPut1v1UserInfoUrl(userID, "", userName, fullName, sexInt, "", birth, height, weight, location, bodyStyle), new EmptyCallback() {
					@Override
					public void onError(String errMsg) {
						ToastUtil.show("请求失败");
					}

					@Override
					public void onSuccess(String body) {

						LogUtil.e(TAG, "提交天使个人信息返回结果"+body);
						SubAngelInfoRst rst=new Gson().fromJson(body, SubAngelInfoRst.class);
						if(rst.getCode().equals("1"))
						{
							ToastUtil.show("更新信息成功");
						}else{
							ToastUtil.show("更新信息失败");
						}
					}
				});
	}
	//加载头像
	private void loadHeadImage(SimpleDraweeView head,String headImgUrl) {
		if(!headImgUrl.startsWith("http")){
			headImgUrl = "https://" + headImgUrl;
		}
		ImageLoader.loadImage(head, headImgUrl);
	}

	@Override
	public void onClick(View view) {
		// Nick and sign open sub-screens with request codes 1 and 2, which onActivityResult
		// matches. The other rows open dialogs whose listeners only update views or fields.
		switch (view.getId())
		{
			case R.id.rl_nick_update:
			{	Intent intent = new Intent(EditDataActivity.this,EditNickActivity.class);
				intent.putExtra("name", nickView.getText());
				startActivityForResult(intent, 1);
			}
			break;
			case R.id.rl_sign_update:
			{	Intent intent = new Intent(EditDataActivity.this,EidtSignActivity.class);
				intent.putExtra("sign", signView.getText());
				startActivityForResult(intent, 2);
			}
			break;
			case R.id.rl_sex_update:
			{
				SexPickerDialog sexDialog=new SexPickerDialog(this);
				// The dialog is always preset to 男, whatever the current sex text is.
				sexDialog.setSex("男");
				sexDialog.show();
				sexDialog.setOnSexSelectedListener(new SexPickerDialog.OnSexSelectedListener() {
					@Override
					public void onSexSelected(String sex) {
						sexView.setText(sex);
					}
				});
			}
			break;

			case R.id.rl_birth_update:
			{
				BirthdayDialog birthDialog=new BirthdayDialog(this);
				birthDialog.show();
				birthDialog.setListener(new BirthdayDialog.OnBirthdaySelectedListener() {
					@Override
					public void onBirthdaySelected(int[] time) {
						// time holds year, month and day, as the strings built below show. Month
						// and day are zero-padded into eight-character yyyyMMdd: 1990, 3, 7 gives
						// 19900307.
						if(time[1]<10)
						{
							//月份为个位数
							birthDate=""+time[0]+"0"+time[1]+time[2];
							if(time[2]<10)
							{
								//日期也为个位数
								birthDate=""+time[0]+"0"+time[1]+"0"+time[2];
							}else{
								//日期为多位数
								birthDate=""+time[0]+"0"+time[1]+time[2];
							}
							birthView.setText(time[0]+"-0"+time[1]+"-"+time[2]);
						}else{
							//月份为多位数
							if(time[2]<10)
							{
								//日期也为个位数
								birthDate=""+time[0]+"0"+time[1]+"0"+time[2];
							}else{
								//日期为多位数
								birthDate=""+time[0]+"0"+time[1]+time[2];
							}
							// In this two-digit-month branch, this assignment is the value that
							// stays: 1990, 11, 5 gives 19901105, and 1990, 12, 25 gives 19901225.
							birthDate=""+time[0]+time[1]+(time[2]<10?"0":"")+time[2];
							birthView.setText(time[0]+"-"+time[1]+"-"+time[2]);
						}
						LogUtil.e("设定的生日===>"+birthDate);
						// The star label is computed from the picked month and day, the same call
						// as in onCreate.
						starView.setText(CommonUtils.getDateLabel(time[1], time[2]));
				}});
			}
			break;

			case R.id.rl_height_update:

				HeightPickerDialog heightDialog=new HeightPickerDialog(this);
				// Mode 1 is used for height and mode 2 for weight. The picked string is parsed
				// with Integer.parseInt, so it must be digits.
				heightDialog.setMode(1);
				heightDialog.show();
				heightDialog.setListener(new HeightPickerDialog.OnPickListener() {
					@Override
					public void onPick(String val) {
						height=Integer.parseInt(val);
						heightView.setText(val+"cm");
					}
				});
				break;
			case R.id.rl_weight_update:

				HeightPickerDialog weightDialog=new HeightPickerDialog(this);
				weightDialog.setMode(2);
				weightDialog.show();
				weightDialog.setListener(new HeightPickerDialog.OnPickListener() {
					@Override
					public void onPick(String val) {
						weight=Integer.parseInt(val);
						weightView.setText(val+"kg");
					}
				});
				break;
			case R.id.rl_measure:

				MeasureDialog measureDialog=new MeasureDialog(this);
				measureDialog.show();
				measureDialog.setListener(new MeasureDialog.MeasureListener() {
					@Override
					public void onMeasureSelected(int[] data) {
						// The three numbers are joined with " /" separators. saveData sends this
						// text, or the server's BodyStyle if nothing was picked, as bodyStyle.
						measureView.setText(data[0]+" /"+data[1]+" /"+data[2]);
					}
				});
				break;
			case R.id.rl_location:

				CityPickerDialog cityDialog=new CityPickerDialog(this);
				cityDialog.show();
				cityDialog.setOnCityPickedListener(new CityPickerDialog.OnCityPickedListener() {
					@Override
					public void onCityPicked(String city) {
						// The picked city changes only the view; saveData reads it back from
						// there.
						locationView.setText(city);
					}
				});
				break;
		}

	}

	//	保存
	private void saveData(){
		// The head image is reset to the noweb drawable when CommonUtils.counter is 0; otherwise
		// it is reloaded from the current user.
		if (CommonUtils.counter == 0) {
			headImage.setBackgroundResource(R.drawable.noweb);
		} else {
			loadHeadImage(headImage,DataCenter.getInstance().getCurLoginUser().getHeadImg());
		}
		// An empty nick stops the save with a toast, and the page stays open with nothing sent.
		if (nickView.getText().equals("")) {
			Toast.makeText(this, "昵称不能为空", Toast.LENGTH_LONG).show();
		} else {
			int sex = 1;		//男

			if (sexView.getText().toString().equals("男")) {
				sex = 1;
			} else {
				sex = 2;
			}
			// Nick, sign and location come from the views, and the birth value comes from
			// birthDate, which holds the loaded value or the last picked one.
			updateProfile(nickView.getText().toString(),
					signView.getText().toString(), sex,
					locationView.getText().toString(),birthDate);
			LogUtil.e(TAG,"提交的城市"+locationView.getText().toString());
			// 说明: 如果是1v1主播，提交天使信息
			if(DataCenter.getInstance().getCurLoginUser().getIs1V1()==1)
			{
				// 1v1 users also get submitAngelInfo with the id from AppStatus.m_UserInfo, the
				// same text values, height, weight and the measure text. The two requests are
				// independent and may finish in either order.
				submitAngelInfo(AppStatus.m_UserInfo.GetID(),nickView.getText().toString(),signView.getText().toString(),sex,birthDate,height,weight,locationView.getText().toString(),measureView.getText().toString());
			}

			// The page closes right after the requests are sent, without waiting for either reply.
			onDataSaved();
		}
	}

	// 资料已提交，关闭编辑页
	private void onDataSaved() {
		finish();
	}

}
