/*
 * Keeps one TaskQueue per name and hands tasks to it, creating the queue on the first post for
 * that name.
 */
package com.service;

import java.util.HashMap;

public final class TaskManager {
	private static HashMap queues;

	static {
		TaskManager.queues = new HashMap(2);
	}

	/**
	 * Returns 0 for a name never posted to; the map is read under the lock and the size outside
	 * it.
	 */
	public static int getPendingCount(String name) {
		TaskQueue queue;
		synchronized (TaskManager.queues) {
			queue = (TaskQueue) TaskManager.queues.get(name);
		}
		int size;
		if (queue != null ) {
			size = queue.getQueueSize();
		}
		else {
			size = 0;
		}
		return size;
	}
	
	/**
	 * priority takes effect only when this call creates the queue.
	 */
	public static void post(String name, Runnable task, int priority) {
	
		synchronized (TaskManager.queues) {
	
			TaskQueue queue = (TaskQueue) TaskManager.queues.get(name);
			if (queue == null) {
				queue = new TaskQueue(60000L, priority, name);
				TaskManager.queues.put(name, queue);
			}
			queue.enqueue(task);
		}
	}
}
