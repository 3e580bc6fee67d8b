/*
 * Renders each row of a script's option list as a horizontal set of controls, and writes user
 * input back into the option beans. bindRow maps each bean's input_type to a CheckBox, tag, text,
 * button, EditText or Spinner. It reuses the holder's existing child views when their recorded
 * input type still matches, and scales every padding and margin by density. User actions go
 * through applyValue, which reports the change to the ScriptListener and applies the bean's
 * visibility and value controls to every row. Rows whose beans change are redrawn through
 * notifyItemChanged or setItemAt. The beans' padding, margin, visibility and default value are
 * mutated in place, so the bound list is also the current form state.
 */
package adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import app.logging.Logger;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.minovo.helper.R;
import com.minovo.helper.model.pojo.AppScript;
import com.minovo.helper.util.StringUtil;
import com.minovo.helper.util.ViewUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Adapter over a list of Row items, each an iterable list of RowsBean options; one RowHolder shows
 * one Row. The item list, context, density and inflater come from BaseListAdapter. Callbacks from
 * the views re-enter through onCheckChanged, onTagClick, onViewClick and the listeners built
 * inside bindRow.
 */
@SuppressWarnings("all")
public class ScriptAdapter extends BaseListAdapter<AppScript.ScriptOptionsBean.Row, ScriptAdapter.RowHolder> {

    /**
     * Tag passed to every Logger call in this adapter.
     */
    private static final String LOG_TAG = "ac";
    /**
     * Optional receiver of value, jump and spread events; it stays null until
     * setOnItemClickListener is called, and every use checks it for null first.
     */
    private ScriptListener callback;

    public ScriptAdapter(Context context) {
        this(context, null);
    }

    public ScriptAdapter(Context context, List<AppScript.ScriptOptionsBean.Row> items) {
        super(context, items);
    }


