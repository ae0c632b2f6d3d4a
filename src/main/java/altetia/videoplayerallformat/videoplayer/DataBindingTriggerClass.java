/*
 * Empty class that declares no fields, methods or behavior of its own.
 */
package altetia.videoplayerallformat.videoplayer;

public class DataBindingTriggerClass {
}
