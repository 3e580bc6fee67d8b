/*
 * A row of up to six single-character boxes for entering a code. The codeLength attribute, clamped
 * to 1..6, decides how many leading boxes are active; the rest are hidden. Typing in a box moves
 * focus to the next empty active box, wrapping to the first empty one before it. When every active
 * box is filled, the keyboard is hidden, complete is set and the complete listener gets the joined
 * upper-case text. Focusing a box clears it, and DEL jumps back one box.
 */
package com.minovo.helper.view.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.minovo.helper.R;

public class VerificationCodeInputText extends LinearLayout implements View.OnFocusChangeListener {
    private static final String TAG = "CarBrandInputText";
    /**
     * The default length, the upper clamp for codeLength, and the size of codeViews.
     */
    public static final int CODE_LENGTH = 6;
    private Context context;
    private EditText currentView;
    private EditText[] codeViews;
    private EditText[] activeViews;
    private boolean complete = false;
    private int codeLength = CODE_LENGTH;
    private OnCompleteListener completeListener;
    private OnInputTextChangeListener inputTextChangeListener;

    public VerificationCodeInputText(Context context) {
        this(context, null);
    }

    public VerificationCodeInputText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        final View rootView = inflater.inflate(R.layout.verification_code_input_text, this, true);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.InputTextFilter, 0, 0);
        typedArray.getString(R.styleable.InputTextFilter_inputFilter);
        // Clamping example: 8 becomes 6, 0 becomes 1, and 4 stays 4.
        int length = typedArray.getInt(R.styleable.InputTextFilter_codeLength, CODE_LENGTH);
        if (length > CODE_LENGTH) {
            length = CODE_LENGTH;
        } else if (length < 1) {
            length = 1;
        }
        codeLength = length;
        typedArray.recycle();
        // Always six slots, matching the six box ids in the layout, whatever codeLength is.
        codeViews = new EditText[CODE_LENGTH];
        codeViews[0] = rootView.findViewById(R.id.ver_1);
        codeViews[1] = rootView.findViewById(R.id.ver_2);
        codeViews[2] = rootView.findViewById(R.id.ver_3);
        codeViews[3] = rootView.findViewById(R.id.ver_4);
        codeViews[4] = rootView.findViewById(R.id.ver_5);
        codeViews[5] = rootView.findViewById(R.id.ver_6);

        // Only the first box is set to numeric input here; the others keep the input type set in
        // the layout.
        codeViews[0].setInputType(InputType.TYPE_CLASS_NUMBER);

        activeViews = new EditText[codeLength];
        // activeViews is the first codeLength boxes. All listeners and the completion checks use
        // only this array, so hidden boxes never count.
        System.arraycopy(codeViews, 0, activeViews, 0, codeLength);
        for (int i = codeLength; i < codeViews.length; i++) {
            codeViews[i].setVisibility(View.GONE);
        }

        for (int i = 0; i < activeViews.length; i++) {
            final EditText input = activeViews[i];
            final int position = i;
            input.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Any change, including a clear, resets complete before the boxes are checked
                    // again.
                    complete = false;
                    if (inputTextChangeListener != null) {
                        inputTextChangeListener.onCodeChanged(VerificationCodeInputText.this, position);
                    }
                    // A deletion or clear, such as the one onFocusChange makes, inserts nothing,
                    // so the code stops here without checking completion or moving focus.
                    if (count < 1) return;
                    boolean complete = true;
                    for (EditText input : activeViews) {
                        if (input.getText().toString().length() < 1) {
                            complete = false;
                            break;
                        }
                    }
                    if (complete) {
                        EditText firstInput = activeViews[0];
                        // Focus is cleared and the keyboard hidden before the listener runs, so
                        // the listener sees a settled view.
                        input.clearFocus();
                        hideKeyboard(input);
                        VerificationCodeInputText.this.complete = true;
                        if (completeListener != null) {
                            completeListener.onComplete(VerificationCodeInputText.this, getInputText());
                        }
                        return;
                    }
                    // The search runs forward first. With 4 boxes, where box 2 is empty and boxes
                    // 0 and 3 are filled, typing into box 1 focuses box 2.
                    for (int i = position + 1; i <= activeViews.length; i++) {
                        if (i < activeViews.length) {
                            EditText input = activeViews[i];
                            if (input.getText().toString().length() < 1) {
                                input.requestFocus();
                                return;
                            }
                        }
                    }
                    // Only if every box after this one is filled does the search wrap to the
                    // start. With boxes 1–3 filled and box 0 empty, typing into box 3 focuses box
                    // 0.
                    for (int i = 0; i < position; i++) {
                        EditText input = activeViews[i];
                        if (input.getText().toString().length() < 1) {
                            input.requestFocus();
                            return;
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            input.setOnFocusChangeListener(this);
            input.setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Delete on the first box returns false, so the normal delete applies. On any
                    // other box, focus moves back, and focusing clears that box, so DEL erases the
                    // previous character.
                    if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (position != 0) {
                            activeViews[position - 1].requestFocus();
                            return true;
                        }
                    }
                    return false;
                }
            });
        }
    }

    public EditText getCurrentView() {
        return currentView;
    }

    @Override
    @Instrumented
    public void onFocusChange(View v, boolean hasFocus) {
        VdsAgent.onFocusChange(this, v, hasFocus);
        if (hasFocus && (v instanceof EditText)) {
            EditText input = (EditText) v;
            // Focusing any box erases its character, so the user can overwrite it directly. The
            // resulting clear also resets complete through the watcher.
            input.setText("");
            currentView = input;
        }
    }

    private void hideKeyboard(EditText input) {
        // Requires the context passed to the constructor to be an Activity, because of the cast.
        Activity activity = (Activity) context;
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(input.getWindowToken(), 0);
    }

    public String getInputText() {
        // Empty boxes contribute nothing: boxes "a", "", "c" give "AC".
        String str = "";
        for (EditText input : activeViews) {
            str += input.getText().toString();
        }
        return str.trim().toUpperCase();
    }

    public void setText(String code) {
        if (!TextUtils.isEmpty(code)) {
            // Spaces are removed and the code is upper-cased; null or empty input is ignored. For
            // example, "ab 12" becomes "AB12".
            code = code.replace(" ", "").trim().toUpperCase();
            int len = code.length();
            if (len > CODE_LENGTH) {
                code = code.substring(0, CODE_LENGTH);
                len = code.length();
            }
            for (int i = 0; i < activeViews.length; i++) {
                if (len > i) {
                    // Each character goes into the box at the same index, and boxes past the
                    // string's end are left unchanged. Every setText runs that box's watcher, so
                    // filling the last empty active box triggers completion.
                    activeViews[i].setText(code.substring(i, i + 1));
                    hideKeyboard(activeViews[i]);
                }
            }
        }
    }

    public void setCompleteListener(OnCompleteListener completeListener) {
        this.completeListener = completeListener;
    }

    public void setInputTextChangeListener(OnInputTextChangeListener inputTextChangeListener) {
        this.inputTextChangeListener = inputTextChangeListener;
    }

    public boolean isComplete() {
        // True from the moment the last active box is filled until the next text change in any
        // active box.
        return complete;
    }

    public interface OnCompleteListener {
        /**
         * Called with this view and the result of getInputText once every active box holds a
         * character.
         */
        void onComplete(VerificationCodeInputText inputText, String text);

        void onInputChanged(VerificationCodeInputText inputText, String text);
    }

    public interface OnInputTextChangeListener {
        /**
         * position is the index of the changed box among the active boxes. The call is made on
         * every change, including clears, before the completion check.
         */
        void onCodeChanged(VerificationCodeInputText inputText, int position);
    }
}
