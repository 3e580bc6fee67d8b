package floatmenu;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The remote screen's floating menu button. Dragging moves the button, and the menu with it, within
 * the button's parent; a tap (no move past the touch slop) is a click on the button, which shows or
 * hides the menu. The menu's buttons are shown or hidden by the task's state.
 */
public class FloatHelper implements View.OnTouchListener {

    private final ImageView floatButton;
    private final int touchSlop;
    private FrameLayout menuLayout;
    /**
     * Empty until attachMenu, so updateButtonStates does nothing before a menu is attached.
     */
    private View[] menuButtons = new View[0];

    private float downRawX;
    private float downRawY;
    private float buttonStartX;
    private float buttonStartY;
    private float menuStartX;
    private float menuStartY;
    private boolean dragging;

    public FloatHelper(ImageView floatButton) {
        this.floatButton = floatButton;
        touchSlop = ViewConfiguration.get(floatButton.getContext()).getScaledTouchSlop();
    }

    /**
     * The menu that follows the button, and its buttons in the order updateButtonStates uses.
     */
    public void attachMenu(FrameLayout menuLayout, View[] menuButtons) {
        this.menuLayout = menuLayout;
        this.menuButtons = menuButtons;
    }

    /**
     * Shows the menu buttons whose state is true and hides the others.
     */
    public void updateButtonStates(boolean[] states) {
        // Stops at the shorter array: extra states are ignored, and extra buttons keep their
        // visibility.
        for (int i = 0; i < menuButtons.length && i < states.length; i++) {
            menuButtons[i].setVisibility(states[i] ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates, because the button moves under the finger and
                // coordinates relative to the view would shift with it.
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                // The start translations are kept because each move sets the total offset from the
                // down point, not a step from the last event.
                buttonStartX = floatButton.getTranslationX();
                buttonStartY = floatButton.getTranslationY();
                if (menuLayout != null) {
                    menuStartX = menuLayout.getTranslationX();
                    menuStartY = menuLayout.getTranslationY();
                }
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                // Distance is measured from the down point. Example: with a slop of 8, a move of
                // (5, 6) is 7.8 and still a tap. Once past the slop it stays a drag until the next
                // down.
                if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    moveBy(dx, dy);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    // Only a tap clicks. A drag that ends back near the start is still not a
                    // click.
                    v.performClick();
                }
                break;
            default:
                break;
        }
        // Every event is consumed, including the down, so the move and up events of the gesture
        // come to this listener.
        return true;
    }

    /**
     * Moves the button and the menu by the same distance from where the touch began, keeping the
     * button inside its parent.
     */
    private void moveBy(float dx, float dy) {
        View parent = (View) floatButton.getParent();
        float left = floatButton.getLeft() + buttonStartX;
        float top = floatButton.getTop() + buttonStartY;
        // Clamps dx so the button stays inside the parent. Example: parent 1080, button 120, left
        // at 900 allows dx from -900 to 60.
        dx = Math.max(-left, Math.min(parent.getWidth() - floatButton.getWidth() - left, dx));
        dy = Math.max(-top, Math.min(parent.getHeight() - floatButton.getHeight() - top, dy));
        floatButton.setTranslationX(buttonStartX + dx);
        floatButton.setTranslationY(buttonStartY + dy);
        if (menuLayout != null) {
            // The menu moves by the button's clamped distance and is not clamped itself.
            menuLayout.setTranslationX(menuStartX + dx);
            menuLayout.setTranslationY(menuStartY + dy);
        }
    }
}
