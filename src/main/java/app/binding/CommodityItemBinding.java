/*
 * Keeps a popup item's views in step with a NoticeViewModel: six ObservableField<String> values of
 * the model drive the text and visibility of six text views, and four click listeners of the model
 * are attached to four views. setNotice or invalidateAll sets dirty bits and schedules a rebind;
 * the binding framework later calls executeBindings, which snapshots and clears the bits, reads
 * only the model fields whose bits are set, registers for changes on them, and writes the results
 * to the matching views. When a registered field changes, onFieldChange sets that field's single
 * bit, so the next pass refreshes only its view.
 */
package app.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.databinding.adapters.TextViewBindingAdapter;
import app.popup.NoticeViewModel;
import com.minovo.helper.util.StringUtil;

public class CommodityItemBinding extends PopupNoticeBinding {

    /**
     * Both null, so mapBindings finds views only through their binding tags and there are no
     * included layouts to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Outermost ConstraintLayout, bindings slot 0; it receives the model's close click listener.
     */
    @NonNull
    private final ConstraintLayout mboundView0;
    // variables
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the inflated tree and returns nine views indexed by binding tag; the
     * private constructor then hands them out.
     */
    public CommodityItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this((bindingComponent), root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private CommodityItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 matches the registration ids 0 to 5 used by updateRegistration and onFieldChange;
        // array slots are passed in the order the superclass constructor declares its views.
        super(bindingComponent, root, 6
                , (LinearLayout) bindings[1]
                , (AppCompatImageView) bindings[8]
                , (TextView) bindings[7]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
                , (TextView) bindings[5]
                , (TextView) bindings[6]
                , (TextView) bindings[2]
        );
        // Clears the tags mapBindings relied on, leaving the views' tags free for other use once
        // lookup is done.
        this.root.setTag(null);
        this.ivClose.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvTag.setTag(null);
        this.tvDate.setTag(null);
        this.tvContent.setTag(null);
        this.tvCancel.setTag(null);
        this.tvTitle.setTag(null);
        this.tvConfirm.setTag(null);
        // Stores this binding on the root view, which is how a later bind or lookup on that view
        // finds it.
        this.setRootTag(root);
        // invalidate all
        this.invalidateAll();
    }

