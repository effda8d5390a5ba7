/*
 * Favourites articles through the DBArticle interactor from InteractorFactory. It checks adding,
 * refusing a duplicate, removing, newest-first listing and re-reading a stored row, and that a
 * store exception reaches the caller as thrown. Each test runs after TestPortal.forgetEarlierTests
 * and touches the store only through interactors.
 */
package cn.zallafen.gov.putuonews.core;

import cn.zallafen.gov.putuonews.generate.greendao.pojo.DBArticle;
import cn.zallafen.gov.putuonews.generate.greendao.pojo.User;
import cn.zallafen.gov.putuonews.provider.bll.interactor.base.InteractorFactory;
import cn.zallafen.gov.putuonews.provider.bll.interactor.result.InteractorResult;
import cn.zallafen.gov.putuonews.provider.bll.interactor.spec.DBArticleInteractor;
import cn.zallafen.gov.putuonews.provider.bll.interactor.spec.UserInteractor;
import cn.zallafen.gov.putuonews.provider.model.entity.Article;
import cn.zallafen.gov.putuonews.support.TestPortal;

import de.greenrobot.dao.DaoException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Favourites through the interactor proxy on the real local store that MyApplication opens.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoriteStoreTest {

    @Before
    public void setUp() throws Exception {
        // The first test expects exactly two favourites in the list, so it must not see articles
        // stored by other tests.
        TestPortal.forgetEarlierTests();
    }

    /**
     * An Article is used as a DBArticle here. Only type id, id and title are set, which is all the
     * favourite checks need.
     */
    private static DBArticle article(int typeId, int id, String title) {
        Article article = new Article();
        article.setTypeId(typeId);
        article.setId(id);
        article.setTitle(title);
        return article;
    }

    @Test
    public void favouriteRefuseDuplicateUnfavouriteAndListNewestFirst() throws Exception {
        DBArticleInteractor interactor = InteractorFactory.get(DBArticleInteractor.class);
        DBArticle first = article(130101, 1, "第一篇");
        DBArticle second = article(130101, 2, "第二篇");

        InteractorResult<DBArticle> result = interactor.favoriteArticle(first);
        assertTrue(result.isSuccess());
        assertEquals("收藏成功", result.getSuccessMessage());
        // Lookup matches on type id and id. An empty title still finds the article, while the same
        // id under type 130102 does not.
        assertTrue(interactor.isFavorited(article(130101, 1, "")));
        assertFalse(interactor.isFavorited(article(130102, 1, "")));

        // The same type id and id with another title is refused, so the pair is the key and the
        // title is not.
        InteractorResult<DBArticle> duplicate = interactor.favoriteArticle(article(130101, 1, "again"));
        assertFalse(duplicate.isSuccess());
        assertEquals("收藏失败", duplicate.getErrorMessage());

        // Gives the second favourite a later moment than the first, since the list below is
        // checked newest first.
        Thread.sleep(5);
        assertTrue(interactor.favoriteArticle(second).isSuccess());
        List<DBArticle> list = interactor.queryArticle().getList();
        assertEquals(2, list.size());
        assertEquals("第二篇", list.get(0).getTitle());
        assertEquals("第一篇", list.get(1).getTitle());

        // Removal also goes by the pair; the title is empty here.
        InteractorResult<DBArticle> removed = interactor.unfavoriteArticle(article(130101, 1, ""));
        assertEquals("取消收藏成功", removed.getSuccessMessage());
        assertFalse(interactor.isFavorited(first));
        // Removing again fails because the row is already gone, which leaves one favourite.
        assertFalse(interactor.unfavoriteArticle(first).isSuccess());
        assertEquals(1, interactor.queryArticle().getList().size());
    }

    @Test(expected = DaoException.class)
    public void theStoresOwnExceptionReachesTheCaller() {
        // Deletes a User that was never stored. The test expects DaoException itself, so the proxy
        // must not wrap it in another exception.
        InteractorFactory.get(UserInteractor.class).deleteUser(new User());
    }

    @Test
    public void refreshReadsEveryColumnBack() throws Exception {
        DBArticleInteractor interactor = InteractorFactory.get(DBArticleInteractor.class);
        DBArticle stored = article(130101, 3, "第三篇");
        stored.setIsMail("1");
        stored.setSubTitle("副标题");
        assertTrue(interactor.favoriteArticle(stored).isSuccess());
        // Index 0 is the newest favourite, the one just stored.
        DBArticle listed = interactor.queryArticle().getList().get(0);
        listed.setIsMail("0");
        listed.setSubTitle("改过的");
        // refresh re-reads the stored row, which overwrites the two unsaved changes.
        listed.refresh();
        assertEquals("1", listed.getIsMail());
        assertEquals("副标题", listed.getSubTitle());
        // Unfavourites the article so no row is left for other tests.
        assertTrue(interactor.unfavoriteArticle(stored).isSuccess());
    }
}
