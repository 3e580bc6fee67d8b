/*
 * Extends HorizontalScrollView, and each override forwards its arguments to the
 * HorizontalScrollView version and returns its result. Scroll changes, key and arrow scrolling,
 * full scrolls, flings and range or offset reporting therefore behave as in the base class. Any
 * change of behavior belongs in these overrides.
 */
package com.minovo.helper.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

public class NoAutoHorizontalScrollView extends HorizontalScrollView {

  private View contentView;

  /**
   * Used when the view is built in code; the two- and three-argument forms serve layout inflation
   * and a default style attribute.
   */
  public NoAutoHorizontalScrollView(Context context) {
    super(context);
  }

  public NoAutoHorizontalScrollView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public NoAutoHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected void onScrollChanged(int l, int t, int oldl, int oldt) {
    super.onScrollChanged(l, t, oldl, oldt);
  }

  @Override
  public boolean executeKeyEvent(KeyEvent event) {
    return super.executeKeyEvent(event);
  }

  @Override
  public boolean fullScroll(int direction) {
    return super.fullScroll(direction);
  }

  @Override
  public boolean arrowScroll(int direction) {
    return super.arrowScroll(direction);
  }

  @Override
  protected int computeHorizontalScrollRange() {
    return super.computeHorizontalScrollRange();
  }

  @Override
  protected int computeHorizontalScrollOffset() {
    return super.computeHorizontalScrollOffset();
  }

  @Override
  public void fling(int velocityX) {
    super.fling(velocityX);
  }

  @Override
  public void computeScroll() {
    super.computeScroll();
  }
}
