/*
 * Binds a PopupViewModel to the popup's views and copies text typed into etInput back into the
 * model. Changes reach the binding in two ways: the model's five observables report through
 * onFieldChange, and setViewModel reports a new model. Both only set bits in mDirtyFlags and ask
 * for a rebind. executeBindings later takes and clears those bits, re-reads just the model values
 * they cover and writes only the views that show them. Bit 0x20 marks a new model and 0x40 a full
 * refresh, so both appear in every mask that decides what to re-read. Every access to mDirtyFlags
 * after construction is synchronized on the binding.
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
 * CommonPopupBinding2 owns the view fields and mViewModel; this class adds the observing and
 * view-updating logic on top of them.
 */
public class CommonPopupAltBindingImpl extends CommonPopupBinding2 {

    /**
     * The layout has no included layouts, so mapBindings has nothing to expand.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 7 of the bindings array belongs to the view with id layout_root. No value is bound
        // to it; it is only passed to the base as layoutContent.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_root, 7);
    }
    /**
     * Runs after the user edits etInput and stores the edit's current text in viewModel.inputText.
     * It reads mViewModel at call time instead of capturing it, so after setViewModel the text
     * goes to the new model. With no model, or with a null inputText, the typed text is not
     * stored. The write fires onFieldChange with bit 0x4, and the next pass hands the same string
     * to TextViewBindingAdapter.setText. That adapter skips the write when the contents already
     * match, so the round trip neither resets the cursor nor loops.
     */
    private InverseBindingListener mTextWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // callbackArg_0 is etInput.getTextString()
            String callbackArg_0 = TextViewBindingAdapter.getTextString(etInput);
            // viewModel
            PopupViewModel viewModel = mViewModel;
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
     * These are the pending-work bits; the flag mapping at the end of the class gives the meaning
     * of each bit. The starting value of -1 never reaches a pass, because the constructor's
     * invalidateAll replaces it with 0x40.
     */
    private long mDirtyFlags = -1L;
    /**
     * The slot 6 view is held only here, not in the base class. It shares the title click listener
     * with tvConfirm and is visible only while footerVisible is true.
     */
    @NonNull
    private final TextView mBoundView6;

