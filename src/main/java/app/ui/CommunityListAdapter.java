/*
 * Shows communities from an observable list as data-bound rows and lets the user join one from the
 * row's button. onClick stores the tapped row in the shared position field, subscribes this
 * adapter to SyncEventManager and enqueues an EnrollEventSyncService. The manager later calls
 * workerSucceed or workerFailed. Each of these unsubscribes the adapter, sets field r on the row
 * at position, and posts a redraw to the main thread. A successful subscribe also starts a
 * JoinCommunityTask. onClick uses the context captured in onCreateViewHolder, so a holder must
 * have been created first.
 */
package app.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.ObservableList;

import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.syncmanager.EnrollEventSyncService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.ui.R;
import com.talbevel.app.ui.databinding.CommListItemBinding;
import com.talbevel.app.util.ApplicationConstantBase;

import app.model.Community;
import app.model.EventEnrolDTO;

import org.apache.log4j.Logger;

public class CommunityListAdapter extends RecyclerView.Adapter implements
		View.OnClickListener, ISyncWorkerSubscriber {
	/**
	 * getItemCount treats null as empty, but onClick and the worker callbacks index this list
	 * directly.
	 */
	public ObservableList<Community> communities;
	/**
	 * Set by the last join click. The callbacks read it when the result arrives, not when the
	 * click happened.
	 */
	public int position = 0;
	/**
	 * Taken from the parent in onCreateViewHolder and passed to the sync service in onClick.
	 */
	public Context context;
	public Logger logger;

	/**
	 * @param list
	 */
	public CommunityListAdapter(ObservableList<Community> list) {

		this.communities = list;
	}

	@Override
	public void onClick(View v) {
		// The row's join button: subscribes the user to the community (its course).
		position = (Integer) v.getTag();
		EventEnrolDTO dto = new EventEnrolDTO();
		dto.enrolledUserId = ApplicationUtil.userId;
		dto.enrolledCourseId = communities.get(position).id;
		// The adapter is registered before the service is queued so that the result callbacks
		// reach it.
		SyncEventManager.getInstance().registerWorkerSubscriber(this);
		INetworkService service = SyncManager.getInstance().createService(EnrollEventSyncService.class);
		if (service != null) {
			service.setEntityID(dto.enrolledCourseId);
			service.setEntityDTO(dto);
			service.setContext(context);
			service.setInput();
			SyncEventManager.getInstance().enqueue(service);
		}
	}

	public class CommunityViewHolder extends RecyclerView.ViewHolder {
		public final CommListItemBinding binding;

		public CommunityViewHolder(CommListItemBinding itemBinding) {

			super(itemBinding.getRoot());
			this.binding = itemBinding;
		}
	}

	@Override
	public int getItemCount() {
		return communities == null ? 0 : communities.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

		CommunityViewHolder commHolder = (CommunityViewHolder) holder;
		commHolder.binding.setCommunity(communities.get(position));
		// The image, the row layout and the button all get the same position tag; onClick reads it
		// back from the button.
		commHolder.binding.communityImage.setTag(position);
		commHolder.binding.communitylinear.setTag(position);
		commHolder.binding.btnComm.setTag(position);
		// executePendingBindings applies the new community and adapter right away rather than on
		// the next frame, so a recycled row never shows the old item.
		commHolder.binding.setCommunityListAdapter(this);
		commHolder.binding.executePendingBindings();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		logger = Logger.getLogger(CommunityListAdapter.class);
		logger.info("community list adpater logger");

		CommListItemBinding binding = DataBindingUtil.inflate(
				LayoutInflater.from(parent.getContext()),
				R.layout.comm_list_item, parent, false);
		this.context = parent.getContext();
		return new CommunityViewHolder(binding);
	}

	@Override
	public void workerFailed(ISyncWorkerService worker) {

		// Every result ends the subscription, so each later click registers again in onClick.
		SyncEventManager.getInstance().unregisterWorkerSubscriber(this);

		if (worker.getWorkerServiceName().equalsIgnoreCase(
				ApplicationConstantBase.CONFERENCE_SUBCRIBE_EVENT)
				|| worker
						.getWorkerServiceName()
						.equalsIgnoreCase(
								ApplicationConstantBase.CONFERENCE_UN_SUBCRIBE_EVENT)) {
			if (worker
					.getWorkerServiceName()
					.equalsIgnoreCase(
							ApplicationConstantBase.CONFERENCE_SUBCRIBE_EVENT)) {
				// A failed subscribe sets r back to 0 on the row at position and redraws that row.
				communities.get(position).r = 0;
				notifyRowChanged(position);
			} else if (worker
					.getWorkerServiceName()
					.equalsIgnoreCase(
							ApplicationConstantBase.CONFERENCE_UN_SUBCRIBE_EVENT)) {

			}

		}

	}

	@Override
	public void workerSucceed(ISyncWorkerService worker) {

		SyncEventManager.getInstance().unregisterWorkerSubscriber(this);

		if (worker.getWorkerServiceName().equalsIgnoreCase(
				ApplicationConstantBase.CONFERENCE_SUBCRIBE_EVENT)
				|| worker
						.getWorkerServiceName()
						.equalsIgnoreCase(
								ApplicationConstantBase.CONFERENCE_UN_SUBCRIBE_EVENT)) {
			if (worker
					.getWorkerServiceName()
					.equalsIgnoreCase(
							ApplicationConstantBase.CONFERENCE_SUBCRIBE_EVENT)) {
				// A successful subscribe sets r to 1, redraws the row, then runs JoinCommunityTask
				// on a new thread with this adapter and the row index.
				communities.get(position).r = 1;
				notifyRowChanged(position);
				new Thread(new JoinCommunityTask(this, position)).start();
			} else if (worker
					.getWorkerServiceName()
					.equalsIgnoreCase(
							ApplicationConstantBase.CONFERENCE_UN_SUBCRIBE_EVENT)) {

			}

		}

	}

	/** The worker reports on its own thread; the row is redrawn on the main thread. */
	public void notifyRowChanged(final int row) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				notifyItemChanged(row);
			}
		});
	}

	@Override
	public void startWorker(ISyncWorkerService worker, boolean isParallel) {

	}
}
