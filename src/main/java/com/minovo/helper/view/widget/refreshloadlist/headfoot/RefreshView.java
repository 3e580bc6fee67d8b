/*
 * Drives a pull-to-refresh header from the top overscroll of an attached RecyclerView. The scroll
 * listener turns a negative scroll offset into a pull distance, moves the header with it and
 * passes the distance to onScrolled. onScrolled moves between IDLE, RELEASE and REFRESHING using
 * the header height as the threshold. The caller ends a refresh with finishRefresh, and setState
 * drops the finished state back to IDLE after 500 ms. Each state change also tells the layout
 * manager, as an OverScrollHelper.ScrollHost, how much top offset to keep.
 */
package com.minovo.helper.view.widget.refreshloadlist.headfoot;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.minovo.helper.view.widget.refreshloadlist.overscroll.OverScrollHelper;

/**
 * 下拉刷新
 */
public abstract class RefreshView extends LinearLayout {

  /**
   * States are compared only by number. isHeaderShown and isFinished list them explicitly, so a
   * new state must be added there too.
   */
  public static final int STATE_IDLE = 0;      //空闲

  public static final int STATE_REFRESHING = 1;  //刷新中

  public static final int STATE_RELEASE = 2;  //松手

  public static final int STATE_SUCCESS = 3; //刷新成功

  public static final int STATE_FAILED = 4;  //刷新失败


  /**
   * Starts at 0, which is STATE_IDLE.
   */
  private int state;   //当前状态

  private RecyclerView recyclerView;

  private int lastScrollState;              //最后一次滚动状态

  private RefreshStateListener stateListener;


  private Runnable hideRunnable = new Runnable() {
    @Override
    public void run() {
      // The state is checked again when the task runs, so a header that has already left SUCCESS
      // or FAILED is not reset.
      if (isFinished()) {
        setState(STATE_IDLE);
      }
    }
  };

  /**
   * 设置刷新完成，是否成功
   *
   * @param success true 表示刷新成功
   */
  public void finishRefresh(boolean success) {
    // The header stays shown in either result until the delayed hide moves it to IDLE.
    setState(success ? STATE_SUCCESS : STATE_FAILED);
  }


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
    //设置overScrollOffset
    final OverScrollHelper.ScrollHost scrollHost =
        (OverScrollHelper.ScrollHost) recyclerView.getLayoutManager();
    if (scrollHost != null) {
      // The layout manager keeps the header's measured height as offset while the header is shown,
      // and 0 otherwise.
      scrollHost.setOverScrollOffset(isHeaderShown() ? getMeasuredHeight() : 0);
    }

