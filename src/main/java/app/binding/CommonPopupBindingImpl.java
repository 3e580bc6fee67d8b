/*
 * Binds a PopupViewModel to the popup's title, tip, content and input views and writes text typed
 * into etInput back into the model. Model observables report through onFieldChange, and a replaced
 * model reports through setViewModel; each of these only sets bits in mDirtyFlags and requests a
 * rebind. executeBindings later takes and clears those bits, re-reads the model values they cover
 * and writes just the matching views. Bit 0x20 means a new model and 0x40 a full refresh, so both
 * sit in every mask that chooses what to re-read. Every access to mDirtyFlags after construction
 * is synchronized on the binding.
 */
package app.binding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.databinding.adapters.TextViewBindingAdapter;
import app.popup.PopupViewModel;
import com.minovo.helper.R;

/**
 * CommonPopupBinding declares the view fields and the viewModel field; this class observes the
 * model and fills those views.
 */
public class CommonPopupBindingImpl extends CommonPopupBinding {

    /**
     * No included layouts exist here, so mapBindings expands none.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 7 belongs to the view with id layout_root. No expression is bound to it; it is only
        // handed on to the base constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_root, 7);
    }
    /**
     * Fires after the user changes etInput's text and copies that text into viewModel.inputText.
     * If there is no model, or its inputText is null, the text is kept nowhere. The write raises
     * onFieldChange with bit 0x4, and the next pass passes the same string to
     * TextViewBindingAdapter.setText. The adapter leaves the view alone when the contents match,
     * so the cursor stays put and no update cycle starts.
     */
    private InverseBindingListener mTextWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // callbackArg_0 is etInput.getTextString()
            String callbackArg_0 = TextViewBindingAdapter.getTextString(etInput);
            // viewModel
            PopupViewModel viewModel = CommonPopupBindingImpl.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.inputText
            ObservableField<String> viewModelInputText = null;
            // viewModel.inputText != null
            boolean viewModelInputTextJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelInputText = viewModel.inputText;

