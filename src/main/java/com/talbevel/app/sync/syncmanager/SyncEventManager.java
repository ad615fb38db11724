/*
 * Holds one shared instance with four lists of subscribers and forwards each event to every
 * subscriber of its kind in registration order. The fire methods catch and log what a subscriber
 * throws, so one failing subscriber doesn't keep the event from the rest. Every subscriber of a
 * kind hears every event of that kind, so subscribers filter by the service object passed along,
 * usually by its service name. Static flags record whether the last run failed and whether a sync
 * is running.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.Context;

import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncInternalNetworkSubscriber;
import com.talbevel.app.sync.interfaces.ISyncNetworkSubscriber;
import com.talbevel.app.sync.interfaces.ISyncSubscriber;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.util.ApplicationUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.log4j.Logger;

/**
 * The event bus of the sync. A service is started with fireNetworkHit; the network subscribers
 * (SyncManager) queue its network phase; the service reports fireNetworkSucceed/Failed; on success
 * SyncManager fires fireWorkerStart and the worker phase reports fireWorkerSucceed/Failed, which
 * SyncManager chains to the next services. Child calls of a service (details, module locks, file
 * downloads) go through the internal events. A whole run is framed by the sync events.
 *
 * The many other method names below are the names the services call the same events by; each
 * of them passes on to one of the fire... methods.
 */
public class SyncEventManager {

	/**
	 * Created lazily by getInstance and cleared by removeInstance; callers that kept the old
	 * object still hold its subscriber lists after a removal.
	 */
	public static SyncEventManager instance;

	/** Failure flag and running flag of the last sync run (see updateSyncState). */
	public static boolean lastSyncFailed;
	/**
	 * Set true by markSyncStarted as well; within this class only updateSyncState sets it back.
	 */
	public static boolean syncRunning;

	/**
	 * Copy-on-write lists: each fire loop walks a snapshot, so a subscriber may remove itself
	 * while handling an event, as ForumDiscussionPostListSyncService.finish does inside
	 * internalNetworkSucceed, without breaking the loop, and the event still reaches everyone in
	 * that snapshot.
	 */
	public final CopyOnWriteArrayList<ISyncSubscriber> subscribers = new CopyOnWriteArrayList<ISyncSubscriber>();
	public final CopyOnWriteArrayList<ISyncNetworkSubscriber> networkSubscribers = new CopyOnWriteArrayList<ISyncNetworkSubscriber>();
	public final CopyOnWriteArrayList<ISyncWorkerSubscriber> workerSubscribers = new CopyOnWriteArrayList<ISyncWorkerSubscriber>();
	/**
	 * Services that start children put themselves here to hear the children's results.
	 */
	public final CopyOnWriteArrayList<ISyncInternalNetworkSubscriber> internalSubscribers = new CopyOnWriteArrayList<ISyncInternalNetworkSubscriber>();

	/**
	 * Used for the warnings on null services and for the log line of markSyncStarted.
	 */
	public Logger logger = Logger.getLogger(SyncEventManager.class);

	/**
	 * Synchronized on the class, so two threads can't each create an instance; removeInstance
	 * holds the same lock.
	 */
	public static synchronized SyncEventManager getInstance() {
		if (instance == null) {
			instance = new SyncEventManager();
		}
		return instance;
	}

	/**
	 * Drops the event manager, so the next getInstance starts with no subscribers.
	 * @param keepSubscribers the new instance takes over the subscribers of the old one
	 * @param resetSyncManager SyncManager is dropped too, so it registers again with the new one
	 */
	public static synchronized void removeInstance(boolean keepSubscribers, boolean resetSyncManager) {
		// Both old references are taken before the fields are cleared, because the copy below
		// needs the old lists and the old SyncManager.
		SyncEventManager old = instance;
		Object oldManager = SyncManager.instance;
		// From here getInstance returns a new, empty manager unless the copy below runs.
		instance = null;
		if (resetSyncManager) {
			SyncManager.instance = null;
		}
		if (keepSubscribers && old != null) {
			// instance is null here, so getInstance builds a new one; the class lock is already
			// held and the reentrant call doesn't block.
			SyncEventManager now = getInstance();
			now.subscribers.addAll(old.subscribers);
			now.networkSubscribers.addAll(old.networkSubscribers);
			now.workerSubscribers.addAll(old.workerSubscribers);
			now.internalSubscribers.addAll(old.internalSubscribers);
			// The old SyncManager came over with addAll, so it is taken out again; otherwise the
			// dropped manager would keep getting every event. removeInstance(true, true) carries
			// over all other subscribers, while removeInstance(true, false) keeps SyncManager as a
			// subscriber too.
			if (resetSyncManager && oldManager != null) {
				now.unregisterSubscriber(oldManager);
			}
		}
	}

