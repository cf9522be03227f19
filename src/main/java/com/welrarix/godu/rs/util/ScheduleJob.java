/*
 * Runs jobs periodically on a shared 16-thread scheduled pool and keeps only the most recently
 * added job's handle so that job can be cancelled.
 */
package com.welrarix.godu.rs.util;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class ScheduleJob{
	
	
	public static final ScheduledExecutorService scheduleExecuteService = Executors
			.newScheduledThreadPool(16);
	private static ScheduledFuture<?> future ;

	public static void addScheduleJob(Runnable job,int delayTime,TimeUnit unit){
		// The first run starts at once (initial delay 0), then repeats every delayTime units;
		// adding another job overwrites future, so only the latest stays cancellable.
		future = scheduleExecuteService.scheduleAtFixedRate(job, 0, delayTime, unit);
	}
	
	public static void removeScheduleJob(){
		if(future!=null){
			// cancel(false) lets a run already in progress finish before the job stops.
			future.cancel(false);
			future = null;
		}
	}
}
