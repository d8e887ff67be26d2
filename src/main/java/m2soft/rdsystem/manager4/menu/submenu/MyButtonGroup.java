/*
 * Builds a labelled pair of radio buttons for one setting whose value is meant to match one of two
 * option texts. The constructor only stores text, layout numbers, the target panel and a listener.
 * createGroup builds the label and both buttons, selects the one matching value ignoring case, and
 * adds them to the panel and to this group. setCurrentStatus copies the selected button's text
 * into updatedValue and flags whether it differs from value. getUpdatedValue then makes that text
 * the new value and clears the flag.
 */
package m2soft.rdsystem.manager4.menu.submenu;

import java.awt.Font;
import java.awt.event.ActionListener;
import java.util.Enumeration;

import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

  /**
   * The enable flag is read only in createGroup, so setEnabled(false) must come before createGroup
   * to disable the buttons.
   */
  class MyButtonGroup extends ButtonGroup {
    public static boolean debug = false;
    private JLabel jKey;
    private JTextField jValue;
    private JRadioButton bOptOne, bOptTwo;
    private JPanel panel;
    private ActionListener listener;
    private String key = null, value = null, updatedValue = null, label = null,
        OptOne = null, OptTwo = null;
    private boolean updated = false, enable = true;
    private int x, y, width, height, gap;

    public MyButtonGroup(String key, String value, String label, String OptOne,
                         String OptTwo, int x, int y, int gap, int width,
                         int height, JPanel panel, ActionListener listener) {
      this.key = key;
      this.value = value;
      this.label = label;
      this.OptOne = OptOne;
      this.OptTwo = OptTwo;
      this.x = x;
      this.y = y;
      this.gap = gap;
      this.width = width;
      this.height = height;
      this.panel = panel;
      this.listener = listener;
      // The starting copy of value. A null value becomes the text "null".
      updatedValue = String.valueOf(value);
    }

    /**
     * value and OptOne must be non-null because both are upper-cased. Any value other than OptOne,
     * ignoring case, selects the second button; for example, value "yes" with OptOne "YES" selects
     * the first.
     */
    public void createGroup() {
      boolean isOptOne = false;
      if (value.toUpperCase().equals(OptOne.toUpperCase())) {
        isOptOne = true;
      }
      else {
        isOptOne = false;
      }
      jKey = new JLabel(label);
      // Layout example with x 0, y 0, gap 5 and width 90: the label sits at x 5, the first button
      // at x 95 and the second at x 125, each button 30 wide.
      jKey.setBounds(x + gap, y + gap, width, height);
      panel.add(jKey);
      bOptOne = new JRadioButton(OptOne, isOptOne);
      bOptOne.setBounds(x + width + gap, y + gap, width / 3, height);
      bOptOne.addActionListener(listener);
      // Adding both buttons to this group is what makes selecting one clear the other.
      add(bOptOne);
      panel.add(bOptOne);

      bOptTwo = new JRadioButton(OptTwo, !isOptOne);
      bOptTwo.setBounds(x + width + (width / 3) + gap, y + gap, width / 3,
                        height);
      bOptTwo.addActionListener(listener);
      add(bOptTwo);
      panel.add(bOptTwo);
      if (!isEnabled()) {
        bOptOne.setEnabled(false);
        bOptTwo.setEnabled(false);
      }
    }

    /**
     * Compares the selected button with the loaded value, ignoring case, and keeps the selection
     * as updatedValue. Selecting the loaded value again clears the updated flag.
     */
    public void setCurrentStatus() {
      for (Enumeration e = getElements(); e.hasMoreElements(); ) {
        JRadioButton r = (JRadioButton) e.nextElement();
        if (r.getModel() == getSelection()) {
          if (!value.toUpperCase().equals(r.getText().toUpperCase())) {
            setUpdated(true);
          }
          else {
            setUpdated(false);
          }
          setUpdatedValue(r.getText());
          if (debug) {
            System.out.println(
                ">>  m2soft.rdsystem.manager4.menu.submenu.MyButtonGroup");
            System.out.println(getLabel() + "; selected: " + r.getText() +
                               ": status: " + isUpdated());
          }
        }
      }
    }

    /**
     * Has no effect before createGroup, because jKey is still null; the same holds for setFont.
     */
    public void setIcon(Icon icon) {
      if (jKey != null) {
        jKey.setIcon(icon);
      }
    }

    public void setFont(Font font) {
      if (jKey != null) {
        jKey.setFont(font);
      }
    }

    public void setEnabled(boolean enable) {
      this.enable = enable;
    }

    public boolean isEnabled() {
      return enable;
    }

    public void setUpdated(boolean updated) {
      this.updated = updated;
    }

    public boolean isUpdated() {
      return updated;
    }

    public void setUpdatedValue(String updatedValue) {
      this.updatedValue = updatedValue;
    }

    /**
     * Calling this commits the selection: later setCurrentStatus calls compare against this value,
     * and updated reads false until the selection changes again.
     */
    public String getUpdatedValue() {
      updated = false;
      value = String.valueOf(updatedValue);
      if (debug) {
        System.out.println(": getUpdatedValue: " + updatedValue);
      }
      return updatedValue;
    }

    public String getLabel() {
      return label;
    }

    /**
     * Returns the pending selection without committing it or clearing the updated flag.
     */
    public String getValue() {
      return updatedValue;
    }
  }
