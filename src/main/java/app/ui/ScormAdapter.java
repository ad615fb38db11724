/*
 * Shows a list of SCORM packages and opens a downloaded package in the SCORM web view. Each row is
 * a list of strings: column 16 holds a numeric download state that picks the row's icon, column 4
 * the file name shown, and click listeners built per row receive the adapter and position. To open
 * a package, loadManifest reads its imsmanifest.xml, collects the items and resources, and pairs
 * each item with the resource whose identifier matches its identifierref. It hands the pairs to
 * launchScormPlayer, which opens the first pair's href under the package folder. The sync
 * callbacks the class implements do nothing.
 */
package app.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncInternalNetworkSubscriber;
import com.talbevel.app.sync.interfaces.ISyncNotifyResponseIDService;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.uilib.TalbevelScormWebView;
import com.talbevel.app.uilib.R;
import com.talbevel.app.uilib.databinding.TalbevelListRowBinding;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import app.helper.AppHelper;
import app.model.scorm.ManifestData;
import app.model.scorm.ManifestItem;
import app.model.scorm.ManifestResource;
import app.model.scorm.ManifestResources;
import app.sync.DownloadZipTask;

public class ScormAdapter extends RecyclerView.Adapter implements ISyncNotifyResponseIDService, ISyncInternalNetworkSubscriber, ISyncWorkerSubscriber {
    public ArrayList<ArrayList<String>> rows = new ArrayList<ArrayList<String>>();
    public Context context;
    public Dialog dialog;
    public Handler handler;
    public DownloadZipTask downloadTask;
    public Bundle arguments = new Bundle();
    public File scormDir;
    public ProgressDialog progressDialog;
    /**
     * Built once per adapter, from the storage path and folder name that hold when the adapter is
     * created.
     */
    public String storagePath = ApplicationUtil.getInternalStoragePath() + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content" + File.separator;
    /**
     * Passed as a string, for example "1002", to TalbevelScormWebView.newInstance when the player
     * opens.
     */
    public int reqCode = 1002;

    /**
     * The row list is kept as the same object, so the caller's later changes to it show up the
     * next time rows are bound.
     */
    public ScormAdapter(Context context, ArrayList<ArrayList<String>> filesRows, Dialog dialog,String type,String currentLanguage,TalbevelModuleSearchImplActivity talbevelModuleSearchActivity) {
        this.rows = filesRows;
        this.context = context;
        this.dialog = dialog;

    }



    /**
     * Static and given the adapter explicitly, it does nothing when the manifest file is absent;
     * otherwise the whole parse and pairing runs on the calling thread before the player is
     * opened.
     */
    public static void loadManifest(ScormAdapter adapter, String manifestPath) {
            File manifest = new File(AppHelper.concatTwo(manifestPath, "/imsmanifest.xml"));
            if (manifest.exists()) {
                try {
                    ArrayList<HashMap<String, String>> resources = new ArrayList<HashMap<String, String>>();

                    FileInputStream fis = new FileInputStream(manifest);
                    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                    // the manifest comes from downloaded content, so entity references are not expanded
                    dbf.setExpandEntityReferences(false);
                    DocumentBuilder db = dbf.newDocumentBuilder();

                    Document doc = db.parse(fis);
                    ManifestData manifestData = new ManifestData();
                    ArrayList<ManifestItem> items = new ArrayList<>();
                    NodeList nList = doc.getElementsByTagName("item");
                    // getElementsByTagName walks the whole document in order, so items at any
                    // depth are collected, nested ones after their parent.
                    for (int temp = 0; temp < nList.getLength(); temp++) {
                        Node nNode = nList.item(0);

                        if (nNode.getNodeType() == Node.ELEMENT_NODE ) {
                            ManifestItem item = new ManifestItem();
                            Element eElement = (Element) nList.item(temp);

                            // The title is the first text directly under the item's first title
                            // descendant, or an empty string when there is none. A DOM
                            // getAttribute call returns an empty string, not null, for an
                            // attribute the element lacks.
                            item.title = adapter.getChildText("title", eElement);
                            item.identifierRef = eElement.getAttribute("identifierref");
                            item.visible = eElement.getAttribute("isvisible");
                            items.add(item);

                        }
                    }

                    manifestData.items = items;

                    ManifestResources manifestResources = new ManifestResources();
                    ArrayList<ManifestResource> resource = new ArrayList<>();
                    NodeList nList1 = doc.getElementsByTagName("resource");
                    // Every resource element contributes its identifier and href in document
                    // order, and resources sharing an identifier are all kept.
                    for (int temp1 = 0; temp1 < nList1.getLength(); temp1++) {
                        Node nNode = nList1.item(0);

                        if (nNode.getNodeType()  == Node.ELEMENT_NODE ) {
                            ManifestResource res = new ManifestResource();
                            Element eElement = (Element) nList1.item(temp1);

                            res.identifier = eElement.getAttribute("identifier");
                            res.href = eElement.getAttribute("href");
                            resource.add(res);
                        }
                    }

                    manifestResources.resources = resource;


                    // pair every item with the resource it references
                    if (items.size() > 0) {
                        // Pairs follow item order, and an item matching several resources yields
                        // one pair per match. For example, items A (identifierref r1) and B
                        // (identifierref r2) against resources r2 then r1 give [A with r1's href,
                        // B with r2's href], and only r1's href is opened later. An item matching
                        // no identifier adds nothing.
                        for (int i = 0; i < items.size(); i++) {
                            if (items.get(i).identifierRef != null) {
                                for (int j = 0; j < resource.size(); j++) {
                                    if (resource.get(j) != null && items.get(i).identifierRef.equals(resource.get(j).identifier)) {
                                        HashMap<String, String> hashMap = new HashMap<String, String>();
                                        hashMap.put("title", items.get(i).title);
                                        hashMap.put("href", resource.get(j).href);
                                        resources.add(hashMap);
                                    }
                                }
                            }
                        }
                    }

                    // If no item matched a resource the list is empty, and launchScormPlayer
                    // returns without opening anything.
                    adapter.launchScormPlayer(resources, manifestPath);
                } catch (IOException | ParserConfigurationException | SAXException e) {
                    e.printStackTrace();
                }
            }
        }
    /**
     * Only direct children of the first matching descendant are examined, and the first TEXT_NODE
     * wins, so <title>Intro</title> gives "Intro". A title held only in a CDATA section or in
     * child elements gives an empty string.
     */
    public String getChildText(String tagName, Element element) {
        Node node = element.getElementsByTagName(tagName).item(0);
        if (node != null && node.hasChildNodes()) {
            Node child = node.getFirstChild();
            while (child != null) {
                if (child.getNodeType() == Node.TEXT_NODE) {
                    return child.getNodeValue();
                }
                child = child.getNextSibling();
            }
        }

        return "";
    }

