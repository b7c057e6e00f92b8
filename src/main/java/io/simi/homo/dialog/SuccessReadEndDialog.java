/*
 * Builds a title-less dialog on a transparent window, centred on screen, and fills it from the
 * book that newInstance stores in a field. onViewCreated reads that field. Only the confirm button
 * closes the dialog. onStart sets the window width to four fifths of the screen each time the
 * fragment starts.
 */
package io.simi.homo.dialog;

import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import io.simi.homo.R;
import io.simi.homo.databinding.DialogSuccessReadEndBinding;
import io.simi.homo.db.entity.BookEntity;
import io.simi.utils.Utils;

/**
 * Centred dialog shown once a book is finished: its cover and name and the exp it earned, which
 * is the book's fastReading value that ReadActivity adds to the user.
 */
public class SuccessReadEndDialog extends DialogFragment {

    /**
     * Bound in onCreateView, which runs before onViewCreated, the method that reads it.
     */
    private DialogSuccessReadEndBinding binding;
    private BookEntity bookEntity;

    /**
     * The book must be non-null, because onViewCreated calls its getters without a check.
     */
    public static SuccessReadEndDialog newInstance(BookEntity bookEntity) {
        SuccessReadEndDialog dialog = new SuccessReadEndDialog();
        dialog.bookEntity = bookEntity;
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.DialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Tapping outside the dialog does not close it.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        // With a transparent window background, only the inflated layout's own background is
        // drawn, not the theme's frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_success_read_end, container);
        binding = DataBindingUtil.bind(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.successBookCover.setFreeImageURL(bookEntity.getImage());
        binding.successBookName.setText(bookEntity.getName());
        // The string resource is formatted with the book's fastReading value as its only argument.
        binding.successExp.setText(getString(R.string.successReadEndExp, bookEntity.getFastReading()));
        binding.successConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The width is integer screen pixels times 4, then divided by 5, so a 1080-pixel-wide
        // screen gives 864 px. The height follows the content. Because this runs in onStart, the
        // width is applied again whenever the fragment restarts.
        getDialog().getWindow().setLayout(dm.widthPixels * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void show(FragmentManager fragmentManager) {
        // Callers need not supply a tag; the string form of the value Utils.generateViewId()
        // returns is used instead.
        show(fragmentManager, String.valueOf(Utils.generateViewId()));
    }
}
