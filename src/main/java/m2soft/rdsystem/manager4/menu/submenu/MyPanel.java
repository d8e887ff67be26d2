/*
 * A JPanel that always reports a 10-pixel inset on every side.
 */
package m2soft.rdsystem.manager4.menu.submenu;

import java.awt.Insets;

import javax.swing.JPanel;

  class MyPanel extends JPanel {
    public Insets getInsets() {
      return new Insets(10, 10, 10, 10);
    }
  }
