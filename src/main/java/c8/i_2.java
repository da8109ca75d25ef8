/*
 * Runtime-retained parameter annotation carrying a required string value and a non-ASCII allowance
 * flag that defaults to false.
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
public @interface i_2 {
    boolean allowUnsafeNonAsciiValues() default false;

    String value();
}
