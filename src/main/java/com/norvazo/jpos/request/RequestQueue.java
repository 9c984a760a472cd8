package com.norvazo.jpos.request;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The one queue of the process that holds the printer commands in the order they were made. The
 * caller takes them out with getRequest and hands them to the printer.
 */
public class RequestQueue {

	/**
	 * This single instance is shared by all callers in the process. Only getRequest empties it.
	 */
	private static final RequestQueue instance = new RequestQueue();

	/**
	 * Adding and polling from different threads need no lock, and order stays first in, first out.
	 */
	private final ConcurrentLinkedQueue<byte[]> requests = new ConcurrentLinkedQueue<byte[]>();

	private RequestQueue() {
	}

	public static RequestQueue getInstance() {
		return instance;
	}

	public void addRequest(byte[] request) {
		// The array itself is queued. Changing it afterwards changes what gets sent.
		requests.add(request);
	}

	/**
	 * Removes and returns the oldest command, or null when the queue is empty.
	 */
	public byte[] getRequest() {
		return requests.poll();
	}
}
