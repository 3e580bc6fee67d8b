/*
 * Builds the rows of a home-screen RecyclerView from four replaceable data sets: at most one
 * banner response, one task and one video recommendation, plus a list of games. Each setter swaps
 * its data and calls notifyDataSetChanged. getItemViewType maps a position to a row kind by
 * walking the section sizes in order, and onBindViewHolder subtracts the earlier section sizes to
 * find the item index. Nested view holders bind each kind, and clicks go out through the shared
 * SelectionListener or start activities directly. The banner holder auto-advances its horizontal
 * pager every 3 seconds and keeps its indicator dots in step with swipes.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minovo.helper.R;
import com.minovo.helper.application.AppPreferences;
import com.minovo.helper.model.pojo.Task;
import com.minovo.helper.model.response.GameRecommendResp;
import com.minovo.helper.model.response.GameSearchResp.GameSearchItem;
import com.minovo.helper.model.response.HomeBannerResp;
import com.minovo.helper.util.StringUtil;
import com.minovo.helper.util.ViewUtils;
import com.minovo.helper.view.activity.AppListActivity;
import com.minovo.helper.view.activity.LoginAccountActivity;
import com.minovo.helper.view.activity.RecentTaskActivity;
import com.minovo.helper.view.activity.WebViewActivity;

import app.binding.ListItemHomeGameBinding;
import app.binding.ListItemHomeTaskBinding;
import app.logging.Logger;
import app.model.item.SelectionListener;

import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter {

    /**
     * Row kinds returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder; the values only need to be distinct from each other.
     */
    private static final int TYPE_BANNER = 0;
    private static final int TYPE_TASK = 1;
    private static final int TYPE_VIDEO = 2;
    private static final int TYPE_TAG = 3;
    private static final int TYPE_GAME = 4;
    private static final int TYPE_BOTTOM = 5;

    /**
     * The banner holder captures this when it is created, while task, video and game rows read it
     * on every bind. So it should be set before the banner row's holder is first created.
     */
    private SelectionListener listener;
    /**
     * The banner, task and video lists each hold zero or one element, because their setters clear
     * before adding a single item; a null argument leaves the section empty and removes its rows.
     */
    private final List<HomeBannerResp> banners = new ArrayList<>(1);
    private final List<Task> tasks = new ArrayList<>(1);
    private final List<GameRecommendResp> videos = new ArrayList<>(1);
    /**
     * Filled by copying the elements of the list given to setGames, so later changes to the
     * caller's list don't reach the rows until setGames is called again.
     */
    private final List<GameSearchItem> games = new ArrayList<>();
    private final Activity activity;
    private final LayoutInflater inflater;
    /**
     * Display density, cached so the banner holder can convert its dot padding to pixels.
     */
    private final float density;

    public HomeAdapter(Activity activity) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        density = activity.getResources().getDisplayMetrics().density;
    }

    public void setBanners(HomeBannerResp banner) {
        if (banners.size() > 0) {
            banners.clear();
        }
        if (banner != null) {
            banners.add(banner);
        }
        // A full refresh is used because adding or removing a section shifts the position of every
        // later row.
        notifyDataSetChanged();
    }

    public void setVideos(GameRecommendResp video) {
        if (videos.size() > 0) {
            videos.clear();
        }
        if (video != null) {
            videos.add(video);
        }
        notifyDataSetChanged();
    }

    public void setTask(Task task) {
        if (tasks.size() > 0) {
            tasks.clear();
        }
        if (task != null) {
            tasks.add(task);
        }
        notifyDataSetChanged();
    }

    public void setGames(List<GameSearchItem> games) {
        if (this.games.size() > 0) {
            this.games.clear();
        }
        // A null list clears the games, which also removes the tag header row.
        if (games != null) {
            this.games.addAll(games);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the line height of a 12sp TextView with a 1.25 spacing multiplier, times line; for
     * example, 3 lines at a 30px line height give 90. The measure call only feeds the second debug
     * log.
     */
    private int measureTextHeight(int line, Context context) {
        TextView tv = new TextView(context);
        tv.setLineSpacing(0F, 1.25F);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F);
        Logger.debug("HomeAdapter", "tv.getLineHeight():" + tv.getLineHeight());
        tv.measure(0, 0);
        Logger.debug("HomeAdapter", "tv.getMeasuredHeight():" + tv.getMeasuredHeight());
        return tv.getLineHeight() * line;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every value getItemViewType can return has a case here, so the trailing null return is
        // reached only for a type this adapter never produces.
        switch (viewType) {
            case TYPE_BANNER:
                View itemView = inflater.inflate(R.layout.list_item_home_banner, parent, false);
                // Only the banner holder takes its collaborators at construction; the other
                // holders receive them in bind.
                return new BannerViewHolder(itemView, density, activity, listener);
            case TYPE_TASK:
                ListItemHomeTaskBinding binding = DataBindingUtil.inflate(inflater, R.layout.list_item_home_task, parent, false);
                return new TaskItemViewHolder(binding);
            case TYPE_VIDEO:
                View videoView = inflater.inflate(R.layout.list_item_home_video2, parent, false);
                return new VideoViewHolder(videoView);
            case TYPE_TAG:
                View tagView = inflater.inflate(R.layout.list_item_home_tag, parent, false);
                return new TagViewHolder(tagView);
            case TYPE_GAME:
                ListItemHomeGameBinding gameBinding = DataBindingUtil.inflate(inflater, R.layout.list_item_home_game, parent, false);
                return new GameViewHolder(gameBinding);
            case TYPE_BOTTOM:
                View bottomView = inflater.inflate(R.layout.list_item_home_bottom, parent, false);
                return new HomeFooterViewHolder(bottomView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder rawHolder, int position) {
        // The type is recomputed from position so the index arithmetic below follows the same
        // section layout as getItemViewType.
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_BANNER:
                BannerViewHolder bannerVH = (BannerViewHolder) rawHolder;
                // Banners come first, so position is the index directly; with at most one banner
                // it is always 0.
                bannerVH.bindBanners(banners.get(position));
                break;
            case TYPE_TASK:
                TaskItemViewHolder taskVH = (TaskItemViewHolder) rawHolder;
                // The task section holds at most one task, so index 0 is used.
                taskVH.bind(tasks.get(0), activity, listener);
                break;
            case TYPE_VIDEO: {
                VideoViewHolder videoVH = (VideoViewHolder) rawHolder;
                // The video index is position minus the banner and task rows before it; with one
                // banner and one task, position 2 maps to 0.
                videoVH.bindVideos(videos.get((position - banners.size()) - tasks.size()), activity, listener);
                break;
            }
            case TYPE_TAG:
                TagViewHolder tagVH = (TagViewHolder) rawHolder;
                tagVH.bind(3);
                break;
            case TYPE_GAME:
                // Subtracts every earlier row plus the tag header. With one banner, task and
                // video, the first game sits at position 4 and gets index 4-1-1-1-1 = 0.
                int index = ((position - banners.size()) - tasks.size()) - videos.size() - 1;
                GameViewHolder gameVH = (GameViewHolder) rawHolder;
                // isLast hides the separator line under the final game.
                gameVH.bind(games.get(index), index == games.size() - 1, activity, listener);
                break;
            case TYPE_BOTTOM:
                break;
        }
    }

    @Override
    public int getItemCount() {
        int count = 0;

        // The bottom row is always counted, so an adapter with no data still shows one row.
        count += 1;
        // A tag header row comes before the games only when there are games.
        count += games.isEmpty() ? 0 : 1;

        // Example: one banner, one task, one video and three games give 1 + 1 + 1 + 1 + 1 + 3 = 8
        // rows, at positions 0 to 7.
        return count + banners.size() + tasks.size() + videos.size() + games.size();
    }

    // Rows in order: banners, task, videos, a tag header plus games (when there are games), bottom.
    @Override
    public int getItemViewType(int position) {
        // i is the running end of the sections checked so far, and each test asks whether position
        // falls before it.
        int i = 0;
        i += banners.size();
        if (!banners.isEmpty() && position < i) {
            return TYPE_BANNER;
        }
        i += tasks.size();
        if (!tasks.isEmpty() && position < i) {
            return TYPE_TASK;
        }
        i += videos.size();
        if (!videos.isEmpty() && position < i) {
            return TYPE_VIDEO;
        }
        // The tag header takes the first slot after the videos, which is position i before the
        // games are added.
        if (!games.isEmpty() && position == i) {
            return TYPE_TAG;
        }
        // Steps past the header slot before counting games. In the 8-row example, i becomes 4,
        // then 7, so games cover positions 4 to 6 and position 7 falls through to the bottom row.
        i += games.isEmpty() ? 0 : 1;
        i += games.size();
        if (!games.isEmpty() && position < i) {
            return TYPE_GAME;
        }
        return TYPE_BOTTOM;
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Binds the single task row: its description opens the recent-tasks screen, and its title
     * forwards the task to the SelectionListener.
     */
    public static class TaskItemViewHolder extends RecyclerView.ViewHolder {

        private ListItemHomeTaskBinding binding;

        public TaskItemViewHolder(ListItemHomeTaskBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(Task task, Activity activity, SelectionListener listener) {
            binding.setTask(task);
            binding.descView.setOnClickListener(new OpenRecentTasksClickListener(activity));
            // New listener objects on each bind carry that bind's task and activity, replacing the
            // ones a recycled holder had before.
            binding.titleView.setOnClickListener(new TaskActionClickListener2(listener, activity, task));
        }

        final static void openRecentTasks(Activity activity, View v) {
            activity.startActivity(new Intent(activity, RecentTaskActivity.class));
        }

        final static void onTaskClicked(SelectionListener listener, Activity activity, Task task, View v) {
            listener.openTask(activity, task);
        }
    }

    /**
     * The nested four-column grid and its VideoAdapter are built once per holder; bindVideos only
     * swaps the item click handler and the items.
     */
    public static class VideoViewHolder extends RecyclerView.ViewHolder {

        private final RecyclerView videoList;
        private VideoAdapter videoAdapter;

        public VideoViewHolder(View itemView) {
            super(itemView);
            videoList = itemView.findViewById(R.id.rcv_video);
            videoList.setLayoutManager(new GridLayoutManager(videoList.getContext(), 4));
            videoAdapter = new VideoAdapter(videoList.getContext());
            videoList.setAdapter(videoAdapter);
            videoList.setItemAnimator(new DefaultItemAnimator());
        }

        public void bindVideos(GameRecommendResp videos, Activity activity, SelectionListener listener) {
            // The handler is replaced on each bind so it uses the current activity and listener; a
            // tapped recommendation is opened by its game_id through openById.
            videoAdapter.setOnItemClickListener((VideoAdapter.OnItemClickListener<GameRecommendResp.GameRecommendItem>) (view, position, data) -> {
                listener.openById(activity, data.game_id);
            });

            videoAdapter.replaceItems(videos.data);
        }
    }

    public static class TagViewHolder extends RecyclerView.ViewHolder {

        private View itemView;

        public TagViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            TextView tv = itemView.findViewById(R.id.tv_item_right);
            // Registered once in the constructor, because the handler depends only on this holder
            // and not on bound data.
            tv.setOnClickListener(new TagClickListener(this));
        }

        /**
         * Logged-in users go straight to AppListActivity; everyone else is sent to the login
         * screen through LoginAccountActivity.startFromAppList.
         */
        final void onMoreClicked(View v) {
            if (AppPreferences.INSTANCE.isLoggedIn()) {
                this.itemView.getContext().startActivity(new Intent(itemView.getContext(), AppListActivity.class));
            } else {
                LoginAccountActivity.startFromAppList(itemView.getContext());
            }
        }

        public void bind(int number) {
        }
    }

    public static class GameViewHolder extends RecyclerView.ViewHolder {

        private ListItemHomeGameBinding binding;

        public GameViewHolder(ListItemHomeGameBinding binding) {
            super(binding.getRoot());

            this.binding = binding;
        }

        public void bind(GameSearchItem game, boolean isLast, Activity activity, SelectionListener listener) {
            binding.setGameInfo(game);
            binding.iconView.setImageURI(game.icon);

            binding.borderLineView.setVisibility(isLast ? View.INVISIBLE : View.VISIBLE);
            // The launch listener is rebuilt on each bind with the current game, so a recycled row
            // opens the game it now shows.
            binding.launchButton.setOnClickListener(new GameClickListener(listener, activity, game));

            ViewUtils.setCollapsibleText(binding.gameDescView, binding.showMoreView, game.description, 2);
        }

        /**
         * Forwards the game's id, icon and name to openLink; the clicked view is not used.
         */
        final static void onGameClicked(SelectionListener listener, Activity activity, GameSearchItem game, View v) {
            listener.openLink(activity, game.game_id, game.icon, game.name);
        }
    }

    public static class HomeFooterViewHolder extends RecyclerView.ViewHolder {

        public HomeFooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * A horizontal banner pager that settles one page at a time and shows indicator dots. As a
     * Runnable it posts itself on bannerList every 3000 ms to advance the page. currentPosition is
     * shared by the snap helper, bindBanners and run, and each of them marks the dot at that index
     * as selected.
     */
    public static class BannerViewHolder extends RecyclerView.ViewHolder implements Runnable {
        private final LinearLayout dotContainer;
        private final RecyclerView bannerList;
        private final BannerAdapter bannerAdapter;
        private float density;
        /**
         * Index of the banner page shown; it is kept across rebinds while it stays below the new
         * dot count.
         */
        private int currentPosition = 0;

        public BannerViewHolder(View itemView, float density, Activity activity, SelectionListener listener) {
            super(itemView);

            this.density = density;

            dotContainer = itemView.findViewById(R.id.ll_pots);
            bannerList = itemView.findViewById(R.id.rcv_container);
            bannerList.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            bannerList.setItemAnimator(new DefaultItemAnimator());
            bannerList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }
            });

            // Snaps one page at a time and moves the selected indicator dot along.
            PagerSnapHelper snapHelper = new PagerSnapHelper() {
                @Override
                public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
                    // The bounds check skips the dot update when the index is past the dots, which
                    // includes the single-banner case where no dots exist.
                    if (currentPosition < dotContainer.getChildCount()) {
                        View v = dotContainer.getChildAt(currentPosition);
                        v.setSelected(false);
                    }
                    // The page PagerSnapHelper picks for this fling becomes the shared position,
                    // so auto-advance continues from wherever the user swiped.
                    currentPosition = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);

                    if (currentPosition < dotContainer.getChildCount()) {
                        View v = dotContainer.getChildAt(currentPosition);
                        v.setSelected(true);
                    }
                    Logger.info("BannerVH", "mTargetSnapPosition:" + currentPosition);
                    return currentPosition;
                }
            };
            // Attaching makes flings settle on one page and routes the target choice through the
            // override above.
            snapHelper.attachToRecyclerView(bannerList);

            bannerAdapter = new BannerAdapter(itemView.getContext());
            bannerAdapter.setOnItemClickListener((BannerAdapter.OnItemClickListener<HomeBannerResp.DataBean>) (v, pos, data) -> {
                // action_type is lower-cased before matching, so LINK and link both match; any
                // other type does nothing.
                switch (data.action_type.toLowerCase()) {
                    case "link":
                        // Opens WebViewActivity, with the banner title, only when action_data has
                        // a non-empty link; otherwise only a warning is logged.
                        if (!StringUtil.isEmptyValue(data.action_data.get("link"))) {
                            WebViewActivity.start(bannerList.getContext(), data.action_data.get("link"), data.title);
                        } else {
                            Logger.warn("BannerVH", "资讯链接地址为空！");
                        }
                        break;
                    case "start_game":
                        // A game_id that is missing or not numeric is only logged, here and in the
                        // start_video case.
                        try {
                            // The game id, icon and name all come from action_data strings; the id
                            // is parsed to long before openLink.
                            listener.openLink(activity, Long.parseLong(data.action_data.get("game_id")), data.action_data.get("icon"), data.action_data.get("game_name"));
                        } catch (NumberFormatException e) {
                            Logger.warn("BannerVH", "Invalid game_id in banner");
                        }
                        break;
                    case "start_video":
                        try {
                            // start_video needs only the game id, which is passed to openById.
                            listener.openById(activity, Long.parseLong(data.action_data.get("game_id")));
                        } catch (NumberFormatException e) {
                            Logger.warn("BannerVH", "Invalid game_id in banner");
                        }
                        break;
                    default:
                }
            });
            bannerList.setAdapter(bannerAdapter);
        }

        public void bindBanners(HomeBannerResp banner) {
            // Cancels the pending auto-advance so that the 3-second delay restarts from this bind.
            bannerList.removeCallbacks(this);

            bannerAdapter.replaceItems(banner.data);

            // The dots are rebuilt to match the new item count, one ImageView per banner.
            dotContainer.removeAllViews();
            if (bannerAdapter.getItems().size() > 1) {
                dotContainer.setVisibility(View.VISIBLE);

                // Converts 7dp to pixels with rounding, and each dot gets half of it on both
                // sides; for example, density 3 gives 21 px, or 10 px per side.
                int padding = (int) (density * 7F + 0.5F);
                for (int i = 0; i < bannerAdapter.getItems().size(); i++) {
                    ImageView dot = new ImageView(dotContainer.getContext());
                    dot.setPadding(padding >>> 1, 0, padding >>> 1, 0);
                    dot.setImageResource(R.drawable.yellow_pot_selector);
                    dotContainer.addView(dot);
                }
                // A saved position past the new banner count restarts at the first page; for
                // example, position 4 with 3 banners becomes 0.
                if (currentPosition >= dotContainer.getChildCount()) {
                    currentPosition = 0;
                }
                bannerList.scrollToPosition(currentPosition);
                View v = dotContainer.getChildAt(currentPosition);
                v.setSelected(true);

                // Auto-advance starts only when there is more than one banner.
                bannerList.postDelayed(this, 3000L);
            } else {
                // With zero or one banner the dots are hidden and nothing is re-posted, so the
                // auto-advance cycle stops after this bind.
                currentPosition = 0;
                bannerList.scrollToPosition(currentPosition);
                dotContainer.setVisibility(View.GONE);
            }

            Logger.info("BannerVH", "setup mCurPosition:" + currentPosition);
        }

        // Auto-advances to the next banner page (wrapping around) and re-schedules itself.
        @Override
        public synchronized void run() {
            if (bannerList == null) {
                return;
            }
            // Removing first leaves exactly one copy of this runnable queued after the re-post
            // below.
            bannerList.removeCallbacks(this);
            // While the pager is not shown, the page stays put but the runnable is still
            // re-posted, so it checks again 3 seconds later.
            if (bannerList.isShown()) {
                // Advances by one and wraps at the last dot: with 3 banners, position 2 goes back
                // to 0.
                if (currentPosition + 1 < dotContainer.getChildCount()) {
                    currentPosition += 1;
                    bannerList.smoothScrollToPosition(currentPosition);
                } else {
                    currentPosition = 0;
                    bannerList.smoothScrollToPosition(currentPosition);
                }
                // Every dot is reset so that only the current one is selected, whatever state a
                // fling left behind.
                for (int i = 0; i < dotContainer.getChildCount(); i++) {
                    View v = dotContainer.getChildAt(i);
                    v.setSelected(i == currentPosition);
                }
            }
            bannerList.postDelayed(this, 3000L);
        }
    }
}