    /**
     * Binds one Row into the holder's LinearLayout container, one child per shown bean, in bean
     * order. Beans that are skipped (empty text or button label, empty list, or an unsupported or
     * unknown type) get no child, so later beans move left. skipItem counts those beans and
     * itemPosition = i - skipItem is the child index. Example: beans [text with empty display,
     * checkbox] give i = 1, skipItem = 1, so the checkbox uses child 0.
     */
    public void bindRow(RowHolder holder, int pos, AppScript.ScriptOptionsBean.Row row) {
        // A nonzero shared padding overwrites all four sides in the Row itself, so later binds see
        // the copied values even if padding is cleared. Each side is then multiplied by density
        // and rounded; for example 5 at density 1.5 gives 7.5, which Math.round turns into 8.
        if (row.padding != 0) row.paddingT = row.paddingR = row.paddingB = row.paddingL = row.padding;
        holder.container.setPadding(
                Math.round(row.paddingL * density),
                Math.round(row.paddingT * density),
                Math.round(row.paddingR * density),
                Math.round(row.paddingB * density));

        // Margins are written into the container's existing LayoutParams object, which assumes it
        // is a MarginLayoutParams; the requestLayout at the end of the method makes these edits
        // take effect.
        if (row.margin != 0) row.marginT = row.marginR = row.marginB = row.marginL = row.margin;
        ((ViewGroup.MarginLayoutParams) holder.container.getLayoutParams())
                .setMargins(
                        Math.round(row.marginL * density),
                        Math.round(row.marginT * density),
                        Math.round(row.marginR * density),
                        Math.round(row.marginB * density));
        holder.container.setBackgroundColor(StringUtil.parseColor(row.bg_color_row));

        // Children beyond the bean count, left from a longer row bound earlier, are dropped first;
        // removeViewsFrom ignores the call when there are not that many children.
        int beanCount = row.size();
        holder.removeViewsFrom(beanCount);

        loop: // 带标签的循环
        for (int i = 0, skipItem = 0; i < beanCount; i++) {
            AppScript.ScriptOptionsBean.RowsBean bean = row.get(i);
            // The type is matched after lowercasing and trimming, so " CheckBox" selects case 0;
            // the same normalised string is stored on new views and compared by findReusableView.
            String inputType = bean.input_type.toLowerCase().trim();
            int itemPosition = i - skipItem;
            // Returns null either when no child exists at this index or when the child there was
            // made for another input type; in the second case that child and all after it are
            // removed.
            View view = holder.findReusableView(itemPosition, inputType); // 复用保留的控件

            // checkbox 复选框；tag 标签；text 文本数据；button 按钮文本；input 输入框；list 下拉框列表；multi 多选框；
            int type;
            switch (inputType) {
                case "checkbox":
                    type = 0;
                    break;
                case "tag":
                    type = 1;
                    break;
                case "text":
                    type = 2;
                    break;
                case "button":
                    type = 3;
                    break;
                case "input":
                    type = 4;
                    break;
                case "list":
                    type = 5;
                    break;
                case "multi":
                    type = 6;
                    break;
                case "seekbar":
                    type = 7;
                    break;
                default:
                    type = -1;
            }

            // 本次绑定实际使用的控件
            View itemView = null;
            // Every reuse branch below follows one pattern: keep the child if it has the needed
            // class, otherwise drop it and all later children and append a new one. The new view
            // lands at itemPosition because addItemView first clears everything from that index.
            switch (type) {
                case 0: // CheckBox
                    CheckBox cb;
                    if (view != null && view instanceof CheckBox) {
                        cb = (CheckBox) view;
                    } else {
                        if (view != null) holder.removeViewsFrom(i);
                        cb = new CheckBox(context);
                        cb.setLines(1);
                        holder.addItemView(itemPosition, cb, inputType);
                    }
                    itemView = cb;

                    // The listener is replaced on every bind so that it carries the bean and
                    // holder of this bind, not those of the row the reused view showed before.
                    cb.setOnCheckedChangeListener(new OptionCheckedListener(this, holder, bean));
                    cb.setTextSize(TypedValue.COMPLEX_UNIT_SP, bean.text_size);
                    cb.setTextColor(StringUtil.parseColorOrZero(bean.text_color));
                    // & binds tighter than |, so strike-through, underline and fake bold are first
                    // cleared from the current flags and then bean.text_flags is ORed in. A reused
                    // view therefore keeps none of these flags from its previous bean.
                    cb.setPaintFlags(cb.getPaintFlags()
                            & ~Paint.STRIKE_THRU_TEXT_FLAG & ~Paint.UNDERLINE_TEXT_FLAG & ~Paint.FAKE_BOLD_TEXT_FLAG
                            | bean.text_flags);
                    cb.setTypeface(bean.getTypeface());
                    // Same in-place copy of the shared padding as for the row, here into the bean.
                    if (bean.padding != 0) bean.paddingT = bean.paddingR = bean.paddingB = bean.paddingL = bean.padding;
                    cb.setPadding(
                            Math.round(bean.paddingL * density),
                            Math.round(bean.paddingT * density),
                            Math.round(bean.paddingR * density),
                            Math.round(bean.paddingB * density));
                    cb.setBackgroundColor(StringUtil.parseColor(bean.bg_color));
                    if (bean.margin != 0) bean.marginT = bean.marginR = bean.marginB = bean.marginL = bean.margin;
                    ((ViewGroup.MarginLayoutParams) cb.getLayoutParams())
                            .setMargins(
                                    Math.round(bean.marginL * density),
                                    Math.round(bean.marginT * density),
                                    Math.round(bean.marginR * density),
                                    Math.round(bean.marginB * density));
                    cb.setText(bean.display);
                    // The box is checked only when the bean's default value is exactly "1"; null,
                    // "0" or any other string leaves it unchecked.
                    cb.setChecked(TextUtils.equals("1", bean.getDefaultValue()));
                    break;
                case 1: // Tag
                    TextView tag;
                    if (view != null && view instanceof TextView) {
                        tag = (TextView) view;
                    } else {
                        if (view != null) holder.removeViewsFrom(i);
                        tag = new TextView(context);
                        tag.setLines(1);
                        tag.setGravity(Gravity.CENTER);
                        // The selector background is set only when the view is created; reused
                        // tags keep it.
                        tag.setBackgroundResource(R.drawable.arrows_right_bottom_selector);
                        holder.addItemView(itemPosition, tag, inputType);
                    }
                    itemView = tag;

                    // Clicks are routed with the bean of this bind.
                    tag.setOnClickListener(new RowClickListener(this, bean));
                    tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, bean.text_size);
                    tag.setTextColor(StringUtil.parseColorOrZero(bean.text_color));
                    tag.setPaintFlags(tag.getPaintFlags()
                            & ~Paint.STRIKE_THRU_TEXT_FLAG & ~Paint.UNDERLINE_TEXT_FLAG & ~Paint.FAKE_BOLD_TEXT_FLAG
                            | bean.text_flags);
                    tag.setTypeface(bean.getTypeface());
                    // After the shared padding is copied, any side still at zero falls back to 12
                    // horizontally and 6 vertically. The fallback is written into the bean, so an
                    // explicit zero cannot survive.
                    if (bean.padding != 0) bean.paddingT = bean.paddingR = bean.paddingB = bean.paddingL = bean.padding;
                    if (bean.paddingL == 0) bean.paddingL = 12;
                    if (bean.paddingT == 0) bean.paddingT = 6;
                    if (bean.paddingR == 0) bean.paddingR = 12;
                    if (bean.paddingB == 0) bean.paddingB = 6;
                    tag.setPadding(
                            Math.round(bean.paddingL * density),
                            Math.round(bean.paddingT * density),
                            Math.round(bean.paddingR * density),
                            Math.round(bean.paddingB * density));
                    if (bean.margin != 0) bean.marginT = bean.marginR = bean.marginB = bean.marginL = bean.margin;
                    ((ViewGroup.MarginLayoutParams) tag.getLayoutParams())
                            .setMargins(
                                    Math.round(bean.marginL * density),
                                    Math.round(bean.marginT * density),
                                    Math.round(bean.marginR * density),
                                    Math.round(bean.marginB * density));
                    tag.setText(bean.display);
                    // A selected tag ("1") overrides the configured text colour with red and adds
                    // fake bold; onTagClick restores the configured look when the tag is
                    // deselected.
                    boolean select = TextUtils.equals("1", bean.getDefaultValue());
                    if (select) {
                        tag.setTextColor(0xFFF40000);
                        tag.setPaintFlags(tag.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
                    }
                    tag.setSelected(select);
                    break;
                case 2: // TextView
                    // A text bean with no display string gets no child: any view still at this
                    // index is cleared, and skipItem moves later beans one place left.
                    if (TextUtils.isEmpty(bean.display)) {
                        Logger.warn(LOG_TAG, "文本数据为空：" + bean);
                        if (view != null) holder.removeViewsFrom(i);
                        skipItem++;
                        continue loop;
                    }

                    TextView text;
                    if (view != null && view instanceof TextView) {
                        text = (TextView) view;
                    } else {
                        if (view != null) holder.removeViewsFrom(i);
                        text = new TextView(context);
                        holder.addItemView(itemPosition, text, inputType);
                    }
                    itemView = text;

                    text.setTextSize(TypedValue.COMPLEX_UNIT_SP, bean.text_size);
                    text.setTextColor(StringUtil.parseColorOrZero(bean.text_color));
                    text.setPaintFlags(text.getPaintFlags()
                            & ~Paint.STRIKE_THRU_TEXT_FLAG & ~Paint.UNDERLINE_TEXT_FLAG & ~Paint.FAKE_BOLD_TEXT_FLAG
                            | bean.text_flags);
                    text.setTypeface(bean.getTypeface());
                    if (bean.padding != 0) bean.paddingT = bean.paddingR = bean.paddingB = bean.paddingL = bean.padding;
                    text.setPadding(
                            Math.round(bean.paddingL * density),
                            Math.round(bean.paddingT * density),
                            Math.round(bean.paddingR * density),
                            Math.round(bean.paddingB * density));
                    text.setBackgroundColor(StringUtil.parseColor(bean.bg_color));
                    if (bean.margin != 0) bean.marginT = bean.marginR = bean.marginB = bean.marginL = bean.margin;
                    ((ViewGroup.MarginLayoutParams) text.getLayoutParams())
                            .setMargins(
                                    Math.round(bean.marginL * density),
                                    Math.round(bean.marginT * density),
                                    Math.round(bean.marginR * density),
                                    Math.round(bean.marginB * density));
                    text.setText(bean.display);
                    break;
                case 3: // Button
                    // Buttons with an empty label are skipped the same way as empty text.
                    if (TextUtils.isEmpty(bean.display)) {
                        Logger.warn(LOG_TAG, "按键文本数据为空：" + bean);
                        if (view != null) holder.removeViewsFrom(i);
                        skipItem++;
                        continue loop;
                    }

                    TextView button;
                    if (view != null && view instanceof TextView) {
                        button = (TextView) view;
                    } else {
                        if (view != null) holder.removeViewsFrom(i);
                        button = new TextView(context);
                        button.setLines(1);
                        button.setGravity(Gravity.CENTER);
                        button.setBackgroundResource(R.drawable.btn_selector_yellow);
                        holder.addItemView(itemPosition, button, inputType);
                    }
                    itemView = button;

                    // Every button gets a listener tied only to this adapter; the clicked bean is
                    // later read back from the view tag set at the end of the loop.
                    button.setOnClickListener(new OptionClickListener(this));
                    button.setTextSize(TypedValue.COMPLEX_UNIT_SP, bean.text_size);
                    button.setTextColor(StringUtil.parseColorOrZero(bean.text_color));
                    button.setPaintFlags(button.getPaintFlags()
                            & ~Paint.STRIKE_THRU_TEXT_FLAG & ~Paint.UNDERLINE_TEXT_FLAG & ~Paint.FAKE_BOLD_TEXT_FLAG
                            | bean.text_flags);
                    button.setTypeface(bean.getTypeface());
                    if (bean.padding != 0) bean.paddingT = bean.paddingR = bean.paddingB = bean.paddingL = bean.padding;
                    // Same zero-side fallback as for tags, 12 horizontally and 6 vertically.
                    if (bean.paddingL == 0) bean.paddingL = 12;
                    if (bean.paddingT == 0) bean.paddingT = 6;
                    if (bean.paddingR == 0) bean.paddingR = 12;
                    if (bean.paddingB == 0) bean.paddingB = 6;
                    button.setPadding(
                            Math.round(bean.paddingL * density),
                            Math.round(bean.paddingT * density),
                            Math.round(bean.paddingR * density),
                            Math.round(bean.paddingB * density));
                    if (bean.margin != 0) bean.marginT = bean.marginR = bean.marginB = bean.marginL = bean.margin;
                    ((ViewGroup.MarginLayoutParams) button.getLayoutParams())
                            .setMargins(
                                    Math.round(bean.marginL * density),
                                    Math.round(bean.marginT * density),
                                    Math.round(bean.marginR * density),
                                    Math.round(bean.marginB * density));
                    button.setText(bean.display);
                    break;
                case 4: // EditText
                    EditText edit;
                    if (view != null && view instanceof EditText) {
                        edit = (EditText) view;
                    } else {
                        if (view != null) holder.removeViewsFrom(i);
                        edit = new EditText(context);
                        edit.setGravity(Gravity.CENTER);
                        // Set only at creation, like gravity, so reused EditTexts keep both.
                        edit.setImeOptions(EditorInfo.IME_ACTION_DONE); // 软件盘显示 Done 按钮
                        holder.addItemView(itemPosition, edit, inputType);
                    }
                    itemView = edit;

                    // 绑定时的回调（setInputType 改单行时的两次、setText 默认值）不处理
                    // The watcher of this view's last bind stops writing: its option may be another's.
                    if (edit.getTag() instanceof boolean[]) ((boolean[]) edit.getTag())[0] = true;
                    // A fresh flag array per bind, closed over by this bind's watcher and stored
                    // as the view's tag so that the next bind of the same view can mute it. It
                    // starts muted so that the callbacks fired by setInputType and setText during
                    // binding are ignored.
                    boolean[] muted = new boolean[]{true};
                    edit.setTag(muted);
                    edit.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            if (muted[0]) {
                                return;
                            }
                            // The raw text becomes the bean's default value. When setDefaultValue
                            // reports true, the controls and jump see "1" for non-empty text and
                            // "0" for empty text, while the listener receives the text itself.
                            // Example: typing "42" passes value "1" and lastValue "42".
                            if (bean.setDefaultValue(s.toString())) {
                                String value = TextUtils.isEmpty(s) ? "0" : "1";
                                applyValue(bean, value, s.toString());
                            }
                        }
                    });

