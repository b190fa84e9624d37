/*
 * Declares an empty listener interface that requires no methods.
 */
package video.export.listener;

public interface ExportListener {
}
