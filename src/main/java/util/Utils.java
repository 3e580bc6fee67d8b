/*
 * Has no members; the final modifier and private constructor stop it from being subclassed or
 * instantiated.
 */
package util;

public final class Utils
{

    private Utils()
    {
    }

}
