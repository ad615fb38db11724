/*
 * Builds threads whose name, daemon flag and priority come from optional constructor values. A
 * null value leaves the Thread default in place.
 */
package app.executor;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class NamedThreadFactory implements ThreadFactory {

	public final String namePrefix;
	public final AtomicLong counter;
	public final Boolean daemon;
	public final Integer priority;

	public NamedThreadFactory(String namePrefix, AtomicLong calltime,
			Boolean daemon, Integer priority) {
		this.namePrefix = namePrefix;
		this.counter = calltime;
		this.daemon =daemon;
		this.priority =priority;
	}

	@Override
	public Thread newThread(Runnable r) {
		
		final Thread myThread = new Thread(r);
		if (namePrefix != null) {
			// Each name takes the next counter value: prefix "sync" with the counter at 0 gives
			// "sync-0", then "sync-1". Factories given the same AtomicLong share one numbering
			// sequence.
			myThread.setName(namePrefix + "-" + counter.getAndIncrement());
		}
		if (daemon != null) {
			myThread.setDaemon(daemon);
		}
		if (priority != null) {
			myThread.setPriority(priority);
		}
		return myThread;
	}

}
