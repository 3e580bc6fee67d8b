/*
 * Notice record; isForceExit decides whether a notice forces an exit by combining the compulsion
 * flag with the notice type.
 */
package com.minovo.helper.model.pojo;

public class Notice {
    public int notice_id;
    public int notice_type;
    public String title;
    public String description;
    public String publisher;
    /**
     * Typed as Object, so its runtime type depends on how it was filled.
     */
    public Object release_time;
    public String start_time;
    public String end_time;
    public String app_version_channel;
    /**
     * A separate int flag; isForceExit does not read it.
     */
    public int forced_shutdown;
    public int is_open;
    public int author;
    public String create_time;
    public String update_time;
    public String receiver;
    public String contact_information;
    public String action;

    /**
     * Defaults to false, so unless it is set, only a TYPE_NOTICE_STOP type forces an exit.
     */
    public boolean compulsion = false;

    public static final int TYPE_TRAIL = 1;

    public static final int TYPE_NOTICE_STOP = 2;

    /**
     * True if compulsion is set or notice_type equals TYPE_NOTICE_STOP (2). Example: type 1 with
     * compulsion false gives false, type 2 gives true either way, and type 1 with compulsion true
     * gives true.
     */
    public boolean isForceExit() {
        return compulsion || TYPE_NOTICE_STOP == notice_type;
    }

    @Override
    public String toString() {
        return "Notice{" +
                "notice_id=" + notice_id +
                ", notice_type=" + notice_type +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", publisher='" + publisher + '\'' +
                ", release_time=" + release_time +
                ", start_time='" + start_time + '\'' +
                ", end_time='" + end_time + '\'' +
                ", app_version_channel='" + app_version_channel + '\'' +
                ", forced_shutdown=" + forced_shutdown +
                ", is_open=" + is_open +
                ", author=" + author +
                ", create_time='" + create_time + '\'' +
                ", update_time='" + update_time + '\'' +
                ", receiver='" + receiver + '\'' +
                ", contact_information='" + contact_information + '\'' +
                ", action='" + action + '\'' +
                ", compulsion=" + compulsion +
                '}';
    }
}
