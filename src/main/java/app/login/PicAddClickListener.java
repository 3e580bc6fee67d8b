/*
 * Wraps another click listener and forwards each click to it unchanged.
 */
package app.login;

import android.view.View;

final class PicAddClickListener implements View.OnClickListener {
    private final View.OnClickListener delegate;

    PicAddClickListener(View.OnClickListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onClick(View v) {
        delegate.onClick(v);
    }
}
