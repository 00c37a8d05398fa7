package smapps;

/**
 * Stand-in for the ad SDK's host interface (the ad network is not rebuilt here): what the stand-in
 * AdManager calls on the MIDlet.
 */
public interface AdHost {
	void startMainApp();

	void ExisMainApp();
}