	/**
	 * Records the outcome of the sync run that has just ended or stopped.
	 */
	public static synchronized void updateSyncState(boolean failed, boolean running) {
		// Both flags are set together under the class lock.
		lastSyncFailed = failed;
		syncRunning = running;
	}

	// ---------------------------------------------------------------- subscribers

	private static <T> void addOnce(List<T> list, T item) {
		// Null and an object already in the list are ignored, so a subscriber registered twice
		// still gets each event once.
		if (item != null && !list.contains(item)) {
			list.add(item);
		}
	}

	public void registerSyncSubscriber(ISyncSubscriber subscriber) {
		addOnce(subscribers, subscriber);
	}

	public void registerNetworkSubscriber(ISyncNetworkSubscriber subscriber) {
		addOnce(networkSubscribers, subscriber);
	}

	public void registerWorkerSubscriber(ISyncWorkerSubscriber subscriber) {
		addOnce(workerSubscribers, subscriber);
	}

	public void registerInternalSubscriber(ISyncInternalNetworkSubscriber subscriber) {
		addOnce(internalSubscribers, subscriber);
	}

	public void unregisterSyncSubscriber(ISyncSubscriber subscriber) {
		subscribers.remove(subscriber);
	}

	public void unregisterNetworkSubscriber(ISyncNetworkSubscriber subscriber) {
		networkSubscribers.remove(subscriber);
	}

	public void unregisterWorkerSubscriber(ISyncWorkerSubscriber subscriber) {
		workerSubscribers.remove(subscriber);
	}

	public void unregisterInternalSubscriber(ISyncInternalNetworkSubscriber subscriber) {
		internalSubscribers.remove(subscriber);
	}

	/**
	 * Registers the object for every kind of event whose subscriber interface it implements.
	 */
	public void registerSubscriber(Object subscriber) {
		// The checks are independent, not else-if, so an object implementing several subscriber
		// interfaces joins several lists.
		if (subscriber instanceof ISyncSubscriber) {
			registerSyncSubscriber((ISyncSubscriber) subscriber);
		}
		if (subscriber instanceof ISyncNetworkSubscriber) {
			registerNetworkSubscriber((ISyncNetworkSubscriber) subscriber);
		}
		if (subscriber instanceof ISyncWorkerSubscriber) {
			registerWorkerSubscriber((ISyncWorkerSubscriber) subscriber);
		}
		if (subscriber instanceof ISyncInternalNetworkSubscriber) {
			registerInternalSubscriber((ISyncInternalNetworkSubscriber) subscriber);
		}
	}

	/**
	 * Removes the object from every subscriber list.
	 */
	public void unregisterSubscriber(Object subscriber) {
		// Removing from a list that doesn't hold the object leaves that list as it was.
		subscribers.remove(subscriber);
		networkSubscribers.remove(subscriber);
		workerSubscribers.remove(subscriber);
		internalSubscribers.remove(subscriber);
	}

	// ---------------------------------------------------------------- sync run events

	public void fireSyncStarted(boolean isManual, Context context) {
		// Run start, end and interruption only reach sync subscribers; none of these fire methods
		// changes lastSyncFailed or syncRunning.
		for (ISyncSubscriber subscriber : subscribers) {
			try {
				subscriber.syncStarted(isManual, context);
			} catch (Exception e) {
				ApplicationUtil.loggerInfo(e);
			}
		}
	}

