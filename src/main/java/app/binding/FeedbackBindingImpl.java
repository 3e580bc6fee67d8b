/*
 * Keeps seven observable fields of a FeedbackVM in sync with the feedback screen in both
 * directions. executeBindings registers each field under a local slot 0 to 6, and a later change
 * arrives in onFieldChange, sets that slot's bit and leads to another executeBindings pass. Edits
 * in contentInput, contactInput and titleInput flow back through three InverseBindingListener
 * fields into content, contact and gameName. Those text watchers are installed only on a pass that
 * carries 0x100, which the constructor's invalidateAll() supplies. Two nested click listeners
 * forward clicks on container and mSubmitText to the view model.
 */
package app.binding;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import android.databinding.adapters.TextViewBindingAdapter;
import app.login.FeedbackVM;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.minovo.helper.R;
import com.minovo.helper.view.widget.TitleBar;

/**
 * Binds a FeedbackVM to the feedback layout. Each observed view-model field owns one bit in
 * mDirtyFlags (see the flag mapping below executeBindings()), and executeBindings() rewrites only the views whose bits are
 * set.
 */
public class FeedbackBindingImpl extends FeedbackBinding {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps views that have an id but no binding expression to array indices 13 to 15, after the 13
     * bound views at 0 to 12.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 13);
        sViewsWithIds.put(R.id.border_line, 14);
        sViewsWithIds.put(R.id.rcv_pics, 15);
    }

    /**
     * Index 0 of the bindings array, the layout's root view.
     */
    @NonNull
    private final LinearLayout mRootLayout;
    /**
     * Reads contentInput's current text and stores it in viewModel.content, doing nothing when no
     * model is bound or the field is null.
     */
    private android.databinding.InverseBindingListener mContentChangedCallback = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String value = TextViewBindingAdapter.getTextString(contentInput);
            FeedbackVM viewModel = FeedbackBindingImpl.this.viewModel;
            if (viewModel != null) {
                android.databinding.ObservableField<String> content = viewModel.content;
                if (content != null) {
                    content.set(value);
                }
            }
        }
    };
    /**
     * Copies contactInput's text into viewModel.contact under the same null checks.
     */
    private android.databinding.InverseBindingListener mPhoneChangedCallback = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String value = TextViewBindingAdapter.getTextString(contactInput);
            FeedbackVM viewModel = FeedbackBindingImpl.this.viewModel;
            if (viewModel != null) {
                android.databinding.ObservableField<String> contact = viewModel.contact;
                if (contact != null) {
                    contact.set(value);
                }
            }
        }
    };
    /**
     * Copies titleInput's text into viewModel.gameName under the same null checks.
     */
    private android.databinding.InverseBindingListener mHintChangedCallback = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String value = TextViewBindingAdapter.getTextString(titleInput);
            FeedbackVM viewModel = FeedbackBindingImpl.this.viewModel;
            if (viewModel != null) {
                android.databinding.ObservableField<String> gameName = viewModel.gameName;
                if (gameName != null) {
                    gameName.set(value);
                }
            }
        }
    };
    /**
     * Created lazily in executeBindings() and then reused, so rebinding a new view model does not allocate new
     * listeners.
     */
    private FirstClickListener mFirstClickListener;
    /**
     * Same lazy reuse as mFirstClickListener, installed on mSubmitText.
     */
    private SecondClickListener mSecondClickListener;
    @NonNull
    private final TextView mTitleText;

    @NonNull
    private final TextView mSubmitText;

    @NonNull
    private final TextView mHintText;

    @NonNull
    private final TextView mCountText;

    /**
     * Starts with every bit set, so any pass run before invalidateAll() resets it treats everything as dirty.
     */
    private long mDirtyFlags = -1L;

    private FeedbackBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 matches the seven observed fields, local ids 0 to 6, dispatched in onFieldChange(int, Object,
        // int). Indices 0 to 12 hold the bound views and 13 to 15 come from sViewsWithIds.
        super(bindingComponent, root, 7
                , (Space) bindings[14]
                , (EditText) bindings[8]
                , (EditText) bindings[11]
                , (LinearLayout) bindings[1]
                , (RecyclerView) bindings[15]
                , (TitleBar) bindings[13]
                , (TextView) bindings[4],
                (TextView) bindings[3]
                , (TextView) bindings[6]
                , (EditText) bindings[5]
                , (TextView) bindings[9]
        );
        // Clearing the tags that mapBindings used to locate the bound views leaves them free for
        // other uses.
        contentInput.setTag(null);
        contactInput.setTag(null);
        container.setTag(null);
        mRootLayout = (LinearLayout) bindings[0];
        mRootLayout.setTag(null);
        mTitleText = (TextView) bindings[10];
        mTitleText.setTag(null);
        mSubmitText = (TextView) bindings[12];
        mSubmitText.setTag(null);
        mHintText = (TextView) bindings[2];
        mHintText.setTag(null);
        mCountText = (TextView) bindings[7];
        mCountText.setTag(null);
        hintText.setTag(null);
        submitText.setTag(null);
        countText.setTag(null);
        titleInput.setTag(null);
        tipText.setTag(null);
        // Ties this binding to the root view so a later bind(view) lookup finds the same instance.
        setRootTag(root);
        
        // Queues the first full pass, which fills every view and installs the text watchers.
        invalidateAll();
    }

    public FeedbackBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent
            , @NonNull View root) {
        // 16 is the total view count, indices 0 to 15 in the array this constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16
                , sIncludes, sViewsWithIds));
    }

    /**
     * Requests a full rebind. 0x100 is part of every mask tested in executeBindings(), so every view is
     * rewritten.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x100L;
        }
        // Schedules executeBindings rather than running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Also true for the initial -1 before invalidateAll() runs.
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 5 is the variable id this binding uses for viewModel, the same id passed to
        // notifyPropertyChanged; any other id returns false so the caller knows it was not
        // handled.
        if (5 == variableId) {
            setViewModel((FeedbackVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable FeedbackVM viewModel) {
        // The model is stored before the bit is raised. 0x80 is in every mask executeBindings
        // tests except the 0x100 watcher block, so a new model re-registers all seven slots and
        // rewrites every dependent view.
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        // Tells observers of this binding that its bindable viewModel property changed.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings, for example
        // slot 3 is maxContentLength and sets 0x8; returning true reports that a rebind is needed,
        // and an unknown slot returns false.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelContent((android.databinding.ObservableField<String>) object, fieldId);
            case 1:
                return onChangeViewModelTitle((android.databinding.ObservableField<String>) object, fieldId);
            case 2:
                return onChangeViewModelGame((ObservableBoolean) object, fieldId);
            case 3:
                return onChangeViewModelMaxLength((ObservableInt) object, fieldId);
            case 4:
                return onChangeViewModelPhone((android.databinding.ObservableField<String>) object, fieldId);
            case 5:
                return onChangeViewModelSubtitle((android.databinding.ObservableField<String>) object, fieldId);
            case 6:
                return onChangeViewModelFooter((android.databinding.ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelContent(android.databinding.ObservableField<String> ViewModelContent
            , int fieldId) {
        // fieldId 0 is the whole-object id an ObservableField reports when set; any other id is
        // ignored and returns false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 1 is the field executeBindings() registers as viewModel.tipText, so this raises the tipText bit 0x2.
     */
    private boolean onChangeViewModelTitle(android.databinding.ObservableField<String> ViewModelTitle
            , int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x4 feeds the single isGame block that drives hints, labels and four visibilities.
     */
    private boolean onChangeViewModelGame(ObservableBoolean ViewModelGame
            , int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x8 recomputes both the length counter and contentInput's max length.
     */
    private boolean onChangeViewModelMaxLength(ObservableInt ViewModelMaxLength
            , int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelPhone(android.databinding.ObservableField<String> ViewModelPhone
            , int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 5 is registered in executeBindings() as viewModel.questionType, so bit 0x20 drives mHintText.
     */
    private boolean onChangeViewModelSubtitle(android.databinding.ObservableField<String> ViewModelSubtitle
            , int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 6 is registered in executeBindings() as viewModel.gameName, so bit 0x40 drives titleInput.
     */
    private boolean onChangeViewModelFooter(android.databinding.ObservableField<String> ViewModelFooter
            , int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking and clearing the flags under the lock means a change that arrives during the pass
        // sets fresh bits and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // One read of the field keeps a whole pass on the same model even if setViewModel runs
        // concurrently.
        FeedbackVM viewModel = this.viewModel;
        // These defaults (null text, 0 numbers, null listeners) are what gets written to the views
        // when no model is bound.
        java.lang.String viewModelContentGet = null;
        int viewModelMaxLengthBGet = 0;
        FirstClickListener viewModelQuestionTypeClick = null;
        SecondClickListener viewModelSubmitClick = null;
        java.lang.String viewModelTipTextGet = null;
        java.lang.String contentLabelText = null;
        java.lang.String contactHint = null;
        java.lang.String picTipsText = null;
        int gameOnlyVisibility = 0;
        java.lang.String contentHint = null;
        java.lang.String viewModelGameNameGet = null;
        int containerVisibility = 0;
        java.lang.String contentLengthText = null;
        int contentLengthColor = 0;
        java.lang.String viewModelContactGet = null;
        java.lang.String viewModelQuestionTypeGet = null;

        // 0x1ff covers the nine mapped flags; when none is set, every computed value keeps its
        // default.
        if ((dirtyFlags & 0x1ffL) != 0) {

            // 0x189 means content, maxContentLength, the model itself or a full invalidation, the
            // four inputs of the count text and its colour.
            if ((dirtyFlags & 0x189L) != 0) {
                android.databinding.ObservableField<String> viewModelContent = null;
                ObservableInt viewModelMaxLength = null;

                if (viewModel != null) {
                    viewModelContent = viewModel.content;
                    viewModelMaxLength = viewModel.maxContentLength;
                }
                // Moves the slot's observer to the current field, or drops it when the field is
                // null, so later set() calls come back through onFieldChange.
                updateRegistration(0, viewModelContent);
                updateRegistration(3, viewModelMaxLength);

                if (viewModelContent != null) {
                    viewModelContentGet = viewModelContent.get();
                }
                if (viewModelMaxLength != null) {
                    viewModelMaxLengthBGet = viewModelMaxLength.get();
                }

                // Example: content "hello" with max 3 gives length 5, the string is formatted with
                // 5 and 3, and 5 > 3 selects red; with no model both are 0, 0 > 0 is false and
                // gray is used.
                int contentLength = (viewModelContentGet != null) ? viewModelContentGet.length() : 0;
                contentLengthText = mCountText.getResources().getString(R.string.content_length_percent, contentLength, viewModelMaxLengthBGet);
                boolean contentTooLong = contentLength > viewModelMaxLengthBGet;
                if ((dirtyFlags & 0x189L) != 0) {
                    // remember which text colour was chosen
                    if (contentTooLong) {
                        dirtyFlags |= 0x400000L;
                    }
                    else {
                        dirtyFlags |= 0x200000L;
                    }
                }

                if (contentTooLong) {
                    contentLengthColor = getColorFromResource(mCountText, R.color.red);
                }
                else {
                    contentLengthColor = getColorFromResource(mCountText, R.color.text_color_gray);
                }
            }
            // Listeners are rebound only when the model or a full pass changes; with a null model
            // both stay null, and the later block removes the click handlers.
            if ((dirtyFlags & 0x180L) != 0 && viewModel != null) {
                // The same listener instance is kept and only its model is replaced, and
                // withViewModel returns that instance.
                viewModelQuestionTypeClick = ((mFirstClickListener == null) ? (mFirstClickListener = new FirstClickListener()) : mFirstClickListener).withViewModel(viewModel);
                viewModelSubmitClick = ((mSecondClickListener == null) ? (mSecondClickListener = new SecondClickListener()) : mSecondClickListener).withViewModel(viewModel);
            }
            // Slot 1 is tipText, whose value goes to mTitleText.
            if ((dirtyFlags & 0x182L) != 0) {
                android.databinding.ObservableField<String> viewModelTipText = null;

                if (viewModel != null) {
                    viewModelTipText = viewModel.tipText;
                }
                updateRegistration(1, viewModelTipText);

                if (viewModelTipText != null) {
                    viewModelTipTextGet = viewModelTipText.get();
                }
            }
            // isGame chooses between the game and non-game variants of every string and visibility
            // computed below.
            if ((dirtyFlags & 0x184L) != 0) {
                ObservableBoolean viewModelIsGame = null;
                boolean viewModelGameGet = false;

                if (viewModel != null) {
                    viewModelIsGame = viewModel.isGame;
                }
                updateRegistration(2, viewModelIsGame);

                if (viewModelIsGame != null) {
                    viewModelGameGet = viewModelIsGame.get();
                }
                if((dirtyFlags & 0x184L) != 0) {
                    if(viewModelGameGet) {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x4000L;
                            dirtyFlags |= 0x10000L;
                            dirtyFlags |= 0x40000L;
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x8000L;
                            dirtyFlags |= 0x20000L;
                            dirtyFlags |= 0x80000L;
                    }
                }

                if(viewModelGameGet) {
                    // countText is the view that receives the content label text, while mCountText
                    // shows the length counter.
                    contentLabelText = countText.getResources().getString(R.string.input_question_content_game);
                }
                else {
                    contentLabelText = countText.getResources().getString(R.string.input_question_content);
                }

                if(viewModelGameGet) {
                    contactHint = contactInput.getResources().getString(R.string.please_input_phone_game);
                }
                else {
                    contactHint = contactInput.getResources().getString(R.string.please_input_phone);
                }
                // True gives VISIBLE and false gives GONE for hintText, submitText and titleInput.
                gameOnlyVisibility = (viewModelGameGet) ? (View.VISIBLE) : (View.GONE);
                contentHint = (viewModelGameGet) ? (contentInput.getResources().getString(R.string.feedback_content_hint_game)) : (contentInput.getResources().getString(R.string.feedback_content_hint));
                if(viewModelGameGet) {
                    picTipsText = tipText.getResources().getString(R.string.add_pic_tips_game);
                }
                else {
                    picTipsText = tipText.getResources().getString(R.string.add_pic_tips);
                }
                // Inverted relative to gameOnlyVisibility: a game hides container but keeps its
                // space with INVISIBLE, while a non-game shows it.
                containerVisibility = (viewModelGameGet) ? (View.INVISIBLE) : (View.VISIBLE);
            }
            // Slot 4 is contact, written into contactInput.
            if ((dirtyFlags & 0x190L) != 0) {
                android.databinding.ObservableField<String> viewModelContact = null;

                if (viewModel != null) {
                    viewModelContact = viewModel.contact;
                }
                updateRegistration(4, viewModelContact);

                if (viewModelContact != null) {
                    viewModelContactGet = viewModelContact.get();
                }
            }
            // Slot 5 is questionType, written into mHintText.
            if ((dirtyFlags & 0x1a0L) != 0) {
                android.databinding.ObservableField<String> viewModelQuestionType = null;

                if (viewModel != null) {
                    viewModelQuestionType = viewModel.questionType;
                }
                updateRegistration(5, viewModelQuestionType);

                if (viewModelQuestionType != null) {
                    viewModelQuestionTypeGet = viewModelQuestionType.get();
                }
            }
            // Slot 6 is gameName, written into titleInput.
            if ((dirtyFlags & 0x1c0L) != 0) {
                android.databinding.ObservableField<String> viewModelGameName = null;

                if (viewModel != null) {
                    viewModelGameName = viewModel.gameName;
                }
                updateRegistration(6, viewModelGameName);

                if (viewModelGameName != null) {
                    viewModelGameNameGet = viewModelGameName.get();
                }
            }
        }

        // With no model bound, both visibility values keep their default 0, which is View.VISIBLE,
        // and the hints and labels are set to null.
        if ((dirtyFlags & 0x184L) != 0) {

                this.contentInput.setHint(contentHint);
                this.contactInput.setHint(contactHint);
                this.container.setVisibility(containerVisibility);
                this.hintText.setVisibility(gameOnlyVisibility);
                this.submitText.setVisibility(gameOnlyVisibility);
                TextViewBindingAdapter.setText(this.countText, contentLabelText);
                this.titleInput.setVisibility(gameOnlyVisibility);
                TextViewBindingAdapter.setText(this.tipText, picTipsText);
        }
        if ((dirtyFlags & 0x188L) != 0) {

                // A pass with no model passes 0 as the max length.
                TextViewBindingAdapter.setMaxLength(this.contentInput, viewModelMaxLengthBGet);
        }
        if ((dirtyFlags & 0x181L) != 0) {

                // TextViewBindingAdapter.setText skips text equal to what the view already shows,
                // so a value that came from the user's own edit does not reset the cursor or start
                // a loop.
                TextViewBindingAdapter.setText(this.contentInput, viewModelContentGet);
        }
        // Runs only on a pass that carries 0x100, that is after invalidateAll(), so the watchers are not added
        // again on every field change.
        if ((dirtyFlags & 0x100L) != 0) {

                // Each edit reaches the matching InverseBindingListener, whose set() raises that
                // field's bit and schedules a pass that writes the same text back, which setText
                // then skips.
                TextViewBindingAdapter.setTextWatcher(this.contentInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mContentChangedCallback);
                TextViewBindingAdapter.setTextWatcher(this.contactInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mPhoneChangedCallback);
                TextViewBindingAdapter.setTextWatcher(this.titleInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mHintChangedCallback);
        }
        if ((dirtyFlags & 0x190L) != 0) {

                TextViewBindingAdapter.setText(this.contactInput, viewModelContactGet);
        }
        // A null listener here removes any click handler installed for an earlier model.
        if ((dirtyFlags & 0x180L) != 0) {

            this.container.setOnClickListener(viewModelQuestionTypeClick);
            this.mSubmitText.setOnClickListener(viewModelSubmitClick);
        }
        if ((dirtyFlags & 0x182L) != 0) {

                TextViewBindingAdapter.setText(this.mTitleText, viewModelTipTextGet);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

                TextViewBindingAdapter.setText(this.mHintText, viewModelQuestionTypeGet);
        }
        // The color and text are applied together, so the counter turns red exactly when the
        // length exceeds the maximum.
        if ((dirtyFlags & 0x189L) != 0) {

                TextViewBindingAdapter.setText(this.mCountText, contentLengthText);
                this.mCountText.setTextColor(contentLengthColor);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {

                TextViewBindingAdapter.setText(this.titleInput, viewModelGameNameGet);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.content
        flag 1 (0x2L): viewModel.tipText
        flag 2 (0x4L): viewModel.isGame
        flag 3 (0x8L): viewModel.maxContentLength
        flag 4 (0x10L): viewModel.contact
        flag 5 (0x20L): viewModel.questionType
        flag 6 (0x40L): viewModel.gameName
        flag 7 (0x80L): viewModel
        flag 8 (0x100L): null
    flag mapping end*/
    public static class FirstClickListener implements View.OnClickListener{
        /**
         * Set only through withViewModel, and executeBindings() calls that only with a non-null model.
         */
        private FeedbackVM viewModel;
        public FirstClickListener withViewModel(FeedbackVM viewModel) {
        this.viewModel = viewModel;
            // Returning null for a null model lets the result go straight to setOnClickListener
            // and clear the handler.
            return (viewModel == null) ? null : this;
        }
        @Override
        @Instrumented

        public void onClick(View arg0) {
            // VdsAgent is notified before forwarding. The forwarding call assumes viewModel is
            // non-null, which holds when the listener was installed by executeBindings().
            VdsAgent.onClick(this, arg0);

            this.viewModel.onQuestionTypeClick( arg0);
        }
    }
    /**
     * Same pattern as FirstClickListener, but it is installed on mSubmitText and forwards to
     * onSubmitClick under the same non-null model assumption.
     */
    public static class SecondClickListener implements View.OnClickListener{
        private FeedbackVM viewModel;
        public SecondClickListener withViewModel(FeedbackVM viewModel) {
        this.viewModel = viewModel;
            return (viewModel == null) ? null : this;
        }
        @Override
        @Instrumented

        public void onClick(View arg0) {
            VdsAgent.onClick(this, arg0);

            this.viewModel.onSubmitClick( arg0);
        }
    }
}
