/*
 * Collects real-name identity details (name, country, ID type and number, sex, birth date) and
 * submits them through an async task. Existing data arrive either as an AuthResponse intent extra
 * or from a PersonRiskAsyncTask, and both async tasks report back through the activity handler to
 * doMessage, which routes by message.what. Edits, radio changes, picker results and country
 * results all call IsDisable, which re-reads the views through isInvalid and toggles the commit
 * button. For country "中国" with ID type index 0, an 18-character number that passes IdCardUtil
 * fills in birth date and sex automatically. preName and preIdNum block resubmitting an unchanged
 * name and number pair.
 */
package cn.ralrator.live.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.R;
import cn.ralrator.live.asyncTask.AuthInfoAsyncTask;
import cn.ralrator.live.asyncTask.PersonRiskAsyncTask;
import cn.ralrator.live.customview.TimePickerView;
import cn.ralrator.live.customview.pullfresh.LoadingView;
import cn.ralrator.live.listener.OnSelectItemListener;
import cn.ralrator.live.model.BasicModel;
import cn.ralrator.live.protocol.to.AuthResponse;
import cn.ralrator.live.util.IdCardUtil;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AuthInfoActivity extends BasicActivity implements View.OnClickListener, OnSelectItemListener {

    private EditText et_auth_name;
    private EditText et_auth_id_num;
    private RadioGroup rg_auth_sex;
    private RadioButton rb_auth_long;
    private RadioButton rb_auth_other;

    private TextView tv_auth_country;
    private TextView tv_auth_id_type;
    private TextView tv_auth_id_valid;
    private TextView tv_auth_birth;
    private TextView customView;
    /**
     * Index into idTypes of the chosen ID type; 0 together with country "中国" switches on the
     * 18-character ID card checks and auto-fill.
     */
    private int id_index = 0;
    /**
     * "1" for male, "0" for female, empty until chosen; an empty value keeps the commit button
     * disabled.
     */
    private String sex = "";
    private String name = "";
    private String idNum = "";
    private String idType;
    private String country; // 国家
    private String idValid; // 证件有效期
    private String birth; // 出生日期
    /**
     * -1 when neither validity option is chosen, 0 for long-term, 1 once a validity date was
     * picked.
     */
    private int isLong = -1; // 是否是长期有效
    private TextView btn_auth_commit;
    private LoadingView loading;
    /**
     * Request code that onActivityResult matches to accept a country result.
     */
    public static final int REQUEST_CODE = 0;

    private List<String> idTypes;
    /**
     * Name and number last loaded from the server or last submitted; a commit with the same pair
     * is refused.
     */
    private String preName = "";
    private String preIdNum = "";
    /**
     * Copies of preName and preIdNum taken just before a submit, restored if the server rejects
     * it.
     */
    private String submitPreName = "";
    private String submitPreIdNum = "";
    private AuthResponse authResponse;

    @Override
    protected void doMessage(Message message) {

        // Both handled responses end a request, so the loading view is hidden before dispatching.
        loading.setVisibility(View.INVISIBLE);

        Bundle bundle = message.getData();

        if (message.what == CowboyHandlerKey.AUTH_INFO_HANDLER_KEY) {

            dealWithSubmitResponse(bundle);

        } else if (message.what == CowboyHandlerKey.PERSON_RISK) {
            dealWithPersonDataResponse(bundle);
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_auth_info);

        initView();

        // When the caller already passes the data, no network request is made; otherwise the
        // person data are fetched and the loading view stays up until doMessage.
        authResponse = getIntent().getParcelableExtra("auth");
        if (authResponse == null) {
            asyncPersonData();
            loading.setVisibility(View.VISIBLE);
        }

        // Does nothing while authResponse is null; the fetch path fills the views later from
        // dealWithPersonDataResponse.
        setPersonInfoToView();

    }

    private void initView() {
        // The toolbar id comes from the takephoto library's R class rather than this app's.
        Toolbar toolbar = findViewById(com.jph.takephoto.R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.back_dark_selector);
        toolbar.setTitle(R.string.realname);
        toolbar.setTitleTextColor(getResources().getColor(R.color.text_color));
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        loading = findViewById(R.id.loading);
        findViewById(R.id.ll_auth_birth).setOnClickListener(this);
        tv_auth_country = findViewById(R.id.tv_auth_country);
        tv_auth_id_type = findViewById(R.id.tv_auth_id_type);
        tv_auth_id_valid = findViewById(R.id.tv_auth_id_valid);
        tv_auth_id_valid.setVisibility(View.GONE);
        tv_auth_birth = findViewById(R.id.tv_auth_birth);
        et_auth_name = findViewById(R.id.et_auth_name);
        // name and idNum are still empty here, so these calls just clear the fields.
        et_auth_name.setText(name);
        et_auth_id_num = findViewById(R.id.et_auth_id_num);
        et_auth_id_num.setText(idNum);
        btn_auth_commit = findViewById(R.id.btn_auth_commit);
        btn_auth_commit.setOnClickListener(this);
        rg_auth_sex = (RadioGroup) findViewById(R.id.rg_auth_sex);
        // Maps the checked radio button to the sex code, then rechecks whether the form can be
        // committed.
        rg_auth_sex.setOnCheckedChangeListener((group, checkedId) -> {

            switch (checkedId) {
                case R.id.rb_auth_male:

                    sex = "1";
                    break;
                case R.id.rb_auth_female:

                    sex = "0";

                    break;
                default:
                    break;

            }
            IsDisable();
        });

        customView = findViewById(R.id.customView);
        idTypes = Arrays.asList(getResources().getStringArray(R.array.auth_id_alltypes));


        rb_auth_long = (RadioButton) findViewById(R.id.rb_auth_long);
        rb_auth_long.setOnClickListener(this);
        rb_auth_other = (RadioButton) findViewById(R.id.rb_auth_other);
        rb_auth_other.setOnClickListener(this);

        et_auth_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Spaces are stripped by splitting and rejoining; setText fires this watcher
                // again, but the new text has no spaces so it stops there. The cursor goes back to
                // where the edit began.
                if (s.toString().contains(" ")) {
                    String[] stringArr = s.toString().split(" ");
                    StringBuilder sb = new StringBuilder();
                    for (String str : stringArr)
                        sb.append(str);
                    et_auth_name.setText(sb.toString());
                    et_auth_name.setSelection(start);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                IsDisable();
            }

        });
        et_auth_id_num.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                //检测身份证号，并据此填写出生日期和性别
                if ("中国".equals(country)) {
                    // Only for the China ID type: an 18-character number that passes IdCardUtil
                    // yields the birth date and sex.
                    if (id_index == 0) {
                        if (18 == s.length()) {
                            if (IdCardUtil.isIdcard(s.toString())) {
                                idNum = s.toString();

                                int len = s.toString().length();
                                // The second-to-last character is the sex digit; odd means male
                                // ("1", first radio button), even means female ("0", second radio
                                // button). This local shadows the field, so the field is written
                                // through AuthInfoActivity.this.sex.
                                String sex = idNum.substring(len - 2, len - 1);

                                // Characters 6 to 13 hold the birth date as yyyyMMdd; for example
                                // "19900307" becomes "1990-03-07".
                                String time = idNum.substring(6, 10) + "-" + idNum.substring(10, 12) + "-" + idNum.substring(12, 14);

                                tv_auth_birth.setText(time);

                                if (Integer.parseInt(sex) % 2 == 0) {
                                    AuthInfoActivity.this.sex = "0";
                                    ((RadioButton) rg_auth_sex.getChildAt(1)).setChecked(true);
                                } else {
                                    AuthInfoActivity.this.sex = "1";
                                    ((RadioButton) rg_auth_sex.getChildAt(0)).setChecked(true);
                                }


                            }

                        }

                    }
                }

                IsDisable();

            }

        });
    }

    /**
     * 更新UI
     */
    private void upUIData() {


        // Fills the form from authResponse; nothing but the notice line is touched when the
        // certificate number is empty.
        this.idNum = authResponse.getCertificateNo();

        // The foreigner notice line is shown only when both its text and its phone number are
        // present, joined with no separator.
        if (!TextUtils.isEmpty(authResponse.getForeignerNotice()) && !TextUtils.isEmpty(authResponse.getForeignerNoticeTel())) {
            customView.setVisibility(View.VISIBLE);
            customView.setText(authResponse.getForeignerNotice() + authResponse.getForeignerNoticeTel());
        } else {
            customView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(idNum)) {
            this.name = authResponse.getRealName();
            // Loaded data are always treated as a China ID card, so id_index is reset to 0 to
            // match.
            this.country = "中国";
            this.sex = authResponse.getGender();
            this.birth = authResponse.getBirthday();
            authResponse.getValidTime();
            this.id_index = 0;


            tv_auth_id_type.setText(idTypes.get(id_index));
            tv_auth_country.setText(country);
            et_auth_name.setText(name);
            this.et_auth_name.setSelection(null == name ? 0 : name.length());
            // Setting the number also triggers the ID watcher, which repeats the birth and sex
            // derivation.
            et_auth_id_num.setText(authResponse.getCertificateNo());
            if (Integer.parseInt(sex) % 2 == 0) {
                ((RadioButton) rg_auth_sex.getChildAt(1)).setChecked(true);
            } else {
                ((RadioButton) rg_auth_sex.getChildAt(0)).setChecked(true);
            }
            tv_auth_birth.setText(authResponse.getBirthday());


            //检测身份证号，并据此填写出生日期和性别
            if ("中国".equals(country)) {
                if (id_index == 0) {
                    if (18 == idNum.length()) {
                        if (IdCardUtil.isIdcard(idNum)) {

                            int len = idNum.length();
                            String sex = idNum.substring(len - 2, len - 1);

                            String time = idNum.substring(6, 10) + "-" + idNum.substring(10, 12) + "-" + idNum.substring(12, 14);

                            tv_auth_birth.setText(time);

                            if (Integer.parseInt(sex) % 2 == 0) {
                                AuthInfoActivity.this.sex = "0";
                                ((RadioButton) rg_auth_sex.getChildAt(1)).setChecked(true);
                            } else {
                                AuthInfoActivity.this.sex = "1";
                                ((RadioButton) rg_auth_sex.getChildAt(0)).setChecked(true);
                            }
                        }
                    }
                }
            }
            IsDisable();
        }
    }

    private void asyncRealNameData(BasicModel basicModel) {

        AuthInfoAsyncTask asyncTask = new AuthInfoAsyncTask();
        asyncTask.setHandler(handler);
        // Submits basicModel; the result comes back to doMessage as AUTH_INFO_HANDLER_KEY.
        asyncTask.setType(0);
        asyncTask.setModel(basicModel);
        asyncTask.execute();
    }

    private void dealWithSubmitResponse(Bundle bundle) {
        String code = bundle.getString("status");
        String msg = bundle.getString("statusInfo");

        // On "10000" the realname page is opened and this activity closes; any other status
        // restores the previous pre values so the same data can be sent again after a failure.
        if ("10000".equals(code)) {
            // 提交成功
            openAct(PersonalRealNameActivity.class);
            finish();

        } else {
            // 异常提示
            preName = submitPreName;
            preIdNum = submitPreIdNum;
            showToast(msg);
        }

    }

    /**
     * 请求个人信息
     */
    private void asyncPersonData() {
        // The result comes back to doMessage as PERSON_RISK and is handled in
        // dealWithPersonDataResponse.
        PersonRiskAsyncTask personRiskAsyncTask = new PersonRiskAsyncTask(handler);
        personRiskAsyncTask.execute();
    }

    /**
     * 请求后台数据处理
     */
    private void dealWithPersonDataResponse(Bundle bundle) {

        String code = bundle.getString("status");
        String msg = bundle.getString("statusInfo");

        // Only status "1200" with a non-null "person_risk" parcel fills the form; the loaded name
        // and number become the baseline that must change before a commit.
        if ("1200".equals(code)) {
            authResponse = bundle.getParcelable("person_risk");
            if (authResponse != null) {
                preName = authResponse.getRealName();
                preIdNum = authResponse.getCertificateNo();

                setPersonInfoToView();

                // The risk description view keeps its layout text when the server sends none.
                if (!TextUtils.isEmpty(authResponse.getRiskDesc())) {
                    ((TextView) findViewById(R.id.riskDescView)).setText(authResponse.getRiskDesc());
                }
            } else {
                showToast(msg);
            }
        } else {
            // 异常提示
            showToast(msg);
        }
    }

    private void setPersonInfoToView() {

        if (authResponse != null) {
            upUIData();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_auth_commit:

                // Validity is always sent empty, and the ID type is sent as the index in text
                // form, e.g. "0" for the first entry.
                BasicModel basicModel = new BasicModel();
                basicModel.setName(this.name);
                basicModel.setCountry(this.country);
                basicModel.setIdType(this.id_index + "");
                basicModel.setIdNum(this.idNum);
                basicModel.setIdValid("");
                basicModel.setSex(this.sex);
                basicModel.setBirth(this.birth);

                // isInvalid returns true only when every required field is filled, so the commit
                // goes ahead only then.
                if (isInvalid()) {

                    if (name.equals(preName) && idNum.equals(preIdNum)) {
                        showToast("请先修改为个人真实信息");
                        return;
                    }
                    // The old baseline is saved before being replaced so dealWithSubmitResponse
                    // can roll it back on failure.
                    submitPreName = preName;
                    submitPreIdNum = preIdNum;
                    preName = name;
                    preIdNum = idNum;
                    asyncRealNameData(basicModel);

                    loading.setVisibility(View.VISIBLE);

                }
                break;
            case R.id.ll_auth_birth:
                showDateDialog(1);
                break;
            case R.id.rb_auth_long:
                // The two validity radio buttons are managed by hand here; choosing long-term
                // clears any picked validity date text.
                rb_auth_long.setChecked(true);
                rb_auth_other.setChecked(false);
                tv_auth_id_valid.setText("");
                this.isLong = 0;
                IsDisable();
                break;
            case R.id.rb_auth_other:
                rb_auth_other.setChecked(true);
                rb_auth_long.setChecked(false);
                // The other-validity button stays checked only if a date is picked; cancelling or
                // dismissing with empty validity text clears both buttons.
                showDateDialog(0);
                IsDisable();
                break;
            default:
                break;
        }
    }


    /**
     * 该方法可以得到设定好的时间
     */
    public String getTime(Date date) {
        // Formats as year-month-day, e.g. a date of 7 March 1990 gives "1990-03-07".
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return format.format(date);
    }

    @Override
    public void sendSelect(int type, String content, int index) {

        // Type 0 is the ID type selection; its index drives the China ID check and is what gets
        // submitted as the ID type.
        if (type == 0) {
            tv_auth_id_type.setText(content);
            this.id_index = index;
        }
    }

    @Override
    public void sendIndex(List<String> list) {

    }

    /**
     * Enables the commit button with the blue background when isInvalid passes, otherwise makes it
     * unclickable and grey.
     */
    private void IsDisable() {

        if (isInvalid()) {
            btn_auth_commit.setClickable(true);
            btn_auth_commit.setBackgroundResource(R.drawable.shape_btn_bg_blue);
        } else {
            btn_auth_commit.setClickable(false);
            btn_auth_commit.setBackgroundResource(R.drawable.shape_btn_bg_grey);
        }
    }

    /**
     * 验证数据
     */
    private boolean isInvalid() {

        // Besides checking, this refreshes the name, number, country, type, validity and birth
        // fields from the views, which onClick then uses.
        name = et_auth_name.getText().toString().trim();
        idNum = et_auth_id_num.getText().toString().trim();
        country = tv_auth_country.getText().toString().trim();
        idType = tv_auth_id_type.getText().toString().trim();
        idValid = tv_auth_id_valid.getText().toString().trim();
        birth = tv_auth_birth.getText().toString().trim();


        if (TextUtils.isEmpty(name)) {
            return false;
        }

        if (TextUtils.isEmpty(country)) {
            return false;
        }

        if (TextUtils.isEmpty(idType)) {
            return false;
        }

        //中国，身份证
        if ("中国".equals(country) && id_index == 0) {
            // A wrong length just disables the button quietly; only a full 18-character number
            // that fails IdCardUtil shows the error toast.
            if (18 != idNum.length()) {
                return false;
            }
            if (!IdCardUtil.isIdcard(idNum)) {
                showToast("您填写的身份证号有误，请核实后重新输入！");
                return false;
            }
        } else {
            if (TextUtils.isEmpty(idNum)) {
                return false;
            }
        }

        if (TextUtils.isEmpty(sex)) {
            return false;
        }
        if (TextUtils.isEmpty(birth)) {
            return false;
        }
        return true;
    }


    /**
     * 接收选择的国家类型返回结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts only a successful result for REQUEST_CODE and takes the country from the
        // "country" extra.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
            this.country = data.getStringExtra("country");
            tv_auth_country.setText(this.country);
            IsDisable();
        }
    }



    private void showDateDialog(int type) {


        Calendar startDate = null;
        // Type 0 picks the validity date and limits the range to start today; type 1 picks the
        // birth date with no start limit.
        if (type == 0) { // 证件有效期
            startDate = Calendar.getInstance();
        }


        TimePickerView pvTime = new TimePickerView.Builder(this, (date, v) -> {//选中事件回调
            String datetime = getTime(date);

            if (type == 0) {
                // A picked validity date marks the ID as not long-term and is shown in
                // parentheses, e.g. "(2030-01-01)".
                isLong = 1;
                tv_auth_id_valid.setText("(" + datetime + ")");
                tv_auth_id_valid.setVisibility(View.VISIBLE);
                rb_auth_other.setChecked(true);
                rb_auth_long.setChecked(false);
            } else {
                tv_auth_birth.setText(datetime);
            }
            IsDisable();
        }, () -> {
            // Cancel callback: if no validity date was ever set, both validity buttons are cleared
            // and isLong returns to -1.
            String text = tv_auth_id_valid.getText().toString();
            if (type == 0) {
                if (TextUtils.isEmpty(text)) {
                    rb_auth_other.setChecked(false);
                    rb_auth_long.setChecked(false);
                    isLong = -1;
                }
            }
            IsDisable();
        })
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setContentSize(20)//滚轮文字大小
                .setTitleSize(20)//标题文字大小
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .setTextColorCenter(Color.BLACK)//设置选中项文字颜色
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setSubmitColor(getResources().getColor(R.color.colorcd413a))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.colorcd413a))//取消按钮文字颜色
                .isCenterLabel(false) //是否显示标签
                .setRangDate(startDate, null)//起始终止年月日设定
                .build();

        // The picker opens on today's date whatever value the field already holds.
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();

        // Dismissing by tapping outside runs the same reset as cancel, so the other-validity
        // button does not stay checked without a date.
        pvTime.setOnDismissListener(dialogInterface -> {


            String text = tv_auth_id_valid.getText().toString();
            if (type == 0) {
                if (TextUtils.isEmpty(text)) {
                    rb_auth_other.setChecked(false);
                    rb_auth_long.setChecked(false);
                    isLong = -1;
                }
            }
            IsDisable();

        });
    }

}
