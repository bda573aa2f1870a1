package unnamed;

/**
 * Stand-in for the Task of the MIDP component library that the app was written against (no
 * registry serves it): the work that a TaskRunner runs.
 */
public interface Task {

	void execute() throws Exception;
}
