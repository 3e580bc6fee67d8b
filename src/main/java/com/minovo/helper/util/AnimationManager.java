/*
 * Plays, hides and shows view animations while keeping two lists: the animations loaded or added
 * through it, and the views it has started an animation on. Each call that goes ahead registers
 * the view and installs a listener on the Animation that drops the view from the list when the
 * animation ends. hideView sets the view GONE at the end, and showView sets it VISIBLE at the
 * start. clearAll cancels every tracked running animation and clears every tracked view. A view
 * appears at most once in the views list.
 */
package com.minovo.helper.util;

import android.content.Context;
import android.support.annotation.AnimRes;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class AnimationManager {
    private final String tag = getClass().getSimpleName();

    // 动画列表
    private List<Animation> animations = new ArrayList<>();

    // 播放中的控件
    private List<View> views = new ArrayList<>();

    public AnimationManager() {
    }

    /**
     * Appends to the shared list rather than replacing it and returns that same live list, so
     * getAnimation indexes keep counting from earlier loads. For example, loading two animations
     * after two are already present gives them indexes 2 and 3.
     */
    public List<Animation> loadAnimations(Context context, @AnimRes int... resIds) {
        for (int id : resIds) {
            Animation animation = AnimationUtils.loadAnimation(context, id);
            animations.add(animation);
        }
        return animations;
    }
    
    /**
     * Like loadAnimations, this appends to the live internal list and returns it.
     */
    public List<Animation> addAnimations(Animation... animations) {
        this.animations.addAll(Arrays.asList(animations));
        return this.animations;
    }

    /**
     * 获取某个动画
     */
    public Animation getAnimation(int index) {
        // An index at or past the end yields null instead of throwing.
        if (animations.size() <= index)
            return null;

        return animations.get(index);
    }

    // region 清理屏幕上的所有动画

    public void clearAll() {
        // Cancels only animations still running, then empties the list. The Animation objects
        // remain usable but are no longer tracked.
        for (Iterator<Animation> it = animations.iterator(); it.hasNext(); ) {
            Animation animation = it.next();
            if (!animation.hasEnded()) {
                animation.cancel();
            }
            it.remove();
        }
        animations.clear();

        // Each tracked view's current animation is stopped with clearAnimation before the view is
        // dropped from the list.
        for (Iterator<View> viewIterator = views.iterator(); viewIterator.hasNext(); ) {
            View view = viewIterator.next();
            view.clearAnimation();
            viewIterator.remove();
        }
        views.clear();
    }
    // endregion

    // region 播放控件动画

    public void startAnimation(@AnimRes int animRes, View targetView) {
        // Loads a fresh Animation on each call, so the same-instance check in the full overload
        // never matches for calls through the resource overloads.
        Animation animation = AnimationUtils.loadAnimation(targetView.getContext(), animRes);

        startAnimation(animation, targetView, null);
    }

    public void startAnimation(@AnimRes int animRes, @NonNull final View targetView, final AnimationCallback animationCallback) {
        Animation animation = AnimationUtils.loadAnimation(targetView.getContext(), animRes);

        startAnimation(animation, targetView, animationCallback);
    }

    public void startAnimation(@NonNull Animation animation, View targetView) {
        startAnimation(animation, targetView, null);
    }

    /**
     * Full overload that the other three delegate to; a null view is ignored.
     */
    public void startAnimation(@NonNull Animation animation, @NonNull final View targetView, final AnimationCallback animationCallback) {
        if (targetView == null) {
            return;
        }

        // Returns early if the view already holds this very Animation object, even one that has
        // ended, so restarting the same instance on the same view does nothing.
        if (targetView.getAnimation() != null && targetView.getAnimation().equals(animation))
            return;

        // 正在播放其它动画，停掉并清除历史
        if (targetView.getAnimation() != null && !targetView.getAnimation().hasEnded()) {
            // A different animation that is still running is cleared first; an ended one is simply
            // replaced by startAnimation.
            targetView.clearAnimation();
        }

        // 记录动画正在控件上播放
        if (views.contains(targetView)) {
            // Remove-then-add keeps a single entry per view and moves it to the end of the list.
            views.remove(targetView);
        }
        views.add(targetView);

        // 监听动画播放结束
        animation.setAnimationListener(new Animation.AnimationListener() {
            // The callback is held in a field so onAnimationEnd can null it. This makes onEnd fire
            // once and silences any later onStart or onRepeat from this listener.
            AnimationCallback currentCallback = animationCallback;

            @Override
            public void onAnimationStart(Animation animation) {
                if (currentCallback != null) {
                    currentCallback.onStart(animation);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (currentCallback != null) {
                    currentCallback.onEnd(animation);
                    currentCallback = null;
                }

                // 清除动画播放控件
                if (views != null && targetView != null) {
                    views.remove(targetView);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                if (currentCallback != null) {
                    currentCallback.onRepeat(animation);
                }
            }
        });

        targetView.startAnimation(animation);
    }
    // endregion

    // region 消失屏幕动画

    public void hideView(@AnimRes int animRes, View view) {
        Animation animation = AnimationUtils.loadAnimation(view.getContext(), animRes);

        hideView(animation, view);
    }

    /**
     * Acts only on a VISIBLE view. Unlike startAnimation, the same-instance check here returns
     * only while that animation is still running; any other running animation is cleared.
     */
    public void hideView(@NonNull final Animation animation, final View view) {
        if (view == null) {
            return;
        }

        // 已经是隐藏状态不处理
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }

        // 正在播放其它动画
        if (view.getAnimation() != null && !view.getAnimation().hasEnded()) {
            // 给定的动画与正在播放的一致，直接返回
            if (animation.equals(view.getAnimation()))
                return;

            // 停掉并清除
            view.clearAnimation();
        }

        // 记录动画播放控件
        if (!views.contains(view)) {
            views.add(view);
        }

        // 动画隐藏控件
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (view != null) {
                    // GONE rather than INVISIBLE, so the view also gives up its layout space once
                    // the animation ends.
                    view.setVisibility(View.GONE);
                }
                if (views != null && view != null) {
                    views.remove(view);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        if (view.getVisibility() == View.VISIBLE) {
            view.startAnimation(animation);
        }
    }
    // endregion

    // region 显示屏幕动画

    public void showView(@AnimRes int animRes, View view) {
        Animation animation = AnimationUtils.loadAnimation(view.getContext(), animRes);

        showView(animation, view);
    }

    /**
     * Mirror of hideView: it acts only on a view that is not VISIBLE. The view becomes VISIBLE
     * when the animation starts, so it is on screen while animating in, and it is untracked when
     * the animation ends.
     */
    public void showView(@NonNull final Animation animation, final View view) {
        if (view == null) {
            return;
        }

        // 已经是显示状态，不处理
        if (view.getVisibility() == View.VISIBLE) {
            return;
        }

        // 正在播放其它动画
        if (view.getAnimation() != null && !view.getAnimation().hasEnded()) {
            // 给定的动画与正在播放的一致，直接返回
            if (animation.equals(view.getAnimation()))
                return;

            // 停掉并清除
            view.clearAnimation();
        }

        // 记录动画播放控件
        if (!views.contains(view)) {
            views.add(view);
        }

        // 动画回复控件显示
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (views != null && view != null) {
                    views.remove(view);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        if (view.getVisibility() != View.VISIBLE) {
            view.startAnimation(animation);
        }
    }
    // endregion
    
    public class AnimationCallback {
        /**
         * AnimationCallback is an inner, non-static class with empty hooks. Callers override only
         * the hooks they need and must create it through a manager instance, as in manager.new
         * AnimationCallback() { ... }.
         */
        public void onEnd(Animation animation) {
        }

        public void onRepeat(Animation animation) {
        }

        public void onStart(Animation animation) {
        }
    }
}
