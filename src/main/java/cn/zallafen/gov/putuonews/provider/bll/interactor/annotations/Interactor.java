/*
 * Runtime type annotation naming the implementation class that InteractorFactory instantiates
 * behind a proxy for the annotated interface.
 */
package cn.zallafen.gov.putuonews.provider.bll.interactor.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface Interactor {
   public Class<?> value();
}
