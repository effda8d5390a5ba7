/*
 * Builds and caches one dynamic proxy for each annotated interactor interface, keyed by that
 * interface. get reads the @Interactor annotation and checks that the named class implements the
 * interface. It then creates a proxy over the interfaces that class declares and builds the class
 * with its no-arg constructor. Each InteractorFactory instance is the invocation handler for its
 * own proxy. invoke forwards each call to the real object and wraps @Transaction methods in a
 * transaction on the database from DatabaseFactory.
 */
package cn.zallafen.gov.putuonews.provider.bll.interactor.base;

import android.database.sqlite.SQLiteDatabase;

import cn.zallafen.gov.putuonews.provider.bll.interactor.annotations.Interactor;
import cn.zallafen.gov.putuonews.provider.bll.interactor.annotations.Transaction;
import cn.zallafen.gov.putuonews.provider.dal.dao.util.DatabaseFactory;

import com.wangjie.androidbucket.log.Logger;
import com.wangjie.androidbucket.mvp.ABInteractor;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.concurrent.ConcurrentHashMap;

public class InteractorFactory implements InvocationHandler {

    private static final String TAG = InteractorFactory.class.getSimpleName();

    /**
     * Cache keyed by the requested interface class; an entry is added only after both the proxy
     * and the real object exist, so a failed build leaves nothing cached.
     */
    private static ConcurrentHashMap<Class<?>, InteractorFactory> invoHandlers = new ConcurrentHashMap<>();

    private Object proxy;
    private Object realInteractor;


    private InteractorFactory() {

    }

    /**
     * Synchronized on the class, so two threads cannot both build a handler for the same
     * interface. It throws RuntimeException when the annotation is missing, when the named class
     * does not implement the interface, or when building fails; the cause is logged first.
     */
    public synchronized static <T extends ABInteractor> T get(Class<T> interactorClazz) {
        if (!interactorClazz.isAnnotationPresent(Interactor.class)) {
            throw new RuntimeException("Interactor需要添加@Interactor注解");
        }
        InteractorFactory invoHandler = invoHandlers.get(interactorClazz);
        if (invoHandler == null) {
            Class<?> realClass;
            try {
                invoHandler = new InteractorFactory();

                Interactor interactor = interactorClazz.getAnnotation(Interactor.class);
                realClass = interactor.value();
                if (!interactorClazz.isAssignableFrom(realClass)) {
                    throw new RuntimeException(realClass.getName() + " 必须实现" + interactorClazz.getName() + "接口");
                }
                // The proxy implements only the interfaces realClass declares itself, so the cast
                // on return needs interactorClazz to be one of them.
                invoHandler.setProxy(Proxy.newProxyInstance(realClass.getClassLoader(),
                        realClass.getInterfaces(), invoHandler));
                // newInstance needs an accessible no-arg constructor; its failure lands in the
                // catch below.
                invoHandler.setRealInteractor(realClass.newInstance());
                invoHandlers.put(interactorClazz, invoHandler);
            } catch (Exception ex) {
                Logger.e(TAG, ex);
                throw new RuntimeException(ex);
            }
        }
        return (T) invoHandler.getProxy();
    }


    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // Methods without @Transaction pass straight through to the implementation, and what they
        // throw reaches the caller unwrapped.
        if (!method.isAnnotationPresent(Transaction.class)) {
            try {
                return method.invoke(realInteractor, args);
            } catch (InvocationTargetException ex) {
                throw ex.getCause();
            }
        }

        String methodName = "[" + realInteractor.getClass().getSimpleName() + "]" + method.getName();
        Object result = null;
        SQLiteDatabase db = DatabaseFactory.getInstance().getDb();
        // If the method throws an Exception, it is logged and swallowed and
        // setTransactionSuccessful is skipped, so endTransaction rolls back and the caller gets
        // null.
        db.beginTransaction();
        Logger.d(TAG, methodName + ", begin Transaction...");
        try {
            result = method.invoke(realInteractor, args);
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            Logger.e(TAG, ex);
            Logger.e(TAG, methodName + ", fail Transaction...");
        } finally {
            // The finally block always ends the transaction, so the database is not left inside it
            // even when an Error escapes; it commits only if marked successful.
            db.endTransaction();
            Logger.d(TAG, methodName + ", end Transaction...");
        }
        return result;
    }


    public Object getProxy() {
        return proxy;
    }

    public void setProxy(Object proxy) {
        this.proxy = proxy;
    }

    public Object getRealInteractor() {
        return realInteractor;
    }

    public void setRealInteractor(Object realInteractor) {
        this.realInteractor = realInteractor;
    }
}
