/*
 * Adds nothing to app.util.Logger; it only exposes it as logging.core.Logger.
 */
package logging.core;

public class Logger extends app.util.Logger {
}
