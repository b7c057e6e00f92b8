/*
 * Dialog fragment that searches the server's Book class by name and lists the matches. The books
 * list is shared with the SimiAdapter. search refills it from the query callback and notifies the
 * adapter, and onBindViewHolder reads the same list to fill the cover, name, author and summary. A
 * tapped row opens a BookDialog for that book in this fragment's child fragment manager, and
 * onStart stretches the window over the whole screen.
 */
package io.simi.homo.dialog;

import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.FindCallback;

import io.simi.homo.R;
import io.simi.homo.databinding.DialogSearchBinding;
import io.simi.homo.databinding.ItemBookstoreBinding;
import io.simi.utils.Utils;
import io.simi.widget.OnBindViewHolder;
import io.simi.widget.SimiAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen dialog that finds catalog books whose name contains the typed words; a found row
 * opens its BookDialog.
 */
public class SearchDialog extends DialogFragment implements OnBindViewHolder<ItemBookstoreBinding> {

    private DialogSearchBinding binding;
    private SimiAdapter<ItemBookstoreBinding> adapter;
    /**
     * Created once and handed to the adapter by reference, so it must be refilled in place rather
     * than reassigned.
     */
    private List<AVObject> books = new ArrayList<>();

    public static SearchDialog newInstance() {
        return new SearchDialog();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.DialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_search, container);
        binding = DataBindingUtil.bind(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The adapter reads books directly, and search refills that same list.
        adapter = new SimiAdapter<>(getActivity(), R.layout.item_bookstore, books, this);
        adapter.setOnItemClickListener(new SimiAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Nested under this dialog through the child fragment manager, and the position
                // indexes books in the order shown.
                BookDialog.newInstance(books.get(position)).show(getChildFragmentManager());
            }
        });
        binding.mRecyclerView.setAdapter(adapter);
        binding.searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
    }

    private void search() {
        // Leading and trailing spaces are trimmed, so input of only spaces becomes empty and no
        // query is sent.
        String name = binding.searchEditText.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            return;
        }
        AVQuery<AVObject> query = new AVQuery<>("Book");
        // Matches any Book whose name contains the typed text as a substring.
        query.whereContains("name", name);
        query.findInBackground(new FindCallback<AVObject>() {
            @Override
            public void done(List<AVObject> list, AVException e) {
                // Only a result with no error replaces the list; on an error the previous results
                // stay on screen.
                if (e == null && list != null) {
                    // Clear then addAll keeps the adapter's reference valid before
                    // notifyDataSetChanged redraws the rows.
                    books.clear();
                    books.addAll(list);
                    adapter.notifyDataSetChanged();
                    // An empty result still clears the old rows, then reports that nothing was
                    // found.
                    if (list.isEmpty()) {
                        Snackbar.make(binding.searchButton, "没有找到相关书籍", Snackbar.LENGTH_SHORT).show();
                    }
                } else {
                    Snackbar.make(binding.searchButton, "搜索失败，请重试", Snackbar.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(ItemBookstoreBinding binding, int position) {
        AVObject book = books.get(position);
        // Each field is read by key from the AVObject, and the cover goes through setFreeImageURL.
        binding.itemBookCover.setFreeImageURL(book.getString("cover"));
        binding.itemBookName.setText(book.getString("name"));
        binding.itemBookAuthor.setText(book.getString("author"));
        binding.itemBookDescription.setText(book.getString("summary"));
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // MATCH_PARENT height plus the full screen width make the dialog cover the whole screen.
        getDialog().getWindow().setLayout(dm.widthPixels, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void show(FragmentManager fragmentManager) {
        // The tag is the string form of a number from Utils.generateViewId.
        show(fragmentManager, String.valueOf(Utils.generateViewId()));
    }
}
