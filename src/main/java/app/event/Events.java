/*
 * Nests small event classes in one interface, which makes each of them implicitly public and
 * static, named as Events.X. Most are plain data carriers. Two touch shared static state:
 * SettingEvent writes into NetworkUtil while it is being built, and CountFilter keeps its filters
 * in static fields.
 */
package app.event;

import com.minovo.helper.util.NetworkUtil;

import java.util.List;

/**
 * <p>
 * 事件类由该类统一管理
 * </p>
 *
 */

public interface Events {
    class SettingEvent {
        public int state;
        public boolean enabled;

        /**
         * Building the event also copies state into NetworkUtil.networkType and enabled into
         * NetworkUtil.pingOk, so creating one changes that shared state.
         */
        public SettingEvent(int state, boolean enabled) {
            this.state = state;
            NetworkUtil.networkType = state;
            this.enabled = enabled;
            NetworkUtil.pingOk = enabled;
        }
    }

    class CountFilter {
        private static int typeFilter = 0;
        private static int statusFilter = 0;
        private static int levelFilter = 0;

        /**
         * The setters are instance methods that return this for chaining, but they write static
         * fields. All CountFilter instances therefore share one set of filters; for example, new
         * CountFilter().setTypeFilter(2) makes hasFilter() true everywhere until the type filter
         * is set to 0 or below.
         */
        public CountFilter setTypeFilter(int typeFilter) {
            CountFilter.typeFilter = typeFilter;
            return this;
        }

        public CountFilter setStatusFilter(int statusFilter) {
            CountFilter.statusFilter = statusFilter;
            return this;
        }

        public CountFilter setLevelFilter(int levelFilter) {
            CountFilter.levelFilter = levelFilter;
            return this;
        }

        /**
         * Only positive values count as active; 0 and negative values both mean no filter.
         */
        public static boolean hasFilter() {
            return typeFilter > 0 || statusFilter > 0 || levelFilter > 0;
        }
    }

    class ResetEvent {}

    class PlaceholderEvent {}

    class ListEvent {
        public List<Integer> ids;

        public ListEvent(List<Integer> ids) {
            this.ids = ids;
        }
    }

    class IntStringEvent {
        public int code;
        public String message;

        public IntStringEvent(int code) {
            this.code = code;
        }

        public IntStringEvent(int code, String message) {
            this.code = code;
            this.message = message;
        }
    }

    class FlagEvent {
        public boolean enabled = false;

        public FlagEvent() {}

        public FlagEvent(boolean enabled) {
            this.enabled = enabled;
        }
    }

    class EmptyEvent {}
}