                    // Character class built from the words found in value_type by contains. For
                    // example "number" alone gives "[0-9]+"; none of the words accepts any text.
                    String filterRegex = "[";
                    if (bean.value_type.contains("number"))
                        filterRegex += (filterRegex.length() > 1 ? "|" : "") + "0-9";
                    if (bean.value_type.contains("letter"))
                        filterRegex += (filterRegex.length() > 1 ? "|" : "") + "a-zA-Z";
                    if (bean.value_type.contains("text"))
                        filterRegex += (filterRegex.length() > 1 ? "|" : "") + "\u4e00-\u9fa5";
                    filterRegex += "]+";
                    String finalFilterRegex = filterRegex.length() > 3 ? filterRegex : "(?s).*";
                    // 设置输入过滤器
                    edit.setFilters(new InputFilter[]{(source, start, end, dest, dstart, dend) -> {
                        Pattern pattern = Pattern.compile(finalFilterRegex);
                        Matcher matcher = pattern.matcher(source.toString());
                        return !matcher.matches() ? "" : null;
                    }});

                    // Unlike the filter, which uses contains, the input type is chosen only for an
                    // exact value_type. Any other string, including one naming several words, gets
                    // TYPE_NULL.
                    switch (bean.value_type) {
                        case "number":
                            edit.setInputType(InputType.TYPE_CLASS_NUMBER);
                            break;
                        case "letter":
                            edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                            break;
                        case "text":
                            edit.setInputType(InputType.TYPE_CLASS_TEXT);
                            break;
                        default:
                            edit.setInputType(InputType.TYPE_NULL);
                    }
                    edit.setTextSize(TypedValue.COMPLEX_UNIT_SP, bean.text_size);
                    edit.setTextColor(StringUtil.parseColorOrZero(bean.text_color));
                    edit.setPaintFlags(edit.getPaintFlags()
                            & ~Paint.STRIKE_THRU_TEXT_FLAG & ~Paint.UNDERLINE_TEXT_FLAG & ~Paint.FAKE_BOLD_TEXT_FLAG
                            | bean.text_flags);
                    edit.setTypeface(bean.getTypeface());
                    if (bean.padding != 0) bean.paddingT = bean.paddingR = bean.paddingB = bean.paddingL = bean.padding;
                    if (bean.paddingL == 0) bean.paddingL = 12;
                    if (bean.paddingT == 0) bean.paddingT = 6;
                    if (bean.paddingR == 0) bean.paddingR = 12;
                    if (bean.paddingB == 0) bean.paddingB = 6;
                    edit.setPadding(
                            Math.round(bean.paddingL * density),
                            Math.round(bean.paddingT * density),
                            Math.round(bean.paddingR * density),
                            Math.round(bean.paddingB * density));
                    if (bean.margin != 0) bean.marginT = bean.marginR = bean.marginB = bean.marginL = bean.margin;
                    ((ViewGroup.MarginLayoutParams) edit.getLayoutParams())
                            .setMargins(
                                    Math.round(bean.marginL * density),
                                    Math.round(bean.marginT * density),
                                    Math.round(bean.marginR * density),
                                    Math.round(bean.marginB * density));
                    // The default value is written while the watcher is still muted. Unmuting
                    // afterwards means only later edits reach setDefaultValue and applyValue.
                    edit.setText(bean.getDefaultValue());
                    muted[0] = false;
                    edit.setHint(bean.display);
                    break;
                case 5: // Spinner
                    // A list bean with an empty key/value map gets no Spinner and is skipped like
                    // empty text.
                    if (bean.getKeyValue().isEmpty()) {
                        Logger.warn(LOG_TAG, "下拉列表数据为空：" + bean);
                        if (view != null) holder.removeViewsFrom(i);
                        skipItem++;
                        continue loop;
                    }

