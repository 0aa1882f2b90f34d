/*
 * Holds one ad event's arguments. Its run method, on a worker thread, only posts an
 * EventNotifyPost to the page's main-looper handler, where the listener call happens.
 */
package adpage;

import com.mmc.man.data.AdData;

class EventNotifyTask implements Runnable {
	final String type;
	final AdData adData;
	final AdManPage adManPage;
	final Object obj;
	final String code;
	final String jsonData;
	EventNotifyTask(AdManPage adManPage, AdData adData, Object obj, String type, String code, String jsonData) {
		this.adManPage = adManPage;
		this.adData = adData;
		this.obj = obj;
		this.type = type;
		this.code = code;
		this.jsonData = jsonData;
	}

	@Override
	public void run() {
		adManPage.handler.post(new EventNotifyPost(this));
	}

}
