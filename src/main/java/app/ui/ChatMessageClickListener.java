/*
 * Handles a click on a chat message row in one of two ways. A message whose delivery state is "N"
 * is re-sent when the device is online. The row's play button is swapped for a progress indicator,
 * and UserChatEntity yields the pending chat. Its fields are copied into a ChatSyncRequest, and an
 * AddChatsSyncService carrying that request is queued on SyncEventManager with the adapter
 * registered as listener. The list entry with that chat id is then set to "P", and its index is
 * posted to the adapter's handler. Any other message, including one with no delivery state, goes
 * to the adapter's audio click listener.
 */
package app.ui;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.talbevel.app.adapter.MessageModuleAdapter;
import com.talbevel.app.bean.ChatRoomDto;
import com.talbevel.app.entities.UserChatEntity;
import com.talbevel.app.interfaces.MessagesAdapaterEntity;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.ui.R;
import com.talbevel.app.util.ApplicationUtil;

import app.model.ChatSyncRequest;
import app.sync.tasks.AddChatsSyncService;

public class ChatMessageClickListener implements View.OnClickListener {
    public final MessageModuleAdapter adapter;
    public final int position;
    public final MessageModuleAdapter.MessageViewHolder holder;

    public ChatMessageClickListener(MessageModuleAdapter adapter, int position, MessageModuleAdapter.MessageViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The comparison ignores case, so "n" also counts as undelivered; a null state falls
        // through to the audio branch.
        if (adapter.messages.get(position).getDeliveryState() != null && adapter.messages.get(position).getDeliveryState().equalsIgnoreCase("N")) {
            // resend the undelivered message
            if (ApplicationUtil.checkInternetConn(adapter.context)) {
                // Progress replaces the play button while the resend is in flight.
                holder.audioProgress.setVisibility(View.VISIBLE);
                holder.audioPlayButton.setVisibility(View.GONE);
                // The entry is cast to ChatRoomDto, so only messages of that type can take the
                // resend path without a ClassCastException.
                ChatRoomDto chatRoomDto1 = (ChatRoomDto) adapter.messages.get(position);

                UserChatEntity userChatEntity = new UserChatEntity(adapter.context);
                // When no pending chat comes back, nothing is queued and no handler message is
                // sent.
                ChatRoomDto chatRoomDto = userChatEntity.sendingPendingChat(chatRoomDto1);
                if (chatRoomDto != null) {
                    ChatSyncRequest request = new ChatSyncRequest();
                    request.userId = ApplicationUtil.userId;
                    request.receiverId = chatRoomDto.receiverId;
                    request.roomId = chatRoomDto.roomId;
                    request.status = "0";
                    request.filePath = "";
                    request.messageText = chatRoomDto.messageText;
                    request.chatId = chatRoomDto.chatId;
                    request.createdTime = chatRoomDto.createdTime;
                    request.messageType = chatRoomDto.messageType;
                    String accessToken = ApplicationUtil.accessToken;
                    // Nothing is queued unless a non-empty access token is present.
                    if (accessToken != null && !accessToken.equals("")) {
                        // The adapter is registered before the service is enqueued so it receives
                        // the sync events for this send.
                        SyncEventManager.getInstance().addListener(adapter);
                        INetworkService service = SyncManager.getInstance().createService(AddChatsSyncService.class);
                        if (service != null) {
                            // The service is keyed by the chat id and tagged with module type
                            // "addchats"; setInput is called last, after the request and context
                            // are set.
                            service.setEntityID("" + chatRoomDto.chatId);
                            service.setModuleType("addchats");
                            service.setEntityDTO(request);
                            service.setContext(adapter.context);
                            service.setInput();
                        }
                        SyncEventManager.getInstance().enqueue(service);
                        Log.d("Start Worker Sam " + chatRoomDto.chatId, "ChatMorgan");
                        String chatId = chatRoomDto.chatId;
                        int index = 0;
                        try {
                            for (int j = 0; j < adapter.messages.size(); j++) {
                                if (adapter.messages.get(j).getChatId() != null && adapter.messages.get(j).getChatId().equals(chatId)) {
                                    adapter.messages.get(j).setDeliveryState("P");
                                    index = j;
                                    break;
                                }
                            }
                            // The index from the first loop is discarded, and the value posted is
                            // counted again below. Example: with chat ids a, b, c and chatId b,
                            // index ends at 1; with no match it ends at the list size, 3.
                            index = 0;
                            if (!adapter.messages.isEmpty() && adapter.messages != null) {
                                for (MessagesAdapaterEntity entity : adapter.messages) {
                                    // An entry with a null chat id throws here; the catch below
                                    // logs it and the handler gets no message.
                                    if (entity.getChatId().equals(chatId)) {
                                        adapter.messages.get(index).setDeliveryState("P");
                                        break;
                                    }
                                    index++;
                                }
                            }
                            Message message = new Message();
                            Bundle bundle = new Bundle();
                            bundle.putInt("index", index);
                            message.setData(bundle);
                            // The handler receives the position under the key "index" in the
                            // message data.
                            adapter.handler.sendMessage(message);
                            return;
                        } catch (Exception e) {
                            ApplicationUtil.loggerInfo(e);
                        }
                    }
                }
            } else {
                // Offline, nothing is sent and an alert built from the settings message is shown
                // instead.
                ApplicationUtil.showAlertDialog(adapter.context, adapter.context.getString(R.string.settings_dialog_msg)).show();
            }
        } else {
            // Delivered messages play audio: the seek bar and played-time view of this holder are
            // passed along with the position.
            adapter.itemClickListener.onAudioMessageClick(v, position, holder.audioSeekBar, holder.audioPlayedTime);
        }
    }
}
