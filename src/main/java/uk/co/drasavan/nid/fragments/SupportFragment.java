/*
 * Settings screen that shows the user's tier and storage figure from ConfigManager and a list of
 * rows that open other screens or AppManager actions. bindSettings fills the header views whenever
 * they may be stale. A single onClick method serves all six rows by switching on the clicked
 * view's id.
 */
package uk.co.drasavan.nid.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import uk.co.drasavan.nid.R;
import uk.co.drasavan.nid.activities.AboutActivity;
import uk.co.drasavan.nid.activities.PrivacyActivity;
import uk.co.drasavan.nid.managers.AppManager;
import uk.co.drasavan.nid.managers.ConfigManager;
import uk.co.drasavan.nid.models.Config;

public class SupportFragment extends Fragment {

    private Unbinder unbinder;

    @BindView(R.id.fragment_settings_name)
    TextView nameLabel;

    @BindView(R.id.fragment_settings_number)
    TextView storageLabel;

    @BindView(R.id.fragment_settings_image)
    ImageView displayImage;

    @BindView(R.id.fragment_support_about)
    View aboutView;

    @BindView(R.id.fragment_support_privacy)
    View privacyView;

    @BindView(R.id.fragment_support_share)
    View shareView;

    @BindView(R.id.fragment_support_rate)
    View rateView;

    @BindView(R.id.fragment_support_report)
    View reportView;

    @BindView(R.id.fragment_support_developer)
    View developerView;

    /**
     * Static method to create instance of Support Fragment
     * @return instance of fragment
     */
    public static SupportFragment newInstance() {
        Bundle args = new Bundle();
        SupportFragment fragment = new SupportFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, parent, false);
        // Binding must come before bindSettings, which writes to the bound views.
        unbinder = ButterKnife.bind(this, view);

        bindSettings();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound views are null until the next onCreateView.
        unbinder.unbind();
    }

    /**
     * A click reaches this method only for ids listed here, and each listed id has its own case
     * below.
     */
    @OnClick({R.id.fragment_support_about, R.id.fragment_support_privacy, R.id.fragment_support_share, R.id.fragment_support_rate, R.id.fragment_support_report, R.id.fragment_support_developer})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.fragment_support_about: {
                Intent i = new Intent(getActivity(), AboutActivity.class);
                startActivity(i);
                break;
            }
            case R.id.fragment_support_privacy: {
                Intent i = new Intent(getActivity(), PrivacyActivity.class);
                startActivity(i);
                break;
            }
            case R.id.fragment_support_share: {
                AppManager.share(getActivity());
                break;
            }
            case R.id.fragment_support_rate: {
                AppManager.rate(getActivity());
                break;
            }
            case R.id.fragment_support_report: {
                AppManager.developer(getActivity());
                break;
            }   case R.id.fragment_support_developer: {
                AppManager.developer(getActivity());
                break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs again after onCreateView already did, because onResume also fires when returning
        // from AboutActivity or PrivacyActivity without the view being recreated. A config change
        // made there therefore shows up on return.
        bindSettings();
    }

    /**
     * Binds settings and styles to views
     */
    private void bindSettings() {

        // Only a volume strictly above Config.DEFAULT_VOLUME counts as premium; a volume equal to
        // the default still shows the freemium label and app icon.
        int volume = ConfigManager.appDefault().getVolume();

        displayImage.setImageResource(volume > Config.DEFAULT_VOLUME ? R.drawable.ic_settings_rate : R.drawable.ic_app_nid);
        nameLabel.setText(volume > Config.DEFAULT_VOLUME ? getString(R.string.user_premium) : getString(R.string.user_freemium));
        // The user_storage format string takes the volume as its single argument.
        storageLabel.setText(String.format(getString(R.string.user_storage), ConfigManager.appDefault().getVolume()));
    }
}
