/*
 * Screen-side contract for the letter detail page: starting a load and receiving the parsed
 * details.
 */
package cn.zallafen.gov.putuonews.activity.sub.lettersinfo;

import cn.zallafen.gov.putuonews.activity.sub.lettersinfo.entity.LetterDetails;

import com.wangjie.androidbucket.mvp.ABActivityViewer;

public interface LetterInfoViewer extends ABActivityViewer {
    void loadData(String id);

    void onLoadData(LetterDetails letterDetails);
}
