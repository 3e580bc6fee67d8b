/*
 * Fills and clears PopupListView's bound view fields. The constructor looks up each id in source
 * and assigns the result to the matching field. unbind sets target to null before nulling the
 * fields, so a second unbind throws IllegalStateException.
 */
package com.minovo.helper.view.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.minovo.helper.R;

import butterknife.internal.Utils;

public class PopupListView_ViewBinding implements Unbinder {
  private PopupListView target;

  @UiThread
  public PopupListView_ViewBinding(PopupListView target) {
    // The one-argument form searches the target view itself for the child ids.
    this(target, target);
  }

  @UiThread
  public PopupListView_ViewBinding(PopupListView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is missing from source or the
    // view has another type. Both layouts that PopupListView may inflate must therefore contain
    // every id bound here.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mHint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'mHint'", TextView.class);
    target.mTvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'mTvAgreement'", TextView.class);
    target.mLlAgreement = Utils.findRequiredViewAsType(source, R.id.ll_agreement, "field 'mLlAgreement'", LinearLayout.class);
    target.mBtnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'mBtnNext'", Button.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mIvClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    // Plain View fields need no cast, so findRequiredView only checks that the id exists.
    target.mDivide = Utils.findRequiredView(source, R.id.divide, "field 'mDivide'");
    target.mListTag = Utils.findRequiredViewAsType(source, R.id.list_tag, "field 'mListTag'", RecyclerView.class);
    target.mListDivide = Utils.findRequiredView(source, R.id.list_divide, "field 'mListDivide'");
    target.mHsvList = Utils.findRequiredViewAsType(source, R.id.hsv_list, "field 'mHsvList'", HorizontalScrollView.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PopupListView target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mTitle = null;
    target.mHint = null;
    target.mTvAgreement = null;
    target.mLlAgreement = null;
    target.mBtnNext = null;
    target.mIvBack = null;
    target.mIvClose = null;
    target.mDivide = null;
    target.mListTag = null;
    target.mListDivide = null;
    target.mHsvList = null;
    target.mList = null;

  }
}
