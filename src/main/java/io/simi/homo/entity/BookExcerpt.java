/*
 * Holds one saved excerpt that never changes after construction, since it has no setters. It is
 * passed between screens as a Parcelable and rebuilt from cloud rows by HighlightRepository.
 * writeToParcel writes the fields in declaration order, and the Parcel constructor reads them back
 * through the main constructor in that same order, so both lists must change together.
 */
package io.simi.homo.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 书摘：所在书、章节（序号与标题）、文字，以及它在章内的起止位置 [startOfIndex, endOfIndex)。
 */
public class BookExcerpt implements Parcelable {
    private String bookId;
    private String bookName;
    private String chapterTitle;
    private String content;
    private int chapter;
    /**
     * Chapter offsets as used by HighlightRepository. For example, an excerpt covering the five
     * characters at 10 through 14 stores start 10 and end 15.
     */
    private int startOfIndex;
    private int endOfIndex;
    private boolean local;

    public BookExcerpt(String bookId, String bookName, String chapterTitle, String content,
                       int chapter, int startOfIndex, int endOfIndex, boolean local) {
        this.bookId = bookId;
        this.bookName = bookName;
        this.chapterTitle = chapterTitle;
        this.content = content;
        this.chapter = chapter;
        this.startOfIndex = startOfIndex;
        this.endOfIndex = endOfIndex;
        this.local = local;
    }

    public String getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public String getChapterTitle() {
        return chapterTitle;
    }

    public String getContent() {
        return content;
    }

    public int getChapter() {
        return chapter;
    }

    public int getStartOfIndex() {
        return startOfIndex;
    }

    public int getEndOfIndex() {
        return endOfIndex;
    }

    /**
     * 是否本地导入的书
     */
    public boolean isLocal() {
        return local;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bookId);
        dest.writeString(bookName);
        dest.writeString(chapterTitle);
        dest.writeString(content);
        dest.writeInt(chapter);
        dest.writeInt(startOfIndex);
        dest.writeInt(endOfIndex);
        // The flag is written as one byte, 1 or 0, and any non-zero byte reads back as true.
        dest.writeByte(local ? (byte) 1 : (byte) 0);
    }

    private BookExcerpt(Parcel in) {
        // Java evaluates arguments left to right, so these reads run in exactly the order
        // writeToParcel wrote the fields. Reordering either side would scramble the fields.
        this(in.readString(), in.readString(), in.readString(), in.readString(),
                in.readInt(), in.readInt(), in.readInt(), in.readByte() != 0);
    }

    public static final Creator<BookExcerpt> CREATOR = new Creator<BookExcerpt>() {
        @Override
        public BookExcerpt createFromParcel(Parcel source) {
            return new BookExcerpt(source);
        }

        @Override
        public BookExcerpt[] newArray(int size) {
            return new BookExcerpt[size];
        }
    };
}
