/*
 * Builds a scrolling column of page images in code, without a layout file, and renders every page
 * of the PDF at SAMPLE_FILE into it inside onCreate. The static path fields have to be set before
 * the activity starts, because showPages reads SAMPLE_FILE and onDestroy compares it with
 * ACTUAL_FILE_PATH. The renderer and its file descriptor stay open in fields for the life of the
 * activity and are closed in onDestroy. When the activity finishes, onDestroy also deletes the
 * readable copy.
 */
package com.talbevel.app.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.talbevel.app.util.ApplicationUtil;

import java.io.File;

// Shows a course PDF page by page. DownloadManager sets the static file fields before starting it.
public class PdfViewerActivityClass extends AppCompatActivity {

    /** The readable copy of the PDF to show (a decrypted copy under content/.temp). */
    public static String SAMPLE_FILE;
    /** The attachment the PDF came from. */
    public static String ATTACHMENTID;
    /** Where the stored (encrypted) course file lies. */
    public static String ACTUAL_FILE_PATH;

    public LinearLayout pagesLayout;
    public PdfRenderer pdfRenderer;
    public ParcelFileDescriptor fileDescriptor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScrollView scrollView = new ScrollView(this);
        pagesLayout = new LinearLayout(this);
        pagesLayout.setOrientation(LinearLayout.VERTICAL);
        pagesLayout.setBackgroundColor(Color.LTGRAY);
        scrollView.addView(pagesLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(scrollView);
        // All pages are rendered at once on the UI thread, before onCreate returns.
        showPages();
    }

    private void showPages() {
        File file = SAMPLE_FILE != null ? new File(SAMPLE_FILE) : null;
        // A null path and a missing file both lead to the same "not found" text instead of pages.
        if (file == null || !file.exists()) {
            TextView message = new TextView(this);
            message.setText(R.string.file_not_found_pdf);
            pagesLayout.addView(message);
            return;
        }
        try {
            // The descriptor and the renderer are kept in fields, not closed here; onDestroy
            // closes them.
            fileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            pdfRenderer = new PdfRenderer(fileDescriptor);
            int width = getResources().getDisplayMetrics().widthPixels;
            for (int i = 0; i < pdfRenderer.getPageCount(); i++) {
                PdfRenderer.Page page = pdfRenderer.openPage(i);
                // The page height is scaled to the screen width so the aspect ratio is kept. For
                // example, a width of 1080 and a 612x792 page give 1080*792/612 = 1397. The long
                // multiply avoids int overflow, and max(1, ...) avoids dividing by zero for a page
                // of zero width.
                int height = (int) ((long) width * page.getHeight() / Math.max(1, page.getWidth()));
                Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, height), Bitmap.Config.ARGB_8888);
                // The bitmap is filled white first because render draws over the existing pixels,
                // so empty areas would otherwise stay transparent and show the grey background.
                bitmap.eraseColor(Color.WHITE);
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                // PdfRenderer allows only one page to be open at a time, so each page is closed
                // before the next is opened.
                page.close();
                ImageView pageView = new ImageView(this);
                pageView.setAdjustViewBounds(true);
                pageView.setImageBitmap(bitmap);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.bottomMargin = 8;
                pagesLayout.addView(pageView, params);
            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
            TextView message = new TextView(this);
            message.setText(R.string.file_not_found_pdf);
            pagesLayout.addView(message);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (pdfRenderer != null) {
                pdfRenderer.close();
            }
            if (fileDescriptor != null) {
                fileDescriptor.close();
            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
        // the readable copy is removed once the viewer is left (not when it is recreated); the stored course file stays
        if (isFinishing() && SAMPLE_FILE != null && ACTUAL_FILE_PATH != null && !SAMPLE_FILE.equals(ACTUAL_FILE_PATH)
                && SAMPLE_FILE.contains(File.separator + ".temp" + File.separator)) {
            // The ".temp" check limits deletion to a copy inside a .temp folder. A SAMPLE_FILE
            // that points elsewhere is kept even when it differs from ACTUAL_FILE_PATH.
            new File(SAMPLE_FILE).delete();
        }
    }
}
