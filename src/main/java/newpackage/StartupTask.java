package newpackage;

import unnamed.Task;

/**
 * Task set on the loading screen's runner; it keeps nothing.
 */
final class StartupTask implements Task {
	StartupTask(VisualMIDlet midlet) {}

	public void execute() {}
}
