/*
 * Base fragment that gives subclasses progress dialogs keyed by caller-chosen ids and toasts drawn
 * from a custom layout. When the activity is created it records the display width in a static
 * field shared by every instance. Shown dialogs are kept in a per-fragment map so
 * cancelProgressDialog can find them by id, and the map is emptied when the view is destroyed.
 */
package com.brirovia.tshirt.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import com.brirovia.tshirt.R;

import java.util.HashMap;

public class BaseFragment extends SherlockFragment {

    /**
     * Static, so it holds the width seen by whichever fragment last ran onActivityCreated.
     */
    protected static int mScreenWidth;
    private final HashMap<Integer, DialogFragment> mDialogMap = new HashMap<Integer, DialogFragment>();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mScreenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
    }

    protected void showProgressDialog(int id, int message) {
        showProgressDialog(id, getResources().getString(message));
    }

    protected void showProgressDialog(int id, final String message) {
        // When the fragment is not visible nothing is shown or recorded, so a later cancel with
        // this id does nothing.
        if (!isVisible()) {
            return;
        }

        // The message is captured here and used only when the dialog is built.
        DialogFragment d = new DialogFragment() {
            @Override
            public Dialog onCreateDialog(Bundle savedInstanceState) {
                ProgressDialog pd = new ProgressDialog(getActivity());
                pd.setMessage(message);
                return pd;
            }
        };
        d.setCancelable(false);
        d.show(getFragmentManager(), "dialog");
        // Reusing an id replaces the stored entry, so only the newest dialog for that id can be
        // cancelled.
        mDialogMap.put(id, d);
    }

    protected void cancelProgressDialog(int id) {
        DialogFragment d = mDialogMap.get(id);
        if (d != null) {
            mDialogMap.remove(id);
            d.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        mDialogMap.clear();
    }

    protected Toast toastShort(int message) {
        return toastShort(getResources().getString(message));
    }

    protected Toast toastLong(int message) {
        return toastLong(getResources().getString(message));
    }

    protected Toast toastShort(String message) {
        return toast(message, Toast.LENGTH_SHORT, Gravity.BOTTOM | Gravity.CENTER);
    }

    protected Toast toastLong(String message) {
        return toast(message, Toast.LENGTH_LONG, Gravity.BOTTOM | Gravity.CENTER);
    }

    protected Toast toast(String message, int duration, int gravity) {
    	Toast t = null;
    	// Returns null without showing anything while the fragment has no activity.
    	if (getActivity() != null) {
			t = new Toast(getActivity());
			TextView tv = (TextView) getLayoutInflater(null).inflate(R.layout.toast, null);
			tv.setText(message);
			t.setView(tv);
			// Places the toast at the given gravity with a vertical offset of 150 pixels.
			t.setGravity(gravity, 0, 150);
			t.setDuration(duration);
			t.show();
    	}
        return t;
    }
}
