/*
 * A Task for the please-wait screen; execute does nothing.
 */
package newpackage;

import unnamed.Task;

final class PleaseWaitTask implements Task {
	PleaseWaitTask(VisualMIDlet midlet) {}

	public void execute() {}
}
