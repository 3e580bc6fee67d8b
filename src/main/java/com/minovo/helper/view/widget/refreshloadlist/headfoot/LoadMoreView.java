/*
 * Keeps a footer view pinned under the last item of an attached RecyclerView and drives a
 * load-more state machine from scrolling, taps and load results. attachToRecyclerView installs a
 * scroll listener after the first layout. Each scroll and layout pass runs updateLoadMorePosition,
 * which moves the footer and calls checkAutoLoad; an overscroll past the footer's own height goes
 * to onScrolled for drag-and-release loading. Every change goes through setState, which the
 * listener can veto. Callers must report each load's outcome through onLoadComplete so the state
 * leaves LOADING. The dirty flag, shared by setState, the adapter observer and checkAutoLoad,
 * stops the same visible footer from starting repeated loads.
 */
package com.minovo.helper.view.widget.refreshloadlist.headfoot;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 自定义加载更多view, 也可以扩展成其他的
 */
public abstract class LoadMoreView extends LinearLayout {


  /**
   * Footer states, compared only by value: IDLE 0, LOADING 1, RELEASE 2, NO_MORE 3, EMPTY 4, ERROR
   * 5.
   */
  public static final int STATE_IDLE = 0;
  public static final int STATE_LOADING = 1;
  public static final int STATE_RELEASE = STATE_LOADING + 1;
  public static final int STATE_NO_MORE = STATE_RELEASE + 1;
  public static final int STATE_EMPTY = STATE_NO_MORE + 1;
  public static final int STATE_ERROR = STATE_EMPTY + 1;



  /**
   * interceptStateChange runs before the state field changes; returning true cancels the whole
   * transition, including dirty marking, both callbacks and any auto-load scheduling.
   */
  public interface LoadMoreStateListener{

    /**
     * 状态变更回调
     * @param loadMoreView
     * @param newState
     */
    void onStateChanged(LoadMoreView loadMoreView, int newState);

    /**
     * 拦截状态改变，这里可以用来确定某些场景下状态不因外部改变而改变。
     * @param loadMoreView
     * @param newState
     * @param oldState
     * @return
     */
    boolean interceptStateChange(LoadMoreView loadMoreView, int newState, int oldState);
  }

  /**
   * 当加载完毕后是否可以重新刷新
   */
  protected boolean allowRefreshWhenNoMore = false;

  /**
   * 当加载失败后，是否显示重新加载, false会自动加载
   */
  protected boolean showReloadWhenError = true;

  /**
   * 加载完成后
   */
  protected Runnable autoLoadRunnable = new Runnable() {
    @Override
    public void run() {
      // The state is checked again when the delayed task runs, since it may have left ERROR or
      // NO_MORE during the 500 ms; only onReset is called, and the state is not changed here.
      if (shouldAutoLoad()) {
        onReset();
      }
    }
  };
  protected RecyclerView recyclerView;

  /**
   * 加载更多状态
   */
  private int state = STATE_IDLE;

  private LoadMoreStateListener stateListener;


  /**
   * 设置状态
   *
   * @param newState
   */
  protected void setState(int newState) {
    int oldState = state;
    if (oldState == newState) {  //相同状态，不会跳转
      return;
    }
    //外部拦截
    if (stateListener != null) {
      boolean intercept = stateListener.interceptStateChange(this, newState, oldState);
      if (intercept) {
        return;
      }
    }
    state = newState;
    dirty = true;                             //状态更改之后dirty,允许再次自动加载
    onStateChanged(newState, oldState);
    if (stateListener != null) {
      stateListener.onStateChanged(this, newState);
    }
    // With showReloadWhenError false, entering ERROR, or NO_MORE when allowRefreshWhenNoMore is
    // set, schedules autoLoadRunnable 500 ms later instead of waiting for a tap.
    if (!showReloadWhenError && shouldAutoLoad()) {
      postDelayed(autoLoadRunnable, 500);
    }
  }

  public int getState() {
    return state;
  }


  /**
   * 重置ERROR
   */
  public void resetError() {
    if (state == STATE_ERROR)
      setState(STATE_IDLE);
  }

  public boolean isLoading() {
    return state == STATE_LOADING;
  }

  /**
   * 是否需要重新加载
   *
   * @return
   */
  protected boolean shouldAutoLoad() {
    return state == STATE_ERROR || (state == STATE_NO_MORE && allowRefreshWhenNoMore);
  }

  public void setStateListener(LoadMoreStateListener stateListener) {
    this.stateListener = stateListener;
  }

  /**
   * 是否当底部滚到底部的时候，自动加载下一页, 如果需要改变，请在attachRecyclerView之前调用
   * true: 是
   */
  private boolean autoLoadWhenScroll = true;

