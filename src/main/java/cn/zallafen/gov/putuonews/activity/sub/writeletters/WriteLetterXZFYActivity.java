/*
 * Collects an administrative-review letter: it builds the form, gathers its inputs into a
 * MailboxXZFYEntity, checks them in a fixed order and hands a valid entity to the presenter for
 * sending. On creation the presenter supplies the applicant types directly through onLoadType, and
 * the type field shows them as a context menu; the chosen entry sets spinner_value and switches
 * between the citizen and organisation sections. Three radio groups keep the sex, agent and
 * publishing flags as "0"/"1" strings that getFormData and validateForm read. A captcha drawn by
 * BPUtil must match before submit, and it is redrawn after a wrong code or onError; onResult opens
 * the history list and closes this screen.
 */
package cn.zallafen.gov.putuonews.activity.sub.writeletters;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.zallafen.gov.putuonews.R;
import cn.zallafen.gov.putuonews.activity.sub.historylist.HistoryListActivity;
import cn.zallafen.gov.putuonews.activity.sub.writeletters.entity.MailboxXZFYEntity;
import cn.zallafen.gov.putuonews.application.Constants;
import cn.zallafen.gov.putuonews.base.BaseActivity;
import cn.zallafen.gov.putuonews.provider.model.entity.PutuoData;
import cn.zallafen.gov.putuonews.util.BPUtil;
import cn.zallafen.gov.putuonews.util.VerifyIdCard;

import com.wangjie.androidbucket.utils.ABPrefsUtil;
import com.wangjie.androidinject.annotation.annotations.base.AIClick;
import com.wangjie.androidinject.annotation.annotations.base.AILayout;
import com.wangjie.androidinject.annotation.annotations.base.AIView;
import com.wangjie.androidinject.annotation.annotations.mvp.AIPresenter;

import java.util.List;

/**
 * 行政复议Activity
 */
@AILayout(R.layout.write_letter_xzfy)
public class WriteLetterXZFYActivity extends BaseActivity implements WriteLetterXZFYViewer, RadioGroup.OnCheckedChangeListener {

    @AIView(R.id.actionbar_common_left_ibtn)
    private ImageButton leftIbtn;
    @AIView(R.id.actionbar_common_title_tv)
    private TextView titleTv;
    @AIView(R.id.actionbar_common_right_tv)
    private TextView rightTv;

    @AIView(R.id.write_letter_xzfy_code_et)
    private EditText codeEt;
    @AIView(R.id.write_letter_xzfy_code_iv)
    private ImageView codeIv;

    /**
     * Presenter that loadType and submit forward to; it calls back onLoadType, onResult and
     * onError.
     */
    @AIPresenter
    private WriteLetterXZFYPresenter presenter;
    /**
     * Read-only picker: initTypeSpinner turns focus off, and a tap opens a context menu of
     * listValue entries instead of a keyboard.
     */
    @AIView(R.id.write_letter_xzfy_type_et)
    private EditText typeEt;
    @AIView(R.id.write_letter_xzfy_username_et)
    private EditText usernameEt;

    @AIView(R.id.write_letter_xzfy_idcard_et)
    private EditText idCardEt;
    @AIView(R.id.write_letter_xzfy_address_hj_et)
    private EditText domiciliaryRegisterEt;
    @AIView(R.id.write_letter_xzfy_register_address_et)
    private EditText registerAddressEt;
    @AIView(R.id.write_letter_xzfy_register_postcode_et)
    private EditText registerPostcodeEt;
    @AIView(R.id.write_letter_xzfy_responsible_person_et)
    private EditText responsibleEt;
    @AIView(R.id.write_letter_xzfy_job_et)
    private EditText dutyEt;

    @AIView(R.id.write_letter_xzfy_postcode_et)
    private EditText postcodeEt;
    @AIView(R.id.write_letter_xzfy_address_et)
    private EditText addressEt;
    @AIView(R.id.write_letter_xzfy_phone1_et)
    private EditText telEt;
    @AIView(R.id.write_letter_xzfy_phone2_et)
    private EditText phoneBakEt;

    @AIView(R.id.write_letter_xzfy_agent_name_et)
    private EditText agentUsernameEt;
    @AIView(R.id.write_letter_xzfy_agent_relation_et)
    private EditText agentRelationEt;
    @AIView(R.id.write_letter_xzfy_agent_phone1_et)
    private EditText agentPhoneEt;
    @AIView(R.id.write_letter_xzfy_agent_phone2_et)
    private EditText agentPhoneBakEt;
    @AIView(R.id.write_letter_xzfy_agent_address_et)
    private EditText agentAddressEt;
    @AIView(R.id.write_letter_xzfy_agent_postcode_et)
    private EditText agentPostcodeEt;
    @AIView(R.id.write_letter_xzfy_agent_idcard_et)
    private EditText agentIdCardEt;

