/*
 * Collects and submits a user's basic profile (phone, address, postal code, education, occupation,
 * employer, position, landline, email and a set of credit-record choices) to a server, and can
 * pre-fill the form from a previous submission. onCreate builds the views and, only when the
 * launching intent's "status" extra is "1", starts AuthInfoFixAsyncTask to load saved data. The
 * async tasks post back through the shared handler, and doMessage routes each result by msg.what.
 * Fetched data goes to the form through seuUIData. A commit runs AuthInfoAsyncTask and closes the
 * screen on status "10000". The form state shared by these paths is education_index,
 * occupation_index, the records checklist and selects.
 */
package cn.ralrator.live.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.R;
import cn.ralrator.live.adapter.BasicRecordsdapter;
import cn.ralrator.live.asyncTask.AuthInfoAsyncTask;
import cn.ralrator.live.asyncTask.AuthInfoFixAsyncTask;
import cn.ralrator.live.customview.ScrollListViewCustomView;
import cn.ralrator.live.customview.dialog.CustomSelectWindow;
import cn.ralrator.live.customview.pullfresh.LoadingView;
import cn.ralrator.live.listener.OnSelectItemListener;
import cn.ralrator.live.model.BasicInfoModel;
import cn.ralrator.live.model.BasicModel;
import cn.ralrator.live.model.ConditionQueryModel;
import cn.ralrator.live.protocol.to.BasicInfoResponse;
import cn.ralrator.live.protocol.to.Response;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BasicInfoActivity extends BasicActivity implements View.OnClickListener, OnSelectItemListener {

	private LinearLayout ll_basic_info_hide;
	private TextView tv_basic_open;
	private TextView tv_basic_occupation;
	private TextView tv_basic_education;
	private EditText et_basic_phone;
	private EditText et_basic_addr;
	private EditText et_basic_code;
	private EditText et_basic_employer;
	private EditText et_basic_position;
	private EditText et_basic_fixed_tel;
	private EditText et_basic_email;
	private ScrollListViewCustomView lv_basic;
	private ImageView iv_basic_open;

	private CustomSelectWindow selectWindow;
	private LoadingView loadingView;

	private Drawable unfold;
	private Drawable packup;

	private String phone;

	private List<String> selects;
	private List<String> educations;
	private List<String> occupations;
	/**
	 * Checklist rows built from the basic_record string array in initView; their position in this
	 * list is the index that server credit-record strings refer to.
	 */
	private List<ConditionQueryModel> records = new ArrayList<>();
	private BasicRecordsdapter mAdapter;

	/**
	 * Positions handed to selectWindow.setWindowData as the current choice; they change through
	 * sendSelect (user pick) or seuUIData (server data) and are what a commit sends.
	 */
	private int education_index = 4;
	private int occupation_index = 0;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_basic_info);

		phone = getIntent().getStringExtra("phone");
		String status = getIntent().getStringExtra("status");
		initView();
		// Created after initView so that the education and occupation lists it will be given
		// already exist before any click can reach onClick.
		selectWindow = new CustomSelectWindow(this, this);
		// Only status "1" triggers a fetch; any other value, or no extra at all, leaves the form
		// empty apart from the phone passed in.
		if ("1".equals(status)){
			getDataFromService();//获取资料
		}
	}


	private void initView() {

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setNavigationIcon(R.drawable.back_dark_selector);//设置返回图标
		toolbar.setTitle(R.string.basic);
		toolbar.setTitleTextColor(getResources().getColor(R.color.text_color));
		setSupportActionBar(toolbar);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//返回
				onBackPressed();
			}
		});

		loadingView = (LoadingView) this.findViewById(R.id.loading);

		LinearLayout ll_education = (LinearLayout) this.findViewById(R.id.ll_education);
		ll_education.setOnClickListener(this);

		LinearLayout ll_occupation = (LinearLayout) this.findViewById(R.id.ll_occupation);
		ll_occupation.setOnClickListener(this);

		LinearLayout ll_record_open = (LinearLayout) findViewById(R.id.ll_record_open);
		ll_record_open.setOnClickListener(this);

		ll_basic_info_hide = (LinearLayout) this.findViewById(R.id.ll_basic_info_hide);
		LinearLayout ll_basic_open = (LinearLayout) this.findViewById(R.id.ll_basic_open);
		ll_basic_open.setOnClickListener(this);
		tv_basic_open = (TextView) this.findViewById(R.id.tv_basic_open);

		TextView btn_basic_commit = (TextView) this.findViewById(R.id.btn_basic_commit);
		btn_basic_commit.setOnClickListener(this);


		tv_basic_occupation = (TextView) this.findViewById(R.id.tv_basic_occupation);
		tv_basic_education = (TextView) this.findViewById(R.id.tv_basic_education);
		et_basic_phone = (EditText) this.findViewById(R.id.et_basic_phone);
		et_basic_phone.setText(phone);
		et_basic_addr = (EditText) this.findViewById(R.id.et_basic_addr);
		et_basic_code = (EditText) this.findViewById(R.id.et_basic_code);
		et_basic_employer = (EditText) this.findViewById(R.id.et_basic_employer);
		et_basic_position = (EditText) this.findViewById(R.id.et_basic_position);
		et_basic_fixed_tel = (EditText) this.findViewById(R.id.et_basic_fixed_tel);
		et_basic_email = (EditText) this.findViewById(R.id.et_basic_email);
		lv_basic = (ScrollListViewCustomView) this.findViewById(R.id.lv_basic);
		iv_basic_open = (ImageView)this.findViewById(R.id.iv_basic_open);
		// The selected state of this icon doubles as the open/closed flag for the record list,
		// toggled in the ll_record_open branch of onClick.
		iv_basic_open.setSelected(true);

		// Bounds are set here because setCompoundDrawables, used in onClick, draws nothing for a
		// drawable whose bounds were never set.
		unfold = getResources().getDrawable(R.drawable.hq_unfold);
		unfold.setBounds(0, 0, unfold.getMinimumWidth(), unfold.getMinimumHeight());
		packup = getResources().getDrawable(R.drawable.hq_packup);
		packup.setBounds(0, 0, packup.getMinimumWidth(), packup.getMinimumHeight());

		educations = Arrays.asList(getResources().getStringArray(R.array.basic_education));
		occupations = Arrays.asList(getResources().getStringArray(R.array.basic_occupation));
		String[] mRecords = getResources().getStringArray(R.array.basic_record);

		mAdapter = new BasicRecordsdapter(this,this);
		lv_basic.setAdapter(mAdapter);
		// Every record starts unchecked; seuUIData later checks rows by their index in this list.
		for (String name : mRecords){
			ConditionQueryModel model = new ConditionQueryModel();
			model.setFieldName(name);
			model.setChecked(false);
			records.add(model);
		}
		mAdapter.setList(records);
	}

	private void getDataFromService(){
		loadingView.setVisibility(View.VISIBLE);
		AuthInfoFixAsyncTask asyncTask = new AuthInfoFixAsyncTask();
		asyncTask.setHandler(handler);
		asyncTask.execute();
	}

	/**
	 * Sends the form with type 1; the reply arrives in doMessage under AUTH_INFO_HANDLER_KEY.
	 */
	private void commitData2Service(BasicModel model){
		loadingView.setVisibility(View.VISIBLE);
		AuthInfoAsyncTask asyncTask = new AuthInfoAsyncTask();
		asyncTask.setHandler(handler);
		asyncTask.setType(1);
		asyncTask.setModel(model);
		asyncTask.execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_basic_open:
				// Only GONE and VISIBLE are handled, so an INVISIBLE section is left as it is by a
				// click.
				int basicVisibility = ll_basic_info_hide.getVisibility();
				if ( basicVisibility== View.GONE) {
					ll_basic_info_hide.setVisibility(View.VISIBLE);
					tv_basic_open.setText(R.string.basic_info_close);
					tv_basic_open.setCompoundDrawables(packup,null,null,null);
				} else if (basicVisibility == View.VISIBLE){
					ll_basic_info_hide.setVisibility(View.GONE);
					tv_basic_open.setText(R.string.basic_info_open);
					tv_basic_open.setCompoundDrawables(unfold,null,null,null);
				}
				break;
			case R.id.ll_education:
				selectWindow.setWindowData(educations, education_index,0);
				selectWindow.showWindow(v);
				break;
			case R.id.ll_occupation:
				selectWindow.setWindowData(occupations, occupation_index,1);
				selectWindow.showWindow(v);
				break;
			case R.id.btn_basic_commit:
				String phone = et_basic_phone.getText().toString().trim();
				String addr = et_basic_addr.getText().toString().trim();
				String code = et_basic_code.getText().toString().trim();
				String education = tv_basic_education.getText().toString().trim();
				String occupation = tv_basic_occupation.getText().toString().trim();
				String employer = et_basic_employer.getText().toString().trim();
				String position = et_basic_position.getText().toString().trim();
				String fixed_tel = et_basic_fixed_tel.getText().toString().trim();
				String email = et_basic_email.getText().toString().trim();
				// isInvalid returns true only when every check passes, so the model is built and
				// sent only for a form that has at least one credit record, an 11-character phone
				// and an address.
				boolean invalid = isInvalid(selects, phone, addr);
				if (invalid) {
					BasicModel model = new BasicModel();
					model.setCreditRecord(getCreditRecord(selects));
					model.setPhone(phone);
					model.setAddr(addr);
					model.setCode(code);
					// Education and occupation are sent as the stored index rather than the shown
					// label, e.g. education_index 2 becomes "2"; an empty label sends "" even
					// though the index field keeps its default.
					if(TextUtils.isEmpty(education)){
						model.setEducation("");
					}else{
						model.setEducation(""+education_index);
					}
					if(TextUtils.isEmpty(occupation)){
						model.setOccupation("");
					}else{
						model.setOccupation(""+occupation_index);
					}

					model.setEmployer(employer);
					model.setPosition(position);
					model.setFixedTel(fixed_tel);
					model.setEmail(email);
					commitData2Service(model);
				}
				break;
			case R.id.ll_record_open:
				// Flips the record list between shown and hidden, using the icon's selected state
				// as the current state.
				if(iv_basic_open.isSelected()){
					iv_basic_open.setSelected(false);
					lv_basic.setVisibility(View.GONE);
					}else{
					iv_basic_open.setSelected(true);
					lv_basic.setVisibility(View.VISIBLE);
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void doMessage(Message msg) {//执行结果
		// The loading view is hidden first so it goes away for every outcome, including a null
		// status or a null response.
		loadingView.setVisibility(View.GONE);
		Bundle data = msg.getData();
		String status = data.getString("status");
		String statusInfo = data.getString("statusInfo");
		// A null status is treated as a connection failure and shows the I/O error toast for
		// either request.
		if (status == null) {
			showToast((int) R.string.tip_connect_io_exception);
		} else {
			if (msg.what == CowboyHandlerKey.AUTH_INFO_FIX_HANDLER_KEY) {
				BasicInfoResponse response = data.getParcelable("response");
				if (response != null) {
					if ("10000".equals(status)) {//资料是否已获得
						seuUIData(response);//设置界面
					} else {
						showToast(statusInfo);//提示错误信息
					}
				}//资料更新提交
			}else if (msg.what == CowboyHandlerKey.AUTH_INFO_HANDLER_KEY) {
				Response response = data.getParcelable("response");
				if (response != null) {
					if ("10000".equals(status)) {
						finish();
					} else {
						showToast(statusInfo);
					}
				}
			}
		}
	}

	/**
	 * Fills the form from the server model; a null model leaves the form untouched. The education
	 * and occupation strings must parse as integers within the bounds of their resource arrays,
	 * since they are used both as the stored index and to look up the label.
	 */
	private void seuUIData(BasicInfoResponse response){
		BasicInfoModel model = response.getInformationInfo();
		if (model != null){
			String phone = model.getPhone();
			String mAddress = model.getAddress();
			String code = model.getPostalCode();
			String ed = model.getEducation();
			String oc = model.getProfession();
			String employer = model.getWorkUnit();
			String position = model.getJob();
			String fixed_tel = model.getFixedPhone();
			String email = model.getEmail();
			String ranks = model.getCreditRecord();
			et_basic_phone.setText(phone);
			et_basic_addr.setText(mAddress);
			et_basic_code.setText(code);
			et_basic_employer.setText(employer);
			et_basic_position.setText(position);
			et_basic_fixed_tel.setText(fixed_tel);
			et_basic_email.setText(email);
			if (!TextUtils.isEmpty(ed)){
				education_index = Integer.parseInt(ed);
				tv_basic_education.setText(educations.get(Integer.parseInt(ed)));
			}
			if (!TextUtils.isEmpty(oc)){
				occupation_index = Integer.parseInt(oc);
				tv_basic_occupation.setText(occupations.get(Integer.parseInt(oc)));
			}
			// The credit record is either one character, parsed as a single index, or a
			// comma-separated list, e.g. "0,3" checks rows 0 and 3; each index must lie within
			// records.
			if (!TextUtils.isEmpty(ranks)){
				if (ranks.length() == 1){
					records.get(Integer.parseInt(ranks)).setChecked(true);
				}else{
					String[] split = ranks.split(",");
					for (String i : split){
						records.get(Integer.parseInt(i)).setChecked(true);
					}
				}
				mAdapter.setList(records);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * The type values 0 and 1 match the ones onClick passes to setWindowData, so the pick goes to
	 * the matching label and index.
	 */
	@Override
	public void sendSelect(int type,String select, int index) {
		if (type == 0){
			tv_basic_education.setText(select);
			education_index = index;
		}else if (type == 1){
			tv_basic_occupation.setText(select);
			occupation_index = index;
		}

	}

	@Override
	public void sendIndex(List<String> positions) {
		Log.e("positions", "positions="+positions);
		selects = positions;
	}

	/**
	 * Checks run in order and only the first failure is shown as a toast: credit records, then
	 * non-empty phone, then phone length exactly 11, then non-empty address.
	 */
	private boolean isInvalid(List<String> result, String phone, String addr){
		if (result == null || result.size() == 0){
			showToast("请填写诚信记录");
			return false;
		}else if (TextUtils.isEmpty(phone)) {
			showToast("请填写手机号码");
			return false;
		} else if (phone.length() != 11){
			showToast("请填写正确的手机号码");
			return false;
		} else if (TextUtils.isEmpty(addr)){
			showToast("请填写联系地址");
			return false;
		}

		return true;
	}

	/**
	 * Joins the positions with commas and no trailing separator, e.g. ["1","4"] gives "1,4"; it is
	 * only called after isInvalid has ensured the list is non-empty.
	 */
	private String getCreditRecord(List<String> select){
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < select.size(); i++) {
			String s = select.get(i);
			if (i == 0){
				sb.append(s);
			}else{
				sb.append(",");
				sb.append(s);
			}
		}
		return sb.toString();
	}
}
