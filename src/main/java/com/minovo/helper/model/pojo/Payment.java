/*
 * Payment option shown as an icon-and-name item. getAllPayment builds the option list: an optional
 * currency-balance option first, then two fixed options with zero currency. getDesc shows the
 * currency amount only when it is positive.
 */
package com.minovo.helper.model.pojo;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.DrawableRes;

import com.minovo.helper.R;
import com.minovo.helper.application.AppPreferences;

import app.model.item.IconNameItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Payment implements IconNameItem, Serializable {
    /**
     * Option ids; getAllPayment never adds PAYMENT_BALANCE.
     */
    public static final int PAYMENT_CURRENCY = 16;
    public static final int PAYMENT_BALANCE = 17;
    public static final int PAYMENT_ALIPAY = 18;
    public static final int PAYMENT_WECHAT = 19;

    public final int id;
    public final double currency;
    public final String name;
    @DrawableRes
    public final int icon;

    public Payment(int id, double currency, String name, @DrawableRes int icon) {
        this.id = id;
        this.currency = currency;
        this.name = name;
        this.icon = icon;
    }

    @Override
    public long getID() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getDesc() {
        // An amount of 0 or less gives no description; 12.5 gives the currency name, a space, then
        // 12.5.
        return currency <= 0.0d ? null : AppPreferences.getCurrencyName() + " " + currency;
    }

    @Override
    public Uri getIcon() {
        // Encodes the drawable id as a Uri with scheme res and the decimal id as its path.
        return new Uri.Builder().scheme("res").path(String.valueOf(icon)).build();
    }

    @Override
    public int getDrawableRes() {
        return icon;
    }

    @Override
    public String toString() {
        return "Payment{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", icon=" + icon +
                '}';
    }

    /**
     * Synchronized on the Payment class, and returns a new list on each call. A currency of 0
     * still adds the currency option, with a null description; only a negative value omits it,
     * e.g. -1 yields just the two fixed options.
     */
    public static synchronized List<Payment> getAllPayment(Context context, double currency) {
        List<Payment> pays = new ArrayList<>();
        if (currency >= 0.0d) {
            pays.add(new Payment(PAYMENT_CURRENCY, currency,
                    context.getString(R.string.payment_currency_format, AppPreferences.getCurrencyName()),
                    R.drawable.ic_currency));
        }

        pays.add(new Payment(PAYMENT_ALIPAY, 0, context.getString(R.string.payment_alipay), R.drawable.ic_alipay));
        pays.add(new Payment(PAYMENT_WECHAT, 0, context.getString(R.string.payment_wechat), R.drawable.ic_wechat));
        return pays;
    }
}