	public void fireSyncSucceed(boolean isSubEnded, Context context, String syncId) {
		for (ISyncSubscriber subscriber : subscribers) {
			try {
				subscriber.syncSucceed(isSubEnded, context, syncId);
			} catch (Exception e) {
				ApplicationUtil.loggerInfo(e);
			}
		}
	}

	public void fireSyncInterrupted(boolean failed, Context context, String syncId) {
		for (ISyncSubscriber subscriber : subscribers) {
			try {
				subscriber.syncInteruppted(failed, context, syncId);
			} catch (Exception e) {
				ApplicationUtil.loggerInfo(e);
			}
		}
	}

	public void fireSyncScheduleTime(long time) {
		for (ISyncSubscriber subscriber : subscribers) {
			// Without a try here, an exception from one subscriber ends the loop and reaches the
			// caller, and later subscribers don't get the time.
			subscriber.setSyncScheduleTime(time);
		}
	}

	public void fireSyncHighScheduleTime(Context context) {
		for (ISyncSubscriber subscriber : subscribers) {
			try {
				subscriber.setSyncHighScheduleTime(context);
			} catch (Exception e) {
				ApplicationUtil.loggerInfo(e);
			}
		}
	}

	// ---------------------------------------------------------------- network events

	/**
	 * Starts a top-level service: its network phase is queued by the network subscribers.
	 * A null service (createService failed) is ignored.
	 */
	public void fireNetworkHit(INetworkService service) {
		if (service == null) {
			logger.warn("network hit fired without a service");
			return;
		}
		// Every network subscriber receives the same service object.
		for (ISyncNetworkSubscriber subscriber : networkSubscribers) {
			try {
				subscriber.startNetworkHit(service);
			} catch (Exception e) {
				ApplicationUtil.loggerInfo(e);
			}
		}
	}

	/**
	 * Takes a worker service because a success leads SyncManager to fire fireWorkerStart on the
	 * same object, so DeleteContentChecksumService, for one, runs again with its response.
	 */
	public void fireNetworkSucceed(ISyncWorkerService service) {
		for (ISyncNetworkSubscriber subscriber : networkSubscribers) {
			try {
				subscriber.networkSucceed(service);
			} catch (Exception e) {
				ApplicationUtil.loggerInfo(e);
			}
		}
	}

	/**
	 * A failure needs only the network side of a service; EnrollEventSyncService reaches this
	 * through notifyNetworkFailed.
	 */
	public void fireNetworkFailed(INetworkService service) {
		for (ISyncNetworkSubscriber subscriber : networkSubscribers) {
			try {
				subscriber.networkFailed(service);
			} catch (Exception e) {
				ApplicationUtil.loggerInfo(e);
			}
		}
	}

	// ---------------------------------------------------------------- worker events

	/**
	 * Starts the worker phase of a service (SyncManager runs it).
	 */
	public void fireWorkerStart(ISyncWorkerService service) {
		if (service == null) {
			logger.warn("worker start fired without a service");
			return;
		}
		for (ISyncWorkerSubscriber subscriber : workerSubscribers) {
			try {
				// isUIThread is asked of the service for each subscriber; EnrollEventSyncService
				// sets it to true in its constructor.
				subscriber.startWorker(service, service.isUIThread());
			} catch (Exception e) {
				ApplicationUtil.loggerInfo(e);
			}
		}
	}

	/**
	 * Marks the end of a service's work: ForumDiscussionPostListSyncService fires it once through
	 * finish, DeleteContentChecksumService after removing deleted items.
	 */
	public void fireWorkerSucceed(ISyncWorkerService service) {
		for (ISyncWorkerSubscriber subscriber : workerSubscribers) {
			try {
				subscriber.workerSucceed(service);
			} catch (Exception e) {
				ApplicationUtil.loggerInfo(e);
			}
		}
	}

	/**
	 * DeleteContentChecksumService fires this when removing deleted items throws;
	 * EnrollEventSyncService reaches it through notifyProcessFailed.
	 */
	public void fireWorkerFailed(ISyncWorkerService service) {
		for (ISyncWorkerSubscriber subscriber : workerSubscribers) {
			try {
				subscriber.workerFailed(service);
			} catch (Exception e) {
				ApplicationUtil.loggerInfo(e);
			}
		}
	}

