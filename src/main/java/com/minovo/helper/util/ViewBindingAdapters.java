package com.minovo.helper.util;

import android.databinding.BindingAdapter;
import android.graphics.Paint;
import android.support.annotation.DrawableRes;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;

import java.text.DecimalFormat;

/**
 * The app's own binding adapters, called by the binding classes. Money is given in fen and shown
 * in yuan, e.g. 1250 as "¥12.5".
 */
public final class ViewBindingAdapters {

    private ViewBindingAdapters() {
    }

    @BindingAdapter("money")
    public static void bindMoney(TextView view, int fen) {
        view.setText(formatMoney(fen));
    }

    /**
     * The former price, struck through.
     */
    @BindingAdapter("oldMoney")
    public static void bindOldMoney(TextView view, int fen) {
        view.setText(formatMoney(fen));
        // The flag is OR-ed in so the view's other paint flags stay. Nothing in this class clears
        // it.
        view.setPaintFlags(view.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /**
     * The price with a small currency sign before the amount.
     */
    @BindingAdapter("moneyHtml")
    public static void bindMoneyHtml(TextView view, int fen) {
        // Only the sign is small; the amount follows as plain text, e.g. 1250 gives a small "¥"
        // then "12.5".
        view.setText(Html.fromHtml("<small>¥</small>" + yuan(fen)));
    }

    /**
     * 0 clears the image.
     */
    @BindingAdapter("drawableRes")
    public static void bindDrawableRes(ImageView view, @DrawableRes int resId) {
        // 0 is never a valid resource id, so it is used here to mean no image.
        if (resId == 0) {
            view.setImageDrawable(null);
        } else {
            view.setImageResource(resId);
        }
    }

    @BindingAdapter("imageUri")
    public static void bindImageUri(ImageView view, String url) {
        // into(view) replaces any earlier request on the same view.
        Glide.with(view).load(url).into(view);
    }

    @BindingAdapter("draweeUri")
    public static void bindDraweeUri(SimpleDraweeView view, String url) {
        view.setImageURI(url);
    }

    private static String formatMoney(int fen) {
        return "¥" + yuan(fen);
    }

    private static String yuan(int fen) {
        // "0.##" drops trailing zeros and keeps at most two decimals: 1250 gives "12.5", 1200
        // gives "12", 1299 gives "12.99".
        return new DecimalFormat("0.##").format(fen / 100.0);
    }
}
