/*
 * Holds one page produced by pagination and never changes after construction; PageFragment
 * receives it through a Bundle. writeToParcel writes chapter, start, end and content in that
 * order. The Parcel constructor reads them back through the main constructor, relying on Java's
 * left-to-right argument evaluation to keep the same order.
 */
package io.simi.homo.epub.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 分页结果：章节序号、在章内的起止位置 [start, end) 与本页文字。
 */
public class Page implements Parcelable {
    private int chapter;
    private int start;
    private int end;
    private String content;

    /**
     * Nothing is checked here. PageFragment treats a start of 0 as a chapter's first page.
     */
    public Page(int chapter, int start, int end, String content) {
        this.chapter = chapter;
        this.start = start;
        this.end = end;
        this.content = content;
    }

    public int getChapter() {
        return chapter;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public String getContent() {
        return content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(chapter);
        dest.writeInt(start);
        dest.writeInt(end);
        dest.writeString(content);
    }

    private Page(Parcel in) {
        this(in.readInt(), in.readInt(), in.readInt(), in.readString());
    }

    public static final Creator<Page> CREATOR = new Creator<Page>() {
        @Override
        public Page createFromParcel(Parcel source) {
            return new Page(source);
        }

        @Override
        public Page[] newArray(int size) {
            return new Page[size];
        }
    };
}
