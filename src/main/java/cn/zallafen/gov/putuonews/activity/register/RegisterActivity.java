/*
 * Shows one form that either registers a new account or edits the signed-in user's details, chosen
 * by the IS_EDIT intent extra being "1". In edit mode, creating the screen asks RegisterPresenter
 * to load the user, and onInitData fills the form and keeps the server ids in uid and qzxxid. On
 * submit, validateForm checks the check code and the fields and builds a fresh RegisterEntity, and
 * the click handler passes it to the presenter's register or update call. The presenter answers
 * through onRegister or onUpdateUserInfo, which open the next screen and close this one; spinner
 * and radio listeners keep jobStr, policyStr and sex current in between.
 */
package cn.zallafen.gov.putuonews.activity.register;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import cn.zallafen.gov.putuonews.R;
import cn.zallafen.gov.putuonews.activity.main.MainActivity;
import cn.zallafen.gov.putuonews.activity.register.entity.RegisterEntity;
import cn.zallafen.gov.putuonews.activity.userinfo.UserInfoActivity;
import cn.zallafen.gov.putuonews.base.BaseActivity;
import cn.zallafen.gov.putuonews.util.BPUtil;
import cn.zallafen.gov.putuonews.util.ResourceUtil;
import cn.zallafen.gov.putuonews.view.AsteriskEditTextView;

import com.wangjie.androidinject.annotation.annotations.base.AIClick;
import com.wangjie.androidinject.annotation.annotations.base.AILayout;
import com.wangjie.androidinject.annotation.annotations.base.AIView;
import com.wangjie.androidinject.annotation.annotations.mvp.AIPresenter;

