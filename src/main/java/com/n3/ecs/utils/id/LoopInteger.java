/*
 * Hands out counter values under a lock, returning 0 up to max minus 1 and then wrapping back to 0
 * on the following call.
 */
package com.n3.ecs.utils.id;

import java.util.concurrent.locks.ReentrantLock;

/**
 * 
 * @ClassName: LoopInteger
 * @Description: 循环累加
 */
public class LoopInteger {
	
	private int i;
	
	private final int max;
	
	private ReentrantLock lock = new ReentrantLock();
	
	public LoopInteger(int max) {
		this.max = max;
	}
	
	public int next() {
		try {
			lock.lock();
			return i++;
		} finally {
			if (i >= max) {
				i = 0;
			}
			lock.unlock();
		}
	}

}
