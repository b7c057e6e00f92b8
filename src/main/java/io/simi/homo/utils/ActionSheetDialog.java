/*
 * Shows a list of text actions in a dialog pinned to the bottom of the screen at full width;
 * tapping or long-pressing a row closes the dialog and passes the row's index to the
 * OnActionListener. Titles and listeners come only through the constructors, so a sheet recreated
 * by the system through the no-argument constructor has no listener. onCreateDialog sets up the
 * window, onViewCreated binds the titles to the list, and onStart stretches the window to the
 * screen width once it exists.
 */
package io.simi.homo.utils;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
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
import io.simi.homo.databinding.DialogActionSheetBinding;
import io.simi.homo.databinding.DialogActionSheetItemBinding;
import io.simi.widget.OnBindViewHolder;
import io.simi.widget.SimiAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@SuppressLint("ValidFragment")
public class ActionSheetDialog extends DialogFragment {
    /**
     * Text colors of the first three rows, in order; row index 3 and later use 0xff666666.
     */
    private final int[] COLORS = new int[]{0xff009efc, 0xff00b58a, 0xfff3456d};
    private DialogActionSheetBinding binding;
    private List<String> actionTitles = new ArrayList<>();
    private OnActionListener onActionListener;
    private DialogInterface.OnCancelListener onCancelListener;

    /**
     * Used when the system recreates the sheet; it has no listener then and closes in onCreate.
     */
    public ActionSheetDialog() {
    }

    public ActionSheetDialog(String[] titles, OnActionListener onActionListener) {
        this(Arrays.asList(titles), onActionListener);
    }

    public ActionSheetDialog(List<String> titles, OnActionListener onActionListener) {
        this(titles, onActionListener, null);
    }

    public ActionSheetDialog(List<String> titles, OnActionListener onActionListener, DialogInterface.OnCancelListener onCancelListener) {
        // The sheet keeps its own copy of the titles, and rows are bound from this list.
        this.actionTitles.clear();
        this.actionTitles.addAll(titles);
        this.onActionListener = onActionListener;
        this.onCancelListener = onCancelListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (onActionListener == null) dismiss();
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        // Null for the two-argument constructors, so cancelling by the back key or an outside
        // touch then reports nothing.
        dialog.setOnCancelListener(onCancelListener);
        Window window = dialog.getWindow();
        // Replaces the default dialog background with opaque white, and the BOTTOM gravity below
        // anchors the window to the screen's lower edge.
        window.setBackgroundDrawable(new ColorDrawable(0xffffffff));
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM;
        window.setAttributes(wl);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_action_sheet, container);
        binding = DataBindingUtil.bind(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SimiAdapter<DialogActionSheetItemBinding> adapter = new SimiAdapter<>(getActivity(), R.layout.dialog_action_sheet_item,
                actionTitles, new OnBindViewHolder<DialogActionSheetItemBinding>() {
            @Override
            public void onBindViewHolder(DialogActionSheetItemBinding binding, int position) {
                binding.textView.setText(actionTitles.get(position));
                // For example, position 1 gets 0xff00b58a and position 4 gets the gray.
                binding.textView.setTextColor(position >= COLORS.length ? 0xff666666 : COLORS[position]);
            }
        });
        adapter.setOnItemClickListener(new SimiAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Tap and long press do the same thing: dismiss first, then report the index.
                ActionSheetDialog.this.dismiss();
                onActionListener.onAction(position);
            }
        });
        adapter.setOnItemLongClickListener(new SimiAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {
                ActionSheetDialog.this.dismiss();
                onActionListener.onAction(position);
            }
        });
        binding.recyclerView.setAdapter(adapter);
    }

    public void show(FragmentManager fragmentManager) {
        // Tagged with the class's simple name, ActionSheetDialog.
        show(fragmentManager, this.getClass().getSimpleName());
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Done in onStart because the dialog's window has been created by then; the height wraps
        // the list.
        getDialog().getWindow().setLayout(dm.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Receives the zero-based index of the chosen title.
     */
    public interface OnActionListener {
        void onAction(int position);
    }
}
