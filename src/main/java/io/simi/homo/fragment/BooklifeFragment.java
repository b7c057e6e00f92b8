/*
 * Menu screen whose entries each open another activity. onCreateView hands the fragment to the
 * layout binding through setContext, and onClick maps the clicked view's id to one of six
 * activities and starts it.
 */
package io.simi.homo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import io.simi.app.SimiFragment;
import io.simi.homo.R;
import io.simi.homo.activity.AgreementActivity;
import io.simi.homo.activity.CommentHistoryActivity;
import io.simi.homo.activity.CommunityActivity;
import io.simi.homo.activity.ExpActivity;
import io.simi.homo.activity.LaboratoryActivity;
import io.simi.homo.activity.PioneerActivity;
import io.simi.homo.databinding.BooklifeFragmentBinding;

public class BooklifeFragment extends SimiFragment<BooklifeFragmentBinding> implements View.OnClickListener {

    @Override
    protected int getLayoutResId() {
        return R.layout.booklife_fragment;
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        binding.setContext(this);
    }

    @Override
    public void onClick(View view) {
        // Each listed id starts exactly one activity; a view with any other id does nothing.
        switch (view.getId()) {
            case R.id.bookLifeCommunity:
                startActivity(new Intent(getActivity(), CommunityActivity.class));
                break;
            case R.id.bookLifeExp:
                startActivity(new Intent(getActivity(), ExpActivity.class));
                break;
            case R.id.bookLifeCommentHistory:
                startActivity(new Intent(getActivity(), CommentHistoryActivity.class));
                break;
            case R.id.bookLifePioneer:
                startActivity(new Intent(getActivity(), PioneerActivity.class));
                break;
            case R.id.bookLifeLaboratory:
                startActivity(new Intent(getActivity(), LaboratoryActivity.class));
                break;
            case R.id.bookLifeAgreement:
                startActivity(new Intent(getActivity(), AgreementActivity.class));
                break;
        }
    }
}
