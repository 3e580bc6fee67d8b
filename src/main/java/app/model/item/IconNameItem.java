/*
 * Extends NamedItem with an optional description, an icon Uri and a local drawable resource.
 */
package app.model.item;

import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;

public interface IconNameItem extends NamedItem {

    @Nullable
    String getDesc();

    Uri getIcon();

    @DrawableRes
    int getDrawableRes();
}
