// Stand-in for the open-source camera application's raw (DNG) picture type, which no registry
// serves. A device with no camera never makes one; the app only receives it and ignores it.
package net.sourceforge.opencamera.cameracontroller;

public final class RawImage {
}