    @AIView(R.id.write_letter_xzfy_bssr_et)
    private EditText theDeclarantEt;
    @AIView(R.id.write_letter_xzfy_request_et)
    private EditText requestEt;
    @AIView(R.id.write_letter_xzfy_truth_reason_et)
    private EditText contentEt;

    /**
     * Each group reports through onCheckedChanged, which maps its first button to one flag value
     * and any other button to the other.
     */
    @AIView(R.id.write_letter_xzfy_toggle_sex_rg)
    private RadioGroup sexRg;
    @AIView(R.id.write_letter_xzfy_toggle_agent_rg)
    private RadioGroup isAgentRg;
    @AIView(R.id.write_letter_xzfy_toggle_pulishing_rg)
    private RadioGroup publishingRg;

    /**
     * Organisation-only and citizen-only sections; onContextItemSelected shows exactly one of them
     * once a type is picked.
     */
    @AIView(R.id.write_letter_xzfy_type_fr_ll)
    private LinearLayout typeFrLl;
    @AIView(R.id.write_letter_xzfy_type_gm_ll)
    private LinearLayout typeGmLl;

    /**
     * Flags start at "0" until their radio group changes, and they are sent as strings, not
     * booleans.
     */
    private String sex = "0";
    private String isAgent = "0";
    private String publishing = "0";