    public final void launchScormPlayer(ArrayList<HashMap<String, String>> resources, String folderPath)
    {
        if (resources.isEmpty()) {
            return;
        }
        Bundle bundle=new Bundle();
        // The URL is the folder path, a separator and the href; for example, folder /x/pkg and
        // href index.html give /x/pkg/index.html where the separator is "/".
        bundle.putString("scormURL",folderPath+File.separator+resources.get(0).get("href"));
        // The adapter's context must be an AppCompatActivity, or this cast throws
        // ClassCastException.
        ApplicationUtil.openClass(TalbevelScormWebView.newInstance(reqCode+"",bundle), (AppCompatActivity) context);
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both report zero rows.
        if (rows != null && rows.size() > 0) {
            return rows.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder1, int position) {
        ScormRowHolder holder = (ScormRowHolder) holder1;
        // Every bind replaces the one shared handler with a new ScormUnzipHandler wrapper, so the
        // handler left in the field comes from whichever row was bound last.
        handler = new Handler(new ScormUnzipHandler(this));

        holder.binding.fileImage.setImageDrawable(context.getResources().getDrawable(R.drawable.scorm_icon, null));

        // Column 16 must parse as an integer or this throws NumberFormatException. A value of 1
        // shows the delete icon and hides the progress view, 2 hides the arrow and shows the
        // downloading status, and any other number shows the download icon.
        if (Integer.parseInt(rows.get(position).get(16)) == 1) {
            holder.binding.downloadingfilestatus.setVisibility(View.GONE);
            holder.binding.activtynxtarrow.setVisibility(View.VISIBLE);
            holder.binding.activtynxtarrow.setBackgroundResource(R.drawable.delete_attachment);
        } else if (Integer.parseInt(rows.get(position).get(16)) == 2) {
            holder.binding.activtynxtarrow.setVisibility(View.GONE);
            holder.binding.downloadingfilestatus.setVisibility(View.VISIBLE);
        } else {
            holder.binding.activtynxtarrow.setVisibility(View.VISIBLE);
            holder.binding.activtynxtarrow.setBackgroundResource(R.drawable.download_icon);
            holder.binding.downloadingfilestatus.setVisibility(View.GONE);
        }
        holder.binding.filename.setText(rows.get(position).get(4));
        // Both listeners capture the position as it was at bind time, not the holder's later
        // adapter position.
        holder.binding.activtynxtarrow.setOnClickListener(new ScormDownloadClickListener(this,position,holder));
        holder.binding.filelinear.setOnClickListener(new ScormStatusClickListener(this,position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TalbevelListRowBinding binding = (TalbevelListRowBinding) DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.talbevel_list_row, parent, false);
        return new ScormRowHolder(binding);
    }

    /**
     * These sync callbacks are empty, so network and worker events reaching this adapter change
     * neither the rows nor the views.
     */
    @Override
    public void updateFileProgress(INetworkService service, boolean hasDownloaded) {

    }

    @Override
    public void workerSucceed(ISyncWorkerService service) {

    }

    @Override
    public void workerFailed(ISyncWorkerService service) {

    }

    @Override
    public void internalNetworkSucceed(INetworkService service) {

    }

    @Override
    public void startInternalNetworkHit(INetworkService service) {

    }

    @Override
    public void internalNetworkFailed(INetworkService service) {

    }

    @Override
    public void startWorker(ISyncWorkerService service, boolean hasStarted) {

    }

    /**
     * Wraps the data-binding object of one row, whose root view serves as the item view.
     */
    public class ScormRowHolder extends RecyclerView.ViewHolder {
        public TalbevelListRowBinding binding;

        public ScormRowHolder(@NonNull TalbevelListRowBinding itemView) {
            super(itemView.getRoot());
            this.binding = itemView;

        }
    }
}
