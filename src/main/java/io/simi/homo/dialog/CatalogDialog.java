/*
 * Bottom-anchored dialog fragment that lists chapter titles from the list given to newInstance.
 * onCreateDialog builds a transparent, title-less window pinned to the screen bottom, and
 * onCreateView binds the dialog layout. onViewCreated wires the close button and builds a
 * SimiAdapter over that same list, with this fragment filling each row through onBindViewHolder.
 * onStart sizes the window from the screen metrics each time the dialog starts.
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
import io.simi.homo.databinding.DialogReadCatalogBinding;
import io.simi.homo.databinding.ItemCatalogBinding;
import io.simi.homo.utils.IReadMenuDismissEvent;
import io.simi.utils.Utils;
import io.simi.widget.OnBindViewHolder;
import io.simi.widget.SimiAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Bottom dialog listing the chapters of the open book; a tapped chapter posts its index in an
 * {@link IReadMenuDismissEvent} and closes the dialog.
 */
public class CatalogDialog extends DialogFragment implements OnBindViewHolder<ItemCatalogBinding> {

    private DialogReadCatalogBinding binding;
    /**
     * Supplied only by newInstance; the adapter and onBindViewHolder both index this list, so it
     * must be set before the view is created.
     */
    private List<String> catalog;

    /**
     * The list is held, not copied, as in the other dialogs' plain fields.
     */
    public static CatalogDialog newInstance(List<String> catalog) {
        CatalogDialog dialog = new CatalogDialog();
        dialog.catalog = catalog;
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.DialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        // A transparent window background leaves only the layout's own drawing visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        // Gravity BOTTOM pins the window to the bottom edge of the screen.
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_read_catalog, container);
        // DataBindingUtil.bind attaches the generated binding to the inflated view, so
        // onViewCreated can reach closeButton and mRecyclerView.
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
        // The adapter gets the catalog list and this fragment as the row binder, so row n shows
        // catalog.get(n).
        SimiAdapter<ItemCatalogBinding> adapter = new SimiAdapter<>(getActivity(), R.layout.item_catalog, catalog, this);
        adapter.setOnItemClickListener(new SimiAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Index i is the chapter ReadActivity opens as progress i + 1.
                EventBus.getDefault().post(new IReadMenuDismissEvent(position));
                dismiss();
            }
        });
        binding.mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onBindViewHolder(ItemCatalogBinding binding, int position) {
        // The position is the adapter's index into catalog, the same list the adapter was built
        // on.
        binding.itemCatalogName.setText(catalog.get(position));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Full width and two thirds of the screen height.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Integer math: a heightPixels of 1920 gives 3840 / 3 = 1280, and 1000 gives 2000 / 3 =
        // 666.
        getDialog().getWindow().setLayout(dm.widthPixels, dm.heightPixels * 2 / 3);
    }

    public void show(FragmentManager fragmentManager) {
        // The tag is the string form of a number from Utils.generateViewId.
        show(fragmentManager, String.valueOf(Utils.generateViewId()));
    }
}
