/*
 * Lets the user pick a file and upload it. Browse checks read-storage permission on API 23 and up,
 * and if it is held it opens the system file chooser. The chooser's result is resolved into a path
 * shown in the text field, and the buttons swap: upload becomes active and browse inactive. Upload
 * sends the content of the chosen URI as a multipart part. The reply's hash is appended to the
 * on-screen list and saved in the session under the path. fileUri and the path field are written
 * by the chooser result and read by the upload and by its reply.
 */
package com.ellenia.seedtracejharkhand.ui.upload;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.google.gson.JsonObject;
import com.ellenia.seedtracejharkhand.R;
import com.ellenia.seedtracejharkhand.retrofit.GetResult;
import com.ellenia.seedtracejharkhand.retrofit.client.Client;
import com.ellenia.seedtracejharkhand.ui.BaseFragment;
import com.ellenia.seedtracejharkhand.utils.CustPrograssbar;
import com.ellenia.seedtracejharkhand.utils.FileUtils;
import com.ellenia.seedtracejharkhand.utils.SessionManager;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;

public class UploadFormFragment extends BaseFragment implements GetResult.MyListener {

    /**
     * Holds the resolved path; empty text is how uploadFile tells that no file was chosen.
     */
    private EditText editTextPath;
    private TextView successFileUpload;
    private Button buttonBrowse;
    private Button buttonUpload;


    // Request code for READ_EXTERNAL_STORAGE Permission.
    private static final int MY_REQUEST_CODE_PERMISSION = 1000;
    // Request code for the file chooser.
    private static final int MY_RESULT_CODE_FILE_CHOOSER = 2000;

    /**
     * Tag handed to GetResult; neither reply handler checks it.
     */
    private static final int UPLOAD_FILE = 1;

    private static final String LOG_TAG = "AndroidExample";

    /**
     * The chosen content URI. The upload body is read from it, while the path field only gates the
     * upload and names the saved hash.
     */
    Uri fileUri;
    SessionManager sessionManager;
    CustPrograssbar custPrograssbar;

    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        sessionManager = new SessionManager(getActivity());
        View root = inflater.inflate(R.layout.fragment_upload_form, container, false);

        editTextPath = root.findViewById(R.id.file_path);
        buttonBrowse = root.findViewById(R.id.button_browse);
        buttonUpload = root.findViewById(R.id.button_upload);
        successFileUpload = root.findViewById(R.id.success_file_upload);
        // Starts with the hashes kept in the session, so earlier uploads are listed whenever the
        // screen opens.
        successFileUpload.setText(sessionManager.getFileUploadHashes());