  /**
   * lastItemCount starts at -1, so the first onChanged after registration always marks dirty;
   * later calls mark it only when the count differs, so 20 followed by 20 again leaves dirty as it
   * was.
   */
  private RecyclerView.AdapterDataObserver adapterDataObserver = new RecyclerView.AdapterDataObserver() {
    private int lastItemCount = -1;

    @Override
    public void onChanged() {
      super.onChanged();
      checkItemCountChanged();
    }

    private void checkItemCountChanged() {
      if (recyclerView == null || recyclerView.getAdapter() == null)
        return;
      int itemCount = recyclerView.getAdapter().getItemCount();
      if (itemCount != lastItemCount) {
        lastItemCount = itemCount;
        dirty = true;
      }
    }
  };
  /**
   * checkAutoLoad starts a load only from IDLE while this is true and then clears it, so a footer
   * that stays visible starts no second load until the state, the item count or autoLoadWhenScroll
   * changes.
   */
  private boolean dirty = true;

  public boolean isAutoLoadWhenScroll() {
    return autoLoadWhenScroll;
  }

  /**
   * 设置是否可以当scroll到底部的时候，自动加载下一页
   *
   * @param autoLoadWhenScroll
   */
  public void setAutoLoadWhenScroll(boolean autoLoadWhenScroll) {
    this.autoLoadWhenScroll = autoLoadWhenScroll;
    dirty = true;
  }

  public boolean isShowReloadWhenError() {
    return showReloadWhenError;
  }

  public void setShowReloadWhenError(boolean showReloadWhenError) {
    this.showReloadWhenError = showReloadWhenError;
  }


  public boolean isAllowRefreshWhenNoMore() {
    return allowRefreshWhenNoMore;
  }

  public void setAllowRefreshWhenNoMore(boolean allowRefreshWhenNoMore) {
    this.allowRefreshWhenNoMore = allowRefreshWhenNoMore;
  }

  private int lastScrollState;


  /**
   * 初始化view
   *
   * @param context
   */
  public LoadMoreView(Context context) {
    super(context);
    initClickListener();
  }


