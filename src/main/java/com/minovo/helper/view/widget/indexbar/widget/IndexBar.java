/*
 * Builds an A–Z-then-# side index for a list. setSourceData writes each item's pinyin and tag back
 * into the items, sorts the caller's list in place and keeps that list. onMeasure and onDraw lay
 * the tags out one per row. onTouchEvent maps the finger's height to a row, and onIndexPressed
 * shows that tag in the optional hint view and scrolls the layout manager to the first item with
 * it. The setters return the bar for chaining, and setRealIndexEnabled only takes effect if it is
 * called before setSourceData.
 */
package com.minovo.helper.view.widget.indexbar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import base.BaseItem;

/**
 * 索引栏: the initials A–Z and # drawn top to bottom beside a list. setSourceData gives each item
 * the pinyin of its target text and its initial, and sorts the items by them, so the list shows
 * them grouped by initial. Touching a letter shows it in the hint view and scrolls the list to the
 * first item of that letter.
 */
public class IndexBar extends View {

    private static final String OTHER = "#";
    /**
     * Sorting uses each tag's position in this list, so # comes after Z.
     */
    private static final List<String> ALL_INDEXES = Arrays.asList("A", "B", "C", "D", "E", "F", "G",
            "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y",
            "Z", OTHER);

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Starts as all 27 tags. setSourceData replaces it with the data's own tags only when
     * realIndexEnabled is set at that time.
     */
    private List<String> indexes = ALL_INDEXES;
    private List<? extends BaseItem> sourceData = Collections.emptyList();
    /** Only the initials the data has, instead of all of them. */
    private boolean realIndexEnabled;
    /** Rows of the list above the first item. */
    private int headerCount;
    private TextView hintTextView;
    private LinearLayoutManager layoutManager;
    /**
     * Row under the finger during a touch, and -1 between touches. A scroll happens only when this
     * changes.
     */
    private int pressedIndex = -1;

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12sp is converted to pixels for this screen. Centre alignment makes the x in onDraw the
        // middle of each letter.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.DKGRAY);
    }

    public IndexBar setHintTextView(TextView hintTextView) {
        this.hintTextView = hintTextView;
        return this;
    }

    public IndexBar setRealIndexEnabled(boolean realIndexEnabled) {
        this.realIndexEnabled = realIndexEnabled;
        return this;
    }

    public IndexBar setHeaderCount(int headerCount) {
        this.headerCount = headerCount;
        return this;
    }

    public IndexBar setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        return this;
    }

    /**
     * Sorts the list in place: by initial, # last, then by pinyin.
     */
    public <T extends BaseItem> IndexBar setSourceData(List<T> data) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (BaseItem item : data) {
            String pinyin;
            try {
                // Uppercase pinyin without tones and with no separator, keeping other characters:
                // a target such as 张三 gives ZHANGSAN and tag Z.
                pinyin = PinyinHelper.toHanYuPinyinString(item.getTarget(), format, "", true).toUpperCase();
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // If the format is refused, the target itself, uppercased, is used as the pinyin.
                pinyin = item.getTarget().toUpperCase();
            }
            item.setBaseIndexPinyin(pinyin);
            // An empty pinyin, or one starting with a digit or any other non-letter, gets tag #.
            char initial = pinyin.isEmpty() ? ' ' : pinyin.charAt(0);
            item.setBaseIndexTag(initial >= 'A' && initial <= 'Z' ? String.valueOf(initial) : OTHER);
        }
        Collections.sort(data, (a, b) -> {
            // Every tag was just set to A–Z or #, so indexOf never gives -1 here. Items with equal
            // tags fall back to pinyin order.
            int byTag = Integer.compare(ALL_INDEXES.indexOf(a.getBaseIndexTag()), ALL_INDEXES.indexOf(b.getBaseIndexTag()));
            return byTag != 0 ? byTag : a.getBaseIndexPinyin().compareTo(b.getBaseIndexPinyin());
        });
        // The caller's sorted list itself is kept, so the positions found in onIndexPressed are
        // positions in that list.
        sourceData = data;
        if (realIndexEnabled) {
            // The data is already sorted, so tags are collected in A–Z order with # last. An empty
            // list leaves no tags, and the bar then draws and scrolls nothing.
            indexes = new ArrayList<>();
            for (BaseItem item : data) {
                if (!indexes.contains(item.getBaseIndexTag())) {
                    indexes.add(item.getBaseIndexTag());
                }
            }
        }
        invalidate();
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Preferred row height is the font height plus 20%, rounded up. The final size may differ,
        // so drawing and touch use lineHeight() instead.
        int lineHeight = (int) Math.ceil((metrics.bottom - metrics.top) * 1.2f);
        // Twice the width of W, plus the side padding.
        int width = (int) Math.ceil(paint.measureText("W") * 2) + getPaddingLeft() + getPaddingRight();
        int height = lineHeight * indexes.size() + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (indexes.isEmpty()) {
            return;
        }
        float lineHeight = lineHeight();
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        for (int i = 0; i < indexes.size(); i++) {
            // Centres each letter's text box in its row. Top is negative and bottom positive, so
            // (row − bottom − top) / 2 puts the baseline where the box sits in the middle.
            float baseline = getPaddingTop() + lineHeight * i + (lineHeight - metrics.bottom - metrics.top) / 2;
            canvas.drawText(indexes.get(i), x, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (indexes.isEmpty()) {
                    return true;
                }
                // Example: a bar 270px high with no padding and 27 rows has 10px rows, so y = 35
                // is row 3, which is D. A finger above or below the bar is clamped to the first or
                // last row.
                int index = (int) ((event.getY() - getPaddingTop()) / lineHeight());
                index = Math.max(0, Math.min(indexes.size() - 1, index));
                if (index != pressedIndex) {
                    pressedIndex = index;
                    onIndexPressed(indexes.get(index));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Resetting lets the next touch on the same letter scroll again.
                pressedIndex = -1;
                setBackgroundColor(Color.TRANSPARENT);
                if (hintTextView != null) {
                    hintTextView.setVisibility(GONE);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void onIndexPressed(String index) {
        // Translucent black shade while a letter is held. The shade is cleared on release.
        setBackgroundColor(0x22000000);
        if (hintTextView != null) {
            hintTextView.setText(index);
            hintTextView.setVisibility(VISIBLE);
        }
        if (layoutManager == null) {
            return;
        }
        // Finds the first item with that tag. List positions include the headerCount rows above
        // the items. A tag with no items shows the hint but does not scroll.
        for (int i = 0; i < sourceData.size(); i++) {
            if (index.equals(sourceData.get(i).getBaseIndexTag())) {
                layoutManager.scrollToPositionWithOffset(i + headerCount, 0);
                return;
            }
        }
    }

    private float lineHeight() {
        // The measured height is shared evenly among the tags. Both callers return before this
        // when indexes is empty.
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) indexes.size();
    }
}
