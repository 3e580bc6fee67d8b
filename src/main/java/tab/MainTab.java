/*
 * Lists the three main tabs, each pairing a fragment class with a string tag and two integers,
 * index and order, which are equal in every constant here (0, 1 and 2). All four fields are public
 * and final, so callers read them directly. fragmentClass is marked nullable, though every
 * constant sets one.
 */
package tab;

import android.support.annotation.Nullable;

import com.minovo.helper.view.fragment.BaseFragment;
import com.minovo.helper.view.fragment.HomeFragment;
import com.minovo.helper.view.fragment.MeFragment;
import com.minovo.helper.view.fragment.MsgFragment;

public enum MainTab {
    // 主页
    HOME(
            0,
            0,
            HomeFragment.class,
            "tag_home"),
    Msg(
            1,
            1,
            MsgFragment.class,
            "tag_msg"),

    Me(2,
            2,
            MeFragment.class,
            "tag_me");
    public final int index;

    public final int order;

    @Nullable
    public final Class<? extends BaseFragment> fragmentClass;

    public final String tag;

    MainTab(int index, int order, Class<? extends BaseFragment> fragmentClass, String tag) {
        this.index = index;
        this.order = order;
        this.fragmentClass = fragmentClass;
        this.tag = tag;
    }
}
