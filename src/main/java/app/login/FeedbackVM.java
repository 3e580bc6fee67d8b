/*
 * Backs a feedback form whose fields are bound to the observable properties below. setupPicList
 * must run first, because it creates picAdapter and picSize, which later calls rely on. onPicAdd
 * asks for storage permissions and opens an image picker. The host activity forwards the picker
 * result to onActivityResult, which writes a JPEG copy into the cache directory and adds a scaled
 * thumbnail to the adapter. onSubmitClick checks the fields according to isGame and sends either a
 * game or a general feedback request with the cached files. Question types are fetched the first
 * time they are needed and kept in questionTypes.
 */
package app.login;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.minovo.helper.R;
import com.minovo.helper.application.AppPreferences;
import com.minovo.helper.model.pojo.FeedBackPicBean;
import com.minovo.helper.model.response.IdNameListResp;
import com.minovo.helper.util.AppUtils;
import com.minovo.helper.util.PermissionRequest;
import com.minovo.helper.util.ScreenUtil;
import com.minovo.helper.util.ToastManager;
import com.minovo.helper.view.widget.CommonDialog;
import com.minovo.helper.view.widget.SimpleBottomListDialog;

import app.account2.ApiService;

import app.auth.ResponseTransformers;

import app.logging.Logger;

