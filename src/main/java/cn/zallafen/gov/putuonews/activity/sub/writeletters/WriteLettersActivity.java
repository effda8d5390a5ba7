/*
 * Screen for composing a letter to one of several mailboxes. The type id in the launching intent
 * picks the title, the hint and the target organisation. It also picks where the recipient list
 * comes from, and the presenter hands that list back through onGetPtData. A read-only text field
 * opens a context menu of those entries: the chosen entry's display text fills the field, and its
 * name is kept for submission. On submit, the form fields are copied into one MailboxEntity,
 * checked against a locally generated verification image, and passed to the presenter, whose
 * callbacks either open the history list or refresh the image.
 */
package cn.zallafen.gov.putuonews.activity.sub.writeletters;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zallafen.gov.putuonews.R;
import cn.zallafen.gov.putuonews.activity.sub.historylist.HistoryListActivity;
import cn.zallafen.gov.putuonews.activity.sub.writeletters.entity.MailboxEntity;
import cn.zallafen.gov.putuonews.application.Constants;
import cn.zallafen.gov.putuonews.base.BaseActivity;
import cn.zallafen.gov.putuonews.provider.model.entity.PutuoData;
import cn.zallafen.gov.putuonews.util.BPUtil;

import com.wangjie.androidbucket.utils.ABPrefsUtil;
import com.wangjie.androidinject.annotation.annotations.base.AIClick;
import com.wangjie.androidinject.annotation.annotations.base.AILayout;
import com.wangjie.androidinject.annotation.annotations.base.AIView;
import com.wangjie.androidinject.annotation.annotations.mvp.AIPresenter;

import java.util.List;

@AILayout(R.layout.write_letters)
public class WriteLettersActivity extends BaseActivity implements WriteLettersViewer {

    @AIPresenter
    private WriteLettersPresenter presenter;

    @AIView(R.id.actionbar_common_left_ibtn)
    private ImageButton leftIbtn;

    @AIView(R.id.actionbar_common_right_tv)
    private TextView rightTv;

    @AIView(R.id.actionbar_common_title_tv)
    private TextView barTitleTv;

    @AIView(R.id.write_letters_spinner_et)
    private EditText spinnerEt;

    @AIView(R.id.write_letters_sp_rl)
    private RelativeLayout spinnerRL;

    @AIView(R.id.write_letters_subject_et)
    private EditText subjectEt;

    @AIView(R.id.write_letters_content_et)
    private EditText contentEt;

    @AIView(R.id.write_letters_phone_et)
    private EditText phoneEt;

    @AIView(R.id.write_letters_code_et)
    private EditText codeEt;

    @AIView(R.id.write_letters_code_iv)
    private ImageView codeIv;

    @AIView(R.id.write_letters_toggle_rg)
    private RadioGroup toggleRg;

