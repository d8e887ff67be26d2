/*
 * An icon button used by RDToolBar; its optional caption sits centered below the icon, and its
 * margin is zero unless a caller sets another.
 */
package m2soft.rdsystem.manager4;

import java.awt.Insets;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;

final class RDToolBarButton extends JButton { 

	private static final Insets insets = new Insets(0, 0, 0, 0);

	public RDToolBarButton(Icon icon) {
		super(icon);
		this.setMargin(insets);
		setVerticalTextPosition(AbstractButton.BOTTOM);
		setHorizontalTextPosition(AbstractButton.CENTER);
	   
	}//constructor
 
	
	public RDToolBarButton(byte[] imageData) {

		this(new ImageIcon(imageData));

	}//constructor

   
	/**
	 * The file-name forms load the icon through ImageIcon's file-name constructor; the
	 * two-argument form also sets the caption.
	 */
	public RDToolBarButton(String imageFile) {
		this(new ImageIcon(imageFile));
	   
	}//constructor
   
	
	public RDToolBarButton(String imageFile,String text) {
		this(new ImageIcon(imageFile));
		this.setText(text);
	}//constructor
	
	
	
}//class RDToolBarButton
