/*
 * Callbacks the letter presenter drives on its screen: form validation and sending, the success
 * and failure results of a send, and delivery of recipient lists.
 */
package cn.zallafen.gov.putuonews.activity.sub.writeletters;

import cn.zallafen.gov.putuonews.activity.sub.writeletters.entity.MailboxEntity;
import cn.zallafen.gov.putuonews.provider.model.entity.PutuoData;

import com.wangjie.androidbucket.mvp.ABActivityViewer;

import java.util.List;

public interface WriteLettersViewer extends ABActivityViewer {

    public boolean validateForm(MailboxEntity entity) ;
    public void send(MailboxEntity entity);
    public void onError();
    public void onSend();
    public void getPtData();
    public void onGetPtData(List<PutuoData> list);
}
