/*
 * Measures one interval in milliseconds. start stamps the time, and end logs the elapsed time at
 * debug level and stores it; after that, any further call to end is refused.
 */
package net.dorvitia.sdk.core.utils;

/**
 * request interval time을 계산하고 기록하기 위한 class
 */
public class ReqTimeChecker {
	public long startTime ;
	public long endTime ;
	public long actualRequestInterval; // started 에서 ended 까지 걸린 시간을 기록하기 위해서 사용.
	public boolean ended; // end 이후 재사용을 막기 위해서 사용.

	public ReqTimeChecker () {
		startTime = 0;
		endTime = 0;
		// -1 means no interval was measured, and it stays -1 if end runs before start.
		actualRequestInterval = -1;
		ended = false;
	}

	public void start(String msg) {
		startTime = System.currentTimeMillis();
		StringBuffer buf = new StringBuffer();
		buf.append("[REQUEST INTERVAL TIME CHECKER START]");
		if(msg != null) {
			buf.append(" (" + msg + ")");
		}
		buf.append(".");
		LogUtils.d(buf.toString());
	}

	public void end(String msg) {
		// end 후 재사용시 더 이상 기록하지 않음.
		if (ended) {
			LogUtils.d("No available. This TimeChecker was discarded.");
			return ;
		}

		long localStartTime = startTime;
		endTime = System.currentTimeMillis();
		if(localStartTime != 0L) {
			StringBuffer buf = new StringBuffer();
			buf.append("[REQUEST INTERVAL TIME CHECKER END (FINAL TOTAL TIME)] '");
			long elapsedMillis = endTime - localStartTime ;
			long diffSec = 0, diffMin = 0;
			// Seconds and minutes appear only above 10000 ms: 75000 ms gives 75 seconds and 1
			// minute, while 9000 ms shows only the millisecond count.
			if (elapsedMillis > 10000){
				diffSec = elapsedMillis/1000;
				if (diffSec > 60) diffMin = diffSec/60;
			}

			buf.append(""+(endTime-localStartTime)+" milli-sec'");
			if(diffSec > 0 ){
				buf.append(" about ("+diffSec+" seconds");
				if (diffMin > 0 ) buf.append("  ; "+diffMin+" minutes");
				buf.append(")");
			}
			buf.append(" time elapsed");
			if(msg != null) {
				buf.append(" for '" + msg + "'");
			}
			buf.append(".");
			LogUtils.d(buf.toString());

			setActualRequestInterval(endTime - localStartTime );
		}

		// Set even when start was never called, so a later start and end pair records nothing.
		ended = true;
	}

	public long getActualRequestInterval() {
		return actualRequestInterval;
	}

	public void setActualRequestInterval(long actualRequestInterval) {
		this.actualRequestInterval = actualRequestInterval;
	}
}
