/*
 * Lets the user enter a registration number and birth year, checks their lengths, then asks for a
 * captcha through a CaptchaFragment before calling NetworkManager.getCitizen with all three
 * values. A LoadingDialogFragment covers the request. On completion CitizenActivity is started; on
 * error the message is shown against the birth year field. The NetworkManager is created on the
 * first valid submit and reused afterwards, and its HTTP client is shared with the captcha dialog.
 */
package uk.co.drasavan.nid.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import uk.co.drasavan.nid.App;
import uk.co.drasavan.nid.R;
import uk.co.drasavan.nid.activities.CitizenActivity;
import uk.co.drasavan.nid.networking.NetworkManager;

/**
 * Search Fragment
 */
public class SearchFragment extends Fragment {

    @BindView(R.id.fragment_search_registration)
    EditText registrationField;

    @BindView(R.id.fragment_search_birthyear)
    EditText birthYearField;

    @BindView(R.id.fragment_search_advert)
    AdView advertView;

    private Unbinder unbinder;
    private NetworkManager networkManager;
    /**
     * Holds the most recently shown loading dialog so that showDialog(false) can dismiss it; each
     * show replaces it with a new instance.
     */
    LoadingDialogFragment loadingDialog;

    /**
     * Static method to create instance of Search Fragment
     * @return instance of fragment
     */
    public static SearchFragment newInstance() {
        Bundle args = new Bundle();
        SearchFragment fragment = new SearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, parent, false);
        unbinder = ButterKnife.bind(this, view);

        AdRequest adRequest = new AdRequest.Builder()
                .build();
        // The banner is requested again each time the view is created.
        advertView.loadAd(adRequest);
        advertView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {

            }

            @Override
            public void onAdLoaded() {

            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.fragment_search_button)
    public void submitRequest(Button button) {

        if (validateInput()) {

            if (networkManager == null) {
                networkManager = new NetworkManager();
            }

            // The lambda runs when CaptchaFragment invokes it with a captcha. The two fields are
            // read at that moment, not when the search button was pressed.
            CaptchaFragment captchaDialog = CaptchaFragment.newInstance(networkManager.getHttpClient(), captcha -> {

                // The loading dialog is shown before the request and hidden again on both success
                // and error, unless the screen was left meanwhile and the fragment is detached.
                showDialog(Boolean.TRUE);
                networkManager.getCitizen(registrationField.getText().toString(), birthYearField.getText().toString(), captcha, new NetworkManager.ProcessRequest() {
                    @Override
                    public void OnComplete() {
                        if (!isAdded())
                            return;
                        showDialog(Boolean.FALSE);

                        Intent i = new Intent(getActivity(), CitizenActivity.class);
                        getActivity().startActivity(i);
                    }

                    @Override
                    public void OnError(String message) {
                        if (!isAdded())
                            return;
                        showDialog(Boolean.FALSE);

                        App.showMessage(birthYearField, message);
                    }
                });
            });

            // The captcha title string doubles as the fragment tag.
            captchaDialog.show(getActivity().getSupportFragmentManager(), getResources().getString(R.string.captcha_title));
        }
    }

    /**
     * Simply validates input fields
     * @return if the input is valid
     */
    public boolean validateInput() {

        // The registration field is checked first; when it fails, the birth year is not examined
        // and only the registration field shows an error.
        boolean valid = Boolean.FALSE;

        String registration = registrationField.getText().toString();
        String birthYear = birthYearField.getText().toString();

        // Registration must be 3 to 10 characters: "1234" passes, "12" fails.
        if (!registration.isEmpty() && (registration.length() >= 3 && registration.length() <= 10)) {
            // Both bounds are 4, so this means exactly four characters, e.g. "1990". Only the
            // length is checked, not the content.
            if (!birthYear.isEmpty() && (birthYear.length() >= 4 && birthYear.length() <= 4)) {
                valid = Boolean.TRUE;
            } else {
                birthYearField.setError(getString(R.string.input_error));
            }
        } else {
            registrationField.setError(getString(R.string.input_error));
        }

        return valid;
    }

    /**
     * Creates/shows loading dialog during requests
     * @param show show or hide dialog
     */
    private void showDialog(boolean show) {

        if (show) {
            loadingDialog = LoadingDialogFragment.newInstance();
            // Not cancelable, so it stays up until one of the response callbacks hides it.
            loadingDialog.setCancelable(Boolean.FALSE);
            loadingDialog.show(getActivity().getSupportFragmentManager(), "");
        } else if (loadingDialog != null) {
            // The result may come after the activity's state was saved.
            loadingDialog.dismissAllowingStateLoss();
        }
    }
}