	// ---------------------------------------------------------------- internal network events

	/**
	 * Starts a child call; the service that started it (an internal subscriber) queues it.
	 */
	public void fireInternalNetworkHit(INetworkService service) {
		// A null child, such as one from a failed createService, is only logged.
		if (service == null) {
			logger.warn("internal network hit fired without a service");
			return;
		}
		// Every internal subscriber hears every child, so each checks the service name;
		// ForumDiscussionPostListSyncService enqueues only GET_FORUM_DISCUSSION_POST_DETAIL
		// services.
		for (ISyncInternalNetworkSubscriber subscriber : internalSubscribers) {
			try {
				subscriber.startInternalNetworkHit(service);
			} catch (Exception e) {
				ApplicationUtil.loggerInfo(e);
			}
		}
	}

	/**
	 * CourseDetailSyncService reports its parsed detail here; parents match the child by service
	 * name and, as ForumDiscussionPostListSyncService does, by entity id.
	 */
	public void fireInternalNetworkSucceed(INetworkService service) {
		for (ISyncInternalNetworkSubscriber subscriber : internalSubscribers) {
			try {
				subscriber.internalNetworkSucceed(service);
			} catch (Exception e) {
				ApplicationUtil.loggerInfo(e);
			}
		}
	}

	/**
	 * Reaches every internal subscriber just as a success does; ForumDiscussionPostListSyncService
	 * counts such a child as handled.
	 */
	public void fireInternalNetworkFailed(INetworkService service) {
		for (ISyncInternalNetworkSubscriber subscriber : internalSubscribers) {
			try {
				subscriber.internalNetworkFailed(service);
			} catch (Exception e) {
				ApplicationUtil.loggerInfo(e);
			}
		}
	}

	/**
	 * Progress goes to internal subscribers only, with isUploadProgress passed on unchanged;
	 * subscribers that show no progress leave the method empty.
	 */
	public void fireUpdateFileProgress(INetworkService service, boolean isUploadProgress) {
		for (ISyncInternalNetworkSubscriber subscriber : internalSubscribers) {
			try {
				subscriber.updateFileProgress(service, isUploadProgress);
			} catch (Exception e) {
				ApplicationUtil.loggerInfo(e);
			}
		}
	}

	// ---------------------------------------------------------------- other names of the events

	/* Starts a top-level service. Same as fireNetworkHit. */
	public void execute(INetworkService service) {
		fireNetworkHit(service);
	}
	public void executeService(INetworkService service) {
		fireNetworkHit(service);
	}
	public void addService(INetworkService service) {
		fireNetworkHit(service);
	}
	public void submitService(INetworkService service) {
		fireNetworkHit(service);
	}
	public void sendService(INetworkService service) {
		fireNetworkHit(service);
	}
	public void enqueue(INetworkService service) {
		fireNetworkHit(service);
	}
	public void enqueueService(INetworkService service) {
		fireNetworkHit(service);
	}
	/**
	 * Starts an image service as a top-level service, not as a child, so network subscribers queue
	 * it rather than a parent.
	 */
	public void registerImageService(INetworkService service) {
		fireNetworkHit(service);
	}
	public void startNetworkHit(INetworkService service) {
		fireNetworkHit(service);
	}

	/* Starts a child call of a service. Same as fireInternalNetworkHit. */
	public void startService(INetworkService service) {
		// Despite the name this starts a child, not a top-level service: only internal subscribers
		// hear it.
		fireInternalNetworkHit(service);
	}
	public void startInternalNetworkHit(INetworkService service) {
		fireInternalNetworkHit(service);
	}
	public void notifyStartInternalNetworkHit(INetworkService service) {
		fireInternalNetworkHit(service);
	}
	public void queueInternalService(INetworkService service) {
		fireInternalNetworkHit(service);
	}
	public void publishInternalNetworkrequest(INetworkService service) {
		fireInternalNetworkHit(service);
	}
	public void queueService(INetworkService service) {
		fireInternalNetworkHit(service);
	}
	/**
	 * A child call too, so registerService and registerImageService reach different kinds of
	 * subscribers.
	 */
	public void registerService(INetworkService service) {
		fireInternalNetworkHit(service);
	}

