/*
 * Presenter for the main screen that adds nothing to BasePresenter and uses ABNoneInteractorImpl.
 */
package cn.zallafen.gov.putuonews.activity.main;

import cn.zallafen.gov.putuonews.base.BasePresenter;

import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;

public class MainPresenter extends BasePresenter<MainViewer, ABNoneInteractorImpl> {

}
