/*
 * Stand-in for the lib_arl rolling-banner library (AutoRollLayout, IRollItem, RollItem), which no registry
 * serves: one banner entry, an image address and its title.
 */
package lib_arl;

public interface IRollItem {

    String getImageUrl();

    String getTitle();
}
