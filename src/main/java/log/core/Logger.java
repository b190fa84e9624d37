/*
 * Adds nothing to app.util.Logger; it only exposes it as log.core.Logger.
 */
package log.core;

public class Logger extends app.util.Logger {
}
