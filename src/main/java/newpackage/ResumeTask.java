/*
 * A Task for the start-wait screen; execute does nothing.
 */
package newpackage;

import unnamed.Task;

final class ResumeTask implements Task {
	ResumeTask(VisualMIDlet midlet) {}

	public void execute() {}
}
