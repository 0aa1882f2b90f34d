/*
 * Holds one success notification's arguments. Its run method, on a worker thread, only posts a
 * SuccessNotifyPost to the page's main-looper handler, where the listener call happens.
 */
package adpage;

import com.mmc.man.data.AdData;

class SuccessNotifyTask implements Runnable {
	final AdManPage adManPage;
	final AdData adData;
	final Object obj;
	final String type;
	final String code;
	final String jsonData;

	SuccessNotifyTask(AdManPage adManPage, AdData adData, Object obj, String type, String code, String jsonData) {
		this.adManPage = adManPage;
		this.adData = adData;
		this.obj = obj;
		this.type = type;
		this.code = code;
		this.jsonData = jsonData;
	}

	@Override
	public void run() {
		adManPage.handler.post(new SuccessNotifyPost(this));
	}

}
