package smapps;

/**
 * Stand-in for the ad SDK's menu listener (the ad network is not rebuilt here). The stand-in
 * MenuController shows no ad and so calls nothing back.
 */
public interface MenuListener {
}
