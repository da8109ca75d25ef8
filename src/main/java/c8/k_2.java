/*
 * Runtime-retained method annotation taking a required array of strings plus a non-ASCII allowance
 * flag defaulting to false.
 */
package c8;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface k_2 {
    boolean allowUnsafeNonAsciiValues() default false;

    String[] value();
}
