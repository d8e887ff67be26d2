package m2soft.rdsystem.manager4.menu.submenu;

/**
 * A labelled text drawn at (x, y) on a DiscreteGraph, found by its key.
 */
public class ExtraInformation {
	String infoKey;
	String info;
	int x;
	int y;

	public ExtraInformation(String infoKey, String info, int x, int y) {
		this.infoKey = infoKey;
		this.info = info;
		this.x = x;
		this.y = y;
	}

	public String getInfoKey() {
		return infoKey;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}
}
