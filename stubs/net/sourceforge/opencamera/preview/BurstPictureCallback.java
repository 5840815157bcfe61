// Stand-in for the open-source camera application's callback type that the preview hands to the
// app when a burst of pictures is taken (the real library is served by no registry). Named after
// the parameter that the app gives it; the app's interface ignores it, so it has no members.
package net.sourceforge.opencamera.preview;

public interface BurstPictureCallback {
}
