/*
 * Base for turning a command and action pair into an output of type T.
 */
package app.input;

/**
 * 命令转换类。
 *
 */
public abstract class CommandConverter<T> {
    private static final String TAG = "CmdConverter";

    protected abstract T convert(int command, int action);
}
