/*
 * Handles a tap on one row of the download list held by the owning adapter, choosing an action
 * from the row's type string in slot 7: "resource", "page", "url", or anything else. Before
 * acting, it compares the lock settings captured at construction with that type. On a match it
 * renders a lock message into the holder's web view and slides the holder's switcher to its next
 * child, and nothing is opened. Otherwise a resource opens through
 * DownloadListAdapter.openResource, a page starts the page-list screen, a url goes to an
 * ACTION_VIEW intent, and other types go through DownloadListAdapter.openActivity.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import app.helper.AppHelper;

import com.talbevel.app.ui.R;
import com.talbevel.app.uilib.TalbevelPageListActivity;
import com.talbevel.app.util.ApplicationUtil;

/**
 * One instance is built per bound row, and all its fields are fixed then; the click reads whatever
 * owner.itemList holds at position when the tap happens.
 */
public class ListItemClickListener implements View.OnClickListener {

    public final DownloadListAdapter owner;
    /**
     * Row index into owner.itemList. Each row there is itself an indexed list whose slots select
     * the action (7), the download state (5) and the values passed on.
     */
    public final int position;
    /**
     * Compared case-insensitively with "false"; only that value, together with a matching
     * lockType, takes the lock path.
     */
    public final String lockEnabled;
    /**
     * Must equal the row's type, ignoring case, for the lock message to show. For rows whose type
     * is not resource, page or url, it is compared with "resource".
     */
    public final String lockType;
    /**
     * Inserted into the lock message, either with a leading space as a format argument or after
     * the literal "Lock : " for url rows.
     */
    public final String lockTitle;
    /**
     * Supplies the lock web view and the switcher that is animated on the lock path.
     */
    public final DownloadListAdapter.DownloadListener holder;

