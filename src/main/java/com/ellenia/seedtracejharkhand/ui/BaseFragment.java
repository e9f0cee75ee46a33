/*
 * Gives subclass fragments two SweetAlert dialog helpers: a plain title-only message and an error
 * dialog with a title and content, both shown over the hosting activity.
 */
package com.ellenia.seedtracejharkhand.ui;

import androidx.fragment.app.Fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class BaseFragment extends Fragment {
    public void basicMessage(String msg){
        SweetAlertDialog dialog = new SweetAlertDialog(getActivity());
        dialog.setTitleText(msg).show();
    }

    protected void errorMessage(String title, String msg){
        SweetAlertDialog dialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
        dialog.setTitleText(title)
                .setContentText(msg).show();
    }
}
