/*
 * Priced item record. is_support_gp_coin is an int flag with two named values and defaults to
 * DIS_SUPPORT_GP_COIN (0).
 */
package com.minovo.helper.model.pojo;

import java.io.Serializable;

public class GamePoint implements Serializable{
    private static final long serialVersionUID = -8699340600249725118L;
    public static final int DIS_SUPPORT_GP_COIN = 0;
    public static final int SUPPORT_GP_COIN = 1;

    /**
     * Four named codes, 1 through 4; no method in this class reads them.
     */
    public static final int AMOUNT_WEEK = 1;
    public static final int AMOUNT_MONTH = 2;
    public static final int AMOUNT_QUARTER = 3;
    public static final int AMOUNT_YEAR = 4;


    public int item_id;
    public String name;
    public int amount;
    public int amount_type;
    public int is_support_gp_coin = DIS_SUPPORT_GP_COIN;
    public int price;
    public int old_price;
    public boolean promotion;
    /**
     * Starts at 0 and stays there unless set from outside.
     */
    public double gp_coin_price = 0d;
    public boolean page_flag;
    public int award;
    public String desc;


    /**
     * Lists a subset of fields; is_support_gp_coin, old_price and gp_coin_price are not printed.
     */
    @Override
    public String toString() {
        return "GamePoint{" +
                "item_id=" + item_id +
                ", name='" + name + '\'' +
                ", amount=" + amount +
                ", amount_type=" + amount_type +
                ", price=" + price +
                ", promotion=" + promotion +
                ", page_flag=" + page_flag +
                ", award=" + award +
                ", desc=" + desc +
                '}';
    }
}