@AILayout(R.layout.register)
public class RegisterActivity extends BaseActivity implements
        RegisterViewer, AsteriskEditTextView.OnEditFocusListener, AdapterView.OnItemSelectedListener {

    /**
     * Intent extra key; only the value "1" switches the screen to edit mode, and any other value
     * or a missing extra means registration.
     */
    public static String IS_EDIT = "IS_EDIT";

    /**
     * Raw IS_EDIT extra, kept so validateForm and the submit click can repeat the "1" check; it is
     * null when the extra is absent, which the "1".equals(...) form tolerates.
     */
    String isEdit;

    @AIView(R.id.actionbar_common_left_ibtn)
    private ImageView leftIbtn;

    @AIView(R.id.actionbar_common_title_tv)
    private TextView titleTv;

    /**
     * Block made VISIBLE only in edit mode and GONE otherwise, so in register mode it takes no
     * space.
     */
    @AIView(R.id.register_update_setting)
    private LinearLayout register_update_setting;

    @AIView(R.id.register_username_aet)
    private AsteriskEditTextView usernameAEt;

    @AIView(R.id.register_password_aet)
    private AsteriskEditTextView passwordAEt;

    @AIView(R.id.register_password_confirm_aet)
    private AsteriskEditTextView passwordConfirmAEt;

    @AIView(R.id.register_realname_aet)
    private AsteriskEditTextView realNameAEt;

    @AIView(R.id.register_id_card_aet)
    private AsteriskEditTextView idCardAEt;

    @AIView(R.id.register_phone_aet)
    private AsteriskEditTextView phoneAEt;

    @AIView(R.id.register_mobile_phone_aet)
    private AsteriskEditTextView mobilePhoneAEt;

    @AIView(R.id.register_address_aet)
    private AsteriskEditTextView addressAEt;

    @AIView(R.id.register_post_code_et)
    private EditText postCodeEt;

    @AIView(R.id.register_email_et)
    private EditText emailEt;

    @AIView(R.id.register_question_et)
    private EditText questionEt;

    @AIView(R.id.register_key_of_question_et)
    private EditText answerEt;

    @AIView(R.id.register_check_code_aet)
    private AsteriskEditTextView checkCodeAEt;

    @AIView(R.id.register_check_code_iv)
    private ImageView checkCodeIv;

    @AIView(R.id.register_job_sp)
    private Spinner jobSpinner;

    @AIView(R.id.register_policy_sp)
    private Spinner policySpinner;

    @AIView(R.id.register_refresh_btn)
    private Button refreshBtn;

    @AIView(R.id.register_sex_rg)
    private RadioGroup sexRg;

    @AIView(R.id.register_submit_btn)
    private Button submit;

    @AIView(R.id.register_attention_name_tv)
    private TextView attentionNameTv;

    @AIView(R.id.register_attention_password_tv)
    private TextView attentionPasswordTv;

    @AIView(R.id.register_attention_realname_tv)
    private TextView attentionRealNameTv;

    @AIPresenter
    private RegisterPresenter presenter;

    /**
     * 0 for the man button and 1 for the woman button, as set by the radio listener; onInitData
     * uses the loaded value as the index of the sexRg child to check.
     */
    private int sex;

    /**
     * Text of the chosen job item, or null while the prompt at position 0 is selected; null fails
     * edit-mode validation.
     */
    private String jobStr;

    private String policyStr;

    /**
     * Built anew by each successful validateForm and read right after by the submit click; null
     * until the first successful validation.
     */
    private RegisterEntity registerEntity;

    /**
     * Server user id and qzxxid from the loaded profile, set only in edit mode and copied onto the
     * entity before an update because validateForm does not carry them over.
     */
    String uid;

    String qzxxid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Read before initActionBar because the mode decides the title, the submit label and
        // whether the profile is loaded.
        this.isEdit = intent.getStringExtra(IS_EDIT);
        initActionBar(isEdit);
        // Listeners are attached before the first radio button is checked below, so that check
        // also reaches the sex listener; in edit mode the loaded profile arrives later through
        // onInitData and replaces this default.
        initListener();
        ((RadioButton)sexRg.getChildAt(0)).setChecked(true);
        // Each createBitmap call makes a new check-code image, and validateForm compares the input
        // with BPUtil's current code, so the form starts with one image ready.
        checkCodeIv.setImageBitmap(BPUtil.getInstance().createBitmap());
    }

    private void initActionBar(String isEdit) {
        leftIbtn.setVisibility(View.VISIBLE);
        String val = ResourceUtil.getString(R.string.text_register);
        // In edit mode the title and submit label change and the profile request starts; otherwise
        // only the register title is set.
        if ("1".equals(isEdit)) {
            val = ResourceUtil.getString(R.string.text_edit);
            submit.setText(ResourceUtil.getString(R.string.text_update_submit));
            initData();
            register_update_setting.setVisibility(View.VISIBLE);
        } else {
            register_update_setting.setVisibility(View.GONE);
        }
        titleTv.setText(val);
    }

    private void initListener() {
        usernameAEt.setOnEditFocusListener(this);
        passwordAEt.setOnEditFocusListener(this);
        realNameAEt.setOnEditFocusListener(this);

        jobSpinner.setOnItemSelectedListener(this);
        policySpinner.setOnItemSelectedListener(this);

        // Ids other than the two known buttons leave sex unchanged.
        sexRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.register_sex_man_rbtn:
                        sex = 0;
                        break;
                    case R.id.register_sex_woman_rbtn:
                        sex = 1;
                        break;
                    default:
                        break;
                }
            }
        });
    }
    @Override
    @AIClick({R.id.actionbar_common_left_ibtn, R.id.register_refresh_btn, R.id.register_submit_btn})
    public void onClickCallbackSample(View view) {
        switch (view.getId()) {
            case R.id.register_submit_btn:
                // validateForm shows its own toast and returns false on any problem, so nothing is
                // sent; on true, registerEntity holds the current form values.
                if (validateForm()) {
                    if ("1".equals(isEdit)) {
                        // The fresh entity lacks the server ids, so they are copied from the
                        // values saved in onInitData; if the profile never loaded, both are null.
                        registerEntity.setId(uid);
                        registerEntity.setQzxxid(qzxxid);
                        updateUserInfo(registerEntity);
                    } else {
                        register(registerEntity);
                    }
                }
                break;
            case R.id.register_refresh_btn:
                // Draws a new check code, so a code typed for the old image no longer matches.
                checkCodeIv.setImageBitmap(BPUtil.getInstance().createBitmap());
                break;
            case R.id.actionbar_common_left_ibtn:
                finish();
                break;
        }
    }

    public void initData() {
        presenter.loadData();
    }

    @Override
    public void onInitData(RegisterEntity userInfo) {
        uid = userInfo.getId();
        qzxxid = userInfo.getQzxxid();

        // The user name is shown but locked, with no cursor and no focus, so it cannot be changed
        // during an update.
        EditText view = usernameAEt.getEditText();
        view.setText(userInfo.getName());
        view.setCursorVisible(false);
        view.setFocusable(false);
        view.setFocusableInTouchMode(false);

        // Both password fields get the stored password, so validateForm's match check passes when
        // the user leaves them unchanged.
        passwordAEt.getEditText().setText(userInfo.getPassword());
        passwordConfirmAEt.getEditText().setText(userInfo.getPassword());

        realNameAEt.getEditText().setText(userInfo.getRealName());
        idCardAEt.getEditText().setText(userInfo.getPpc());
        phoneAEt.getEditText().setText(userInfo.getPhone());
        mobilePhoneAEt.getEditText().setText(userInfo.getmPhone());
        addressAEt.getEditText().setText(userInfo.getAddress());

        postCodeEt.setText(userInfo.getPostcode());
        emailEt.setText(userInfo.getEmail());
        questionEt.setText(userInfo.getQuestion());
        answerEt.setText(userInfo.getAnswer());
        ((RadioButton) sexRg.getChildAt(userInfo.getSex())).setChecked(true);

        // getSex, used just above as the sexRg child index, must be 0 or 1 to find a button.
        // Polity text maps to spinner positions 1 to 3, and unknown text leaves ps at 0, so the
        // spinner stays on its prompt and policyStr stays null.
        int ps = 0;
        switch(userInfo.getPolity()) {
            case "团员":
                ps = 1;
                break;
            case "党员":
                ps = 2;
                break;
            case "群众":
                ps = 3;
                break;
        }
        if(ps > 0) {
            // The changed selection is reported to onItemSelected, which sets policyStr from the
            // adapter item at that position.
            policySpinner.setSelection(ps, true);
        }

        // Same scheme for the job: for example "会计" gives position 1 and "工人" gives 4, and these
        // positions must match the order of the spinner's items.
        int js = 0;
        switch(userInfo.getJob()) {
            case "工人" :
                js = 4;
                break;
            case "会计":
                js = 1;
                break;
            case "教师":
                js = 2;
                break;
            case "医生":
                js = 3;
                break;
        }
        if(js > 0) {
            jobSpinner.setSelection(js, true);
        }
    }

    /**
     * Checks run in order and stop at the first failure with a toast and false; only when all pass
     * is registerEntity rebuilt and true returned.
     */
    public boolean validateForm() {
        /**
         * 获取验证码并做验证
         */
        String checkCode = checkCodeAEt.getEditText().getText().toString();
        String code = BPUtil.getInstance().getCode();
        // The match ignores case, so for example "ab3x" matches "AB3X"; on a mismatch a new image
        // replaces the old one before returning.
        if (!checkCode.equalsIgnoreCase(code)) {
            showToastMessage("请输入正确验证码");
            checkCodeIv.setImageBitmap(BPUtil.getInstance().createBitmap());
            return false;
        } else {
            String usernameStr = usernameAEt.getEditText().getText().toString();
            if (TextUtils.isEmpty(usernameStr)) {
                showToastMessage("请填写用户名");
                return false;
            }
            String passwordStr = passwordAEt.getEditText().getText().toString();
            if (TextUtils.isEmpty(passwordStr)) {
                showToastMessage("请输入密码");
                return false;
            }
            String pwdConfirmStr = passwordConfirmAEt.getEditText().getText().toString();
            if (TextUtils.isEmpty(pwdConfirmStr)) {
                showToastMessage("请再次输入密码");
                return false;
            }
            // Exact, case-sensitive comparison of the two passwords.
            if (!passwordStr.equals(pwdConfirmStr)) {
                showToastMessage("两次密码不正确");
                return false;
            }
            String realNameStr = realNameAEt.getEditText().getText().toString();
            String idCardStr = idCardAEt.getEditText().getText().toString();
            String phoneStr = phoneAEt.getEditText().getText().toString();
            String mobilePhoneStr = mobilePhoneAEt.getEditText().getText().toString();
            String addressStr = addressAEt.getEditText().getText().toString();

            // Real name, job, polity, ID number, both phones and address are required only when
            // editing; a new registration may send them empty, or null for job and polity.
            if ("1".equals(isEdit)) {
                if (TextUtils.isEmpty(realNameStr)) {
                    showToastMessage("请输入真实姓名");
                    return false;
                }
                if (TextUtils.isEmpty(jobStr)) {
                    showToastMessage("请选择从业身份");
                    return false;
                }
                if (TextUtils.isEmpty(policyStr)) {
                    showToastMessage("请选择政治身份");
                    return false;
                }
                if (TextUtils.isEmpty(idCardStr)) {
                    showToastMessage("请输入身份证号码");
                    return false;
                }
                // Only the length is checked: any 18 characters pass, while 17 or 19 fail.
                if(idCardStr.length() != 18) {
                    showToastMessage("身份证号码不规范");
                    return false;
                }
                if (TextUtils.isEmpty(phoneStr)) {
                    showToastMessage("请输入联系号码");
                    return false;
                }
                if (TextUtils.isEmpty(mobilePhoneStr)) {
                    showToastMessage("请输入手机号码");
                    return false;
                }
                if (TextUtils.isEmpty(addressStr)) {
                    showToastMessage("请输入联系地址");
                    return false;
                }
            }

            String postCodeStr = postCodeEt.getText().toString();
            String emailStr = emailEt.getText().toString();
            String questionStr = questionEt.getText().toString();
            String answerStr = answerEt.getText().toString();

            // A new entity each time, so it holds only what is on screen now; the caller adds id
            // and qzxxid for an update.
            registerEntity = new RegisterEntity();
            registerEntity.setName(usernameStr);
            registerEntity.setPassword(passwordStr);
            registerEntity.setRealName(realNameStr);
            registerEntity.setSex(sex);

            registerEntity.setJob(jobStr);
            registerEntity.setPolity(policyStr);
            registerEntity.setPpc(idCardStr);
            registerEntity.setPhone(phoneStr);
            registerEntity.setmPhone(mobilePhoneStr);
            registerEntity.setAddress(addressStr);

            registerEntity.setPostcode(postCodeStr);
            registerEntity.setEmail(emailStr);
            registerEntity.setQuestion(questionStr);
            registerEntity.setAnswer(answerStr);

            return true;
        }
    }

    public void register(RegisterEntity entity) {
        presenter.register(entity);
    }

    public void updateUserInfo(RegisterEntity entity) {
        presenter.updateUserInfo(entity);
    }

    /**
     * Called by the presenter after a successful update; it opens the user-info screen and
     * finishes this one, so Back does not return to the form.
     */
    public void onUpdateUserInfo() {
        Intent intent = new Intent(context, UserInfoActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Called after a successful registration; it shows a toast, opens the main screen and finishes
     * this one.
     */
    @Override
    public void onRegister() {
        showToastMessage("注册成功");
        Intent intent = new Intent(context, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Only blur events matter: when one of the three listened fields loses focus while empty, its
     * warning becomes VISIBLE, otherwise INVISIBLE, which keeps its layout space; all three texts
     * are read first, but each case uses only its own.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        String usernameStr = usernameAEt.getEditText().getText().toString();
        String passwordStr = passwordAEt.getEditText().getText().toString();
        String realNameStr = realNameAEt.getEditText().getText().toString();
        if (!hasFocus) {
            switch (v.getId()) {
                case R.id.register_username_aet:
                    if (TextUtils.isEmpty(usernameStr)) {
                        attentionNameTv.setVisibility(View.VISIBLE);
                    } else {
                        attentionNameTv.setVisibility(View.INVISIBLE);
                    }
                    break;
                case R.id.register_password_aet:
                    if (TextUtils.isEmpty(passwordStr)) {
                        attentionPasswordTv.setVisibility(View.VISIBLE);
                    } else {
                        attentionPasswordTv.setVisibility(View.INVISIBLE);
                    }
                    break;
                case R.id.register_realname_aet:
                    if (TextUtils.isEmpty(realNameStr)) {
                        attentionRealNameTv.setVisibility(View.VISIBLE);
                    } else {
                        attentionRealNameTv.setVisibility(View.INVISIBLE);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // 第0项是提示，选回它就是没有选择
        switch (parent.getId()) {
            case R.id.register_job_sp:
                // The item's toString text is stored, and that is the value later sent to the
                // server.
                jobStr = position != 0 ? jobSpinner.getAdapter().getItem(position).toString() : null;
                break;
            case R.id.register_policy_sp:
                policyStr = position != 0 ? policySpinner.getAdapter().getItem(position).toString() : null;
                break;
            default:
                break;
        }
    }

    /**
     * No action, so the last chosen value is kept.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