  public LoadMoreView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initClickListener();
  }


  public LoadMoreView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initClickListener();
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public LoadMoreView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    initClickListener();
  }


  private void initClickListener() {
    setOnClickListener(new OnClickListener() {
      @Override
      @Instrumented
      public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Taps start loading only from IDLE, ERROR or EMPTY; taps during LOADING, RELEASE or
        // NO_MORE are ignored.
        if (canLoadMore()) {
          setState(STATE_LOADING);
        }
      }
    });
  }

  /**
   * 判断是否可以加载更多
   *
   * @return
   */
  private boolean canLoadMore() {
    return state == STATE_IDLE || state == STATE_ERROR || (state
                                                             == STATE_EMPTY);  //空数据可以重新加载
  }

  /**
   * 加载完成后,需要调用该方法
   *
   * @param success      是否成功
   * @param shouldNoMore 加载成功的时候，是否还有更多
   */
  public void onLoadComplete(boolean success, boolean shouldNoMore) {
    // Without a recycler view the list counts as empty. Success with 20 items and shouldNoMore
    // false gives IDLE, which setState marks dirty so the next scroll to the bottom can load
    // again; success with 0 items gives EMPTY whatever shouldNoMore is.
    boolean empty = true;
    if (recyclerView != null) {
      final RecyclerView.Adapter adapter = recyclerView.getAdapter();
      empty = adapter == null || adapter.getItemCount() == 0;
    }
    int status = STATE_IDLE;
    if (success) {
      if (empty) {
        status = STATE_EMPTY;
      } else if (shouldNoMore) {
        status = STATE_NO_MORE;
      }
    } else {
      status = STATE_ERROR;
    }
    setState(status);
  }

  /**
   * 重置显示
   */
  protected abstract void onReset();

  /**
   * 状态改变
   *
   * @param newState 新的状态
   * @param oldState 老的状态
   */
  protected abstract void onStateChanged(int newState, int oldState);


  protected void onScroll(int translationY, boolean fromUser) {
  }

  RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      updateLoadMorePosition(recyclerView);
    }
  };

  private void updateLoadMorePosition(RecyclerView recyclerView) {
    if (recyclerView.getAdapter() == null) {
      // Moving down by its own height pushes the footer out of view.
      setTranslationY(getMeasuredHeight());  //隐藏掉
      return;
    }
    int lastIndex = recyclerView.getAdapter().getItemCount() - 1;
    // 适用于空白数据
    if (lastIndex == -1) {
      // With no items the footer moves up by half the list height less half its own: a 1000 px
      // list and a 100 px footer give -450.
      setTranslationY(-recyclerView.getHeight() / 2 + getMeasuredHeight() / 2);
      checkAutoLoad();
    } else {
      RecyclerView.ViewHolder lastView = recyclerView.findViewHolderForAdapterPosition(lastIndex);//不能使用getChildAt(lastIndex),这样会出现偏差
      int offset = recyclerView.computeVerticalScrollOffset();                          //根本没有创建Last ViewHolder， 不会Bind数据,怎么会检查到Last Item
      // The footer is hidden unless the last adapter item is bound and shown.
      if (offset < 0 || lastView == null
          || lastView.itemView == null || !lastView.itemView.isShown()) {
        setTranslationY(getMeasuredHeight());  //隐藏掉
        return;
      } else {
        int range = recyclerView.computeVerticalScrollRange();//对比rangeV与offset之间的距离，如果小于recyclerview height,即RecyclerView 高低 调用一次加载更多
        int height = recyclerView.getHeight();
        int padding = recyclerView.getPaddingTop();
        // Range 2000, offset 1100, list height 1000, footer 100 and top padding 0 give 0;
        // scrolling on to offset 1250 gives -150, which is passed to onScrolled.
        int translation = range - offset - height + getHeight() + padding;
        checkAutoLoad();
        setTranslationY(translation);
        if (translation < 0) {
          onScrolled(translation, recyclerView.getScrollState());//如果出现Bounce，超出默认View高度，默认footer View上提
        }
      }
    }
  }

  /**
   * 检查是否自动加载
   */
  private void checkAutoLoad() {
    if (recyclerView == null || recyclerView.getAdapter() == null) {
      return;
    }
    if (autoLoadWhenScroll) {
      try {
        // Registration repeats on every check; RecyclerView's observable throws
        // IllegalStateException for an observer it already holds, and the empty catch absorbs it.
        recyclerView.getAdapter().registerAdapterDataObserver(adapterDataObserver);

      } catch (Exception e) {//可能已经注册过
      }
      if (state == STATE_IDLE && dirty) {
        setState(STATE_LOADING);
        // dirty is cleared after setState, because setState itself sets it to true.
        dirty = false;
        post(new Runnable() {
          @Override
          public void run() {
            // The posted requestLayout runs onLayout again, which recomputes the footer position
            // for the new state.
            requestLayout();
          }
        });
      }
    }
  }

  /**
   * 根据footer上提距离和滚动状态更新状态
   */
  protected void onScrolled(int translationY, int scrollState) {
    boolean fromUser = RecyclerView.SCROLL_STATE_DRAGGING == scrollState;
    // No transitions happen while loading, nor in NO_MORE unless allowRefreshWhenNoMore is set.
    if (state != STATE_LOADING && (state != STATE_NO_MORE || allowRefreshWhenNoMore)) {
      // The footer height is the threshold: with height 100, dragging to -150 sets RELEASE. Coming
      // back above -100 sets IDLE unless the state is ERROR or NO_MORE. When the scroll state
      // leaves DRAGGING while still below -100, the state becomes LOADING.
      if (fromUser && translationY < -getHeight()) {
        setState(STATE_RELEASE);
      }
      if (translationY > -getHeight()
          && state != STATE_ERROR && state != STATE_NO_MORE) {
        setState(STATE_IDLE);
      }
      if (scrollState != lastScrollState) {
        //release 抬手
        if (lastScrollState == RecyclerView.SCROLL_STATE_DRAGGING && translationY < -getHeight()) {
          setState(STATE_LOADING);
        }
        // lastScrollState advances only inside the guard, so scroll-state changes during LOADING
        // are not recorded.
        lastScrollState = scrollState;
      }
    }
    // The hook runs on every call, including during LOADING.
    onScroll(translationY, fromUser);
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);
    // Every layout pass repositions the footer.
    if (recyclerView != null)
      updateLoadMorePosition(recyclerView);
    else {
      setTranslationY(getMeasuredHeight());
    }
  }

  /**
   * attach到recyclerView
   *
   * @param recyclerView
   */
  public void attachToRecyclerView(final RecyclerView recyclerView) {
    this.recyclerView = recyclerView;
    this.recyclerView.getViewTreeObserver()
        .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
          @Override
          public void onGlobalLayout() {
            // The listener removes itself, so this setup runs after the first layout only. It sets
            // a bottom padding equal to the footer's measured height, which is known only after
            // layout.
            recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            if (getWindowToken() == null)   //已经从Window分离
              return;
            recyclerView.setPadding(recyclerView.getPaddingLeft(),
                                    recyclerView.getPaddingTop(), recyclerView.getPaddingRight(),
                                    getMeasuredHeight());
            recyclerView.setClipToPadding(false);
            // Removing before adding keeps a single scroll listener registration when attach is
            // called repeatedly.
            recyclerView.removeOnScrollListener(scrollListener);
            recyclerView.addOnScrollListener(scrollListener);
          }
        });
  }

  /**
   * detach 从recyclerView
   */
  public void detachFromRecyclerView() {
    // Only the scroll listener is removed; the bottom padding and the adapter observer stay in
    // place.
    if (this.recyclerView != null) {
      this.recyclerView.removeOnScrollListener(scrollListener);
    }
  }


}
