/*
 * Collects a support subject and body, and optionally an image, then hands them to a mail app with
 * a block of device details added to the body. The image pick returns through onActivityResult,
 * where getRealUri may copy the image into the media store and stores the resulting uri in mUri
 * for the next send. The mail request also returns through onActivityResult, which then backs out
 * of the screen whatever the mail app reported.
 */
package com.quasatra.seven.fragments;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.quasatra.seven.R;
import com.quasatra.seven.util.App;
import com.quasatra.seven.util.Helper;
import com.quasatra.seven.util.SLog;
import com.quasatra.seven.views.TwwButton;

import hugo.weaving.DebugLog;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.TimeZone;

public class FragmentSupport extends ParentFragment implements View.OnClickListener {

    @BindView(R.id.support_subject)
    EditText mSubject;

    @BindView(R.id.support_body)
    EditText mBody;

    @BindView(R.id.support_save)
    TwwButton mSave;

    @BindView(R.id.support_attachment)
    LinearLayout mAttachment;

    /**
     * Attachment for the next send; null until an image is picked, and a later pick replaces it.
     */
    private Uri mUri;

    /**
     * Request codes that let onActivityResult tell the mail send apart from the image pick.
     */
    private final int REQUEST_SEND = 888;
    private final int REQUEST_ATTACHMENT = 777;

    @Override
    public void setTitle() {
        title = findString(R.string.i_have_support_question);
    }

    @Override
    public void setViewBehaviour() {
        mSave.setOnClickListener(this);
        mAttachment.setOnClickListener(this);
    }

    @Override
    public void setupData(@Nullable Bundle savedInstance) {
        super.setupData(savedInstance);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.support_save:
                // Both fields must pass Helper.checkIfStringIsValid; otherwise a toast asks for
                // all values and no intent is started.
                if (isFormValid()) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SENDTO);
                    intent.setType("message/rfc822");
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{findString(R.string.support_email)});
                    intent.setData(Uri.parse("mailto:" + findString(R.string.support_email)));
                    intent.putExtra(Intent.EXTRA_SUBJECT, mSubject.getText().toString());
                    // The device block goes after the user's text, so support receives it without
                    // the user typing it.
                    intent.putExtra(Intent.EXTRA_TEXT, mBody.getText().toString() + getDeviceLog());

                    // The stream extra is added only after an image has been picked. Mail apps
                    // take attachments only from ACTION_SEND; setType also drops the mailto data,
                    // so the recipient comes from EXTRA_EMAIL.
                    if (mUri != null) {
                        intent.setAction(Intent.ACTION_SEND);
                        intent.setType("message/rfc822");
                        intent.putExtra(Intent.EXTRA_STREAM, mUri);
                    }

                    startActivityForResult(intent, REQUEST_SEND);
                    App.get().trackEvent("Support", "Send");
                } else {
                    Toast.makeText(fragmentContext, R.string.please_enter_all_values, Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.support_attachment:
                App.get().trackEvent("Support", "Attachment");
                // Up to KitKat a generic openable image picker is used; above it the pick comes
                // from external media store images. The two conditions cover every SDK level, so
                // exactly one branch runs.
                if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.KITKAT) {
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    startActivityForResult(intent, REQUEST_ATTACHMENT);
                } else if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.KITKAT) {
                    startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_ATTACHMENT);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the footer: two newlines, a dashed rule, then the version name, the SDK level as a
     * number, maker and model, a fixed language line, the default locale and the time zone id,
     * closed by another rule. For example, SDK_INT 28 gives the line "Android version: 28".
     */
    private String getDeviceLog() {
        StringBuilder deviceLog = new StringBuilder("");
        deviceLog.append("\n");
        deviceLog.append("\n");
        deviceLog.append("-----------------------------------");
        deviceLog.append("\n");
        deviceLog.append("App version: " + App.get().getCurrentVersionName());
        deviceLog.append("\n");
        deviceLog.append("Android version: " + Build.VERSION.SDK_INT);
        deviceLog.append("\n");
        deviceLog.append("Device: " + Build.MANUFACTURER + " " + Build.MODEL);
        deviceLog.append("\n");
        deviceLog.append("App language: english");
        deviceLog.append("\n");
        deviceLog.append("Locale: " + Locale.getDefault());
        deviceLog.append("\n");
        deviceLog.append("Timezone: " + TimeZone.getDefault().getID());
        deviceLog.append("\n");
        deviceLog.append("-----------------------------------");
        deviceLog.append("\n");

        SLog.d("deviceLog", deviceLog.toString());

        return deviceLog.toString();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SLog.d("onActivityResult", "FragmentSupportQ " + requestCode + "  " + resultCode);
        // Any result for the send, cancel included, leaves this screen through the activity's back
        // action.
        if (requestCode == REQUEST_SEND) {
            getActivity().onBackPressed();
        }
        if (requestCode == REQUEST_ATTACHMENT) {
            // Null data keeps any earlier attachment.
            if (data != null)
                mUri = getRealUri(data.getData());
        }
    }

    @Override
    public void setScreenName() {
        screenName = "Support";
    }

    // Copies a content image into the media store and returns the new uri
    @DebugLog
    private Uri getRealUri(Uri uri) {
        if (uri.toString().contains("content://com")) {
            InputStream input = null;

            try {
                final ContentResolver resolver = getContext().getContentResolver();
                input = resolver.openInputStream(uri);

                // The whole image is decoded into memory and stored again under the title "Title".
                // The bitmap is recycled straight after, since only the new uri is kept.
                Bitmap bitmap = BitmapFactory.decodeStream(input);
                String insertedUri = bitmap == null ? null : MediaStore.Images.Media.insertImage(getContext().getContentResolver(), bitmap, "Title", null);
                if (bitmap != null) bitmap.recycle();
                // Content that cannot be decoded or stored keeps the picked uri, as an unreadable
                // one does.
                if (insertedUri != null) uri = Uri.parse(insertedUri);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                // Closes the stream after the decode in both outcomes. When opening threw, input
                // is still null and nothing is closed.
                try {
                    if (input != null) input.close();

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        SLog.d("AttachmentUri", "Path: " + uri.toString());
        SLog.d("AttachmentUri", "Path: " + new Gson().toJson(uri));

        return uri;
    }

    /**
     * True only when both subject and body pass the same Helper check.
     */
    private boolean isFormValid() {
        return Helper.checkIfStringIsValid(mSubject.getText().toString()) && Helper.checkIfStringIsValid(mBody.getText().toString());
    }

    @Override
    public int provideLayoutResourceId() {
        return R.layout.fragment_support;
    }
}
