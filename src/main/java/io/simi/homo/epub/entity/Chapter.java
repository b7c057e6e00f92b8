/*
 * Holds one chapter entry, its title, its path and a locked flag, as an immutable value that can
 * cross Bundles and Intents as a Parcelable.
 */
package io.simi.homo.epub.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Chapter implements Parcelable {
    private String title;
    private String path;
    private boolean locked;

    public Chapter(String title, String path, boolean locked) {
        this.title = title;
        this.path = path;
        this.locked = locked;
    }

    public String getTitle() {
        return title;
    }

    public String getPath() {
        return path;
    }

    public boolean isLocked() {
        return locked;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes title, path, then locked as one byte; the private Parcel constructor must read them
     * in this same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(path);
        dest.writeByte(locked ? (byte) 1 : (byte) 0);
    }

    private Chapter(Parcel in) {
        title = in.readString();
        path = in.readString();
        locked = in.readByte() != 0;
    }

    public static final Creator<Chapter> CREATOR = new Creator<Chapter>() {
        @Override
        public Chapter createFromParcel(Parcel source) {
            return new Chapter(source);
        }

        @Override
        public Chapter[] newArray(int size) {
            return new Chapter[size];
        }
    };
}
