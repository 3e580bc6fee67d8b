/*
 * Holds one task record: its status code, timestamps as UTC strings, game and billing details. It
 * is a Parcelable, so it can be passed between Android components. Status helpers sort the integer
 * codes into three groups: paused, started (start or pause) and complete (STATUS_STOP and every
 * higher code). The description, color and duration methods choose their result from these groups
 * in that order. Timestamps stay as strings and are parsed through DateTimeUtils on every getter
 * call. The Parcel constructor reads fields in exactly the order writeToParcel writes them, so the
 * two must change together.
 */
package com.minovo.helper.model.pojo;

import android.databinding.ObservableBoolean;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;

import com.minovo.helper.R;
import com.minovo.helper.application.AppConfig;
import com.minovo.helper.application.AppPreferences;
import com.minovo.helper.util.DateTimeUtils;

import java.util.HashMap;

public class Task implements Parcelable {

  /**
   * The order of these codes matters: isComplete treats every value from STATUS_STOP up as
   * finished, and getDuration treats every value up to STATUS_PAUSE as still running, so any new
   * code must be placed with both in mind.
   */
  public static final int STATUS_INITIAL = 0; // 初始状态
  public static final int STATUS_SCRIPT_APP_READY = 1; // 脚本资源准备中
  public static final int STATUS_APP_READY = 2; // 游戏资源准备中
  public static final int STATUS_START = 3; // 开始流程
  public static final int STATUS_PAUSE = 4;
  public static final int STATUS_STOP = 5; // 结束任务
  public static final int STATUS_ERROR = 6;
  public static final int STATUS_TIMEOUT = 7; // 任务执行超时
  public static final int STATUS_DELETED = 8; // 任务已被删除
  public static final int STATUS_EXCEPTION = 9; // 任务异常
  public static final int STATUS_STOPPING = 10;
  public static final int STATUS_START_FAILED = 11;

  /**
   * isVideo needs both values at once: type 2 and category 9.
   */
  public static final int APP_GAME_TYPE_ID = 2; // 游戏分类
  public static final int VIDEO_GAME_CATEGORY_ID = 9; // 视频游戏

  /**
   * Rebuilds tasks through the protected Parcel constructor; newArray only allocates an array of
   * nulls.
   */
  public static final Parcelable.Creator<Task> CREATOR = new Parcelable.Creator<Task>() {
    public Task createFromParcel(Parcel source) {
      return new Task(source);
    }

    public Task[] newArray(int size) {
      return new Task[size];
    }
  };
  public int status; // 任务状态
  public long task_id; // 任务ID
  public String task_number; // 任务实例编号
  public String task_name; // 任务名

  public String device_id; // 设备ID
  public String created_at;
  public String start_at;
  public String end_at;

  public int game_type_id; // 分类ID
  public int game_category_id;
  public long game_id; // 游戏ID
  public long app_id; // 游戏APP_ID
  public long script_id; // 脚本应用ID
  public float game_point; // 游戏币
  public int consume_item_id; // 计费类型

  public String game_name; // 游戏名
  public String game_icon; // 游戏LOGO URL
  public String game_vendor; // 游戏供应商名称
  public int channel_id; // 渠道
  public String channel_name; // 渠道名
  /**
   * UI selection flags; they are not written to the Parcel, so a task recreated from a Parcel
   * starts unchecked and outside select mode.
   */
  public transient ObservableBoolean isCheck = new ObservableBoolean(false);
  public transient ObservableBoolean isSelectMode = new ObservableBoolean(false);
  /**
   * May be null; it is parcelled with writeSerializable and read back with readSerializable, which
   * handle null.
   */
  @Nullable
  public HashMap<String, String> script_options; // 自定义的脚本参数
  public Device server;
  /**
   * Tasks built with the no-arg constructor start with the default script source.
   */
  public int script_source = AppScript.SCRIPT_SOURCE_DEFAULT;
  public int outer_script_appid;

  public Task() {
  }

