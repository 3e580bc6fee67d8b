/*
 * Process-wide singleton offering share UI and actions: a bottom grid dialog listing the entries
 * built in init, a WeChat share through the WeChat SDK, a clipboard copy and the system text
 * chooser. init must run before showShareDialog, since the dialog's items and column count come
 * from shareItems. The dialog is kept for reuse until release dismisses it; release also clears
 * pending WeChat work held in disposables. wxSubscription lets only one WeChat share run at a
 * time.
 */
package app.share;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.minovo.helper.R;
import com.minovo.helper.model.auth.AuthWeChat;
import com.minovo.helper.model.pojo.SharePicBean;
import com.minovo.helper.util.StringUtil;
import com.minovo.helper.util.ToastManager;
import com.minovo.helper.view.widget.BottomListDialog;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import app.auth.ResponseTransformers;

import io.reactivex.Observable;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 自建share
 */

public class ShareManager {

    private static final String TAG = "Social";

    /**
     * Created eagerly when the class loads; getInstance always returns this object.
     */
    private static final ShareManager INSTANCE = new ShareManager();

    /**
     * Application context only; not used by the methods shown.
     */
    private Context context;
    private List<SharePicBean> shareItems;
    private BottomListDialog<SharePicBean, ShareViewHolder> dialog;

    /**
     * Holds wxSubscription so release can cancel an unfinished share.
     */
    protected CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Non-null and undisposed while a WeChat share is running, which makes shareToWeChat return
     * early.
     */
    private Disposable wxSubscription;

    public static ShareManager getInstance() {
        return INSTANCE;
    }

    private ShareManager() {

    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        // Four entries; their int arguments are passed through unchanged.
        shareItems = new ArrayList<>(4);
        shareItems.add(new SharePicBean(2));
        shareItems.add(new SharePicBean(3));
        shareItems.add(new SharePicBean(9));
        shareItems.add(new SharePicBean(7));
    }

    /**
     * 分享框
     */
    public void showShareDialog(final Activity activity) {
        // A hidden dialog is reshown and stays tied to the activity it was built with; if one is
        // still showing, a new one replaces the reference.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
            return;
        }
        dialog = new BottomListDialog(activity) {
            @Override
            protected void bindItem(RecyclerView.ViewHolder viewHolder, int position, Object item) {
                bindShareItem((ShareViewHolder) viewHolder, position, (SharePicBean) item);
            }

            @Override
            public void onItemClick(View view, int position, Object item) {
                // The cast makes Java pick the typed overload below, which is empty, so tapping an
                // item does nothing.
                onItemClick(view, position, (SharePicBean) item);
            }

            @Override
            protected RecyclerView.ViewHolder createViewHolder(@NonNull ViewGroup parent, int viewType) {
                return createShareViewHolder(parent, viewType);
            }

            @Override
            protected RecyclerView.LayoutManager createLayoutManager() {
                int maxSize = 4;
                // Columns are min(item count, 4); with the four entries from init that is one row
                // of four.
                return new GridLayoutManager(activity, Math.min(ShareManager.this.shareItems.size(), maxSize));
            }

            protected void bindShareItem(ShareViewHolder viewHolder, final int position, final SharePicBean item) {
                // Each cell takes its icon from the bean's drawable and its label from platform.
                viewHolder.icon.setImageResource(item.drawable);
                viewHolder.label.setText(item.platform);
            }

            protected ShareViewHolder createShareViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new ShareViewHolder(activity.getLayoutInflater().inflate(R.layout.list_item_share, parent, false));
            }

            public void onItemClick(View view, int position, SharePicBean item) {
                // 点击不做处理
            }
        };
        // The setters return the dialog, so items, title and hidden borders are applied before
        // show.
        dialog.setItems(shareItems).setTitleText(activity.getString(R.string.share_to))
                .setSpaceVisibility(View.GONE)
                .setBorderLine1Visibility(View.GONE)
                .setBorderLine2Visibility(View.GONE)
                .show();
    }

    public void release() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        if (!disposables.isDisposed()) {
            // clear disposes the held subscriptions but leaves the composite usable for later
            // shares.
            disposables.clear();
        }
    }

    /**
     * 分享微信
     */
    public void shareToWeChat(Activity context, String title, String content, String iconUrl, String shareUrl, int wxMsgType) {
        if (wxSubscription != null && !wxSubscription.isDisposed()) {
            // A share already in progress makes this call return without any message.
            return;
        }
        // AuthWeChat is constructed on the calling thread; the checks and send run on the
        // schedulers chosen by ResponseTransformers.backgroundSchedulers.
        wxSubscription = Observable.just(new AuthWeChat(context))
                .compose(ResponseTransformers.backgroundSchedulers())
                .subscribe(authWeChat -> {
                    // init runs before the install check, but its result is only reported once the
                    // app is known to be installed.
                    boolean registered = authWeChat.init();
                    if (!authWeChat.isWxAppInstalled()) {
                        ToastManager.showToast(R.string.pay_wx_not_installed);
                        return;
                    }
                    if (!registered) {
                        ToastManager.showToast(R.string.pay_wx_register_failed);
                        return;
                    }
                    // Timeline support is required for every scene, including chat and favorites.
                    if (!authWeChat.isSupportTimeLine()) {
                        ToastManager.showToast(R.string.wx_timeline_not_support);
                        return;
                    }
                    WXWebpageObject webpage = new WXWebpageObject(shareUrl);
                    WXMediaMessage msg = new WXMediaMessage(webpage);
                    msg.title = title;
                    msg.description = content;
                    if (!StringUtil.isEmptyValue(iconUrl)) {
                        // iconUrl is treated as Base64 text and decoded into thumbnail bytes, not
                        // fetched.
                        msg.thumbData = Base64.decode(iconUrl, Base64.DEFAULT);
                    }
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // The millisecond timestamp gives each request its own transaction id.
                    req.transaction = "shareWeChat:" + Calendar.getInstance().getTimeInMillis();
                    req.message = msg;
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    if (wxMsgType == 1) { // 0-微信好友, 1-朋友圈, 其他-收藏
                        req.scene = SendMessageToWX.Req.WXSceneTimeline;
                    } else if (wxMsgType != 0) {
                        req.scene = SendMessageToWX.Req.WXSceneFavorite;
                    }
                    boolean success = authWeChat.sendWxReq(req);
                    if (!success) {
                        ToastManager.showToast(R.string.share_fail);
                    }
                }, e -> ToastManager.showToast("2131755400 " + e.getMessage()), () -> {
                    // Completion removes and nulls the subscription, reopening the guard at the
                    // top of this method.
                    disposables.remove(wxSubscription);
                    wxSubscription = null;
                });
        disposables.add(wxSubscription);
    }

    public void copyToClipboard(Context context, String url) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // A missing clipboard service or an empty url shows the failure toast instead.
        if (clipboard != null && !TextUtils.isEmpty(url)) {
            ClipData clip = ClipData.newPlainText("288 <・)))><< onWriteClipboard", url);
            clipboard.setPrimaryClip(clip);
            ToastManager.showToast(R.string.copy_success);
        } else {
            ToastManager.showToast(R.string.copy_fail);
        }
    }

    public void shareText(Activity context, String content) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, content);
        // A chooser lets the user pick any app that handles plain text.
        context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.share)));
    }

    /**
     * Holds the icon and label views inflated from list_item_share for bindShareItem.
     */
    private static class ShareViewHolder extends RecyclerView.ViewHolder {
        private final ImageView icon;
        private final TextView label;

        public ShareViewHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.iv_share);
            label = (TextView) view.findViewById(R.id.tv_share);
        }
    }

}
