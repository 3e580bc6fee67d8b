/*
 * Keeps a dialog-style layout in sync with a CommonDialog.DialogModel: it copies the model's
 * observable fields into views and wires click handlers to the model's methods. setViewModel,
 * invalidateAll and observable changes (through onFieldChange and the onChange helpers) each set a
 * bit in the shared mDirtyFlags under the object lock, then request a rebind. executeBindings
 * later takes and clears those bits, reads only the fields they cover, derives texts,
 * visibilities, backgrounds and sizes, and writes them to the views. Bits 0x1 to 0x2000 stand for
 * the fourteen registered fields, 0x4000 for a new view model and 0x8000 for a full invalidate.
 * Text typed into etInput flows back into subtitleText through textCallback.
 */
package app.binding;

import android.databinding.InverseBindingListener;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.minovo.helper.R;
import com.minovo.helper.view.widget.CommonDialog;

import android.databinding.adapters.ViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ImageViewBindingAdapter;

public class ItemLayoutBinding extends DialogMultiBinding {

  /**
   * Null because the layout pulls in no included layouts; it is passed straight to mapBindings.
   */
  @Nullable
  private static final android.databinding.ViewDataBinding.IncludedLayouts includedLayouts =
      null;
  /**
   * Maps views that carry an id but no binding expression to their slot in the bindings array that
   * mapBindings fills.
   */
  @Nullable
  private static final android.util.SparseIntArray viewIds;

  static {
    // Slot 14 is the last of the 15 slots requested in the public constructor; the private
    // constructor reads it back as the Space.
    viewIds = new android.util.SparseIntArray();
    viewIds.put(R.id.space_b, 14);
  }

  // views
  @NonNull
  private final android.support.constraint.ConstraintLayout rootView;
  /**
   * Slot 1 of the bindings array; it gets cancelButtonVisible as its visibility and the close
   * handler as its click listener.
   */
  @NonNull
  private final android.widget.ImageView iconView;
  /**
   * Slot 12; it shows cancelText, hides when that text is empty, and calls onCancelClick when
   * tapped.
   */
  @NonNull
  private final android.widget.TextView titleView;
  /**
   * Slot 13; it shows okText, hides when that text is empty, and calls onConfirmClick when tapped.
   */
  @NonNull
  private final android.widget.TextView subtitleView;
  /**
   * Slot 9; it shows thirdText, and its visibility also depends on confirmButtonVisible.
   */
  @NonNull
  private final android.widget.TextView priceView;
  // cached click listeners
  private FirstClickListener firstClickListener;
  /**
   * Listener instances are created lazily in executeBindings and then reused, so a rebind only
   * swaps the model they point at.
   */
  private SecondClickListener secondClickListener;
  private ThirdClickListener thirdClickListener;

  /**
   * This is the reverse path of the input field: it copies the EditText text into
   * mViewModel.subtitleText. Nothing is written when the view model or its subtitleText field is null.
   */
  private InverseBindingListener textCallback = new InverseBindingListener() {
    // The first line turns the EditText content into a String, and that String is what gets
    // written back to the model.
    @Override
    public void onChange() {
      // Inverse of : mViewModel.subtitleText
      //         is : mViewModel.subtitleText.set(textString)
      String textString = TextViewBindingAdapter.getTextString(etInput);
      com.minovo.helper.view.widget.CommonDialog.DialogModel model = mViewModel;
      // localize variables for thread safety
      // mViewModel.subtitleText
      android.databinding.ObservableField<java.lang.String> messageField = null;
      // mViewModel.subtitleText != null
      boolean messageFieldJavaLangObjectNull = false;
      // mViewModel != null
      boolean modelJavaLangObjectNull = false;
      // mViewModel
      modelJavaLangObjectNull = (model) != (null);
      if (modelJavaLangObjectNull) {
        messageField = model.subtitleText;

        messageFieldJavaLangObjectNull = (messageField) != (null);
        if (messageFieldJavaLangObjectNull) {
          // Setting the field notifies its observers, so the registration in slot 0 marks bit 0x1
          // and schedules a rebind that pushes the same text back into etInput and tvTitle.
          messageField.set(textString);
        }
      }
    }
  };

  /**
   * Starts with every bit set, so hasPendingBindings reports true even before the constructor's
   * invalidateAll replaces the value with 0x8000.
   */
  private long mDirtyFlags = -1L;