    public ListItemClickListener(DownloadListAdapter owner, int position, String lockEnabled, String lockType,
                          String lockTitle, DownloadListAdapter.DownloadListener holder) {
        this.owner = owner;
        this.position = position;
        this.lockEnabled = lockEnabled;
        this.lockType = lockType;
        this.lockTitle = lockTitle;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Recorded and highlighted before any branch, so the row keeps the click colour even when
        // the item turns out to be locked or the tap leads nowhere.
        owner.selectedView = v;
        v.setBackgroundColor(ResourcesCompat.getColor(owner.context.getResources(), R.color.list_click_color, null));
        if (owner.itemList != null && !owner.itemList.isEmpty()) {
            // Each type test checks slot 7 for null first, so a row with a null type falls through
            // to the last branch.
            if (owner.itemList.get(position).get(7) != null && owner.itemList.get(position).get(7).equals("resource")) {
                // The lock path wraps the formatted message in a small HTML page that links the
                // asset stylesheet stylealert.css and loads it with no base URL. It then slides
                // the switcher's next child in from the right over 700 ms.
                if (lockEnabled != null && lockEnabled.equalsIgnoreCase("false") && lockType != null && !lockType.equals("") && lockType.equalsIgnoreCase("resource")) {
                    String messagebody = ApplicationUtil.getStringFormat(owner.context, R.string.lockmsg_Alertlist, new String[]{" " + lockTitle});
                    String summary = "<html> <head>" + "    " + "<LINK href=\"file:///android_asset/stylealert.css\" rel=\"stylesheet\" type=\"text/css\"" + "></head>" + "   <body>" + messagebody + "</body></html>";
                    holder.binding.locktext.loadDataWithBaseURL(null, summary, "text/html", "utf-8", null);
                    AppHelper.setWebViewScrollbarFading(holder.binding.locktext, true);
                    Animation in = AnimationUtils.makeInAnimation(owner.context, false);
                    in.setDuration(700);
                    holder.binding.profileSwitcher.setAnimation(in);
                    holder.binding.profileSwitcher.showNext();
                } else {
                    // Slot 5 holds the download state as a string. "0" shows a please-download
                    // toast and "2" an in-progress toast; any other value, for example "1", opens
                    // the resource.
                    if (owner.itemList.get(position).get(5).equals("0")) {
                        Toast.makeText(owner.context, owner.context.getString(R.string.please_dowload_msg), Toast.LENGTH_SHORT).show();
                    } else if (owner.itemList.get(position).get(5).equals("2")) {
                        Toast.makeText(owner.context, owner.context.getString(R.string.file_download_inprogress), Toast.LENGTH_SHORT).show();
                    } else {
                        // Any dialog the owner is showing is dismissed before the resource opens.
                        if (owner.dialog != null && owner.dialog.isShowing()) {
                            owner.dialog.dismiss();
                        }
                        // Passes slots 1, 2, 4, 6 and 0 plus the whole row.
                        DownloadListAdapter.openResource(owner, owner.itemList.get(position).get(1), owner.itemList.get(position).get(2), owner.itemList.get(position).get(4),
                                owner.itemList.get(position).get(6), owner.itemList.get(position).get(0), owner.itemList.get(position));
                    }
                }
            } else if (owner.itemList.get(position).get(7) != null && owner.itemList.get(position).get(7).equals("page")) {
                // Same lock test as above, matched against "page".
                if (lockEnabled != null && lockEnabled.equalsIgnoreCase("false") && lockType != null && !lockType.equals("") && lockType.equalsIgnoreCase("page")) {
                    String messagebody = ApplicationUtil.getStringFormat(owner.context, R.string.lockmsg_Alertlist, new String[]{" " + lockTitle});
                    String summary = "<html> <head>" + "    " + "<LINK href=\"file:///android_asset/stylealert.css\" rel=\"stylesheet\" type=\"text/css\"" + "></head>" + "   <body>" + messagebody + "</body></html>";
                    holder.binding.locktext.loadDataWithBaseURL(null, summary, "text/html", "utf-8", null);
                    AppHelper.setWebViewScrollbarFading(holder.binding.locktext, true);
                    Animation in = AnimationUtils.makeInAnimation(owner.context, false);
                    in.setDuration(700);
                    holder.binding.profileSwitcher.setAnimation(in);
                    holder.binding.profileSwitcher.showNext();
                } else {
                    // The page screen receives slot 0 as pageName, slot 4 as pageId, slot 5 as
                    // description and slot 6 as content. The cast below means owner.context has to
                    // be an AppCompatActivity.
                    Bundle bundlePAge = new Bundle();
                    bundlePAge.putString("pageName", owner.itemList.get(position).get(0));
                    bundlePAge.putString("pageId", owner.itemList.get(position).get(4));
                    bundlePAge.putString("description", owner.itemList.get(position).get(5));
                    bundlePAge.putString("content", owner.itemList.get(position).get(6));
                    Intent intent = TalbevelPageListActivity.newInstance(TalbevelPageListActivity.class
                            .getName(), bundlePAge);
                    ApplicationUtil.openClass(intent, (AppCompatActivity) owner.context);
                }
            } else if (owner.itemList.get(position).get(7) != null && owner.itemList.get(position).get(7).equals("url")) {
                // For url rows the lock message is the literal "Lock : " plus the title, not the
                // formatted string resource.
                if (lockEnabled != null && lockEnabled.equalsIgnoreCase("false") && lockType != null && !lockType.equals("") && lockType.equalsIgnoreCase("url")) {
                    String messagebody = "Lock : " + lockTitle;
                    String summary = "<html> <head>" + "    " + "<LINK href=\"file:///android_asset/stylealert.css\" rel=\"stylesheet\" type=\"text/css\"" + "></head>" + "   <body>" + messagebody + "</body></html>";
                    holder.binding.locktext.loadDataWithBaseURL(null, summary, "text/html", "utf-8", null);
                    AppHelper.setWebViewScrollbarFading(holder.binding.locktext, true);
                    Animation in = AnimationUtils.makeInAnimation(owner.context, false);
                    in.setDuration(700);
                    holder.binding.profileSwitcher.setAnimation(in);
                    holder.binding.profileSwitcher.showNext();
                } else {
                    // Slot 12 must hold the address. ACTION_VIEW lets the system pick an app for
                    // it, and startActivity throws ActivityNotFoundException if no app can handle
                    // it.
                    Intent lunchVideo = new Intent(Intent.ACTION_VIEW, Uri.parse(owner.itemList.get(position).get(12)));
                    owner.context.startActivity(lunchVideo);
                }

            } else {
                // Rows of any other type, including a null type, show the lock only when lockType
                // is "resource".
                if (lockEnabled != null && lockEnabled.equalsIgnoreCase("false") && lockType != null && !lockType.equals("") && lockType.equalsIgnoreCase("resource")) {
                    String messagebody = ApplicationUtil.getStringFormat(owner.context, R.string.lockmsg_Alertlist, new String[]{" " + lockTitle});
                    String summary = "<html> <head>" + "    " + "<LINK href=\"file:///android_asset/stylealert.css\" rel=\"stylesheet\" type=\"text/css\"" + "></head>" + "   <body>" + messagebody + "</body></html>";
                    holder.binding.locktext.loadDataWithBaseURL(null, summary, "text/html", "utf-8", null);
                    AppHelper.setWebViewScrollbarFading(holder.binding.locktext, true);
                    Animation in = AnimationUtils.makeInAnimation(owner.context, false);
                    in.setDuration(700);
                    holder.binding.profileSwitcher.setAnimation(in);
                    holder.binding.profileSwitcher.showNext();
                } else {
                    // openActivity receives slots 8, 0 and 1.
                    DownloadListAdapter.openActivity(owner, owner.itemList.get(position).get(8), owner.itemList.get(position).get(0), owner.itemList.get(position).get(1));
                }

            }
        } else {
            // Returns without action when the list is null or has no entry at position.
            if (owner.itemList == null || owner.itemList.size() <= position) {
                return;
            }

            if (owner.itemList.get(position).get(7) != null && owner.itemList.get(position).get(7).equals("resource")) {
                if (lockEnabled != null && lockEnabled.equalsIgnoreCase("false") && lockType != null && !lockType.equals("") && lockType.equalsIgnoreCase("resource")) {

                    String messagebody = ApplicationUtil.getStringFormat(owner.context, R.string.lockmsg_Alertlist, new String[]{" " + lockTitle});
                    String summary = "<html> <head>" + "    " + "<LINK href=\"file:///android_asset/stylealert.css\" rel=\"stylesheet\" type=\"text/css\"" + "></head>" + "   <body>" + messagebody + "</body></html>";
                    holder.binding.locktext.loadDataWithBaseURL(null, summary, "text/html", "utf-8", null);
                    AppHelper.setWebViewScrollbarFading(holder.binding.locktext, true);
                    Animation in = AnimationUtils.makeInAnimation(owner.context, false);
                    in.setDuration(700);
                    holder.binding.profileSwitcher.setAnimation(in);
                    holder.binding.profileSwitcher.showNext();
                } else {
                    if (owner.dialog != null && owner.dialog.isShowing()) {
                        owner.dialog.dismiss();
                    }
                    DownloadListAdapter.openResource(owner, owner.itemList.get(position).get(1), owner.itemList.get(position).get(2), owner.itemList.get(position).get(4),
                            owner.itemList.get(position).get(6), owner.itemList.get(position).get(0), owner.itemList.get(position));
                }
            } else if (owner.itemList.get(position).get(7) != null && owner.itemList.get(position).get(7).equals("page")) {
                if (lockEnabled != null && lockEnabled.equalsIgnoreCase("false") && lockType != null && !lockType.equals("") && lockType.equalsIgnoreCase("page")) {
                    String messagebody = ApplicationUtil.getStringFormat(owner.context, R.string.lockmsg_Alertlist, new String[]{" " + lockTitle});
                    String summary = "<html> <head>" + "    " + "<LINK href=\"file:///android_asset/stylealert.css\" rel=\"stylesheet\" type=\"text/css\"" + "></head>" + "   <body>" + messagebody + "</body></html>";
                    holder.binding.locktext.loadDataWithBaseURL(null, summary, "text/html", "utf-8", null);
                    AppHelper.setWebViewScrollbarFading(holder.binding.locktext, true);
                    Animation in = AnimationUtils.makeInAnimation(owner.context, false);
                    in.setDuration(700);
                    holder.binding.profileSwitcher.setAnimation(in);
                    holder.binding.profileSwitcher.showNext();
                } else {
                    Bundle bundlePAge = new Bundle();
                    bundlePAge.putString("pageName", owner.itemList.get(position).get(0));
                    bundlePAge.putString("pageId", owner.itemList.get(position).get(1));
                    bundlePAge.putString("description", owner.itemList.get(position).get(4));
                    bundlePAge.putString("content", owner.itemList.get(position).get(6));
                    Intent intent = TalbevelPageListActivity.newInstance(TalbevelPageListActivity.class.getName(), bundlePAge);
                    ApplicationUtil.openClass(intent, (AppCompatActivity) owner.context);
                }
            } else if (owner.itemList.get(position).get(7) != null && owner.itemList.get(position).get(7).equals("url")) {
                if (lockEnabled != null && lockEnabled.equalsIgnoreCase("false") && lockType != null && !lockType.equals("") && lockType.equalsIgnoreCase("url")) {
                    String messagebody = "Lock : " + lockTitle;
                    String summary = "<html> <head>" + "    " + "<LINK href=\"file:///android_asset/stylealert.css\" rel=\"stylesheet\" type=\"text/css\"" + "></head>" + "   <body>" + messagebody + "</body></html>";
                    holder.binding.locktext.loadDataWithBaseURL(null, summary, "text/html", "utf-8", null);
                    AppHelper.setWebViewScrollbarFading(holder.binding.locktext, true);
                    Animation in = AnimationUtils.makeInAnimation(owner.context, false);
                    in.setDuration(700);
                    holder.binding.profileSwitcher.setAnimation(in);
                    holder.binding.profileSwitcher.showNext();
                } else {
                    if (owner.dialog != null && owner.dialog.isShowing()) {
                        owner.dialog.dismiss();
                    }
                    Intent lunchVideo = new Intent(Intent.ACTION_VIEW, Uri.parse(owner.itemList.get(position).get(12)));
                    owner.context.startActivity(lunchVideo);
                }

            } else {
                if (lockEnabled != null && lockEnabled.equalsIgnoreCase("false") && lockType != null && !lockType.equals("") && lockType.equalsIgnoreCase("resource")) {
                    String messagebody = ApplicationUtil.getStringFormat(owner.context, R.string.lockmsg_Alertlist, new String[]{" " + lockTitle});
                    String summary = "<html> <head>" + "    " + "<LINK href=\"file:///android_asset/stylealert.css\" rel=\"stylesheet\" type=\"text/css\"" + "></head>" + "   <body>" + messagebody + "</body></html>";
                    holder.binding.locktext.loadDataWithBaseURL(null, summary, "text/html", "utf-8", null);
                    AppHelper.setWebViewScrollbarFading(holder.binding.locktext, true);
                    Animation in = AnimationUtils.makeInAnimation(owner.context, false);
                    in.setDuration(700);
                    holder.binding.profileSwitcher.setAnimation(in);
                    holder.binding.profileSwitcher.showNext();
                } else {
                    if (owner.dialog != null && owner.dialog.isShowing()) {
                        owner.dialog.dismiss();
                    }
                    DownloadListAdapter.openActivity(owner, owner.itemList.get(position).get(8), owner.itemList.get(position).get(0), owner.itemList.get(position).get(1));
                }
            }
        }
    }
}