	/* Starts a worker phase directly. Same as fireWorkerStart. */
	public void submitWorker(ISyncWorkerService service) {
		// Skips the network phase: worker subscribers get the service at once, as after a network
		// success.
		fireWorkerStart(service);
	}
	public void addWorker(INetworkService service) {
		// A service that isn't a worker, or null, is dropped without the warning fireWorkerStart
		// logs for null.
		if (service instanceof ISyncWorkerService) {
			fireWorkerStart((ISyncWorkerService) service);
		}
	}
	public void queueWorker(INetworkService service) {
		if (service instanceof ISyncWorkerService) {
			fireWorkerStart((ISyncWorkerService) service);
		}
	}

	/* The network phase of a service has its response. Same as fireNetworkSucceed. */
	public void networkSucceed(ISyncWorkerService service) {
		// The success names take a worker service, as fireNetworkSucceed does, while the failure
		// names below accept any network service.
		fireNetworkSucceed(service);
	}
	public void notifyNetworkSucceed(ISyncWorkerService service) {
		fireNetworkSucceed(service);
	}
	public void notifyNetworkSuccess(ISyncWorkerService service) {
		fireNetworkSucceed(service);
	}
	public void onNetworkSuccess(ISyncWorkerService service) {
		fireNetworkSucceed(service);
	}
	public void publishNetworkSucceed(ISyncWorkerService service) {
		fireNetworkSucceed(service);
	}
	public void responseReceived(ISyncWorkerService service) {
		fireNetworkSucceed(service);
	}
	public void notifyResponseReceived(ISyncWorkerService service) {
		fireNetworkSucceed(service);
	}
	public void onSyncResponseReceived(ISyncWorkerService service) {
		fireNetworkSucceed(service);
	}
	public void onResponseReceived(ISyncWorkerService service) {
		fireNetworkSucceed(service);
	}
	public void onResponse(ISyncWorkerService service) {
		fireNetworkSucceed(service);
	}
	public void onDataFetched(ISyncWorkerService service) {
		fireNetworkSucceed(service);
	}

	/* A top-level service failed (SyncManager reports it as a failed worker). Same as fireNetworkFailed. */
	public void networkFailed(INetworkService service) {
		fireNetworkFailed(service);
	}
	/**
	 * Used by EnrollEventSyncService when its request gets no response or throws.
	 */
	public void notifyNetworkFailed(INetworkService service) {
		fireNetworkFailed(service);
	}
	public void notifyNetworkFailure(INetworkService service) {
		fireNetworkFailed(service);
	}
	public void onNetworkFailure(INetworkService service) {
		fireNetworkFailed(service);
	}
	public void publishNetworkFailed(INetworkService service) {
		fireNetworkFailed(service);
	}
	public void requestFailed(INetworkService service) {
		fireNetworkFailed(service);
	}
	public void notifyResponseFailed(INetworkService service) {
		fireNetworkFailed(service);
	}
	public void onSyncRequestFailed(INetworkService service) {
		fireNetworkFailed(service);
	}
	public void onRequestFailed(INetworkService service) {
		fireNetworkFailed(service);
	}
	public void onRequestFailure(INetworkService service) {
		fireNetworkFailed(service);
	}
	public void onResponseFailure(INetworkService service) {
		fireNetworkFailed(service);
	}
	/**
	 * onFailure reports a network failure, while onError further down reports a child failure.
	 */
	public void onFailure(INetworkService service) {
		fireNetworkFailed(service);
	}
	public void notifyFailure(INetworkService service) {
		fireNetworkFailed(service);
	}
	public void notifyError(INetworkService service) {
		fireNetworkFailed(service);
	}

