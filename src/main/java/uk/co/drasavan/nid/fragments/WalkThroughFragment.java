/*
 * Shows one walkthrough page whose image, title and text resource ids travel in the arguments
 * Bundle, so the page can be rebuilt from its arguments when the system recreates it. newInstance
 * writes the three ids and onCreateView reads them back under the same keys.
 */
package uk.co.drasavan.nid.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import uk.co.drasavan.nid.R;

/**
 * One walkthrough page: an image, a title and a text, all given as resources.
 */
public class WalkThroughFragment extends Fragment {

    /**
     * These keys are shared by newInstance and onCreateView. A key renamed in only one place makes
     * getInt return its default of 0 for that value.
     */
    private static final String ARG_IMAGE = "image";
    private static final String ARG_TITLE = "title";
    private static final String ARG_DESC = "desc";

    @BindView(R.id.fragment_walkthrough_image)
    ImageView iconImage;

    @BindView(R.id.fragment_walkthrough_title)
    TextView titleLabel;

    @BindView(R.id.fragment_walkthrough_desc)
    TextView descLabel;

    private Unbinder unbinder;

    public static WalkThroughFragment newInstance(int image, int title, int desc) {
        Bundle args = new Bundle();
        args.putInt(ARG_IMAGE, image);
        args.putInt(ARG_TITLE, title);
        args.putInt(ARG_DESC, desc);
        WalkThroughFragment fragment = new WalkThroughFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_walkthrough, parent, false);
        unbinder = ButterKnife.bind(this, view);

        iconImage.setImageResource(getArguments().getInt(ARG_IMAGE));
        titleLabel.setText(getArguments().getInt(ARG_TITLE));
        descLabel.setText(getArguments().getInt(ARG_DESC));

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound views, so a fragment kept by the pager after its view is
        // destroyed does not hold that view.
        unbinder.unbind();
    }
}
