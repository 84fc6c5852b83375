/*
 * Shows an event file's address, taken from the "fileurl" extra, and lets the user open it or copy
 * it. initViews reads the address once into mFileUrl and closes the screen when it is empty; the
 * open button builds a view intent typed by getMimeType, dropping to an untyped one when no app
 * takes that type.
 */
package cn.velravo.webexpo.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.pattern.util.Utility;
import android.text.TextUtils;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;

import java.util.Locale;

/**
 * An event file (usually a PDF) at the "fileurl" extra: its name and address, opened in a viewer
 * app of the device (a browser when no app takes the file's type), or copied.
 */
public class PdfActivity extends WebExpoActivity {

    @BindView(R.id.tv_file_name)
    TextView tvFileName;
    @BindView(R.id.tv_file_url)
    TextView tvFileUrl;

    private String mFileUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_pdf);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle(getString(R.string.events_pdf_title));
        mFileUrl = getIntent().getStringExtra("fileurl");
        if (TextUtils.isEmpty(mFileUrl)) {
            showCustomToast(getString(R.string.events_pdf_no_file));
            finish();
            // finish only schedules closing, so the return keeps the name and address from being
            // set from an empty value.
            return;
        }
        String name = Uri.parse(mFileUrl).getLastPathSegment();
        tvFileName.setText(TextUtils.isEmpty(name) ? mFileUrl : name);
        tvFileUrl.setText(mFileUrl);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_open_file:
                openFile();
                break;
            case R.id.tv_copy_link:
                Utility.copy(mFileUrl, this);
                showCustomToast(getString(R.string.events_link_copied));
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * Hands the file to an app for its type (application/pdf for a .pdf), else to any app that
     * opens the address.
     */
    private void openFile() {
        if (TextUtils.isEmpty(mFileUrl)) {
            return;
        }
        Uri uri = Uri.parse(mFileUrl);
        String mimeType = getMimeType(mFileUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (mimeType != null) {
            intent.setDataAndType(uri, mimeType);
        } else {
            intent.setData(uri);
        }
        // No app takes the typed intent, so a plain intent with only the address is tried instead.
        if (intent.resolveActivity(getPackageManager()) == null) {
            intent = new Intent(Intent.ACTION_VIEW, uri);
        }
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showCustomToast(getString(R.string.events_pdf_no_viewer));
        }
    }

    private static String getMimeType(String url) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (TextUtils.isEmpty(extension)) {
            return null;
        }
        // Lowercased so Guide.PDF gives pdf and maps to application/pdf.
        extension = extension.toLowerCase(Locale.US);
        if ("pdf".equals(extension)) {
            return "application/pdf";
        }
        // Unknown extensions give null, and openFile then sends the address without a type.
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }
}