        buttonBrowse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                askPermissionAndBrowseFile();
            }
        });

        buttonUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadFile();
            }

        });

        return root;
    }


    private void askPermissionAndBrowseFile() {
        // With Android Level >= 23, you have to ask the user
        // for permission to read/write data on the device.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permission = ActivityCompat.checkSelfPermission(getContext(),
                    Manifest.permission.READ_EXTERNAL_STORAGE);

            if (permission != PackageManager.PERMISSION_GRANTED) {
                // Request user to grant read external storage permission.
                requestPermissions(
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        MY_REQUEST_CODE_PERMISSION
                );
                // After a permission request the chooser is not opened; the result handler only
                // shows a message, so the user taps Browse again once access is granted.
                return;
            }
        }
        this.doBrowseFile();
    }

    private void doBrowseFile() {
        // Any MIME type may be picked, and CATEGORY_OPENABLE limits choices to items that can be
        // opened as a stream.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        Intent chooserIntent = Intent.createChooser(intent, "Choose a file");
        // The picked item returns to onActivityResult under this request code.
        startActivityForResult(chooserIntent, MY_RESULT_CODE_FILE_CHOOSER);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case MY_REQUEST_CODE_PERMISSION: {
                // grantResults can be empty when the request is interrupted, which falls into the
                // denied branch.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.i(LOG_TAG, "Permission granted!");
                    basicMessage("Permission granted!");
                } else {
                    Log.i(LOG_TAG, "Permission denied!");
                    basicMessage("Permission denied!");
                }
                break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case MY_RESULT_CODE_FILE_CHOOSER:
                // A cancelled pick or a missing intent leaves the current path and both buttons
                // untouched.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    fileUri = data.getData();
                    Log.i(LOG_TAG, "Uri: " + fileUri);

                    String path = null;
                    try {
                        // If resolving fails, path stays null and setText(null) shows an empty
                        // field, so uploadFile will ask for a file.
                        path = FileUtils.getPath(getContext(), fileUri);
                    } catch (Exception e) {
                        Log.e(LOG_TAG, "Error: " + e);
                        errorMessage("Error", e.getMessage());
                    }

                    editTextPath.setText(path);
                } else {
                    // Cancelled: browse stays open for another try.
                    break;
                }
                // Runs once the chooser has returned a file.
                buttonUpload.setEnabled(true);
                buttonUpload.setClickable(true);
                buttonBrowse.setEnabled(false);
                buttonBrowse.setClickable(false);
                // Context.getDrawable exists from API 21; older devices go through
                // Resources.getDrawable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    buttonUpload.setBackground(getActivity().getDrawable(R.drawable.style_button));
                    buttonBrowse.setBackground(getActivity().getDrawable(R.drawable.style_button_inactive));
                } else {
                    buttonUpload.setBackground(getActivity().getResources().getDrawable(R.drawable.style_button));
                    buttonBrowse.setBackground(getActivity().getResources().getDrawable(R.drawable.style_button_inactive));
                }
                break;
        }
        // The base class gets every result, including codes this fragment does not handle.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reads the field live, so it reflects any manual edit of the text.
     */
    public String getPath() {
        return editTextPath.getText().toString();
    }


    private void uploadFile() {
        if ("".equals(getPath())) {
            basicMessage("Please select the file to upload");
        } else {
            try {
                // The file goes in the form part named "file" and uses the session token. Any
                // exception while building the part or the call is reported as an expired session.
                Call<JsonObject> middlewareCall = new Client(sessionManager.getJwtToken()).getMiddlewareService().upload(prepareFilePart("file", fileUri));
                GetResult getResult = new GetResult();
                getResult.setMyListener(this);
                getResult.execute(middlewareCall, UPLOAD_FILE);
                // The progress dialog is created after the call is handed off, and both reply
                // handlers close it.
                custPrograssbar = new CustPrograssbar();
                custPrograssbar.PrograssCreate(getActivity());
            } catch (Exception e) {
                errorMessage("Error", " Please logout and login again, as previous session has expired" + e.getMessage());
            }

        }
    }

    @NonNull
    private MultipartBody.Part prepareFilePart(String partName, Uri fileUri) {
        File file = FileUtils.getFile(getActivity(), fileUri);
        // The media type comes from the content resolver for the URI, and the part's file name
        // comes from the File that FileUtils returns.
        RequestBody requestFile = RequestBody.create(file, MediaType.parse(getActivity().getContentResolver().getType(fileUri)));

        // MultipartBody.Part is used to send also the actual file name
        return MultipartBody.Part.createFormData(partName, file.getName(), requestFile);
    }


    @Override
    public void callback(JsonObject result, int callNo) {
        custPrograssbar.ClosePrograssBar();
        basicMessage("File uploaded successfully");
        // The reply must carry a "hash" field. The hash is shown on screen and then stored under
        // the path currently in the field.
        String hash = result.get("hash").getAsString();
        successFileUpload.append(" New Hash: " + hash);
        sessionManager.saveFileUploadHash(getPath(), hash);
    }

    @Override
    public void callbackError(int callNo) {
        custPrograssbar.ClosePrograssBar();
        // Marks the path field with an error so the failure stays visible after the dialog closes.
        editTextPath.setError(getString(R.string.file_upload_failed));
        errorMessage("Error", "File upload has failed");
    }
}
