package com.minovo.helper.view.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * 手机号输入框: the digits typed are shown in groups of 3, 4 and 4 ("138 1234 5678"). The spaces
 * are only for reading; the caller strips them from the text it reads. The cursor keeps its
 * place among the digits when the spaces move.
 */
public class ContentWithSpaceEditText extends AppCompatEditText {

    public ContentWithSpaceEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                String spaced = withSpaces(text.replace(" ", ""));
                // Replacing the text fires afterTextChanged again. The second time the text is
                // already spaced, so this check ends the loop.
                if (!spaced.equals(text)) {
                    // getSelectionEnd is -1 when there is no cursor; the end of the text is used
                    // then.
                    int cursor = getSelectionEnd() < 0 ? text.length() : getSelectionEnd();
                    // Counts digits, not characters, before the cursor. Example: "1381" with the
                    // cursor at 4 gives 4 digits, which is position 5 in "138 1".
                    int digitsBefore = text.substring(0, cursor).replace(" ", "").length();
                    s.replace(0, s.length(), spaced);
                    setSelection(positionAfterDigits(spaced, digitsBefore));
                }
            }
        });
    }

    /** A space after the 3rd and the 7th digit. */
    private static String withSpaces(String digits) {
        StringBuilder builder = new StringBuilder(digits);
        // The space at 7 goes in first, while the indexes still count digits only; inserting at 3
        // then shifts it to 8. Example: "13812345678" → "1381234 5678" → "138 1234 5678".
        if (builder.length() > 7) {
            builder.insert(7, ' ');
        }
        if (builder.length() > 3) {
            builder.insert(3, ' ');
        }
        return builder.toString();
    }

    private static int positionAfterDigits(String spaced, int digits) {
        int position = 0;
        // Stops right after the n-th non-space character, so the cursor never lands after a space
        // that follows it. 0 digits gives 0; more digits than the text has gives its end.
        for (int seen = 0; position < spaced.length() && seen < digits; position++) {
            if (spaced.charAt(position) != ' ') {
                seen++;
            }
        }
        return position;
    }
}
