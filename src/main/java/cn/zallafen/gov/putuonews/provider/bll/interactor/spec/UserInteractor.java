/*
 * User contract mapped by @Interactor to UserInteractorImpl; get it through InteractorFactory.get,
 * which rejects interfaces without that annotation.
 */
package cn.zallafen.gov.putuonews.provider.bll.interactor.spec;

import cn.zallafen.gov.putuonews.generate.greendao.pojo.User;
import cn.zallafen.gov.putuonews.provider.bll.interactor.annotations.Interactor;
import cn.zallafen.gov.putuonews.provider.bll.interactor.impl.UserInteractorImpl;

import com.wangjie.androidbucket.mvp.ABInteractor;

@Interactor(UserInteractorImpl.class)
public interface UserInteractor extends ABInteractor {

    void deleteUser(User user);

}
