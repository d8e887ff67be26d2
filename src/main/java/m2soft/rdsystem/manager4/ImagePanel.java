/*
 * Paints the given image at offset (1,1), or nothing when it is null; the vertical BoxLayout
 * stacks any added children.
 */
package m2soft.rdsystem.manager4;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

class ImagePanel extends JPanel {
	Image image;
	public ImagePanel(Image image) {
		this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		this.image = image;
	}
	public void paintComponent(Graphics g) {
		if (image != null)
			g.drawImage(image, 1, 1, this);
	}
}
