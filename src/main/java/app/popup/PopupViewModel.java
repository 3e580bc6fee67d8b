package app.popup;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.view.View;

/**
 * Description : 公共的输入弹框ViewModel (common_popup / common_popup_h)
 */
public class PopupViewModel {

    /**
     * Null until set; ObservableField starts empty.
     */
    public final ObservableField<String> title = new ObservableField<>();
    public final ObservableField<String> inputHint = new ObservableField<>();
    /**
     * The binding writes every edit of the input box back into this field.
     */
    public final ObservableField<String> inputText = new ObservableField<>();

    /**
     * The input box shows while this holds; otherwise the title text shows in its place.
     */
    public final ObservableBoolean inputVisible = new ObservableBoolean();
    /**
     * ObservableBoolean starts false, so a new popup shows the title in place of the input, and no
     * footer.
     */
    public final ObservableBoolean footerVisible = new ObservableBoolean();

    /**
     * The listeners are fixed at construction and may be null; the getters hand them back as
     * given.
     */
    private final View.OnClickListener titleClickListener;
    private final View.OnClickListener tipClickListener;
    private final View.OnClickListener contentClickListener;

    public PopupViewModel(View.OnClickListener titleClickListener, View.OnClickListener tipClickListener,
                          View.OnClickListener contentClickListener) {
        this.titleClickListener = titleClickListener;
        this.tipClickListener = tipClickListener;
        this.contentClickListener = contentClickListener;
    }

    public View.OnClickListener getTitleClickListener() {
        return titleClickListener;
    }

    public View.OnClickListener getTipClickListener() {
        return tipClickListener;
    }

    public View.OnClickListener getContentClickListener() {
        return contentClickListener;
    }
}