    onStateChanged(newState, oldState);
    if (stateListener != null) {
      stateListener.onStateChanged(this, newState);
    }
    // removeCallbacks keeps only one pending hide. 500 ms after entering SUCCESS or FAILED
    // the state drops to IDLE, unless it has left both by then.
    if (isFinished()) {
      removeCallbacks(hideRunnable);
      postDelayed(hideRunnable, 500);   //500毫秒之后刷新完毕直接隐藏
    }
  }

  /**
   * 头部是否可见
   */
  protected boolean isHeaderShown() {
    return state == STATE_REFRESHING || state == STATE_RELEASE || isFinished();

  }

  protected boolean isFinished() {
    // A failed refresh is finished too, so the header stays shown until hideRunnable runs.
    return state == STATE_SUCCESS || state == STATE_FAILED;
  }


  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public RefreshView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    initView();
  }

  public RefreshView(Context context) {
    super(context);
    initView();
  }

  public RefreshView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  public RefreshView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView();
  }

  protected void onScrolled(int translationY, int scrollState) {
    boolean fromUser = RecyclerView.SCROLL_STATE_DRAGGING == scrollState;
    // The header's own height is the threshold. No transitions happen while REFRESHING or finished,
    // and lastScrollState is only updated inside this guard.
    if (state != STATE_REFRESHING && !isFinished()) {
      // With a 120 px header, dragging to 150 sets RELEASE and falling below 120 sets IDLE. When
      // the scroll state leaves DRAGGING while still above 120, the state becomes REFRESHING.
      // Exactly 120 changes nothing.
      if (fromUser && translationY > getHeight()) {
        setState(STATE_RELEASE);
      }
      if (translationY < getHeight()) {
        setState(STATE_IDLE);
      }
      if (scrollState != lastScrollState) {
        //抬手时超过头部高度
        if (lastScrollState == RecyclerView.SCROLL_STATE_DRAGGING && translationY > getHeight()) {
          setState(STATE_REFRESHING);
        }
        lastScrollState = scrollState;
      }
    }

    // Registration repeats on every scroll; a duplicate registration throws and is swallowed in
    // registerAdapterObserver.
    registerAdapterObserver();
    onScroll(translationY, fromUser);

  }

  protected void onScroll(int translationY, boolean fromUser) {
  }

  private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      super.onScrolled(recyclerView, dx, dy);

      if (recyclerView.getAdapter() == null) {
        return;
      }

      // Only acts while adapter position 0 is bound, that is, near the top of the list.
      RecyclerView.ViewHolder header = recyclerView.findViewHolderForAdapterPosition(0);
      if (header != null && header.itemView != null) {
        //下拉距离
        int offset = recyclerView.computeVerticalScrollOffset();
        int scrollY = -offset;
        // At offset 0 this gives minus the header height, the same hidden position that attach
        // sets. Offset -50 with a 120 px header gives translation -70 and a pull distance of 50.
        setTranslationY(scrollY - getHeight());
        RefreshView.this.onScrolled(scrollY, recyclerView.getScrollState());
      }
    }
  };

  /**
   * 数据为空时隐藏头部
   */

  private RecyclerView.AdapterDataObserver adapterDataObserver = new RecyclerView.AdapterDataObserver() {
    @Override
    public void onChanged() {
      super.onChanged();
      checkEmptyAdapter();
    }

    private void checkEmptyAdapter() {
      if (recyclerView == null || recyclerView.getAdapter() == null
          || recyclerView.getAdapter().getItemCount() != 0)
        return;
      // Only a whole-data change that leaves zero items hides the header.
      setTranslationY(-getMeasuredHeight());
    }
  };

  private void initView() {
  }

  /**
   * 设置刷新View
   */
  public void attachToRecyclerView(RecyclerView recyclerView) {
    this.recyclerView = recyclerView;
    // Removing before adding keeps a single scroll listener registration when attach is called
    // repeatedly.
    this.recyclerView.removeOnScrollListener(scrollListener);
    this.recyclerView.addOnScrollListener(scrollListener);
    this.recyclerView.getViewTreeObserver()
        .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
          @Override
          public void onGlobalLayout() {
            // Runs once, after the first layout, when the measured height used to hide the header
            // is known.
            recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            setTranslationY(-getMeasuredHeight());
          }
        });
  }

  /**
   * detach
   */
  public void detachFromRecyclerView() {
    // Only the scroll listener is removed; the adapter observer stays registered.
    if (recyclerView != null)
      recyclerView.removeOnScrollListener(scrollListener);
  }

  /**
   * 状态转换回调
   */
  protected abstract void onStateChanged(int newState, int oldState);


  /**
   * 注册观察者，检查是否有数据
   */
  private void registerAdapterObserver() {
    try {
      if (recyclerView == null || recyclerView.getAdapter() == null) {
        return;
      }
      recyclerView.getAdapter().registerAdapterDataObserver(adapterDataObserver);
    } catch (Exception e) {
      //可能已经注册过
    }
  }


  public void onReset() {
  }

  public void setStateListener(RefreshStateListener listener) {
    stateListener = listener;
  }

  public int getState() {
    return state;
  }

  public boolean isRefreshing() {
    return state == STATE_REFRESHING;
  }

  public interface RefreshStateListener {

    /**
     * @param refreshView
     * @param newState
     */
    void onStateChanged(RefreshView refreshView, int newState);


    boolean interceptStateChange(RefreshView refreshView, int newState, int oldState);

  }
}
