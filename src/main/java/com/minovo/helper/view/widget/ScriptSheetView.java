/*
 * Hosts a script's option sheet: a row of tags, one per option page, beside a list that shows the
 * selected page's parameter rows, plus a popup of saved parameter sets. bindScript stores the
 * script, lays the tags out on the side its orientation names, refills both adapters and fetches
 * saved sets once. Picking a tag swaps that page's rows into the list, and edits or loaded sets
 * flow through refreshDataSel or applyDefaultValues, which rewrite row defaults and then run each
 * row's visibility and value links. getScriptSheetConfig reads the rows back as a key-to-value
 * map, which the save, rename, read and delete paths send to or take from ApiService.
 */
package com.minovo.helper.view.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.minovo.helper.R;
import com.minovo.helper.model.pojo.AppScript;
import com.minovo.helper.model.pojo.ScriptConfig;
import com.minovo.helper.util.StringUtil;
import com.minovo.helper.util.DateTimeUtils;
import com.minovo.helper.util.ToastManager;

import app.binding.ListItemScriptConfigBinding;

import adapter.BaseListAdapter;
import adapter.ScriptAdapter;

import app.account2.ApiService;
import app.logging.Logger;
import app.model.item.NamedItem;
import app.model.item.TimedItem;
import app.ui.selection.DataViewHolder;
import app.ui.selection.MultiChoiceAdapter;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ScriptSheetView extends BasicScriptView<AppScript.ScriptOptionsBean.Row, ScriptAdapter,
        NamedItem, MultiChoiceAdapter> {

    private static final String TAG = "ScriptSheetView";

    /**
     * Bound script; null until the first successful bindScript, and every method below except the
     * constructors reads its fields without a null check.
     */
    private AppScript script = null;

    /**
     * Adapter of the saved-config popup, cached so the rename and delete callbacks can reach it
     * through getConfigAdapter(null).
     */
    private BaseListAdapter<TimedItem, DataViewHolder> configAdapter;

    /**
     * Latest config-list request; disposed before a new one starts and on rebinding, because its
     * callback writes into whatever script is bound when the response arrives.
     */
    private Disposable pendingRequest = null;

    /**
     * Screen density, used to turn the layout numbers below into pixels; for example (int) (48 *
     * density / 3) is 48 px at density 3.0 and 32 px at density 2.0.
     */
    private final float density;

    public ScriptSheetView(Context context) {
        this(context, null);
    }

    public ScriptSheetView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScriptSheetView(@NonNull Context context,
                           @Nullable AttributeSet attrs,
                           int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;

        listAdapter = new ScriptAdapter(context);
        // The row listener links the content list back to the tag row: onJump selects the page
        // whose tag name equals the key, and onSpreadChanged pushes a bulk value change through
        // applyDefaultValues.
        listAdapter.setOnItemClickListener(new ScriptAdapter.ScriptListener() {
            @Override
            public void onValueChanged(@Nullable String key, @Nullable String value) {
                Logger.info(TAG, "OnDataSelChange key=" + key + " value=" + value);
            }

            @Override
            public void onJump(String key) {
                // Linear scan that stops at the first tag whose name matches; if no tag matches,
                // the selection stays as it is.
                for (int i = 0; i < tagListAdapter.getItems().size(); i++) {
                    NamedItem item = tagListAdapter.getItem(i);
                    if (TextUtils.equals(item.getName(), key)) {
                        tagListAdapter.selectAt(i, item);
                        break;
                    }
                }
            }

            @Override
            public void onSpreadChanged(Map<String, String> kvMap, String dataValue) {
                applyDefaultValues(kvMap, dataValue);
            }
        });
        setListAdapter(listAdapter);

        tagListAdapter = new MultiChoiceAdapter(context);
        // At most one tag can be selected, so the list always shows a single option page.
        tagListAdapter.setMaxSelect(1);
        tagListAdapter.setSelectionCallback(new MultiChoiceAdapter.MultiChoiceCallback<NamedItem>() {
            @Override
            public void onSelected(int pos, NamedItem item, SparseArray<NamedItem> ss) {
                Logger.info(TAG, "TAG 选中了 pos:" + pos + "\tss:" + ss);
                final AppScript.ScriptOptionsBean bean = script.script_options.get(pos);
                listAdapter.replaceItems(bean.rows);
                // The list is tagged with the hash of the shown rows (or an empty string) so the
                // deselect log can tell which page was shown; resetOptionAdapter clears it to
                // null.
                list.setTag(bean.rows == null ? "" : bean.rows.hashCode());
                list.setBackgroundColor(StringUtil.parseColor(bean.bg_color_page));
            }

            @Override
            public void onDeselected(int pos, NamedItem item, SparseArray<NamedItem> ss) {
                Logger.debug(TAG, "TAG 取消选中 pos:" + pos + "\tss:" + ss + "\tHashCode:" + list.getTag());
            }

            @Override
            public void onLastDeselected(int pos, NamedItem item) {
                Logger.error(TAG, "TAG 没有选 pos:" + pos + "\titem:" + item);
            }

            @Override
            public void onOverflow(int pos, NamedItem item, SparseArray<NamedItem> ss) {
                Logger.error(TAG, "TAG 过选了 pos:" + pos + "\tss:" + ss);
            }

            @Override
            public void onFull(int pos, NamedItem item, SparseArray<NamedItem> ss) {
                Logger.warn(TAG, "TAG 选满了 pos:" + pos + "\tss:" + ss);
            }
        });
        setTagListAdapter(tagListAdapter);
    }

    /**
     * Binds without a screen hint, so adjustOrientation keeps any "auto" value as it is and takes
     * neither the portrait nor the landscape branch.
     */
    public void setupDataSource(@NonNull AppScript script) {
        bindScript(script, ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    /**
     * 绑定数据
     * @param script
     *  与当前绑定的数据相同时，不做变更
     * @param screenOrientation 窗体位于上(竖)还是侧(横)，-1:不能改变摆放位置 0:横向，1:竖向
     */
    public void bindScript(@NonNull AppScript script, int screenOrientation) {
        Logger.info(TAG, "脚本配置数据：" + script);
        // A script without option pages is refused before any state changes, so the previous
        // script stays bound and shown.
        if (script.script_options == null
                || script.script_options.size() == 0) {
            Logger.error(TAG, "异常：数据丢失 " + script.script_options);
            return;
        }
        // Identity check, not equals: a new object with the same content is bound again, while the
        // same object passed twice is ignored.
        if (this.script == script) {
            Logger.info(TAG, "提示：数据一致，不做变更。" + this.script);
            return;
        }
        // Disposed before the field changes, because the old request's callback would otherwise
        // store the old script's configs on the new script.
        if (pendingRequest != null && !pendingRequest.isDisposed())
            pendingRequest.dispose();
        this.script = script;

        //自动更改排列
        adjustOrientation(screenOrientation);

        resetOptionAdapter();

        // Saved configs are fetched only once per script object; after that, showConfigList
        // refreshes them.
        if (this.script.script_config == null) // 未加载过的，需要加载
            loadConfigList(this.script.app_id, this.script.script_id);
    }

    /**
     * Turns the script's orientation hint into a final layout. The result is written back into
     * script.orientation, so a later bind of the same object starts from the narrowed value; for
     * example, "auto" bound in portrait becomes "top" and stays "top" in landscape, because "top"
     * contains neither "left" nor "right".
     */
    private void adjustOrientation(int screenOrientation) {
        //配置完善
        if (TextUtils.isEmpty(script.orientation))
            script.orientation = "auto";
        else if (script.orientation.contains("auto")){
            // With one option page or none there is nothing to switch between, so an "auto" hint
            // hides the tag row.
            if (script.script_options != null && script.script_options.size() <= 1)
                script.orientation = "hide";
        }

        //动态变化
        if (!"hide".equals(script.orientation)) {
            // The hint is matched by substring, so a value holding several sides keeps the first
            // one checked: "top" before "bottom" in portrait, and "left" before "right" in
            // landscape.
            if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                if (script.orientation.contains("top"))
                    script.orientation = "top";
                else if (script.orientation.contains("bottom"))
                    script.orientation = "bottom";
                else if (script.orientation.contains("auto"))
                    script.orientation = "top";
            } else if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                if (script.orientation.contains("left"))
                    script.orientation = "left";
                else if (script.orientation.contains("right"))
                    script.orientation = "right";
                else if (script.orientation.contains("auto"))
                    script.orientation = "left";
            }
        }

        //动态排布
        switch (script.orientation) {
            case "left":
                // The arrow drawable points toward the content, and the larger padding sits on the
                // side away from it: in "left", paddingRight is 60/3 dp = 20 dp against
                // paddingLeft 16 dp.
                tagListAdapter.backgroundRes = R.drawable.arrows_left_selector;
                tagListAdapter.padding = 0;
                tagListAdapter.paddingLeft = (int) (48 * density / 3);
                tagListAdapter.paddingRight = (int) (60 * density / 3);
                tagListAdapter.paddingBottom = tagListAdapter.paddingTop = 0;
                tagListAdapter.margin = 0;
                tagListAdapter.marginLeft = (int) (36 * density / 3);
                tagListAdapter.marginRight = (int) (24 * density / 3);
                tagListAdapter.marginTop = tagListAdapter.marginBottom = (int) (15 * density / 3);
                break;
            case "right":
                tagListAdapter.backgroundRes = R.drawable.arrows_right_selector;
                tagListAdapter.padding = 0;
                tagListAdapter.paddingLeft = (int) (60 * density / 3);
                tagListAdapter.paddingRight = (int) (48 * density / 3);
                tagListAdapter.paddingBottom = tagListAdapter.paddingTop = 0;
                tagListAdapter.margin = 0;
                tagListAdapter.marginLeft = (int) (24 * density / 3);
                tagListAdapter.marginRight = (int) (36 * density / 3);
                tagListAdapter.marginTop = tagListAdapter.marginBottom = (int) (15 * density / 3);
                break;
            case "top":
                tagListAdapter.backgroundRes = R.drawable.arrows_top_selector;
                tagListAdapter.padding = 0;
                tagListAdapter.paddingTop = (int) (24 * density / 3);
                tagListAdapter.paddingBottom = (int) (36 * density / 3);
                tagListAdapter.paddingRight = tagListAdapter.paddingLeft = 0;
                tagListAdapter.margin = 0;
                tagListAdapter.marginTop = (int) (24 * density / 3);
                tagListAdapter.marginBottom = (int)(12 * density / 3);
                tagListAdapter.marginLeft = tagListAdapter.marginRight = (int) (15 * density / 3);
                break;
            case "bottom":
                tagListAdapter.backgroundRes = R.drawable.arrows_bottom_selector;
                tagListAdapter.padding = 0;
                tagListAdapter.paddingTop = (int) (36 * density / 3);
                tagListAdapter.paddingBottom = (int) (24 * density / 3);
                tagListAdapter.paddingRight = tagListAdapter.paddingLeft = 0;
                tagListAdapter.margin = 0;
                tagListAdapter.marginTop = (int) (12 * density / 3);
                tagListAdapter.marginBottom = (int) (24 * density / 3);
                tagListAdapter.marginLeft = tagListAdapter.marginRight = (int) (15 * density / 3);
                break;
        }

        //brief方向更改
        if ("left".equals(script.orientation)
                || "right".equals(script.orientation)) {
            // Side placement: the tag row becomes a full-height vertical strip of 44 dp items, and
            // the content scroll gets width 0. That zero width presumably relies on a layout
            // weight set outside this method to fill the remaining space.
            final ViewGroup.LayoutParams lp = tagList.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            ((LinearLayoutManager) tagList.getLayoutManager()).setOrientation(LinearLayoutManager.VERTICAL);
            tagListAdapter.itemWidth = ViewGroup.LayoutParams.MATCH_PARENT;
            tagListAdapter.itemHeight = (int) (44 * density);
            tagListAdapter.verticalSpacing = true;
            tagListAdapter.horizontalSpacing = false;
            // The item sizes and spacing flags are adapter fields, so already-bound tag views only
            // pick them up after a full refresh.
            tagListAdapter.notifyDataSetChanged();

            final ViewGroup.LayoutParams slp = contentScroll.getLayoutParams();
            slp.width = 0;
            slp.height = ViewGroup.LayoutParams.MATCH_PARENT;

            contentLayout.setOrientation(LinearLayout.HORIZONTAL);
        } else if ("top".equals(script.orientation)
                || "bottom".equals(script.orientation)) {
            // Top or bottom placement: the tags run horizontally in a 36 dp strip, and the content
            // scroll has height 0 so it takes the remaining height.
            final ViewGroup.LayoutParams lp = tagList.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            ((LinearLayoutManager) tagList.getLayoutManager()).setOrientation(LinearLayoutManager.HORIZONTAL);
            tagListAdapter.itemWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
            tagListAdapter.itemHeight = (int) (36 * density);
            tagListAdapter.verticalSpacing = false;
            tagListAdapter.horizontalSpacing = true;
            tagListAdapter.notifyDataSetChanged();

            final ViewGroup.LayoutParams slp = contentScroll.getLayoutParams();
            slp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            slp.height = 0;
            contentLayout.setOrientation(LinearLayout.VERTICAL);
        }

        // Puts the two children of contentLayout in order. When the first child is the one that
        // must come last, it is moved to the end: for "right" or "bottom" the tag list goes after
        // the content, and otherwise the content (hsv_content) goes after the tags.
        final View firstView = contentLayout.getChildAt(0);
        int tagId = "right".equals(script.orientation) || "bottom".equals(script.orientation)?
                R.id.list_tag:R.id.hsv_content;
        if (firstView.getId() == tagId) {
            contentLayout.removeView(firstView);
            contentLayout.addView(firstView);
        }
        // A hidden tag row still holds the options; only its view is gone, and selection still
        // drives the content list.
        tagList.setVisibility("hide".equals(script.orientation)?View.GONE:View.VISIBLE);
        // Tag-row colour comes from the script, while the page colour is applied per option in
        // onSelected.
        tagList.setBackgroundColor(StringUtil.parseColor(script.bg_color_tags));
    }

    private void resetOptionAdapter() {
        // Clears the rows first so no rows of the previous script stay on screen until a tag is
        // selected again.
        listAdapter.replaceItems(null);
        list.setTag(null);
        // Keeps the tag index from the previous script, so switching scripts opens the page at the
        // same position instead of the first one.
        int last = tagListAdapter.getLastSelectedPosition();
        tagListAdapter.replaceItems(script.script_options);
        tagListAdapter.selectPosition(last);
    }

    /**
     * 保存脚本参数
     * @return Map
     */
    public HashMap<String, String> getScriptSheetConfig() {
        // Builds the run parameters from the current row state. A row gives its first default
        // value only if it has a key, a non-empty value and VISIBLE state; a checkbox or tag
        // holding "0" is left out. For example, a checked checkbox adds "key"→"1", and an
        // unchecked one adds nothing. A key found on several rows keeps the last value visited.
        final HashMap<String, String> configs = new HashMap<>();
        for (AppScript.ScriptOptionsBean bean:script.script_options) {
            if (bean == null || bean.rows == null)
                continue;
            for (AppScript.ScriptOptionsBean.Row rows:bean.rows) {
                if (rows == null)
                    continue;
                // A Row is itself iterable and holds one or more RowsBean cells, so one visual row
                // can carry several parameters.
                for (AppScript.ScriptOptionsBean.RowsBean row:rows) {
                    // Hidden (GONE or INVISIBLE) parameters are left out of the map, so visibility
                    // links in applyVisibilityCtrl decide which values are sent.
                    if (row == null || TextUtils.isEmpty(row.key) || row.default_value.isEmpty())
                        continue;
                    String value = row.default_value.get(0);
                    if (TextUtils.isEmpty(value)) // 默认值为空时，不采用
                        continue;
                    if (row.visibility != View.VISIBLE)
                        continue;
                    // Checkbox，Tag 0:未勾选
                    if (TextUtils.equals(value, "0")
                            && (TextUtils.equals(row.input_type, "checkbox")
                            || TextUtils.equals(row.input_type, "tag"))) {
                        continue;
                    }
                    configs.put(row.key, value);
                }
            }
        }
        Logger.info(TAG, "总参数配置\tconfigs:\n"+ configs);
        return configs;
    }

    /**
     * 脚本参数刷新
     * @param all_kv
     * @param scriptId
     */
    public void refreshDataSelForScript(Map<String, String> all_kv, long scriptId) {
        Logger.warn(TAG, "refreshDataSel "+" scriptId:"+scriptId +"\n"+"all_kv:"+ all_kv);
        if (all_kv == null || all_kv.isEmpty())
            return;
        // A refresh meant for another script is ignored, so late updates cannot overwrite the
        // bound script's rows; an empty or null map also changes nothing.
        if (this.script.script_id != scriptId) {
            return;
        }
        refreshDataSel(all_kv);
    }


    /**
     * 刷新同期参数，实时刷新效果
     * @param all_kv
     */
    public synchronized void refreshDataSel(Map<String, String> all_kv) {
        // Sets each keyed row's default from all_kv, page by page, and after each row runs its
        // visibility and value links across its own page. Keys missing from all_kv are passed on
        // as null to setDefaultValue. Because links run in row order, a later row's links can
        // override values and visibility that an earlier row set. Synchronized, because the
        // rename, read and refresh paths can all reach it.
        Logger.info(TAG, "refreshDataSel "+" all_kv:"+all_kv);
        for (AppScript.ScriptOptionsBean bean:script.script_options) {
            if (bean.rows == null)
                continue;
            for (AppScript.ScriptOptionsBean.Row rows:bean.rows) {
                for (AppScript.ScriptOptionsBean.RowsBean row:rows) {
                    if (TextUtils.isEmpty(row.key))
                        continue;
                    String dataSelValues = all_kv.get(row.key);
                    row.setDefaultValue(dataSelValues);
                    Map<String, Integer> visibility_ctrl = row.getVisibilityCtrl(row.getDefaultValue());
                    applyVisibilityCtrl(bean.rows, visibility_ctrl);
                    Map<String, String> value_ctrl = row.getDefaultValueCtrl(row.getDefaultValue());
                    applyValueCtrl(bean.rows, value_ctrl);
                }
            }
        }
        // A single full refresh after all rows have changed, because the links can touch any row
        // of a page.
        listAdapter.notifyDataSetChanged();
    }

    /**
     * 应用参数默认值
     * @param kvMap
     *  Map{已存在的键值}
     * @param dataValue
     *  默认值 1:勾选 0:不勾选
     */
    public void applyDefaultValues(Map<String, String> kvMap, String dataValue) {
        // With an empty map, dataValue acts as a bulk check/uncheck: checkbox and tag rows get
        // dataValue, input rows are blanked on "0", and list rows get the value under the first
        // key of their key-value map on "0". The passed map is filled in place. A non-empty map is
        // applied as-is through refreshDataSel.
        if (kvMap.isEmpty()) {
            for (AppScript.ScriptOptionsBean bean:script.script_options) {
                if (bean.rows == null)
                    continue;
                for (AppScript.ScriptOptionsBean.Row rows:bean.rows) {
                    for (AppScript.ScriptOptionsBean.RowsBean row:rows) {
                        if (TextUtils.isEmpty(row.key))
                            continue;
                        // Rows are sorted here by value_type, while getScriptSheetConfig tests
                        // input_type for its checkbox rule.
                        if (row.value_type.equals("checkbox") || row.value_type.equals("tag")) { // 1:勾选 0:不勾选
                            kvMap.put(row.key, dataValue);
                        } else if (row.value_type.equals("input")) {
                            if ("0".equals(dataValue)) // 不勾选则置空
                                kvMap.put(row.key, "");
                        } else if (row.value_type.equals("list")) {
                            if ("0".equals(dataValue) && !row.getKeyValue().isEmpty()) { // 1:勾选 0:不勾选 //多选项
                                Set<String> set = row.getKeyValue().keySet();	//将keys存入Set集合中
                                // keys[0] is whichever key the row's map iterates first, so which
                                // option counts as unchecked depends on that map's iteration
                                // order.
                                String[] keys = set.toArray(new String[set.size()]);
                                String v = row.getKeyValue().get(keys[0]);
                                kvMap.put(row.key, v);
                            }
                        }
                        // Input rows with dataValue "1" and row types not listed add nothing to
                        // kvMap, so null is passed unless an earlier row with the same key stored
                        // a value.
                        row.setDefaultValue(kvMap.get(row.key));
                        Map<String, Integer> visibility_ctrl = row.getVisibilityCtrl(row.getDefaultValue());
                        applyVisibilityCtrl(bean.rows, visibility_ctrl);
                        Map<String, String> value_ctrl = row.getDefaultValueCtrl(row.getDefaultValue());
                        applyValueCtrl(bean.rows, value_ctrl);
                    }
                }
            }
        } else {
            refreshDataSel(kvMap);
        }
    }

    /**
     * 可见性联动
     * @param rows
     * @param visibilityCtrl  //参数可见性控制
     */
    private void applyVisibilityCtrl(List<AppScript.ScriptOptionsBean.Row> rows, Map<String, Integer> visibilityCtrl) {
        // Applies a key-to-visibility map to every keyed cell of the given page. Only
        // View.VISIBLE, INVISIBLE and GONE are accepted; any other number is ignored, so a map
        // such as {"speed": 8} hides the "speed" cells while {"speed": 3} changes nothing. A null
        // map is a no-op.
        if (visibilityCtrl != null) {
            Logger.debug(TAG, "跨页or恢复：控件联动控制：visibility_ctrl:" + visibilityCtrl);
            for (int i = 0; i < rows.size(); i++) {
                AppScript.ScriptOptionsBean.Row row = rows.get(i);
                for (AppScript.ScriptOptionsBean.RowsBean rowsBean:row) {
                    if (TextUtils.isEmpty(rowsBean.key))
                        continue;
                    if (visibilityCtrl.containsKey(rowsBean.key)) {
                        int visibility = visibilityCtrl.get(rowsBean.key);
                        if (visibility == View.VISIBLE || visibility == View.GONE
                                || visibility == View.INVISIBLE) {
                            if (rowsBean.visibility == visibility)
                                continue;
                            rowsBean.visibility = visibility;
                        }
                    }
                }
            }
        }
    }

    /**
     * value 值操作干预。
     * @param rows
     * @param kvMap  //参数默认值操作
     */
    private void applyValueCtrl(List<AppScript.ScriptOptionsBean.Row> rows, Map<String, String> kvMap) {
        // Pushes linked default values onto cells of the same page. When setDefaultValue returns
        // true, that cell's own visibility links run for the new value. Its value links do not
        // run, so value links go one step deep.
        if (kvMap != null) {
            Logger.debug(TAG, "第三方值干预：value_ctrl:" + kvMap);
            for (int i = 0; i < rows.size(); i++) {
                AppScript.ScriptOptionsBean.Row row = rows.get(i);
                for (AppScript.ScriptOptionsBean.RowsBean rowsBean:row) {
                    if (TextUtils.isEmpty(rowsBean.key))
                        continue;
                    if (kvMap.containsKey(rowsBean.key)) {
                        String dataValue = kvMap.get(rowsBean.key);
                        if (rowsBean.setDefaultValue(dataValue))
                            applyVisibilityCtrl(rows, rowsBean.getVisibilityCtrl(dataValue));
                    }
                }
            }
        }
    }

    //region 配置保存与读取

    public void showSaveConfigDialog(Activity activity) {
        // A finishing activity cannot host a dialog, so the request is dropped.
        if (activity == null || activity.isFinishing())
            return;
        // The dialog suggests a name built from the current time; the confirm listener gets this
        // view rather than the dialog's result.
        CommonDialog.newConfirmBuilder(activity)
                .setCancelable(true)
                .setTitleRes(R.string.input_config_name)
                .setAutoSelect(true).setMessage(activity.getString(R.string.default_config_name, DateTimeUtils.formatNowShort()))
                .setOkTextRes(R.string.save)
                .setConfirmListener(new ScriptSheetClickListener(this))
                .build().show();
    }

    /**
     * The config name arrives as the view's String tag. The request is not kept in pendingRequest,
     * so rebinding to another script does not cancel a save in flight; the callback then adds the
     * result to whatever script is bound.
     */
    final void saveConfig(View view) {
        ApiService.addScriptOption((String)view.getTag(), script.app_id,
                script.script_id, getScriptSheetConfig())
                .subscribe(respConfig -> {
                    if (respConfig.data != null) {
                        // The newest config goes to index 0, so the list shows newest first,
                        // matching what the popup adapter was given.
                        if (script.script_config == null) // 未添加过时，只能新建
                            script.script_config = new ArrayList<>(1);
                        script.script_config.add(0, respConfig.data);
                        ToastManager.showToast(R.string.save_success);
                    } else
                        ToastManager.showToast(R.string.save_fail);
                }, error -> {
                    error.printStackTrace();
                    ToastManager.showToast(R.string.save_fail);
                });
    }

    public void showConfigList(Activity activity) {
        // isDestroyed is checked here as well, because the popup outlives the method and its rows
        // hold this activity.
        if (activity == null || activity.isFinishing()
                || activity.isDestroyed())
            return;
        // A non-null activity always yields a fresh adapter, so each opening of the list binds
        // rows to the current activity.
        BaseListAdapter<TimedItem, DataViewHolder> adapter = getConfigAdapter(activity);
        bindConfigList(adapter);
        super.showPopupWithText(adapter, R.string.loading);
    }

    @SuppressWarnings("unchecked")
    private void bindConfigList(BaseListAdapter<TimedItem, DataViewHolder> adapter) {
        // Cached configs are shown at once, and the request below replaces them when the server
        // answers.
        adapter.replaceItems(script.script_config);
        requestConfigList(script.app_id, script.script_id, adapter);
    }

    private BaseListAdapter<TimedItem, DataViewHolder> getConfigAdapter(@Nullable Activity activity) {
        // Passing null returns the cached adapter, which is itself null if showConfigList has
        // never run; the rename and delete callbacks call it that way, and each of them checks for
        // null.
        if (configAdapter == null || activity != null) {
            configAdapter = new ConfigAdapter(getContext(), activity);
        }
        return configAdapter;
    }

    /**
     * The config list's adapter. Its rows' click listeners call back into it; activity is the one
     * getConfigAdapter was given.
     */
    final class ConfigAdapter extends BaseListAdapter {
        /**
         * Activity that the row dialogs are built on; if it is gone at bind time, the popup is
         * dismissed instead of binding rows.
         */
        private final Activity activity;

        ConfigAdapter(Context context, @Nullable Activity activity) {
            super(context);
            this.activity = activity;
        }

                @Override
                public void bindItem(RecyclerView.ViewHolder holder, int position, Object item) {
                    bindConfig((DataViewHolder) holder, position, (TimedItem) item);
                }

                @NonNull
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                    return createHolder(parent, viewType);
                }

                public void bindConfig(DataViewHolder holder, int pos, TimedItem item) {
                    if (activity == null || activity.isFinishing()
                            || activity.isDestroyed()) {
                        dismissPopup();
                        return;
                    }
                    ListItemScriptConfigBinding binding = (ListItemScriptConfigBinding)holder.getBinding();
                    binding.setScriptConfig((ScriptConfig) item);

                    // Each row gets three listeners built from this adapter: edit (rename), read
                    // (load into the sheet) and delete.
                    holder.findView(R.id.iv_edit).setOnClickListener(new ScriptSheetActivityClickListener(this, activity, item, holder));
                    holder.findView(R.id.tv_read).setOnClickListener(new ScriptSheetPairClickListener(this, item));
                    holder.findView(R.id.tv_delete).setOnClickListener(new ScriptSheetActivityItemClickListener(this, activity, holder));
                }

                /**
                 * Rename dialog pre-filled with the current name; its confirm listener is built
                 * from the row holder, which renameConfig uses to find the position again.
                 */
                final void showResetNameDialog(@Nullable Activity activity, TimedItem item, DataViewHolder holder, View v) {
                    CommonDialog.newConfirmBuilder(activity)
                            .setCancelable(true)
                            .setTitleRes(R.string.reset_config_name)
                            .setAutoSelect(true).setSubtitle(item.getName())
                            .setConfirmListener(new ScriptSheetItemRemoveClickListener(this, holder))
                            .build().show();
                }

                final void renameConfig(DataViewHolder holder, View v) {
                    // The position is read at action time, not at bind time, so it follows rows
                    // that moved after an earlier delete.
                    final int pos = holder.getAdapterPosition();
                    ScriptConfig config = (ScriptConfig) getItem(pos);
                    if (config == null) {
                        // No config at that position means the list and data have drifted apart,
                        // so the list is redrawn before the error toast.
                        if (getConfigAdapter(null) != null)
                            getConfigAdapter(null).notifyDataSetChanged();
                        ToastManager.showToast(R.string.modify_error);
                        return;
                    }
                    // Only the name changes; the saved options map is sent back unchanged.
                    ApiService.modifyScriptOption(config.getID(), (String)v.getTag(), config.app_id, config.script_id, config.script_options)
                            .subscribe(simpleResp -> {
                                if (simpleResp.isOk() && script.script_config != null
                                        && script.script_config.size() >= pos) {
                                    config.name = (String)v.getTag();
                                    // The name is updated locally and the same object is written
                                    // back into the script's list, then only that row is redrawn.
                                    // A server refusal triggers a full reload instead.
                                    script.script_config.set(pos, config);
                                    if (getConfigAdapter(null) != null)
                                        getConfigAdapter(null).notifyItemChanged(pos); // 只修正名称！
                                    ToastManager.showToast(R.string.modify_success);
                                } else {
                                    ToastManager.showToast(R.string.modify_fail);
                                    requestConfigList(script.app_id, script.script_id, getConfigAdapter(null));
                                }
                            }, error -> {
                                error.printStackTrace();
                                ToastManager.showToast(R.string.modify_fail);
                            });
                }

                final void readConfig(TimedItem item, View v) {
                    ToastManager.showToast(R.string.reading);
                    // A saved config's options map replaces the current defaults through
                    // refreshDataSel, so parameters not present in the config are passed as null.
                    refreshDataSel(((ScriptConfig)item).script_options);
                    dismissPopup();
                    ToastManager.showToast(R.string.read_success);
                }

                final void showDeleteConfirm(@Nullable Activity activity, DataViewHolder holder, View v) {
                    CommonDialog.newConfirmBuilder(activity)
                            .setMessageRes(R.string.confirm_2_delete)
                            .setConfirmListener(new ScriptSheetItemClickListener(this, holder))
                            .build().show();
                }
                final void deleteConfig(DataViewHolder holder, View v) {
                    // Deletes the config at the row's current position; the server is asked first
                    // and local state changes only on success.
                    final int pos = holder.getAdapterPosition();
                    ScriptConfig config = (ScriptConfig) getItem(pos);
                    if (config == null) {
                        if (getConfigAdapter(null) != null)
                            getConfigAdapter(null).notifyDataSetChanged();
                        ToastManager.showToast(R.string.delete_error);
                        return;
                    }

                    ApiService.deleteScriptOption(config.getID())
                            .subscribe(simpleResp -> {
                                if (simpleResp.isOk()) { // 数据源需要更改
                                    if (script.script_config != null) {
                                        // Removal is by object, not by position. If the object is
                                        // no longer in the cached list, the list is fetched again
                                        // instead of removing the wrong row.
                                        if (script.script_config.remove(config)) {
                                            // When the last config is deleted the popup closes;
                                            // otherwise the row is animated out and the popup is
                                            // placed again at the read button.
                                            if (script.script_config.isEmpty())
                                                dismissPopup();
                                            else {
                                                if (getConfigAdapter(null) != null)
                                                    getConfigAdapter(null).notifyItemRemoved(pos);
                                                showPopupAtReadButton();
                                            }
                                            ToastManager.showToast(R.string.delete_success);
                                        } else
                                            requestConfigList(script.app_id, script.script_id, getConfigAdapter(null));
                                    }
                                } else
                                    ToastManager.showToast(R.string.delete_fail);
                            }, error -> {
                                error.printStackTrace();
                                ToastManager.showToast(R.string.delete_fail);
                            });
                }

                @NonNull
                public DataViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
                    // Each row inflates the config item layout through data binding, which
                    // bindConfig later casts back to set the ScriptConfig.
                    ListItemScriptConfigBinding binding = DataBindingUtil.inflate(inflater,
                            R.layout.list_item_script_config, parent, false);
                    return new DataViewHolder(binding);
                }
    }

    /**
     * Passing no adapter just refreshes the script's cached configs without touching any popup.
     */
    public void loadConfigList(int appId, long scriptId) {
        requestConfigList(appId, scriptId, null);
    }

    public void requestConfigList(int appId, long scriptId, BaseListAdapter<TimedItem, DataViewHolder> adapter) {
        if (pendingRequest != null && !pendingRequest.isDisposed())
            pendingRequest.dispose();
        // A success response with null data leaves the cache as it was, while a non-null body
        // replaces script_config, possibly with null.
        pendingRequest = ApiService.queryScriptOptions(appId, scriptId)
                .subscribe(configResp -> {
                    if (configResp.data != null) {
                        script.script_config = configResp.data.data_list;
                        if (adapter != null) {
                            adapter.replaceItems(script.script_config);
                            // The popup is only updated while it is open: an empty result shows
                            // "no config saved" and closes after 2000 ms, and a non-empty one
                            // moves the popup to the read button.
                            if (isPopupShowing()) {
                                if (script.script_config == null || script.script_config.isEmpty()) {
                                    showPopupWithText(adapter, R.string.no_config_saved);
                                    delayDismiss(2000L);
                                } else
                                    showPopupAtReadButton();
                            }
                        }
                    }
                }, error -> {
                    error.printStackTrace();
                    // On failure, configs already cached stay on screen; the loading-failed text
                    // and the 2-second close only appear when there is nothing to show.
                    if (adapter!= null && isPopupShowing()) {
                        if (script.script_config == null || script.script_config.isEmpty()) {
                            showPopupWithText(adapter, R.string.loading_fail);
                            delayDismiss(2000L);
                        }
                    }
                });
    }
    //endregion
}
