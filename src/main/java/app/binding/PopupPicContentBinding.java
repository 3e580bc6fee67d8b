/*
 * Keeps the popup_pic views in step with an UpdateViewModel: three ObservableField<String> values
 * set the texts of titleText, contentText and counterText, and four click listeners go to the
 * picture, close button, outer layout and titleText. setViewModel or invalidateAll sets dirty bits
 * and schedules a rebind; executeBindings consumes the bits and updates only the views whose masks
 * match. onFieldChange sets one bit per observed field so a single changed value rewrites a single
 * view.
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
import android.widget.TextView;

import android.databinding.adapters.TextViewBindingAdapter;
import app.popup.UpdateViewModel;

public class PopupPicContentBinding extends PopupPicBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    // variables
    private long mDirtyFlags = -1L;

    /**
     * mapBindings returns six views by binding tag: slot 0 the outer layout, 1 picImage, 2
     * counterText, 3 contentText, 4 titleText, 5 closeButton.
     */
    public PopupPicContentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this((bindingComponent), root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private PopupPicContentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 local fields match registration ids 0 to 2 used in executeBindings.
        super(bindingComponent, root, 3
                , (AppCompatImageView) bindings[1]
                , (AppCompatImageView) bindings[5]
                , (TextView) bindings[4]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
        );
        // Clears the lookup tags so the views' tags are free once mapping is done.
        this.picImage.setTag(null);
        this.closeButton.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleText.setTag(null);
        this.contentText.setTag(null);
        this.counterText.setTag(null);
        this.setRootTag(root);
        // invalidate all
        this.invalidateAll();
    }

    /**
     * Bit 0x10 lies in all four masks (0x18, 0x19, 0x1a, 0x1c), so a full refresh rewires
     * listeners and rewrites every text.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x00000010L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0)
                return true;
        }
        return false;
    }

    /**
     * Only variable id 4 is taken; any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (4 == variableId) {
            this.setViewModel((UpdateViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
    /**
     * Stores into the inherited mViewModel that getViewModel returns; bit 0x08 is also in every
     * mask, so a new model rewires listeners and rereads all three texts.
     */
    @Override
    public void setViewModel(@Nullable UpdateViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x00000008L;
        }
        this.notifyPropertyChanged(4);
        super.requestRebind();
    }

    /**
     * Ids follow the registrations in executeBindings: 0 buttonText, 1 message, 2 title.
     */
    @Override
    protected   boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: return onChangeViewModelTitle((ObservableField<String>) object, fieldId);
            case 1: return onChangeViewModelSubtitle((ObservableField<String>) object, fieldId);
            case 2: return onChangeViewModelLabel((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Bit 0x01 is tested only by the 0x19 block, so only titleText is rewritten.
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
     * Bit 0x02 reaches only the 0x1a block, rewriting contentText.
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
     * Bit 0x04 reaches only the 0x1c block, rewriting counterText.
     */
    private boolean onChangeViewModelLabel(ObservableField<String> ViewModelLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x00000004L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        String viewModelTitleGet = null;
        // Snapshot and clear under the lock, so changes during the pass set new bits and schedule
        // another pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        UpdateViewModel currentViewModel = mViewModel;
        View.OnClickListener viewModelPLAY = null;
        ObservableField<String> viewModelTitle = null;
        View.OnClickListener viewModelfeedback = null;
        ObservableField<String> viewModelSubtitle = null;
        View.OnClickListener viewModelCLICK = null;
        String viewModelSubtitleGet = null;
        View.OnClickListener viewModelCLOSECLOSE = null;
        ObservableField<String> viewModelLabel = null;
        String viewModelLabelGet = null;

        // Example: after message changes dirtyFlags is 0x02; 0x02 & 0x18 is zero, so listeners are
        // untouched, and only the 0x1a block matches, so contentText alone is rewritten.
        if ((dirtyFlags & 0x00000018L) != 0) {



                if (currentViewModel != null) {
                    // read currentViewModel.feedback
                    viewModelfeedback = (currentViewModel.getMoreClickListener());
                    // read currentViewModel.play
                    viewModelPLAY = (currentViewModel.getConfirmClickListener());
                    // read currentViewModel.click
                    viewModelCLICK = (currentViewModel.getCloseClickListener());
                    // read currentViewModel.close
                    viewModelCLOSECLOSE = (currentViewModel.getCancelClickListener());
                }
        }
        if ((dirtyFlags & 0x00000019L) != 0) {



                if (currentViewModel != null) {
                    // read currentViewModel.buttonText
                    viewModelSubtitle = currentViewModel.buttonText;
                }
                // Registering even a null field replaces the previous id 0 registration, so a
                // replaced model stops triggering rebinds.
                updateRegistration(0, viewModelSubtitle);


                if (viewModelSubtitle != null) {
                    // read currentViewModel.buttonText.get()
                    viewModelSubtitleGet = viewModelSubtitle.get();
                }
        }
        if ((dirtyFlags & 0x0000001aL) != 0) {



                if (currentViewModel != null) {
                    // read currentViewModel.message
                    viewModelTitle = currentViewModel.message;
                }
                updateRegistration(1, viewModelTitle);


                if (viewModelTitle != null) {
                    // read currentViewModel.message.get()
                    viewModelTitleGet = viewModelTitle.get();
                }
        }
        if ((dirtyFlags & 0x0000001cL) != 0) {



                if (currentViewModel != null) {
                    // read currentViewModel.title
                    viewModelLabel = currentViewModel.title;
                }
                updateRegistration(2, viewModelLabel);


                if (viewModelLabel != null) {
                    // read currentViewModel.title.get()
                    viewModelLabelGet = viewModelLabel.get();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x00000018L) != 0) {

            // A null model leaves all four listeners null, which clears any set earlier.
            this.picImage.setOnClickListener(viewModelfeedback);
            this.closeButton.setOnClickListener(viewModelCLOSECLOSE);
            this.mboundView0.setOnClickListener(viewModelCLICK);
            this.titleText.setOnClickListener(viewModelPLAY);
        }
        if ((dirtyFlags & 0x00000019L) != 0) {

            // titleText shows buttonText; no visibility is computed here, so empty text is written
            // as it is.
            TextViewBindingAdapter.setText(this.titleText, viewModelSubtitleGet);
        }
        if ((dirtyFlags & 0x0000001aL) != 0) {

            TextViewBindingAdapter.setText(this.contentText, viewModelTitleGet);
        }
        if ((dirtyFlags & 0x0000001cL) != 0) {

            TextViewBindingAdapter.setText(this.counterText, viewModelLabelGet);
        }
    }
}
