package com.minovo.helper.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.minovo.helper.R;
import com.minovo.helper.view.fragment.AppListFragment;
import com.minovo.helper.view.widget.TitleBar;

/**
 * 全部游戏: the whole game list of AppListFragment, A–Z indexed, with a keyword box above it.
 * Opened from the home page's "more" and after a login that asked for it.
 */
public class AppListActivity extends BaseActivity {

    /** The list is filtered once typing has paused this long. */
    private static final int FILTER_DELAY_MS = 300;

    private AppListFragment fragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_list);
        ((TitleBar) findViewById(R.id.title_bar)).setDefaultOnBackClickListener(this);

        // After a recreation the fragment manager restores the fragment. A new one is added only
        // on the first create, or two would sit in fl_apps.
        fragment = (AppListFragment) getSupportFragmentManager().findFragmentById(R.id.fl_apps);
        if (fragment == null) {
            // A real section, so the fragment shows its index bar.
            Bundle args = new Bundle();
            args.putInt(AppListFragment.SECTION_ID, 0);
            fragment = new AppListFragment();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_apps, fragment).commit();
        }

        EditText searchView = findViewById(R.id.et_search);
        // The listener reads the field fragment, which is set on both paths above, so it is not
        // null here.
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit passes the whole text, an empty string once the box is cleared, with
                // the pause to wait before filtering.
                fragment.filterApps(s.toString(), FILTER_DELAY_MS);
            }
        });
    }
}
