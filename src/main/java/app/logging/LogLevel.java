package app.logging;

/**
 * Levels for Logger. A call is written when the configured priority is at least the call's own
 * priority, so VERBOSE (the highest) lets every level through and FATAL is always written.
 */
public enum LogLevel {
	VERBOSE(5, " V/"),
	DEBUG(4, " D/"),
	INFO(3, " I/"),
	WARN(2, " W/"),
	ERROR(1, " E/"),
	FATAL(0, " F/");

	/**
	 * Compared as numbers by the rule above; keep them falling from VERBOSE to FATAL.
	 */
	public final int priority;

	/** Written between the timestamp and the tag of each entry. */
	public final String label;

	LogLevel(int priority, String label) {
		this.priority = priority;
		this.label = label;
	}
}
