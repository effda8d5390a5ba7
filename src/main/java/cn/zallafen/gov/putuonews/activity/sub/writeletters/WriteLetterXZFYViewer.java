/*
 * Contract between the administrative-review activity and its presenter, through which the
 * presenter pushes the type list and the success or failure of a submission back.
 */
package cn.zallafen.gov.putuonews.activity.sub.writeletters;

import cn.zallafen.gov.putuonews.activity.sub.writeletters.entity.MailboxXZFYEntity;
import cn.zallafen.gov.putuonews.provider.model.entity.PutuoData;

import com.wangjie.androidbucket.mvp.ABActivityViewer;

import java.util.List;

/**
 * 行政复议Viewer
 */
public interface WriteLetterXZFYViewer extends ABActivityViewer {

    void loadType();

    void onLoadType(List<PutuoData> listValue);

    boolean validateForm(MailboxXZFYEntity mailboxXZFY);

    void submit(MailboxXZFYEntity mailboxXZFY);

    void onResult();

    void onError();

}