                viewModelInputTextJavaLangObjectNull = (viewModelInputText) != (null);
                if (viewModelInputTextJavaLangObjectNull) {

                    viewModelInputText.set(callbackArg_0);
                }
            }
        }
    };
    /**
     * These are the pending-work bits described in the flag mapping at the end of the class. The
     * -1 start value is overwritten with 0x40 by invalidateAll in the constructor before any pass
     * runs.
     */
    private long mDirtyFlags = -1L;
    /**
     * The slot 6 view is kept only in this class. It receives the title click listener and is
     * visible only while footerVisible is true.
     */
    @NonNull
    private final TextView mBoundView6;

    /**
     * Casts the mapBindings slots to the base's views. Slot 0 is the root RelativeLayout, slots 1
     * to 6 are bound views and slot 7 is layout_root. The lookup tags are then cleared, setRootTag
     * links the root view to this binding, and invalidateAll queues the first full pass so callers
     * need not request one.
     */
    private CommonPopupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are 5 observable slots, ids 0 to 4, matching updateRegistration and the
        // onFieldChange cases.
        super(bindingComponent, root, 5
                , (TextView) bindings[5]
                , (TextView) bindings[4]
                , (RelativeLayout) bindings[0]
                , (LinearLayout) bindings[7]
                , (LinearLayout) bindings[3]
                , (EditText) bindings[2]
                , (TextView) bindings[1]
        );
        this.tvTitle.setTag(null);
        this.tvTip.setTag(null);
        this.rlContent.setTag(null);
        this.llRight.setTag(null);
        this.mBoundView6 = (TextView) bindings[6];
        this.mBoundView6.setTag(null);
        this.etInput.setTag(null);
        this.tvMyInfo.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    public CommonPopupBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 8 slots, 0 to 7, using the layout's tags and the ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets 0x40 instead of OR-ing it. Since every mask below contains 0x40, this alone
                // rebuilds every view value and re-attaches the text watcher.
                mDirtyFlags = 0x40L;
        }
        // Only schedules executeBindings; several requests made before the pass runs lead to one
        // pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Bits stay set from a change until executeBindings clears them, so this is true
            // between construction and the first pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only id 2 is accepted, the id that setViewModel sends to notifyPropertyChanged. Any
        // value other than a PopupViewModel or null fails at the cast. Other ids leave the binding
        // untouched and return false, which tells the caller the variable is not part of this
        // layout.
        boolean variableSet = true;
        if (2 == variableId) {
            setViewModel((PopupViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable PopupViewModel ViewModel) {
        // The field is written before the flag. executeBindings clears the flags first and then
        // reads viewModel, so a pass that sees 0x20 also sees the new model.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        // Observers of the binding itself learn that property 2, the model, was replaced.
        notifyPropertyChanged(2);
        // Bit 0x20 by itself makes the next pass re-read every observable and listener of the new
        // model and move all five registrations over to it.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps a registration slot back to its dirty bit: slot 0 is inputVisible, 1 inputHint, 2
        // inputText, 3 footerVisible and 4 title, the same numbering used by updateRegistration
        // below. A true result makes the library request a rebind; an unknown slot gives false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelVisible((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelHint((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeViewModelInputText((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeViewModelFooterVisible((ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModelTitle((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Slot 0, inputVisible, sets bit 0x1. Only fieldId 0 counts, the whole-value change that set()
     * on ObservableBoolean and ObservableField sends. Any other fieldId returns false, so no
     * rebind follows.
     */
    private boolean onChangeViewModelVisible(ObservableBoolean ViewModelVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1, inputHint, sets bit 0x2, so the next pass re-reads the hint for etInput.
     */
    private boolean onChangeViewModelHint(ObservableField<String> ViewModelHint, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2, inputText, sets bit 0x4. The text watcher's write-back arrives here as well.
     */
    private boolean onChangeViewModelInputText(ObservableField<String> ViewModelInputText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3, footerVisible, sets bit 0x8, which re-runs the llRight and mBoundView6 visibility
     * pair.
     */
    private boolean onChangeViewModelFooterVisible(ObservableBoolean ViewModelFooterVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4, title, sets bit 0x10, which re-sets the text of tvMyInfo.
     */
    private boolean onChangeViewModelTitle(ObservableField<String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears the bits under a single lock. A change that arrives while views are
            // being written sets fresh bits and gets its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // viewModel
        PopupViewModel viewModel = this.viewModel;
        // viewModel.getTipClickListener()
        View.OnClickListener viewModelTipClickListener = null;
        // viewModel.getContentClickListener()
        View.OnClickListener viewModelContentClickListener = null;
        // viewModel.inputHint
        ObservableField<String> viewModelInputHint = null;
        // viewModel.inputHint.get()
        String viewModelInputHintGet = null;
        // viewModel.footerVisible.get() ? View.VISIBLE : View.GONE
        int viewModelFooterVisibleViewVISIBLEViewGONE = 0;
        // viewModel.footerVisible.get() ? View.GONE : View.VISIBLE
        int viewModelFooterVisibleViewGONEViewVISIBLE = 0;
        // viewModel.inputVisible
        ObservableBoolean viewModelInputVisible = null;
        // viewModel.inputText
        ObservableField<String> viewModelInputText = null;
        // viewModel.inputText.get()
        String viewModelInputTextGet = null;
        // viewModel.inputVisible.get() ? View.VISIBLE : View.GONE
        int viewModelInputVisibleViewVISIBLEViewGONE = 0;
        // viewModel.inputVisible.get() ? View.GONE : View.VISIBLE
        int viewModelInputVisibleViewGONEViewVISIBLE = 0;
        // viewModel.getTitleClickListener()
        View.OnClickListener viewModelTitleClickListener = null;
        // viewModel.inputVisible.get()
        boolean viewModelInputVisibleGet = false;
        // viewModel.footerVisible.get()
        boolean viewModelFooterVisibleGet = false;
        // viewModel.footerVisible
        ObservableBoolean viewModelFooterVisible = null;
        // viewModel.title
        ObservableField<String> viewModelTitle = null;
        // viewModel.title.get()
        String viewModelTitleGet = null;



        // 0x7f joins all seven bits; when none is set, no model value is read.
        if ((dirtyFlags & 0x7fL) != 0) {


                // The three click listeners come from plain getters, not observables, so they are
                // re-read only for a new model (0x20) or a full refresh (0x40). A listener the
                // model swaps later goes unseen until then.
                if ((dirtyFlags & 0x60L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getTipClickListener()
                            viewModelTipClickListener = viewModel.getTipClickListener();
                            // read viewModel.getContentClickListener()
                            viewModelContentClickListener = viewModel.getContentClickListener();
                            // read viewModel.getTitleClickListener()
                            viewModelTitleClickListener = viewModel.getTitleClickListener();
                        }
                }
                // From here on, each mask is 0x60 plus one observable's bit. For example, if only
                // footerVisible changed, dirtyFlags is 0x08, so only the 0x68 blocks run. Since
                // 0x08 & 0x61 is 0, the input views keep their state.
                if ((dirtyFlags & 0x61L) != 0) {


                        if (viewModel != null) {
                            // read viewModel.inputVisible
                            viewModelInputVisible = viewModel.inputVisible;
                        }
                    // Points slot 0 at the current inputVisible so its later changes reach
                    // onFieldChange. A null value, as with no model, removes the old registration,
                    // so a discarded model no longer triggers rebinds.
                    updateRegistration(0, viewModelInputVisible);


                        // With no model or no inputVisible the value stays false, so etInput
                        // becomes GONE and tvMyInfo VISIBLE.
                        if (viewModelInputVisible != null) {
                            // read viewModel.inputVisible.get()
                            viewModelInputVisibleGet = viewModelInputVisible.get();
                        }

                    if((dirtyFlags & 0x61L) != 0) {
                        if(viewModelInputVisibleGet) {
                                dirtyFlags |= 0x400L;
                                dirtyFlags |= 0x4000L;
                        }
                        else {
                                dirtyFlags |= 0x200L;
                                dirtyFlags |= 0x2000L;
                        }
                    }
                        // read viewModel.inputVisible.get() ? View.VISIBLE : View.GONE
                        viewModelInputVisibleViewVISIBLEViewGONE = ((viewModelInputVisibleGet) ? (View.VISIBLE) : (View.GONE));
                        // read viewModel.inputVisible.get() ? View.GONE : View.VISIBLE
                        viewModelInputVisibleViewGONEViewVISIBLE = ((viewModelInputVisibleGet) ? (View.GONE) : (View.VISIBLE));
                }
                if ((dirtyFlags & 0x62L) != 0) {


                        if (viewModel != null) {
                            // read viewModel.inputHint
                            viewModelInputHint = viewModel.inputHint;
                        }
                    updateRegistration(1, viewModelInputHint);


                        // A missing model leaves the hint null, which clears etInput's hint.
                        if (viewModelInputHint != null) {
                            // read viewModel.inputHint.get()
                            viewModelInputHintGet = viewModelInputHint.get();
                        }
                }
                if ((dirtyFlags & 0x64L) != 0) {


                        if (viewModel != null) {
                            // read viewModel.inputText
                            viewModelInputText = viewModel.inputText;
                        }
                    updateRegistration(2, viewModelInputText);


                        // A missing model leaves the text null, which shows etInput as empty.
                        if (viewModelInputText != null) {
                            // read viewModel.inputText.get()
                            viewModelInputTextGet = viewModelInputText.get();
                        }
                }
                if ((dirtyFlags & 0x68L) != 0) {


                        if (viewModel != null) {
                            // read viewModel.footerVisible
                            viewModelFooterVisible = viewModel.footerVisible;
                        }
                    updateRegistration(3, viewModelFooterVisible);




                        // false, including when there is no model, hides mBoundView6 and shows
                        // llRight; true swaps them, so exactly one of the two is visible.
                        if (viewModelFooterVisible != null) {
                            // read viewModel.footerVisible.get()
                            viewModelFooterVisibleGet = viewModelFooterVisible.get();
                        }

                    if((dirtyFlags & 0x68L) != 0) {
                        if(viewModelFooterVisibleGet) {
                                dirtyFlags |= 0x100L;
                                dirtyFlags |= 0x1000L;
                        }
                        else {
                                dirtyFlags |= 0x80L;
                                dirtyFlags |= 0x800L;
                        }
                    }
                        // read viewModel.footerVisible.get() ? View.GONE : View.VISIBLE
                        viewModelFooterVisibleViewGONEViewVISIBLE = ((viewModelFooterVisibleGet) ? (View.GONE) : (View.VISIBLE));
                        // read viewModel.footerVisible.get() ? View.VISIBLE : View.GONE
                        viewModelFooterVisibleViewVISIBLEViewGONE = ((viewModelFooterVisibleGet) ? (View.VISIBLE) : (View.GONE));

                }
                if ((dirtyFlags & 0x70L) != 0) {


                        if (viewModel != null) {
                            // read viewModel.title
                            viewModelTitle = viewModel.title;
                        }
                    updateRegistration(4, viewModelTitle);



                        if (viewModelTitle != null) {
                            // read viewModel.title.get()
                            viewModelTitleGet = viewModelTitle.get();
                        }
                }
        }
        // Writes follow all reads and are gated by the same masks. A view is touched only when a
        // value it shows was recomputed, since otherwise the default null or 0 would overwrite
        // what an earlier pass set.
        if ((dirtyFlags & 0x60L) != 0) {

            // tvTitle and mBoundView6 get the title listener, tvTip gets the tip listener and
            // rlContent gets the content listener. With no model all four receive null, which
            // removes their earlier listeners.
            this.tvTitle.setOnClickListener(viewModelTitleClickListener);
            this.tvTip.setOnClickListener(viewModelTipClickListener);
            this.rlContent.setOnClickListener(viewModelContentClickListener);
            this.mBoundView6.setOnClickListener(viewModelTitleClickListener);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            this.llRight.setVisibility(viewModelFooterVisibleViewGONEViewVISIBLE);
            this.mBoundView6.setVisibility(viewModelFooterVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            this.etInput.setHint(viewModelInputHintGet);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            TextViewBindingAdapter.setText(this.etInput, viewModelInputTextGet);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            this.etInput.setVisibility(viewModelInputVisibleViewVISIBLEViewGONE);
            this.tvMyInfo.setVisibility(viewModelInputVisibleViewGONEViewVISIBLE);
        }
        // The watcher is attached only on a full rebind. It reads viewModel on every change, so
        // it follows a new model without being attached again.
        if ((dirtyFlags & 0x40L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.etInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mTextWatcher);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            // tvMyInfo shows the title string, and it is only visible while inputVisible is false.
            TextViewBindingAdapter.setText(this.tvMyInfo, viewModelTitleGet);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.inputVisible
        flag 1 (0x2L): viewModel.inputHint
        flag 2 (0x4L): viewModel.inputText
        flag 3 (0x8L): viewModel.footerVisible
        flag 4 (0x10L): viewModel.title
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
    flag mapping end*/
}
