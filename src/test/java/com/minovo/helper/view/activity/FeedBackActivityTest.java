/*
 * Fills in FeedBackActivity through its data binding under Robolectric and checks what Backend's
 * server receives. That is the text fields, the chosen type's id, the token and one upload per
 * picture. setUp grants storage permissions, waits for the app's start and logs in or registers
 * one shared phone, so every test runs signed in. The helpers act as a user would: chooseType
 * picks a row in the type dialog, pickPicture taps the add cell and answers the picker with an
 * image, and submit taps the button. layout idles the main looper and measures and lays a view out
 * by hand before its children are read.
 */
package com.minovo.helper.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minovo.helper.Backend;
import com.minovo.helper.R;
import com.minovo.helper.application.AppInitializer;
import com.minovo.stub.server.StubServer;

import app.account2.AccountApi;
import app.binding.FeedbackBinding;
import app.net.AccountManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Feedback (MeFragment's menu row) against the back-end stand-in: type, text and pictures from the
 * system picker, sent as FeedbackVM's multipart request.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    /** A 1x1 PNG, what the picker hands back. */
    private static final byte[] PNG = Base64.decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==", Base64.DEFAULT);

    private Application app;
    private FeedBackActivity activity;
    /**
     * The activity's root binding, read back from its content view; the tests set fields and read
     * the view model through it.
     */
    private FeedbackBinding binding;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Backend.await("the app's start", () -> AppInitializer.getInstance().getState() == AppInitializer.InitStatus.COMPLETED);
        String phone = "13600001111";
        // The phone is shared by every test, so it is registered the first time and logged into
        // with its password after that.
        if (AccountApi.checkPhone(86, phone).blockingFirst().data.existed) {
            AccountApi.loginByPassword(86, phone, "pass1234").blockingFirst();
        } else {
            AccountApi.sendSms(86, phone, AccountApi.SMS_TYPE_REGISTER).blockingFirst();
            AccountApi.registerByPhone(86, phone, "pass1234", Backend.server().lastSmsCode(phone)).blockingFirst();
        }

        activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        binding = DataBindingUtil.getBinding(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        // the first frame's binding pass, which also hooks the text fields to the view model
        binding.executePendingBindings();
    }

    @Test
    public void feedbackWithTwoPicturesReachesStandIn() {
        // Feedback records pile up on the server across tests, so the count taken before is the
        // index of this test's entry.
        int before = Backend.server().feedbacks().size();
        chooseType("程序错误");
        binding.contentInput.setText("挂机时画面卡住");
        pickPicture(0);
        pickPicture(1);

        submit();

        Backend.await("the feedback at the stand-in", () -> Backend.server().feedbacks().size() == before + 1);
        StubServer.Feedback sent = Backend.server().feedbacks().get(before);
        assertEquals("挂机时画面卡住", sent.fields.get("feedback_detail"));
        assertEquals("2", sent.fields.get("feedback_type_id"));
        assertEquals(AccountManager.INSTANCE.getToken(), sent.fields.get("token"));
        assertEquals(2, sent.files.size());
        // Each picture is uploaded under its own file name.
        assertTrue(!sent.files.get(0).name.equals(sent.files.get(1).name));
        for (StubServer.Upload file : sent.files) {
            assertEquals("feedback_files", file.field);
            assertTrue(file.size > 0);
        }
        // After sending, only the add cell is left in the picture list.
        Backend.await("the pictures cleared", () -> binding.itemsView.getAdapter().getItemCount() == 1);
    }

    @Test
    public void afterADeleteTheKeptPicturesAreSent() {
        int before = Backend.server().feedbacks().size();
        chooseType("程序错误");
        binding.contentInput.setText("删掉一张图又加一张");
        pickPicture(0);
        pickPicture(1);
        // Child 0 is the first picture; its delete button removes it before the third picture is
        // picked.
        binding.itemsView.getChildAt(0).findViewById(R.id.iv_fb_del).performClick();
        pickPicture(2);

        submit();

        Backend.await("the feedback at the stand-in", () -> Backend.server().feedbacks().size() == before + 1);
        List<String> names = new ArrayList<>();
        for (StubServer.Upload file : Backend.server().feedbacks().get(before).files) {
            names.add(file.name);
        }
        // the second and third picture's files (FeedbackVM numbers them from 0), not the deleted first
        assertEquals(Arrays.asList("feedback_picture_1.jpeg", "feedback_picture_2.jpeg"), names);
    }

    @Test
    public void sixthPictureIsRefused() {
        for (int i = 0; i < 5; i++) {
            pickPicture(i);
        }

        // five pictures and no add cell left
        assertEquals(5, binding.itemsView.getAdapter().getItemCount());
        RecyclerView pics = binding.itemsView;
        for (int i = 0; i < pics.getChildCount(); i++) {
            assertEquals(View.GONE, pics.getChildAt(i).findViewById(R.id.iv_add_pic).getVisibility());
        }
    }

    @Test
    public void emptyTextIsRefused() {
        int before = Backend.server().feedbacks().size();
        chooseType("功能建议");

        submit();

        assertEquals(activity.getString(R.string.please_input_question_content, activity.getString(R.string.input_question_content)),
                ShadowToast.getTextOfLatestToast());
        // Empty text is stopped before sending, so the server's count is unchanged.
        assertEquals(before, Backend.server().feedbacks().size());
    }

    /** Taps the type row and picks name from the types the stand-in lists. */
    private void chooseType(String name) {
        binding.container.performClick();
        // The types come from the server, so the dialog is waited for rather than read at once.
        Backend.await("the question types", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView types = dialog.findViewById(R.id.rcv_simple);
        // The dialog's RecyclerView has no children until it is laid out.
        layout(types);
        for (int i = 0; i < types.getChildCount(); i++) {
            View row = types.getChildAt(i);
            // Rows are matched by their shown text; a name not among the rows leaves the type
            // unchanged and the assertion below fails.
            if (name.equals(((TextView) row.findViewById(R.id.tv_text)).getText().toString())) {
                row.performClick();
            }
        }
        // Idles the main looper so anything the click posted has run before the type is checked.
        ShadowLooper.idleMainLooper();
        assertEquals(name, binding.getViewModel().questionType.get());
    }

    /** Taps the add cell and answers the system picker with a picture. */
    private void pickPicture(int n) {
        RecyclerView pics = binding.itemsView;
        layout(pics);
        // The last child is taken as the add cell, after the pictures already picked.
        pics.getChildAt(pics.getChildCount() - 1).findViewById(R.id.iv_add_pic).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A distinct content URI for each n, so each pick is its own picture; the content resolver
        // shadow hands back the PNG bytes for it.
        Uri picture = Uri.parse("content://media/external/images/media/" + (100 + n));
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(picture, () -> new ByteArrayInputStream(PNG));
        // Returns the URI to the activity as the picker's result, which adds the picture; layout
        // then creates the new cell.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        layout(pics);
    }

    private void submit() {
        View root = activity.findViewById(android.R.id.content);
        // Finds the submit button by its shown text among the touchable views and taps it through
        // Backend.tap; with no such view the test fails.
        for (View v : root.getTouchables()) {
            if (v instanceof TextView && "提交".contentEquals(((TextView) v).getText())) {
                Backend.tap(v);
                return;
            }
        }
        throw new AssertionError("no submit button");
    }

    private static void layout(View v) {
        ShadowLooper.idleMainLooper();
        v.requestLayout();
        // Exactly 1080 wide and at most 1920 high, then laid out at its measured height, so the
        // child views exist and can be read.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 1080, v.getMeasuredHeight());
    }
}
