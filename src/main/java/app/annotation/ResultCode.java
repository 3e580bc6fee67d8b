/*
 * Defines four int result states: UNKNOWN is -1, then PENDING 0, SUCCESS 1 and FAILED 2.
 */
package app.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <p> 用于数值的类型限定 </p>
 *
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ResultCode {
    int UNKNOWN = -1;
    int PENDING = 0;
    int SUCCESS = 1;
    int FAILED  = 2;
}
