/*
 * Offers four shared LoopInteger counters with bounds 100, 1000, 100000 and 1000000. Each one sits
 * in its own nested holder class, so the JVM creates it only on the first call of the matching
 * getter. Every caller then shares that single wrap-around sequence.
 */
package com.n3.ecs.utils.id;

/**
 * 
 * @ClassName: LoopIntegerFactory
 * @Description: 按上限提供共享的循环累加实例
 */
public abstract class LoopIntegerFactory {
	
	/**
	 * 
	 * @ClassName: LoopIntegerHolder
	 * @Description: 延长加载
	 */
	private static class LoopIntegerHolder {
		
		public final static LoopInteger INSTANCE1000 = new LoopInteger(1000);
		
	}
	
	/**
	 * All callers of one getter draw from the same counter, so each caller sees only part of the 0
	 * to 999 cycle.
	 */
	public static LoopInteger getInstance1000() {
		return LoopIntegerHolder.INSTANCE1000;
	}
	
	private static class LoopIntegerHolder100 {
		
		public final static LoopInteger INSTANCE100 = new LoopInteger(100);
		
	}
	
	public static LoopInteger getInstance100() {
		return LoopIntegerHolder100.INSTANCE100;
	}
	
	private static class LoopIntegerHolder100000 {
		
		public final static LoopInteger INSTANCE100000 = new LoopInteger(100000);
		
	}
	
	public static LoopInteger getInstance100000() {
		return LoopIntegerHolder100000.INSTANCE100000;
	}
	
	private static class LoopIntegerHolder1000000 {
		
		public final static LoopInteger INSTANCE1000000 = new LoopInteger(1000000);
		
	}
	
	public static LoopInteger getInstance1000000() {
		return LoopIntegerHolder1000000.INSTANCE1000000;
	}

}
