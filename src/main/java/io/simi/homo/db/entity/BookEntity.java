/*
 * Holds one book's catalog data and reading state as a serializable value. A new entity comes from
 * a remote AVObject plus a local file path, or from the full constructor and setters. Its fields
 * match, by name and type, the BookEntity properties declared in GreenDaoGenerator. Instances sort
 * with the most recently read first, and equality and hash code depend only on the ISBN.
 */
package io.simi.homo.db.entity;

import android.support.annotation.NonNull;

import com.avos.avoscloud.AVObject;

import java.io.Serializable;

public class BookEntity implements Serializable, Comparable<BookEntity> {

    /**
     * Boxed so it can stay null until the row has a key.
     */
    private Long id;
    private String objectId;
    private String isbn;
    private String name;
    private String author;
    private String image;
    private String file;
    /**
     * Read from the remote object as an int; nothing else in this class uses it.
     */
    private Integer fastReading;
    private Integer countReadTime;
    /**
     * Starts at 1 of progressMax 1 with distance 0 for a new book; nothing here limits the range.
     */
    private Integer progress;
    private Integer progressMax;
    private Integer progressDistance;
    private Long lastReadTime;
    private Long startReadTime;
    private Long endReadTime;

    /**
     * Copies the "isbn", "name", "author" and "fastReading" keys, with "cover" going into image;
     * objectId comes from the object itself, and id stays null.
     */
    public BookEntity(AVObject bookObject, String file) {
        this.objectId = bookObject.getObjectId();
        this.isbn = bookObject.getString("isbn");
        this.name = bookObject.getString("name");
        this.author = bookObject.getString("author");
        this.image = bookObject.getString("cover");
        this.fastReading = bookObject.getInt("fastReading");
        this.file = file;
        this.progress = 1;
        this.progressMax = 1;
        this.progressDistance = 0;
        this.countReadTime = 0;
        // All three timestamps start at the same moment, so a book that was just created sorts
        // ahead of older books.
        this.lastReadTime = this.startReadTime = this.endReadTime =
                System.currentTimeMillis();
    }

    /**
     * Leaves every field null; compareTo needs lastReadTime and equals needs isbn, so set them
     * before sorting or comparing.
     */
    public BookEntity() {
    }

    public BookEntity(Long id) {
        this.id = id;
    }

    /**
     * The parameters follow the same order as the schema properties in GreenDaoGenerator, id first
     * and endReadTime last.
     */
    public BookEntity(Long id, String objectId, String isbn, String name,
            String author, String image, String file, Integer fastReading,
            Integer countReadTime, Integer progress, Integer progressMax,
            Integer progressDistance, Long lastReadTime, Long startReadTime,
            Long endReadTime) {
        this.id = id;
        this.objectId = objectId;
        this.isbn = isbn;
        this.name = name;
        this.author = author;
        this.image = image;
        this.file = file;
        this.fastReading = fastReading;
        this.countReadTime = countReadTime;
        this.progress = progress;
        this.progressMax = progressMax;
        this.progressDistance = progressDistance;
        this.lastReadTime = lastReadTime;
        this.startReadTime = startReadTime;
        this.endReadTime = endReadTime;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getObjectId() {
        return this.objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getIsbn() {
        return this.isbn;
    }

    public void setIsbn(String isbn) {
        this.isbn = isbn;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAuthor() {
        return this.author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getImage() {
        return this.image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getFile() {
        return this.file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public Integer getFastReading() {
        return this.fastReading;
    }

    public void setFastReading(Integer fastReading) {
        this.fastReading = fastReading;
    }

    public Integer getCountReadTime() {
        return this.countReadTime;
    }

    public void setCountReadTime(Integer countReadTime) {
        this.countReadTime = countReadTime;
    }

    public Integer getProgress() {
        return this.progress;
    }

    public void setProgress(Integer progress) {
        this.progress = progress;
    }

    public Integer getProgressMax() {
        return this.progressMax;
    }

    public void setProgressMax(Integer progressMax) {
        this.progressMax = progressMax;
    }

    public Integer getProgressDistance() {
        return this.progressDistance;
    }

    public void setProgressDistance(Integer progressDistance) {
        this.progressDistance = progressDistance;
    }

    public Long getLastReadTime() {
        return this.lastReadTime;
    }

    public void setLastReadTime(Long lastReadTime) {
        this.lastReadTime = lastReadTime;
    }

    public Long getStartReadTime() {
        return this.startReadTime;
    }

    public void setStartReadTime(Long startReadTime) {
        this.startReadTime = startReadTime;
    }
    
    public Long getEndReadTime() {
        return this.endReadTime;
    }

    public void setEndReadTime(Long endReadTime) {
        this.endReadTime = endReadTime;
    }

    /**
     * Compares the argument's time with this one's, which reverses the natural order. Example:
     * this at 2000 and the other at 1000 gives 1000.compareTo(2000) < 0, so this comes first.
     */
    @Override
    public int compareTo(@NonNull BookEntity bookEntity) {
        // Most recently read first
        return bookEntity.getLastReadTime().compareTo(getLastReadTime());
    }

    /**
     * Only the ISBN counts, so two rows with different ids or progress are equal when their ISBNs
     * match.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof BookEntity ? ((BookEntity) obj).getIsbn().equals(getIsbn()) : false;
    }

    @Override
    public int hashCode() {
        // Uses the same ISBN as equals, so equal entities share a hash; a null ISBN hashes to 0.
        return getIsbn() == null ? 0 : getIsbn().hashCode();
    }

}
