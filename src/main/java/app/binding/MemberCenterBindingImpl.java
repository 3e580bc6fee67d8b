/*
 * Binds a CommodityViewModel to a member-center screen, turning observable fields into view text,
 * visibility, drawables and a click handler. setViewModel, invalidateAll and the onChange handlers
 * only set bits in the dirtyFlags mask and request a rebind. executeBindings later takes and
 * clears that mask under a lock, reads just the observables whose bits are set, and registers them
 * again in slots 0 to 6 so that later changes come back through onFieldChange. Most derived values
 * depend on selectedType: 0 shows the non-member views, 2 selects game resources driven by
 * endDate, and any other value selects video resources driven by startDate. Finally, only the
 * views whose inputs changed are written.
 */
package app.binding;

import android.content.res.Resources;
import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableDouble;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.minovo.helper.R;
import com.minovo.helper.application.AppPreferences;
import android.databinding.adapters.ViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ImageViewBindingAdapter;
import app.login.CommodityViewModel;

public class MemberCenterBindingImpl extends CommodityActivityBinding {

    /**
     * No included layouts, so mapBindings resolves every view from this layout alone.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps view ids to slots 17–20 of the bindings array, for views that have an id but no binding
     * expression; slots 0–16 are found by mapBindings through their binding tags.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    /**
     * One listener instance is created lazily in executeBindings and kept, so a rebind only swaps
     * its model rather than allocating a new listener.
     */
    private ViewModelClickListener clickListener;
    static {
        viewsWithIds.put(R.id.tab_layout, 17);
        viewsWithIds.put(R.id.title_bar, 18);
        viewsWithIds.put(R.id.sdv_avatar, 19);
        viewsWithIds.put(R.id.rcv_items, 20);
    }
    /**
     * These four views are bound here but are not exposed by the superclass, so only this class
     * can reach them.
     */
    @NonNull
    private final ImageView logoView;
    @NonNull
    private final TextView priceText2;
    @NonNull
    private final LinearLayout rootLayout2;
    @NonNull
    private final TextView descriptionText2;
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with the
     * full-invalidation bit before the first bind.
     */
    private long dirtyFlags = -1L;

