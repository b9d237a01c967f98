/*
 * A dialog that inflates lottie_dialog and cannot be dismissed by the user. newInstance keeps the
 * most recent instance in a static field. When its activity is created, the dialog window
 * background is set to ic_ellipse. On view teardown, a dialog that is still visible is dismissed
 * with state loss allowed.
 */
package com.dordavik.enjoyallcams.countriescams.speedalerts.speedcameras.neaybyplaces;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

public class LottieDialogFragment extends DialogFragment {
    static LottieDialogFragment fragment;

    public static LottieDialogFragment newInstance() {
        Bundle args = new Bundle();
        fragment = new LottieDialogFragment();
        fragment.setArguments(args);
        // Prevents both the back button and outside touches from closing the dialog.
        fragment.setCancelable(false);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.lottie_dialog, container, false);
    }

    @Override
    public void onActivityCreated(Bundle arg0) {
        super.onActivityCreated(arg0);


        getDialog().getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_ellipse));

        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme);
    }

    @Override
    public void onDestroyView() {
        if (isVisible()) {
            // The state-loss variant does not throw when the host's state has already been saved.
            dismissAllowingStateLoss();
        }
        super.onDestroyView();
    }
}