  /**
   * Asks mapBindings for 15 slots (indices 0 to 14), which matches the highest index read in the
   * private constructor.
   */
  public ItemLayoutBinding(@Nullable android.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root,
        mapBindings(bindingComponent, root, 15, includedLayouts, viewIds));
  }

  private ItemLayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 14 passed to the superclass is the number of observable registration slots;
    // executeBindings uses slots 0 to 13 with updateRegistration.
    super(bindingComponent, root, 14
        , (android.widget.EditText) bindings[4]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.LinearLayout) bindings[11]
        , (android.widget.Space) bindings[14]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[2]
        , (android.view.View) bindings[10]
    );
    // Each bound view has its tag cleared after mapBindings has used it to locate the view, so the
    // tag is no longer present afterwards.
    this.etInput.setTag(null);
    this.ivClose.setTag(null);
    this.layoutButtons.setTag(null);
    this.rootView = (android.support.constraint.ConstraintLayout) bindings[0];
    this.rootView.setTag(null);
    this.iconView = (android.widget.ImageView) bindings[1];
    this.iconView.setTag(null);
    this.titleView = (android.widget.TextView) bindings[12];
    this.titleView.setTag(null);
    this.subtitleView = (android.widget.TextView) bindings[13];
    this.subtitleView.setTag(null);
    this.priceView = (android.widget.TextView) bindings[9];
    this.priceView.setTag(null);
    this.tvTitle.setTag(null);
    this.tvMessage.setTag(null);
    this.tvConfirm.setTag(null);
    this.tvCancel.setTag(null);
    this.tvExtra.setTag(null);
    this.viewLine.setTag(null);
    // Links this binding to the root view, then invalidateAll schedules the first full bind.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigns instead of OR-ing, because 0x8000 falls inside every mask executeBindings tests,
      // so one bit already forces every view to refresh.
      mDirtyFlags = 0x8000L;
    }
    // Only schedules the work; the views change when executeBindings runs later.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // The check runs inside the lock because other threads update the flags under the same
      // monitor; this binding has no child bindings to ask.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Variable id 5 is the only one this layout knows; any other id leaves everything unchanged
    // and returns false so the caller can tell it was not accepted.
    if (5 == variableId) {
      setViewModel((com.minovo.helper.view.widget.CommonDialog.DialogModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.minovo.helper.view.widget.CommonDialog.DialogModel ViewModel) {
    // The field is assigned outside the lock and the dirty bit inside it. Bit 0x4000 is part of
    // every mask except 0x8000 alone, so a new model refreshes every value it supplies. The text
    // watcher, though, is attached only on a full invalidate.
    this.mViewModel = ViewModel;
    synchronized (this) {
      mDirtyFlags |= 0x4000L;
    }
    // Id 5 is the same id setVariable checks, so listeners on the binding's own properties learn
    // of the new model.
    notifyPropertyChanged(5);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot number executeBindings passed to updateRegistration. For slot n the
    // matching helper sets bit 1 shifted left by n, so for example slot 6 (cancelText) sets 0x40.
    switch (localFieldId) {
      case 0:
        return onChangeViewModelTitle((android.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 1:
        return onChangeViewModelIcon((android.databinding.ObservableField<Drawable>) object, fieldId);
      case 2:
        return onChangeViewModelCount((android.databinding.ObservableInt) object, fieldId);
      case 3:
        return onChangeViewModelVisible((android.databinding.ObservableBoolean) object, fieldId);
      case 4:
        return onChangeViewModelSubtitle((android.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 5:
        return onChangeViewModelFlag((android.databinding.ObservableBoolean) object, fieldId);
      case 6:
        return onChangeViewModelCancelText((android.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 7:
        return onChangeViewModelOkText((android.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 8:
        return onChangeViewModelGravity((android.databinding.ObservableInt) object, fieldId);
      case 9:
        return onChangeViewModelColor((android.databinding.ObservableInt) object, fieldId);
      case 10:
        return onChangeViewModelMainText((android.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 11:
        return onChangeViewModelExtraText((android.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 12:
        return onChangeViewModelEnabled((android.databinding.ObservableBoolean) object, fieldId);
      case 13:
        return onChangeViewModelMessageText((android.databinding.ObservableField<java.lang.String>) object, fieldId);
    }
    // Returns false for unknown slots, which tells the caller no rebind is needed.
    return false;
  }

  /**
   * Slot 0 is registered to subtitleText. fieldId 0 is the id the observable sends for a change of
   * its own value; any other id is ignored, and the method returns false.
   */
  private boolean onChangeViewModelTitle(android.databinding.ObservableField<java.lang.String> ViewModelTitle,
      int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  /**
   * Slot 1 is registered to the icon drawable; a change sets bit 0x2, which refreshes ivClose's
   * image and visibility.
   */
  private boolean onChangeViewModelIcon(android.databinding.ObservableField<Drawable> ViewModelIcon,
      int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  /**
   * Slot 2 is registered to titleGravity; a change sets bit 0x4, which reapplies tvTitle's
   * gravity.
   */
  private boolean onChangeViewModelCount(android.databinding.ObservableInt ViewModelCount,
      int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  /**
   * Slot 3 is registered to cancelButtonVisible; a change sets bit 0x8, which controls iconView's
   * visibility.
   */
  private boolean onChangeViewModelVisible(android.databinding.ObservableBoolean ViewModelVisible,
      int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  /**
   * Slot 4 is registered to titleText; a change sets bit 0x10, which updates tvExtra's text and
   * line count.
   */
  private boolean onChangeViewModelSubtitle(android.databinding.ObservableField<java.lang.String> ViewModelSubtitle,
      int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }

  /**
   * Slot 5 is registered to autoSelectOnEdit; a change sets bit 0x20, which affects both etInput's
   * and tvTitle's visibility.
   */
  private boolean onChangeViewModelFlag(android.databinding.ObservableBoolean ViewModelFlag,
      int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }

  /**
   * Slot 6 is registered to cancelText; a change sets bit 0x40, which feeds titleView, tvConfirm,
   * the subtitleView background and the divider line.
   */
  private boolean onChangeViewModelCancelText(android.databinding.ObservableField<java.lang.String> ViewModelCancelText,
      int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x40L;
      }
      return true;
    }
    return false;
  }

  /**
   * Slot 7 is registered to okText; a change sets bit 0x80, which feeds subtitleView, tvMessage
   * and the titleView background.
   */
  private boolean onChangeViewModelOkText(android.databinding.ObservableField<java.lang.String> ViewModelOkText,
      int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x80L;
      }
      return true;
    }
    return false;
  }

  /**
   * Slot 8 is registered to contentGravity; a change sets bit 0x100, which reapplies tvCancel's
   * gravity.
   */
  private boolean onChangeViewModelGravity(android.databinding.ObservableInt ViewModelGravity,
      int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x100L;
      }
      return true;
    }
    return false;
  }

  /**
   * Slot 9 is registered to maxLength; a change sets bit 0x200, which reapplies etInput's length
   * limit.
   */
  private boolean onChangeViewModelColor(android.databinding.ObservableInt ViewModelColor,
      int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x200L;
      }
      return true;
    }
    return false;
  }

  /**
   * Slot 10 is registered to thirdText; a change sets bit 0x400, which updates priceView's text
   * and its visibility.
   */
  private boolean onChangeViewModelMainText(android.databinding.ObservableField<java.lang.String> ViewModelMainText,
      int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x400L;
      }
      return true;
    }
    return false;
  }

  /**
   * Slot 11 is registered to extraText; a change sets bit 0x800, which updates tvCancel's text and
   * visibility.
   */
  private boolean onChangeViewModelExtraText(android.databinding.ObservableField<java.lang.String> ViewModelExtraText,
      int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x800L;
      }
      return true;
    }
    return false;
  }

  /**
   * Slot 12 is registered to confirmButtonVisible; a change sets bit 0x1000, which reaches the
   * button row, text sizes, colours and several visibilities.
   */
  private boolean onChangeViewModelEnabled(android.databinding.ObservableBoolean ViewModelEnabled,
      int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x1000L;
      }
      return true;
    }
    return false;
  }

  /**
   * Slot 13 is registered to messageText; a change sets bit 0x2000, which resets etInput's hint.
   */
  private boolean onChangeViewModelMessageText(android.databinding.ObservableField<java.lang.String> ViewModelMessageText,
      int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x2000L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // The flags are copied and cleared in one locked step, so a change that arrives while the
    // views are being updated sets a fresh bit and triggers another pass instead of being lost.
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Every read in this pass goes through this single snapshot of the model, so a concurrent
    // setViewModel cannot mix two models in one pass.
    com.minovo.helper.view.widget.CommonDialog.DialogModel viewModel = mViewModel;
    java.lang.String viewModelInputTextGet = null;
    boolean viewModelInputTextGetIsEmpty = false;
    int ivCloseVisibility = 0;
    boolean viewModelShowInputGet = false;
    boolean viewModelBottomButtonsGet = false;
    boolean viewModelBottomButtonsNot = false;
    int viewModelInputTextGravityGet = 0;
    int iconViewVisibility = 0;
    int titleViewVisibility = 0;
    int layoutButtonsVisibility = 0;
    android.graphics.drawable.Drawable viewModelImageGet = null;
    android.graphics.drawable.Drawable titleViewBackground = null;
    int subtitleViewVisibility = 0;
    java.lang.String viewModelTitleGet = null;
    int tvExtraLines = 0;
    android.graphics.drawable.Drawable subtitleViewBackground = null;
    int viewModelContentGravityGet = 0;
    java.lang.String viewModelContentGet = null;
    int tvCancelVisibility = 0;
    float tvTitleTextSize = 0.0F;
    int tvCancelTextColor = 0;
    float tvCancelTextSize = 0.0F;
    int etInputVisibility = 0;
    java.lang.String viewModelInputHintGet = null;
    int viewModelInputMaxLengthGet = 0;
    ObservableBoolean viewModelShowInput = null;
    ObservableField<String> viewModelCancelText = null;
    java.lang.String viewModelCancelTextGet = null;
    boolean viewModelCancelTextGetIsEmpty = false;
    ObservableField<String> viewModelConfirmText = null;
    java.lang.String viewModelConfirmTextGet = null;
    boolean viewModelConfirmTextGetIsEmpty = false;
    ObservableField<String> viewModelExtraText = null;
    java.lang.String viewModelExtraTextGet = null;
    FirstClickListener viewModelFunOnConfirmClickViewViewAndroidViewViewOnClickListener = null;
    SecondClickListener viewModelFunOnCancelClickViewViewAndroidViewViewOnClickListener = null;
    ThirdClickListener viewModelFunOnCloseClickViewViewAndroidViewViewOnClickListener = null;

    // 0xffff covers the fourteen field bits plus 0x4000 and 0x8000. Bits above 0xffff are added to
    // the local copy only as markers for which branch a condition took, and are used later in this
    // pass.
    if ((dirtyFlags & 0xffffL) != 0) {

      // Listeners only need refreshing when the model itself changes or everything is invalidated.
      // With a null model the three locals stay null, and the setOnClickListener calls further
      // down then clear the handlers.
      if ((dirtyFlags & 0xc000L) != 0) {

        if (viewModel != null) {
          // read mViewModel::onConfirmClick(android.view.View)
          viewModelFunOnConfirmClickViewViewAndroidViewViewOnClickListener = (((firstClickListener == null) ? (firstClickListener = new FirstClickListener()) : firstClickListener).bindViewModel(viewModel));
          // read mViewModel::onCancelClick(android.view.View)
          viewModelFunOnCancelClickViewViewAndroidViewViewOnClickListener = (((secondClickListener == null) ? (secondClickListener = new SecondClickListener()) : secondClickListener).bindViewModel(viewModel));
          // read mViewModel::onCloseClick(android.view.View)
          viewModelFunOnCloseClickViewViewAndroidViewViewOnClickListener = (((thirdClickListener == null) ? (thirdClickListener = new ThirdClickListener()) : thirdClickListener).bindViewModel(viewModel));
        }
      }

      // The mask includes 0x20 as well as 0x1 because tvTitle's visibility combines this text with
      // autoSelectOnEdit. For example, flags of 0x20 alone still re-read subtitleText here.
      if ((dirtyFlags & 0xc021L) != 0) {
        // read mViewModel.subtitleText
        ObservableField<String> viewModelInputText = (viewModel != null) ? viewModel.subtitleText : null;
        // Re-registering with the current field keeps slot 0 observing whatever object the model
        // now holds. A null leaves the slot with nothing to observe.
        updateRegistration(0, viewModelInputText);
        viewModelInputTextGet = (viewModelInputText != null) ? viewModelInputText.get() : null;
        viewModelInputTextGetIsEmpty = TextUtils.isEmpty(viewModelInputTextGet);
        if ((dirtyFlags & 0xc021L) != 0) {
          if (viewModelInputTextGetIsEmpty) {
            // An empty or null text sets marker 0x8000000000. A non-empty text sets 0x4000000000,
            // and the later block guarded by that marker re-reads autoSelectOnEdit.
            dirtyFlags |= 0x8000000000L;
          } else {
            dirtyFlags |= 0x4000000000L;
          }
        }
      }

      if ((dirtyFlags & 0xc002L) != 0) {
        // read mViewModel.icon
        ObservableField<Drawable> viewModelImage = (viewModel != null) ? viewModel.icon : null;
        updateRegistration(1, viewModelImage);
        viewModelImageGet = (viewModelImage != null) ? viewModelImage.get() : null;
        boolean viewModelImageGetJavaLangObjectNull = viewModelImageGet == null;
        if ((dirtyFlags & 0xc002L) != 0) {
          if (viewModelImageGetJavaLangObjectNull) {
            dirtyFlags |= 0x2000000000000000L;
          } else {
            dirtyFlags |= 0x1000000000000000L;
          }
        }
        // ivClose is hidden whenever the model has no icon drawable, including when the model
        // itself is null.
        ivCloseVisibility = viewModelImageGetJavaLangObjectNull ? View.GONE : View.VISIBLE;
      }

      if ((dirtyFlags & 0xc004L) != 0) {
        // read mViewModel.titleGravity
        ObservableInt viewModelInputTextGravity = (viewModel != null) ? viewModel.titleGravity : null;
        updateRegistration(2, viewModelInputTextGravity);
        viewModelInputTextGravityGet = (viewModelInputTextGravity != null) ? viewModelInputTextGravity.get() : 0;
      }

      if ((dirtyFlags & 0xc008L) != 0) {
        // read mViewModel.cancelButtonVisible
        ObservableBoolean viewModelShowClose = (viewModel != null) ? viewModel.cancelButtonVisible : null;
        updateRegistration(3, viewModelShowClose);
        boolean viewModelShowCloseGet = (viewModelShowClose != null) ? viewModelShowClose.get() : false;
        if ((dirtyFlags & 0xc008L) != 0) {
          if (viewModelShowCloseGet) {
            dirtyFlags |= 0x20000000L;
          } else {
            dirtyFlags |= 0x10000000L;
          }
        }
        // A null model or field counts as false, so iconView starts hidden until
        // cancelButtonVisible is set true.
        iconViewVisibility = viewModelShowCloseGet ? View.VISIBLE : View.GONE;
      }

      if ((dirtyFlags & 0xc010L) != 0) {
        // read mViewModel.titleText
        ObservableField<String> viewModelTitle = (viewModel != null) ? viewModel.titleText : null;
        updateRegistration(4, viewModelTitle);
        viewModelTitleGet = (viewModelTitle != null) ? viewModelTitle.get() : null;
        boolean viewModelTitleGetIsEmpty = TextUtils.isEmpty(viewModelTitleGet);
        if ((dirtyFlags & 0xc010L) != 0) {
          if (viewModelTitleGetIsEmpty) {
            dirtyFlags |= 0x80000000L;
          } else {
            dirtyFlags |= 0x40000000L;
          }
        }
        // an empty title takes no lines
        tvExtraLines = viewModelTitleGetIsEmpty ? 0 : 1;
      }

      // A null model or field reads as false, which hides etInput.
      if ((dirtyFlags & 0xc020L) != 0) {
        // read mViewModel.autoSelectOnEdit
        viewModelShowInput = (viewModel != null) ? viewModel.autoSelectOnEdit : null;
        updateRegistration(5, viewModelShowInput);
        viewModelShowInputGet = (viewModelShowInput != null) ? viewModelShowInput.get() : false;
        if ((dirtyFlags & 0xc020L) != 0) {
          if (viewModelShowInputGet) {
            dirtyFlags |= 0x20000000000000L;
          } else {
            dirtyFlags |= 0x10000000000000L;
          }
        }
        etInputVisibility = viewModelShowInputGet ? View.VISIBLE : View.GONE;
      }

      if ((dirtyFlags & 0xc040L) != 0) {
        // read mViewModel.cancelText
        viewModelCancelText = (viewModel != null) ? viewModel.cancelText : null;
        updateRegistration(6, viewModelCancelText);
        // cancelText drives two views with opposite meanings. Empty cancel text hides titleView
        // and gives subtitleView the corners_bottom_yellow background; otherwise titleView shows
        // and subtitleView uses corners_bottom_right_yellow.
        viewModelCancelTextGet = (viewModelCancelText != null) ? viewModelCancelText.get() : null;
        viewModelCancelTextGetIsEmpty = TextUtils.isEmpty(viewModelCancelTextGet);
        if ((dirtyFlags & 0xc040L) != 0) {
          if (viewModelCancelTextGetIsEmpty) {
            dirtyFlags = dirtyFlags | 0x2000000L | 0x200000000000L;
          } else {
            dirtyFlags = dirtyFlags | 0x1000000L | 0x100000000000L;
          }
        }
        titleViewVisibility = viewModelCancelTextGetIsEmpty ? View.GONE : View.VISIBLE;
        subtitleViewBackground = viewModelCancelTextGetIsEmpty ? getDrawableFromResource(subtitleView, R.drawable.corners_bottom_yellow) : getDrawableFromResource(subtitleView, R.drawable.corners_bottom_right_yellow);
      }

      if ((dirtyFlags & 0xc080L) != 0) {
        // read mViewModel.okText
        viewModelConfirmText = (viewModel != null) ? viewModel.okText : null;
        updateRegistration(7, viewModelConfirmText);
        // Empty ok text hides subtitleView and gives titleView the corners_bottom background;
        // otherwise titleView uses corners_bottom_left. The two backgrounds therefore depend on
        // each other's text.
        viewModelConfirmTextGet = (viewModelConfirmText != null) ? viewModelConfirmText.get() : null;
        viewModelConfirmTextGetIsEmpty = TextUtils.isEmpty(viewModelConfirmTextGet);
        if ((dirtyFlags & 0xc080L) != 0) {
          if (viewModelConfirmTextGetIsEmpty) {
            dirtyFlags = dirtyFlags | 0x2000000000000L | 0x8000000000000L;
          } else {
            dirtyFlags = dirtyFlags | 0x1000000000000L | 0x4000000000000L;
          }
        }
        titleViewBackground = viewModelConfirmTextGetIsEmpty ? getDrawableFromResource(titleView, R.drawable.corners_bottom) : getDrawableFromResource(titleView, R.drawable.corners_bottom_left);
        subtitleViewVisibility = viewModelConfirmTextGetIsEmpty ? View.GONE : View.VISIBLE;
      }

      if ((dirtyFlags & 0xc100L) != 0) {
        // read mViewModel.contentGravity
        ObservableInt viewModelContentGravity = (viewModel != null) ? viewModel.contentGravity : null;
        updateRegistration(8, viewModelContentGravity);
        // A null model or field gives gravity 0 for tvCancel.
        viewModelContentGravityGet = (viewModelContentGravity != null) ? viewModelContentGravity.get() : 0;
      }

      if ((dirtyFlags & 0xc200L) != 0) {
        // read mViewModel.maxLength
        ObservableInt viewModelInputMaxLength = (viewModel != null) ? viewModel.maxLength : null;
        updateRegistration(9, viewModelInputMaxLength);
        // A null model or field gives 0, which is then passed to setMaxLength on etInput.
        viewModelInputMaxLengthGet = (viewModelInputMaxLength != null) ? viewModelInputMaxLength.get() : 0;
      }

      if ((dirtyFlags & 0xc400L) != 0) {
        // read mViewModel.thirdText
        viewModelExtraText = (viewModel != null) ? viewModel.thirdText : null;
        updateRegistration(10, viewModelExtraText);
        // Only the text is read here; whether it is empty is decided later, and only when the
        // button flag is false.
        viewModelExtraTextGet = (viewModelExtraText != null) ? viewModelExtraText.get() : null;
      }

      if ((dirtyFlags & 0xc800L) != 0) {
        // read mViewModel.extraText
        ObservableField<String> viewModelContent = (viewModel != null) ? viewModel.extraText : null;
        updateRegistration(11, viewModelContent);
        viewModelContentGet = (viewModelContent != null) ? viewModelContent.get() : null;
        boolean viewModelContentGetIsEmpty = TextUtils.isEmpty(viewModelContentGet);
        if ((dirtyFlags & 0xc800L) != 0) {
          if (viewModelContentGetIsEmpty) {
            dirtyFlags |= 0x200000L;
          } else {
            dirtyFlags |= 0x100000L;
          }
        }
        // tvCancel is hidden when extraText is null or empty.
        tvCancelVisibility = viewModelContentGetIsEmpty ? View.GONE : View.VISIBLE;
      }

      // The mask 0xd4c0 pulls in bits 0x40, 0x80 and 0x400 as well, because the visibilities of
      // tvConfirm, viewLine, tvMessage and priceView combine this flag with cancelText, okText and
      // thirdText.
      if ((dirtyFlags & 0xd4c0L) != 0) {
        // read mViewModel.confirmButtonVisible
        ObservableBoolean viewModelBottomButtons = (viewModel != null) ? viewModel.confirmButtonVisible : null;
        updateRegistration(12, viewModelBottomButtons);
        viewModelBottomButtonsGet = (viewModelBottomButtons != null) ? viewModelBottomButtons.get() : false;
        // Marker 0x10000, set when the flag is false, later makes the pass re-read okText.
        if ((dirtyFlags & 0xd080L) != 0) {
          if (viewModelBottomButtonsGet) {
            dirtyFlags |= 0x20000L;
          } else {
            dirtyFlags |= 0x10000L;
          }
        }
        if ((dirtyFlags & 0xd000L) != 0) {
          if (viewModelBottomButtonsGet) {
            dirtyFlags = dirtyFlags | 0x80000L | 0x8000000L | 0x2000000000L;
          } else {
            dirtyFlags = dirtyFlags | 0x40000L | 0x4000000L | 0x1000000000L;
          }
        }
        // Marker 0x400000, set when the flag is false, later makes the pass read thirdText and
        // test whether it is empty.
        if ((dirtyFlags & 0xd400L) != 0) {
          if (viewModelBottomButtonsGet) {
            dirtyFlags |= 0x800000L;
          } else {
            dirtyFlags |= 0x400000L;
          }
        }
        // Marker 0x400000000000, set when the flag is false, is one of the two bits that later
        // trigger a re-read of cancelText.
        if ((dirtyFlags & 0xd040L) != 0) {
          if (viewModelBottomButtonsGet) {
            dirtyFlags |= 0x800000000000L;
          } else {
            dirtyFlags |= 0x400000000000L;
          }
        }
        // These three values are computed only when the flag itself, the model or a full
        // invalidate is dirty, and they are applied under the same 0xd000 test. True picks
        // text_size_large_ for tvTitle, text_size_comm for tvCancel and the text_color_note
        // colour; false picks text_size_comm, text_size_small and text_color_note_orange.
        if ((dirtyFlags & 0xd000L) != 0) {
          tvCancelTextColor = viewModelBottomButtonsGet ? getColorFromResource(tvCancel, R.color.text_color_note) : getColorFromResource(tvCancel, R.color.text_color_note_orange);
          tvTitleTextSize = viewModelBottomButtonsGet ? tvTitle.getResources().getDimension(R.dimen.text_size_large_) : tvTitle.getResources().getDimension(R.dimen.text_size_comm);
          tvCancelTextSize = viewModelBottomButtonsGet ? tvCancel.getResources().getDimension(R.dimen.text_size_comm) : tvCancel.getResources().getDimension(R.dimen.text_size_small);
        }
        if ((dirtyFlags & 0xd040L) != 0) {
          // The negation is kept because viewLine's visibility and the button row's visibility
          // both test the false case.
          viewModelBottomButtonsNot = !viewModelBottomButtonsGet;
          if ((dirtyFlags & 0xd040L) != 0) {
            if (viewModelBottomButtonsNot) {
              // Marker 0x40000000000000, set when the flag is true, together with 0x400000000000
              // makes cancelText be re-read whichever way the flag went.
              dirtyFlags |= 0x80000000000000L;
            } else {
              dirtyFlags |= 0x40000000000000L;
            }
          }
          if ((dirtyFlags & 0xd000L) != 0) {
            if (viewModelBottomButtonsNot) {
              dirtyFlags |= 0x800000000000000L;
            } else {
              dirtyFlags |= 0x400000000000000L;
            }
          }
          // The button row is hidden only when the flag is false and a bit in 0xd000 is set; the
          // result is applied under the same mask.
          layoutButtonsVisibility = ((dirtyFlags & 0xd000L) != 0 && viewModelBottomButtonsNot) ? View.GONE : View.VISIBLE;
        }
      }

      if ((dirtyFlags & 0xe000L) != 0) {
        // read mViewModel.messageText
        ObservableField<String> viewModelInputHint = (viewModel != null) ? viewModel.messageText : null;
        // The value is used only as etInput's hint.
        updateRegistration(13, viewModelInputHint);
        viewModelInputHintGet = (viewModelInputHint != null) ? viewModelInputHint.get() : null;
      }
    }
    // values needed only by the branches chosen above
    if ((dirtyFlags & 0x4000000000L) != 0) {
      // Runs when subtitleText is non-empty (marker from the 0xc021 block) and reads
      // autoSelectOnEdit again, so tvTitle's visibility is computed from current values.
      if (viewModel != null) {
        viewModelShowInput = viewModel.autoSelectOnEdit;
      }
      updateRegistration(5, viewModelShowInput);
      if (viewModelShowInput != null) {
        viewModelShowInputGet = viewModelShowInput.get();
      }
      if ((dirtyFlags & 0xc020L) != 0) {
        if (viewModelShowInputGet) {
          dirtyFlags |= 0x20000000000000L;
        } else {
          dirtyFlags |= 0x10000000000000L;
        }
      }
    }
    // One of the two markers is set whenever the 0xd040 branch ran, so cancelText and its
    // emptiness are current before tvConfirm and viewLine are decided.
    if ((dirtyFlags & 0x40400000000000L) != 0) {
      if (viewModel != null) {
        viewModelCancelText = viewModel.cancelText;
      }
      updateRegistration(6, viewModelCancelText);
      if (viewModelCancelText != null) {
        viewModelCancelTextGet = viewModelCancelText.get();
      }
      viewModelCancelTextGetIsEmpty = TextUtils.isEmpty(viewModelCancelTextGet);
      if ((dirtyFlags & 0xc040L) != 0) {
        if (viewModelCancelTextGetIsEmpty) {
          dirtyFlags = dirtyFlags | 0x2000000L | 0x200000000000L;
        } else {
          dirtyFlags = dirtyFlags | 0x1000000L | 0x100000000000L;
        }
      }
    }
    // Reached only when confirmButtonVisible is false. Then tvMessage's visibility depends on
    // okText, so that text is read again.
    if ((dirtyFlags & 0x10000L) != 0) {
      if (viewModel != null) {
        viewModelConfirmText = viewModel.okText;
      }
      updateRegistration(7, viewModelConfirmText);
      if (viewModelConfirmText != null) {
        viewModelConfirmTextGet = viewModelConfirmText.get();
      }
      viewModelConfirmTextGetIsEmpty = TextUtils.isEmpty(viewModelConfirmTextGet);
      if ((dirtyFlags & 0xc080L) != 0) {
        if (viewModelConfirmTextGetIsEmpty) {
          dirtyFlags = dirtyFlags | 0x2000000000000L | 0x8000000000000L;
        } else {
          dirtyFlags = dirtyFlags | 0x1000000000000L | 0x4000000000000L;
        }
      }
    }
    // Stays false unless the flag is false, and in that case the line below does not even consult
    // it.
    boolean viewModelExtraTextGetIsEmpty = false;
    // Reached only when confirmButtonVisible read false, because only then does thirdText decide
    // priceView's visibility.
    if ((dirtyFlags & 0x400000L) != 0) {
      if (viewModel != null) {
        viewModelExtraText = viewModel.thirdText;
      }
      updateRegistration(10, viewModelExtraText);
      if (viewModelExtraText != null) {
        viewModelExtraTextGet = viewModelExtraText.get();
      }
      viewModelExtraTextGetIsEmpty = TextUtils.isEmpty(viewModelExtraTextGet);
    }
    int tvMessageVisibility = 0;
    if ((dirtyFlags & 0xd080L) != 0) {
      // tvMessage is hidden when confirmButtonVisible is true or okText is empty. For example,
      // flag false with okText "OK" makes it visible, while flag true hides it whatever the text
      // says.
      boolean viewModelBottomButtonsBooleanTrueViewModelConfirmTextGetIsEmpty = viewModelBottomButtonsGet ? true : viewModelConfirmTextGetIsEmpty;
      if ((dirtyFlags & 0xd080L) != 0) {
        if (viewModelBottomButtonsBooleanTrueViewModelConfirmTextGetIsEmpty) {
          dirtyFlags |= 0x20000000000L;
        } else {
          dirtyFlags |= 0x10000000000L;
        }
      }
      tvMessageVisibility = viewModelBottomButtonsBooleanTrueViewModelConfirmTextGetIsEmpty ? View.GONE : View.VISIBLE;
    }
    int priceViewVisibility = 0;
    if ((dirtyFlags & 0xd400L) != 0) {
      // priceView follows the same rule with thirdText: flag true hides it, and flag false shows
      // it only for non-empty text.
      boolean viewModelBottomButtonsBooleanTrueViewModelExtraTextGetIsEmpty = viewModelBottomButtonsGet ? true : viewModelExtraTextGetIsEmpty;
      if ((dirtyFlags & 0xd400L) != 0) {
        if (viewModelBottomButtonsBooleanTrueViewModelExtraTextGetIsEmpty) {
          dirtyFlags |= 0x200000000000000L;
        } else {
          dirtyFlags |= 0x100000000000000L;
        }
      }
      priceViewVisibility = viewModelBottomButtonsBooleanTrueViewModelExtraTextGetIsEmpty ? View.GONE : View.VISIBLE;
    }
    int tvTitleVisibility = 0;
    if ((dirtyFlags & 0xc021L) != 0) {
      // tvTitle is hidden when subtitleText is empty or autoSelectOnEdit is true, so it shows only
      // for non-empty text while the input field is not in use.
      boolean viewModelInputTextGetIsEmptyBooleanTrueViewModelShowInputGet = viewModelInputTextGetIsEmpty ? true : viewModelShowInputGet;
      if ((dirtyFlags & 0xc021L) != 0) {
        if (viewModelInputTextGetIsEmptyBooleanTrueViewModelShowInputGet) {
          dirtyFlags |= 0x200000000L;
        } else {
          dirtyFlags |= 0x100000000L;
        }
      }
      tvTitleVisibility = viewModelInputTextGetIsEmptyBooleanTrueViewModelShowInputGet ? View.GONE : View.VISIBLE;
    }
    int tvConfirmVisibility = 0;
    int viewLineVisibility = 0;
    if ((dirtyFlags & 0xd040L) != 0) {
      // tvConfirm and viewLine use opposite sides of the flag. tvConfirm shows only when the flag
      // is false and cancelText is non-empty; viewLine shows only when the flag is true and
      // cancelText is non-empty.
      boolean viewModelBottomButtonsBooleanTrueViewModelCancelTextGetIsEmpty = viewModelBottomButtonsGet ? true : viewModelCancelTextGetIsEmpty;
      boolean viewModelBottomButtonsNotBooleanTrueViewModelCancelTextGetIsEmpty = viewModelBottomButtonsNot ? true : viewModelCancelTextGetIsEmpty;
      if ((dirtyFlags & 0xd040L) != 0) {
        if (viewModelBottomButtonsBooleanTrueViewModelCancelTextGetIsEmpty) {
          dirtyFlags |= 0x800000000L;
        } else {
          dirtyFlags |= 0x400000000L;
        }
      }
      if ((dirtyFlags & 0xd040L) != 0) {
        if (viewModelBottomButtonsNotBooleanTrueViewModelCancelTextGetIsEmpty) {
          dirtyFlags |= 0x80000000000L;
        } else {
          dirtyFlags |= 0x40000000000L;
        }
      }
      tvConfirmVisibility = viewModelBottomButtonsBooleanTrueViewModelCancelTextGetIsEmpty ? View.GONE : View.VISIBLE;
      viewLineVisibility = viewModelBottomButtonsNotBooleanTrueViewModelCancelTextGetIsEmpty ? View.GONE : View.VISIBLE;
    }
    // batch finished
    if ((dirtyFlags & 0xe000L) != 0) {
      // Writing to views starts here, after every value has been derived. Each write has its own
      // mask, so a view is touched only when one of its inputs changed.
      this.etInput.setHint(viewModelInputHintGet);
    }
    if ((dirtyFlags & 0xc200L) != 0) {
      // Uses the data binding adapter, so the limit is applied as an input filter on etInput.
      TextViewBindingAdapter.setMaxLength(this.etInput, viewModelInputMaxLengthGet);
    }
    if ((dirtyFlags & 0xc001L) != 0) {
      // The same subtitleText goes to both the editable field and tvTitle, so typing in etInput
      // also refreshes tvTitle after the inverse listener stores the text.
      TextViewBindingAdapter.setText(this.etInput, viewModelInputTextGet);
      TextViewBindingAdapter.setText(this.tvTitle, viewModelInputTextGet);
    }
    // Applied on 0xc020 only, while the etInput text write above uses 0xc001; the two inputs
    // refresh independently.
    if ((dirtyFlags & 0xc020L) != 0) {
      this.etInput.setVisibility(etInputVisibility);
    }
    // The watcher that feeds textCallback is attached only on a full invalidate. Because the
    // constructor calls invalidateAll, it is in place from the first bind.
    if ((dirtyFlags & 0x8000L) != 0) {
      TextViewBindingAdapter.setTextWatcher(this.etInput, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, textCallback);
    }
    // The drawable and its visibility are set together, so a null icon both clears the image and
    // hides the view.
    if ((dirtyFlags & 0xc002L) != 0) {
      ImageViewBindingAdapter.setImageDrawable(this.ivClose, viewModelImageGet);
      this.ivClose.setVisibility(ivCloseVisibility);
    }
    // The button-row visibility, both text sizes and tvCancel's colour come from the same flag
    // read, so they refresh as one group.
    if ((dirtyFlags & 0xd000L) != 0) {
      this.layoutButtons.setVisibility(layoutButtonsVisibility);
      TextViewBindingAdapter.setTextSize(this.tvTitle, tvTitleTextSize);
      this.tvCancel.setTextColor(tvCancelTextColor);
      TextViewBindingAdapter.setTextSize(this.tvCancel, tvCancelTextSize);
    }
    // Mapping of taps: iconView calls onCloseClick; titleView and tvConfirm call onCancelClick;
    // subtitleView and tvMessage call onConfirmClick.
    if ((dirtyFlags & 0xc000L) != 0) {
      this.iconView.setOnClickListener(viewModelFunOnCloseClickViewViewAndroidViewViewOnClickListener);
      this.titleView.setOnClickListener(viewModelFunOnCancelClickViewViewAndroidViewViewOnClickListener);
      this.subtitleView.setOnClickListener(viewModelFunOnConfirmClickViewViewAndroidViewViewOnClickListener);
      this.tvMessage.setOnClickListener(viewModelFunOnConfirmClickViewViewAndroidViewViewOnClickListener);
      this.tvConfirm.setOnClickListener(viewModelFunOnCancelClickViewViewAndroidViewViewOnClickListener);
    }
    if ((dirtyFlags & 0xc008L) != 0) {
      this.iconView.setVisibility(iconViewVisibility);
    }
    // okText goes to subtitleView and tvMessage, while the background chosen from it goes to
    // titleView.
    if ((dirtyFlags & 0xc080L) != 0) {
      ViewBindingAdapter.setBackground(this.titleView, titleViewBackground);
      TextViewBindingAdapter.setText(this.subtitleView, viewModelConfirmTextGet);
      this.subtitleView.setVisibility(subtitleViewVisibility);
      TextViewBindingAdapter.setText(this.tvMessage, viewModelConfirmTextGet);
    }
    // cancelText goes to titleView and tvConfirm, while the background chosen from it goes to
    // subtitleView.
    if ((dirtyFlags & 0xc040L) != 0) {
      TextViewBindingAdapter.setText(this.titleView, viewModelCancelTextGet);
      this.titleView.setVisibility(titleViewVisibility);
      ViewBindingAdapter.setBackground(this.subtitleView, subtitleViewBackground);
      TextViewBindingAdapter.setText(this.tvConfirm, viewModelCancelTextGet);
    }
    // Text and visibility use different masks: the text follows thirdText alone, while the
    // visibility also follows confirmButtonVisible.
    if ((dirtyFlags & 0xc400L) != 0) {
      TextViewBindingAdapter.setText(this.priceView, viewModelExtraTextGet);
    }
    if ((dirtyFlags & 0xd400L) != 0) {
      this.priceView.setVisibility(priceViewVisibility);
    }
    if ((dirtyFlags & 0xc004L) != 0) {
      this.tvTitle.setGravity(viewModelInputTextGravityGet);
    }
    // Uses the wider 0xc021 mask so that a change to autoSelectOnEdit alone can still hide or show
    // tvTitle.
    if ((dirtyFlags & 0xc021L) != 0) {
      this.tvTitle.setVisibility(tvTitleVisibility);
    }
    if ((dirtyFlags & 0xd080L) != 0) {
      this.tvMessage.setVisibility(tvMessageVisibility);
    }
    // Both views come from the same pair of derived booleans in the 0xd040 block.
    if ((dirtyFlags & 0xd040L) != 0) {
      this.tvConfirm.setVisibility(tvConfirmVisibility);
      this.viewLine.setVisibility(viewLineVisibility);
    }
    if ((dirtyFlags & 0xc100L) != 0) {
      this.tvCancel.setGravity(viewModelContentGravityGet);
    }
    // tvCancel's text and its visibility come from the same extraText read, so they refresh
    // together.
    if ((dirtyFlags & 0xc800L) != 0) {
      TextViewBindingAdapter.setText(this.tvCancel, viewModelContentGet);
      this.tvCancel.setVisibility(tvCancelVisibility);
    }
    if ((dirtyFlags & 0xc010L) != 0) {
      // Zero lines collapses tvExtra when titleText is empty; otherwise it is limited to one line.
      this.tvExtra.setLines(tvExtraLines);
      TextViewBindingAdapter.setText(this.tvExtra, viewModelTitleGet);
    }
  }

  /**
   * Forwards taps to the model's onConfirmClick. One instance is cached by the binding and
   * re-pointed at each new model through bindViewModel.
   */
  public static class FirstClickListener implements android.view.View.OnClickListener {
    private CommonDialog.DialogModel viewModel;


    @Override
    @Instrumented
    public void onClick(View arg0) {
      // The instrumentation hook is called with the listener and view before the model's handler
      // runs.
      VdsAgent.onClick(this, arg0);
      this.viewModel.onConfirmClick(arg0);
    }

    /**
     * Returns null for a null model, so assigning the result with setOnClickListener clears the
     * handler instead of leaving one that has no model.
     */
    public FirstClickListener bindViewModel(CommonDialog.DialogModel viewModel) {
      this.viewModel = viewModel;

      return viewModel == null ? null : this;
    }
  }

  /**
   * Same pattern as FirstClickListener, but forwards taps to onCancelClick; the binding attaches
   * it to titleView and tvConfirm.
   */
  public static class SecondClickListener implements android.view.View.OnClickListener {
    private CommonDialog.DialogModel viewModel;


    @Override
    @Instrumented
    public void onClick(View arg0) {
      VdsAgent.onClick(this, arg0);
      this.viewModel.onCancelClick(arg0);
    }

    /**
     * A null model gives null, which removes the listener from both views when the binding applies
     * it.
     */
    public SecondClickListener bindViewModel(CommonDialog.DialogModel viewModel) {
      this.viewModel = viewModel;

      return viewModel == null ? null : this;
    }
  }

  /**
   * Same pattern again, forwarding taps to onCloseClick; the binding attaches it only to iconView.
   */
  public static class ThirdClickListener implements android.view.View.OnClickListener {
    private CommonDialog.DialogModel viewModel;


    @Override
    @Instrumented
    public void onClick(View arg0) {
      VdsAgent.onClick(this, arg0);
      this.viewModel.onCloseClick(arg0);
    }

    /**
     * A null model gives null, which removes the close handler when the binding applies it.
     */
    public ThirdClickListener bindViewModel(CommonDialog.DialogModel viewModel) {
      this.viewModel = viewModel;

      return viewModel == null ? null : this;
    }
  }
}
