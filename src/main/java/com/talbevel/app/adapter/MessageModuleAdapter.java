/*
 * Turns a list of message entities into chat rows for a RecyclerView: text, image, audio and video
 * messages, date separator rows and loading rows. getItemViewType picks the row layout from
 * whether an entry is null, whether it has an attachment path, and whether its getCreatedTime
 * value matches ApplicationUtil.userId; onCreateViewHolder inflates that layout; onBindViewHolder
 * then switches on getMessageType to show one content section. Row selection is kept in a
 * SparseBooleanArray keyed by adapter position. As a sync subscriber, the adapter marks the
 * matching message's delivery state when a worker succeeds or fails, calls SyncEventManager to
 * remove itself, and posts to a Handler that refreshes the whole list. A scroll listener asks for
 * more items when the last visible row comes within loadMoreThreshold of the end.
 */
package com.talbevel.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.ChatMessageClickListener;
import app.ui.MediaItemClickListener;
import app.ui.MessageImageClickListener;
import app.ui.MessageItemClickListener;
import app.ui.MessageLongClickListener;
import app.ui.MessageReplyClickListener;
import app.ui.SenderTextClickListener;
import app.log.AppLogger;

import com.talbevel.app.animation.CustomAnimatedImageViewLayout;
import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.ForumEntity;
import com.talbevel.app.interfaces.AdapterItemClickListner;
import com.talbevel.app.interfaces.GetProgressView;
import com.talbevel.app.interfaces.MessagesAdapaterEntity;
import com.talbevel.app.interfaces.OnLoadMoreListener;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncSubscriber;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.ForumDiscussionPostListSyncService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.ui.R;
import com.talbevel.app.uilib.TalbevelParseLinkMessageActivity;
import com.talbevel.app.uilib.ModuleActivity;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MessageModuleAdapter extends RecyclerView.Adapter
        implements ISyncWorkerSubscriber, ISyncSubscriber, Serializable {
    /**
     * The caller's list is stored, not copied, so clearMessages, removeItem and the delivery-state
     * updates all change the caller's list too. A null entry stands for a loading row.
     */
    public final ArrayList<MessagesAdapaterEntity> messages;
    /**
     * Optional; called from the scroll listener when the end of the list is near. If it is null,
     * the near-end check still sets isLoading.
     */
    public OnLoadMoreListener loadMoreListener;
    public Context context;
    public AppLogger logger;
    /**
     * itemCount and lastVisiblePosition are refreshed on every scroll event. loadMoreThreshold is
     * how many rows from the end a load is requested: with 20 items, a load starts once the last
     * visible position reaches 15.
     */
    public int lastVisiblePosition, itemCount, loadMoreThreshold = 5;
    /**
     * isLoading blocks repeated load requests. This class only sets it to true, so the owner must
     * set it back to false before another load can start. newMessageAdded makes the next bind of
     * position 0 send a local broadcast.
     */
    public boolean isLoading, newMessageAdded;
    public AdapterItemClickListner itemClickListener;
    /**
     * Keyed by adapter position. Only selected positions are stored (deselection deletes the key),
     * so size() equals the number of selected rows.
     */
    public SparseBooleanArray selectedItems;
    /**
     * Built with no Looper argument, so it uses the Looper of the thread that runs the
     * constructor. Every message it receives triggers notifyDataSetChanged.
     */
    public final Handler handler;
    /**
     * When set, it receives the video progress bar each time a type-3 message is bound.
     */
    public GetProgressView progressViewProvider;

    /**
     * Parses link references in text and reply bodies. The constructor builds it by casting the
     * click listener to ModuleActivity, so any other listener type makes construction throw
     * ClassCastException.
     */
    public TalbevelParseLinkMessageActivity linkParser;

    /**
     * Set by getItemViewType to the position it was last asked about. onCreateViewHolder reads it
     * to find the message whose holder is being created.
     */
    public int lastViewTypePosition;

    /**
     * Also wires load-more scrolling and the refresh handler. The RecyclerView must already have
     * its layout manager, because the check below runs only once, here.
     */
    public MessageModuleAdapter(Context context, ArrayList<MessagesAdapaterEntity> messages, AppLogger logger, RecyclerView recyclerView, AdapterItemClickListner adapterItemClickListner) {
        this.context = context;
        this.messages = messages;
        this.logger = logger;
        this.itemClickListener = adapterItemClickListner;
        linkParser = new TalbevelParseLinkMessageActivity(context, (ModuleActivity) adapterItemClickListner);
        selectedItems = new SparseBooleanArray();
        // The instanceof check also accepts LinearLayoutManager subclasses. With any other layout
        // manager, no scroll listener is added and load-more never fires.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    itemCount = linearLayoutManager.getItemCount();
                    lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
                    // Worked case: with itemCount 30 and last visible position 24, 30 <= 29 is
                    // false, so nothing happens; at position 25, 30 <= 30 passes and one load is
                    // requested.
                    if (!isLoading && itemCount <= (lastVisiblePosition + loadMoreThreshold)) {
                        if (loadMoreListener != null) {
                            loadMoreListener.onLoadMore();
                        }
                        // Set after the callback and whether or not a listener exists, so no
                        // further scroll can request a load until isLoading is cleared.
                        isLoading = true;
                    }
                }
            });
        }
        // Both branches refresh the whole list. The "index" value that senders put in the message
        // bundle is not read here. Returning false lets the Handler go on with its own
        // handleMessage.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(android.os.Message message) {

                if (message != null) {
                    logger.log("chat fragment", "notify messsage sync status handler called");
                    notifyDataSetChanged();
                } else {
                    notifyDataSetChanged();
                }
                return false;
            }
        });
    }

    /**
     * Same setup as the first constructor, except that it also seeds newMessageAdded. With true,
     * the first bind of position 0 broadcasts that message.
     */
    public MessageModuleAdapter(Context context, ArrayList<MessagesAdapaterEntity> messages, AppLogger logger, RecyclerView recyclerView, AdapterItemClickListner adapterItemClickListner, boolean isNewmessgaeAdded) {
        this.context = context;
        this.messages = messages;
        this.logger = logger;
        this.itemClickListener = adapterItemClickListner;
        this.newMessageAdded = isNewmessgaeAdded;
        linkParser = new TalbevelParseLinkMessageActivity(context, (ModuleActivity) adapterItemClickListner);
        selectedItems = new SparseBooleanArray();
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    itemCount = linearLayoutManager.getItemCount();
                    lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
                    if (!isLoading && itemCount <= (lastVisiblePosition + loadMoreThreshold)) {
                        if (loadMoreListener != null) {
                            loadMoreListener.onLoadMore();
                        }
                        isLoading = true;
                    }
                }
            });
        }
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(android.os.Message message) {
                if (message != null) {
                    logger.log("chat fragment", "notify messsage sync status handler called");
                    notifyDataSetChanged();
                } else {
                    notifyDataSetChanged();
                }
                return false;
            }
        });
    }

    /**
     * Selected rows can sit anywhere, so the whole list is refreshed to clear their activated
     * state.
     */
    public void clearSelection() {
        selectedItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Decodes the whole file, then scales and centre-crops it to 180 by 180. If the file is
     * missing or cannot be decoded, decodeFile returns null, extractThumbnail then returns null,
     * and the ImageView is cleared.
     */
    public Bitmap createThumbnail(String path) {
        return ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(path), 180, 180);
    }

    /**
     * Removing index 0 size times empties the list front to back, then one range notification
     * covers all removed rows. An empty list produces no notification.
     */
    public void clearMessages() {
        int size = messages.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                messages.remove(0);
            }
            notifyItemRangeRemoved(0, size);
        }
    }

    /**
     * position must be in 0..size-1, or ArrayList.remove throws IndexOutOfBoundsException before
     * any notification.
     */
    public void removeItem(int position) {
        messages.remove(position);
        // notify the item removed by position
        // to perform recycler view delete animations
        notifyItemRemoved(position);
    }

    public int getSelectedCount() {
        return selectedItems.size();
    }

    /**
     * The positions come back in ascending order, because SparseBooleanArray keeps its keys sorted
     * and keyAt walks them by index.
     */
    public List<Integer> getSelectedPositions() {
        List<Integer> selections = new ArrayList<>(selectedItems.size());
        for (int i = 0; i < selectedItems.size(); i++) {
            selections.add(selectedItems.keyAt(i));
        }
        return selections;
    }

    /**
     * Logs the size on every call, and RecyclerView calls this often during layout.
     */
    @Override
    public int getItemCount() {
        logger.log("Message MOdule size", String.valueOf(messages.size()));
        return messages.size();
    }

    /**
     * Returns 0 for a null entry, which gets the loading row. It returns 3 for an entry with an
     * attachment path (date separator), 1 when getCreatedTime equals ApplicationUtil.userId
     * ignoring case (own message), and 2 otherwise, including when getCreatedTime is null.
     */
    @Override
    public int getItemViewType(int position) {
        int MESSAGE_VIEW_TYPE = 0;
        if (messages.get(position) != null) {
            // The attachment-path test runs first, so an entry with a path is always a date row,
            // whoever created it. onBindViewHolder shows that same path string as the date text.
            if (messages.get(position).getAttachmentPath() != null)
                MESSAGE_VIEW_TYPE = 3;
            else if (messages.get(position).getCreatedTime() != null) {
                if (messages.get(position).getCreatedTime().equalsIgnoreCase(ApplicationUtil.userId)) {
                    MESSAGE_VIEW_TYPE = 1;
                } else {
                    MESSAGE_VIEW_TYPE = 2;
                }
            } else {
                MESSAGE_VIEW_TYPE = 2;
            }
        }
        // Recorded for every call, including null entries. onCreateViewHolder depends on
        // RecyclerView asking for the view type of a position just before it creates that
        // position's holder.
        lastViewTypePosition = position;
        return MESSAGE_VIEW_TYPE;

    }

    /**
     * Toggles the selection state of the item at the given position
     *
     * @param position Position of the item to toggle the selection state
     */
    public void toggleSelection(int position) {
        // Deselection deletes the key rather than storing false, which keeps getSelectedCount and
        // getSelectedPositions limited to selected rows.
        if (selectedItems.get(position, false)) {
            selectedItems.delete(position);
        } else {
            selectedItems.put(position, true);
        }
        notifyItemChanged(position);
    }

    @Override
    public int hashCode() {
        // Same as Object's identity hash code.
        return super.hashCode();
    }

    /**
     * Marks the message whose conversation id equals messageId by setting its delivery state to
     * "Y". When threadingUpdate is true it also stores responseFlag as its thread title. It
     * then unsubscribes this adapter from sync events and posts a refresh.
     */
    public final void updateMessageStatus(String messageId, String responseFlag, boolean threadingUpdate) {
        try {
            // Only the first entry with a matching conversation id is changed in this pass.
            // Entries whose id is null are skipped.
            int position = 0;
            for (int i = 0; i < messages.size(); i++) {
                if (messages.get(i).getConversationId() != null) {
                    if (messages.get(i).getConversationId().equals(messageId)) {
                        messages.get(i).setDeliveryState("Y");
                        if (threadingUpdate)
                            messages.get(i).setThreadTitle(responseFlag);
                        position = i;
                        break;
                    }
                }
            }
            // A second pass over the same list sets "Y" again on the first match. It adds one to
            // position for each entry it passes before the match, starting from the value left by
            // the first pass.
            if (!messages.isEmpty()) {
                if (messages != null) {
                    for (MessagesAdapaterEntity messagesAdapaterEntity : messages) {
                        if (messagesAdapaterEntity != null && messagesAdapaterEntity.getConversationId() != null) {
                            if (messagesAdapaterEntity.getConversationId().equals(messageId)) {
                                messagesAdapaterEntity.setDeliveryState("Y");
                                break;
                            }
                        }
                        position++;
                    }
                }
            }
            // The bundle is attached to the message, but the handler callback ignores it and
            // refreshes every row.
            Bundle data = new Bundle();
            Message msg;
            msg = new Message();
            data.putInt("index", position);
            msg.setData(data);
            // Both SyncEventManager calls run on every call, whether or not a message matched.
            SyncEventManager.getInstance().removeWorkerSubscriber(this);
            SyncEventManager.getInstance().removeSubscriber(this);
            handler.sendMessage(msg);
        } catch (Exception e) {
            // Any exception from the scan, the SyncEventManager calls or the send is logged and
            // not rethrown. No refresh is posted in that case.
            ApplicationUtil.loggerInfo(e);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Every holder this adapter creates extends MessageViewHolder, so the cast holds for all
        // rows.
        MessageViewHolder holder = (MessageViewHolder) viewHolder;
        // Loading and date rows have only their own single view set up, so they return here,
        // before the selection and message binding that needs the full set of message views.
        if (holder instanceof ProgressViewHolder || holder instanceof MessageModuleAdapter.DateSeparatorViewHolder) {
            if (holder instanceof ProgressViewHolder) {
                ProgressBar progressBar = ((ProgressViewHolder) holder).progressBar;
                if (progressBar != null) {
                    // The loading row shows an endless spinner instead of a measured amount.
                    progressBar.setIndeterminate(true);
                }
            } else if (holder instanceof DateSeparatorViewHolder) {
                ((DateSeparatorViewHolder) holder).dateText.setText(messages.get(position).getAttachmentPath());
            }
            return;
        }
        // activated follows the selection state, while selected is set to the opposite: selected
        // rows get setSelected(false) and all other rows get true.
        holder.itemView.setActivated(selectedItems.get(position, false));

        if (selectedItems.get(position, false))
            holder.itemView.setSelected(false);
        else holder.itemView.setSelected(true);

        // New listeners are built on each bind. Each gets this adapter and the position at bind
        // time, so a row's handlers match its most recent bind.
        holder.mainLayout.setOnLongClickListener(new MessageLongClickListener(this, position));
        holder.mainLayout.setOnClickListener(new MessageItemClickListener(this, position));
        // message types: 0 text, 1 image, 2 audio, 3 video with upload progress, 4 video
        switch (messages.get(position).getMessageType()) {
            case 0:
                // Holders are reused across message types, so each case shows its own section and
                // hides the other three explicitly.
                holder.sendTextLayout.setVisibility(View.VISIBLE);
                holder.videoLayout.setVisibility(View.GONE);
                MessageViewHolder.getAudioLayout(holder).setVisibility(View.GONE);
                MessageViewHolder.getImageLayout(holder).setVisibility(View.GONE);
                // getSenderName supplies the body text, and a null value is parsed as an empty
                // string. If parsing returns the same text (for example "hello" becomes "hello"),
                // it is rendered as HTML. If parsing changed it, the parsed spans are shown in
                // light blue across their whole length.
                SpannableStringBuilder ssb = linkParser.ParseReferenceLinkMessage(messages.get(position).getSenderName() != null ? messages.get(position).getSenderName() : "", true, false);
                if (messages.get(position).getSenderName() != null && messages.get(position).getSenderName().equalsIgnoreCase(ssb.toString())) {
                    String messageToSet = (messages.get(position).getSenderName() != null)
                            ? (messages.get(position).getSenderName()) : "";
                    MessageViewHolder.getSendText(holder).setText(Html.fromHtml(messageToSet));
                } else if (ssb != null) {
                    ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.light_blue)), 0, ssb.length(), 0);
                    MessageViewHolder.getSendText(holder).setText(ssb);
                }
                // getRecipientRole fills the time label under the text.
                MessageViewHolder.getSendDateTime(holder).setText(messages.get(position).getRecipientRole());
                try {
                    // Applies to own messages only, which are the rows built with the outgoing
                    // layout. Those rows have reply and status views; incoming rows leave them
                    // null. An exception anywhere in this block goes to the catch below and leaves
                    // the rest of the text row unbound.
                    if (messages.get(position).getCreatedTime().equalsIgnoreCase(ApplicationUtil.userId)) {
                        // Any author-email value other than null or "0" shows the reply block.
                        if (messages.get(position).getAuthorEmail() != null && !messages.
                                get(position).getAuthorEmail().equalsIgnoreCase("0")) {
                            MessageViewHolder.getReplyLayout(holder).setVisibility(View.VISIBLE);
                            // getAvatarUrl is shown as the name of the user being replied to, and
                            // only when it is non-null.
                            if (messages.get(position).getAvatarUrl() != null)
                                MessageViewHolder.getReplyUserName(holder).setText(messages.get(position).getAvatarUrl());
                            // The thread-title code picks the reply preview. "0" is a text reply,
                            // parsed the same way as the main body. "1", "2" and "3" show the
                            // fixed labels Image, Audio and Video. The reply icon is hidden only
                            // for "0", and a null title leaves both the preview text and the icon
                            // untouched.
                            if (messages.get(position).getThreadTitle() != null) {
                                if (messages.get(position).getThreadTitle()
                                        .equalsIgnoreCase("0")) {
                                    SpannableStringBuilder ssb1 = linkParser.ParseReferenceLinkMessage(messages.get(position).getReplyMessageText() != null
                                            ? messages.get(position).getReplyMessageText() : "", true, false);
                                    if (messages.get(position).getReplyMessageText() != null && messages.
                                            get(position).getReplyMessageText().equalsIgnoreCase(ssb1.toString())) {
                                        String messageToSet = (messages.get(position).getReplyMessageText() != null)
                                                ? (messages.get(position).getReplyMessageText()) : "";
                                        MessageViewHolder.getReplyText(holder).setText(messageToSet);
                                    } else if (ssb1 != null) {
                                        ssb1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.light_blue)), 0, ssb1.length(), 0);
                                        MessageViewHolder.getReplyText(holder).setText(ssb1);
                                    }
                                } else if (messages.get(position).getThreadTitle().equalsIgnoreCase("1")) {
                                    MessageViewHolder.getReplyText(holder).setText("Image");
                                } else if (messages.get(position).getThreadTitle().equalsIgnoreCase("2")) {
                                    MessageViewHolder.getReplyText(holder).setText("Audio");
                                } else if (messages.get(position).getThreadTitle().equalsIgnoreCase("3")) {
                                    MessageViewHolder.getReplyText(holder).setText("Video");
                                }
                                if (messages.get(position).getThreadTitle().equalsIgnoreCase("0")) {
                                    MessageViewHolder.getReplyImage(holder).setVisibility(View.GONE);
                                } else if (!messages.get(position).getThreadTitle().equalsIgnoreCase("0")) {
                                    MessageViewHolder.getReplyImage(holder).setVisibility(View.VISIBLE);
                                }
                            }
                            MessageViewHolder.getReplyLayout(holder).setOnClickListener(new MessageReplyClickListener(this, position));
                        } else {
                            MessageViewHolder.getReplyLayout(holder).setVisibility(View.GONE);
                        }
                        // Only "Y" gives the green tick. "N", null and any other value all show
                        // the grey tick.
                        if (messages.get(position).
                                getDeliveryState() != null && messages.get(position).getDeliveryState().equalsIgnoreCase("Y")) {
                            MessageViewHolder.getSendStatus(holder).setImageDrawable(ContextCompat.getDrawable(context,
                                    R.drawable.right_green));
                        } else if (messages.get(position).getDeliveryState() != null && messages.get(position).getDeliveryState().equalsIgnoreCase("N")) {
                            MessageViewHolder.getSendStatus(holder).setImageDrawable(ContextCompat.getDrawable(context,
                                    R.drawable.right_grey));
                        } else {
                            MessageViewHolder.getSendStatus(holder).setImageDrawable(ContextCompat.getDrawable(context,
                                    R.drawable.right_grey));
                        }
                    }
                    // For other people's messages, getMessageText is shown as the sender label,
                    // and the label is hidden when the value is null.
                    if (!messages.get(position).getCreatedTime().equalsIgnoreCase(ApplicationUtil.userId)) {
                        if (messages.get(position).getMessageText() != null) {
                            MessageViewHolder.getSenderName(holder).setVisibility(View.VISIBLE);
                            MessageViewHolder.getSenderName(holder).setText(messages.get(position).getMessageText());
                        } else if (messages.get(position).getMessageText() == null) {
                            MessageViewHolder.getSenderName(holder).setVisibility(View.GONE);
                        }
                    }

                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                }
                break;
            // Image message. The thumbnail is decoded from local storage on the thread running the
            // bind.
            case 1:
                MessageViewHolder.getImageLayout(holder).setVisibility(View.VISIBLE);
                MessageViewHolder.getVideoLayout(holder).setVisibility(View.GONE);
                MessageViewHolder.getAudioLayout(holder).setVisibility(View.GONE);
                MessageViewHolder.getSendTextLayout(holder).setVisibility(View.GONE);
                MessageViewHolder.getImageSentTime(holder).setText(messages.get(position).getRecipientRole());
                MessageViewHolder.getImageLayout(holder).setOnClickListener(new MessageImageClickListener(this, position));
                if (messages.get(position) != null) {
                    String filePath = "";
                    // The sent folder is storagePath/FOLDER_NAME/media/sent/, and received files
                    // sit one level up in storagePath/FOLDER_NAME/media/.
                    String filePathSent = DBAdapter.storagePath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "media" + File.separator + "sent" + File.separator;
                    String filePathRecived = DBAdapter.storagePath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "media" + File.separator;
                    try {
                        // Own images use getStatusLabel as the file name. Received images prefer
                        // getMessageDate and use getStatusLabel when it is null. If this throws,
                        // filePath stays empty, no file is decoded, and the image is cleared.
                        if (messages.get(position).getCreatedTime().equalsIgnoreCase(ApplicationUtil.userId)) {
                            filePath = filePathSent + messages.get(position).getStatusLabel();
                        } else {
                            if (messages.get(position).getMessageDate() != null)
                                filePath = filePathRecived + messages.get(position).getMessageDate();
                            else
                                filePath = filePathRecived + messages.get(position).getStatusLabel();
                        }
                    } catch (Exception e) {
                        ApplicationUtil.loggerInfo(e);
                    }
                    MessageViewHolder.getSendImage(holder).setImageBitmap(createThumbnail(filePath));
                }
                // For own images, "Y" hides the upload spinner and shows the green tick. Any other
                // state shows the grey tick and leaves the spinner as it was.
                if (messages.get(position).getCreatedTime().equalsIgnoreCase(ApplicationUtil.userId)) {
                    if (messages.get(position).getDeliveryState() != null && messages.get(position).getDeliveryState().equalsIgnoreCase("Y")) {
                        MessageViewHolder.getSendImageProgress(holder).setVisibility(View.GONE);
                        MessageViewHolder.getImageTickStatus(holder).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.right_green));

                    } else if (messages.get(position).getDeliveryState() != null && messages.get(position).getDeliveryState().equalsIgnoreCase("N")) {
                        MessageViewHolder.getImageTickStatus(holder).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.right_grey));
                    } else {
                        MessageViewHolder.getImageTickStatus(holder).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.right_grey));
                    }
                }
                if (!messages.get(position).getCreatedTime().equalsIgnoreCase(ApplicationUtil.userId)) {
                    if (messages.get(position).getMessageText() != null) {
                        MessageViewHolder.getImageSenderName(holder).setVisibility(View.VISIBLE);
                        MessageViewHolder.getImageSenderName(holder).setText(messages.get(position).getMessageText());
                    } else if (messages.get(position).getMessageText() == null) {
                        MessageViewHolder.getImageSenderName(holder).setVisibility(View.GONE);
                    }
                }
                break;
            // Audio message. The play button is made visible before the state checks, so it shows
            // even when the delivery state is unknown.
            case 2:
                MessageViewHolder.getAudioLayout(holder).setVisibility(View.VISIBLE);
                MessageViewHolder.getVideoLayout(holder).setVisibility(View.GONE);
                MessageViewHolder.getImageLayout(holder).setVisibility(View.GONE);
                MessageViewHolder.getSendTextLayout(holder).setVisibility(View.GONE);
                MessageViewHolder.getAudioSentTime(holder).setText(messages.get(position).getRecipientRole());
                MessageViewHolder.getAudioPlayButton(holder).setVisibility(View.VISIBLE);
                try {
                    // The click listener also gets the holder, so it can reach this row's audio
                    // views. A failure while attaching it is logged and binding continues.
                    MessageViewHolder.getAudioPlayButton(holder).setOnClickListener(new ChatMessageClickListener(this, position, holder));
                } catch (Exception e) {
                    e.printStackTrace();
                    logger.logException(e);
                }
                // For own audio, "Y" shows the play icon and green tick, and "N" shows the upload
                // icon and grey tick; both hide the progress bar. Any other state only sets the
                // grey tick.
                if (messages.get(position).getCreatedTime().equalsIgnoreCase(ApplicationUtil.userId)) {
                    if (messages.get(position).getDeliveryState() != null && messages.get(position).getDeliveryState().equalsIgnoreCase("Y")) {

                        MessageViewHolder.getAudioPlayButton(holder).setBackground(context.getResources().getDrawable(R.drawable.chat_audio_play));
                        MessageViewHolder.getAudioPlayButton(holder).setVisibility(View.VISIBLE);
                        MessageViewHolder.getAudioStatus(holder).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.right_green));
                        MessageViewHolder.getAudioProgress(holder).setVisibility(View.GONE);
                    } else if (messages.get(position).getDeliveryState() != null && messages.get(position).getDeliveryState().equalsIgnoreCase("N")) {
                        MessageViewHolder.getAudioPlayButton(holder).setBackground(context.getResources().getDrawable(R.drawable.upload_chat_icon));
                        MessageViewHolder.getAudioPlayButton(holder).setVisibility(View.VISIBLE);
                        MessageViewHolder.getAudioProgress(holder).setVisibility(View.GONE);

                        MessageViewHolder.getAudioStatus(holder).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.right_grey));
                    } else {
                        MessageViewHolder.getAudioStatus(holder).setImageDrawable(ContextCompat.
                                getDrawable(context, R.drawable.right_grey));
                    }
                }
                if (!messages.get(position).getCreatedTime().equalsIgnoreCase(ApplicationUtil.userId)) {
                    if (messages.get(position).getMessageText() != null) {
                        MessageViewHolder.getAudioSenderName(holder).setVisibility(View.VISIBLE);
                        MessageViewHolder.getAudioSenderName(holder).setText(messages.get(position).getMessageText());
                    } else if (messages.get(position).getMessageText() == null) {
                        MessageViewHolder.getAudioSenderName(holder).setVisibility(View.GONE);
                    }
                }
                break;
            // Video message that can show upload progress. getUnreadCount is used as a percentage
            // for the progress bar, whose maximum is set to 100.
            case 3:
                MessageViewHolder.getVideoLayout(holder).setVisibility(View.VISIBLE);
                MessageViewHolder.getAudioLayout(holder).setVisibility(View.GONE);
                MessageViewHolder.getImageLayout(holder).setVisibility(View.GONE);
                MessageViewHolder.getSendTextLayout(holder).setVisibility(View.GONE);
                MessageViewHolder.getVideoSentTime(holder).setText(messages.get(position).getRecipientRole());
                MessageViewHolder.getVideoLayout(holder).setOnClickListener(new MediaItemClickListener(this, position));
                Log.d("progressinoutside", position + "progress" + messages.get(position).getUnreadCount());
                // Handed the bar on every bind, so the provider always holds the bar of the row
                // bound most recently.
                if (progressViewProvider != null)
                    progressViewProvider.getProgressView(MessageViewHolder.getVideoProgress(holder));
                if (messages.get(position).getCreatedTime().equalsIgnoreCase(ApplicationUtil.userId)) {
                    if (messages.get(position).getDeliveryState() != null && messages.get(position).getDeliveryState().equalsIgnoreCase("Y")) {
                        // After "Y", the bar is shown only when the value is neither 0 nor 100.
                        // For example, 45 shows a bar at 45, while 0 or 100 hides it. The tick is
                        // green either way.
                        if (messages.get(position).getUnreadCount() != 0 && messages.get(position).getUnreadCount() != 100) {
                            MessageViewHolder.getVideoProgress(holder).setVisibility(View.VISIBLE);
                            MessageViewHolder.getVideoProgress(holder).setMax(100);
                            MessageViewHolder.getVideoProgress(holder).setProgress(0);
                            MessageViewHolder.getVideoProgress(holder).setIndeterminate(false);
                            MessageViewHolder.getVideoProgress(holder).setProgress(messages.get(position).getUnreadCount());
                        } else {
                            MessageViewHolder.getVideoProgress(holder).setVisibility(View.GONE);
                        }
                        MessageViewHolder.getVideoStatus(holder).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.right_green));
                    } else if (messages.get(position).getDeliveryState() != null && messages.get(position).getDeliveryState().equalsIgnoreCase("N")) {
                        // After "N", a value of 100 counts as done: the bar is hidden and the tick
                        // is green. Any other value, including 0, shows the bar at that value with
                        // a grey tick.
                        if (messages.get(position).getUnreadCount() == 100) {
                            MessageViewHolder.getVideoProgress(holder).setVisibility(View.GONE);
                            MessageViewHolder.getVideoStatus(holder).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.right_green));
                        } else {
                            // Indeterminate mode is turned off so the bar shows the set value
                            // rather than an endless animation. The reset to 0 comes before the
                            // real value.
                            MessageViewHolder.getVideoProgress(holder).setVisibility(View.VISIBLE);
                            MessageViewHolder.getVideoProgress(holder).setMax(100);
                            MessageViewHolder.getVideoProgress(holder).setIndeterminate(false);
                            MessageViewHolder.getVideoProgress(holder).setProgress(0);
                            MessageViewHolder.getVideoProgress(holder).setProgress(messages.get(position).getUnreadCount());
                            MessageViewHolder.getVideoStatus(holder).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.right_grey));
                        }
                    } else {
                        MessageViewHolder.getVideoStatus(holder).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.right_grey));
                    }
                }
                if (!messages.get(position).getCreatedTime().equalsIgnoreCase(ApplicationUtil.userId)) {
                    if (messages.get(position).getMessageText() != null) {
                        MessageViewHolder.getVideoSenderName(holder).setVisibility(View.VISIBLE);
                        MessageViewHolder.getVideoSenderName(holder).setText(messages.get(position).getMessageText());
                    } else if (messages.get(position).getMessageText() == null) {
                        MessageViewHolder.getVideoSenderName(holder).setVisibility(View.GONE);
                    }
                }
                break;
            // Video message without a progress display. It hides the bar only for "Y" and does not
            // change the sender label.
            case 4:
                MessageViewHolder.getVideoLayout(holder).setVisibility(View.VISIBLE);
                MessageViewHolder.getAudioLayout(holder).setVisibility(View.GONE);
                MessageViewHolder.getImageLayout(holder).setVisibility(View.GONE);
                MessageViewHolder.getSendTextLayout(holder).setVisibility(View.GONE);
                MessageViewHolder.getVideoSentTime(holder).setText(messages.get(position).getRecipientRole());
                if (messages.get(position).getCreatedTime().equalsIgnoreCase(ApplicationUtil.userId)) {
                    if (messages.get(position).getDeliveryState() != null && messages.get(position).getDeliveryState().equalsIgnoreCase("Y")) {
                        MessageViewHolder.getVideoProgress(holder).setVisibility(View.GONE);
                        MessageViewHolder.getVideoStatus(holder).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.right_green));
                    } else if (messages.get(position).getDeliveryState() != null && messages.get(position).getDeliveryState().equalsIgnoreCase("N")) {
                        MessageViewHolder.getVideoStatus(holder).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.right_grey));
                    } else {
                        MessageViewHolder.getVideoStatus(holder).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.right_grey));
                    }
                }
                // For this type, taps on the video area go to SenderTextClickListener instead of
                // MediaItemClickListener.
                MessageViewHolder.getVideoLayout(holder).setOnClickListener(new SenderTextClickListener(this, position));
                break;
        }
        // The flag is cleared before broadcasting, so each time it is set only one broadcast goes
        // out. Only position 0 triggers it, and only after a message-type case has run, because
        // loading and date rows return earlier.
        if (position == 0 && newMessageAdded) {
            newMessageAdded = false;
            // A local broadcast with action "com.screen" reaches receivers registered with
            // LocalBroadcastManager in this process. The message entity travels serialized inside
            // a bundle.
            Intent intent = new Intent("com.screen");
            intent.setAction("com.screen");
            Bundle bundle = new Bundle();
            // The entity is stored under "messageObject" in a bundle, and that bundle is stored
            // under "MESSAGE_DATA" in the intent.
            bundle.putSerializable("messageObject", messages.get(position));
            intent.putExtra("MESSAGE_DATA", bundle);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        } else {
            logger.log("adpater", " position is === " + position + " isNewmessgaeAdded-=== " + newMessageAdded);
        }
    }


    /**
     * Types 1 and 2 use the full message holder on different layouts. Type 3 is a date row, and
     * any other value, in practice 0, is a loading row.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.messsage_chat_text_view, parent, false);
            // Reads the message recorded by the latest getItemViewType call. Type 1 and 2 entries
            // are never null, so getMessageType can be called here.
            int messageType = messages.get(lastViewTypePosition).getMessageType();
            logger.log("MessageType", messageType + "");
            // false tells the holder to look up the reply and delivery-status views that only the
            // outgoing layout has.
            return new MessageViewHolder(view, messageType, false);
        } else if (viewType == 2) {
            int messageType = messages.get(lastViewTypePosition).getMessageType();
            logger.log("MessageType", messageType + "");
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.message_chat_left, parent, false);
            // true skips the reply and status views, which stay null. Binding touches them only
            // for own messages, and those always get view type 1.
            return new MessageViewHolder(view, messageType, true);
        } else if (viewType == 3) {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.message_module_date_layout, parent, false);
            return new DateSeparatorViewHolder(view);
        } else {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.progress_load, parent, false);
            return new ProgressViewHolder(view, viewType);
        }
    }

    @Override
    public void workerFailed(ISyncWorkerService iSyncWorkerService) {
        // Only chat file uploads are handled here. Whiteboard uploads are only logged. For other
        // uploads the matching message's delivery state is set to "N", and the same position
        // counting and unsubscribe are done as in updateMessageStatus.
        if (iSyncWorkerService != null && iSyncWorkerService.getWorkerServiceName().equals(ApplicationConstantBase.SERVICE_URL + "/chatFile.php")) {
            Log.d("MessageModuleAdapter", "workerSucceed" + iSyncWorkerService.getworkerEntityID());
            String entityID = iSyncWorkerService.getworkerEntityID();
            // Whiteboard uploads are only logged, so no message is changed and the adapter stays
            // subscribed.
            if (iSyncWorkerService.getWorkerModuleType() != null && iSyncWorkerService.getWorkerModuleType().equals("whiteboard")) {
                logger.log("forum post", " success worker service response");
            } else {
                try {
                    // Same two-pass search as updateMessageStatus, but it sets "N", which binding
                    // shows as the grey tick or the upload icon.
                    int position = 0;
                    for (int i = 0; i < messages.size(); i++) {
                        if (messages.get(i).getConversationId() != null) {
                            if (messages.get(i).getConversationId().equals(entityID)) {
                                messages.get(i).setDeliveryState("N");
                                position = i;
                                break;
                            }
                        }
                    }
                    if (!messages.isEmpty()) {
                        if (messages != null) {
                            for (MessagesAdapaterEntity messagesAdapaterEntity : messages) {
                                if (messagesAdapaterEntity != null && messagesAdapaterEntity.getConversationId() != null) {
                                    if (messagesAdapaterEntity.getConversationId().equals(entityID)) {
                                        messagesAdapaterEntity.setDeliveryState("N");
                                        break;
                                    }
                                }
                                position++;
                            }
                        }
                    }
                    // As in updateMessageStatus, the adapter is unsubscribed and a full refresh is
                    // posted. The handler ignores the "index" in the bundle.
                    Bundle data = new Bundle();
                    Message msg;
                    msg = new Message();
                    data.putInt("index", position);
                    msg.setData(data);
                    SyncEventManager.getInstance().removeWorkerSubscriber(this);
                    SyncEventManager.getInstance().removeSubscriber(this);
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                }
            }

        }
    }

    /**
     * Updates the status of the matching message when a sync worker succeeds
     */
    @Override
    public void workerSucceed(ISyncWorkerService iSyncWorkerService) {
        // Each service-name test is a separate if, so a name matching more than one constant would
        // be handled more than once. A null service is ignored.
        if (iSyncWorkerService != null) {
            if (iSyncWorkerService.getWorkerServiceName().equals(ApplicationConstantBase.USER_MESSAGE_ADD)) {
                updateMessageStatus(iSyncWorkerService.getworkerEntityID(), "", false);
            }
            if (iSyncWorkerService.getWorkerServiceName().equals(ApplicationConstant.ADD_CHAT_POST)) {
                updateMessageStatus(iSyncWorkerService.getworkerEntityID(), "", false);
            }
            // Forum-file uploads from whiteboard start a forum post sync and do not update or
            // refresh the list. Other module types mark the message delivered.
            if (iSyncWorkerService.getWorkerServiceName().equals(ApplicationConstantBase.SERVICE_URL + "/forumFile.php")) {
                String entityID = iSyncWorkerService.getworkerEntityID();
                if (iSyncWorkerService.getWorkerModuleType() != null && iSyncWorkerService.getWorkerModuleType().equals("whiteboard")) {
                    logger.log("forum post", " success worker service response");
                    startForumSync(iSyncWorkerService.getWorkerContext(), entityID);
                } else {
                    updateMessageStatus(entityID, "", false);
                }
            }
            if (iSyncWorkerService.getWorkerServiceName().equals(ApplicationConstantBase.ADD_STICKY_NOTES_SERVER)) {
                updateMessageStatus(iSyncWorkerService.getworkerEntityID(), "", false);
            }
            if (iSyncWorkerService.getWorkerServiceName().equals(ApplicationConstantBase.
                    ADD_USER_COMMENTS_SERVER)) {
                updateMessageStatus(iSyncWorkerService.getworkerEntityID(), "", false);
            }
            // A checksum result with a non-empty entity id looks up the forum post's image name.
            // If there is one, it is stored as the message's thread title through
            // updateMessageStatus. Otherwise the message is only marked delivered.
            if (iSyncWorkerService.getWorkerServiceName().equals("local_melimucourse_get_discussions_post_checksum") && iSyncWorkerService.getworkerEntityID() != null && !iSyncWorkerService.getworkerEntityID().equals("")) {
                String entityID = iSyncWorkerService.getworkerEntityID();
                Context mContext = iSyncWorkerService.getWorkerContext();
                // The ForumEntity is built on the worker's own context, not the adapter's.
                ForumEntity forumEntity = new ForumEntity(mContext);
                String imagePath = forumEntity.getForumPostImageName(entityID);
                if (imagePath != null && !imagePath.equals(""))
                    updateMessageStatus(entityID, imagePath, true);
                else
                    updateMessageStatus(entityID, "", false);

            }
            // Chat-file uploads follow the same rules as forum-file uploads: whiteboard starts a
            // forum sync, and anything else marks the message delivered.
            if (iSyncWorkerService.getWorkerServiceName().equals(ApplicationConstantBase.SERVICE_URL + "/chatFile.php")) {
                Log.d("MessageModuleAdapter", "workerSucceed" + iSyncWorkerService.getworkerEntityID());
                String entityID = iSyncWorkerService.getworkerEntityID();
                if (iSyncWorkerService.getWorkerModuleType() != null && iSyncWorkerService.getWorkerModuleType().equals("whiteboard")) {
                    logger.log("forum post", " success worker service response");
                    startForumSync(iSyncWorkerService.getWorkerContext(), entityID);
                } else {
                    updateMessageStatus(entityID, "", false);
                }
            }
            // This service name is matched, but its branch does nothing.
            if (iSyncWorkerService.getWorkerServiceName().equals(ApplicationConstantBase.FILE_DOWNLOAD_DUMMY)) {
            }

        }
    }

    /**
     * Queues a forum post list sync for one entity. It creates the service, appends the service's
     * own name to its list of service names, sets the entity id, the "forumpost" module type and
     * the context, and prepares its input before handing it to SyncEventManager.
     */
    public final void startForumSync(Context context, String entityId) {
        INetworkService iNetworkService = SyncManager.getInstance().createService(ForumDiscussionPostListSyncService.class);
        if (iNetworkService != null) {
            CopyOnWriteArrayList<String> serviceNameArrayList = iNetworkService.getTotalServiceNameList();
            // The list returned by getTotalServiceNameList is changed and then set back. As a
            // CopyOnWriteArrayList, it lets other threads iterate it while it changes.
            serviceNameArrayList.add(iNetworkService.getServiceName());
            iNetworkService.setTotalServiceNameList(serviceNameArrayList);
            iNetworkService.setEntityID(entityId);
            iNetworkService.setModuleType("forumpost");
            iNetworkService.setContext(context);
            iNetworkService.setInput();
        }
        // addService sits outside the null check, so it receives whatever createService returned.
        SyncEventManager.getInstance().addService(iNetworkService);
    }

    /**
     * These subscriber callbacks have empty bodies. Only workerSucceed and workerFailed affect the
     * adapter.
     */
    @Override
    public void syncStarted(boolean b, Context context) {

    }

    @Override
    public void syncSucceed(boolean b, Context context, String response) {

    }

    @Override
    public void syncInteruppted(boolean b, Context context, String response) {

    }

    @Override
    public void startWorker(ISyncWorkerService iSyncWorkerService, boolean b) {

    }

    @Override
    public void setSyncScheduleTime(long l) {

    }

    @Override
    public void setSyncHighScheduleTime(Context context) {

    }

    /**
     * One holder carries the views for every message section: text, reply, image, audio and video.
     * onBindViewHolder shows one section and hides the rest. Views that the constructor does not
     * look up stay null.
     */
    public static class MessageViewHolder extends RecyclerView.ViewHolder {
        public CustomAnimatedLinearLayout mainLayout;
        public CustomAnimatedTextView sendText;
        public CustomAnimatedTextView sendDateTime;
        public RelativeLayout sendTextLayout;
        public LinearLayout replyLayout;
        public LinearLayout audioLayout;
        public LinearLayout sendImageLayout;
        public RelativeLayout videoLayout;
        public ImageView audioPlayButton;
        public CustomAnimatedTextView senderName;
        public CustomAnimatedTextView replyText;
        public CustomAnimatedTextView replyUserName;
        public ImageView replyImage;
        public CustomAnimatedImageViewLayout sendStatus;
        public ProgressBar audioProgress;
        public SeekBar audioSeekBar;
        public CustomAnimatedTextView audioPlayedTime;
        public CustomAnimatedTextView audioSentTime;
        public CustomAnimatedTextView audioSenderName;
        public CustomAnimatedImageViewLayout audioStatus;
        // Image
        public ImageView sendImage;
        public ProgressBar sendImageProgress;
        public CustomAnimatedTextView imageSentTime;
        public CustomAnimatedTextView imageSenderName;
        public CustomAnimatedImageViewLayout imageTickStatus;
        // Video
        public ProgressBar videoProgress;
        public CustomAnimatedTextView videoSentTime;
        public CustomAnimatedTextView videoSenderName;
        public CustomAnimatedImageViewLayout videoStatus;

        /**
         * Calls only the superclass constructor, so every message field stays null. The date and
         * loading holders use it, which is why onBindViewHolder returns before touching message
         * views for those rows.
         */
        public MessageViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * These static getters return the holder's fields unchanged, including null for views the
         * constructor skipped.
         */
        public static RelativeLayout getVideoLayout(MessageViewHolder holder) {
            return holder.videoLayout;
        }

        public static LinearLayout getAudioLayout(MessageViewHolder holder) {
            return holder.audioLayout;
        }

        public static LinearLayout getImageLayout(MessageViewHolder holder) {
            return holder.sendImageLayout;
        }

        public static CustomAnimatedTextView getSendText(MessageViewHolder holder) {
            return holder.sendText;
        }

        public static CustomAnimatedTextView getSendDateTime(MessageViewHolder holder) {
            return holder.sendDateTime;
        }

        public static LinearLayout getReplyLayout(MessageViewHolder holder) {
            return holder.replyLayout;
        }

        public static CustomAnimatedTextView getReplyUserName(MessageViewHolder holder) {
            return holder.replyUserName;
        }

        public static CustomAnimatedTextView getReplyText(MessageViewHolder holder) {
            return holder.replyText;
        }

        public static ImageView getReplyImage(MessageViewHolder holder) {
            return holder.replyImage;
        }

        public static CustomAnimatedImageViewLayout getSendStatus(MessageViewHolder holder) {
            return holder.sendStatus;
        }

        public static CustomAnimatedTextView getSenderName(MessageViewHolder holder) {
            return holder.senderName;
        }

        public static CustomAnimatedTextView getImageSentTime(MessageViewHolder holder) {
            return holder.imageSentTime;
        }

        public static ImageView getSendImage(MessageViewHolder holder) {
            return holder.sendImage;
        }

        public static ProgressBar getSendImageProgress(MessageViewHolder holder) {
            return holder.sendImageProgress;
        }

        public static CustomAnimatedImageViewLayout getImageTickStatus(MessageViewHolder holder) {
            return holder.imageTickStatus;
        }

        public static CustomAnimatedTextView getImageSenderName(MessageViewHolder holder) {
            return holder.imageSenderName;
        }

        public static CustomAnimatedTextView getAudioSentTime(MessageViewHolder holder) {
            return holder.audioSentTime;
        }

        public static ImageView getAudioPlayButton(MessageViewHolder holder) {
            return holder.audioPlayButton;
        }

        public static ProgressBar getAudioProgress(MessageViewHolder holder) {
            return holder.audioProgress;
        }

        public static CustomAnimatedImageViewLayout getAudioStatus(MessageViewHolder holder) {
            return holder.audioStatus;
        }

        public static CustomAnimatedTextView getAudioSenderName(MessageViewHolder holder) {
            return holder.audioSenderName;
        }

        public static CustomAnimatedTextView getVideoSentTime(MessageViewHolder holder) {
            return holder.videoSentTime;
        }

        public static ProgressBar getVideoProgress(MessageViewHolder holder) {
            return holder.videoProgress;
        }

        public static CustomAnimatedImageViewLayout getVideoStatus(MessageViewHolder holder) {
            return holder.videoStatus;
        }

        public static CustomAnimatedTextView getVideoSenderName(MessageViewHolder holder) {
            return holder.videoSenderName;
        }

        public static RelativeLayout getSendTextLayout(MessageViewHolder messageViewHolder) {
            return messageViewHolder.sendTextLayout;
        }

        /**
         * b is true for the incoming layout. It skips the reply, sendStatus, imageTickStatus,
         * audioStatus and videoStatus lookups, so those stay null. viewType is accepted but not
         * used for any lookup.
         */
        public MessageViewHolder(View itemView, int viewType, boolean b) {
            super(itemView);
            this.mainLayout = (CustomAnimatedLinearLayout) itemView.findViewById(R.id.message_chat_text_view_main_layout);
            this.sendTextLayout = (RelativeLayout) itemView.findViewById(R.id.send_messages_textView_relative_layout);
            // Each section starts visible. Binding then hides every section except the one for the
            // message type.
            this.sendTextLayout.setVisibility(View.VISIBLE);
            this.sendText = (CustomAnimatedTextView) itemView.findViewById(R.id.messages_send);
            this.sendDateTime = (CustomAnimatedTextView) itemView.findViewById(R.id.messages_send_date_time);
            if (!b) {
                this.replyLayout = (LinearLayout) itemView.findViewById(R.id.send_reply_message_layout);
                this.sendStatus = (CustomAnimatedImageViewLayout) itemView.findViewById(R.id.message_send_status);
                this.replyUserName = (CustomAnimatedTextView) itemView.findViewById(R.id.send_reply_to_user_name);
                this.replyText = (CustomAnimatedTextView) itemView.findViewById(R.id.send_reply_text_view);
                this.replyImage = (ImageView) itemView.findViewById(R.id.reply_message_imageView);
            }
            // LinkMovementMethod makes clickable spans in the text respond to taps, which the
            // parsed link text needs.
            this.sendText.setMovementMethod(LinkMovementMethod.getInstance());
            this.sendText.setClickable(true);
            this.senderName = (CustomAnimatedTextView) itemView.findViewById(R.id.messages_sender_name);
            this.sendImageLayout = (LinearLayout) itemView.findViewById(R.id.send_image_messages_relative_layout);
            this.sendImageLayout.setVisibility(View.VISIBLE);
            this.sendImage = (ImageView) itemView.findViewById(R.id.send_image_view);
            this.sendImageProgress = (ProgressBar) itemView.findViewById(R.id.send_image_view_progressbar);
            // Looked up into local variables only. These views are not kept on the holder, so
            // binding cannot reach them.
            ImageView imageViewCancelImage = (ImageView) itemView.findViewById(R.id.send_cancel_imageView);
            this.imageSentTime = (CustomAnimatedTextView) itemView.findViewById(R.id.imgMsgsentTime);
            this.imageSenderName = (CustomAnimatedTextView) itemView.findViewById(R.id.messages_image_sender_name);
            if (!b)
                this.imageTickStatus = (CustomAnimatedImageViewLayout) itemView.findViewById(R.id.image_message_tick_status);
            this.audioLayout = (LinearLayout) itemView.findViewById(R.id.audio_messages_linear_layout);
            this.audioLayout.setVisibility(View.VISIBLE);
            this.audioProgress = (ProgressBar) itemView.findViewById(R.id.audioProgressBar);
            this.audioPlayButton = (ImageView) itemView.findViewById(R.id.audioPlayBtn);
            this.audioSeekBar = (SeekBar) itemView.findViewById(R.id.send_message_audio_seekbar);
            this.audioPlayedTime = (CustomAnimatedTextView) itemView.findViewById(R.id.audioPlayedTime);
            this.audioSentTime = (CustomAnimatedTextView) itemView.findViewById(R.id.audioSentTime);
            this.audioSenderName = (CustomAnimatedTextView) itemView.findViewById(R.id.messages_audio_sender_name);
            if (!b) {
                this.audioStatus = (CustomAnimatedImageViewLayout) itemView.findViewById(R.id.audio_message_send_status);
            }
            this.videoLayout = (RelativeLayout) itemView.findViewById(R.id.send_video_messages_relative_layout);
            this.videoLayout.setVisibility(View.VISIBLE);
            CustomAnimatedImageViewLayout videoProgressBarCancel = (CustomAnimatedImageViewLayout) itemView.findViewById(R.id.send_cancel_videoview);
            this.videoProgress = (ProgressBar) itemView.findViewById(R.id.send_video_view_progressbar);
            ImageView sendVideoView = (ImageView) itemView.findViewById(R.id.send_video_view);
            this.videoSentTime = (CustomAnimatedTextView) itemView.findViewById(R.id.videoMsgSenttime);
            this.videoSenderName = (CustomAnimatedTextView) itemView.findViewById(R.id.messages_video_sender_name);
            if (!b)
                this.videoStatus = (CustomAnimatedImageViewLayout) itemView.findViewById(R.id.video_message_send_status);
            // Logged every time a full holder is built, whatever the layout.
            Log.d("Zentra Log", "Invalid view type");
        }
    }

    /**
     * Date separator row: only dateText is looked up. Binding fills it with the entry's attachment
     * path and returns early.
     */
    public static class DateSeparatorViewHolder extends MessageViewHolder {
        public CustomAnimatedTextView dateText;

        public DateSeparatorViewHolder(View itemView) {
            super(itemView);
            dateText = (CustomAnimatedTextView) itemView.findViewById(R.id.message_date_seprater);
        }
    }

    /**
     * Loading row with a single progress bar. VIEW_TYPE is accepted but not stored.
     */
    public static class ProgressViewHolder extends MessageViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v, int VIEW_TYPE) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
        }
    }
}
