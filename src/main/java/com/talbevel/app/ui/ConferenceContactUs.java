/*
 * onCreateView fills the shared social detail layout as a contact form, with the name prefilled
 * from the user's own name. send checks the fields and the connection, disables the button,
 * subscribes this screen for worker events and queues the service with the filled ContactUsDTO.
 * The worker callbacks pass through answered, which keeps only this service's event and
 * unsubscribes. It then re-enables the button and shows the result on the UI thread.
 */
package com.talbevel.app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.ConferenceContactUsSyncService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.uilib.R;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.uilib.TalbevelSocialListScreen;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.model.ContactUsDTO;

/** Contact the conference organisers (drawer "Contact us"): name, email, phone and message, sent by ConferenceContactUsSyncService. */
public class ConferenceContactUs extends TalbevelModuleSearchImplActivity implements ISyncWorkerSubscriber {

    public EditText nameView, emailView, phoneView, messageView;
    public Button sendButton;

    public ConferenceContactUs() {
    }

    /**
     * The name and the bundle travel as the arguments fragmentname and parameters.
     */
    public static ConferenceContactUs newInstance(String fragmentName, Bundle parameters) {
        ConferenceContactUs fragment = new ConferenceContactUs();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", parameters);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        currentClassName = getClass().getName();
        View view = inflater.inflate(R.layout.social_detail_screen, container, false);
        ((TextView) view.findViewById(R.id.social_detail_title)).setText(R.string.social_contact_us);
        // The form section of the shared layout is shown only for this screen.
        view.findViewById(R.id.social_detail_form).setVisibility(View.VISIBLE);
        nameView = view.findViewById(R.id.social_detail_name);
        emailView = view.findViewById(R.id.social_detail_email);
        phoneView = view.findViewById(R.id.social_detail_phone);
        messageView = view.findViewById(R.id.social_detail_message);
        nameView.setText(com.talbevel.app.uilib.TalbevelDiscussionsWindowActivity.myName());
        sendButton = view.findViewById(R.id.social_detail_action);
        sendButton.setText(R.string.social_send);
        sendButton.setVisibility(View.VISIBLE);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Home's Back follows the screen it is told shows: a list screen gives the ordinary Back
        ActivityContext.getSelectedFragmentName(1, true);
        TalbevelSocialListScreen.showHeader(getString(R.string.social_contact_us));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops this screen's subscription with the event manager when the fragment is destroyed.
        SyncEventManager.getInstance().unregisterSubscriber(this);
    }

    public void send() {
        ContactUsDTO dto = new ContactUsDTO();
        dto.name = nameView.getText().toString().trim();
        dto.email = emailView.getText().toString().trim();
        dto.phoneNumber = phoneView.getText().toString().trim();
        dto.message = messageView.getText().toString().trim();
        // Phone is the only optional field. Values are trimmed first, so a field holding only
        // spaces counts as empty.
        if (dto.name.isEmpty() || dto.email.isEmpty() || dto.message.isEmpty()) {
            Toast.makeText(getActivity(), R.string.social_fill_all, Toast.LENGTH_SHORT).show();
            return;
        }
        // Without a connection nothing is queued and the button stays enabled.
        if (!ApplicationUtil.checkInternetConn(getActivity())) {
            ApplicationUtil.showAlertDialog(getActivity(), getString(R.string.settings_dialog_msg));
            return;
        }
        // Stays disabled until answered turns it on again, so a second tap cannot queue a second
        // message.
        sendButton.setEnabled(false);
        // Subscribed before the service is queued, so its result event cannot arrive before the
        // subscription exists.
        SyncEventManager.getInstance().registerWorkerSubscriber(this);
        INetworkService service = SyncManager.getInstance().createService(ConferenceContactUsSyncService.class);
        if (service != null) {
            service.setEntityDTO(dto);
            service.setContext(getActivity());
            service.setInput();
            SyncEventManager.getInstance().enqueue(service);
        }
    }

    /**
     * Nothing is shown while the request runs.
     */
    @Override
    public void startWorker(ISyncWorkerService service, boolean isUIThread) {
    }

    @Override
    public void workerSucceed(ISyncWorkerService service) {
        answered(service, true);
    }

    @Override
    public void workerFailed(ISyncWorkerService service) {
        answered(service, false);
    }

    public void answered(ISyncWorkerService service, final boolean sent) {
        // Every worker's events reach this subscriber, so only the contact-us service is handled;
        // with no activity attached the event is dropped.
        if (service == null || !ApplicationConstantBase.CONFERENCE_CONTACT_US_SERVICE.equals(service.getWorkerServiceName())
                || getActivity() == null) {
            return;
        }
        // Unsubscribed at the first matching answer, so each send gets one reply.
        SyncEventManager.getInstance().unregisterWorkerSubscriber(this);
        // The toast and the views are touched on the UI thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The fragment may be detached by the time the runnable runs, in which case its
                // views are left alone.
                if (!isAdded()) {
                    return;
                }
                sendButton.setEnabled(true);
                Toast.makeText(getActivity(), sent ? R.string.social_message_sent : R.string.social_request_failed, Toast.LENGTH_SHORT).show();
                // Only a sent message clears the message box; name, email and phone stay filled
                // for the next message.
                if (sent) {
                    messageView.setText("");
                }
            }
        });
    }

    @Override
    public boolean isBackTrue() {
        return false;
    }

    @Override
    public boolean onBackPressedFragment() {
        return false;
    }
}
