/*
 * Binds the book detail dialog layout to a DoubanBookModel, filling the summary,
 * author-introduction and publisher text views from it. setBook or invalidateAll records a bit in
 * mDirtyFlags and requests a rebind; executeBindings then copies the three strings from the model
 * into the views. The views listed in sViewsWithIds, such as cover, name, author, rating icons and
 * the close and download buttons, are exposed only as fields for callers to fill or wire
 * themselves.
 */
package io.simi.homo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v4.widget.NestedScrollView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.simi.homo.BR;
import io.simi.homo.R;
import io.simi.homo.model.DoubanBookModel;
import io.simi.homo.utils.FreeImageView;
import io.simi.widget.JustifyTextView;

public class DialogBookBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Assigns slots 4 to 21 by view ID; slots 0 to 3 are the root and the three data-bound text
     * views, found through binding tags.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bookScrollView, 4);
        sViewsWithIds.put(R.id.bookScrollChildView, 5);
        sViewsWithIds.put(R.id.closeButton, 6);
        sViewsWithIds.put(R.id.bookCover, 7);
        sViewsWithIds.put(R.id.bookName, 8);
        sViewsWithIds.put(R.id.bookAuthor, 9);
        sViewsWithIds.put(R.id.doubanInfo, 10);
        sViewsWithIds.put(R.id.downloadButton, 11);
        sViewsWithIds.put(R.id.bookRatingZero, 12);
        sViewsWithIds.put(R.id.bookRatingOne, 13);
        sViewsWithIds.put(R.id.bookRatingTwo, 14);
        sViewsWithIds.put(R.id.bookRatingThree, 15);
        sViewsWithIds.put(R.id.bookRatingFour, 16);
        sViewsWithIds.put(R.id.bookRating, 17);
        sViewsWithIds.put(R.id.bookActionBar, 18);
        sViewsWithIds.put(R.id.closeActionButton, 19);
        sViewsWithIds.put(R.id.downloadActionBarButton, 20);
        sViewsWithIds.put(R.id.bookActionBarLine, 21);
    }

    private final RelativeLayout boundRoot;
    public final RelativeLayout bookActionBar;
    public final View bookActionBarLine;
    public final TextView bookAuthor;
    public final FreeImageView bookCover;
    public final TextView bookName;
    public final TextView bookRating;
    public final ImageView bookRatingFour;
    public final ImageView bookRatingOne;
    public final ImageView bookRatingThree;
    public final ImageView bookRatingTwo;
    public final ImageView bookRatingZero;
    public final LinearLayout bookScrollChildView;
    public final NestedScrollView bookScrollView;
    /**
     * This view and the two mboundView fields are located by binding tag, not by ID, and receive
     * their text only from executeBindings.
     */
    private final JustifyTextView bookSummary;
    public final ImageView closeActionButton;
    public final ImageView closeButton;
    public final LinearLayout doubanInfo;
    public final Button downloadActionBarButton;
    public final Button downloadButton;
    /**
     * The bound model; may be null, in which case all three texts are set to null.
     */
    private DoubanBookModel mBook;
    /**
     * Bit 0x1 marks a new book and bit 0x2 a full invalidate; the initial -1 sets all bits.
     */
    private long mDirtyFlags = -1L;
    private final JustifyTextView mboundView2;
    private final TextView mboundView3;

    public DialogBookBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Twenty-two slots: the root, three tagged text views, and the eighteen views in
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds);
        this.bookActionBar = (RelativeLayout) bindings[18];
        this.bookActionBarLine = (View) bindings[21];
        this.bookAuthor = (TextView) bindings[9];
        this.bookCover = (FreeImageView) bindings[7];
        this.bookName = (TextView) bindings[8];
        this.bookRating = (TextView) bindings[17];
        this.bookRatingFour = (ImageView) bindings[16];
        this.bookRatingOne = (ImageView) bindings[13];
        this.bookRatingThree = (ImageView) bindings[15];
        this.bookRatingTwo = (ImageView) bindings[14];
        this.bookRatingZero = (ImageView) bindings[12];
        this.bookScrollChildView = (LinearLayout) bindings[5];
        this.bookScrollView = (NestedScrollView) bindings[4];
        this.closeActionButton = (ImageView) bindings[19];
        this.closeButton = (ImageView) bindings[6];
        this.doubanInfo = (LinearLayout) bindings[10];
        this.downloadActionBarButton = (Button) bindings[20];
        this.downloadButton = (Button) bindings[11];
        this.boundRoot = (RelativeLayout) bindings[0];
        // Binding tags are cleared on the four tagged views once captured; views found by ID keep
        // their tags.
        this.boundRoot.setTag(null);
        this.bookSummary = (JustifyTextView) bindings[1];
        this.bookSummary.setTag(null);
        this.mboundView2 = (JustifyTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 alone passes the 0x3 mask in executeBindings, so every text is re-read from the
            // current book.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // BR.book is the only variable this layout declares; other ids return false.
            case BR.book:
                setBook((DoubanBookModel) variable);
                variableSet = true;
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setBook(DoubanBookModel Book) {
        this.mBook = Book;
        synchronized (this) {
            // Sets bit 0x1; the texts change only when executeBindings runs after the requested
            // rebind.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.book);
        super.requestRebind();
    }

    public DoubanBookModel getBook() {
        return mBook;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false: the model is read through plain getters, so changes inside a
        // DoubanBookModel are not observed and need setBook or invalidateAll to show.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are swapped out under the lock so a setBook racing with this pass leaves its bit
        // set for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String bookPublisher = null;
        DoubanBookModel book = mBook;
        // This local shadows the bookSummary view field; below, the plain name is the string and
        // this.bookSummary is the view.
        String bookSummary = null;
        String bookAuthorIntro = null;

        if ((dirtyFlags & 0x3L) != 0) {


            // A null book leaves all three strings null, so the texts are cleared rather than left
            // over from the previous book.
            if (book != null) {
                // read book.publisher
                bookPublisher = book.getPublisher();
                // read book.summary
                bookSummary = book.getSummary();
                // read book.authorIntro
                bookAuthorIntro = book.getAuthorIntro();
            }
        }
        // For example, setBook then executeBindings: flags are 0x1, 0x1 & 0x3 is 0x1, so summary,
        // author intro and publisher are written to their views.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.bookSummary, bookSummary);
            TextViewBindingAdapter.setText(this.mboundView2, bookAuthorIntro);
            TextViewBindingAdapter.setText(this.mboundView3, bookPublisher);
        }
    }

    public static DialogBookBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DialogBookBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<DialogBookBinding>inflate(inflater, R.layout.dialog_book, root, attachToRoot, bindingComponent);
    }

    public static DialogBookBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static DialogBookBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.dialog_book, null, false), bindingComponent);
    }

    public static DialogBookBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DialogBookBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not layout/dialog_book_0, including an untagged one, with
        // a RuntimeException.
        if (!"layout/dialog_book_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogBookBinding(bindingComponent, view);
    }
}