  /**
   * Reads fields in the same order and with the same types that writeToParcel writes them; a
   * single mismatch shifts every later field.
   */
  protected Task(Parcel in) {
    status = in.readInt();
    task_id = in.readLong();
    task_number = in.readString();
    task_name = in.readString();
    device_id = in.readString();
    created_at = in.readString();
    start_at = in.readString();
    end_at = in.readString();
    game_type_id = in.readInt();
    game_category_id = in.readInt();
    game_id = in.readLong();
    app_id = in.readLong();
    script_id = in.readLong();
    game_point = in.readFloat();
    consume_item_id = in.readInt();
    game_name = in.readString();
    game_icon = in.readString();
    game_vendor = in.readString();
    channel_id = in.readInt();
    channel_name = in.readString();
    //noinspection unchecked
    script_options = (HashMap<String, String>) in.readSerializable();
    // Device's class loader is passed so the nested Parcelable class can be found while
    // unparcelling.
    server = in.readParcelable(Device.class.getClassLoader());
    script_source = in.readInt();
    outer_script_appid = in.readInt();
  }

  public boolean isVideo() {
    return (game_type_id == APP_GAME_TYPE_ID) && (game_category_id == VIDEO_GAME_CATEGORY_ID);
  }

  /**
   * Exact match on the vendor name; TextUtils.equals returns false when game_vendor is null.
   */
  public boolean isTencent() {
    return TextUtils.equals(game_vendor, "腾讯");
  }

  /**
   * The pause check must come first because isStarted is also true for STATUS_PAUSE; otherwise
   * paused tasks would show the started text. Codes below STATUS_START, such as the preparing
   * states, fall through to the initial text.
   */
  @StringRes
  public int getStatusDesc() {
    if (isPause()) {
      return R.string.task_status_pausing;
    } else if (isStarted()) {
      return isVideo() ? R.string.task_status_started_video : R.string.task_status_started;
    } else if (isComplete()) {
      return R.string.task_status_stopped;
    } else {
      return R.string.task_status_initial;
    }
  }

  /**
   * Uses the same branch order as getStatusDesc: paused and not-yet-started tasks share orange
   * 0xffff6600, running tasks are green and finished tasks grey.
   */
  @ColorInt
  public int getStatusColor() {
    if (isPause()) {
      return 0xffff6600;
    } else if (isStarted()) {
      return 0xff29bf00;
    } else if (isComplete()) {
      return 0xff666666;
    } else {
      return 0xffff6600;
    }
  }

  /**
   * A paused task still counts as started.
   */
  public boolean isStarted() {
    return status == STATUS_START || status == STATUS_PAUSE;
  }

  public boolean isPause() {
    return status == STATUS_PAUSE;
  }

  /**
   * True for STATUS_STOP and each higher code, so STATUS_STOPPING (10) and STATUS_START_FAILED
   * (11) also count as complete.
   */
  public boolean isComplete() {
    return status >= STATUS_STOP;
  }

  /**
   * Only sets the local status field; the other transition methods do the same.
   */
  public void start() {
    status = STATUS_START;
  }

  public void pause() {
    status = STATUS_PAUSE;
  }

  /**
   * Resuming sets the same STATUS_START as a fresh start.
   */
  public void regain() {
    start();
  }

  public void stop() {
    status = STATUS_STOP;
  }

  public long getCreatedAt() {
    return DateTimeUtils.parseUtcTime(created_at);
  }

  public long getStartAt() {
    return DateTimeUtils.parseUtcTime(start_at);
  }

  public long getEndAt() {
    return DateTimeUtils.parseUtcTime(end_at);
  }

  public String getCreatedTimeFormat() {
    return DateTimeUtils.formatWithPattern(getCreatedAt(), "MM-dd HH:mm");
  }