	/* A service has finished its work. Same as fireWorkerSucceed. */
	public void syncCompleted(ISyncWorkerService service) {
		fireWorkerSucceed(service);
	}
	public void syncSucceed(ISyncWorkerService service) {
		fireWorkerSucceed(service);
	}
	public void notifyCompleted(ISyncWorkerService service) {
		fireWorkerSucceed(service);
	}
	public void notifySyncComplete(ISyncWorkerService service) {
		fireWorkerSucceed(service);
	}
	public void notifyWorkerSucceed(ISyncWorkerService service) {
		fireWorkerSucceed(service);
	}
	/**
	 * EnrollEventSyncService reports a "1" status through this name, so its success arrives as a
	 * worker event.
	 */
	public void notifyProcessSucceed(ISyncWorkerService service) {
		fireWorkerSucceed(service);
	}
	public void notifyProcessSuccess(ISyncWorkerService service) {
		fireWorkerSucceed(service);
	}
	public void processingCompleted(ISyncWorkerService service) {
		fireWorkerSucceed(service);
	}
	public void taskCompleted(ISyncWorkerService service) {
		fireWorkerSucceed(service);
	}
	public void publishWorkerExecutionCompleted(ISyncWorkerService service) {
		fireWorkerSucceed(service);
	}
	public void onSyncCompleted(ISyncWorkerService service) {
		fireWorkerSucceed(service);
	}
	public void onSyncSuccess(ISyncWorkerService service) {
		fireWorkerSucceed(service);
	}
	public void onProcessSuccess(ISyncWorkerService service) {
		fireWorkerSucceed(service);
	}
	public void onTaskCompleted(ISyncWorkerService service) {
		fireWorkerSucceed(service);
	}
	public void onTaskSuccess(ISyncWorkerService service) {
		fireWorkerSucceed(service);
	}
	/**
	 * onSuccess ends a service's work; a child's success goes through onServiceSuccess or the
	 * other child names below.
	 */
	public void onSuccess(ISyncWorkerService service) {
		fireWorkerSucceed(service);
	}
	public void notifySuccess(ISyncWorkerService service) {
		fireWorkerSucceed(service);
	}
	public void notifyServiceCompleted(ISyncWorkerService service) {
		fireWorkerSucceed(service);
	}
	public void broadcastSuccess(ISyncWorkerService service) {
		fireWorkerSucceed(service);
	}
	public void notifyFinished(ISyncWorkerService service) {
		fireWorkerSucceed(service);
	}
	public void markSyncFinished(ISyncWorkerService service) {
		fireWorkerSucceed(service);
	}

	/* The work of a service failed. Same as fireWorkerFailed. */
	public void workerFailed(ISyncWorkerService service) {
		fireWorkerFailed(service);
	}
	public void syncFailed(ISyncWorkerService service) {
		fireWorkerFailed(service);
	}
	public void notifySyncFailed(ISyncWorkerService service) {
		fireWorkerFailed(service);
	}
	public void notifyWorkerFailed(ISyncWorkerService service) {
		fireWorkerFailed(service);
	}
	/**
	 * EnrollEventSyncService reports a rejected or unreadable reply through this name.
	 */
	public void notifyProcessFailed(ISyncWorkerService service) {
		fireWorkerFailed(service);
	}
	public void processingFailed(ISyncWorkerService service) {
		fireWorkerFailed(service);
	}
	public void responseProcessingFailed(ISyncWorkerService service) {
		fireWorkerFailed(service);
	}
	public void onSyncFailed(ISyncWorkerService service) {
		fireWorkerFailed(service);
	}
	public void onSyncFailure(ISyncWorkerService service) {
		fireWorkerFailed(service);
	}
	public void onSyncError(ISyncWorkerService service) {
		fireWorkerFailed(service);
	}
	public void onProcessFailed(ISyncWorkerService service) {
		fireWorkerFailed(service);
	}
	public void onProcessFailure(ISyncWorkerService service) {
		fireWorkerFailed(service);
	}
	public void onTaskFailed(ISyncWorkerService service) {
		fireWorkerFailed(service);
	}
	public void onTaskFailure(ISyncWorkerService service) {
		fireWorkerFailed(service);
	}
	public void onTaskError(ISyncWorkerService service) {
		fireWorkerFailed(service);
	}
	public void onTaskSaveFailed(ISyncWorkerService service) {
		fireWorkerFailed(service);
	}
	public void onSyncProcessingFailed(ISyncWorkerService service) {
		fireWorkerFailed(service);
	}
	public void onInternalFailure(ISyncWorkerService service) {
		fireWorkerFailed(service);
	}
	public void onInternalFailed(ISyncWorkerService service) {
		fireWorkerFailed(service);
	}
	public void publishInternalNetworkFailed(ISyncWorkerService service) {
		fireWorkerFailed(service);
	}
	public void notifyServiceFailed(ISyncWorkerService service) {
		fireWorkerFailed(service);
	}
	public void notifyServiceError(ISyncWorkerService service) {
		fireWorkerFailed(service);
	}
	public void notifyFailed(ISyncWorkerService service) {
		fireWorkerFailed(service);
	}
	public void broadcastFailure(ISyncWorkerService service) {
		fireWorkerFailed(service);
	}
	public void notifyException(ISyncWorkerService service) {
		fireWorkerFailed(service);
	}
	/**
	 * A token error is reported as an ordinary worker failure; no separate event exists for it.
	 */
	public void notifyTokenError(ISyncWorkerService service) {
		fireWorkerFailed(service);
	}

