package com.minovo.helper.util;

import com.minovo.helper.application.AppPreferences;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;

/**
 * Data forms the app sends or shows.
 */
public class DataUtil {

    /**
     * The form a password is sent and saved in: the lower-case hex MD5 of its UTF-8 bytes, so
     * "123456" becomes "e14fcd72fc01736928c70c08a0328de5". A null password throws.
     */
    public static String encrypt(String password) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Each byte gives two hex digits, high half first; the masks drop the sign, so
                // byte -16 gives "f0".
                hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }

    /**
     * A game's price: its points per unit of minutes, for example 30 and 6 give "30瓜币/6分钟".
     */
    public static String formatPrice(double gamePoint, int unit) {
        // "0.##" keeps at most two decimals and drops trailing zeros: 30.0 gives "30", 2.5 gives
        // "2.5".
        return new DecimalFormat("0.##").format(gamePoint) + AppPreferences.getCurrencyName() + "/" + unit + "分钟";
    }
}
