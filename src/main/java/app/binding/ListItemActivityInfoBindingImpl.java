/*
 * Keeps a member screen in sync with a MeViewModel. Each of nine observable fields of the model is
 * watched under a local slot id. A field change, a new model or invalidateAll() sets a bit and
 * asks for a rebind. executeBindings() then takes and clears the flags under the object lock and
 * recomputes only the texts, visibilities, icons and click listeners whose masks overlap the taken
 * flags, then writes them to the views. While it computes, it ORs derived bits into its local copy
 * to carry choices, such as member level, through to the write step. Six small listener classes
 * each forward a click to one MeViewModel method, and one instance of each is cached and reused
 * across passes.
 */
package app.binding;

import android.databinding.ObservableDouble;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.minovo.helper.R;
import com.minovo.helper.view.widget.TitleBar;

import app.login.MeViewModel;

/**
 * Binds a MeViewModel onto this layout's views. mDirtyFlags records which inputs changed, and executeBindings()
 * rewrites only the views whose inputs are flagged.
 */
public class ListItemActivityInfoBindingImpl extends FragmentMeBinding {

    /**
     * sIncludes is null because no layouts are included. sViewsWithIds tells mapBindings which
     * binding index each of five id-carrying views takes: 18 to 22 of the 23 slots.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * The mboundView fields hold bound views that have no field in the superclass, kept so that
     * executeBindings() can write to them. The number in each name is the view's binding index.
     */
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView15;
    @NonNull
    private final TextView mboundView6;
    @NonNull
    private final TextView mboundView7;
    @NonNull
    private final TextView mboundView8;
    @NonNull
    private final TextView mboundView9;
    /**
     * Bit layout: 0x1 to 0x100 are the nine observable fields for local ids 0 to 8 (0x20 is id 5,
     * used for vipEndDate), 0x200 is the view model and 0x400 forces a full pass. Bits above 0x400
     * are only ever set on the local copy inside executeBindings(). It starts at -1 so every bit is set until
     * invalidateAll() runs in the constructor.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top, 18);
        sViewsWithIds.put(R.id.title_bar, 19);
        sViewsWithIds.put(R.id.tv_member_center, 20);
        sViewsWithIds.put(R.id.v_split, 21);
        sViewsWithIds.put(R.id.menu, 22);
    }

    /**
     * One listener of each kind is created on the first pass that has a model and is then reused.
     * setValue re-points it at the current model, so views can keep the same instance across
     * passes.
     */
    private FirstClickListener firstListener;
    private SecondClickListener secondListener;
    private ThirdClickListener thirdListener;
    private FourthClickListener fourthListener;
    private FifthClickListener fifthListener;
    private SixthClickListener sixthListener;

    public ListItemActivityInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 is the size of the binding array, indices 0 to 22, which must cover the highest index
        // used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }

