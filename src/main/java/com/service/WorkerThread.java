/*
 * Runs queued tasks one at a time in arrival order on its own thread, and stops once it has waited
 * a full idle period of the owner's idleTimeoutMillis with no new work. enqueue adds a task under
 * the lock and notifies. On exit the thread clears its tasks and detaches from its owner, so
 * TaskQueue starts a replacement on the next enqueue.
 */
package com.service;

import java.util.Vector;

public final class WorkerThread extends Thread {

	/**
	 * Cleared only while holding the lock, so enqueue cannot add a task after the worker has
	 * decided to stop.
	 */
	volatile boolean running;

	/**
	 * A task stays at index 0 while it runs and is removed only afterwards, which keeps it counted
	 * by getQueueSize.
	 */
	@SuppressWarnings("unchecked")
	Vector tasks;

	private TaskQueue owner;

    private Object lock;

	@SuppressWarnings("unchecked")
	public WorkerThread(TaskQueue owner) {
		this.lock = new Object();
		this.running = true;
		this.owner = owner;
		this.tasks = new Vector(5);
	}

	/**
	 * Returns false, and adds nothing, once the worker has stopped; the caller then starts a new one.
	 */
	public final boolean enqueue(Runnable task) {
		synchronized (this.lock) {
			if (!this.running)
				return false;
			this.tasks.add(task);
			this.lock.notifyAll();
			return true;
		}
	}

	public final void run() {
		while (this.running) {
			if (this.tasks.size() > 0) {
				Runnable task = (Runnable) this.tasks.firstElement();
				try {
					// An exception from a task is printed and the task is still removed.
					task.run();
				} catch (Exception e) {
					e.printStackTrace();
				}
				this.tasks.remove(0);
			}
			if (this.tasks.size() == 0) {
				synchronized (this.lock) {
					try {
						// Checked again under the lock, because a task enqueued between the size
						// check and taking the lock would otherwise wait unseen until the timeout.
						if (this.tasks.size() > 0)
							continue;
						long startTime = System.currentTimeMillis();
						this.lock.wait(this.owner.idleTimeoutMillis);
						// Woken by the notifyAll in enqueue; a wake with no task before the
						// timeout has passed loops back and waits a full period again.
						if (this.tasks.size() > 0)
							continue;
						// stop once a full idle period passed without new work
						if (System.currentTimeMillis() - startTime >= this.owner.idleTimeoutMillis) {
							this.running = false;
							break;
						}
					} catch (InterruptedException e) {
						continue;
					}
				}
			}
		}
		this.tasks.clear();
		// Detaches only if the owner still points at this thread, so a replacement already in
		// place is left alone.
		if (this.owner.worker == this)
			this.owner.worker = null;
	}
}