                    Spinner list;
                    if (view != null && view instanceof Spinner) {
                        list = (Spinner) view;
                    } else {
                        if (view != null) holder.removeViewsFrom(i);
                        list = new Spinner(context);
                        list.setGravity(Gravity.CENTER);
                        // The dropdown is pushed 6 units down, scaled by density, so 6 at density
                        // 2.0 gives 12.
                        list.setDropDownVerticalOffset(Math.round(6 * density));
                        list.setBackground(context.getResources().getDrawable(R.drawable.frame_yellow_arrow));
                        holder.addItemView(itemPosition, list, inputType);
                    }
                    itemView = list;

                    list.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        @Instrumented
                        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                            // Forwards the selection event to the instrumentation agent before the
                            // adapter's own handling.
                            VdsAgent.onItemSelected(this, parent, view, pos, id);
                            // 刷新过程会被执行
                            AppScript.ScriptOptionsBean.Row item = getItem(holder.getAdapterPosition());
                            if (item == null || !item.contains(bean)) {
                                Logger.verbose(LOG_TAG, "Spinner 数据尚未刷新，return");
                                return;
                            }

                            ViewUtils.hideKeyboard(context, parent);
                            // Entries shown in the Spinner are the map's keys, so the selected
                            // entry is looked up in getKeyValue to get the value that is actually
                            // stored.
                            String selectedItem = (String) parent.getSelectedItem();
                            Logger.debug(LOG_TAG, "Spinner 选择了：" + bean.key + " " + selectedItem);
                            if (selectedItem == null || !bean.getKeyValue()
                                    .containsKey(selectedItem)) {
                                Logger.error(LOG_TAG, "异常：下拉框选择回调 SelectedItem：" + selectedItem);
                                return;
                            }

