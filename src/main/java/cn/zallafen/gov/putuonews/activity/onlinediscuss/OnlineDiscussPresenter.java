/*
 * Presenter for the online discussion screen; it uses ABNoneInteractorImpl as its interactor and
 * adds no behavior.
 */
package cn.zallafen.gov.putuonews.activity.onlinediscuss;

import cn.zallafen.gov.putuonews.base.BasePresenter;

import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;

public class OnlineDiscussPresenter extends BasePresenter<OnlineDiscussViewer, ABNoneInteractorImpl> {
    private static final String TAG = OnlineDiscussPresenter.class.getSimpleName();


}