import adapter.FeedbackPicAdapter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class FeedbackVM extends BaseViewModel implements FeedbackPicAdapter.FeedbackPicListener<Bitmap> {
    /**
     * Request code for the image picker; onActivityResult ignores results that carry any other
     * code.
     */
    private static final int REQUEST_PICK = 0x12;

    /**
     * 问题类型、游戏名、问题内容、联系方式
     */
    public final ObservableField<String> questionType = new ObservableField<>();
    public final ObservableField<String> gameName = new ObservableField<>();
    public final ObservableField<String> content = new ObservableField<>();
    public final ObservableField<String> contact = new ObservableField<>();
    /**
     * Upper limit on content length, checked only at submit: 3000 characters pass, 3001 are
     * rejected with a toast.
     */
    public final ObservableInt maxContentLength = new ObservableInt(3000);

    /**
     * Picture counter text, formatted from the adapter's current item count and the constant 5,
     * and refreshed after each add or delete.
     */
    public final ObservableField<String> tipText = new ObservableField<>();

    /**
     * Chooses the form mode. When true, gameName is required and submitGameFeedback is used. When
     * false, a question type is required and submitFeedback is used.
     */
    public final ObservableBoolean isGame = new ObservableBoolean(false);

    /**
     * Thumbnail height in pixels, computed in setupPicList and used in onActivityResult to scale
     * the picked images.
     */
    private int picSize;

    private FeedbackPicAdapter picAdapter;
    /**
     * Counts every picture added by this instance and is never decremented, so each file name in
     * one session is distinct.
     */
    private int picsAdded;

    /**
     * Built on the first showQuestionTypeDialog call and then reused; only its items are replaced
     * on later calls.
     */
    private SimpleBottomListDialog optionDialog;

    private CommonDialog permissionDialog;

    /**
     * Null or empty means the types are not loaded yet, which makes onQuestionTypeClick fetch
     * them.
     */
    public List<IdNameListResp.IdNameItem> questionTypes = null;
    /**
     * Id of the chosen question type, looked up by name when an item is picked; it is sent as a
     * string by the non-game submit and is -1 until a pick matches.
     */
    private int selectedTypeId = -1;


    public FeedbackVM(@NonNull Activity activity) {
        super(activity);
    }

    /**
     * Sets the adapter up as a three-column vertical grid. The other methods that touch picAdapter
     * or picSize depend on this having run.
     */
    public void setupPicList(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        picAdapter = new FeedbackPicAdapter(context);
        picAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(picAdapter);

        // Shows the initial count before any picture is picked.
        tipText.set(activity.getString(R.string.content_length_percent, picAdapter.getItems().size(), 5));

        float iconSizeMax = context.getResources().getDimension(R.dimen.icon_size_list_item_max);
        picSize = ScreenUtil.dpToPx(context, iconSizeMax);

    }

    @Override
    public void onPicDelete(int position) {
        // Removes the item first, so the counter text that follows reflects the new size.
        picAdapter.removeItemAt(position);
        tipText.set(activity.getString(R.string.content_length_percent, picAdapter.getItems().size(), 5));
    }

    @Override
    public void onPicAdd(int order) {
        // On grant, launches ACTION_PICK for images with REQUEST_PICK. The result arrives in the
        // activity, which has to pass it to onActivityResult here.
        PermissionRequest.ofActivity(activity)
                .setPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
                .setCallback(new PermissionRequest.PermissionCallback() {
                    @Override
                    public void onGranted(@NonNull String[] permissions) {
                        try {
                            Intent intent = new Intent();
                            intent.setType("image/*");
                            intent.setAction(Intent.ACTION_PICK);
                            activity.startActivityForResult(intent, REQUEST_PICK);
                        } catch (Exception e) {
                            Logger.error(tag, "onPicAddClick pick image failed!", e);
                            ToastManager.showToast(R.string.please_retry_later);
                        }
                    }

                    @Override
                    public void onDenied(@NonNull String[] permissions) {
                        // Keeps repeated denials from stacking a second settings dialog on top of
                        // one already visible.
                        if (permissionDialog != null && permissionDialog.isShowing())
                            return;
                        permissionDialog = CommonDialog.newConfirmBuilder(activity)
                                .setSubtitleRes(R.string.permission_tips_c)
                                .setExtraTextRes(R.string.permission_tips_sc)
                                .setConfirmListener(new PicAddClickListener(this::onSettingsClick))
                                .build()
                                .show();
                    }

                    final void onSettingsClick(View v) {
                        AppUtils.openAppSettings(activity);
                    }
                })
                .request();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick returns early, before the request code is even checked.
        if (resultCode != Activity.RESULT_OK)
            return;
        if (requestCode == REQUEST_PICK) {
            final Uri result = data.getData();

            if (result == null)
                return;

            FeedBackPicBean feedBackPicBean = new FeedBackPicBean();
            // The file name counts every picture added here, so a delete frees no name a listed
            // picture still holds: after 0, 1, delete 0, the next is feedback_picture_2.jpeg.
            feedBackPicBean.path = createPicFile("feedback_picture_" + picsAdded++ + ".jpeg");

            InputStream inputStream = null;
            try {
                inputStream = context.getContentResolver().openInputStream(result);
                // decodeStream returns null for data it cannot decode; saveBitmap then fails
                // inside its try and returns null, so the pic_err toast is shown.
                Bitmap obm = BitmapFactory.decodeStream(inputStream);
                Uri uri = saveBitmap(obm, feedBackPicBean.path);
                if (uri != null) {
                    // Keeps the aspect ratio at a fixed height: a 1200x800 image with picSize 150
                    // becomes 1200*150/800 = 225 pixels wide.
                    int width = obm.getWidth() * picSize / obm.getHeight();
                    feedBackPicBean.bm = Bitmap.createScaledBitmap(obm, width, picSize, true);
                    picAdapter.addItem(feedBackPicBean);
                    tipText.set(activity.getString(R.string.content_length_percent, picAdapter.getItems().size(), 5));
                    picAdapter.notifyItemChanged(picAdapter.getItemCount());
                    // File.length() is in bytes, so this logs whole kilobytes, rounded down by
                    // integer division.
                    Logger.debug(tag, "意见反馈图片大小：" + (feedBackPicBean.path.length() / 1024));
                } else {
                    ToastManager.showToast(R.string.pic_err);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 将图片内容解析成File
     *
     * @param bm   bitmap
     * @param file file
     * @return uri
     */
    @Nullable
    private Uri saveBitmap(Bitmap bm, File file) {
        FileOutputStream fos = null;
        boolean isDone = false;
        try {
            fos = new FileOutputStream(file);
            // JPEG at quality 90. The uri is returned even when compress reports false, so the
            // caller still adds the item; only the media-scan broadcast depends on isDone.
            isDone = bm.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.flush();
            fos.close();
            final Uri uri = Uri.fromFile(file);
            if (isDone) {
                //通知相册更新
                Intent intent = new Intent();
                // Asks the media scanner to index the written file.
                intent.setAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(uri);
                context.sendBroadcast(intent);
            }
            return uri;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Reached only after an exception; the caller treats null as a failed save.
        return null;
    }

    /**
     * 创建图片文件
     * 命名规则：feedback_picture_0.jpeg
     */
    private File createPicFile(String fileName) {
        // A plain file sitting at this cache path is deleted and replaced by a directory, so the
        // child file can be created.
        File file = new File(context.getCacheDir(), "picture/feedback/");

        if (!file.exists()) {
            file.mkdirs();
        } else {
            if (!file.isDirectory()) {
                file.delete();
                file.mkdirs();
            }
        }

        file = new File(file, fileName);
        // Marked for deletion when the VM exits; the file itself is written later by saveBitmap. A
        // new FeedbackVM restarts picsAdded at 0, so it overwrites earlier files with the same
        // names.
        file.deleteOnExit();

        Logger.debug(tag, "意见反馈图片新文件路径：" + file);
        return file;
    }

    /**
     * Fetches the types under a blocking progress dialog on first use, caches them, then shows the
     * picker; an error closes the progress dialog and reports the error. If the list comes back
     * empty, the next click fetches it again.
     */
    public void onQuestionTypeClick(View v) {
        if (questionTypes == null || questionTypes.size() == 0) {
            // 查询列表
            showDialogWithCancel(activity, false);
            addDisposable(
                    ApiService.getFeedbackTypes()
                            .compose(ResponseTransformers.mainThreadSchedulers())
                            .subscribe(resp -> {
                                questionTypes = resp.data;
                                dismissDialog();
                                showQuestionTypeDialog();
                            }, e -> {
                                dismissDialog();
                                showError(e);
                            }));
        } else {
            showQuestionTypeDialog();
        }
    }

    private void showQuestionTypeDialog() {
        // The dialog hands back only the chosen name, and the listener maps the name to an id by
        // searching the list, so with duplicate names the first match wins.
        List<String> types = new ArrayList<>(questionTypes.size());
        for (IdNameListResp.IdNameItem item : questionTypes) {
            types.add(item.name);
        }

        // create dialog
        if (optionDialog == null) {
            optionDialog = new SimpleBottomListDialog(activity);
            // Registered only once, but it reads the questionTypes field at click time, so it
            // still matches against lists replaced later.
            optionDialog.getAdapter().setOnItemClickListener((v, pos, item) -> {
                // dismiss dialog
                optionDialog.dismiss();

                // set item
                questionType.set((String) item);

                for (IdNameListResp.IdNameItem t : questionTypes) {
                    if (TextUtils.equals(t.name, (String) item)) {
                        selectedTypeId = t.id;
                        break;
                    }
                }
            });
        }

        // update dialog
        optionDialog.getAdapter().replaceItems(types);

        // show dialog
        optionDialog.show();
    }

    public void onSubmitClick(View v) {
        // 验证数据合法性
        if (!isGame.get() && TextUtils.isEmpty(questionType.get())) {
            ToastManager.showToast(R.string.please_choose_question_type);
            // Also opens the type list right away, so the user can pick without another tap; the
            // null view is not read.
            onQuestionTypeClick(null); // 顺带弹出列表
            return;
        }

        if (isGame.get() && TextUtils.isEmpty(gameName.get())) {
            ToastManager.showToast(R.string.input_game_name);
            return;
        }

        if (TextUtils.isEmpty(content.get())) {
            ToastManager.showToast(activity.getString(R.string.please_input_question_content, activity.getString(isGame.get() ? R.string.input_question_content_game : R.string.input_question_content)));
            return;
        }

        if (content.get().length() > maxContentLength.get()) {
            ToastManager.showToast(activity.getString(R.string.question_content_too_much, activity.getString(isGame.get() ? R.string.input_question_content_game : R.string.input_question_content)));
            return;
        }

        // 拼数据
        showDialogWithCancel(activity, false);

        // Files are sent in adapter order, which is the order they are listed on screen.
        final List<File> files = new ArrayList<>(picAdapter.getItems().size());
        for (FeedBackPicBean item : picAdapter.getItems()) {
            files.add(item.path);
        }

        // Game mode sends gameName; otherwise selectedTypeId is sent as text, for example 7
        // becomes "7".
        addDisposable(
                (isGame.get() ?
                        ApiService.submitGameFeedback(AppPreferences.INSTANCE.getUserId(), contact.get(), gameName.get(), content.get(), files)
                        : ApiService.submitFeedback(AppPreferences.INSTANCE.getUserId(), contact.get(), String.valueOf(selectedTypeId), content.get(), files))
                        .compose(ResponseTransformers.mainThreadSchedulers())
                        .subscribe(resp -> {
                            dismissDialog();
                            ToastManager.showToast(R.string.thanks_your_suggest);

                            // After a successful send, files are marked for deletion, the list is
                            // cleared and the text fields reset; questionType and picsAdded stay
                            // as they were.
                            for (FeedBackPicBean item : picAdapter.getItems()) {
                                item.path.deleteOnExit();
                            }
                            picAdapter.clearItems();
                            content.set("");
                            gameName.set("");
                            contact.set("");
                        }, e -> {
                            dismissDialog();
                            showError(e);
                        }));
    }

    @Override
    public void onDestroy() {
        // Requires setupPicList to have run, since picAdapter is dereferenced here.
        for (FeedBackPicBean item : picAdapter.getItems()) {
            item.path.deleteOnExit();
        }
        super.onDestroy();
    }
}
