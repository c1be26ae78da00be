package uk.co.drasavan.nid.fragments;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import uk.co.drasavan.nid.R;

/**
 * A spinner with a loading text, shown while a request or an advert loads.
 */
public class LoadingDialogFragment extends DialogFragment {

    @BindView(R.id.dialog_loading_label)
    TextView displayLabel;

    private Unbinder unbinder;

    public static LoadingDialogFragment newInstance() {
        Bundle args = new Bundle();
        LoadingDialogFragment fragment = new LoadingDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated screen no longer has the request this dialog waited for, so it is not restored.
        if (savedInstanceState != null)
            dismissAllowingStateLoss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_loading, container, Boolean.FALSE);
        unbinder = ButterKnife.bind(this, view);

        displayLabel.setText(R.string.loading_message);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