	/* A child call has its result. Same as fireInternalNetworkSucceed. */
	public void notifyInternalNetworkSucceed(INetworkService service) {
		fireInternalNetworkSucceed(service);
	}
	public void publishInternalNetworkSucceed(INetworkService service) {
		fireInternalNetworkSucceed(service);
	}
	public void onDetailsReady(INetworkService service) {
		fireInternalNetworkSucceed(service);
	}
	public void onDetailSucceeded(INetworkService service) {
		fireInternalNetworkSucceed(service);
	}
	public void onNetworkServiceCompleted(INetworkService service) {
		fireInternalNetworkSucceed(service);
	}
	public void onNetworkServiceSuccess(INetworkService service) {
		fireInternalNetworkSucceed(service);
	}
	public void onNetworkResponseReceived(INetworkService service) {
		fireInternalNetworkSucceed(service);
	}
	public void notifyDetailComplete(INetworkService service) {
		fireInternalNetworkSucceed(service);
	}
	public void notifyServiceSuccess(INetworkService service) {
		fireInternalNetworkSucceed(service);
	}
	public void notifySucceeded(INetworkService service) {
		fireInternalNetworkSucceed(service);
	}
	public void serviceSucceed(INetworkService service) {
		fireInternalNetworkSucceed(service);
	}
	public void notifyDataReady(INetworkService service) {
		fireInternalNetworkSucceed(service);
	}
	public void onPageProcessSuccess(INetworkService service) {
		fireInternalNetworkSucceed(service);
	}
	/**
	 * notifySyncSuccess is a child event, while notifySyncComplete above is a worker success.
	 */
	public void notifySyncSuccess(INetworkService service) {
		fireInternalNetworkSucceed(service);
	}
	public void onServiceSuccess(INetworkService service) {
		fireInternalNetworkSucceed(service);
	}

	/* A child call failed. Same as fireInternalNetworkFailed. */
	public void notifyInternalNetworkFailed(INetworkService service) {
		fireInternalNetworkFailed(service);
	}
	public void onDetailFailed(INetworkService service) {
		fireInternalNetworkFailed(service);
	}
	public void onNetworkServiceFailed(INetworkService service) {
		fireInternalNetworkFailed(service);
	}
	public void onNetworkServiceFailure(INetworkService service) {
		fireInternalNetworkFailed(service);
	}
	public void onNetworkRequestFailed(INetworkService service) {
		fireInternalNetworkFailed(service);
	}
	public void notifyServiceFailure(INetworkService service) {
		fireInternalNetworkFailed(service);
	}
	public void serviceFailed(INetworkService service) {
		fireInternalNetworkFailed(service);
	}
	public void notifyDataFailed(INetworkService service) {
		fireInternalNetworkFailed(service);
	}
	public void onPageProcessFailure(INetworkService service) {
		fireInternalNetworkFailed(service);
	}
	/**
	 * A child failure, while notifySyncFailed above is a worker failure.
	 */
	public void notifySyncFailure(INetworkService service) {
		fireInternalNetworkFailed(service);
	}
	/**
	 * onError reports a child failure; notifyError above is a network failure and notifyFailed a
	 * worker failure.
	 */
	public void onError(INetworkService service) {
		fireInternalNetworkFailed(service);
	}
	public void publishExceptionOccurred(INetworkService service) {
		fireInternalNetworkFailed(service);
	}
	public void internalServiceFailed(INetworkService service) {
		fireInternalNetworkFailed(service);
	}
	public void onServiceFailure(INetworkService service) {
		fireInternalNetworkFailed(service);
	}

