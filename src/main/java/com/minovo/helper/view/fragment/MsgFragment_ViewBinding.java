/*
 * Binds a MsgFragment layout's views to the fragment's fields and wires four click targets to its
 * handler methods, and unbind undoes all of it. The constructor runs on the UI thread with the
 * inflated root as source. unbind clears the same fields and listeners and may run only once per
 * binding.
 */
package com.minovo.helper.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.minovo.helper.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MsgFragment_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can detect a second call; it is set to null there.
   */
  private MsgFragment target;

  /**
   * The four click-bearing views are kept here so unbind can detach their listeners, even though
   * only cl_service is also stored on the fragment.
   */
  private View clServiceView;

  private View infoView;

  private View notiView;

  private View testView;

  @UiThread
  public MsgFragment_ViewBinding(final MsgFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field if the id is absent or of
    // another type, so a layout missing any of these ids fails here rather than later with a null
    // field.
    target.mTvInfoTips = Utils.findRequiredViewAsType(source, R.id.tv_info_tips, "field 'mTvInfoTips'", TextView.class);
    target.mTvInfoTime = Utils.findRequiredViewAsType(source, R.id.tv_info_time, "field 'mTvInfoTime'", TextView.class);
    target.mIvInfoPoint = Utils.findRequiredViewAsType(source, R.id.iv_info_point, "field 'mIvInfoPoint'", ImageView.class);
    target.mTvNotiTips = Utils.findRequiredViewAsType(source, R.id.tv_noti_tips, "field 'mTvNotiTips'", TextView.class);
    target.mTvNotiTime = Utils.findRequiredViewAsType(source, R.id.tv_noti_time, "field 'mTvNotiTime'", TextView.class);
    target.mIvNotiPoint = Utils.findRequiredViewAsType(source, R.id.iv_noti_point, "field 'mIvNotiPoint'", ImageView.class);
    target.mIvServicePoint = Utils.findRequiredViewAsType(source, R.id.iv_service_point, "field 'mIvServicePoint'", ImageView.class);
    target.mTvServiceTips = Utils.findRequiredViewAsType(source, R.id.tv_service_tips, "field 'mTvServiceTips'", TextView.class);
    target.mTvServiceTime = Utils.findRequiredViewAsType(source, R.id.tv_service_time, "field 'mTvServiceTime'", TextView.class);
    View view;
    // cl_service is both a field and a click target, so it is found once as a plain View, then
    // cast and stored, and that same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.cl_service, "field 'mClService' and method 'onViewClicked'");
    target.mClService = Utils.castView(view, R.id.cl_service, "field 'mClService'", ConstraintLayout.class);
    clServiceView = view;
    // The debouncing listener drops repeat clicks that arrive before clicking is re-enabled, so
    // one tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mIvDivider1 = Utils.findRequiredViewAsType(source, R.id.iv_divider_1, "field 'mIvDivider1'", ImageView.class);
    // cl_info, cl_noti and btn_test are bound only for clicks; the fragment gets no field for
    // them.
    view = Utils.findRequiredView(source, R.id.cl_info, "method 'onMClInfoClicked'");
    infoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMClInfoClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_noti, "method 'onMClNotiClicked'");
    notiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMClNotiClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_test, "method 'onClickTest'");
    testView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTest();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgFragment target = this.target;
    // A second call throws here instead of running the clearing steps again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvInfoTips = null;
    target.mTvInfoTime = null;
    target.mIvInfoPoint = null;
    target.mTvNotiTips = null;
    target.mTvNotiTime = null;
    target.mIvNotiPoint = null;
    target.mIvServicePoint = null;
    target.mTvServiceTips = null;
    target.mTvServiceTime = null;
    target.mClService = null;
    target.mIvDivider1 = null;

    // The anonymous listeners capture the fragment, so removing them drops the views' hold on it
    // after unbind.
    clServiceView.setOnClickListener(null);
    clServiceView = null;
    infoView.setOnClickListener(null);
    infoView = null;
    notiView.setOnClickListener(null);
    notiView = null;
    testView.setOnClickListener(null);
    testView = null;
  }
}