    private ListItemActivityInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 9 is the number of observable slots, matching local ids 0 to 8 in onFieldChange. Each
        // bindings index must hold the view type it is cast to, or the cast throws
        // ClassCastException.
        super(bindingComponent, root, 9
                , (ImageView) bindings[11]
                , (LinearLayout) bindings[2]
                , (LinearLayout) bindings[5]
                , (RecyclerView) bindings[22]
                , (SimpleDraweeView) bindings[1]
                , (TitleBar) bindings[19]
                , (View) bindings[18]
                , (TextView) bindings[17]
                , (TextView) bindings[16]
                , (TextView) bindings[14]
                , (TextView) bindings[20]
                , (TextView) bindings[10]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
                , (TextView) bindings[12]
                , (TextView) bindings[13]
                , (View) bindings[21]
        );
        // Clears the tag of each mapped view once it has been placed in the array.
        this.ivSetting.setTag(null);
        this.layoutHeader.setTag(null);
        this.layoutContent.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView15 = (TextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.sdvAvatar.setTag(null);
        this.tvName.setTag(null);
        this.tvLevel.setTag(null);
        this.tvFollow.setTag(null);
        this.tvLike.setTag(null);
        this.tvTask.setTag(null);
        this.tvCoin.setTag(null);
        this.tvCollect.setTag(null);
        this.tvVersion.setTag(null);
        // Links the root view to this binding, so DataBindingUtil can find the binding again from
        // that view.
        setRootTag(root);
        // Runs last, after every field is assigned, so the first pass in executeBindings() sees 0x400 and writes
        // every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigned rather than ORed. 0x400 is inside every mask tested in executeBindings(), so this bit
            // alone brings about a full pass.
            mDirtyFlags = 0x400L;
        }
        // requestRebind() schedules executeBindings() rather than running it here.
        requestRebind();
    }

    /**
     * Any bit not yet taken by executeBindings() counts as pending, including the initial -1.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 5 is the variable id for the view model and is unrelated to local slot 5, which watches
        // vipEndDate. Any other variable id is rejected with false.
        if (5 == variableId) {
            setViewModel((MeViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MeViewModel ViewModel) {
        // Sets 0x200 even when the same model is passed again. Every mask in executeBindings()
        // that tests input bits includes 0x200, so the next pass recomputes each value read from
        // the model and moves the registrations onto the new model's fields.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a change in local slot N to the handler that sets bit 1 << N; for example,
        // balance in slot 7 sets 0x80. An unknown slot returns false and marks nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeIntOne((ObservableInt) object, fieldId);
            case 1 :
                return onChangeIntTwo((ObservableInt) object, fieldId);
            case 2 :
                return onChangeDoubleOne((ObservableDouble) object, fieldId);
            case 3 :
                return onChangeStringOne((android.databinding.ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeStringTwo((android.databinding.ObservableField<String>) object, fieldId);
            case 5 :
                return onChangeStringThree((android.databinding.ObservableField<String>) object, fieldId);
            case 6 :
                return onChangeStringFour((android.databinding.ObservableField<String>) object, fieldId);
            case 7 :
                return onChangeDoubleTwo((ObservableDouble) object, fieldId);
            case 8 :
                return onChangeIntThree((ObservableInt) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 counts as a change of the value. Any other id returns false and leaves the
     * flags alone, while returning true lets the base class schedule a rebind.
     */
    private boolean onChangeIntOne(ObservableInt intOne, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIntTwo(ObservableInt intTwo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDoubleOne(ObservableDouble doubleOne, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStringOne(android.databinding.ObservableField<String> stringOne, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStringTwo(android.databinding.ObservableField<String> stringTwo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 is in the level mask 0x622 but not in 0x602. A new vipEndDate therefore re-runs the
     * level branch for the deadline text without touching the icon or member texts.
     */
    private boolean onChangeStringThree(android.databinding.ObservableField<String> stringThree, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStringFour(android.databinding.ObservableField<String> stringFour, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDoubleTwo(ObservableDouble doubleTwo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIntThree(ObservableInt intThree, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the flags in one locked step. A change that arrives mid-pass then sets
        // fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so the whole pass uses one model even if setViewModel() runs meanwhile.
        MeViewModel viewModel = mViewModel;
        FirstClickListener followClick;
        SecondClickListener memberClick;
        ThirdClickListener headerClick;
        FourthClickListener upgradeClick;
        FifthClickListener contentClick;
        SixthClickListener renewClick;
        boolean noMember;
        boolean isVideoMember;
        boolean isGameMember;
        int renewVisibility;
        int upgradeVisibility;
        int cashbackVisibility;
        String upgradeText;
        String renewText;
        String memberTypeText;
        String userName;
        String userPhone;
        Spanned redPacketText;
        Spanned integralText;
        Spanned cashbackText;
        Spanned gamePointText;
        Spanned gamePointText2;

        // 0x7ff covers the eleven input bits 0x1 to 0x400. When none of them is set, every local
        // takes its default in the final else.
        if ((dirtyFlags & 0x7ffL) != 0) {
            // Listeners depend only on the model itself (0x200) or on a full pass (0x400). With a
            // null model all six stay null, and the write step then clears the views' listeners.
            if ((dirtyFlags & 0x600L) != 0 && viewModel != null) {
                // Each lazily created listener is reused, and setValue returns the listener itself
                // because viewModel is non-null here.
                followClick = (((firstListener == null) ? (firstListener = new FirstClickListener()) : firstListener).setValue(viewModel));
                memberClick = (((secondListener == null) ? (secondListener = new SecondClickListener()) : secondListener).setValue(viewModel));
                headerClick = (((thirdListener == null) ? (thirdListener = new ThirdClickListener()) : thirdListener).setValue(viewModel));
                upgradeClick = (((fourthListener == null) ? (fourthListener = new FourthClickListener()) : fourthListener).setValue(viewModel));
                contentClick = (((fifthListener == null) ? (fifthListener = new FifthClickListener()) : fifthListener).setValue(viewModel));
                renewClick = (((sixthListener == null) ? (sixthListener = new SixthClickListener()) : sixthListener).setValue(viewModel));
            }
            else {
                followClick = null;
                memberClick = null;
                headerClick = null;
                upgradeClick = null;
                contentClick = null;
                renewClick = null;
            }
            // 0x601 is 0x400 | 0x200 | 0x1: a full pass, a new model or a couponCount change.
            if ((dirtyFlags & 0x601L) != 0) {
                ObservableInt couponCount = null;
                if (viewModel != null) {
                    // read viewModel.couponCount
                    couponCount = viewModel.couponCount;
                }
                // Moves the slot 0 observer onto the current model's field. With a null model the
                // slot observes nothing and the count falls back to 0.
                updateRegistration(0, couponCount);
                int couponCountValue = 0;
                if (couponCount != null) {
                    // read viewModel.couponCount.get()
                    couponCountValue = couponCount.get();
                }
                // read @string/_red_packet
                redPacketText = Html.fromHtml(mboundView8.getResources().getString(R.string._red_packet, couponCountValue));
            }
            else {
                redPacketText = null;
            }
            // 0x622 adds bit 0x20 (vipEndDate) to the full, model and memberLevel bits. An
            // end-date change therefore also re-derives noMember, and with it the 0x800 bit that
            // rebuilds the deadline text.
            long levelDirty = dirtyFlags & 0x622L;
            if (levelDirty != 0) {
                android.databinding.ObservableInt memberLevel = null;
                if (viewModel != null) {
                    // read viewModel.memberLevel
                    memberLevel = viewModel.memberLevel;
                }
                // Slot 1 follows memberLevel. With no model the level reads 0, so a missing model
                // is treated like level 0.
                updateRegistration(1, memberLevel);
                int memberLevelValue = 0;
                if (memberLevel != null) {
                    // read viewModel.memberLevel.get()
                    memberLevelValue = memberLevel.get();
                }
                // read (viewModel.memberLevel.get()) == (0)
                noMember = memberLevelValue == 0;
                // Level 0 sets 0x1000, and any other level sets 0x800, which later formats the
                // deadline from vipEndDate. For example, level 2 yields 0x800.
                if (levelDirty != 0) {
                    if (noMember) {
                        dirtyFlags |= 0x1000L;
                    }
                    else {
                        dirtyFlags |= 0x800L;
                    }
                }
                if ((dirtyFlags & 0x602L) != 0) {
                    if (noMember) {
                        dirtyFlags |= 0x10000L;
                        dirtyFlags |= 0x10000000L;
                    }
                    else {
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x8000000L;
                    }
                }
                // 0x602 leaves out 0x20, so when only vipEndDate changed, the icon, member texts
                // and visibilities are neither recomputed nor written.
                long iconDirty = dirtyFlags & 0x602L;
                if (iconDirty != 0) {
                    // Example: level 0 gives renewVisibility GONE and the open_account text, while
                    // level 1 or 2 gives VISIBLE and up_to_game_member.
                    renewVisibility = noMember ? View.GONE : View.VISIBLE;
                    upgradeText = noMember ? tvLevel.getResources().getString(R.string.open_account) : tvLevel.getResources().getString(R.string.up_to_game_member);
                }
                else {
                    upgradeText = null;
                    renewVisibility = 0;
                }
                if (iconDirty != 0) {
                    // Only level 1 counts as video member and only level 2 as game member. Level 0
                    // or any other value is neither.
                    isVideoMember = memberLevelValue == 1;
                    isGameMember = memberLevelValue == 2;
                    if (iconDirty != 0) {
                        if (isVideoMember) {
                            dirtyFlags |= 0x4000L;
                        }
                        else {
                            dirtyFlags |= 0x2000L;
                        }
                    }
                    if ((dirtyFlags & 0x200000L) != 0) {
                        if (isVideoMember) {
                            dirtyFlags |= 0x1000000L;
                        }
                        else {
                            dirtyFlags |= 0x800000L;
                        }
                    }
                    // For any level but 2 this sets 0x200000, the bit that makes the later step
                    // choose the gold or gray icon. Level 2 skips it and gets the purple icon
                    // instead.
                    if ((dirtyFlags & 0x602L) != 0) {
                        if (isGameMember) {
                            dirtyFlags |= 0x40000L;
                            dirtyFlags |= 0x400000L;
                            dirtyFlags |= 0x4000000L;
                        }
                        else {
                            dirtyFlags |= 0x20000L;
                            dirtyFlags |= 0x200000L;
                            dirtyFlags |= 0x2000000L;
                        }
                    }
                    // Example: level 1 gives video_member, renew and a visible upgrade view. Level
                    // 2 gives game_member, look_detail and a hidden upgrade view. Level 0 gives
                    // game_member, renew and a visible upgrade view.
                    memberTypeText = isVideoMember ? tvCollect.getResources().getString(R.string.video_member) : tvCollect.getResources().getString(R.string.game_member);
                    renewText = isGameMember ? tvName.getResources().getString(R.string.look_detail) : tvName.getResources().getString(R.string.renew);
                    upgradeVisibility = isGameMember ? View.GONE : View.VISIBLE;
                }
                else {
                    // Reached when only vipEndDate changed among the level bits. These defaults
                    // are not written, because the 0x602 write step is skipped.
                    memberTypeText = null;
                    isVideoMember = false;
                    upgradeVisibility = 0;
                    isGameMember = false;
                    renewText = null;
                }
            }
            else {
                // No level bit is set, so everything derived from memberLevel takes its default
                // and none of it is written.
                renewText = null;
                memberTypeText = null;
                upgradeText = null;
                isVideoMember = false;
                upgradeVisibility = 0;
                isGameMember = false;
                noMember = false;
                renewVisibility = 0;
            }
            long cashbackDirty = dirtyFlags & 0x604L;
            // Stays 0.0 when the model or its balance field is missing. It is read only in the
            // 0x6c0 block.
            double balanceValue = 0.0;
            if (cashbackDirty != 0) {
                ObservableDouble cashback = null;
                if (viewModel != null) {
                    // read viewModel.cashback
                    cashback = viewModel.cashback;
                }
                updateRegistration(2, cashback);
                double cashbackValue = 0.0;
                if (cashback != null) {
                    // read viewModel.cashback.get()
                    cashbackValue = cashback.get();
                }
                // read (viewModel.cashback.get()) == (0.0)
                boolean noCashback = cashbackValue == 0.0;
                // read @string/member_card_save
                String cashbackString = tvLike.getResources().getString(R.string.member_card_save, cashbackValue);
                // The comparison is exact: a cashback of 0.0 hides tvLike, while any other value,
                // even 0.001 or a negative one, shows it. The text is formatted before that
                // choice, so it is built even when the view ends up hidden.
                if (cashbackDirty != 0) {
                    if (noCashback) {
                        dirtyFlags |= 0x100000L;
                    }
                    else {
                        dirtyFlags |= 0x80000L;
                    }
                }
                cashbackVisibility = noCashback ? View.GONE : View.VISIBLE;
                cashbackText = Html.fromHtml(cashbackString);
            }
            else {
                cashbackText = null;
                cashbackVisibility = 0;
            }
            if ((dirtyFlags & 0x608L) != 0) {
                android.databinding.ObservableField<String> userNameField = null;
                if (viewModel != null) {
                    // read viewModel.userName
                    userNameField = viewModel.userName;
                }
                updateRegistration(3, userNameField);
                // With a null model or field, tvTask is given null text. userPhone follows the
                // same pattern through slot 4 into tvCoin.
                if (userNameField != null) {
                    // read viewModel.userName.get()
                    userName = userNameField.get();
                }
                else {
                    userName = null;
                }
            }
            else {
                userName = null;
            }
            if ((dirtyFlags & 0x610L) != 0) {
                android.databinding.ObservableField<String> userPhoneField = null;
                if (viewModel != null) {
                    // read viewModel.userPhone
                    userPhoneField = viewModel.userPhone;
                }
                updateRegistration(4, userPhoneField);
                if (userPhoneField != null) {
                    // read viewModel.userPhone.get()
                    userPhone = userPhoneField.get();
                }
                else {
                    userPhone = null;
                }
            }
            else {
                userPhone = null;
            }
            // 0x6c0 is 0x400 | 0x200 | 0x80 | 0x40. A change to appVersion (slot 6) or balance
            // (slot 7) rebuilds both texts, because each format string takes both values, in
            // opposite argument order.
            if ((dirtyFlags & 0x6c0L) != 0) {
                android.databinding.ObservableField<String> appVersion = null;
                ObservableDouble balance = null;
                if (viewModel != null) {
                    // read viewModel.appVersion
                    appVersion = viewModel.appVersion;
                    // read viewModel.balance
                    balance = viewModel.balance;
                }
                // Both slots are re-registered together, so after a model swap each one observes
                // the new model's field.
                updateRegistration(6, appVersion);
                updateRegistration(7, balance);
                String appVersionValue = null;
                if (appVersion != null) {
                    // read viewModel.appVersion.get()
                    appVersionValue = appVersion.get();
                }
                if (balance != null) {
                    // read viewModel.balance.get()
                    balanceValue = balance.get();
                }
                // read @string/_game_point_2
                String gamePointString2 = mboundView6.getResources().getString(R.string._game_point_2, appVersionValue, balanceValue);
                // read @string/_game_point
                String gamePointString = mboundView7.getResources().getString(R.string._game_point, balanceValue, appVersionValue);
                gamePointText2 = Html.fromHtml(gamePointString2);
                gamePointText = Html.fromHtml(gamePointString);
            }
            else {
                gamePointText2 = null;
                gamePointText = null;
            }
            // 0x700 reacts to the full, model and pointCount (slot 8) bits, and a missing field
            // formats as 0.
            if ((dirtyFlags & 0x700L) != 0) {
                ObservableInt integral = null;
                if (viewModel != null) {
                    // read viewModel.pointCount
                    integral = viewModel.pointCount;
                }
                updateRegistration(8, integral);
                int integralValue = integral != null ? integral.get() : 0;
                // read @string/_integral
                integralText = Html.fromHtml(mboundView9.getResources().getString(R.string._integral, integralValue));
            }
            else {
                integralText = null;
            }
        }
        else {
            // No input bit is set, so no write below runs on this pass.
            upgradeText = null;
            memberTypeText = null;
            renewText = null;
            followClick = null;
            memberClick = null;
            gamePointText2 = null;
            headerClick = null;
            upgradeClick = null;
            contentClick = null;
            renewClick = null;
            gamePointText = null;
            redPacketText = null;
            integralText = null;
            cashbackText = null;
            userName = null;
            userPhone = null;
            renewVisibility = 0;
            isVideoMember = false;
            upgradeVisibility = 0;
            isGameMember = false;
            noMember = false;
            cashbackVisibility = 0;
        }

        String deadlineText;
        // 0x800 comes only from the level branch for a nonzero level. Slot 5 is therefore
        // registered and the deadline formatted only on those passes, and a null end date reaches
        // the format as null.
        if ((dirtyFlags & 0x800L) != 0) {
            android.databinding.ObservableField<String> vipEndDate = null;
            if (viewModel != null) {
                // read viewModel.vipEndDate
                vipEndDate = viewModel.vipEndDate;
            }
            updateRegistration(5, vipEndDate);
            String vipEndDateValue = vipEndDate != null ? vipEndDate.get() : null;
            // read @string/_deadline
            deadlineText = tvVersion.getResources().getString(R.string._deadline, vipEndDateValue);
        }
        else {
            deadlineText = null;
        }
        Drawable memberIcon;
        // 0x200000 is set only for a level other than 2. Level 1 picks the gold icon, and level 0
        // or any other level picks the gray one.
        if ((dirtyFlags & 0x200000L) != 0) {
            memberIcon = isVideoMember ? getDrawableFromResource(ivSetting, R.drawable.ic_vip_gold) : getDrawableFromResource(ivSetting, R.drawable.ic_vip_gray);
        }
        else {
            memberIcon = null;
        }
        // Level 0 swaps the deadline for the game_member_hint text. Without any level bit the text
        // is reset to null, but tvVersion is then not written either.
        long levelFlags = dirtyFlags & 0x622L;
        if (levelFlags != 0) {
            // members without a level get the hint instead of the deadline
            if (noMember) {
                deadlineText = tvVersion.getResources().getString(R.string.game_member_hint);
            }
        }
        else {
            deadlineText = null;
        }
        long iconFlags = dirtyFlags & 0x602L;
        // Example: level 2 gives purple, level 1 gold and level 0 gray. With no 0x602 bit the icon
        // is null and is not written.
        Drawable levelIcon = iconFlags != 0 ? (isGameMember ? getDrawableFromResource(ivSetting, R.drawable.ic_vip_purple) : memberIcon) : null;
        if (iconFlags != 0) {
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivSetting, levelIcon);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, renewText);
            this.tvName.setVisibility(renewVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvLevel, upgradeText);
            this.tvLevel.setVisibility(upgradeVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCollect, memberTypeText);
        }
        // Three listeners serve two views each: headerClick serves layoutHeader and sdvAvatar,
        // followClick serves mboundView15 and tvFollow, and memberClick serves tvCollect and
        // tvVersion. A null model passes null, which removes the listeners.
        if ((dirtyFlags & 0x600L) != 0) {
            this.layoutHeader.setOnClickListener(headerClick);
            this.layoutContent.setOnClickListener(contentClick);
            this.mboundView15.setOnClickListener(followClick);
            this.sdvAvatar.setOnClickListener(headerClick);
            this.tvName.setOnClickListener(renewClick);
            this.tvLevel.setOnClickListener(upgradeClick);
            this.tvFollow.setOnClickListener(followClick);
            this.tvCollect.setOnClickListener(memberClick);
            this.tvVersion.setOnClickListener(memberClick);
        }
        // Each remaining write uses the same mask as the block that computed its value, so a value
        // is written only on a pass that rebuilt it.
        if ((dirtyFlags & 0x6c0L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, gamePointText2);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, gamePointText);
        }
        if ((dirtyFlags & 0x601L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, redPacketText);
        }
        if ((dirtyFlags & 0x700L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, integralText);
        }
        if ((dirtyFlags & 0x604L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvLike, cashbackText);
            this.tvLike.setVisibility(cashbackVisibility);
        }
        if ((dirtyFlags & 0x608L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTask, userName);
        }
        if ((dirtyFlags & 0x610L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCoin, userPhone);
        }
        if (levelFlags != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvVersion, deadlineText);
        }
    }
    // Listener Stub Implementations

    public static class FirstClickListener implements android.view.View.OnClickListener{
        /**
         * Serves as followClick on mboundView15 and tvFollow, and forwards to openPointHistory.
         */
        private MeViewModel value;
        /**
         * Returns null for a null model, so no view is handed a listener whose onClick would have
         * no model to call. All six listener classes share this rule.
         */
        public FirstClickListener setValue(MeViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        @Instrumented
        public void onClick(View arg0) {
            VdsAgent.onClick(this,arg0);
            // value is non-null here as long as views receive this listener only through
            // setValue's return.
            value.openPointHistory(arg0);
        }
    }
    /**
     * Serves as upgradeClick on tvLevel and forwards to openCommodityByLevelAlt.
     */
    public static class FourthClickListener implements android.view.View.OnClickListener{
        private MeViewModel value;
        public FourthClickListener setValue(MeViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        @Instrumented
        public void onClick(View arg0) {
            VdsAgent.onClick(this,arg0);
            value.openCommodityByLevelAlt(arg0);
        }
    }
    /**
     * Serves as headerClick on layoutHeader and sdvAvatar and forwards to onLoginClick.
     */
    public static class ThirdClickListener implements android.view.View.OnClickListener{
        private MeViewModel value;
        public ThirdClickListener setValue(MeViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        @Instrumented
        public void onClick(View arg0) {
            VdsAgent.onClick(this,arg0);
            value.onLoginClick(arg0);
        }
    }
    /**
     * Serves as memberClick on tvCollect and tvVersion and forwards to openCommodityForLevel.
     */
    public static class SecondClickListener implements android.view.View.OnClickListener{
        private MeViewModel value;
        public SecondClickListener setValue(MeViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        @Instrumented
        public void onClick(View arg0) {
            VdsAgent.onClick(this,arg0);
            value.openCommodityForLevel(arg0);
        }
    }
    /**
     * Serves as renewClick on tvName and forwards to openCommodityByLevel.
     */
    public static class SixthClickListener implements android.view.View.OnClickListener{
        private MeViewModel value;
        public SixthClickListener setValue(MeViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        @Instrumented
        public void onClick(View arg0) {
            VdsAgent.onClick(this,arg0);
            value.openCommodityByLevel(arg0);
        }
    }
    /**
     * Serves as contentClick on layoutContent and forwards to openWallet.
     */
    public static class FifthClickListener implements android.view.View.OnClickListener{
        private MeViewModel value;
        public FifthClickListener setValue(MeViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        @Instrumented
        public void onClick(View arg0) {
            VdsAgent.onClick(this,arg0);
            value.openWallet(arg0);
        }
    }
}