	/* Download progress of a child call. */
	public void notifyFileProgress(INetworkService service, boolean isUploadProgress) {
		fireUpdateFileProgress(service, isUploadProgress);
	}

	/* The worker of a service has started its work (recorded as a running sync). */
	public void markSyncStarted(ISyncWorkerService service) {
		// Only the static flag and a log line change; no subscriber hears of it. The flag is set
		// before the service is read, so a null service throws NullPointerException with the flag
		// already true.
		syncRunning = true;
		logger.warn("sync work started by " + service.getWorkerServiceName());
	}

	/**
	 * Has the name of the worker subscriber callback but fires the event rather than handling it.
	 */
	public void workerSucceed(ISyncWorkerService service) {
		fireWorkerSucceed(service);
	}

	/* Sync run events under other names. */
	public void fireEventSyncStarted(boolean isManual, Context context) {
		fireSyncStarted(isManual, context);
	}

	public void triggerSync(boolean isManual, Context context) {
		// Only announces the start to sync subscribers; it starts no service.
		fireSyncStarted(isManual, context);
	}

	public void finishSync(boolean isSubEnded, Context context, String syncId) {
		// Tells sync subscribers the run succeeded; updateSyncState is a separate call.
		fireSyncSucceed(isSubEnded, context, syncId);
	}

	public void stopSync(Context context, boolean failed, String syncId) {
		// Takes context before failed, the reverse of fireSyncInterrupted, and swaps them back
		// when passing on.
		fireSyncInterrupted(failed, context, syncId);
	}

	public void stopSyncEvents(Context context, boolean failed, String syncId) {
		fireSyncInterrupted(failed, context, syncId);
	}

	public void startHighFrequencySync(Context context) {
		// Sends no service events; each sync subscriber is told through setSyncHighScheduleTime,
		// with exceptions logged.
		fireSyncHighScheduleTime(context);
	}

	/* Subscriber registration under other names. */
	public void addSyncSubscriber(ISyncSubscriber subscriber) {
		registerSyncSubscriber(subscriber);
	}

	/**
	 * There is no add name for internal subscribers; use registerInternalSubscriber or
	 * addSubscriber.
	 */
	public void addNetworkSubscriber(ISyncNetworkSubscriber subscriber) {
		registerNetworkSubscriber(subscriber);
	}

	public void addWorkerSubscriber(ISyncWorkerSubscriber subscriber) {
		registerWorkerSubscriber(subscriber);
	}

	public void addSubscriber(Object subscriber) {
		registerSubscriber(subscriber);
	}

	public void subscribe(Object subscriber) {
		registerSubscriber(subscriber);
	}

	public void addListener(Object subscriber) {
		registerSubscriber(subscriber);
	}

	public void addStatusListener(Object subscriber) {
		registerSubscriber(subscriber);
	}

	public void removeSubscriber(Object subscriber) {
		// Removes from all four lists, whatever interfaces the object implements.
		unregisterSubscriber(subscriber);
	}

	public void unsubscribe(Object subscriber) {
		unregisterSubscriber(subscriber);
	}

	public void removeWorkerSubscriber(ISyncWorkerSubscriber subscriber) {
		// Removes from the worker list only; the object stays in any other list it joined.
		unregisterWorkerSubscriber(subscriber);
	}
}