    /**
     * Casts the mapBindings slots to views: slot 0 is the root, slots 1 to 6 are the bound views
     * and slot 7 is layout_root. The tags mapBindings used to find the views are then cleared,
     * setRootTag links the root view to this binding, and invalidateAll queues the first full
     * pass, so callers need not request one.
     */
    private CommonPopupAltBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are 5 observable slots, ids 0 to 4, matching the updateRegistration calls and the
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
        this.tvConfirm.setTag(null);
        this.tvCancel.setTag(null);
        this.layoutButtons.setTag(null);
        this.layoutBottom.setTag(null);
        this.mBoundView6 = (TextView) bindings[6];
        this.mBoundView6.setTag(null);
        this.etInput.setTag(null);
        this.tvHint.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    public CommonPopupAltBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 8 slots, 0 to 7, from the layout's binding tags and the ids in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x40 instead of OR-ing it. Every mask in executeBindings contains 0x40,
                // so this one bit rebuilds all view state and also re-attaches the text watcher,
                // which nothing else triggers.
                mDirtyFlags = 0x40L;
        }
        // requestRebind only schedules executeBindings, so several changes made before the pass
        // runs are folded into a single pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Bits stay set from the moment of a change until executeBindings clears them. This
            // means the method reports true between construction and the first pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only id 2 is accepted, which is the id setViewModel announces through
        // notifyPropertyChanged. A value that is neither a PopupViewModel nor null then throws at
        // the cast. Any other id changes nothing and returns false.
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
        // The field is written before bit 0x20 is set, and executeBindings clears the bits before
        // reading mViewModel, so a pass that sees 0x20 also sees the new model. Bit 0x20 by itself
        // re-reads every value and moves all five registrations to the new model's observables.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps a registration slot back to its dirty bit: slot 0 is inputVisible, 1 inputHint, 2
        // inputText, 3 footerVisible and 4 title, as in the updateRegistration calls below.
        // Returning true makes the library request a rebind; an unknown slot returns false.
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
     * Slot 0, inputVisible, sets bit 0x1. Only fieldId 0 counts, which is the whole-value change
     * that set() on an ObservableBoolean or ObservableField sends. Any other fieldId returns false
     * and causes no rebind.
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
     * Slot 1, inputHint, sets bit 0x2, so the next pass re-reads the hint shown in etInput.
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
     * Slot 2, inputText, sets bit 0x4. The text watcher's own write-back also lands here.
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
     * Slot 3, footerVisible, sets bit 0x8, which re-runs the layoutBottom and mBoundView6
     * visibility pair.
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
     * Slot 4, title, sets bit 0x10, which re-sets the text of tvHint.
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
            // Copies and clears the bits under one lock. A change that arrives while the views are
            // being written therefore sets fresh bits and earns another pass instead of being
            // wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // ViewModel
        PopupViewModel ViewModel = mViewModel;
        // ViewModel.getTipClickListener()
        View.OnClickListener ViewModelTipClickListener = null;
        // ViewModel.inputHint
        ObservableField<String> ViewModelInputHint = null;
        // ViewModel.inputHint.get()
        String ViewModelInputHintGet = null;
        // ViewModel.footerVisible.get() ? View.VISIBLE : View.GONE
        int ViewModelFooterVisibleViewVISIBLEViewGONE = 0;
        // ViewModel.footerVisible.get() ? View.GONE : View.VISIBLE
        int ViewModelFooterVisibleViewGONEViewVISIBLE = 0;
        // ViewModel.inputVisible
        ObservableBoolean ViewModelInputVisible = null;
        // ViewModel.inputText
        ObservableField<String> ViewModelInputText = null;
        // ViewModel.inputText.get()
        String ViewModelInputTextGet = null;
        // ViewModel.inputVisible.get() ? View.VISIBLE : View.GONE
        int ViewModelInputVisibleViewVISIBLEViewGONE = 0;
        // ViewModel.inputVisible.get() ? View.GONE : View.VISIBLE
        int ViewModelInputVisibleViewGONEViewVISIBLE = 0;
        // ViewModel.getTitleClickListener()
        View.OnClickListener ViewModelTitleClickListener = null;
        // ViewModel.inputVisible.get()
        boolean ViewModelInputVisibleGet = false;
        // ViewModel.footerVisible.get()
        boolean ViewModelFooterVisibleGet = false;
        // ViewModel.footerVisible
        ObservableBoolean ViewModelFooterVisible = null;
        // ViewModel.title
        ObservableField<String> ViewModelTitle = null;
        // ViewModel.title.get()
        String ViewModelTitleGet = null;



        // 0x7f is the union of all seven bits; when none is set, every read below is skipped.
        if ((dirtyFlags & 0x7fL) != 0) {


                // The click listeners come from plain getters, not observables. Only a new model
                // (0x20) or a full refresh (0x40) re-reads them, so a listener the model changes
                // later is not seen until one of those happens.
                if ((dirtyFlags & 0x60L) != 0) {

                        if (ViewModel != null) {
                            // read ViewModel.getTipClickListener()
                            ViewModelTipClickListener = ViewModel.getTipClickListener();
                            // read ViewModel.getTitleClickListener()
                            ViewModelTitleClickListener = ViewModel.getTitleClickListener();
                        }
                }
                // From here on, each mask is 0x60 plus one observable's bit. For example, when
                // only title changed, dirtyFlags is 0x10, so only the 0x70 blocks run. Since 0x10
                // & 0x61 is 0, the listeners, hint, text and visibilities keep their current
                // values.
                if ((dirtyFlags & 0x61L) != 0) {


                        if (ViewModel != null) {
                            // read ViewModel.inputVisible
                            ViewModelInputVisible = ViewModel.inputVisible;
                        }
                    // Points slot 0 at the current inputVisible so that its later changes reach
                    // onFieldChange. Passing null, as happens with no model, drops the old
                    // registration, so a replaced model stops causing rebinds.
                    updateRegistration(0, ViewModelInputVisible);


                        // With no model or no inputVisible the value stays false, which makes
                        // etInput GONE and tvHint VISIBLE.
                        if (ViewModelInputVisible != null) {
                            // read ViewModel.inputVisible.get()
                            ViewModelInputVisibleGet = ViewModelInputVisible.get();
                        }

                    if((dirtyFlags & 0x61L) != 0) {
                        if(ViewModelInputVisibleGet) {
                                dirtyFlags |= 0x400L;
                                dirtyFlags |= 0x4000L;
                        }
                        else {
                                dirtyFlags |= 0x200L;
                                dirtyFlags |= 0x2000L;
                        }
                    }
                        // read ViewModel.inputVisible.get() ? View.VISIBLE : View.GONE
                        ViewModelInputVisibleViewVISIBLEViewGONE = ((ViewModelInputVisibleGet) ? (View.VISIBLE) : (View.GONE));
                        // read ViewModel.inputVisible.get() ? View.GONE : View.VISIBLE
                        ViewModelInputVisibleViewGONEViewVISIBLE = ((ViewModelInputVisibleGet) ? (View.GONE) : (View.VISIBLE));
                }
                if ((dirtyFlags & 0x62L) != 0) {


                        if (ViewModel != null) {
                            // read ViewModel.inputHint
                            ViewModelInputHint = ViewModel.inputHint;
                        }
                    updateRegistration(1, ViewModelInputHint);


                        // With no model the hint stays null, and etInput's hint is cleared.
                        if (ViewModelInputHint != null) {
                            // read ViewModel.inputHint.get()
                            ViewModelInputHintGet = ViewModelInputHint.get();
                        }
                }
                if ((dirtyFlags & 0x64L) != 0) {


                        if (ViewModel != null) {
                            // read ViewModel.inputText
                            ViewModelInputText = ViewModel.inputText;
                        }
                    updateRegistration(2, ViewModelInputText);


                        // With no model the text stays null, and etInput then shows an empty
                        // field.
                        if (ViewModelInputText != null) {
                            // read ViewModel.inputText.get()
                            ViewModelInputTextGet = ViewModelInputText.get();
                        }
                }
                if ((dirtyFlags & 0x68L) != 0) {


                        if (ViewModel != null) {
                            // read ViewModel.footerVisible
                            ViewModelFooterVisible = ViewModel.footerVisible;
                        }
                    updateRegistration(3, ViewModelFooterVisible);




                        // When footerVisible is false, including when there is no model,
                        // layoutBottom is shown and mBoundView6 is hidden; true swaps them, so
                        // only one of the two is visible at a time.
                        if (ViewModelFooterVisible != null) {
                            // read ViewModel.footerVisible.get()
                            ViewModelFooterVisibleGet = ViewModelFooterVisible.get();
                        }

                    if((dirtyFlags & 0x68L) != 0) {
                        if(ViewModelFooterVisibleGet) {
                                dirtyFlags |= 0x100L;
                                dirtyFlags |= 0x1000L;
                        }
                        else {
                                dirtyFlags |= 0x80L;
                                dirtyFlags |= 0x800L;
                        }
                    }
                        // read ViewModel.footerVisible.get() ? View.GONE : View.VISIBLE
                        ViewModelFooterVisibleViewGONEViewVISIBLE = ((ViewModelFooterVisibleGet) ? (View.GONE) : (View.VISIBLE));
                        // read ViewModel.footerVisible.get() ? View.VISIBLE : View.GONE
                        ViewModelFooterVisibleViewVISIBLEViewGONE = ((ViewModelFooterVisibleGet) ? (View.VISIBLE) : (View.GONE));

                }
                if ((dirtyFlags & 0x70L) != 0) {


                        if (ViewModel != null) {
                            // read ViewModel.title
                            ViewModelTitle = ViewModel.title;
                        }
                    // The title observable feeds tvHint's text, not a separate title view.
                    updateRegistration(4, ViewModelTitle);



                        if (ViewModelTitle != null) {
                            // read ViewModel.title.get()
                            ViewModelTitleGet = ViewModelTitle.get();
                        }
                }
        }
        // All writes come after all reads and use the same masks as their reads. A view is
        // therefore touched only when a value it shows was recomputed in this pass. Without the
        // gate, the default null or 0 values would overwrite values set by an earlier pass.
        if ((dirtyFlags & 0x60L) != 0) {

            // tvConfirm and mBoundView6 get the title listener and tvCancel gets the tip listener.
            // With no model all three are set to null, which removes the earlier listeners.
            this.tvConfirm.setOnClickListener(ViewModelTitleClickListener);
            this.tvCancel.setOnClickListener(ViewModelTipClickListener);
            this.mBoundView6.setOnClickListener(ViewModelTitleClickListener);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            this.layoutBottom.setVisibility(ViewModelFooterVisibleViewGONEViewVISIBLE);
            this.mBoundView6.setVisibility(ViewModelFooterVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            this.etInput.setHint(ViewModelInputHintGet);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            TextViewBindingAdapter.setText(this.etInput, ViewModelInputTextGet);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            this.etInput.setVisibility(ViewModelInputVisibleViewVISIBLEViewGONE);
            this.tvHint.setVisibility(ViewModelInputVisibleViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x40L) != 0) {

            // The watcher is attached only when bit 0x40 is set, that is after construction or
            // after invalidateAll. Because it reads mViewModel on each change, swapping the model
            // does not require attaching it again.
            TextViewBindingAdapter.setTextWatcher(this.etInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mTextWatcher);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            // tvHint shows the title string, but it is only visible while inputVisible is false.
            TextViewBindingAdapter.setText(this.tvHint, ViewModelTitleGet);
        }
    }
    /* flag mapping
        flag 0 (0x1L): ViewModel.inputVisible
        flag 1 (0x2L): ViewModel.inputHint
        flag 2 (0x4L): ViewModel.inputText
        flag 3 (0x8L): ViewModel.footerVisible
        flag 4 (0x10L): ViewModel.title
        flag 5 (0x20L): ViewModel
        flag 6 (0x40L): null
    flag mapping end*/
}