    public MemberCenterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 is the size of the bindings array and must be one more than the highest slot index
        // used below (20).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, includes, viewsWithIds));
    }

    private MemberCenterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of observable slots (0–6) used by updateRegistration and dispatched in
        // onFieldChange; the array indices must match the layout's binding tags and the ids in
        // viewsWithIds.
        super(bindingComponent, root, 7
                , (android.support.constraint.ConstraintLayout) bindings[6]
                , (android.widget.ImageView) bindings[12]
                , (android.support.v7.widget.RecyclerView) bindings[20]
                , (com.facebook.drawee.view.SimpleDraweeView) bindings[19]
                , (android.widget.Space) bindings[13]
                , (android.view.View) bindings[17]
                , (com.minovo.helper.view.widget.TitleBar) bindings[18]
                , (android.widget.FrameLayout) bindings[14]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[7]
                , (android.view.View) bindings[1]
        );
        // Clears the tags that mapBindings read to find these views, leaving each view's tag free
        // for other code.
        this.rootLayout.setTag(null);
        this.backImage.setTag(null);
        this.rootLayout2 = (android.widget.LinearLayout) bindings[0];
        this.rootLayout2.setTag(null);
        this.logoView = (android.widget.ImageView) bindings[10];
        this.logoView.setTag(null);
        this.priceText2 = (android.widget.TextView) bindings[11];
        this.priceText2.setTag(null);
        this.descriptionText2 = (android.widget.TextView) bindings[16];
        this.descriptionText2.setTag(null);
        this.spacer.setTag(null);
        this.container.setTag(null);
        this.nameText.setTag(null);
        this.brandText.setTag(null);
        this.priceText.setTag(null);
        this.originalPriceText.setTag(null);
        this.stockText.setTag(null);
        this.descriptionText.setTag(null);
        this.sellerText.setTag(null);
        this.timeText.setTag(null);
        this.bottomBar.setTag(null);
        // Stores this binding on the root view so the library can later find the binding from that
        // view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 means rebind everything: every mask tested in executeBindings (0x1ff,
                // 0x181, 0x184, 0x1ca, 0x188, 0x190, 0x1a0, 0x180, 0x100) contains it, so every
                // derived value is recomputed and every view written.
                dirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether from a new model, an observable change or a full invalidation,
            // means executeBindings has work left.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 5 is the property id of viewModel; it is the same id this class passes to
        // notifyPropertyChanged. Any other id returns false, which tells the caller the variable
        // does not belong to this binding.
        if (5 == variableId) {
            setViewModel((CommodityViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable CommodityViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x80 marks a new model reference; every input mask except the brandText-only 0x100
            // check contains it, so swapping the model recomputes all model-derived values and
            // re-registers every observable.
            dirtyFlags |= 0x80L;
        }
        // Notifies listeners of this binding's viewModel property before the rebind is requested.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot an observable was registered under in executeBindings; each
        // case casts to the type registered in that slot, and true tells the library a rebind is
        // needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelType((ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModelExpiry((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeViewModelEnabled((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelLevel((ObservableInt) object, fieldId);
            case 4 :
                return onChangePriceViewModelPrice((ObservableDouble) object, fieldId);
            case 5 :
                return onChangePriceViewModelSubtitle((ObservableField<String>) object, fieldId);
            case 6 :
                return onChangeViewModelDeadline((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler reacts only to fieldId 0, the whole-value change that observable primitives and
     * fields report on set, and marks its own input bit: commodityType 0x1, endDate 0x2,
     * isSupported 0x4, selectedType 0x8, price 0x10, title 0x20, startDate 0x40.
     */
    private boolean onChangeViewModelType(ObservableInt ViewModelType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelExpiry(ObservableField<String> ViewModelExpiry, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEnabled(ObservableBoolean ViewModelEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLevel(ObservableInt ViewModelLevel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePriceViewModelPrice(ObservableDouble ViewModelPrice, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePriceViewModelSubtitle(ObservableField<String> PriceViewModelSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDeadline(ObservableField<String> ViewModelDeadline, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and clearing under the lock means a change that arrives during binding sets
        // fresh bits and causes another pass instead of being erased.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        CommodityViewModel viewModel = mViewModel;
        boolean notMember;
        int memberVisibility;
        int nonMemberVisibility;
        String memberName;
        int level;
        boolean gameMember;
        String subtitle;
        String priceString;
        int containerVisibility;
        ViewModelClickListener viewModelClickListener;
        String ruleDescription;
        int enabledVisibility;
        // 0x1ff covers all nine input bits; with none set, every derived local keeps its default
        // and the view writes below are skipped.
        if ((0x1ffL & dirtyFlags) != 0L) {
            // Container visibility depends on commodityType (0x1), a new model (0x80) or full
            // invalidation (0x100).
            long typeFlags = 0x181L & dirtyFlags;
            if (typeFlags != 0L) {
                ObservableInt type;
                if (viewModel != null) {
                    type = viewModel.commodityType;
                } else {
                    type = null;
                }
                // Registers slot 0 again for the current model's field (or clears it when the
                // field is null), so a later set() on that field reaches onChangeViewModelType.
                updateRegistration(0, type);
                // A null field counts as 0; the container is VISIBLE (0) only when the type equals
                // 1, so a type of 2 yields GONE (8).
                boolean typeIsOne = (type != null ? type.get() : 0) == 1;
                if (typeFlags != 0L) {
                    if (typeIsOne) {
                        // Bits above 0x100 exist only in this local copy; they record which side
                        // of a condition was taken, and later steps test some of them to compute
                        // only the values the chosen side needs.
                        dirtyFlags |= 0x10000000L;
                    } else {
                        dirtyFlags |= 0x8000000L;
                    }
                }
                if (!typeIsOne) {
                    containerVisibility = 8;
                } else {
                    containerVisibility = 0;
                }
            } else {
                containerVisibility = 0;
            }
            long enabledFlags = 0x184L & dirtyFlags;
            if (enabledFlags != 0L) {
                ObservableBoolean enabled;
                if (viewModel != null) {
                    enabled = viewModel.isSupported;
                } else {
                    enabled = null;
                }
                // A null isSupported counts as false, which makes logoView, priceText2 and spacer
                // GONE; true makes them VISIBLE.
                updateRegistration(2, enabled);
                boolean isEnabled;
                if (enabled != null) {
                    isEnabled = enabled.get();
                } else {
                    isEnabled = false;
                }
                if (enabledFlags != 0L) {
                    if (isEnabled) {
                        dirtyFlags |= 0x40000000L;
                    } else {
                        dirtyFlags |= 0x20000000L;
                    }
                }
                if (!isEnabled) {
                    enabledVisibility = 8;
                } else {
                    enabledVisibility = 0;
                }
            } else {
                enabledVisibility = 0;
            }
            // 0x1ca joins selectedType with endDate and startDate because the level decides which
            // of the two dates drives the logo, background and deadline text.
            if ((dirtyFlags & 0x1caL) != 0L) {
                ObservableInt levelField;
                if (viewModel != null) {
                    levelField = viewModel.selectedType;
                } else {
                    levelField = null;
                }
                updateRegistration(3, levelField);
                if (levelField != null) {
                    // A null selectedType counts as level 0.
                    level = levelField.get();
                } else {
                    level = 0;
                }
                long levelFlags = dirtyFlags & 0x188L;
                if (levelFlags != 0L) {
                    // Level 0 shows the non-member views and uses rule_description; any other
                    // level shows the member views and uses rule_description_member. For example,
                    // level 1 gives memberVisibility 0 and nonMemberVisibility 8.
                    boolean isMember = level != 0;
                    notMember = level == 0;
                    if (levelFlags != 0L) {
                        if (isMember) {
                            dirtyFlags |= 0x400000000L;
                        } else {
                            dirtyFlags |= 0x200000000L;
                        }
                    }
                    if ((dirtyFlags & 0x188L) != 0L) {
                        if (notMember) {
                            dirtyFlags = dirtyFlags | 0x10000L | 0x10000000000L | 0x40000000000L;
                        } else {
                            // The member side sets 0x8000000000, which later selects the HTML rule
                            // text.
                            dirtyFlags = dirtyFlags | 0x8000L | 0x8000000000L | 0x20000000000L;
                        }
                    }
                    memberVisibility = isMember ? 0 : 8;
                    Resources resources;
                    int ruleRes;
                    if (notMember) {
                        resources = sellerText.getResources();
                        ruleRes = R.string.rule_description;
                    } else {
                        resources = sellerText.getResources();
                        ruleRes = R.string.rule_description_member;
                    }
                    ruleDescription = resources.getString(ruleRes);
                    if (notMember) {
                        nonMemberVisibility = 0;
                    } else {
                        nonMemberVisibility = 8;
                    }
                } else {
                    ruleDescription = null;
                    nonMemberVisibility = 0;
                    memberVisibility = 0;
                    notMember = false;
                }
                // Only level 2 takes the game side; every other level, including 0 and 1, takes
                // the video side.
                gameMember = level == 2;
                if ((dirtyFlags & 0x1caL) != 0L) {
                    if (gameMember) {
                        // Game side requests game deadline visibility (0x1000), game logo
                        // (0x40000), game deadline text (0x1000000) and game background
                        // (0x100000000000); the video side requests the matching video values
                        // (0x800, 0x20000, 0x800000, 0x80000000000).
                        dirtyFlags = dirtyFlags | 0x1000L | 0x40000L | 0x1000000L | 0x100000000000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x800L | 0x20000L | 0x800000L | 0x80000000000L;
                    }
                }
                if ((dirtyFlags & 0x8000000000L) != 0L) {
                    if (gameMember) {
                        dirtyFlags |= 0x100000L;
                    } else {
                        dirtyFlags |= 0x80000L;
                    }
                }
                if ((dirtyFlags & 0x188L) != 0L) {
                    if (gameMember) {
                        dirtyFlags |= 0x4000000L;
                    } else {
                        dirtyFlags |= 0x2000000L;
                    }
                }
                if ((dirtyFlags & 0x188L) != 0L) {
                    // priceText shows the membership label: game_member for level 2, video_member
                    // for any other level.
                    memberName = gameMember ? priceText.getResources().getString(R.string.game_member)
                            : priceText.getResources().getString(R.string.video_member);
                } else {
                    memberName = null;
                }
            } else {
                level = 0;
                gameMember = false;
                memberName = null;
                ruleDescription = null;
                nonMemberVisibility = 0;
                memberVisibility = 0;
                notMember = false;
            }
            if ((dirtyFlags & 0x190L) != 0L) {
                ObservableDouble price;
                if (viewModel != null) {
                    price = viewModel.price;
                } else {
                    price = null;
                }
                updateRegistration(4, price);
                // A null price counts as 0.0; the value is formatted through the format_p string
                // resource as a Double.
                double priceValue = price != null ? price.get() : 0.0;
                priceString = originalPriceText.getResources().getString(R.string.format_p, Double.valueOf(priceValue));
            } else {
                priceString = null;
            }
            if ((dirtyFlags & 0x1a0L) != 0L) {
                ObservableField<String> subtitleField;
                if (viewModel != null) {
                    subtitleField = viewModel.title;
                } else {
                    subtitleField = null;
                }
                // Slot 5 follows the model's title field; its value, possibly null, is shown in
                // timeText.
                updateRegistration(5, subtitleField);
                if (subtitleField != null) {
                    subtitle = subtitleField.get();
                } else {
                    subtitle = null;
                }
            } else {
                subtitle = null;
            }
            // With a null model no listener is prepared, so priceText2 receives a null click
            // listener.
            if ((dirtyFlags & 0x180L) != 0L && viewModel != null) {
                ViewModelClickListener listener;
                if (clickListener == null) {
                    listener = new ViewModelClickListener();
                    clickListener = listener;
                } else {
                    listener = clickListener;
                }
                // setViewModel returns the listener itself only for a non-null model, so the
                // result can go straight to setOnClickListener.
                viewModelClickListener = listener.setViewModel(viewModel);
            } else {
                viewModelClickListener = null;
            }
        } else {
            priceString = null;
            subtitle = null;
            level = 0;
            gameMember = false;
            containerVisibility = 0;
            enabledVisibility = 0;
            memberName = null;
            ruleDescription = null;
            viewModelClickListener = null;
            nonMemberVisibility = 0;
            memberVisibility = 0;
            notMember = false;
        }
        long videoMemberFlags = dirtyFlags & 0x800L;
        boolean levelIsOne;
        // Reached only on the video side; levelIsOne later decides whether the video deadline may
        // be shown at all.
        if (videoMemberFlags != 0L) {
            levelIsOne = level == 1;
            if (videoMemberFlags != 0L) {
                if (levelIsOne) {
                    dirtyFlags |= 0x400000L;
                } else {
                    dirtyFlags |= 0x200000L;
                }
            }
        } else {
            levelIsOne = false;
        }
        Spanned spanned;
        // For members, rule_description_g (game) or rule_description_v_g (video) is parsed with
        // Html.fromHtml; non-members get plain text later instead.
        if ((dirtyFlags & 0x8000000000L) != 0L) {
            String ruleHtml;
            if (gameMember) {
                ruleHtml = descriptionText2.getResources().getString(R.string.rule_description_g);
            } else {
                ruleHtml = descriptionText2.getResources().getString(R.string.rule_description_v_g);
            }
            spanned = Html.fromHtml(ruleHtml);
        } else {
            spanned = null;
        }
        CharSequence ruleText;
        boolean expiryEmpty;
        String expiry;
        Drawable gameBackground;
        Drawable gameLogo;
        int gameDeadlineVisibility;
        boolean deadlineEmpty;
        String deadline;
        Drawable memberLogo;
        Drawable videoBackground;
        ObservableField<String> deadlineField;
        // This mask is the union of the game and video request bits set above, so neither date is
        // read unless the level step chose a side.
        if ((dirtyFlags & 0x180001861000L) != 0L) {
            // 0x100001041000 holds only the game-side bits; endDate is read and registered in slot
            // 1 only when a game value is needed.
            if ((dirtyFlags & 0x100001041000L) != 0L) {
                ObservableField<String> expiryField;
                if (viewModel != null) {
                    expiryField = viewModel.endDate;
                    ruleText = spanned;
                } else {
                    ruleText = spanned;
                    expiryField = null;
                }
                updateRegistration(1, expiryField);
                if (expiryField != null) {
                    expiry = expiryField.get();
                } else {
                    expiry = null;
                }
                // TextUtils.isEmpty treats null and "" alike, so a missing endDate selects the _g
                // logo, the _n background, a hidden game deadline and the not-member text.
                expiryEmpty = TextUtils.isEmpty(expiry);
                if ((dirtyFlags & 0x1000000L) != 0L) {
                    if (expiryEmpty) {
                        dirtyFlags |= 0x4000000000L;
                    } else {
                        dirtyFlags |= 0x2000000000L;
                    }
                }
                if ((dirtyFlags & 0x40000L) != 0L) {
                    if (expiryEmpty) {
                        dirtyFlags |= 0x400000000000L;
                    } else {
                        dirtyFlags |= 0x200000000000L;
                    }
                }
                if ((dirtyFlags & 0x1000L) != 0L) {
                    if (expiryEmpty) {
                        dirtyFlags |= 0x1000000000000L;
                    } else {
                        dirtyFlags |= 0x800000000000L;
                    }
                }
                if ((dirtyFlags & 0x100000000000L) != 0L) {
                    if (expiryEmpty) {
                        dirtyFlags |= 0x4000000000000L;
                    } else {
                        dirtyFlags |= 0x2000000000000L;
                    }
                }
                if ((dirtyFlags & 0x40000L) != 0L) {
                    if (expiryEmpty) {
                        // Drawables are loaded through the context of the target view: logos
                        // through backImage, backgrounds through rootLayout.
                        gameLogo = getDrawableFromResource(this.backImage, R.drawable.ic_game_logo_g);
                    } else {
                        gameLogo = getDrawableFromResource(this.backImage, R.drawable.ic_game_logo);
                    }
                } else {
                    gameLogo = null;
                }
                if ((dirtyFlags & 0x1000L) != 0L && expiryEmpty) {
                    gameDeadlineVisibility = 8;
                } else {
                    gameDeadlineVisibility = 0;
                }
                if ((dirtyFlags & 0x100000000000L) != 0L) {
                    ConstraintLayout backgroundView;
                    int backgroundRes;
                    if (expiryEmpty) {
                        backgroundView = rootLayout;
                        backgroundRes = R.drawable.bg_member_center_n;
                    } else {
                        backgroundView = rootLayout;
                        backgroundRes = R.drawable.bg_member_center;
                    }
                    gameBackground = getDrawableFromResource(backgroundView, backgroundRes);
                } else {
                    gameBackground = null;
                }
            } else {
                ruleText = spanned;
                gameLogo = null;
                gameDeadlineVisibility = 0;
                expiryEmpty = false;
                gameBackground = null;
                expiry = null;
            }
            // 0x80000820000 holds only the video-side bits; startDate is read and registered in
            // slot 6 only when a video value is needed.
            if ((dirtyFlags & 0x80000820000L) != 0L) {
                if (viewModel != null) {
                    deadlineField = viewModel.startDate;
                } else {
                    deadlineField = null;
                }
                updateRegistration(6, deadlineField);
                if (deadlineField != null) {
                    deadline = deadlineField.get();
                } else {
                    deadline = null;
                }
                // As with endDate, a null or empty startDate selects ic_video_logo_g,
                // bg_member_center_n and the not-member video text.
                deadlineEmpty = TextUtils.isEmpty(deadline);
                if ((dirtyFlags & 0x20000L) != 0L) {
                    if (deadlineEmpty) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }
                if ((dirtyFlags & 0x400000L) != 0L) {
                    if (deadlineEmpty) {
                        dirtyFlags |= 0x4000L;
                    } else {
                        dirtyFlags |= 0x2000L;
                    }
                }
                if ((dirtyFlags & 0x800000L) != 0L) {
                    if (deadlineEmpty) {
                        dirtyFlags |= 0x100000000L;
                    } else {
                        dirtyFlags |= 0x80000000L;
                    }
                }
                if ((dirtyFlags & 0x80000000000L) != 0L) {
                    if (deadlineEmpty) {
                        dirtyFlags |= 0x1000000000L;
                    } else {
                        dirtyFlags |= 0x800000000L;
                    }
                }
                if ((dirtyFlags & 0x20000L) != 0L) {
                    ImageView logoTarget;
                    int logoRes;
                    if (deadlineEmpty) {
                        logoTarget = this.backImage;
                        logoRes = R.drawable.ic_video_logo_g;
                    } else {
                        logoTarget = this.backImage;
                        logoRes = R.drawable.ic_video_logo;
                    }
                    memberLogo = getDrawableFromResource(logoTarget, logoRes);
                } else {
                    memberLogo = null;
                }
                if ((dirtyFlags & 0x80000000000L) != 0L) {
                    if (deadlineEmpty) {
                        videoBackground = getDrawableFromResource(rootLayout, R.drawable.bg_member_center_n);
                    } else {
                        videoBackground = getDrawableFromResource(rootLayout, R.drawable.bg_member_center);
                    }
                } else {
                    videoBackground = null;
                }
            } else {
                memberLogo = null;
                videoBackground = null;
                deadlineEmpty = false;
                deadlineField = null;
                deadline = null;
            }
        } else {
            ruleText = spanned;
            memberLogo = null;
            videoBackground = null;
            expiryEmpty = false;
            gameBackground = null;
            deadlineEmpty = false;
            expiry = null;
            gameLogo = null;
            gameDeadlineVisibility = 0;
            deadlineField = null;
            deadline = null;
        }
        Drawable rootBackground;
        // Game members get the game logo and background, all others the video ones; when none of
        // these inputs changed the values stay null and are never applied.
        if ((dirtyFlags & 0x1caL) != 0L) {
            // game members show the game logo instead of the video logo
            if (gameMember) {
                memberLogo = gameLogo;
            }
            rootBackground = !gameMember ? videoBackground : gameBackground;
        } else {
            memberLogo = null;
            rootBackground = null;
        }
        if ((dirtyFlags & 0x188L) != 0L) {
            // Non-members replace the HTML rule with rule_description_point, formatted with the
            // currency name from AppPreferences for both arguments.
            if (notMember) {
                ruleText = descriptionText2.getResources()
                        .getString(R.string.rule_description_point, AppPreferences.getCurrencyName(),
                        AppPreferences.getCurrencyName());
            }
        } else {
            ruleText = null;
        }
        int videoDeadlineVisibility;
        // 0x400000 is set only on the video side at level 1; startDate is read again here so its
        // emptiness can hide the video deadline.
        if ((dirtyFlags & 0x400000L) != 0L) {
            if (viewModel != null) {
                deadlineField = viewModel.startDate;
            }
            updateRegistration(6, deadlineField);
            if (deadlineField != null) {
                deadline = deadlineField.get();
            }
            deadlineEmpty = TextUtils.isEmpty(deadline);
            if ((dirtyFlags & 0x20000L) != 0L) {
                if (deadlineEmpty) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
            }
            if ((dirtyFlags & 0x400000L) != 0L) {
                if (deadlineEmpty) {
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x2000L;
                }
            }
            if ((dirtyFlags & 0x800000L) != 0L) {
                if (deadlineEmpty) {
                    dirtyFlags |= 0x100000000L;
                } else {
                    dirtyFlags |= 0x80000000L;
                }
            }
            if ((dirtyFlags & 0x80000000000L) != 0L) {
                if (deadlineEmpty) {
                    dirtyFlags |= 0x1000000000L;
                } else {
                    dirtyFlags |= 0x800000000L;
                }
            }
            if (deadlineEmpty) {
                videoDeadlineVisibility = 8;
            } else {
                videoDeadlineVisibility = 0;
            }
        } else {
            videoDeadlineVisibility = 0;
        }
        String gameDeadlineText;
        // 0x2000000000 marks a non-empty endDate on the game text side, which fills
        // format_deadline with that date.
        if ((0x2000000000L & dirtyFlags) != 0L) {
            gameDeadlineText = this.nameText.getResources().getString(R.string.format_deadline, expiry);
        } else {
            gameDeadlineText = null;
        }
        // Outside level 1 the video deadline is always GONE; at level 1 it shows only with a
        // non-empty startDate. For example, level 3 gives 8, and level 1 with a set startDate
        // gives 0.
        if ((0x800L & dirtyFlags) != 0L) {
            if (!levelIsOne) {
                videoDeadlineVisibility = 8;
            }
        } else {
            videoDeadlineVisibility = 0;
        }
        if ((0x1000000L & dirtyFlags) != 0L) {
            // An empty endDate shows format_not_member filled with the game_member label in place
            // of a date.
            if (expiryEmpty) {
                gameDeadlineText = this.nameText.getResources()
                        .getString(R.string.format_not_member, this.nameText.getResources().getString(R.string.game_member));
            }
        } else {
            gameDeadlineText = null;
        }
        long memberFlags = dirtyFlags & 0x1caL;
        // priceText visibility follows the game deadline rule at level 2 and the video rule
        // otherwise.
        int priceTextVisibility = memberFlags != 0L ? gameMember ? gameDeadlineVisibility : videoDeadlineVisibility : 0;
        String videoDeadlineText;
        if ((dirtyFlags & 0x80000000L) != 0L) {
            videoDeadlineText = this.nameText.getResources().getString(R.string.format_deadline, deadline);
        } else {
            videoDeadlineText = null;
        }
        if ((dirtyFlags & 0x800000L) != 0L) {
            // An empty startDate shows format_not_member filled with the video_member label in
            // place of a date.
            if (deadlineEmpty) {
                Resources resources = this.nameText.getResources();
                Object[] formatArgs = new Object[1];
                formatArgs[0] = this.nameText.getResources().getString(R.string.video_member);
                videoDeadlineText = resources.getString(R.string.format_not_member, formatArgs);
            }
        } else {
            videoDeadlineText = null;
        }
        String deadlineText = memberFlags != 0L ? gameMember ? gameDeadlineText : videoDeadlineText : null;
        // Views are written only when their inputs' bits are set, so a change to, say, price alone
        // leaves the logo and backgrounds untouched.
        if (memberFlags != 0L) {
            ViewBindingAdapter.setBackground(rootLayout, rootBackground);
            ImageViewBindingAdapter.setImageDrawable(this.backImage, memberLogo);
            TextViewBindingAdapter.setText(this.nameText, deadlineText);
            priceText.setVisibility(priceTextVisibility);
        }
        // Membership-dependent writes: rootLayout follows member visibility, while brandText,
        // originalPriceText, stockText, descriptionText and bottomBar follow non-member
        // visibility.
        if ((dirtyFlags & 0x188L) != 0L) {
            rootLayout.setVisibility(memberVisibility);
            TextViewBindingAdapter.setText(descriptionText2, ruleText);
            brandText.setVisibility(nonMemberVisibility);
            TextViewBindingAdapter.setText(priceText, memberName);
            this.originalPriceText.setVisibility(nonMemberVisibility);
            stockText.setVisibility(nonMemberVisibility);
            descriptionText.setVisibility(nonMemberVisibility);
            TextViewBindingAdapter.setText(sellerText, ruleDescription);
            bottomBar.setVisibility(nonMemberVisibility);
        }
        if ((0x184L & dirtyFlags) != 0L) {
            logoView.setVisibility(enabledVisibility);
            priceText2.setVisibility(enabledVisibility);
            spacer.setVisibility(enabledVisibility);
        }
        if ((0x180L & dirtyFlags) != 0L) {
            priceText2.setOnClickListener(viewModelClickListener);
        }
        if ((0x181L & dirtyFlags) != 0L) {
            this.container.setVisibility(containerVisibility);
        }
        // brandText depends only on the currency name and no observable, so it is rewritten only
        // on full invalidation, not when the model changes.
        if ((0x100L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(brandText, brandText.getResources().getString(R.string.format_my, AppPreferences.getCurrencyName()));
        }
        if ((0x190L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.originalPriceText, priceString);
        }
        if ((dirtyFlags & 0x1a0L) != 0L) {
            TextViewBindingAdapter.setText(this.timeText, subtitle);
        }
    }

    /**
     * Forwards a click to the model's openWebPage with the clicked view; executeBindings keeps one
     * instance and swaps its model.
     */
    public static class ViewModelClickListener implements android.view.View.OnClickListener {
        private CommodityViewModel viewModel;

        public ViewModelClickListener setViewModel(CommodityViewModel viewModel) {
            this.viewModel = viewModel;
            return viewModel == null ? null : this;
        }

        @Instrumented
        @Override
        public void onClick(View arg0) {
            // VdsAgent is told of the click first, then the click goes to the stored model.
            VdsAgent.onClick(this, arg0);
            viewModel.openWebPage(arg0);
        }
    }
}