    /**
     * Applicant types in menu order; a menu item's id is its index in this list.
     */
    private List<PutuoData> listValue;
    private VerifyIdCard verifyIdCard;
    /**
     * Name of the chosen type, null until the user picks one; validateForm's first check stops on
     * an empty value before this is compared with "0".
     */
    private String spinner_value;
    /**
     * Also passed to the history list, so that screen shows the same title.
     */
    private String titleStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
        // Must run before the menu can open, because loadType fills listValue and the context-menu
        // listener reads it.
        initTypeSpinner();
        initCheckListener();
        verifyIdCard = new VerifyIdCard();
        // Draws the first captcha; validateForm later compares the input with BPUtil's getCode.
        codeIv.setImageBitmap(BPUtil.getInstance().createBitmap());//初始化验证码
    }

    private void initActionBar() {
        titleStr = "行政复议";
        titleTv.setText(titleStr);
        leftIbtn.setVisibility(View.VISIBLE);
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText(getString(R.string.text_history_list));
    }

    private void initTypeSpinner() {
        loadType();

        // With focus off, the field can't be typed into, so its text only comes from
        // onContextItemSelected.
        typeEt.setCursorVisible(false);
        typeEt.setFocusable(false);
        typeEt.setFocusableInTouchMode(false);
        typeEt.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
            @Override
            public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // Item id is the list index i, so onContextItemSelected can index listValue
                // directly.
                for (int i = 0; i < listValue.size(); i++) {
                    menu.add(Menu.NONE, i, 0, listValue.get(i).getValue());
                }
            }
        });

        typeEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typeEt.showContextMenu();
            }
        });
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Index into listValue as set by the menu builder; with the presenter's list, 0 is the
        // citizen entry and 1 the organisation entry.
        int i = item.getItemId();
        typeEt.setText(listValue.get(i).getValue());
        spinner_value = listValue.get(i).getName();
        // Index 0 shows the citizen section and any other index the organisation section; inputs
        // in the hidden section still go into the entity but are not checked.
        if (i == 0) {
            typeGmLl.setVisibility(View.VISIBLE);
            typeFrLl.setVisibility(View.GONE);
        } else {
            typeGmLl.setVisibility(View.GONE);
            typeFrLl.setVisibility(View.VISIBLE);
        }
        return super.onContextItemSelected(item);
    }

    private void initCheckListener() {
        sexRg.setOnCheckedChangeListener(this);
        isAgentRg.setOnCheckedChangeListener(this);
        publishingRg.setOnCheckedChangeListener(this);
    }

    @Override
    @AIClick({R.id.actionbar_common_left_ibtn, R.id.actionbar_common_right_tv,
            R.id.write_letter_xzfy_code_botton_tv, R.id.write_letter_xzfy_submit_btn})
    public void onClickCallbackSample(View view) {
        switch (view.getId()) {
            case R.id.actionbar_common_left_ibtn:/*返回*/
                finish();
                break;
            case R.id.actionbar_common_right_tv:/*历史记录*/
                // Same extras as onResult, so the history list opens for this letter type.
                Intent i = new Intent(this, HistoryListActivity.class);
                i.putExtra("history_title", titleStr);
                i.putExtra("history_typeid", Constants.TYPEID_XZFY);
                startActivity(i);
                break;
            case R.id.write_letter_xzfy_code_botton_tv:/*更换验证码*/
                codeIv.setImageBitmap(BPUtil.getInstance().createBitmap());
                break;
            case R.id.write_letter_xzfy_submit_btn:/*提交数据*/
                // The entity is built from the current inputs first and sent only when every check
                // in validateForm passes.
                MailboxXZFYEntity mailbox = getFormData();
                if (validateForm(mailbox)) {
                    submit(mailbox);
                }
                break;
        }
    }

    private MailboxXZFYEntity getFormData() {
        MailboxXZFYEntity mailbox = new MailboxXZFYEntity();
        // Stored user id from preferences, or an empty string if none; the presenter sends it as
        // "lu".
        String uid = ABPrefsUtil.getInstance().getString("qzxxid", "");

        mailbox.setId(uid);
        mailbox.setOrg("fzb");
        // Type name from the picker ("0" or "1" with the presenter's list), or null if nothing has
        // been picked.
        mailbox.setTowhere(spinner_value);
        mailbox.setUsername(usernameEt.getText().toString().trim());
        mailbox.setSex(sex);
        mailbox.setIdCard(idCardEt.getText().toString().trim());
        mailbox.setDomiciliaryRegister(domiciliaryRegisterEt.getText().toString().trim());
        mailbox.setRegisterAddress(registerAddressEt.getText().toString().trim());
        mailbox.setRegisterPostcode(registerPostcodeEt.getText().toString().trim());
        mailbox.setLegalRepresentative(responsibleEt.getText().toString().trim());
        mailbox.setDuties(dutyEt.getText().toString().trim());
        mailbox.setPostCode(postcodeEt.getText().toString().trim());
        mailbox.setAddress(addressEt.getText().toString().trim());
        mailbox.setTel(telEt.getText().toString().trim());
        mailbox.setPhoneBak(phoneBakEt.getText().toString().trim());
        mailbox.setIsAgent(isAgent);
        mailbox.setAgentUsername(agentUsernameEt.getText().toString().trim());
        mailbox.setRelation(agentRelationEt.getText().toString().trim());
        mailbox.setAgentPhone1(agentPhoneEt.getText().toString().trim());
        mailbox.setAgentPhone2(agentPhoneBakEt.getText().toString().trim());
        mailbox.setAgentAdress(agentAddressEt.getText().toString().trim());
        mailbox.setAgentPostcode(agentPostcodeEt.getText().toString().trim());
        mailbox.setAgentIdCard(agentIdCardEt.getText().toString().trim());
        mailbox.setTheDeclarant(theDeclarantEt.getText().toString().trim());
        // The request field fills the entity's title, and the facts-and-reasons field fills its
        // content.
        mailbox.setTitle(requestEt.getText().toString().trim());
        mailbox.setContent(contentEt.getText().toString().trim());
        mailbox.setPublishing(publishing);

        return mailbox;
    }

    @Override
    public void loadType() {
        presenter.initTypeData();
    }

    @Override
    public void onLoadType(List<PutuoData> putuoDatas) {
        listValue = putuoDatas;
    }

    /**
     * Returns at the first failing check and shows that field's hint as the toast, so the user
     * sees one problem at a time. Order: type and name, then the section for the chosen type, then
     * contact address, postcode and phone, then agent details when isAgent is "1", then declarant,
     * request, content and finally the captcha.
     */
    @Override
    public boolean validateForm(MailboxXZFYEntity mailboxXZFY) {
        if (TextUtils.isEmpty(mailboxXZFY.getTowhere())) {
            return showAttentionToast(typeEt.getHint().toString());
        } else if (TextUtils.isEmpty(mailboxXZFY.getUsername())) {
            return showAttentionToast(usernameEt.getHint().toString());
        } else if (spinner_value.equals("0")) {
            if (TextUtils.isEmpty(mailboxXZFY.getIdCard())) {
                return showAttentionToast(idCardEt.getHint().toString());
            } else if (TextUtils.isEmpty(mailboxXZFY.getDomiciliaryRegister())) {
                return showAttentionToast(domiciliaryRegisterEt.getHint().toString());
            }
        } else {
            if (TextUtils.isEmpty(mailboxXZFY.getRegisterAddress())) {
                return showAttentionToast(registerAddressEt.getHint().toString());
            } else if (TextUtils.isEmpty(mailboxXZFY.getRegisterPostcode())) {
                return showAttentionToast(registerPostcodeEt.getHint().toString());
            } else if (TextUtils.isEmpty(mailboxXZFY.getLegalRepresentative())) {
                return showAttentionToast(responsibleEt.getHint().toString());
            } else if (TextUtils.isEmpty(mailboxXZFY.getDuties())) {
                return showAttentionToast(dutyEt.getHint().toString());
            }
        }

        // Reached whenever the type-specific block found nothing missing.
        if (TextUtils.isEmpty(mailboxXZFY.getAddress())) {
            return showAttentionToast(addressEt.getHint().toString());
        } else if (TextUtils.isEmpty(mailboxXZFY.getPostCode())) {
            return showAttentionToast(postcodeEt.getHint().toString());
        } else if (TextUtils.isEmpty(mailboxXZFY.getTel())) {
            return showAttentionToast(telEt.getHint().toString());
        } else if (isAgent.equals("1")) {
            if (TextUtils.isEmpty(mailboxXZFY.getAgentUsername())) {
                return showAttentionToast(agentUsernameEt.getHint().toString());
            } else if (TextUtils.isEmpty(mailboxXZFY.getRelation())) {
                return showAttentionToast(agentRelationEt.getHint().toString());
            } else if (TextUtils.isEmpty(mailboxXZFY.getAgentPhone1())) {
                return showAttentionToast(agentPhoneEt.getHint().toString());
            } else if (TextUtils.isEmpty(mailboxXZFY.getAgentPhone2())) {
                return showAttentionToast(agentPhoneBakEt.getHint().toString());
            } else if (TextUtils.isEmpty(mailboxXZFY.getAgentAdress())) {
                return showAttentionToast(agentAddressEt.getHint().toString());
            } else if (TextUtils.isEmpty(mailboxXZFY.getAgentPostcode())) {
                return showAttentionToast(agentPostcodeEt.getHint().toString());
            } else if (TextUtils.isEmpty(mailboxXZFY.getAgentIdCard())) {
                return showAttentionToast(agentIdCardEt.getHint().toString());
            } else if (!verifyIdCard.verify(mailboxXZFY.getAgentIdCard())) {
                return showAttentionToast("请输入正确的身份证号码");
            }
        }

        if (TextUtils.isEmpty(mailboxXZFY.getTheDeclarant())) {
            return showAttentionToast(theDeclarantEt.getHint().toString());
        } else if (TextUtils.isEmpty(mailboxXZFY.getTitle())) {
            return showAttentionToast(requestEt.getHint().toString());
        } else if (TextUtils.isEmpty(mailboxXZFY.getContent())) {
            return showAttentionToast(contentEt.getHint().toString());
        } else {
            // Comparison ignores case, so the code may be typed in either case.
            String code = BPUtil.getInstance().getCode();//获取生成的验证码
            if (!codeEt.getText().toString().trim().equalsIgnoreCase(code)) {
                showToastMessage("校证码出错");
                // A wrong code draws a new captcha, so the user must read the new image before
                // trying again.
                codeIv.setImageBitmap(BPUtil.getInstance().createBitmap());
                return false;
            }
            return true;
        }
    }

    /**
     * Shows the message and returns false, so validateForm can fail in one statement.
     */
    private boolean showAttentionToast(String fieldName) {
        showToastMessage(fieldName);
        return false;
    }

    @Override
    public void submit(MailboxXZFYEntity mailboxXZFY) {
        presenter.submit(mailboxXZFY);
    }

    /**
     * Success path: opens the history list for this letter type, and finish closes the filled form
     * so going back doesn't return to it.
     */
    @Override
    public void onResult() {
        Intent i = new Intent(this, HistoryListActivity.class);
        i.putExtra("history_title", titleStr);
        i.putExtra("history_typeid", Constants.TYPEID_XZFY);
        startActivity(i);
        finish();
    }

    /**
     * Failure path from the presenter; a new captcha is drawn, so the next attempt needs a freshly
     * read code.
     */
    @Override
    public void onError() {
        codeIv.setImageBitmap(BPUtil.getInstance().createBitmap());/*更换验证码*/
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkId) {
        // The flag depends on whether the checked button is the group's first child, so the
        // layout's button order matters.
        RadioButton firstButton = (RadioButton) group.getChildAt(0);
        RadioButton checkedButton = (RadioButton) group.findViewById(checkId);
        boolean firstChecked = firstButton.equals(checkedButton);

        switch (group.getId()) {
            case R.id.write_letter_xzfy_toggle_sex_rg:
                // For sex, the first button gives "0" and any other gives "1".
                if (firstChecked) {
                    sex = "0";
                } else {
                    sex = "1";
                }
                break;
            // Unlike sex, the first button here sets "1"; publishing below follows the same
            // mapping.
            case R.id.write_letter_xzfy_toggle_agent_rg:
                if (firstChecked) {
                    isAgent = "1";
                } else {
                    isAgent = "0";
                }
                break;
            case R.id.write_letter_xzfy_toggle_pulishing_rg:
                if (firstChecked) {
                    publishing = "1";
                } else {
                    publishing = "0";
                }
                break;
        }
    }
}
