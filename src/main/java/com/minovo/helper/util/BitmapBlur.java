/*
 * Blurs a bitmap with RenderScript's built-in blur, working on a mutable ARGB_8888 copy so the
 * source is left unchanged.
 */
package com.minovo.helper.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

final class BitmapBlur {

    private BitmapBlur() {
    }

    /**
     * A blurred copy of the bitmap. RenderScript's blur takes a radius in (0, 25].
     */
    static Bitmap renderScriptBlur(Context context, Bitmap source, float radius) {
        // The copy gives the four-byte pixels that U8_4 expects and a writable target for the
        // result.
        Bitmap output = source.copy(Bitmap.Config.ARGB_8888, true);
        RenderScript rs = RenderScript.create(context);
        Allocation in = Allocation.createFromBitmap(rs, output);
        Allocation out = Allocation.createTyped(rs, in.getType());
        ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        blur.setRadius(radius);
        blur.setInput(in);
        // The blur reads in and writes out; copyTo then puts the result back into the copy.
        blur.forEach(out);
        out.copyTo(output);
        // The RenderScript context is created and destroyed on each call.
        rs.destroy();
        return output;
    }
}
