/*
 * Shows a dialog that asks for a name, accepts it only when it is 3 to 16 characters long, and
 * hands it to a SaveDialogListener after the dialog closes. onSubmit only sets hasSaved and
 * dismisses. onDismiss then reports the field's text, so closing the dialog any other way reports
 * nothing.
 */
package uk.co.drasavan.nid.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import uk.co.drasavan.nid.R;

public class SaveFragment extends DialogFragment {

    @BindView(R.id.dialog_save_input)
    EditText inputField;

    private Unbinder unbinder;
    /**
     * Set only by a valid submit, and it gates the callback in onDismiss.
     */
    private boolean hasSaved = Boolean.FALSE;
    private SaveDialogListener listener;

    public static SaveFragment newInstance(SaveDialogListener saveListener) {
        Bundle args = new Bundle();

        SaveFragment fragment = new SaveFragment();
        fragment.setSaveListener(saveListener);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_save, container, Boolean.FALSE);
        unbinder = ButterKnife.bind(this, view);

        inputField.requestFocus();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.dialog_save_button)
    public void onSubmit(View view) {

        String name = inputField.getText().toString();

        // Bounds are inclusive: "ab" (2 characters) gets the error, "abc" (3) is accepted.
        if (!name.isEmpty() && (name.length() >= 3 && name.length() <= 16)) {
            hasSaved = Boolean.TRUE;
            dismiss();
        } else {
            inputField.setError(getString(R.string.input_error));
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // With no listener set, the dialog closes silently even after a valid submit.
        if (hasSaved && (listener != null)) {
            listener.onFinishSaveDialog(inputField.getText().toString());
        }
    }

    public void setSaveListener(SaveDialogListener mListener) {
        this.listener = mListener;
    }

    public interface SaveDialogListener {
        void onFinishSaveDialog(String name);
    }
}
