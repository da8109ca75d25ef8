/*
 * Runtime-retained parameter annotation with no value of its own, only a flag permitting non-ASCII
 * values, which defaults to false.
 */
package c8;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface j_2 {
    boolean allowUnsafeNonAsciiValues() default false;
}
