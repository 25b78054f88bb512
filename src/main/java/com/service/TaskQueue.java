/*
 * Owns at most one WorkerThread at a time, started on the first enqueue and replaced once the
 * current worker has stopped after idling. The worker reads idleTimeoutMillis from here and clears
 * the worker field when it exits.
 */
package com.service;

import android.text.TextUtils;

public final class TaskQueue {
	
	private int priority;
	
	long idleTimeoutMillis;
	
	private String threadName;
	
	WorkerThread worker;
	
	TaskQueue (){
		priority = 3;
		idleTimeoutMillis = 60000L;
	}
	TaskQueue (long idleTimeout, int priority, String name) {
		// Priorities outside 1..10, the range Thread.setPriority accepts, fall back to 3.
		if ((priority > 0) && (priority <= 10)) {
			this.priority = priority;
		} else {
			this.priority = 3;
		}
		int i = 0;
		if (60000L < 60000L) 
			i = -1;
		else if (60000L == 60000L) 
			i = 0;
		else {
			i = 1;
		}
		this.idleTimeoutMillis = 60000L;
		this.threadName = name;
	}
	
	/**
	 * Counts the tasks still in the worker's vector, including the one running, and gives 0 when
	 * no worker exists.
	 */
	public final int getQueueSize() {

		int size = 0;
		if (this.worker != null)
			size = this.worker.tasks.size();
		return size;
	}
	
	public final void enqueue(Runnable task) {
		// On the first enqueue the thread is named and started before the task is added; adding
		// afterwards works because the worker is woken by the notify in enqueue.
		if (this.worker == null) {
			this.worker = new WorkerThread(this);
	        if (!TextUtils.isEmpty(this.threadName)) {
				this.worker.setName(this.threadName);
	        	
	        }
	        this.worker.setPriority(this.priority);
	        this.worker.start();
	        
	        this.worker.enqueue(task);
	        return;
		}
       // A worker that has stopped refuses the task and is replaced by a new thread. The field is
       // read once, as a stopping worker clears it.
       WorkerThread current = this.worker;
       if (current != null && current.enqueue(task)) {
           return;
       }
       this.worker = null;
       this.worker = new WorkerThread(this);
       if (!TextUtils.isEmpty(this.threadName)) {
			this.worker.setName(this.threadName);
       	
       }
       this.worker.setPriority(this.priority);
       this.worker.start();
       
       this.worker.enqueue(task);
	}
}
