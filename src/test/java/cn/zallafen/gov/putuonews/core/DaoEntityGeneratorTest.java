/*
 * Runs the entity generator as a separate Java process, with the test's own class path and a
 * working folder inside a temporary folder. It then checks that the User and DBArticle entities
 * and their DAO classes were written, and that User has a String cname field.
 */
package cn.zallafen.gov.putuonews.core;

import cn.zallafen.gov.putuonews.provider.dal.dao.geneator.DaoEntityGenerator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The local store's generator, run as the pom's profile runs it: in a working folder of its own. */
public class DaoEntityGeneratorTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void writesTheEntitiesAndTheirDaos() throws Exception {
        // The output is expected under putuo_newsapp/PuTuoNews/src-generate-greendao beside wd,
        // not inside it. The generator must therefore place its output relative to the parent of
        // its working folder.
        File out = new File(folder.getRoot(), "putuo_newsapp/PuTuoNews/src-generate-greendao");
        File wd = folder.newFolder("wd");
        // The folder is made before the run. mkdirs returns true only because the temporary folder
        // is fresh.
        assertTrue(out.mkdirs());
        // Uses the same JVM binary and class path as the test. inheritIO sends the generator's
        // output to the test's console.
        Process generator = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-cp", System.getProperty("java.class.path"), DaoEntityGenerator.class.getName())
                .directory(wd).inheritIO().start();
        // Exit code 0 means the generator process finished without error.
        assertEquals(0, generator.waitFor());
        File classes = new File(out, "cn/zallafen/gov/putuonews/generate/greendao");
        for (String name : new String[]{"pojo/User.java", "pojo/DBArticle.java", "dao/UserDao.java", "dao/DBArticleDao.java"}) {
            assertTrue(name, new File(classes, name).isFile());
        }
        String user = new String(Files.readAllBytes(new File(classes, "pojo/User.java").toPath()), StandardCharsets.UTF_8);
        assertTrue(user.contains("private String cname;"));
    }
}
