/*
 * Keeps the price sheet's views in step with a PriceBottomSheet.PriceSheetViewModel and nine
 * observables read from it. Setting the view model, or a change in one of those observables, ORs a
 * bit into mDirtyFlags and requests a rebind. executeBindings then takes and clears the bits and
 * re-reads only the values those bits cover. From those values it derives texts, visibilities and
 * click listeners and writes them to the views. The view model's type value decides which
 * description, tip and VIP-button text are shown: 1, 2, or any other value. Five small listener
 * classes, reused across rebinds, forward clicks to methods of the view model.
 */
package app.binding;

import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableDouble;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.minovo.helper.R;
import com.minovo.helper.application.AppPreferences;
import com.minovo.helper.view.widget.PriceBottomSheet;

/**
 * The superclass receives ten of the mapped views; cbAgree, llPriceOne, tvPriceTwo and the other
 * views named without an m prefix below are inherited from it.
 */
public class VipItemBinding extends PriceBottomSheetBinding {

    /**
     * The layout includes no other binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Holds views that have ids but no binding expressions, mapped to slots 13–16 of the bindings
     * array; slots 0–12 hold the views that carry binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_divider, 13);
        sViewsWithIds.put(R.id.tv_sub_title, 14);
        sViewsWithIds.put(R.id.ll_p, 15);
        sViewsWithIds.put(R.id.ll_v, 16);
    }

    @NonNull
    private final ConstraintLayout mRootLayout;
    @NonNull
    private final TextView mActionButton;
    @NonNull
    private final TextView mSubActionButton;
    @NonNull
    private final ImageView mIconView;
    @NonNull
    private final TextView mLoadingText;
    @NonNull
    private final TextView mDescText;
    @NonNull
    private final TextView mVipButton;
    /**
     * Each listener is created on the first rebind that has a view model and is then kept. Every
     * rebind whose bits include 0x600 points it at the current view model again.
     */
    private VipItemBinding.DetailClickListener mListenerD;
    private VipItemBinding.ActionClickListener mListenerE;
    private VipItemBinding.VipClickListener mListenerA;
    private VipItemBinding.PayClickListener mListenerB;
    private VipItemBinding.ShareClickListener mListenerC;
    /**
     * The initial all-ones value lasts only until the constructor's invalidateAll replaces it with
     * 0x400.
     */
    private long mDirtyFlags = -1L;

