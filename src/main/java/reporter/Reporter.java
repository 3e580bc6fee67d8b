/*
 * Singleton reporter whose report methods accept data and do nothing with it.
 */
package reporter;

public final class Reporter {

    public static final Reporter INSTANCE = new Reporter();

    private Reporter() { }

    public void report(Object data) {
    }

    public void reportWithTag(Object data, String tag) {
    }

}
