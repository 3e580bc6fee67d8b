/*
 * Builds a FrameLayout panel with a main list and an optional tag list. The constructor reads
 * styled attributes into the flags, inflates the horizontal or vertical layout, binds the child
 * views with ButterKnife, and then lets setupViews set visibilities and layout managers from those
 * flags. Callers install adapters with setListAdapter and setListTagAdapter before pushing items
 * through setData and setDataTag. A main-list click stores selectedItem and re-runs
 * updateCompleteButton, which drives the next button only when a selection is required and the
 * button is shown. Back, close, agreement and complete clicks all hide the soft keyboard before
 * reaching the caller's listener.
 */
package com.minovo.helper.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.StringRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.minovo.helper.R;
import com.minovo.helper.util.ViewUtils;
import com.minovo.helper.view.activity.WebViewActivity;

import adapter.BaseListAdapter;

import java.util.List;

/**
 * 平铺列表的通用view
 * @deprecated 废弃的视图
 */
@Deprecated public abstract class PopupListView<T, VA extends BaseListAdapter<T, ? extends RecyclerView.ViewHolder>, TT, VAT extends BaseListAdapter<TT, ? extends RecyclerView.ViewHolder>>
    extends FrameLayout {

  /**
   * PopupListView_ViewBinding fills these during ButterKnife.bind in the constructor, so they are
   * null until then.
   */
  @BindView(R.id.tv_title)
  TextView mTitle;
  @BindView(R.id.hint)
  TextView mHint;
  @BindView(R.id.tv_agreement)
  TextView mTvAgreement;
  @BindView(R.id.ll_agreement)
  LinearLayout mLlAgreement;
  @BindView(R.id.btn_next)
  Button mBtnNext;
  @BindView(R.id.iv_back)
  ImageView mIvBack;
  @BindView(R.id.iv_close)
  ImageView mIvClose;
  @BindView(R.id.divide)
  View mDivide;
  @BindView(R.id.list_tag)
  RecyclerView mListTag;
  @BindView(R.id.list_divide)
  View mListDivide;
  @BindView(R.id.hsv_list)
  HorizontalScrollView mHsvList;
  @BindView(R.id.list)
  RecyclerView mList;
  /**
   * The boolean flags keep these defaults when their attribute is absent; gridSpan and tagGridSpan
   * fall back to 4 in the constructor, not to 0.
   */
  protected boolean horizontalLayout = false;
  protected boolean showComplete = false;
  protected boolean showAgreement = false;
  protected boolean showBack = false;
  protected boolean showHint = false;
  protected boolean gridList = false;
  protected int gridSpan = 0;
  protected boolean tagGrid = false;
  protected int tagGridSpan = 0;
  /**
   * Null means nothing chosen; hasSelectedItem tests only selectedItem, so selectedTagItem never
   * affects the next button.
   */
  protected T selectedItem = null;
  protected TT selectedTagItem = null;

  protected View rootView;
  protected VA listAdapter;
  protected VAT listTagAdapter;
  private Unbinder unbinder;
  /**
   * When true and the next button is shown, the button's enabled state follows hasSelectedItem.
   */
  protected boolean requireSelection = false;

  public PopupListView(Context context) {
    this(context, null);
  }

  public PopupListView(Context context, AttributeSet attrs) {
    super(context, attrs);
    TypedArray array =
        context.getTheme().obtainStyledAttributes(attrs, R.styleable.PopupListView, 0, 0);

    horizontalLayout = array.getBoolean(R.styleable.PopupListView_horizontal, horizontalLayout);
    showAgreement = array.getBoolean(R.styleable.PopupListView_showDealAgreement, showAgreement);
    showComplete = array.getBoolean(R.styleable.PopupListView_showComplete, showComplete);
    showBack = array.getBoolean(R.styleable.PopupListView_back, showBack);
    showHint = array.getBoolean(R.styleable.PopupListView_showHint, showHint);
    gridList = array.getBoolean(R.styleable.PopupListView_gridList, gridList);
    // For example, span="3" with gridList true makes setupViews build a three-column
    // GridLayoutManager.
    gridSpan = array.getInt(R.styleable.PopupListView_span, 4);
    tagGrid = array.getBoolean(R.styleable.PopupListView_gridTag, tagGrid);
    tagGridSpan = array.getInt(R.styleable.PopupListView_tagSpan, 4);

    String title = array.getString(R.styleable.PopupListView_titleLabel);
    String hint = array.getString(R.styleable.PopupListView_hint);

    // Both strings are read before this because the TypedArray can't be used after recycling.
    array.recycle();

    if (horizontalLayout) {
      rootView = LayoutInflater.from(context).inflate(R.layout.popup_list_h, this, true);
    } else {
      rootView = LayoutInflater.from(context).inflate(R.layout.popup_list, this, true);
    }

    // inflate with attachToRoot true returns the parent passed in, so rootView is this view and
    // binding it fills this object's bound fields. setupViews must come after this because it
    // reads them.
    unbinder = ButterKnife.bind(rootView);

    // setupViews calls the abstract shouldShowTagList before any subclass constructor body has
    // run, so implementations must not rely on subclass fields.
    setupViews(title, hint);
  }

  private void setupViews(String title, String hint) {
    setTitle(title);
    setHint(hint);
    mHint.setVisibility(showHint ? VISIBLE : GONE);

    mLlAgreement.setVisibility(showAgreement ? VISIBLE : GONE);
    mIvBack.setVisibility(showBack ? VISIBLE : GONE);
    mBtnNext.setVisibility(showComplete ? VISIBLE : GONE);
    // The divider is tied to the next button, so both show or hide together.
    mDivide.setVisibility(showComplete ? VISIBLE : GONE);

    if (gridList) {
      mList.setLayoutManager(new GridLayoutManager(getContext(), gridSpan));
    } else {
      mList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL,
          false));
    }

    // When this returns false, the tag list and its divider keep the visibility from the inflated
    // layout, and the tag list gets no layout manager.
    if (shouldShowTagList()) {
      if (tagGrid) {
        mListTag.setLayoutManager(new GridLayoutManager(getContext(), tagGridSpan));
      } else {
        mListTag.setLayoutManager(new LinearLayoutManager(getContext(),
            LinearLayoutManager.VERTICAL, false));
      }
      mListTag.setVisibility(VISIBLE);
      mListDivide.setVisibility(VISIBLE);
    }

    // Installs the default agreement action; a later setOnClickAgreement call replaces it.
    setOnClickAgreement(new OnClickListener() {
      @Override @Instrumented public void onClick(View v) {
        VdsAgent.onClick(this, v);
        onAgreementClick(v);
      }
    });
  }

  public void onAgreementClick(View view) {
    WebViewActivity.startUserAgreement(getContext());
  }

  /**
   * Returns this for chaining, and refreshes the button at once so it reflects the current
   * selection.
   */
  public PopupListView setRequireSelection(boolean require) {
    this.requireSelection = require;
    updateCompleteButton();
    return this;
  }

  /**
   * When either flag is false, the button's enabled state is left as it was, not reset.
   */
  protected void updateCompleteButton() {
    if (requireSelection && showComplete) {
      setButtonCompleteEnable(hasSelectedItem());
    }
  }

  protected boolean hasSelectedItem() {
    return selectedItem != null;
  }

  /**
   * Only the main selection is cleared; selectedTagItem keeps its value.
   */
  public void clearSelection() {
    selectedItem = null;
    updateCompleteButton();
  }

  /**
   * This replaces any item listener already on the adapter. A click records the item and refreshes
   * the button state. This must be called
   * before setData, which uses listAdapter.
   */
  public void setListAdapter(VA adapter) {
    this.listAdapter = adapter;
    this.listAdapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener<T>() {
      @Override public void onItemClick(View view, int position, T item) {
        selectedItem = item;
        updateCompleteButton();
      }
    });
    this.mList.setAdapter(listAdapter);
  }

  /**
   * Unlike the main list, a tag click only records selectedTagItem and leaves the next button
   * alone.
   */
  public void setListTagAdapter(VAT adapter) {
    this.listTagAdapter = adapter;
    this.listTagAdapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener<TT>() {
      @Override public void onItemClick(View view, int position, TT item) {
        selectedTagItem = item;
      }
    });
    this.mListTag.setAdapter(listTagAdapter);
  }

  protected abstract boolean shouldShowTagList();

  public void setTitle(@StringRes int title) {
    mTitle.setText(title);
  }

  public void setTitle(String title) {
    mTitle.setText(title);
  }

  public void setHint(@StringRes int hint) {
    mHint.setText(hint);
  }

  public void setHint(String hint) {
    mHint.setText(hint);
  }

  /**
   * 带隐藏键盘的点击体验
   */
  public void setOnClickBack(OnClickListener listener) {
    // Each setOnClick method wraps the listener in a local class that routes clicks through a
    // static wrap method, which hides the keyboard first. A null listener is stored and throws
    // NullPointerException when the view is clicked.
    final class PopupListDelegateD implements OnClickListener {
      private final OnClickListener listener;

      public PopupListDelegateD(OnClickListener listener) {
        this.listener = listener;
      }

      @Override public void onClick(View view) {
        wrapBackClick(listener, view);
      }
    }
    mIvBack.setOnClickListener(new PopupListDelegateD(listener));
  }

  static final void wrapBackClick(final OnClickListener listener, View view) {
    ViewUtils.hideKeyboard(view.getContext(), view);
    listener.onClick(view);
  }

  public void setOnClickClose(OnClickListener listener) {
    final class PopupListDelegateC implements OnClickListener {
      private final OnClickListener listener;

      public PopupListDelegateC(OnClickListener listener) {
        this.listener = listener;
      }

      @Override public void onClick(View view) {
        wrapCloseClick(listener, view);
      }
    }
    mIvClose.setOnClickListener(new PopupListDelegateC(listener));
  }

  static final void wrapCloseClick(final OnClickListener listener, View view) {
    ViewUtils.hideKeyboard(view.getContext(), view);
    listener.onClick(view);
  }

  public void setOnClickAgreement(OnClickListener listener) {
    final class PopupListDelegateB implements OnClickListener {
      private final OnClickListener listener;

      public PopupListDelegateB(OnClickListener listener) {
        this.listener = listener;
      }

      @Override public void onClick(View view) {
        wrapAgreementClick(listener, view);
      }
    }
    mLlAgreement.setOnClickListener(new PopupListDelegateB(listener));
  }

  static final void wrapAgreementClick(final OnClickListener listener, View view) {
    ViewUtils.hideKeyboard(view.getContext(), view);
    listener.onClick(view);
  }

  public void setOnClickComplete(OnClickListener listener) {
    final class PopupListDelegateA implements OnClickListener {
      private final OnClickListener listener;

      public PopupListDelegateA(OnClickListener listener) {
        this.listener = listener;
      }

      @Override public void onClick(View view) {
        wrapCompleteClick(listener, view);
      }
    }
    mBtnNext.setOnClickListener(new PopupListDelegateA(listener));
  }

  static final void wrapCompleteClick(final OnClickListener listener, View view) {
    ViewUtils.hideKeyboard(view.getContext(), view);
    listener.onClick(view);
  }

  /**
   * updateCompleteButton also calls this, so a value set by hand can be overwritten on the next
   * selection change while requireSelection is on.
   */
  public void setButtonCompleteEnable(boolean enable) {
    mBtnNext.setEnabled(enable);
  }

  /**
   * Throws NullPointerException if setListAdapter hasn't been called. selectedItem is kept even
   * when the new list no longer contains it.
   */
  public void setData(List<? extends T> list) {
    listAdapter.replaceItems(list);
    listAdapter.notifyDataSetChanged();
  }

  public T getItemSel() {
    return selectedItem;
  }

  /**
   * Requires setListTagAdapter first, for the same reason as setData.
   */
  public void setDataTag(List<? extends TT> list) {
    listTagAdapter.replaceItems(list);
    listTagAdapter.notifyDataSetChanged();
  }

  public TT getItemTagSel() {
    return selectedTagItem;
  }

}