                            String value = bean.getKeyValue().get(selectedItem);
                            // The listener is notified and controls are applied only when
                            // setDefaultValue returns true.
                            if (bean.setDefaultValue(value)) updateValue(bean, value);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                            ViewUtils.hideKeyboard(context, parent);
                        }
                    });

                    if (bean.padding != 0) bean.paddingT = bean.paddingR = bean.paddingB = bean.paddingL = bean.padding;
                    // Zero sides fall back to 6 left, 2 top, 12 right and 2 bottom; the wider
                    // right side differs from the tag and button defaults.
                    if (bean.paddingL == 0) bean.paddingL = 6;
                    if (bean.paddingT == 0) bean.paddingT = 2;
                    if (bean.paddingR == 0) bean.paddingR = 12;
                    if (bean.paddingB == 0) bean.paddingB = 2;
                    list.setPadding(
                            Math.round(bean.paddingL * density),
                            Math.round(bean.paddingT * density),
                            Math.round(bean.paddingR * density),
                            Math.round(bean.paddingB * density));
                    if (bean.margin != 0) bean.marginT = bean.marginR = bean.marginB = bean.marginL = bean.margin;
                    ((ViewGroup.MarginLayoutParams) list.getLayoutParams())
                            .setMargins(
                                    Math.round(bean.marginL * density),
                                    Math.round(bean.marginT * density),
                                    Math.round(bean.marginR * density),
                                    Math.round(bean.marginB * density));

                    // The entry order is the key set's iteration order, and the Spinner positions
                    // below index into this same array.
                    Set<String> keySet = bean.getKeyValue().keySet();
                    String[] array = keySet.toArray(new String[keySet.size()]);
                    list.setAdapter(new ArrayAdapter<>(context, R.layout.simple_spinner_dropdown_item, R.id.text1, array));
                    // Selects the first entry whose mapped value equals the default. If none
                    // matches, or the default is null, position 0 is chosen. Passing false to
                    // setSelection turns off the animation.
                    boolean selected = false;
                    if (bean.getDefaultValue() != null) {
                        for (int j = 0; j < array.length; j++) {
                            if (TextUtils.equals(bean.getDefaultValue(), bean.getKeyValue().get(array[j]))) {
                                list.setSelection(j, false); // 设置默认选项
                                selected = true;
                                break;
                            }
                        }
                    }
                    if (!selected) list.setSelection(0, false);
                    break;
                case 6: // Multiple
                case 7: // SeekBar
                    // Multi-select and seek-bar types are logged and given no child; any view
                    // still at this index is removed, and skipItem shifts the later beans.
                    Logger.warn(LOG_TAG, "警告：控件类型定义尚未支持：" + bean);
                    if (view != null) {
                        holder.removeViewsFrom(i);
                    } else {
                        itemView = view;
                    }
                    skipItem++;
                    break;
                default: // 其它情况
                    Logger.error(LOG_TAG, "警告：控件类型定义错误：" + bean);
                    if (view != null) {
                        holder.removeViewsFrom(i);
                    } else {
                        itemView = view;
                    }
                    skipItem++;
                    break;
            }

            // Only the three valid visibility constants are applied; any other stored value leaves
            // the view's current visibility unchanged. Views skipped above never reach this block.
            if (itemView != null) {
                // 仅接受有效的 visibility 值
                if ((bean.visibility == View.VISIBLE
                        || bean.visibility == View.INVISIBLE // invisibility 占用布局空间
                        || bean.visibility == View.GONE) // gone 不占用布局空间
                        && (itemView.getVisibility() != bean.visibility)) {
                    itemView.setVisibility(bean.visibility);
                }

                // Stores the bean on the view so that refreshLinkedRows can find which button was
                // clicked.
                itemView.setTag(R.id.view_tag_key_data_cache, bean);
            }
        }

        // Margins were changed by editing LayoutParams fields in place, which does not by itself
        // trigger a new layout.
        holder.container.requestLayout();
    }


    // region 用户点击回调
    final void onCheckChanged(RowHolder holder, AppScript.ScriptOptionsBean.RowsBean bean,
                              CompoundButton buttonView, boolean isChecked) {
        // 刷新过程会被执行
        AppScript.ScriptOptionsBean.Row item = getItem(holder.getAdapterPosition());
        if (item == null || !item.contains(bean)) {
            Logger.verbose(LOG_TAG, "CheckBox 数据尚未刷新，return");
            return;
        }

        ViewUtils.hideKeyboard(context, buttonView);
        Logger.debug(LOG_TAG, "CheckBox 点击了：" + bean.key + " " + isChecked);
        // Checked maps to "1" and unchecked to "0", the same encoding bindRow reads back when it
        // sets the checked state.
        String value = isChecked ? "1" : "0";
        if (bean.setDefaultValue(value)) {
            updateValue(bean, value);
        }
    }

    /**
     * Flips the tag's selected state before anything else, so the view toggles even when
     * setDefaultValue reports no change. The colour and flags follow only when it reports a
     * change, and then the new value is applied.
     */
    final void onTagClick(AppScript.ScriptOptionsBean.RowsBean bean, View view) {
        ViewUtils.hideKeyboard(context, view);
        boolean select = !view.isSelected();
        view.setSelected(select);
        Logger.debug(LOG_TAG, "TAG 点击了：" + bean.key + " " + select);

        String value = select ? "1" : "0";
        if (bean.setDefaultValue(value)) {
            TextView tag = (TextView) view;
            if (select) {
                tag.setTextColor(0xFFF40000);
                tag.setPaintFlags(tag.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
            } else { // 恢复配置的颜色，清除删除线、下划线、粗体标志后再加上配置的标志
                tag.setTextColor(StringUtil.parseColorOrZero(bean.text_color));
                tag.setPaintFlags(tag.getPaintFlags()
                        & ~Paint.STRIKE_THRU_TEXT_FLAG & ~Paint.UNDERLINE_TEXT_FLAG & ~Paint.FAKE_BOLD_TEXT_FLAG
                        | bean.text_flags);
            }

            updateValue(bean, value);
        }
    }

    /**
     * Handles a button click: the keyboard is hidden, then the rows linked to the clicked button
     * are refreshed.
     */
    final void onViewClick(View view) { ViewUtils.hideKeyboard(context, view); refreshLinkedRows(view); }

    // endregion

    private void updateValue(AppScript.ScriptOptionsBean.RowsBean bean, String value) {
        applyValue(bean, value, value);
    }

    /**
     * 应用数据项的新值，通知监听并触发联动
     */
    private void applyValue(AppScript.ScriptOptionsBean.RowsBean bean, String value, String lastValue) {
        // The listener gets lastValue, which for an EditText is the typed text rather than its
        // "1"/"0" form. Visibility changes are applied before value changes, and the jump request
        // is sent last.
        if (callback != null) callback.onValueChanged(bean.key, lastValue);

        applyVisibilityCtrl(bean.getVisibilityCtrl(value)); // 控件联动控制（条件，结果）
        applyValueCtrl(bean.getDefaultValueCtrl(value)); // 第三方值干预（条件，结果）

        jumpPage(value, bean.jump_page);
    }

    /**
     * Gives each keyed bean in any row the visibility the map holds for its key, skipping invalid
     * values and beans without a key. Each row that changed is rebound through notifyItemChanged,
     * and that rebind calls setVisibility in bindRow.
     */
    private void applyVisibilityCtrl(Map<String, Integer> visibilityCtrl) {
        if (visibilityCtrl == null) return;

        Logger.debug(LOG_TAG, "控件联动控制：visibility_ctrl:" + visibilityCtrl);
        for (int i = 0; i < items.size(); i++) {
            boolean dirty = false;
            for (AppScript.ScriptOptionsBean.RowsBean bean : items.get(i)) {
                if (TextUtils.isEmpty(bean.key)) continue;
                if (!visibilityCtrl.containsKey(bean.key)) continue;

                int visibility = visibilityCtrl.get(bean.key);
                boolean validVisibility = visibility == View.VISIBLE
                        || visibility == View.INVISIBLE // invisibility 占用布局空间
                        || visibility == View.GONE; // gone 不占用布局空间
                if (validVisibility && bean.visibility != visibility) {
                    dirty = true;
                    bean.visibility = visibility;
                }
            }

            // item 数据更新后应调用 notifyItemChanged 进行更新指定的 Item
            if (dirty) notifyItemChanged(i);
        }
    }

    /**
     * Writes the mapped value into each keyed bean in every row. Each accepted value goes through
     * updateValue, so it can trigger its own visibility and value controls and a jump, and a chain
     * of controls can span several beans. Each row that changed is then rebound.
     */
    private void applyValueCtrl(Map<String, String> valueCtrl) {
        if (valueCtrl == null) return;

        Logger.debug(LOG_TAG, "第三方值干预：value_ctrl:" + valueCtrl);
        for (int i = 0; i < items.size(); i++) {
            boolean dirty = false;
            for (AppScript.ScriptOptionsBean.RowsBean bean : items.get(i)) {
                if (TextUtils.isEmpty(bean.key)) continue;
                if (!valueCtrl.containsKey(bean.key)) continue;

                String value = valueCtrl.get(bean.key);
                if (bean.setDefaultValue(value)) {
                    dirty = true;
                    updateValue(bean, value);
                }
            }

            // item 数据更新后应调用 notifyItemChanged 进行更新指定的 Item
            if (dirty) notifyItemChanged(i);
        }
    }

    /**
     * A jump is requested only when the new value is exactly "1"; "0", text or null never jump.
     */
    private void jumpPage(String value, String jumpPage) {
        if (callback != null && TextUtils.equals(value, "1")) callback.onJump(jumpPage);
    }

    /**
     * Reads the bean stored on the clicked button by bindRow. A select_spread or deselect_spread
     * button first sends its map and type to the listener. With a non-empty map, each checkbox,
     * tag, input or list bean in every row gets the map's value for its key, or "" when the key is
     * missing. Without a map, those beans are reset according to the button's value_type.
     * input_type is matched here exactly as stored, without the lowercasing bindRow applies.
     */
    private void refreshLinkedRows(View view) {
        AppScript.ScriptOptionsBean.RowsBean bean = (AppScript.ScriptOptionsBean.RowsBean) view.getTag(R.id.view_tag_key_data_cache);
        Map<String, String> keyValue = bean.getKeyValue();
        if ("select_spread".equals(bean.value_type)) {
            if (callback != null) callback.onSpreadChanged(keyValue, bean.value_type);
        } else if ("deselect_spread".equals(bean.value_type)) {
            if (callback != null) callback.onSpreadChanged(keyValue, bean.value_type);
        }

        if (!keyValue.isEmpty()) {
            for (int i = 0; i < items.size(); i++) {
                boolean dirty = false;
                AppScript.ScriptOptionsBean.Row row = items.get(i);

                for (int j = 0; j < row.size(); j++) {
                    AppScript.ScriptOptionsBean.RowsBean item = row.get(j);
                    switch (item.input_type) {
                        case "checkbox": // CheckBox
                        case "tag": // Tag
                        case "input": // EditText
                        case "list": // Spinner
                            row = keyValue.containsKey(item.key) ? updateRowValue(bean, row, j, keyValue.get(item.key))
                                    : updateRowValue(bean, row, j, ""); // 刷新键值
                            // Rows are marked dirty whenever one of these types is present, even
                            // if no value changed, so each such row is passed to setItemAt.
                            dirty = true;
                            break;
                    }
                }

                // item 数据更新后应调用 setItemAt 进行更新指定的 Item
                if (dirty) setItemAt(i, row);
            }
        } else {
            for (int i = 0; i < items.size(); i++) {
                boolean dirty = false;
                AppScript.ScriptOptionsBean.Row row = items.get(i);

                for (int j = 0; j < row.size(); j++) {
                    AppScript.ScriptOptionsBean.RowsBean item = row.get(j);
                    switch (item.input_type) {
                        case "checkbox": // CheckBox
                        case "tag": // Tag
                            // With a "select" button, checkboxes and tags become "1" and inputs
                            // and lists are left alone; any other button clears checkboxes, tags
                            // and inputs to null. The continue statements apply to the bean loop,
                            // so only that bean is skipped.
                            String value = "select".equals(bean.value_type) ? "1" : null;
                            row = updateRowValue(bean, row, j, value); // 刷新键值
                            dirty = true;
                            break;
                        case "input": // EditText
                            if ("select".equals(bean.value_type)) continue;

                            row = updateRowValue(bean, row, j, null); // 刷新键值
                            dirty = true;
                            break;
                        case "list": // Spinner
                            if ("select".equals(bean.value_type)) continue;
                            // A list is reset to the value of its first key in key-set order, the
                            // same entry bindRow shows at position 0. A list with an empty map
                            // gets null.
                            String first = null;
                            if (!item.getKeyValue().isEmpty()) {
                                Set<String> keySet = item.getKeyValue().keySet();
                                String[] array = keySet.toArray(new String[keySet.size()]);
                                first = item.getKeyValue().get(array[0]);
                            }
                            row = updateRowValue(bean, row, j, first); // 刷新键值
                            dirty = true;
                            break;
                    }
                }

                // item 数据更新后应调用 setItemAt 进行更新指定的 Item
                if (dirty) setItemAt(i, row);
            }
        }
    }

    /**
     * Applies the value to the bean at index i of the row and, when setDefaultValue reports a
     * change, runs it through updateValue. The same Row object is returned, so the reassignments
     * in refreshLinkedRows keep the same reference.
     */
    private AppScript.ScriptOptionsBean.Row updateRowValue(AppScript.ScriptOptionsBean.RowsBean bean,
                                                           AppScript.ScriptOptionsBean.Row row, int i, String value) {
        Logger.debug(LOG_TAG, "按钮操作目标：value_type:" + bean.value_type);
        if (row.get(i).setDefaultValue(value)) updateValue(row.get(i), value);
        return row;
    }

    /**
     * Inflates a row layout whose LinearLayout container receives one child per bean.
     */
    @NonNull
    public RowHolder inflateHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.list_item_empty_ll, parent, false);
        return new RowHolder(itemView);
    }

    @Override
    public void bindItem(RowHolder holder, int position, AppScript.ScriptOptionsBean.Row item) {
        bindRow(holder, position, item);
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    /**
     * Collects key to default value for every keyed bean whose default is non-empty. A value of
     * "0" is left out, except for list beans, where "0" can be a real choice. Example: a checkbox
     * at "0" is omitted, while a list at "0" is kept. A duplicate key keeps the value of the later
     * bean.
     */
    public Map<String, String> getDefaultValues() {
        Map<String, String> valueMap = new HashMap<>();
        Iterator<AppScript.ScriptOptionsBean.Row> iterator = getItems().iterator();
        while (iterator.hasNext()) {
            for (AppScript.ScriptOptionsBean.RowsBean rowsBean : iterator.next()) {
                if (!TextUtils.isEmpty(rowsBean.key)) {
                    String defaultValue = rowsBean.getDefaultValue();
                    if (!TextUtils.isEmpty(defaultValue) && (!TextUtils.equals(defaultValue, "0")
                            || TextUtils.equals(rowsBean.input_type, "list"))) {
                        valueMap.put(rowsBean.key, defaultValue);
                    }
                }
            }
        }
        return valueMap;
    }

    /**
     * Replaces any earlier listener; passing null stops all callbacks.
     */
    public void setOnItemClickListener(ScriptListener listener) { this.callback = listener; }


    /**
     * Holds the LinearLayout whose children are reused across binds. Each child carries its input
     * type under view_tag_key_input_type, the key by which findReusableView decides whether it can
     * be reused.
     */
    public static class RowHolder extends RecyclerView.ViewHolder {
        private final LinearLayout container;

        public RowHolder(View itemView) {
            super(itemView);
            this.container = itemView.findViewById(R.id.ll_empty);
        }

        /**
         * 查找当前位置可复用的 View，复用失败则在当前之后的所有 View 都被清除
         */
        @Nullable
        public View findReusableView(int itemPosition, String inputType) {
            // getChildAt returns null past the last child, which means nothing can be reused. A
            // type mismatch clears the tail because all later children would be at the wrong index
            // anyway.
            View view = container.getChildAt(itemPosition);
            if (view == null) return null;
            else if (!TextUtils.equals((String) view.getTag(R.id.view_tag_key_input_type), inputType)) {
                int cc = container.getChildCount() - itemPosition;
                container.removeViews(itemPosition, cc);
                return null;
            }
            return view;
        }

        /**
         * 添加一个行部件
         *
         * @param itemPosition item 索引
         * @param itemView     新增的 View
         */
        public void addItemView(int itemPosition, @NonNull View itemView, String inputType) {
            // Everything from itemPosition on is cleared first, so the appended view ends up
            // exactly at itemPosition; this relies on the children before it being in place
            // already.
            if (container.getChildCount() > itemPosition) {
                int cc = container.getChildCount() - itemPosition;
                container.removeViews(itemPosition, cc);
            }

            container.addView(itemView);
            itemView.setTag(R.id.view_tag_key_input_type, inputType); // 设置输入类型（校验以便可缓存复用）
        }

        /**
         * 清除从指定位置以后的所有部件
         */
        public void removeViewsFrom(int itemPosition) {
            // An index that is negative or not below the child count is ignored, so callers can
            // pass the bean count or a skipped index without a check.
            if (itemPosition < 0 || itemPosition >= container.getChildCount()) return;
            int cc = container.getChildCount() - itemPosition;
            container.removeViews(itemPosition, cc);
        }
    }

    /**
     * Callbacks the adapter sends out: a value change with the bean key and its reported value, a
     * jump request with the bean's jump_page, and a spread button click with its map and type.
     */
    public interface ScriptListener {
        /**
         * 用于通知数据项中键值的变化
         *
         * @param key   数据项键
         * @param value 数据项新值
         */
        void onValueChanged(@Nullable String key, @Nullable String value);

        /**
         * 用于通知外部系统界面的跳转需求
         */
        void onJump(String jumpPage);

        /**
         * 通知 select_spread / deselect_spread 类型按钮的点击
         *
         * @param keyValue   按钮的键值表
         * @param value_type 按钮的 value_type
         */
        void onSpreadChanged(Map<String, String> keyValue, String value_type);
    }
}
