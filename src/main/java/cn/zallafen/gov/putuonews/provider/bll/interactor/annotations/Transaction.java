/*
 * Runtime method marker: InteractorFactory wraps a call to any interface method that carries it in
 * a SQLite transaction.
 */
package cn.zallafen.gov.putuonews.provider.bll.interactor.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Transaction {

}