  /**
   * consume_item_id 4 and 5 append fixed membership labels; any other value appends the coin
   * amount followed by the currency name from AppPreferences. getDuration is divided by 1000
   * before formatting, e.g. 90000 becomes 90.
   */
  public String getTimeExpandFormat() {
    if (consume_item_id == 4) {
      return DateTimeUtils.formatDuration(getDuration() / 1000) + "（视频会员挂机）";
    } else if (consume_item_id == 5) {
      return DateTimeUtils.formatDuration(getDuration() / 1000) + "（VIP会员挂机）";
    } else {
      // -0.0f compares equal to 0, so a negative zero is replaced by +0.0 and prints as "0.0"
      // rather than "-0.0"; note this writes back to the field.
      if (game_point == -0) {
        game_point = 0 ; //对显示为-0的值进行修改
      }
      return DateTimeUtils.formatDuration(getDuration() / 1000) + "（" + game_point + AppPreferences.getCurrencyName() + "）";
    }
  }

  /**
   * Example: a complete task created at T and ended at T+5000 gives 5000; a task at or below
   * STATUS_PAUSE uses AppConfig server time minus created_at.
   */
  public long getDuration() {
    long duration;
    // Finished tasks are measured from created_at, not start_at.
    if (isComplete()) {
      duration = DateTimeUtils.parseUtcTime(end_at) - DateTimeUtils.parseUtcTime(created_at);
    } else if (status <= STATUS_PAUSE) {
      duration = AppConfig.getServerTime() - DateTimeUtils.parseUtcTime(created_at);
    } else {
      duration = 0;
    }
    // Clamps negative results to 0, e.g. when end_at precedes created_at or the server time lags
    // behind created_at.
    return duration >= 0 ? duration : 0;
  }

  /**
   * Includes all 24 parcelled fields; the transient selection flags are left out.
   */
  @Override
  public String toString() {
    return "Task{"
           + "status="
           + status
           + ", task_id="
           + task_id
           + ", task_number='"
           + task_number
           + '\''
           + ", task_name='"
           + task_name
           + '\''
           + ", device_id='"
           + device_id
           + '\''
           + ", created_at='"
           + created_at
           + '\''
           + ", start_at='"
           + start_at
           + '\''
           + ", end_at='"
           + end_at
           + '\''
           + ", game_type_id='"
           + game_type_id
           + '\''
           + ", game_category_id='" // 游戏分类 
           + game_category_id // 类型
           + '\''
           + ", game_id="
           + game_id
           + ", app_id="
           + app_id
           + ", script_id="
           + script_id
           + ", game_point="
           + game_point
           + ", consume_item_id="
           + consume_item_id
           + ", game_name='" // 游戏名称
           + game_name
           + '\''
           + ", game_icon='" // 游戏图标
           + game_icon
           + '\''
           + ", game_vendor='" // 供应商
           + game_vendor
           + '\''
           + ", channel_id='" // 渠道id 
           + channel_id
           + '\''
           + ", channel_name='" // 渠道名称 
           + channel_name
           + '\''
           + ", script_options="
           + script_options
           + ", server="
           + server
           + ", script_source="
           + script_source
           + ", outer_script_appid="
           + outer_script_appid
           + '}';
  }

  /**
   * Returning 0 declares that no special objects such as file descriptors are in the Parcel.
   */
  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * This write order defines the Parcel layout that the Parcel constructor reads; server is
   * written with the same flags passed in here.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(this.status);
    dest.writeLong(this.task_id);
    dest.writeString(this.task_number);
    dest.writeString(this.task_name);
    dest.writeString(this.device_id);
    dest.writeString(this.created_at);
    dest.writeString(this.start_at);
    dest.writeString(this.end_at);
    dest.writeInt(this.game_type_id);
    dest.writeInt(this.game_category_id);
    dest.writeLong(this.game_id);
    dest.writeLong(this.app_id);
    dest.writeLong(this.script_id);
    dest.writeFloat(this.game_point);
    dest.writeInt(this.consume_item_id);
    dest.writeString(this.game_name);
    dest.writeString(this.game_icon);
    dest.writeString(this.game_vendor);
    dest.writeInt(this.channel_id);
    dest.writeString(this.channel_name);
    dest.writeSerializable(this.script_options);
    dest.writeParcelable(this.server, flags);
    dest.writeInt(this.script_source);
    dest.writeInt(this.outer_script_appid);
  }
}
