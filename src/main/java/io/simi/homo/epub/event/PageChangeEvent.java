/*
 * Carries a chapter index and a page value; both fields are final and set once in the constructor.
 */
package io.simi.homo.epub.event;

/**
 * 重新分页并停在某章的某个字符位置
 */
public class PageChangeEvent {
    public final int chapter;
    public final int page;

    public PageChangeEvent(int chapter, int page) {
        this.chapter = chapter;
        this.page = page;
    }
}
