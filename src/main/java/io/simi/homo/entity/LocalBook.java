/*
 * Holds a book for the reader. The catalogue fields and folder path are fixed in the constructor.
 * The reading position and totals start at zero and change through setters. The book crosses
 * between components as a Parcelable, and writeToParcel and the Parcel constructor must keep the
 * same ten fields in the same order.
 */
package io.simi.homo.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 阅读器打开的一本书：书目信息、解压目录（realPath）与阅读状态。url 为空表示本地导入的书。
 */
public class LocalBook implements Parcelable {
    private String objectId;
    private String name;
    private String author;
    private String cover;
    private String url;
    private String realPath;
    private int chapter;
    private int page;
    private int countReadTime;
    private long updatedAt;

    /**
     * Only the catalogue fields are taken here. chapter, page, countReadTime and updatedAt stay 0
     * until set, so a freshly built book opens at chapter 0, offset 0, with no reading time.
     */
    public LocalBook(String objectId, String name, String author, String cover, String url, String realPath) {
        this.objectId = objectId;
        this.name = name;
        this.author = author;
        this.cover = cover;
        this.url = url;
        this.realPath = realPath;
    }

    public String getObjectId() {
        return objectId;
    }

    public String getName() {
        return name;
    }

    public String getAuthor() {
        return author;
    }

    public String getCover() {
        return cover;
    }

    public String getUrl() {
        return url;
    }

    public String getRealPath() {
        return realPath;
    }

    public int getChapter() {
        return chapter;
    }

    /**
     * Stored as given, with no check against the book's chapter count.
     */
    public void setChapter(int chapter) {
        this.chapter = chapter;
    }

    /**
     * 章内字符位置
     */
    public int getPage() {
        return page;
    }

    /**
     * An offset depends only on the text, not on page layout, so it stays meaningful after pages
     * are rebuilt at another font size.
     */
    public void setPage(int page) {
        this.page = page;
    }

    /**
     * 累计阅读分钟数
     */
    public int getCountReadTime() {
        return countReadTime;
    }

    public void setCountReadTime(int countReadTime) {
        this.countReadTime = countReadTime;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(objectId);
        dest.writeString(name);
        dest.writeString(author);
        dest.writeString(cover);
        dest.writeString(url);
        dest.writeString(realPath);
        dest.writeInt(chapter);
        dest.writeInt(page);
        dest.writeInt(countReadTime);
        // The long goes last, so it must also be read last, after the three ints.
        dest.writeLong(updatedAt);
    }

    /**
     * The fields are assigned directly because the public constructor has no parameters for the
     * reading state.
     */
    private LocalBook(Parcel in) {
        objectId = in.readString();
        name = in.readString();
        author = in.readString();
        cover = in.readString();
        url = in.readString();
        realPath = in.readString();
        chapter = in.readInt();
        page = in.readInt();
        countReadTime = in.readInt();
        updatedAt = in.readLong();
    }

    public static final Creator<LocalBook> CREATOR = new Creator<LocalBook>() {
        @Override
        public LocalBook createFromParcel(Parcel source) {
            return new LocalBook(source);
        }

        @Override
        public LocalBook[] newArray(int size) {
            return new LocalBook[size];
        }
    };
}
