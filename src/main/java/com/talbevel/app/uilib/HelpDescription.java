/*
 * One fragment serves two screens, chosen by the fragment name: Help and FAQs. loadScreen sends
 * Help to loadHelp, which pairs the menus stored in the database with module texts from a string
 * array and lists them, ending with a row that opens the FAQs. loadFaq shows the kept FAQ file at
 * once and starts FAQSyncService. onServiceResult then loads the URL the service returns, or shows
 * a failure text when nothing is kept. faqRequested lets each created view request the FAQs only
 * once.
 */
package com.talbevel.app.uilib;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.syncmanager.FAQSyncService;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import org.apache.commons.io.FileUtils;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

// Help (drawer "Help", newInstance("FROM_HELP", ...)): what each module of the user's menu does; FAQs (drawer "FAQs", "FROM_FAQS"): the web service's FAQ page, kept as content/faq.php for offline reading (FAQSyncService).
public class HelpDescription extends TalbevelAccountScreen implements TalbevelAccountRowAdapter.RowListener {

    public static final String FROM_HELP = "FROM_HELP";
    public static final String FROM_FAQS = "FROM_FAQS";

    public WebView faqView;
    public boolean faqRequested;

    public HelpDescription() {
    }

    public static HelpDescription newInstance(String fragmentName, Bundle parameters) {
        HelpDescription fragment = new HelpDescription();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", parameters);
        fragment.setArguments(args);
        return fragment;
    }

    public boolean isFaq() {
        // fragmnetName comes from the base class and holds the name given to newInstance.
        return FROM_FAQS.equals(fragmnetName);
    }

    @Override
    public String getHeaderText() {
        return isFaq() ? label("faqs", getString(R.string.acct_faqs)) : label("help", getString(R.string.acct_help));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflateListScreen(inflater, container);
        if (isFaq()) {
            faqView = new WebView(getActivity());
            // Reset for each created view, so a recreated view requests the FAQs again.
            faqRequested = false;
            faqView.setWebViewClient(new WebViewClient());
            ApplicationUtil.disableViewINWebView(faqView);
            // The list is hidden, and the WebView takes weight 1 with height 0, so it fills the
            // space left in screenView, which must be a LinearLayout.
            recyclerView.setVisibility(View.GONE);
            ((LinearLayout) screenView).addView(faqView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        sendAnalyticEventDataFireBase(isFaq() ? "FAQs" : "Help", "Home Screen", "", "", "view_screen");
    }

    @Override
    public void loadScreen() {
        if (isFaq()) {
            loadFaq();
        } else {
            loadHelp();
        }
    }

    /** The modules of the user's menu, each with what it does; then the FAQs. */
    public void loadHelp() {
        HashMap<String, String> texts = new HashMap<>();
        for (String item : getResources().getStringArray(R.array.acct_help_modules)) {
            // Each item is "menuId|text", split at the first '|': "20|Shows..." gives key "20".
            // Every item must contain a '|', or substring is called with a negative end and
            // throws.
            int split = item.indexOf('|');
            texts.put(item.substring(0, split), item.substring(split + 1));
        }
        ArrayList<TalbevelAccountRowAdapter.Row> shown = new ArrayList<>();
        ArrayList<String> seen = new ArrayList<>();
        // Section rows and inactive menus are left out; a null menu_status counts as active.
        for (ArrayList<String> menu : rows("select menu_name, menu_id from menus where ifnull(is_section,'0')!='1'"
                + " and ifnull(menu_status,'1') not in ('0','false','inactive') order by sequence, id")) {
            String text = texts.get(menu.get(1));
            // A module is listed once even when its menu appears twice, and menus with no help
            // text are skipped.
            if (text != null && !seen.contains(menu.get(1))) {
                seen.add(menu.get(1));
                shown.add(new TalbevelAccountRowAdapter.Row(label(menu.get(0), menu.get(0)), text, null));
            }
        }
        if (shown.isEmpty()) {
            // no menu stored yet (first start): the modules every student menu has
            for (String id : new String[]{"27", "20", "23", "22", "19", "14", "15", "16"}) {
                // These ids are looked up in the same texts; an id missing from the array gives a
                // row with null text.
                shown.add(new TalbevelAccountRowAdapter.Row(getString(R.string.acct_help_module), texts.get(id), null));
            }
        }
        shown.add(new TalbevelAccountRowAdapter.Row(getString(R.string.acct_help_sync), getString(R.string.acct_help_sync_text), null));
        shown.add(new TalbevelAccountRowAdapter.Row(label("faqs", getString(R.string.acct_faqs)),
                getString(R.string.acct_help_faq_text), null).tag(FROM_FAQS));
        showList(new TalbevelAccountRowAdapter(shown, this), null);
    }

    /** The FAQ row opens the FAQs. */
    @Override
    public void onRowClicked(TalbevelAccountRowAdapter.Row row, int position) {
        if (FROM_FAQS.equals(row.tag)) {
            // Opens a new instance in FAQ mode instead of switching this screen.
            ApplicationUtil.openClass(HelpDescription.newInstance(FROM_FAQS, null), (androidx.appcompat.app.AppCompatActivity) getActivity());
        }
    }

    @Override
    public void onRowAction(TalbevelAccountRowAdapter.Row row, int position) {
    }

    /** The FAQ file kept by the last FAQ sync. */
    public static File faqFile() {
        // The path is storagePath/FOLDER_NAME/content/faq.php.
        return new File(DBAdapter.storagePath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator
                + "content" + File.separator + "faq.php");
    }

    /** The kept FAQ page at once; online, the web service's FAQ page (which the service keeps again). */
    public void loadFaq() {
        // Prevents a second service call when loadScreen runs again on the same view.
        if (faqRequested) {
            return;
        }
        faqRequested = true;
        boolean shown = false;
        File file = faqFile();
        // An empty file counts as missing, so it neither gets shown nor prevents the offline
        // message.
        if (file.exists() && file.length() > 0) {
            try {
                // SERVICE_URL as the base lets relative links in the kept page resolve against the
                // web service.
                faqView.loadDataWithBaseURL(ApplicationConstantBase.SERVICE_URL, FileUtils.readFileToString(file, "UTF-8"),
                        "text/html", "UTF-8", null);
                shown = true;
            } catch (Exception e) {
                ApplicationUtil.loggerInfo(e);
            }
        }
        // A non-null result means the request was started. When no request starts and nothing kept
        // was shown, the offline text appears instead.
        if (callService(FAQSyncService.class, null) != null) {
            showProgress(true);
        } else if (!shown) {
            showList(null, getString(R.string.acct_faq_offline));
        }
    }

    @Override
    public void onServiceResult(INetworkService service, boolean ok) {
        showProgress(false);
        String url = null;
        // The cast assumes the only service started here is FAQSyncService.
        Object answer = ((FAQSyncService) service).serviceResponse;
        if (ok && answer != null) {
            try {
                // optString with a null fallback gives null when the answer has no "url".
                url = new JSONObject(answer.toString()).optString("url", null);
            } catch (Exception e) {
                ApplicationUtil.loggerInfo(e);
            }
        }
        // A returned URL replaces the kept page. When the call fails or gives no URL, a kept file
        // stays on screen, and the failure text appears only without one.
        if (!TextUtils.isEmpty(url)) {
            emptyView.setVisibility(View.GONE);
            faqView.loadUrl(url);
        } else if (!(faqFile().exists() && faqFile().length() > 0)) {
            showList(null, getString(R.string.acct_faq_failed));
        }
    }
}
