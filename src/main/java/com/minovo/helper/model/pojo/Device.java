/*
 * Server id, three IP strings and a list of ports, made Parcelable so Android components can pass
 * it around. writeToParcel and the Parcel constructor must handle the fields in the same order,
 * and CREATOR is what the platform uses to rebuild instances.
 */
package com.minovo.helper.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Device implements Parcelable {
    public String server_id;
    public String remote_desktop_ip;
    public String relay_server_ip;
    public String signal_server_ip;
    public ArrayList<Integer> remote_desktop_port;

    @Override
    public String toString() {
        return "Device{" +
                "server_id='" + server_id + '\'' +
                ", remote_desktop_ip='" + remote_desktop_ip + '\'' +
                ", relay_server_ip='" + relay_server_ip + '\'' +
                ", signal_server_ip='" + signal_server_ip + '\'' +
                ", remote_desktop_port=" + remote_desktop_port +
                '}';
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor: four strings, then the port list.
        dest.writeString(this.server_id);
        dest.writeString(this.remote_desktop_ip);
        dest.writeString(this.relay_server_ip);
        dest.writeString(this.signal_server_ip);
        dest.writeList(this.remote_desktop_port);
    }

    public Device() {
    }

    protected Device(Parcel in) {
        this.server_id = in.readString();
        this.remote_desktop_ip = in.readString();
        this.relay_server_ip = in.readString();
        this.signal_server_ip = in.readString();
        // readList fills a fresh list, so remote_desktop_port is non-null after unparceling.
        this.remote_desktop_port = new ArrayList<Integer>();
        // Integer's class loader is passed so the list elements can be read back.
        in.readList(this.remote_desktop_port, Integer.class.getClassLoader());
    }

    public static final Parcelable.Creator<Device> CREATOR = new Parcelable.Creator<Device>() {
        @Override
        public Device createFromParcel(Parcel source) {
            return new Device(source);
        }

        @Override
        public Device[] newArray(int size) {
            return new Device[size];
        }
    };
}
