package m2soft.rdsystem.manager4.menu.submenu;

/**
 * Clock of a DiscreteGraph: moves the graph one unit a second until setRunning(false).
 */
public class GraphThread extends Thread {
	DiscreteGraph graph;
	boolean running = true;

	public GraphThread(DiscreteGraph graph) {
		this.graph = graph;
	}

	public boolean isRunning() {
		return running;
	}

	public void setRunning(boolean running) {
		this.running = running;
	}

	public void run() {
		while (running) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				return;
			}
			if (running) {
				graph.moveGraph();
			}
		}
	}
}