    public VipItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 17 slots are the 13 tagged views plus the 4 id-only views from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private VipItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 9 local fields are the observable slots 0–8 that executeBindings registers through
        // updateRegistration.
        super(bindingComponent, root, 9
                , (CheckBox) bindings[6]
                , (LinearLayout) bindings[10]
                , (LinearLayout) bindings[15]
                , (LinearLayout) bindings[16]
                , (TextView) bindings[14]
                , (TextView) bindings[9]
                , (TextView) bindings[1]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
                , (View) bindings[13]
        );
        // Clears the tags placed on views for binding, so each view's tag is left free once it is
        // mapped.
        this.cbAgree.setTag((Object) null);
        this.llPriceOne.setTag((Object) null);
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag((Object) null);
        this.mActionButton = (TextView) bindings[11];
        this.mActionButton.setTag((Object) null);
        this.mSubActionButton = (TextView) bindings[12];
        this.mSubActionButton.setTag((Object) null);
        this.mIconView = (ImageView) bindings[4];
        this.mIconView.setTag((Object) null);
        this.mLoadingText = (TextView) bindings[5];
        this.mLoadingText.setTag((Object) null);
        this.mDescText = (TextView) bindings[7];
        this.mDescText.setTag((Object) null);
        this.mVipButton = (TextView) bindings[8];
        this.mVipButton.setTag((Object) null);
        this.tvPriceTwo.setTag((Object) null);
        this.tvPriceThree.setTag((Object) null);
        this.tvPriceFour.setTag((Object) null);
        this.tvPriceFive.setTag((Object) null);
        // Associates this binding with the root view, so a later lookup on that view finds this
        // instance.
        this.setRootTag(root);
        // Schedules the first complete bind; no view shows model data until executeBindings runs.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x400 is part of every group mask tested in
            // executeBindings, so any pending field bits are covered anyway.
            this.mDirtyFlags = 1024L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 5 is the view model, the same id that setViewModel notifies. Any other id is
        // reported back as not set.
        if (5 == variableId) {
            this.setViewModel((PriceBottomSheet.PriceSheetViewModel) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable PriceBottomSheet.PriceSheetViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 512 is 0x200. Together with 0x400 it forms the 0x600 mask, which rebinds the
            // listeners, and it is part of every other group mask, so a new view model re-reads
            // all nine observables.
            mDirtyFlags |= 512;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration, and slot n maps to dirty bit 1 <<
        // n. For example, slot 4 (invitation) maps to 0x10, and slot 1 (normalEnabled) maps to
        // 0x2.
        switch (localFieldId) {
            case 0:
                return this.onChangeStatus((ObservableInt) object, fieldId);
            case 1:
                return this.onChangeVipFlag((ObservableBoolean) object, fieldId);
            case 2:
                return this.onChangePrice((ObservableDouble) object, fieldId);
            case 3:
                return this.onChangeGameDesc((ObservableField<String>) object, fieldId);
            case 4:
                return this.onChangeTipShown((ObservableBoolean) object, fieldId);
            case 5:
                return this.onChangeVideoDesc((ObservableField<String>) object, fieldId);
            case 6:
                return this.onChangeEnabled((ObservableBoolean) object, fieldId);
            case 7:
                return this.onChangeLoadingText((ObservableField<String>) object, fieldId);
            case 8:
                return this.onChangeVipDesc((ObservableField<String>) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Only fieldId 0, a change of the observable's whole value, marks the bit and returns true so
     * that a rebind is requested; any other property id is ignored. The eight handlers below
     * follow the same pattern with their own bit.
     */
    private boolean onChangeStatus(ObservableInt observableInt, int index) {
        if (index == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVipFlag(ObservableBoolean observableBoolean, int index) {
        if (index == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangePrice(ObservableDouble observableDouble, int index) {
        if (index == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeGameDesc(ObservableField<String> observableField, int index) {
        if (index == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTipShown(ObservableBoolean observableBoolean, int index) {
        if (index == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVideoDesc(ObservableField<String> observableField, int index) {
        if (index == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeEnabled(ObservableBoolean observableBoolean, int index) {
        if (index == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLoadingText(ObservableField<String> observableField, int index) {
        if (index == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVipDesc(ObservableField<String> observableField, int index) {
        if (index == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Takes and clears the bits under the lock, so a change arriving during this pass sets
            // fresh bits and leads to another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        PriceBottomSheet.PriceSheetViewModel viewModel = this.mViewModel;
        VipItemBinding.VipClickListener vipClickListener;
        VipItemBinding.PayClickListener payClickListener;
        VipItemBinding.ShareClickListener shareClickListener;
        VipItemBinding.DetailClickListener detailClickListener;
        VipItemBinding.ActionClickListener actionClickListener;
        int status;
        boolean isVideoStatus;
        boolean isGameStatus;
        int llPriceOneVisibility;
        boolean memberEnabled;
        boolean titleEmpty;
        String priceText;
        int vipButtonVisibility;
        String vipButtonText;
        String title;

        // Bits 0x1-0x100 mark changed observable fields, 0x200 the view model and 0x400 a full rebind;
        // the higher bits are set here to select the branches evaluated further down.
        if ((dirtyFlags & 0x7ffL) != 0L) {
            // Listeners are computed only for a new view model or a full rebind, and only when a
            // view model exists. Otherwise they stay null, and the 0x600 block near the end then
            // clears the click handlers.
            if ((dirtyFlags & 0x600L) != 0L && viewModel != null) {
                if (mListenerA == null) {
                    mListenerA = new VipItemBinding.VipClickListener();
                }
                // bind returns the same listener instance, now pointing at the current view model.
                vipClickListener = mListenerA.bind(viewModel);

                if (mListenerB == null) {
                    mListenerB = new VipItemBinding.PayClickListener();
                }
                payClickListener = mListenerB.bind(viewModel);

                if (mListenerC == null) {
                    mListenerC = new VipItemBinding.ShareClickListener();
                }
                shareClickListener = mListenerC.bind(viewModel);

                if (mListenerD == null) {
                    mListenerD = new VipItemBinding.DetailClickListener();
                }
                detailClickListener = mListenerD.bind(viewModel);

                if (mListenerE == null) {
                    mListenerE = new VipItemBinding.ActionClickListener();
                }
                actionClickListener = mListenerE.bind(viewModel);
            } else {
                vipClickListener = null;
                payClickListener = null;
                shareClickListener = null;
                detailClickListener = null;
                actionClickListener = null;
            }

            // 0x72b covers status, normalEnabled, description, subtitle, hint, the view model and
            // a full rebind, which are every input of the description. The type is therefore
            // re-read, and its registration refreshed, whenever any of them changes.
            if ((dirtyFlags & 0x72bL) != 0L) {
                ObservableInt type = viewModel != null ? viewModel.type : null;
                // Registering slot 0 with the current observable replaces any earlier observable
                // watched in that slot, so a replaced view model's type stops triggering rebinds.
                updateRegistration(0, type);
                // A missing view model or type yields status 0, which takes the path that is
                // neither video nor game.
                status = type != null ? type.get() : 0;
                if ((dirtyFlags & 0x601L) != 0L) {
                    // Status 1 selects the video texts.
                    isVideoStatus = status == 1;
                    // 0x8000 is only set further down in this pass, so this selection is made
                    // again in the block after the title handling.
                    if ((dirtyFlags & 0x8000L) != 0L) {
                        if (isVideoStatus) {
                            dirtyFlags |= 0x400000L;
                        } else {
                            dirtyFlags |= 0x200000L;
                        }
                    }
                    if ((dirtyFlags & 0x601L) != 0L) {
                        if (isVideoStatus) {
                            dirtyFlags |= 0x1000000L;
                        } else {
                            dirtyFlags |= 0x800000L;
                        }
                    }
                    if ((dirtyFlags & 0x2000000L) != 0L) {
                        if (isVideoStatus) {
                            dirtyFlags |= 0x40000000L;
                        } else {
                            dirtyFlags |= 0x20000000L;
                        }
                    }
                    // For example, status 1 shows video_2_game_vip on the VIP button, and any
                    // other status shows to_be_vip.
                    vipButtonText = isVideoStatus
                            ? mVipButton.getResources().getString(R.string.video_2_game_vip)
                            : mVipButton.getResources().getString(R.string.to_be_vip);
                } else {
                    vipButtonText = null;
                    isVideoStatus = false;
                }
                // Status 2 selects the game texts and hides the VIP button.
                isGameStatus = status == 2;
                if ((dirtyFlags & 0x72bL) != 0L) {
                    if (isGameStatus) {
                        dirtyFlags |= 0x10000L;
                    } else {
                        dirtyFlags |= 0x8000L;
                    }
                }
                // 0x2000000 (not game) is what makes the tips line consider the video and point
                // texts further down.
                if ((dirtyFlags & 0x603L) != 0L) {
                    if (isGameStatus) {
                        dirtyFlags |= 0x4000000L;
                    } else {
                        dirtyFlags |= 0x2000000L;
                    }
                }
                if ((dirtyFlags & 0x601L) != 0L) {
                    if (isGameStatus) {
                        dirtyFlags |= 0x10000000L;
                    } else {
                        dirtyFlags |= 0x8000000L;
                    }
                }
                // With status 2 the button becomes GONE; every other status leaves it VISIBLE.
                if ((dirtyFlags & 0x601L) != 0L && isGameStatus) {
                    vipButtonVisibility = View.GONE;
                } else {
                    vipButtonVisibility = View.VISIBLE;
                }
            } else {
                // Defaults are used when none of the status-related bits are set; in that case
                // none of these values are written to the views.
                vipButtonText = null;
                isGameStatus = false;
                status = 0;
                isVideoStatus = false;
                vipButtonVisibility = 0;
            }

            if ((dirtyFlags & 0x604L) != 0L) {
                // The price is watched in slot 2. A missing view model or price formats 0.0, so
                // the format_p text is always produced when this group is dirty.
                ObservableDouble price = viewModel != null ? viewModel.price : null;
                updateRegistration(2, price);
                double priceValue = price != null ? price.get() : 0.0;
                priceText = tvPriceFive.getResources().getString(R.string.format_p, Double.valueOf(priceValue));
            } else {
                priceText = null;
            }

            long invitationDirty = dirtyFlags & 0x610L;
            if (invitationDirty != 0L) {
                // The invitation flag is watched in slot 4; a false or missing flag makes
                // llPriceOne GONE.
                ObservableBoolean invitation = viewModel != null ? viewModel.invitation : null;
                updateRegistration(4, invitation);
                boolean invitationShown = invitation != null ? invitation.get() : false;
                if (invitationDirty != 0L) {
                    if (invitationShown) {
                        dirtyFlags |= 0x100000L;
                    } else {
                        dirtyFlags |= 0x80000L;
                    }
                }
                llPriceOneVisibility = invitationShown ? View.VISIBLE : View.GONE;
            } else {
                llPriceOneVisibility = 0;
            }

            if ((dirtyFlags & 0x640L) != 0L) {
                // The member-enabled flag, watched in slot 6, drives whether cbAgree can be used;
                // a missing flag disables it.
                ObservableBoolean enabled = viewModel != null ? viewModel.memberEnabled : null;
                updateRegistration(6, enabled);
                memberEnabled = enabled != null ? enabled.get() : false;
            } else {
                memberEnabled = false;
            }

            long titleDirty = dirtyFlags & 0x680L;
            if (titleDirty != 0L) {
                // The title is watched in slot 7. Its emptiness is recorded so that the loading
                // string can replace it below.
                ObservableField<String> titleField = viewModel != null ? viewModel.title : null;
                updateRegistration(7, titleField);
                title = titleField != null ? titleField.get() : null;
                titleEmpty = TextUtils.isEmpty(title);
                if (titleDirty != 0L) {
                    if (titleEmpty) {
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x800L;
                    }
                }
            } else {
                title = null;
                titleEmpty = false;
            }
        } else {
            vipClickListener = null;
            payClickListener = null;
            shareClickListener = null;
            detailClickListener = null;
            actionClickListener = null;
            vipButtonText = null;
            title = null;
            priceText = null;
            vipButtonVisibility = 0;
            memberEnabled = false;
            titleEmpty = false;
            llPriceOneVisibility = 0;
            isGameStatus = false;
            status = 0;
            isVideoStatus = false;
        }

        // An empty or null title, including a missing view model, shows the loading string in
        // mLoadingText instead.
        if ((dirtyFlags & 0x680L) != 0L) {
            if (titleEmpty) {
                title = mLoadingText.getResources().getString(R.string.loading);
            }
        } else {
            title = null;
        }

        // Repeats the video selection now that 0x8000 or 0x2000000 may have been set above, so
        // that 0x200000/0x400000 and 0x20000000/0x40000000 are available to the blocks below.
        if ((dirtyFlags & 0x2008000L) != 0L) {
            isVideoStatus = status == 1;
            if ((dirtyFlags & 0x8000L) != 0L) {
                if (isVideoStatus) {
                    dirtyFlags |= 0x400000L;
                } else {
                    dirtyFlags |= 0x200000L;
                }
            }
            if ((dirtyFlags & 0x601L) != 0L) {
                if (isVideoStatus) {
                    dirtyFlags |= 0x1000000L;
                } else {
                    dirtyFlags |= 0x800000L;
                }
            }
            if ((dirtyFlags & 0x2000000L) != 0L) {
                if (isVideoStatus) {
                    dirtyFlags |= 0x40000000L;
                } else {
                    dirtyFlags |= 0x20000000L;
                }
            }
        }

        // The description is only read in the game case (0x10000), and it is watched in slot 3.
        long gameDescDirty = dirtyFlags & 0x10000L;
        String gameDesc;
        boolean gameDescEmpty;
        if (gameDescDirty != 0L) {
            ObservableField<String> description = viewModel != null ? viewModel.description : null;
            updateRegistration(3, description);
            gameDesc = description != null ? description.get() : null;
            gameDescEmpty = TextUtils.isEmpty(gameDesc);
            if (gameDescDirty != 0L) {
                if (gameDescEmpty) {
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x2000L;
                }
            }
        } else {
            gameDesc = null;
            gameDescEmpty = false;
        }

        String gameDescText;
        // A non-empty game description is inserted into the game_desc format.
        if ((dirtyFlags & 0x2000L) != 0L) {
            gameDescText = mDescText.getResources().getString(R.string.game_desc, gameDesc);
        } else {
            gameDescText = null;
        }

        String pointTipsText;
        ObservableField<String> videoDescField;
        String videoDesc;
        boolean vipFlag;
        String videoDescText;
        // normalEnabled and subtitle are only needed on the paths that are not game: the point
        // tips for non-video, and the description for either video or non-video.
        if ((dirtyFlags & 0x20600000L) != 0L) {
            if ((dirtyFlags & 0x20200000L) != 0L) {
                // normalEnabled is watched in slot 1, whose changes set bit 0x2.
                ObservableBoolean vipFlagField = viewModel != null ? viewModel.normalEnabled : null;
                updateRegistration(1, vipFlagField);
                vipFlag = vipFlagField != null ? vipFlagField.get() : false;
                if ((dirtyFlags & 0x20000000L) != 0L) {
                    if (vipFlag) {
                        dirtyFlags |= 0x40000L;
                    } else {
                        dirtyFlags |= 0x20000L;
                    }
                }
                if ((dirtyFlags & 0x200000L) != 0L) {
                    if (vipFlag) {
                        dirtyFlags |= 0x100000000L;
                    } else {
                        dirtyFlags |= 0x80000000L;
                    }
                }
                // On the point path, a true normalEnabled selects point_tips_v and a false one
                // selects point_tips_g.
                if ((dirtyFlags & 0x20000000L) != 0L) {
                    pointTipsText = vipFlag
                            ? tvPriceTwo.getResources().getString(R.string.point_tips_v)
                            : tvPriceTwo.getResources().getString(R.string.point_tips_g);
                } else {
                    pointTipsText = null;
                }
            } else {
                pointTipsText = null;
                vipFlag = false;
            }
            if ((dirtyFlags & 0x400000L) != 0L) {
                // The video case inserts the subtitle, watched in slot 5, into video_desc.
                videoDescField = viewModel != null ? viewModel.subtitle : null;
                updateRegistration(5, videoDescField);
                videoDesc = videoDescField != null ? videoDescField.get() : null;
                videoDescText = mDescText.getResources().getString(R.string.video_desc, videoDesc);
            } else {
                videoDesc = null;
                videoDescText = null;
                videoDescField = null;
            }
        } else {
            videoDesc = null;
            videoDescText = null;
            pointTipsText = null;
            videoDescField = null;
            vipFlag = false;
        }

        // In the game case, an empty description falls back to game_desc_s.
        String gameDescResult = (dirtyFlags & 0x10000L) != 0L
                ? (gameDescEmpty ? mDescText.getResources().getString(R.string.game_desc_s) : gameDescText)
                : null;
        // Without game status, the tip is video_tips for status 1 and the point tip otherwise.
        String tipsText = (dirtyFlags & 0x2000000L) != 0L
                ? (isVideoStatus ? tvPriceTwo.getResources().getString(R.string.video_tips) : pointTipsText)
                : null;
        long tipsDirty = dirtyFlags & 0x603L;
        // Status 2 overrides the tip with game_tips whenever the tips group is dirty.
        if (tipsDirty != 0L) {
            if (isGameStatus) {
                tipsText = tvPriceTwo.getResources().getString(R.string.game_tips);
            }
        } else {
            tipsText = null;
        }

        String pointDescG;
        // Non-video with a false normalEnabled inserts the subtitle into point_desc_g. If no
        // observable was obtained, the value falls back to the subtitle read earlier in this pass.
        if ((dirtyFlags & 0x80000000L) != 0L) {
            if (viewModel != null) {
                videoDescField = viewModel.subtitle;
            }
            updateRegistration(5, videoDescField);
            String value = videoDescField != null ? videoDescField.get() : videoDesc;
            pointDescG = mDescText.getResources().getString(R.string.point_desc_g, value);
        } else {
            pointDescG = null;
        }

        String pointDescV;
        if ((dirtyFlags & 0x100000000L) != 0L) {
            // Non-video with a true normalEnabled inserts the hint, watched in slot 8, into
            // point_desc_v.
            ObservableField<String> vipDescField = viewModel != null ? viewModel.hint : null;
            updateRegistration(8, vipDescField);
            String value = vipDescField != null ? vipDescField.get() : null;
            pointDescV = mDescText.getResources().getString(R.string.point_desc_v, value);
        } else {
            pointDescV = null;
        }
        // Merges both point variants into pointDescV, so it holds point_desc_v when normalEnabled
        // is true and point_desc_g when it is false.
        if ((dirtyFlags & 0x200000L) != 0L) {
            if (!vipFlag) {
                pointDescV = pointDescG;
            }
        } else {
            pointDescV = null;
        }
        // For status other than 2, videoDescText now holds the video text for status 1 and the
        // point text otherwise.
        if ((dirtyFlags & 0x8000L) != 0L) {
            if (!isVideoStatus) {
                videoDescText = pointDescV;
            }
        } else {
            videoDescText = null;
        }

        long descDirty = dirtyFlags & 0x72bL;
        // Worked cases: status 2 with an empty description gives game_desc_s; status 1 gives
        // video_desc with the subtitle; status 0 with normalEnabled false gives point_desc_g with
        // the subtitle.
        String descText = descDirty != 0L ? (isGameStatus ? gameDescResult : videoDescText) : null;

        // Each view is written only when its group of bits is dirty, so unrelated changes leave
        // the other views untouched.
        if ((dirtyFlags & 0x640L) != 0L) {
            this.cbAgree.setEnabled(memberEnabled);
        }
        if ((dirtyFlags & 0x610L) != 0L) {
            this.llPriceOne.setVisibility(llPriceOneVisibility);
        }
        // Null listeners, produced when the view model is null, remove the click handlers from all
        // five views.
        if ((dirtyFlags & 0x600L) != 0L) {
            this.mActionButton.setOnClickListener(actionClickListener);
            this.mSubActionButton.setOnClickListener(shareClickListener);
            this.mIconView.setOnClickListener(payClickListener);
            this.mVipButton.setOnClickListener(vipClickListener);
            this.tvPriceFour.setOnClickListener(detailClickListener);
        }
        if ((dirtyFlags & 0x680L) != 0L) {
            TextViewBindingAdapter.setText(this.mLoadingText, title);
        }
        if (descDirty != 0L) {
            TextViewBindingAdapter.setText(this.mDescText, descText);
        }
        if ((dirtyFlags & 0x601L) != 0L) {
            TextViewBindingAdapter.setText(this.mVipButton, vipButtonText);
            this.mVipButton.setVisibility(vipButtonVisibility);
        }
        if (tipsDirty != 0L) {
            TextViewBindingAdapter.setText(this.tvPriceTwo, tipsText);
        }
        if ((dirtyFlags & 0x400L) != 0L) {
            // This text is set only on a full rebind. The currency name is read from
            // AppPreferences and is not observed, so later changes to it are not shown until
            // invalidateAll runs.
            TextViewBindingAdapter.setText(this.tvPriceThree, this.tvPriceThree.getResources().getString(R.string.format_my, AppPreferences.getCurrencyName()));
        }
        if ((dirtyFlags & 0x604L) != 0L) {
            TextViewBindingAdapter.setText(this.tvPriceFive, priceText);
        }
    }

    /**
     * Forwards a click on mActionButton to openWebView after reporting it to VdsAgent. bind
     * returns null for a null view model, so this listener is attached only while its value is
     * non-null.
     */
    public static class ActionClickListener implements View.OnClickListener {
        private PriceBottomSheet.PriceSheetViewModel value;

        public VipItemBinding.ActionClickListener bind(PriceBottomSheet.PriceSheetViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            this.value.openWebView(view);
        }
    }

    /**
     * Forwards a click on tvPriceFour to openCommodityList. Like the other listeners, it relies on
     * bind having stored a non-null view model.
     */
    public static class DetailClickListener implements View.OnClickListener {
        private PriceBottomSheet.PriceSheetViewModel value;

        public VipItemBinding.DetailClickListener bind(PriceBottomSheet.PriceSheetViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            this.value.openCommodityList(view);
        }
    }

    /**
     * Forwards a click on mSubActionButton to onConfirm.
     */
    public static class ShareClickListener implements View.OnClickListener {
        private PriceBottomSheet.PriceSheetViewModel value;

        public VipItemBinding.ShareClickListener bind(PriceBottomSheet.PriceSheetViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            this.value.onConfirm(view);
        }
    }

    /**
     * Forwards a click on mIconView to dismissSheet.
     */
    public static class PayClickListener implements View.OnClickListener {
        private PriceBottomSheet.PriceSheetViewModel value;

        public VipItemBinding.PayClickListener bind(PriceBottomSheet.PriceSheetViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            this.value.dismissSheet(view);
        }
    }

    /**
     * Forwards a click on mVipButton to openCommodityByMember. That button is GONE when the status
     * is 2.
     */
    public static class VipClickListener implements View.OnClickListener {
        private PriceBottomSheet.PriceSheetViewModel value;

        public VipItemBinding.VipClickListener bind(PriceBottomSheet.PriceSheetViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            this.value.openCommodityByMember(view);
        }
    }
}
