package smapps;

import javax.microedition.midlet.MIDlet;

/**
 * Stand-in for the ad SDK's manager (the ad network is not rebuilt here): it shows no launch or exit
 * ad and hands over to the host at once.
 */
public class AdManager {
	private AdHost host;

	public AdManager(MIDlet midlet, int smid, String stats, AdHost host) {
		this.host = host;
	}

	public void start() {
		this.host.startMainApp();
	}

	public void stop() {
		this.host.ExisMainApp();
	}
}