    /**
     * Setting only 0x80 is enough for a full refresh because every mask tested in executeBindings
     * (0xC0, 0xC1, 0xC2, 0xC4, 0xC8, 0xD0, 0xE0) contains that bit.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x00000080L;
        }
        // Schedules executeBindings rather than running it now, so several changes in a row
        // collapse into one pass.
        this.requestRebind();
    }

    /**
     * True while any dirty bit is still waiting for executeBindings to consume it.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0)
                return true;
        }
        return false;
    }

    /**
     * Only variable id 3 is recognised and routed to setNotice; any other id returns false so the
     * caller knows the variable was not taken, and a value of the wrong type under id 3 throws
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (3 == variableId) {
            this.setNotice((NoticeViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
    /**
     * Bit 0x40 lies in every mask of executeBindings, so a new notice rereads all six fields and
     * rewires the four listeners; notifyPropertyChanged(3) informs binding observers before the
     * rebind is scheduled.
     */
    @Override
    public void setNotice(@Nullable NoticeViewModel Notice) {
        this.notice = Notice;
        synchronized (this) {
            this.mDirtyFlags |= 0x00000040L;
        }
        this.notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * localFieldId is the id given to updateRegistration, so 0 is receiver, 1 contactInformation,
     * 2 title, 3 action, 4 description and 5 publisher, whatever the helper names say; true asks
     * for a rebind, unknown ids return false.
     */
    @Override
    protected   boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: return onChangeViewModelTitle((ObservableField<String>) object, fieldId);
            case 1: return onChangeViewModelSubtitle((ObservableField<String>) object, fieldId);
            case 2: return onChangeViewModelImage((ObservableField<String>) object, fieldId);
            case 3: return onChangeViewModelPrice((ObservableField<String>) object, fieldId);
            case 4: return onChangeViewModelOldPrice((ObservableField<String>) object, fieldId);
            case 5: return onChangeViewModelBadge((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Reacts only to fieldId 0, the whole-value notice an ObservableField sends on set; the bit
     * 0x01 is tested only by the 0xC1 block, so tvContent alone is refreshed.
     */
    private boolean onChangeViewModelTitle(ObservableField<String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x00000001L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x02 reaches only the 0xC2 block, refreshing tvCancel.
     */
    private boolean onChangeViewModelSubtitle(ObservableField<String> ViewModelSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x00000002L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x04 reaches only the 0xC4 block, refreshing tvTitle.
     */
    private boolean onChangeViewModelImage(ObservableField<String> ViewModelImage, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x00000004L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x08 reaches only the 0xC8 block, refreshing tvTag.
     */
    private boolean onChangeViewModelPrice(ObservableField<String> ViewModelPrice, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x00000008L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 reaches only the 0xD0 block, refreshing tvConfirm.
     */
    private boolean onChangeViewModelOldPrice(ObservableField<String> ViewModelOldPrice, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x00000010L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 reaches only the 0xE0 block, refreshing tvDate.
     */
    private boolean onChangeViewModelBadge(ObservableField<String> ViewModelBadge, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x00000020L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        String viewModelTitleGet = null;
        // Snapshot and clear happen under the lock, so a field change arriving mid-pass sets a
        // fresh bit and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        // Read once so the whole pass uses one model even if setNotice runs meanwhile.
        NoticeViewModel currentViewModel = notice;
        String viewModelBriefGet = null;
        int viewModelBriefVisibility = 0;
        String viewModelCancelTextGet = null;
        int viewModelCancelTextVisibility = 0;
        int viewModelTitleVisibility = 0;
        String viewModelTagGet = null;
        int viewModelTagVisibility = 0;
        String viewModelMoreTextGet = null;
        int viewModelMoreTextVisibility = 0;
        String viewModelDateGet = null;
        int viewModelDateVisibility = 0;
        View.OnClickListener viewModelCLICK = null;
        View.OnClickListener viewModelCONFIRM = null;
        View.OnClickListener viewModelMORE = null;
        View.OnClickListener viewModelEXPAND = null;

        // bits from 0x100 upwards record which visibility branch was taken for each text
        if ((dirtyFlags & 0x000000FFL) != 0) {

            // Example: if only receiver changed, dirtyFlags is 0x01; 0x01 & 0xC1 is nonzero so
            // this block runs, while 0x01 & 0xC0 is zero, so listeners and the other five texts
            // are left alone.
            if ((dirtyFlags & 0x000000C1L) != 0) {
                ObservableField<String> viewModelBrief = null;
                if (currentViewModel != null) {
                    // read currentViewModel.brief
                    viewModelBrief = currentViewModel.receiver;
                }
                // Registers whatever field the current model has under id 0, null included,
                // replacing the earlier registration so a replaced model's field no longer
                // triggers rebinds.
                updateRegistration(0, viewModelBrief);

                if (viewModelBrief != null) {
                    // read currentViewModel.brief.get()
                    viewModelBriefGet = viewModelBrief.get();
                }
                // One StringUtil.hasValue result drives both the visibility below and which branch
                // bit is added to the local copy.
                boolean viewModelBriefNotEmpty = StringUtil.hasValue(viewModelBriefGet);
                if ((dirtyFlags & 0x000000C1L) != 0) {
                    if (viewModelBriefNotEmpty) {
                        dirtyFlags |= 0x00000200L;
                    } else {
                        dirtyFlags |= 0x00000100L;
                    }
                }
                // 0 is View.VISIBLE and 8 is View.GONE, so when hasValue reports no text tvContent
                // collapses instead of leaving a gap.
                viewModelBriefVisibility = viewModelBriefNotEmpty ? 0 : 8;
            }

            // No field bit is in 0xC0, so listeners are fetched only for a new notice or a full
            // refresh; with a null notice all four stay null.
            if ((dirtyFlags & 0x000000C0L) != 0) {
                if (currentViewModel != null) {
                    viewModelCLICK = currentViewModel.getCloseClickListener();
                    viewModelCONFIRM = currentViewModel.getConfirmClickListener();
                    viewModelMORE = currentViewModel.getMoreClickListener();
                    viewModelEXPAND = currentViewModel.getCancelClickListener();
                }
            }

            // contactInformation under id 1 feeds tvCancel, with branch bits 0x800 and 0x400.
            if ((dirtyFlags & 0x000000C2L) != 0) {
                ObservableField<String> viewModelCancelText = null;
                if (currentViewModel != null) {
                    // read currentViewModel.cancelText
                    viewModelCancelText = currentViewModel.contactInformation;
                }
                updateRegistration(1, viewModelCancelText);

                if (viewModelCancelText != null) {
                    // read currentViewModel.cancelText.get()
                    viewModelCancelTextGet = viewModelCancelText.get();
                }
                boolean viewModelCancelTextNotEmpty = StringUtil.hasValue(viewModelCancelTextGet);
                if ((dirtyFlags & 0x000000C2L) != 0) {
                    if (viewModelCancelTextNotEmpty) {
                        dirtyFlags |= 0x00000800L;
                    } else {
                        dirtyFlags |= 0x00000400L;
                    }
                }
                viewModelCancelTextVisibility = viewModelCancelTextNotEmpty ? 0 : 8;
            }

            // title under id 2 feeds tvTitle, with branch bits 0x80000 and 0x40000.
            if ((dirtyFlags & 0x000000C4L) != 0) {
                ObservableField<String> viewModelTitle = null;
                if (currentViewModel != null) {
                    // read currentViewModel.title
                    viewModelTitle = currentViewModel.title;
                }
                updateRegistration(2, viewModelTitle);

                if (viewModelTitle != null) {
                    // read currentViewModel.title.get()
                    viewModelTitleGet = viewModelTitle.get();
                }
                boolean viewModelTitleNotEmpty = StringUtil.hasValue(viewModelTitleGet);
                if ((dirtyFlags & 0x000000C4L) != 0) {
                    if (viewModelTitleNotEmpty) {
                        dirtyFlags |= 0x00080000L;
                    } else {
                        dirtyFlags |= 0x00040000L;
                    }
                }
                viewModelTitleVisibility = viewModelTitleNotEmpty ? 0 : 8;
            }

            // action under id 3 feeds tvTag, with branch bits 0x20000 and 0x10000.
            if ((dirtyFlags & 0x000000C8L) != 0) {
                ObservableField<String> viewModelTag = null;
                if (currentViewModel != null) {
                    // read currentViewModel.tag
                    viewModelTag = currentViewModel.action;
                }
                updateRegistration(3, viewModelTag);

                if (viewModelTag != null) {
                    // read currentViewModel.tag.get()
                    viewModelTagGet = viewModelTag.get();
                }
                boolean viewModelTagNotEmpty = StringUtil.hasValue(viewModelTagGet);
                if ((dirtyFlags & 0x000000C8L) != 0) {
                    if (viewModelTagNotEmpty) {
                        dirtyFlags |= 0x00020000L;
                    } else {
                        dirtyFlags |= 0x00010000L;
                    }
                }
                viewModelTagVisibility = viewModelTagNotEmpty ? 0 : 8;
            }

            // description under id 4 feeds tvConfirm, with branch bits 0x8000 and 0x4000.
            if ((dirtyFlags & 0x000000D0L) != 0) {
                ObservableField<String> viewModelMoreText = null;
                if (currentViewModel != null) {
                    // read currentViewModel.moreText
                    viewModelMoreText = currentViewModel.description;
                }
                updateRegistration(4, viewModelMoreText);

                if (viewModelMoreText != null) {
                    // read currentViewModel.moreText.get()
                    viewModelMoreTextGet = viewModelMoreText.get();
                }
                boolean viewModelMoreTextNotEmpty = StringUtil.hasValue(viewModelMoreTextGet);
                if ((dirtyFlags & 0x000000D0L) != 0) {
                    if (viewModelMoreTextNotEmpty) {
                        dirtyFlags |= 0x00008000L;
                    } else {
                        dirtyFlags |= 0x00004000L;
                    }
                }
                viewModelMoreTextVisibility = viewModelMoreTextNotEmpty ? 0 : 8;
            }

            // publisher under id 5 feeds tvDate, with branch bits 0x2000 and 0x1000.
            if ((dirtyFlags & 0x000000E0L) != 0) {
                ObservableField<String> viewModelDate = null;
                if (currentViewModel != null) {
                    // read currentViewModel.date
                    viewModelDate = currentViewModel.publisher;
                }
                updateRegistration(5, viewModelDate);

                if (viewModelDate != null) {
                    // read currentViewModel.date.get()
                    viewModelDateGet = viewModelDate.get();
                }
                boolean viewModelDateNotEmpty = StringUtil.hasValue(viewModelDateGet);
                if ((dirtyFlags & 0x000000E0L) != 0) {
                    if (viewModelDateNotEmpty) {
                        dirtyFlags |= 0x00002000L;
                    } else {
                        dirtyFlags |= 0x00001000L;
                    }
                }
                viewModelDateVisibility = viewModelDateNotEmpty ? 0 : 8;
            }
        }

        // batch finished
        if ((dirtyFlags & 0x000000C0L) != 0) {
            // All reads finish before any view is written; the LinearLayout gets the more
            // listener, ivClose the cancel listener, the outer layout the close listener and tvTag
            // the confirm listener, and a null listener clears the previous one.
            this.root.setOnClickListener(viewModelMORE);
            this.ivClose.setOnClickListener(viewModelEXPAND);
            this.mboundView0.setOnClickListener(viewModelCLICK);
            this.tvTag.setOnClickListener(viewModelCONFIRM);
        }
        if ((dirtyFlags & 0x000000C8L) != 0) {
            // TextViewBindingAdapter.setText skips the write when the text is unchanged, avoiding
            // a needless relayout.
            TextViewBindingAdapter.setText(this.tvTag, viewModelTagGet);
            this.tvTag.setVisibility(viewModelTagVisibility);
        }
        if ((dirtyFlags & 0x000000E0L) != 0) {
            TextViewBindingAdapter.setText(this.tvDate, viewModelDateGet);
            this.tvDate.setVisibility(viewModelDateVisibility);
        }
        if ((dirtyFlags & 0x000000C1L) != 0) {
            // tvContent shows the receiver field, not a field named after content.
            TextViewBindingAdapter.setText(this.tvContent, viewModelBriefGet);
            this.tvContent.setVisibility(viewModelBriefVisibility);
        }
        if ((dirtyFlags & 0x000000C2L) != 0) {
            TextViewBindingAdapter.setText(this.tvCancel, viewModelCancelTextGet);
            this.tvCancel.setVisibility(viewModelCancelTextVisibility);
        }
        if ((dirtyFlags & 0x000000C4L) != 0) {
            TextViewBindingAdapter.setText(this.tvTitle, viewModelTitleGet);
            this.tvTitle.setVisibility(viewModelTitleVisibility);
        }
        if ((dirtyFlags & 0x000000D0L) != 0) {
            // tvConfirm shows the description field and hides when it has no value.
            TextViewBindingAdapter.setText(this.tvConfirm, viewModelMoreTextGet);
            this.tvConfirm.setVisibility(viewModelMoreTextVisibility);
        }
    }
}
