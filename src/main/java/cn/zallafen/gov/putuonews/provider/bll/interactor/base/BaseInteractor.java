/*
 * Empty ABInteractor implementation that interactor classes such as UserInteractorImpl extend.
 */
package cn.zallafen.gov.putuonews.provider.bll.interactor.base;

import com.wangjie.androidbucket.mvp.ABInteractor;

public class BaseInteractor implements ABInteractor {

}
