/*
 * Background fetch that posts a serialized TimedText carrying the current time, parses the reply
 * as a Duration, and sets the BatteryInfo count to the base count plus that value converted by
 * AdStatistics.toCount.
 */
package com.ralvanix.clean.common;

import com.ralvanix.clean.common.util.AdStatistics;
import com.ralvanix.clean.proto.Duration;
import com.ralvanix.clean.proto.TimedText;
import com.google.protobuf.nano.MessageNano;

class ConfigFetchThread extends Thread {
	
	final BatteryInfo batteryInfo;
	
	ConfigFetchThread(final BatteryInfo batteryInfo) {
		this.batteryInfo = batteryInfo;
	}
	
	@Override
	public void run() {
		// Any failure, including a non-200 reply that leaves no bytes to parse, is swallowed, and
		// count keeps its previous value.
		try {
			TimedText req = new TimedText();
			req.seconds = System.currentTimeMillis();
			byte[] reqBytes = MessageNano.toByteArray(req);
			HttpRequest request = new HttpRequest(batteryInfo.context, "http://m.appserver.example/ibb/api/8", reqBytes);
			reqBytes = request.postData();
			Duration data = MessageNano.mergeFrom(new Duration(), reqBytes);
			if(data!=null) {
				long newTime = data.value;
				int adDuration = AdStatistics.toCount(newTime);
				batteryInfo.count = AdStatistics.getBaseCount() + adDuration;
			}
		} catch(Exception e) {
			
		}
	}
	
}
