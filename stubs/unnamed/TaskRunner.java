package unnamed;

/**
 * Stand-in for the TaskRunner of the MIDP component library that the app was written against (no
 * registry serves it): runs the Task set on it.
 */
public class TaskRunner {

	private Task task;

	public void setTask(Task task) {
		this.task = task;
	}

	public void run() throws Exception {
		task.execute();
	}
}