    /**
     * Intent extra key under which callers pass the mailbox type id; initSpinner reads it before
     * any other code uses typeId.
     */
    public static final String REQUEST_TYPE_ID = "Letter_typeid";
    private String typeId;
    private String titleStr;
    /**
     * Recipient entries supplied by onGetPtData. While this is null the context menu stays empty.
     * A menu item's id is its index in this list.
     */
    private List<PutuoData> listValue;
    private MailboxEntity entity;
    /**
     * Name of the chosen entry, null until the user picks one. validateForm sends it as towhere or
     * as org, depending on the mailbox type.
     */
    private String spinner_value;
    /**
     * Public-visibility flag sent as the string "1" or "0"; it stays "0" until the radio group
     * changes.
     */
    private String publishing = "0";
    /**
     * Fixed target organisation for three of the types. The street and citizen-consultation
     * branches never assign it, so those types take the picked entry instead.
     */
    private String org;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
        initSpinner();
        initRadioGroup();
        // Generates the first verification image; validateForm later reads the matching code from
        // the same BPUtil instance.
        codeIv.setImageBitmap(BPUtil.getInstance().createBitmap());
    }

    private void initSpinner() {

        typeId = getIntent().getStringExtra(REQUEST_TYPE_ID);

        entity = new MailboxEntity();

        titleStr = "";
        String hintStr = "";

        // Each branch sets the title, the hint and the entity's type id. The two leader mailboxes
        // fetch their lists remotely (types 4 and 3), the street and consultation mailboxes load
        // fixed lists, and the report mailbox hides the picker and puts the hint on the subject
        // field. A type id that matches no branch leaves the title and hint empty and loads no
        // list.
        if (typeId.equals(Constants.TYPEID_MAILBOX_QWLDXX)) {
            titleStr = getString(R.string.text_mailbox_QuWei_leaders);
            hintStr = getString(R.string.text_quwei_leaders);
            presenter.getPTData(4);
            org = "qwxxgzs";
            entity.setTypeId(Constants.TYPEID_MAILBOX_QWLDXX);
        } else if (typeId.equals(Constants.TYPEID_MAILBOX_QZXX)) {
            titleStr = getString(R.string.text_mailbox_QuZhang);
            hintStr = getString(R.string.text_hint_quzhang);
            presenter.getPTData(3);
            org = "qzxxgzs";
            entity.setTypeId(Constants.TYPEID_MAILBOX_QZXX);
        } else if (typeId.equals(Constants.TYPEID_MAILBOX_JDZ)) {
            titleStr = getString(R.string.text_mailbox_street);
            hintStr = getString(R.string.text_hint_street);
            presenter.initJdData();
            entity.setTypeId(Constants.TYPEID_MAILBOX_JDZ);
        } else if (typeId.equals(Constants.TYPEID_MAILBOX_SMZX)) {
            titleStr = getString(R.string.text_consultant_citizen);
            hintStr = getString(R.string.text_hint_shouli_partment);
            presenter.initSLBM();
            entity.setTypeId(Constants.TYPEID_MAILBOX_SMZX);
        } else if (typeId.equals(Constants.TYPEID_MAILBOX_JBXX)) {
            titleStr = getString(R.string.text_mailbox_jubao);
            hintStr = getString(R.string.text_hint_petition_content);
            subjectEt.setHint(hintStr);
            spinnerRL.setVisibility(View.GONE);
            org = "jcw";
            entity.setTypeId(Constants.TYPEID_MAILBOX_JBXX);
        }

        barTitleTv.setText(titleStr);
        spinnerEt.setHint(hintStr);
        // Without a cursor or focus the keyboard never opens, so the field reacts only to clicks.
        spinnerEt.setCursorVisible(false);
        spinnerEt.setFocusable(false);
        spinnerEt.setFocusableInTouchMode(false);
        // The read-only field acts as a spinner backed by a context menu
        spinnerEt.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
            @Override
            public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                if (listValue == null) {
                    return;
                }
                // Item ids are list indexes so that onContextItemSelected can map the choice back;
                // for example, the third entry gets id 2.
                for (int i = 0; i < listValue.size(); i++) {
                    menu.add(0, i, 0, listValue.get(i).getValue());
                }
            }
        });

        spinnerEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spinnerEt.showContextMenu();
            }
        });
    }

    private void initActionBar() {
        leftIbtn.setVisibility(View.VISIBLE);
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText(getString(R.string.text_history_list));
    }

    private void initRadioGroup() {
        toggleRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other checked id, including -1 for a cleared selection, means not public.
                if (checkedId == R.id.write_letters_toggle_on_rb) {
                    publishing = "1";
                } else {
                    publishing = "0";
                }
            }
        });
    }

    @Override
    @AIClick({R.id.actionbar_common_left_ibtn, R.id.actionbar_common_right_tv, R.id.write_letters_submit_btn, R.id.write_letters_code_botton_tv})
    public void onClickCallbackSample(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.actionbar_common_left_ibtn:
                finish();
                break;

            case R.id.actionbar_common_right_tv:
                // Opens the history list for this mailbox type, with the same extras that onSend
                // passes.
                intent = new Intent(this, HistoryListActivity.class);
                intent.putExtra("history_title", titleStr);
                intent.putExtra("history_typeid", entity.getTypeId());
                startActivity(intent);
                break;

            case R.id.write_letters_code_botton_tv:
                // Regenerates the image on request; a code typed earlier then no longer matches.
                codeIv.setImageBitmap(BPUtil.getInstance().createBitmap());
                break;

            case R.id.write_letters_submit_btn:
                //信箱类别
                entity.setId(ABPrefsUtil.getInstance().getString("qzxxid", ""));
                // org is still null here for the street and consultation types; validateForm
                // overwrites it with the picked entry for those.
                entity.setOrg(org);

                entity.setTitle(subjectEt.getText().toString().trim());
                entity.setTel(phoneEt.getText().toString().trim());
                entity.setContent(contentEt.getText().toString().trim());
                entity.setPublishing(publishing);

                // The same entity is reused across attempts, so each submit overwrites these
                // fields before validation.
                if (validateForm(entity)) {
                    send(entity);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean validateForm(MailboxEntity entity) {
        // Returns true only when every required field is filled and the typed code matches. Checks
        // run in this order: target, subject, phone, content, code. The first failure shows that
        // field's hint as a toast and stops. For example, a street letter with no entry picked
        // leaves org null and shows the picker's hint.
        boolean valid = false;

        // The leader mailboxes keep their fixed org and send the picked entry as towhere, which
        // must not be empty.
        if (typeId.equals(Constants.TYPEID_MAILBOX_QZXX) || typeId.equals(Constants.TYPEID_MAILBOX_QWLDXX)) {
            entity.setTowhere(spinner_value);
            if (TextUtils.isEmpty(entity.getTowhere())) {
                showToastMessage(spinnerEt.getHint().toString());
                return valid;
            }
        } else if (typeId.equals(Constants.TYPEID_MAILBOX_JBXX)) {
            entity.setOrg(org);
        } else {
            entity.setOrg(spinner_value);
        }

        if (TextUtils.isEmpty(entity.getOrg())) {
            showToastMessage(spinnerEt.getHint().toString());
        } else if (TextUtils.isEmpty(entity.getTitle())) {
            showToastMessage(subjectEt.getHint().toString());
        } else if (TextUtils.isEmpty(entity.getTel())) {
            showToastMessage(phoneEt.getHint().toString());
        } else if (TextUtils.isEmpty(entity.getContent())) {
            showToastMessage(contentEt.getHint().toString());
        } else {
            String code = BPUtil.getInstance().getCode();
            // Surrounding spaces are trimmed and case is ignored, so " ab12 " matches a code of
            // "AB12".
            if (codeEt.getText().toString().trim().equalsIgnoreCase(code)) {
                valid = true;
            } else {
                showToastMessage("校证码出错");
                // A wrong code also replaces the image, so the next attempt needs the new code.
                codeIv.setImageBitmap(BPUtil.getInstance().createBitmap());
            }
        }

        return valid;
    }

    @Override
    public void send(MailboxEntity entity) {
        presenter.sendMsg(entity);
    }

    @Override
    public void onError() {
        // Called by the presenter after a failed send; the new image makes the user enter a fresh
        // code before retrying.
        codeIv.setImageBitmap(BPUtil.getInstance().createBitmap());
    }

    @Override
    public void onSend() {
        // Called after the server reports success. Opens the history list for this mailbox type,
        // then closes this form.
        Intent intent = new Intent(this, HistoryListActivity.class);
        intent.putExtra("history_title", titleStr);
        intent.putExtra("history_typeid", entity.getTypeId());
        startActivity(intent);
        finish();
    }

    @Override
    public void getPtData() {
        // Requests list type 4, the same list the TYPEID_MAILBOX_QWLDXX branch of initSpinner
        // requests.
        presenter.getPTData(4);
    }

    @Override
    public void onGetPtData(List<PutuoData> list) {
        // Replaces the menu entries; the change shows the next time the context menu is built.
        listValue = list;
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The item id indexes listValue: the entry's display value goes into the field, and its
        // name becomes spinner_value for submission.
        spinnerEt.setText(listValue.get(item.getItemId()).getValue());
        spinner_value = listValue.get(item.getItemId()).getName();
        return super.onContextItemSelected(item);
    }
}
